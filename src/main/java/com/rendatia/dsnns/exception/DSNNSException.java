/*
 * Unchecked exception for service errors, sent back to clients as the response body by
 * DSNNSExceptionMapper.
 */
package com.rendatia.dsnns.exception;

import javax.ws.rs.ext.Provider;

@Provider
public class DSNNSException extends RuntimeException {
	
	private static final long serialVersionUID = -1760836872430573852L;
	public DSNNSException() {
		super();
	}
	public DSNNSException(String message) {
		super(message);
	}
	/**
	 * For message "bad input" and code 500 the message becomes {statuscode:500,errmsg:'bad
	 * input'}.
	 */
	public DSNNSException(String message,String code) {
		super(new StringBuilder("{statuscode:")
		.append(code).append(",errmsg:'").append(message).append("'}").toString());
	} 
}
