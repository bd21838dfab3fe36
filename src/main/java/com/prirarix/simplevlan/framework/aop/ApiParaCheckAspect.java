/*
 * Logs a fixed message before each Spring-proxied method annotated with Swagger's ApiOperation. It
 * reads no arguments and blocks nothing.
 */
package com.prirarix.simplevlan.framework.aop;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class ApiParaCheckAspect {

    private static final Log logger = LogFactory.getLog(ApiParaCheckAspect.class);

    @Pointcut("@annotation(io.swagger.annotations.ApiOperation)")
    public void excudeService() {

    }

    /**
     * Runs before the target method, so an exception thrown here would stop the call, but this
     * advice only writes an info line.
     */
    @Before("excudeService()")
    public void deBefore(JoinPoint joinPoint) throws Throwable {
        logger.info("接口访问前");
    }

}
