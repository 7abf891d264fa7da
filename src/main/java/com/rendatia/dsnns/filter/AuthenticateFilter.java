/*
 * Lets a request through to the rest of the filter chain when its path info contains "/logInPDA"
 * or "/certificate", or when the request already has an HTTP session. Any other request stops
 * here: the filter writes an error body itself and never calls the chain.
 */
package com.rendatia.dsnns.filter;

import com.rendatia.dsnns.constant.DSNNSConst;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.webservice.impl.BaseInfoServiceImpl;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

/**
 * 会话校验过滤器，会话无效时返回超时错误信息
 * 
 */
public class AuthenticateFilter  implements Filter {

	private  Logger log = Logger.getLogger(BaseInfoServiceImpl.class) ;
	
	
	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
	    
		HttpServletRequest req = (HttpServletRequest) request;
		String path = req.getPathInfo();
        // getSession(false) returns null instead of creating a session, so a request with no
        // existing session falls into the error branch.
        HttpSession session = req.getSession(false);
        // indexOf matches the text anywhere in the path info. When the path info is null, the
        // request skips this exemption and goes through the session check.
        if(path != null && (path.indexOf("/logInPDA")!=-1 || path.indexOf("/certificate")!=-1)){
        	chain.doFilter(request, response);
        }else{
        	if (session != null ) {
                log.debug("SESSIONID:" + session.getId());
                //放行过滤链
                chain.doFilter(request, response);
            } else {
            	log.debug("Invalid session ID");
            	// The error text is looked up from configuration under the key session.timeOut.err
            	// and placed inside the body written below.
            	String errMsg = Configure.getInstance()
    					.getMessage("session.timeOut.err");

                HttpServletResponse rsp = (HttpServletResponse) response;
            	// The status comes from DSNNSConst.EXCEPTION_CODE, while the statuscode:401 in the
            	// body is a fixed literal, so the two can differ if the constant changes.
            	rsp.setStatus(DSNNSConst.EXCEPTION_CODE);
                rsp.setContentType("text/plain;charset=" + "utf-8");
        		rsp.setCharacterEncoding("utf-8");
        		// The writer is flushed and closed here, so the response is committed and nothing
        		// later can add to it.
        		rsp.getWriter().print("{statuscode:401,errmsg:'"+errMsg+"'}");
        		rsp.getWriter().flush();
        		rsp.getWriter().close();
        		
                Response.ResponseBuilder rb = javax.ws.rs.core.Response.status(DSNNSConst.EXCEPTION_CODE);
        		rb.header("Content-Type", "text/plain; charset=UTF-8");
        		rb.entity("{statuscode:401,errmsg:'"+errMsg+"'}");
        		rb.type("text/plain");
        		rb.build();
            }
        }

	}

	public void init(FilterConfig filterConfig) throws ServletException {

	}
	
	
}
