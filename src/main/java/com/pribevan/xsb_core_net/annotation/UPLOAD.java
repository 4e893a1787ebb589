/*
 * Marks a service interface method as a file upload. CreateTaskFactory uses value as the API path
 * and requires a Map<String,String> as the first argument.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describe:上传文件
 */
@SuppressWarnings("DefaultFileTemplate")
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UPLOAD {
    String value() default "";
}
