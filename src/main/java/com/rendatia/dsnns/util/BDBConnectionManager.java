/*
 * Implements the JCA ConnectionManager for Berkeley DB JE without pooling: each allocateConnection
 * call has the factory create a new managed connection and returns its application-level
 * JEConnection handle.
 */
package com.rendatia.dsnns.util;

import com.sleepycat.je.jca.ra.JEConnection;
import com.sleepycat.je.jca.ra.JEManagedConnection;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * 获取数据池的链接对象
 * 
 */
public class BDBConnectionManager implements ConnectionManager {

	public Object allocateConnection(
			ManagedConnectionFactory managedConnectionFactory,
			ConnectionRequestInfo connectionRequestInfo)
			throws ResourceException {

		// Create a new managed connection.
		JEManagedConnection jeManagedConnection = (JEManagedConnection) managedConnectionFactory
				.createManagedConnection(null, connectionRequestInfo);

		// Ask the ManagedConnection for an application-level connection handle.
		JEConnection connection = null;

		// A null Subject is passed both here and at creation, so only the request info reaches the
		// adapter.
		connection = (JEConnection) jeManagedConnection.getConnection(null,
						connectionRequestInfo);

		return connection;
	}

}
