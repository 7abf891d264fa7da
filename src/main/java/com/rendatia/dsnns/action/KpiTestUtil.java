/*
 * Prepares the test environment: hands the log4j settings on the classpath to log4j, registers the
 * service properties file's path with Configure under DSNNS_SERVICE, then starts a Spring context
 * from every classpath match of config/dsnns/application-*.xml. initEnvironment builds a new
 * context on every call and stores it in the static appContext. The two path helpers map a test
 * class and a file name to classpath locations.
 */
package com.rendatia.dsnns.action;

import com.rendatia.dsnns.util.Configure;

import java.text.SimpleDateFormat;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.springframework.context.ApplicationContext;

public class KpiTestUtil {

    private static Logger log = Logger.getLogger(KpiTestUtil.class);
    private static boolean initialized = false;
    private static ApplicationContext appContext = null;
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static ApplicationContext initEnvironment() throws Exception {

        String log4jConfig = "config/dsnns/log4j.properties";
        Properties ps = UnitTestUtil.loadProperties(log4jConfig);
        PropertyConfigurator.configure(ps);

        String sysConfig = "config/dsnns/dsnns.properties";
        Properties sps = UnitTestUtil.loadProperties(sysConfig);
        // The service properties go to log4j as well; loadProperties has already thrown
        // FileNotFoundException if the file is missing, so getResource below can find it.
        PropertyConfigurator.configure(sps);
        String sysConfigPath = UnitTestUtil.getClassLoader().getResource(sysConfig).getPath();

        Configure.getInstance().addConfFileName("DSNNS_SERVICE", sysConfigPath);

        System.out.println("-----------------test &&&&&&&&&&&&&&&&&&---------");

        String kpiConfig = "config/dsnns/application-*.xml";
        appContext = UnitTestUtil.loadSpringContext(kpiConfig);
        System.out.println("-----------------appContext---------" + appContext + "88888888888888");
        initialized = true;

        return appContext;
    }

    /**
     * 根据ServiceTest.java获取测试路径
     */
    public static String getServiceTestPath(Class clazz) {
        String name = clazz.getName().replace(".", "/");
        // Example: a.service.bill.FooTest becomes a/service/bill/FooTest, and this returns bill/,
        // the part after /service/ up to and including the last slash.
        return name.substring(name.indexOf("/service/") + "/service/".length(), name.lastIndexOf("/") + 1);
    }

    /**
     * 根据xx_xx与xxxTest获取测试资源路径
     */
    public static String getFilePath(String fileName, Class clazz, String fileSuffix) {
        // Example: fileName in_bill, FooTest and suffix .xml resolve data/in/bill/FooTest.xml; if
        // that resource is missing, getResource returns null and getPath throws
        // NullPointerException.
        String filePath = "data/" + fileName.replaceAll("_", "/");
        String newFileName = clazz.getSimpleName() + fileSuffix;
        return UnitTestUtil.getClassLoader().getResource(filePath + "/" + newFileName).getPath();
    }
}
