/*
 * Servlet filter that reads the user id stored as a String under GlobalStaticValue.USER_ID in the
 * session and converts it to a Long. It then passes the request, the response and that id to
 * Context.init before continuing down the chain, so code further along can read them from Context.
 */
package com.prirarix.simplevlan.framework.filter;

import com.prirarix.simplevlan.framework.Context;
import com.prirarix.simplevlan.framework.GlobalStaticValue;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionFilter implements Filter {

    Log logger = LogFactory.getLog(this.getClass());


    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        logger.info("Session 拦截器 初始化");
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        // getSession() creates a session if none exists. The attribute must be a String, or the
        // cast throws ClassCastException.
        String user_idstr = (String)request.getSession().getAttribute(GlobalStaticValue.USER_ID);
        Long user_id = null;
        if(user_idstr!=null){
            // A non-numeric value throws NumberFormatException before the chain runs.
            user_id = Long.valueOf(user_idstr);
        }
        // When nobody is logged in, user_id stays null and Context is still initialised with it.
        Context.init(request, response, user_id);
        logger.info("登陆者用户id："+ user_id );
        chain.doFilter(request, response);
    }

    @Override
    public void destroy() {
        logger.info("Session 拦截器 销毁");
    }
}
