/*
 * Tags result handlers on a view and is kept at runtime, so the handlers can be found by
 * reflection.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view method that receives the result of the request sent with the same request code:
 * on success (data) or (data, param), on failure (String errMsg, int rspCode).
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MvpNetResult {
    int netRequestCode() default 0;

    /**
     * Set to false on the failure handler; MineEditInfoActivity pairs each request code with one
     * true handler and one false handler.
     */
    boolean isSuccess() default true;
}
