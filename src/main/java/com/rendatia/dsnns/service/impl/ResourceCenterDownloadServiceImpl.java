/*
 * Quartz job, built on Spring's QuartzJobBean, that on each trigger hands the injected interaction
 * service, base-info service and fileType to the ResourceCenterDownloadThreadManager singleton as
 * a resource task. As a StatefulJob, its executions are not run concurrently by Quartz. The
 * setters are the injection points, so all three values need to be configured.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.service.IBaseInfoManageService;
import com.rendatia.dsnns.service.IClientAndCenterInteractionService;
import com.rendatia.dsnns.util.timertask.ResourceCenterDownloadThreadManager;

import org.apache.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.StatefulJob;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class ResourceCenterDownloadServiceImpl extends QuartzJobBean implements StatefulJob{//StatefulJob不并发只有一个实例
	private Logger log = Logger.getLogger(ResourceCenterDownloadServiceImpl.class);
	
	private IClientAndCenterInteractionService clientAndCenterInteractionService;
	private IBaseInfoManageService baseInfoManageService;
	private String fileType;
	
	@Override
	protected void executeInternal(JobExecutionContext context)
			throws JobExecutionException {
		
		// Only queues the work: the job returns once the task is pushed, and fileType is null if
		// it was never set.
		ResourceCenterDownloadThreadManager.getInstance().pushResourceTask(clientAndCenterInteractionService, baseInfoManageService, fileType);
		
	}
	
	public IClientAndCenterInteractionService getClientAndCenterInteractionService() {
		return clientAndCenterInteractionService;
	}

	public void setClientAndCenterInteractionService(
			IClientAndCenterInteractionService clientAndCenterInteractionService) {
		this.clientAndCenterInteractionService = clientAndCenterInteractionService;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public IBaseInfoManageService getBaseInfoManageService() {
		return baseInfoManageService;
	}

	public void setBaseInfoManageService(IBaseInfoManageService baseInfoManageService) {
		this.baseInfoManageService = baseInfoManageService;
	}

	
}
