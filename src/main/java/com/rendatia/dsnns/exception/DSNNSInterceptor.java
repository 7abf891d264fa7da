/*
 * On the client, reads an error response body as text and, when the status equals
 * DSNNSConst.EXCEPTION_CODE, rethrows it as a DSNNSException carrying that body; other statuses
 * return without throwing.
 */
package com.rendatia.dsnns.exception;

import com.rendatia.dsnns.constant.DSNNSConst;

import org.jboss.resteasy.client.ClientResponse;
import org.jboss.resteasy.client.core.ClientErrorInterceptor;

public class DSNNSInterceptor implements ClientErrorInterceptor {

	/* 
	 * 异常处理转换器           
	*/
	@Override
	public void handle(ClientResponse<?> response) throws RuntimeException {
		 String data = response.getEntity(String.class);
		 if(response.getStatus()==DSNNSConst.EXCEPTION_CODE){
			throw new DSNNSException(data);
		}

	}

}
