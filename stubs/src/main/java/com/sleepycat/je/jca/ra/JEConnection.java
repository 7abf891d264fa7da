/*
 * Stand-in for Berkeley DB JE's JCA resource adapter (shipped apart from the JE jar, and not served
 * by the registry): the application's handle on a managed connection.
 */
package com.sleepycat.je.jca.ra;

import com.sleepycat.je.Database;
import com.sleepycat.je.DatabaseConfig;
import com.sleepycat.je.DatabaseException;

public class JEConnection {
	private final JEManagedConnection managedConnection;

	JEConnection(JEManagedConnection managedConnection) {
		this.managedConnection = managedConnection;
	}

	public Database openDatabase(String name, DatabaseConfig config) throws DatabaseException {
		return managedConnection.getEnvironment().openDatabase(null, name, config);
	}
}
