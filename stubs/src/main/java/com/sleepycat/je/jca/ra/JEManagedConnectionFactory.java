/*
 * Stand-in for Berkeley DB JE's JCA resource adapter (shipped apart from the JE jar, and not served
 * by the registry): creates a managed connection, an open JE environment, per request.
 */
package com.sleepycat.je.jca.ra;

import java.io.PrintWriter;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

public class JEManagedConnectionFactory implements ManagedConnectionFactory {
	private static final long serialVersionUID = 1L;
	private transient PrintWriter logWriter;

	public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo info)
			throws ResourceException {
		return new JEManagedConnection((JERequestInfo) info);
	}

	public Object createConnectionFactory(ConnectionManager manager) {
		return new JEConnectionFactoryImpl(manager, this);
	}

	public Object createConnectionFactory() throws ResourceException {
		throw new ResourceException("a ConnectionManager is required");
	}

	@SuppressWarnings("rawtypes")
	public ManagedConnection matchManagedConnections(Set connections, Subject subject,
			ConnectionRequestInfo info) {
		return null;
	}

	public void setLogWriter(PrintWriter out) {
		logWriter = out;
	}

	public PrintWriter getLogWriter() {
		return logWriter;
	}
}
