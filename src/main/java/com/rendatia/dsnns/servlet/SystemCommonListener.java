/*
 * Sets up the web application at startup. It rewrites log4j.properties so that its ${name}
 * placeholders become the install path, configures log4j from the rewritten file, and records the
 * log, service and message property file paths in Configure. Only then does it let the inherited
 * Spring listener build the context. After that it fetches static table data through a service and
 * clears the locks on six named file queues. It also resets the upload queues and any bills that
 * an earlier run left in the uploading state.
 */
package com.rendatia.dsnns.servlet;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.model.InWarehouseBillEntity;
import com.rendatia.dsnns.model.OutWarehouseBillEntity;
import com.rendatia.dsnns.service.IClientAndCenterInteractionService;
import com.rendatia.dsnns.service.IInWarehouseBillService;
import com.rendatia.dsnns.service.IOutWarehouseBillService;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.FileQueueManager;
import com.rendatia.dsnns.util.FileUtil;
import com.rendatia.dsnns.util.SpringContextLoader;
import com.rendatia.dsnns.util.StringUtil;
import com.rendatia.dsnns.util.SystemServiceLocator;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;
import org.jboss.resteasy.plugins.spring.SpringContextLoaderListener;
import org.springframework.web.context.ContextLoader;

/**
 * 系统级别配置载入类
 */
public class SystemCommonListener extends SpringContextLoaderListener {

	private static Log log = LogFactory.getLog(SystemCommonListener.class);
	/**
	 * These paths are relative to the web application root, and contextInitialized turns them into
	 * file-system paths with getRealPath.
	 */
	private static final String baseFile = "/WEB-INF/classes/config/dsnns/dsnns.properties";
	private static final String msgFile = "/WEB-INF/classes/config/dsnns/dsnns-messages.properties";
	/**
	 * These are the keys under which Configure records each property file path.
	 */
	private static final String DEFAULT_CONFIG_TYPE = "DSNNS_SERVICE";
	private static final String MESSAGE_CONFIG_TYPE = "DSNNS_MESSAGE";
	private static final String LOG_CONFIG_TYPE = "DSNNS_LOG";
	
	/**
	 * Supplies SpringContextLoader as the loader that the inherited listener uses when
	 * super.contextInitialized builds the context.
	 */
	protected ContextLoader createContextLoader() {
		return new SpringContextLoader();
	}
	
	@Override
	public void contextInitialized(ServletContextEvent event) {
		try {
			ServletContext servletContext = event.getServletContext();
			String appSetUpPath = FileUtil.getAppSetUpPath();
			log.debug("contextInitialized getAppSetUpPath===" +appSetUpPath);
			//设置系统根目录,供后面使用
			FileUtil.setFileRootPath(appSetUpPath);
			//修改log4j.properties配置文件
			setLogFilePath(appSetUpPath);
			// Read only after setLogFilePath has rewritten the file, so log4j gets the substituted
			// paths. The path is URL-decoded because a class-path resource URL escapes characters
			// such as spaces as %20.
			String fullFilePath = URLDecoder.decode(getClass().getClassLoader().getResource("config/dsnns/log4j.properties").getPath(),"UTF-8");
			Properties props = new Properties();
			FileInputStream fis = new FileInputStream(fullFilePath);         
	        InputStreamReader in = new InputStreamReader(fis,"UTF-8");
			props.load(in);
			in.close();
			PropertyConfigurator.configure(props);

			Configure.getInstance().addConfFileName(LOG_CONFIG_TYPE,fullFilePath);
			
			//注册日期转换类
			ConvertUtils.register(new DateConverter(null), Date.class);
			
			//载入业务配置文件
			String confFilePath = servletContext.getRealPath(baseFile);
			Configure.getInstance().addConfFileName(DEFAULT_CONFIG_TYPE,confFilePath);

			
			//载入相关页面提示信息配置文件
			String msgFilePath =  servletContext.getRealPath(msgFile);
			Configure.getInstance().addConfFileName(MESSAGE_CONFIG_TYPE,msgFilePath);

			// Starts the Spring context. It runs after the Configure registrations above and
			// before every SystemServiceLocator lookup below, so the context exists when the
			// services are fetched.
			super.contextInitialized(event);
			

			//初始化系统启动时注册Bean
			SystemServiceLocator.getWebInstance(event.getServletContext());
			//获得交互中心对象
			IClientAndCenterInteractionService clientAndCenterInteractionService = (IClientAndCenterInteractionService)SystemServiceLocator.getInstance().getService("clientAndCenterInteractionService");
			//下载所需静态表数据
			clientAndCenterInteractionService.getDimData();
			
			//清除锁住的文件队列
			FileQueueManager.getInstance().clearFileQueueLock("insertDB", "uploadCenter", "unCompleteUp", "PreBillTotalDataDownload", "CorporationsDownload", "ProductsDicDownload");
			//初始化上传文件队列
			this.initUploadFileQueue();
		} catch (Exception e) {
			// The exception is logged but not rethrown, so the first failing step skips every
			// later step while the container sees a normal start.
			e.printStackTrace();
			log.error("",e);
		}

	}

