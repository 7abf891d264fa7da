/*
 * Runs on each outgoing RESTEasy client request: it attaches CASTGC and JSESSIONID cookies from
 * static fields and, when enabled, sets connect and read timeouts, then lets the request proceed.
 * The static fields are shared by all instances and threads, so they must be assigned before
 * requests are made, and a change affects every later request.
 */
package com.rendatia.dsnns.exception;

import javax.ws.rs.ext.Provider;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.log4j.Logger;
import org.jboss.resteasy.annotations.interception.ClientInterceptor;
import org.jboss.resteasy.annotations.interception.HeaderDecoratorPrecedence;
import org.jboss.resteasy.client.ClientResponse;
import org.jboss.resteasy.client.core.executors.ApacheHttpClient4Executor;
import org.jboss.resteasy.spi.interception.ClientExecutionContext;
import org.jboss.resteasy.spi.interception.ClientExecutionInterceptor;

@Provider
@ClientInterceptor
@HeaderDecoratorPrecedence
public class DSNNSRequestInterceptor implements ClientExecutionInterceptor {
	private Logger log=Logger.getLogger(DSNNSRequestInterceptor.class);
    public static String SESSION_ID="" ;
    public static String TICKET_ID="";
    public static boolean USE_TIME_OUT=true;
    /**
     * Both timeouts are in milliseconds, so 300000 is five minutes.
     */
    public static int CONN_TIME_OUT=300000;
    public static int READ_TIME_OUT=300000;
    public static String COMPANY_ID="";
	/*
	 * (non-Javadoc)
	 * @see org.jboss.resteasy.spi.interception.ClientExecutionInterceptor#execute(org.jboss.resteasy.spi.interception.ClientExecutionContext)
	 */
	@Override
	public ClientResponse execute(ClientExecutionContext context) throws Exception {

		log.debug("add ticketId in request cookie");
		context.getRequest().cookie("CASTGC",TICKET_ID);
		log.debug("add sessionId in request cookie");
		context.getRequest().cookie("JSESSIONID",SESSION_ID);
		// The timeouts live on the HttpClient of the request's executor; with the flag off it keeps
		// its own timeouts.
		HttpParams params = ((ApacheHttpClient4Executor) context.getRequest().getExecutor()).getHttpClient().getParams();
		if(USE_TIME_OUT){
		HttpConnectionParams.setConnectionTimeout(params, CONN_TIME_OUT);
		HttpConnectionParams.setSoTimeout(params, READ_TIME_OUT);
		}
		// Cookies and timeouts must be in place before proceed, since proceed sends the request.
		return context.proceed();
	}

}
