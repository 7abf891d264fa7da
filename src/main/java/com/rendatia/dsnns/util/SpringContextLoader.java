package com.rendatia.dsnns.util;

/**
 * Spring上下文载入类
 * 
 * RESTEasy's loader registers the resources and providers found among the Spring beans with the
 * RESTEasy deployment, so the REST services declared in application-*.xml are served.
 */
public class SpringContextLoader extends org.jboss.resteasy.plugins.spring.SpringContextLoader {
}
