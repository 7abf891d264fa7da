/*
 * Classpath helpers for the test setup: getClassLoader chooses the loader, loadProperties reads
 * files through it, and loadSpringContext builds a Spring context from XML locations.
 * JndiDataSource only holds data source settings in package-private fields.
 */
package com.rendatia.dsnns.action;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public abstract class UnitTestUtil {

    /**
     * @Description:载入spring的xml配置文件
     * @param configLocations String数组类型参数的返回类型
     * @return ApplicationContext类型数据
     */
    public static ApplicationContext loadSpringContext(String... configLocations) {
        // The constructor reads the XML and creates the beans immediately, so a bad configuration
        // fails here; locations may be patterns such as config/dsnns/application-*.xml.
        ApplicationContext result = new ClassPathXmlApplicationContext(configLocations);
        System.out.println("-----------------result---------" + result + "*************");
        return result;
    }

    /**
     * 从类路径加载属性文件
     *
     * @param location 类路径下的文件位置
     * @throws java.io.IOException
     */
    public static Properties loadProperties(String location) throws IOException {
        Properties ps = new Properties();
        // A null or empty location returns an empty Properties object without touching the
        // classpath.
        if (location != null && !"".equals(location)) {
            ClassLoader cl = getClassLoader();
            InputStream inStream = cl.getResourceAsStream(location);
            if (inStream == null) {
                throw new FileNotFoundException("类路径下找不到文件:" + location);
            }
            try {
                ps.load(inStream);
            } finally {
                inStream.close();
            }
        }
        return ps;
    }

    /**
     * 获得加载类的classLoader
     *
     * @return 返回当前classLoader
     */
    public static ClassLoader getClassLoader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // Falls back to the loader of this class when the current thread has no context class
        // loader.
        if (cl == null) {
            cl = UnitTestUtil.class.getClassLoader();
        }
        return cl;
    }

    /**
     * 用于记录数据源信息的类
     */
    public static class JndiDataSource {

        String jndiName;
        Class<?> driverClass;
        String url;
        String username;
        String password;

        public JndiDataSource(String jndiName, Class<?> driverClass, String url, String username, String password) {
            this.jndiName = jndiName;
            this.driverClass = driverClass;
            this.url = url;
            this.username = username;
            this.password = password;
        }
    }
}
