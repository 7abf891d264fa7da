package com.rendatia.dsnns.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 配置文件集中管理器
 * 
 * Each configuration type (DSNNS_SERVICE, DSNNS_MESSAGE, DSNNS_LOG) names one properties file. The
 * file is read, as UTF-8, when it is registered; a type that was never registered answers null.
 */
public class Configure {
	private static final String DEFAULT_CONFIG_TYPE = "DSNNS_SERVICE";
	private static final String MESSAGE_CONFIG_TYPE = "DSNNS_MESSAGE";

	private static Logger log = Logger.getLogger(Configure.class);
	/**
	 * Created eagerly when the class loads; every caller shares this one instance.
	 */
	private static Configure configure = new Configure();

	private Map<String, Properties> confMap = new HashMap<String, Properties>();

	private Configure() {
	}

	public static Configure getInstance() {
		return configure;
	}

	/**
	 * 注册并载入一个配置文件
	 * @param confType 配置类型
	 * @param filePath 配置文件路径
	 */
	public synchronized void addConfFileName(String confType, String filePath) {
		Properties props = new Properties();
		Reader in = null;
		try {
			in = new InputStreamReader(new FileInputStream(filePath), "UTF-8");
			props.load(in);
		} catch (IOException e) {
			log.error("载入配置文件" + filePath + "出错！", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					log.error("", e);
				}
			}
		}
		// The type is stored even when loading failed, and then exists with no keys. Registering
		// the same type again replaces it.
		confMap.put(confType, props);
	}

	/**
	 * 取业务配置项(DSNNS_SERVICE)
	 */
	public String getProperty(String key) {
		return getProperty(DEFAULT_CONFIG_TYPE, key);
	}

	/**
	 * 取指定类型的配置项
	 */
	public synchronized String getProperty(String confType, String key) {
		// Synchronized with addConfFileName because HashMap tolerates no concurrent put and get.
		Properties props = confMap.get(confType);
		return props == null ? null : props.getProperty(key);
	}

	/**
	 * 取提示信息(DSNNS_MESSAGE)
	 */
	public String getMessage(String key) {
		return getProperty(MESSAGE_CONFIG_TYPE, key);
	}
}
