/*
 * Spring MVC interceptor that runs before each handler. It makes sure a session exists and logs
 * the request URI. It lets Swagger paths and URIs flagged true in NO_AUTH_API_MAP through, and
 * otherwise calls Context.getUserId first. preHandle returns true on every path, so a request is
 * stopped only if Context.getUserId throws.
 */
package com.prirarix.simplevlan.framework.filter;

import com.prirarix.simplevlan.framework.Context;
import com.prirarix.simplevlan.framework.GlobalStaticValue;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class SecurityInterceptor implements HandlerInterceptor {

    Log logger = LogFactory.getLog(this.getClass());

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
            throws Exception {
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // getSession creates a session when none exists, so one is present for later code.
        request.getSession();
        String url = request.getRequestURI();
        logger.info("url" + url);

        // Checks the servlet path, not the full URI, so Swagger paths match whatever the context
        // path is.
        if (request.getServletPath().startsWith("/swagger")) {return true;}
        // Looked up by the full request URI, including any context path. A missing key and a false
        // value both fall through to Context.getUserId.
        if (GlobalStaticValue.NO_AUTH_API_MAP.get(url) != null && GlobalStaticValue.NO_AUTH_API_MAP.get(url)) {
            return true;
        }
        Context.getUserId();
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

    }
}
