/*
 * Extends the RESTEasy Apache HttpClient 4 executor so that each constructor hands the client it
 * ends up holding to UploadAndDownloadUtil.decorateHttpClient. Decoration happens only when that
 * client is a DefaultHttpClient. Requests then go through the inherited execute unchanged.
 */
package com.rendatia.dsnns.webservice.impl;

import com.rendatia.dsnns.util.UploadAndDownloadUtil;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.log4j.Logger;
import org.jboss.resteasy.client.ClientRequest;
import org.jboss.resteasy.client.ClientResponse;
import org.jboss.resteasy.client.core.executors.ApacheHttpClient4Executor;

public class ApacheHttpClient4ExecutorImpl extends
		ApacheHttpClient4Executor {
	private static Logger log4j = Logger
			.getLogger(ApacheHttpClient4ExecutorImpl.class);

	/**
	 * Creates an executor with the default HttpClient.
	 *
	 */
	public ApacheHttpClient4ExecutorImpl() {
		super();
		// Decorates this.httpClient rather than a parameter, so the no-argument constructor
		// reaches the client the superclass created.
		decorateHttpClient(this.httpClient);
	}


	/**
	 * Creates an executor with a custom HttpClient.
	 *
	 * @param httpClient
	 */
	public ApacheHttpClient4ExecutorImpl(HttpClient httpClient)
	{
		super(httpClient);
		decorateHttpClient(this.httpClient);
	}

	/**
	 * Creates an executor with a custom HttpClient and HttpContext.
	 *
	 * @param httpClient
	 * @param httpContext
	 */
	public ApacheHttpClient4ExecutorImpl(HttpClient httpClient, HttpContext httpContext)
	{
		super(httpClient, httpContext);
		decorateHttpClient(this.httpClient);
	}





	/**
	 * Any other HttpClient implementation is left as it is. An IOException from decoration is
	 * printed and logged, and construction still completes with the client undecorated.
	 */
	private static void decorateHttpClient(HttpClient httpClient) {
		if (httpClient instanceof DefaultHttpClient) {
			try {
				UploadAndDownloadUtil
						.decorateHttpClient(((DefaultHttpClient) httpClient));
			} catch (IOException e) {
				e.printStackTrace();
				log4j.error("", e);
			}
		}
	}

	@Override
	public ClientResponse execute(ClientRequest request) throws Exception {

		return super.execute(request);
	}


}
