package com.rendatia.dsnns.util;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Spring管理对象的查找器
 * 
 * The listener hands it the web application's Spring context once the context has started; from
 * then on getService looks beans up by name.
 */
public class SystemServiceLocator {
	private static SystemServiceLocator serviceLocator = new SystemServiceLocator();

	private ApplicationContext applicationContext;

	private SystemServiceLocator() {
	}

	/**
	 * 用web应用的Spring上下文初始化查找器
	 */
	public static SystemServiceLocator getWebInstance(ServletContext servletContext) {
		// Throws IllegalStateException when the servlet context has no root Spring context.
		serviceLocator.applicationContext = WebApplicationContextUtils
				.getRequiredWebApplicationContext(servletContext);
		return serviceLocator;
	}

	public static SystemServiceLocator getInstance() {
		return serviceLocator;
	}

	/**
	 * 按名称取Spring管理的对象
	 */
	public Object getService(String name) {
		// getWebInstance must have run first, because until then applicationContext is null. An
		// unknown name makes getBean throw.
		return applicationContext.getBean(name);
	}
}
