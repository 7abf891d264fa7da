/*
 * Stand-in for Berkeley DB JE's JCA resource adapter (shipped apart from the JE jar, and not served
 * by the registry): one open JE environment, whose connection handles open databases in it.
 */
package com.sleepycat.je.jca.ra;

import com.sleepycat.je.DatabaseException;
import com.sleepycat.je.Environment;

import java.io.PrintWriter;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

public class JEManagedConnection implements ManagedConnection {
	private final Environment environment;
	private PrintWriter logWriter;

	JEManagedConnection(JERequestInfo info) throws ResourceException {
		try {
			environment = new Environment(info.getJERootDir(), info.getEnvConfig());
		} catch (DatabaseException e) {
			throw new ResourceException("Unable to open the environment " + info.getJERootDir(), e);
		}
	}

	Environment getEnvironment() {
		return environment;
	}

	public Object getConnection(Subject subject, ConnectionRequestInfo info) {
		return new JEConnection(this);
	}

	public void destroy() throws ResourceException {
		try {
			environment.close();
		} catch (DatabaseException e) {
			throw new ResourceException(e);
		}
	}

	public void cleanup() {
	}

	public void associateConnection(Object connection) {
	}

	public void addConnectionEventListener(ConnectionEventListener listener) {
	}

	public void removeConnectionEventListener(ConnectionEventListener listener) {
	}

	public XAResource getXAResource() throws ResourceException {
		throw new ResourceException("XA transactions are not supported");
	}

	public LocalTransaction getLocalTransaction() throws ResourceException {
		throw new ResourceException("local transactions are not supported");
	}

	public ManagedConnectionMetaData getMetaData() throws ResourceException {
		throw new ResourceException("no metadata");
	}

	public void setLogWriter(PrintWriter out) {
		logWriter = out;
	}

	public PrintWriter getLogWriter() {
		return logWriter;
	}
}
