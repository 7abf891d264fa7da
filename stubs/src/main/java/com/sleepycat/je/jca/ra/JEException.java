/*
 * Stand-in for Berkeley DB JE's JCA resource adapter (shipped apart from the JE jar, and not served
 * by the registry): the checked exception a failed connection request throws.
 */
package com.sleepycat.je.jca.ra;

public class JEException extends Exception {
	private static final long serialVersionUID = 1L;

	public JEException(String message, Throwable cause) {
		super(message, cause);
	}
}
