/*
 * Quartz job that scans the bill document folder on each trigger. Files not ending in ".xml" are
 * moved to the error folder; xml files whose names are not already in the static billInDocumentMap
 * are collected, added to that map, and handed with it to a BillDocumentProcessThread run on a
 * shared cached thread pool. The map is static, so it is shared by every instance of this job and
 * lasts across runs. If the folder is missing it is created and nothing else happens in that run.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.service.IBillInfoManageService;
import com.rendatia.dsnns.util.timertask.BillDocumentProcessThread;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class DocumentBillProcessQuartz extends QuartzJobBean {
	private Logger log = Logger.getLogger(DocumentBillProcessQuartz.class);
	/**
	 * 单据文件Map，文件名 -> 文件绝对路径。用于判断文件是否已经在处理队列中，避免重复处理
	 */
	private static final Map<String, String> billInDocumentMap = new ConcurrentHashMap<String, String>();
	/**
	 * 线程池
	 */
	private static final Executor executor = Executors.newCachedThreadPool();

	private IBillInfoManageService billInfoManage;

	public IBillInfoManageService getBillInfoManage() {
		return billInfoManage;
	}

	public void setBillInfoManage(IBillInfoManageService billInfoManage) {
		this.billInfoManage = billInfoManage;
	}

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		File documentPath = new File(PropertiesConst.BILL_DOCUMENT_PATH);
		if (documentPath.exists()) {
			Map<String, String> fileNameMap = filterBillFile(documentPath.listFiles());
			// The names go into the shared map before the task is submitted, so a run that follows
			// before the thread starts still skips these files.
			if (fileNameMap.size() != 0) {
				billInDocumentMap.putAll(fileNameMap);
				executor.execute(new BillDocumentProcessThread(fileNameMap, billInDocumentMap, billInfoManage));
			}
		} else {
			documentPath.mkdirs();
		}

	}

	private Map<String, String> filterBillFile(File[] files) {
		// moveFileToDirectory is called with createDestDir true, so this folder is created when
		// missing.
		File errorDocumentPath = new File(PropertiesConst.ERROR_BILL_DOCUMENT_PATH);
		Map<String, String> returnFiles = new HashMap<String, String>();
		for (File file : files) {
			String name = file.getName();
			// The suffix test is case-sensitive, so "A.XML" is moved to the error folder.
			if (name.endsWith(".xml")) {
				// Keyed by file name only, so a new file whose name is still in the map is skipped
				// until that entry is removed.
				if (!billInDocumentMap.containsKey(name)) {
					returnFiles.put(name, file.getAbsolutePath());
				}
			} else {
				try {
					FileUtils.moveFileToDirectory(file, errorDocumentPath, true);
				} catch (IOException e) {
					e.printStackTrace();
					log.error("", e);
				}
			}
		}
		return returnFiles;
	}
}
