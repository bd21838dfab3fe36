/*
 * Writes the optContent of UserOptLogAnnotation to the log after each annotated method finishes.
 * Because the advice is @After, it runs whether the method returned normally or threw.
 */
package com.prirarix.simplevlan.framework.aop;

import java.lang.reflect.Method;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.stereotype.Component;

/**
 * 用户操作日志
 */
@Aspect
@Component
public class UserOptLogAspect  {

    private static final Log logger = LogFactory.getLog(UserOptLogAspect.class);

    @Pointcut("@annotation(com.prirarix.simplevlan.framework.aop.UserOptLogAnnotation)")
    public void excudeService() {

    }

    @After("excudeService()")
    public void after(JoinPoint joinPoint) {
        // The cast holds because Spring AOP join points are always method executions.
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        UserOptLogAnnotation userOptLogAnnotation = method.getAnnotation(UserOptLogAnnotation.class);
        // If the resolved Method does not carry the annotation, the advice returns without logging
        // anything.
        if (userOptLogAnnotation == null){
            return;
        }
        logger.info(userOptLogAnnotation.optContent());
    }

}
