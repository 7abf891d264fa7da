/*
 * Turns each DSNNSException thrown by a JAX-RS resource into a response with status
 * DSNNSConst.EXCEPTION_CODE and the exception message as a plain-text UTF-8 body.
 */
package com.rendatia.dsnns.exception;

import com.rendatia.dsnns.constant.DSNNSConst;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class DSNNSExceptionMapper implements ExceptionMapper<DSNNSException> {
	private static final long serialVersionUID = -1760836872430573852L;
	@Override
	public Response toResponse(DSNNSException e) {
		     // The client-side DSNNSInterceptor checks for this same status to rebuild the
		     // exception.
		     Response.ResponseBuilder builder=Response.status(DSNNSConst.EXCEPTION_CODE);
			 builder.entity(e.getMessage());
			 builder.header("Content-Type", "text/plain; charset=UTF-8");
		     return builder.build();
	}
}
