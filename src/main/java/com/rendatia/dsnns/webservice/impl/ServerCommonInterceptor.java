/*
 * Adjusts outgoing server responses after the resource method has produced them, rewriting the
 * Content-Type header of text entities before they are written.
 */
package com.rendatia.dsnns.webservice.impl;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.annotations.interception.ServerInterceptor;
import org.jboss.resteasy.core.ServerResponse;
import org.jboss.resteasy.spi.interception.PostProcessInterceptor;

@Provider
@ServerInterceptor
public class ServerCommonInterceptor implements PostProcessInterceptor {
	// String responses without an explicit charset get UTF-8 added to their Content-Type
	public void postProcess(ServerResponse response) {
		if (response.getEntity() instanceof String) {
			try {
				// Existing parameters are copied into a new map so they are kept, for example
				// text/plain becomes text/plain;charset=UTF-8.
				MediaType type = response.resolveContentType();
				String charset = type.getParameters().get("charset");
				if (charset == null) {
					Map<String, String> map = new HashMap<>();
					map.putAll(type.getParameters());
					map.put("charset", "UTF-8");
					MediaType newType = new MediaType(type.getType(),
							type.getSubtype(), map);
					// The old header value is dropped so only the new type is sent.
					response.getMetadata().remove("Content-Type");
					response.getMetadata().putSingle("Content-Type", newType);
				}
			} catch (Exception e) {
				// Any failure is printed and the response goes out with its original header.
				e.printStackTrace();
			}
		}
	}
}
