/*
 * Starts and stops a server installed under catalina_home on Windows by running its
 * bin/startup.bat or bin/shutdown.bat with OS, SystemRoot, JRE_HOME and CATALINA_HOME placed in
 * the child environment, and it logs the script output. The environment values are read once in
 * the static block and are shared by both operations. When forceStart or forceStop is set,
 * stopServer also finds the process named by pName whose executable path lies under jre_home and
 * kills it. Before launching, start also deletes catalina_home/work. Both operations return a map
 * whose "status" is "0" for success or "1" for failure, plus a "msg".
 */
package com.rendatia.dsnns.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class StartAndStopServer {

	private static Logger log4j = Logger.getLogger(StartAndStopServer.class);

	
	private static String OS;
	private static String SystemRoot  ;
	private static String JAVA_HOME  ;
	private static String CATALINA_HOME ;
	/**
	 * Upper-cased os.name; stopServer checks it for "2000" to choose between killing by image name
	 * and killing by process id.
	 */
	private static String OS_NAME = "";
	
	/**
	 * Both flags default to true, so by default stop ends with a process kill and start kills the
	 * process and clears the work directory first; the forceStop accessors are instance methods
	 * over this shared static field.
	 */
	private static boolean forceStop = true;
	private static boolean forceStart = true;
	
	/**
	 * Image name passed to wmic and to taskkill /IM.
	 */
	private static String pName = "药品（疫苗）电子监管系统服务器.exe"; 

	static Process p = null;

	static {
		// OS falls back to Windows_NT and SystemRoot falls back to windir when they are unset or
		// empty; JAVA_HOME and CATALINA_HOME are kept as read.
		OS = System.getenv("OS");
		if (OS == null || "".equals(OS)) {
			OS = "Windows_NT";
		}
		
		SystemRoot = System.getenv("SystemRoot");
		if (SystemRoot == null || "".equals(SystemRoot)) {
			SystemRoot = System.getenv("windir");
		}
		
		JAVA_HOME = System.getenv("JAVA_HOME");
		CATALINA_HOME = System.getenv("CATALINA_HOME");
		
		OS_NAME = System.getProperty("os.name").toUpperCase(); 
		
		System.out.println(OS);
		System.out.println(SystemRoot);
		System.out.println(JAVA_HOME);
		System.out.println(CATALINA_HOME);
		System.out.println(OS_NAME);
	}

	public boolean isForceStop() {
		return forceStop;
	}

	public void setForceStop(boolean forceStop) {
		StartAndStopServer.forceStop = forceStop;
	}

	
	public static Map<String,String> stop(String jre_home, String catalina_home) throws InterruptedException, IOException{
		
		// The given homes and the cached OS and SystemRoot are layered over the inherited
		// environment, and the script runs from its own bin directory.
		ProcessBuilder pb = new ProcessBuilder(catalina_home+"/bin/shutdown.bat");
		//获取当前环境变量
		Map<String, String> env = pb.environment();
		env.put("OS", OS);
		env.put("SystemRoot", SystemRoot);
		env.put("JRE_HOME", jre_home);
		env.put("CATALINA_HOME", catalina_home);
		pb.directory(new File(catalina_home+"/bin"));
		// Merging stderr into stdout lets the single reader loop drain all output, so the script
		// cannot block on a full pipe.
		pb.redirectErrorStream(true);
		Process process = pb.start();
		
		BufferedReader in = new BufferedReader(new InputStreamReader(
				process.getInputStream(), "GBK"));
		String s = null;
		while ((s = in.readLine()) != null) {
			log4j.info(s);
		}
		in.close();
		process.waitFor();
		int status = 1;
		// With forceStop, the status comes only from stopServer and the script's exit code is not
		// used; for example, a script that exits 1 while no matching process is found still gives
		// status 0.
		if(forceStop ){
			status = stopServer(jre_home);
		}else{
			status = process.exitValue();
		}
		Map<String,String> map = new HashMap<String,String>();
		map.put("status", String.valueOf(status));
		map.put("msg", status ==0 ? "stop success":"stop failed");
		
		return map;
			
	}
	

	public static Map<String,String> start(String jre_home, String catalina_home) throws InterruptedException, IOException {
		long time1 = System.currentTimeMillis();
		log4j.debug("start  jre_home==="+jre_home+"****  catalina_home==="+catalina_home);
		// The result of the kill is only logged; a failed kill does not stop the launch.
		if(forceStart ){
			int r = stopServer(jre_home);
			log4j.debug("start after stop====="+r);
			deleteSession(catalina_home+"/work");
		}

		ProcessBuilder pb = new ProcessBuilder(catalina_home+"/bin/startup.bat");
		//获取当前环境变量
		Map<String, String> env = pb.environment();
		env.put("OS", OS);
		env.put("SystemRoot", SystemRoot);
		env.put("JRE_HOME", jre_home);
		env.put("CATALINA_HOME", catalina_home);
		pb.directory(new File(catalina_home+"/bin"));
		pb.redirectErrorStream(true);
		p = pb.start();
		
		// Closes the child's stdin so the batch file cannot wait for input.
		p.getOutputStream().close();
		
		BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "GBK"));
		String s = null;
		//	failed :1
		int status = 1;
		boolean error = false;
		// Reading stops at the first "Server startup in" line, which leaves the server running
		// with its remaining output unread; if the stream ends first, the status stays 1.
		while ((s = in.readLine()) != null) {
			log4j.debug("start : "+s);
			if(s.contains("Exception")){
				error = true;
				
			}
			if (s.contains("Server startup in")){
				status = 0;
				break;
			}
		}
		in.close();
		
		// An "Exception" line seen before the startup line overrides success; for example, an
		// Exception line followed by "Server startup in 3000 ms" gives status 1.
		if(error){
			status = 1;
		}
		
		
		Map<String,String> map = new HashMap<String,String>();
		map.put("status", String.valueOf(status));
		map.put("msg", status ==0 ? "start success":"start failed");
		log4j.debug("start : status=="+(status ==0 ? "start success":"start failed"));
		
		long time2 = System.currentTimeMillis();
		log4j.debug("start : need time ==="+(time2-time1)+"ms .");
		return map;

	}
	/**
	 * On Windows the search goes through wmic, on Linux it always returns find=false, and any
	 * other platform throws RuntimeException.
	 */
	private static Map<String,Object> findRunningProcess(String processName,String path) {
		String platform = System.getProperty("os.name").toLowerCase();
		if (platform.contains("windows")) {
			return findRunningWindowsProcess(processName,path);
		}
		else if (platform.contains("linux")) {
			return findRunningLinuxProcess(processName);
		}
		else {
			throw new RuntimeException("Unknown platform " + platform);
		}
	}

	/**
	 * Linux is not supported; always reports the process as not found
	 *
	 * @param processName The technical process to find
	 * @return Map whose "find" entry is false
	 */
	private static Map<String,Object> findRunningLinuxProcess(String processName) {
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("find", false);
			
			return map;

	}

	/**
	 * Find all running Windows processes and search for a specific process name
	 * whose executable path contains the given path
	 *
	 * @param processName The technical process to find
	 * @return Map with "find" and, if found, "processid"
	 */
	private static Map<String,Object> findRunningWindowsProcess(String processName,String path) {
		BufferedReader bufferedReader = null;
		Process proc = null;
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("find", false);
		try {
			// wmic lists the processes whose name matches, with their description, id and
			// executable path; the output is decoded as GB18030.
			ProcessBuilder pb = new ProcessBuilder("wmic", "process", "where", "name=\"" + processName + "\"", "get","description,processid,executablepath");
			pb.redirectErrorStream(true);
			proc = pb.start();
			proc.getOutputStream().close();
			bufferedReader = new BufferedReader(new InputStreamReader(proc.getInputStream(), "GB18030"));
			String line = null;
			
			Pattern tp = Pattern.compile("\\d+$");
			
			// Both sides are lower-cased so the path match ignores case, while processName is
			// matched case-sensitively against the raw line; only the first line matching both is
			// used.
			path= new File(path).getAbsolutePath().toLowerCase();
			log4j.info("===path LowerCase==="+path);
			while ((line = bufferedReader.readLine()) != null) {
				line = line.trim();
				log4j.info("===find==="+line+"===LowerCase==="+line.toLowerCase());
				if (line.contains(processName) && line.toLowerCase().contains(path)) {
						map.put("find", true);
						
						// The id is taken from the trailing digits; for example, a line ending
						// "...\bin\app.exe 4321" yields "4321". Otherwise the text after the last
						// space is used.
						Matcher m = tp.matcher(line);
						if(m.find()){
							map.put("processid", m.group());
						}else{
							int i = line.lastIndexOf(" ");
							if(i>=0){
								map.put("processid", line.substring(i+1));
							}
						}
						break;
				}
			}
			log4j.debug("rtnMap:"+map);
			return map;
		}
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (Exception e) {
					log4j.error("", e);
				}
			}
			// The finally block closes the reader and destroys the wmic process on every path,
			// including the normal return.
			if (proc != null) {
				try {
					proc.destroy();
				} catch (Exception e) {
					log4j.error("", e);
				}
			}
		}

		// Reached only after an exception; the map then holds whatever was set before the failure,
		// at least find.
		return map;

	}
	
	/**
	 * Uses the same platform split as findRunningProcess: Linux returns false and unknown
	 * platforms throw.
	 */
	private static boolean killRunningProcess(String processId){
		String platform = System.getProperty("os.name").toLowerCase();
		if (platform.contains("windows")) {
			return killRunningWindowsProcess(processId);
		}
		else if (platform.contains("linux")) {
			return false;
		}
		else {
			throw new RuntimeException("Unkown platform " + platform);
		}
	}
	
	private static boolean killRunningWindowsProcess(String processId){
		try {
			// /f forces termination; any nonzero exit is turned into an exception, so the method
			// returns false.
			int exitValue = Runtime.getRuntime().exec("taskkill /f /pid "
					+ processId).waitFor();
			if (exitValue != 0) {
				throw new IOException("taskkill exit value " + exitValue);
			}

			log4j.debug("kill process successful");
			log4j.debug("Process " + processId
					+ " was killed. Mission completed.");
			return true;

		} catch (Exception ex) {
			ex.printStackTrace();
			log4j.debug("kill process fail");
			log4j.debug("Misson failed.");
			return false;
		}
	}
	private static boolean killProcessByName(String name){
		try {
			// The command is not awaited, so true only means that taskkill was launched.
			Runtime.getRuntime().exec("taskkill /F /IM "
					+ name);

			log4j.debug("kill process successful");
			log4j.debug("Process " + name
					+ " was killed. Mission completed.");
			return true;

		} catch (Exception ex) {
			ex.printStackTrace();
			log4j.debug("kill process fail");
			log4j.debug("Misson failed.");
			return false;
		}
	}
	/**
	 * 查找并结束服务器进程
	 */
	private static int stopServer(String jre_home){
		//	success : 0
		//	failed :1
		int status = 1;

		//2000 kills the process by name
		//other systems look up the pid and kill it with taskkill
		if(!OS_NAME.contains("2000")){
			// The matched executable path must lie under jre_home. When no process is found the
			// stop counts as success (status 0); when one is found, the status is 0 only if
			// taskkill succeeds.
			Map<String,Object> map = findRunningProcess(pName, jre_home);
			if((Boolean)map.get("find")){
				boolean result = killRunningProcess((String)map.get("processid"));
				status = result? 0:1;
			}else{
				status = 0;
			}
		}else{
			//	根据进程名杀死进程
			boolean result = killProcessByName(pName);
			
			status = result?0:1;

		}
		return status;
	}
	
	/**
	 * Tries the commons-io recursive delete first and falls back to the manual walk in deleteDir
	 * if it throws IOException.
	 */
	private static void deleteSession(String dirPath){
		
		try {
			log4j.debug("start deleteSession ===========");
			FileUtils.deleteDirectory(new File(dirPath));
			log4j.debug("end deleteSession ===========");
		} catch (IOException e) {
			e.printStackTrace();
			log4j.error(e);
			deleteDir(dirPath);
		}
	}
	
	/**
	 * Removes files and subdirectories depth-first before the directory itself; the results of
	 * delete are ignored, and a missing directory does nothing.
	 */
	private static void deleteDir(String dirStr){
		
		File dir = new File(dirStr);
		if(dir.exists()){
			//list files
			File[] files = dir.listFiles();
			for(File f : files){
				if(f.isDirectory()){
					deleteDir(f.getAbsolutePath());
				}else{
					f.delete();
				}
			}
			dir.delete();
		}
		
	}
	public static void main(String[] args) throws Exception {
		


	}
}
