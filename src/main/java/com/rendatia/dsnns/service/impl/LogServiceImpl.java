/*
 * Reads up to the last hundred lines of a log file whose path comes from configuration. It scans
 * bytes backward from the end of the file and returns the lines as an array.
 * readExceptionLogFromFile fills the array newest line first. queryExceptionLog then keeps that
 * order or reverses it to oldest first through handleArray, depending on isReverse.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.service.ILogService;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.LogComparator;
import com.rendatia.dsnns.util.RandomAccessFileUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 日志查询接口
 */
public class LogServiceImpl implements ILogService {

	private static final Logger log=Logger.getLogger(LogServiceImpl.class);
	
	/**
	 * Caps the number of lines read; the scan stops once this many are stored.
	 */
	private final int defaultLength=100;
	
	/**
	 * With this default of true, results come newest first. Since sort stays false, LogComparator
	 * is not applied.
	 */
	private boolean isReverse=true;
	
	private boolean sort=false;
	
	@Override
	public String[] queryExceptionLog() {
		String[] errorLogs=new String[defaultLength];
		//读取日志文件并返回数据
		errorLogs=readExceptionLogFromFile(errorLogs);
		if(isReverse){
			List<String> list=new ArrayList<String>();
			for(int i=0;i<errorLogs.length;i++){
				if(errorLogs[i]!=null){
					list.add(errorLogs[i]);
				}
			}
			//排序
			if(sort)Collections.sort(list,new LogComparator());
			return list.toArray(new String[]{});
		}
		else{
			return handleArray(errorLogs);
		}
	}

	/**
	 * 读取日志文件
	 * @param errorLogs
	 * @return
	 */
	private String[] readExceptionLogFromFile(String[] errorLogs) {

		if(errorLogs==null||errorLogs.length==0)return errorLogs;
		RandomAccessFileUtil rf=null;
		try{
			String filePath=getLogFilePath();
			//记录日志文件路径
			log.debug("log file:"+filePath);
			//RandomAccessFileUtil用于文件读取
			rf=new RandomAccessFileUtil(filePath, "r");
			//获取文件长度
			long	len=rf.length();
			//记录第一次位置
			long nextend=len-1;// 文件指针位置的长度从0开始算起,所以要减一
			int c=-1;//放置下一个字符
			int index=0;
			while(nextend>0){
				if(index>=errorLogs.length)break;//读取行数大于日志容量读取结束
				rf.seek(nextend);// 将文件指针定位到nextend位置
				c=rf.read();// 读取该位置的字节
				if(c == 10 || c == 13 )// 读取到\n或者\r是一行的结束
				{
					String line = rf.readLineString();// 读取该行剩余内容
					if(line==null){
						nextend-=1;
						rf.seek(nextend);
						continue;
					}
					errorLogs[index]=line;
					index++;
					nextend-=1;
				}
				nextend-=1;
				if(nextend<0)// 已读到文件头
				{
					break;
				}
				rf.seek(nextend);
				// Position 0 has no line break before it, so the first line is read directly from
				// the start.
				if(nextend==0){// 文件指针已经移到了第一个位置,已到文件头部
					errorLogs[index]=rf.readLineString();
					index++;
				}
			}
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(rf!=null){
				try {
					rf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return errorLogs;
	}
	
	/**
	 * 返回结果反向排列
	 * @param array
	 * @return
	 */
	private String[] handleArray(String[] array){
		if(array==null||array.length==0)return array;
		List<String> list=new ArrayList<String>();
		for(int i=array.length-1;i>=0;i--){
			if(array[i]!=null)
				list.add(array[i]);
		}
		return list.toArray(new String[]{});
	}
	
	/**
	 * Any configuration failure is logged and rethrown as FileNotFoundException, which the reader
	 * then prints.
	 */
	private String getLogFilePath() throws FileNotFoundException{
		try {
			return Configure.getInstance().getProperty("DSNNS_LOG",
					"log4j.appender.A3.file");
		} catch (Exception e) {
			log.error(e);
			throw new FileNotFoundException("Log file path is not found");
		}
	}

	public static void main(String[] args) {
		LogServiceImpl l=new LogServiceImpl();
		String[] ss=l.queryExceptionLog();
		for(String s:ss){
			System.out.println(s);
		}
	}
}
