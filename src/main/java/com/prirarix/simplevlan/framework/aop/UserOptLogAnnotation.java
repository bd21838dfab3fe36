/*
 * Marks a method so that UserOptLogAspect logs optContent after the method runs.
 */
package com.prirarix.simplevlan.framework.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface  UserOptLogAnnotation {

    String optContent() default "操作内容";

}
