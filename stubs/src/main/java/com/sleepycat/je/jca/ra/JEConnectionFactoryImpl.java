/*
 * Stand-in for Berkeley DB JE's JCA resource adapter (shipped apart from the JE jar, and not served
 * by the registry): hands connection requests to the container's ConnectionManager, which allocates
 * them from the ManagedConnectionFactory.
 */
package com.sleepycat.je.jca.ra;

import com.sleepycat.je.EnvironmentConfig;
import com.sleepycat.je.TransactionConfig;

import java.io.File;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ManagedConnectionFactory;

public class JEConnectionFactoryImpl {
	private final ConnectionManager manager;
	private final ManagedConnectionFactory factory;

	public JEConnectionFactoryImpl(ConnectionManager manager, ManagedConnectionFactory factory) {
		this.manager = manager;
		this.factory = factory;
	}

	public JEConnection getConnection(String jeRootDir, EnvironmentConfig envConfig,
			TransactionConfig transConfig) throws JEException {
		try {
			return (JEConnection) manager.allocateConnection(factory,
					new JERequestInfo(new File(jeRootDir), envConfig, transConfig));
		} catch (ResourceException e) {
			throw new JEException("Unable to get a connection to " + jeRootDir, e);
		}
	}
}
