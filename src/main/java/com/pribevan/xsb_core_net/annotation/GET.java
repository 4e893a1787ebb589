/*
 * Marks a service interface method as an HTTP GET call. CreateTaskFactory reads it at runtime and
 * uses value as the API path.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SuppressWarnings("DefaultFileTemplate")
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GET {
    String value() default "";
}