	/**
	 * 初始化上传文件队列
	 * @throws Exception
	 */
	private void initUploadFileQueue() throws Exception{
		//清空上传“完成小文件队列”、“未完成上传大文件队列”
		FileQueueManager.getInstance().deleteUnCompleteUpFileQueue();
		// This runs on every startup, so queue entries from the previous run are dropped whether
		// or not their uploads finished.
		FileQueueManager.getInstance().deleteUploadFileQueue();
		
		//设置所有上传状态的入库单为客户端非正常退出
		IInWarehouseBillService inWarehouseBillService = (IInWarehouseBillService)SystemServiceLocator.getInstance().getService("inWarehouseBillService");
		
		// A null or empty result skips the loop. Otherwise each in-warehouse bill still marked
		// STATUS_UPLOADING becomes STATUS_UPLOAD_ERR, with a message saying the client exited
		// before the last upload finished, and is saved one at a time.
		List<InWarehouseBillEntity> inBillEntityList = inWarehouseBillService.getInWarehouseBillByStatus(PropertiesConst.STATUS_UPLOADING, null, null);
		if(inBillEntityList != null && inBillEntityList.size() != 0){ //如果 存在上传状态的入库单
			//设置上传状态的入库单为客户端非正常退出的入库单。
			for(InWarehouseBillEntity entity : inBillEntityList){
				entity.setProcessStatus(PropertiesConst.STATUS_UPLOAD_ERR);
				entity.setProcessMessage("上一次上传未完成时退出了客户端，上传终止。");
				inWarehouseBillService.saveInWarehouseBill(entity, false);
			}
		}
		
		//设置所有上传状态的出库单为客户端非正常退出

		IOutWarehouseBillService outWarehouseBillService = (IOutWarehouseBillService)SystemServiceLocator.getInstance().getService("outWarehouseBillService");
		//查询上传状态的出库单
		List<OutWarehouseBillEntity> outBillEntityList = outWarehouseBillService.getOutWarehouseBillByStatus(PropertiesConst.STATUS_UPLOADING, null, null);
		if(outBillEntityList != null && outBillEntityList.size() != 0){ //如果 存在上传状态的出库单
			//设置上传状态的出库单为客户端非正常退出的出库单。
			for(OutWarehouseBillEntity entity : outBillEntityList){
				entity.setProcessStatus(PropertiesConst.STATUS_UPLOAD_ERR);
				entity.setProcessMessage("上一次上传未完成时退出了客户端，上传终止。");
				outWarehouseBillService.saveOutWarehouseBill(entity, false);
			}
		}

	}
	/**
	 * 1、获取日志配置文件路径
	 * 2、读取日志配置文件，取出配置路径
	 * 3、替换为当前路径，并写回配置文件
	 */
	private void setLogFilePath(String logPath) throws Exception{

		// Resolves the same class-path file that contextInitialized loads afterwards, so the
		// rewrite and the configure step act on one file.
		String fileName = URLDecoder.decode(FileUtil.class.getClassLoader().getResource("config/dsnns/log4j.properties").getPath(),"UTF-8");
		
		Properties props = new Properties();
		try{
			FileInputStream fis = new FileInputStream(fileName);         
	        InputStreamReader in = new InputStreamReader(fis,"UTF-8");
			props.load(in);
			in.close();
			String comments = "";
			Enumeration<String> propNames = (Enumeration<String>) props.propertyNames();
			// Matches a dollar sign followed by braces around word characters only, so ${root}
			// matches and ${a.b} is left as it is.
			String regEx="\\$\\{\\w+\\}";
			Pattern p = Pattern.compile(regEx);
			while(propNames.hasMoreElements()){
				String name = propNames.nextElement();
				String value = props.getProperty(name);
				Matcher m = p.matcher(value);
				boolean isFind = false;
				while(m.find()){
					isFind = true;
					// String.replace swaps every literal copy of the match. For example, with
					// logPath /opt/app the value ${root}/logs/app.log becomes
					// /opt/app/logs/app.log. Once written back, the file holds no placeholders, so
					// later startups change nothing.
					value = value.replace(m.group(0), logPath);
				}
				props.setProperty(name, value);
				if(isFind){
					if(StringUtil.isNotEmpty(comments)){
						comments += "," + name + ":" + value;
					}else{
						comments = name + ":" + value;
					}
				}
			}
			FileOutputStream fou= new FileOutputStream(fileName);
			OutputStreamWriter out = new OutputStreamWriter(fou,Charset.forName("UTF-8"));
			if(StringUtil.isNotEmpty(comments)){
				comments = "{" + comments + "}";
			}else{
				// With no substitutions the header is null, and store writes only its timestamp
				// line. Otherwise the header is the changed pairs in braces, e.g.
				// {log.file:/opt/app/a.log}.
				comments = null;
			}
			props.store(out, comments);
			out.close();
		} catch(Exception e){
			log.error("修改程序根路径配置信息出错！",e);
			// Rethrowing ends contextInitialized's try block before log4j is configured.
			throw new Exception("修改程序根路径配置信息出错！");
		}
	}
	@Override
	public void contextDestroyed(ServletContextEvent event) {
		try {
			log.debug("***************  ContextLoaderListener.contextDestroyed is called ! *****************");
			// Shutting down the Spring context is left to the inherited listener, and a failure
			// there is only logged.
			super.contextDestroyed(event);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("",e);
		}
	}
}
