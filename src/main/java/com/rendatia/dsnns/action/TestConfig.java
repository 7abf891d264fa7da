/*
 * Starts the full test environment once per class and looks up the billInfoManage bean; the single
 * test has an empty body, so it passes only if that setup succeeds.
 */
package com.rendatia.dsnns.action;

import com.rendatia.dsnns.service.IBillInfoManageService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

public class TestConfig {
	private static IBillInfoManageService test;
	
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		ApplicationContext appContext = KpiTestUtil.initEnvironment();
		test = (IBillInfoManageService) appContext.getBean("billInfoManage");
	}


	@Test
	public void test() {
	}

}
