/*
 * Stand-in for Berkeley DB JE's JCA resource adapter (shipped apart from the JE jar, and not served
 * by the registry): what a connection request asks for, an environment home and its settings.
 */
package com.sleepycat.je.jca.ra;

import com.sleepycat.je.EnvironmentConfig;
import com.sleepycat.je.TransactionConfig;

import java.io.File;

import javax.resource.spi.ConnectionRequestInfo;

public class JERequestInfo implements ConnectionRequestInfo {
	private final File rootDir;
	private final EnvironmentConfig envConfig;
	private final TransactionConfig transConfig;

	public JERequestInfo(File rootDir, EnvironmentConfig envConfig, TransactionConfig transConfig) {
		this.rootDir = rootDir;
		this.envConfig = envConfig;
		this.transConfig = transConfig;
	}

	public File getJERootDir() {
		return rootDir;
	}

	public EnvironmentConfig getEnvConfig() {
		return envConfig;
	}

	public TransactionConfig getTransactionConfig() {
		return transConfig;
	}
}
