/*
 * Quartz job that, on each trigger, hands the injected bill service to the singleton
 * BillQueueUploadCenterThreadManager as an upload-to-center task; the work itself runs there.
 * Because it implements StatefulJob, Quartz does not run two triggers of this job at once.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.service.IBillInfoManageService;
import com.rendatia.dsnns.util.timertask.BillQueueUploadCenterThreadManager;

import org.apache.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.StatefulJob;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * 定时任务：提交单据队列上传中心的处理任务
 *  
 */
public class BillQueueUploadCenterServiceImpl extends QuartzJobBean implements StatefulJob {

	private Logger log = Logger.getLogger(BillQueueUploadCenterServiceImpl.class);
	private IBillInfoManageService billInfoManage;

	/**
	 * 定时器服务
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// The service is passed as injected, so the setter must have been called before the first
		// trigger.
		BillQueueUploadCenterThreadManager.getInstance().pushBillQueueUploadCenterTask(billInfoManage);
	}

	public IBillInfoManageService getBillInfoManage() {
		return billInfoManage;
	}

	public void setBillInfoManage(IBillInfoManageService billInfoManage) {
		this.billInfoManage = billInfoManage;
	}
	
	
}
