/*
 * Declares an annotation for service methods that is kept at runtime, so it can be read by
 * reflection. Its cacheMode picks one of four ways to combine the stored answer with the network
 * answer.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service interface method whose successful results are cached, and how the cache is used.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MvpNetIsCache {
    /**
     * There is no default, so every use must name a mode.
     */
    CacheMode cacheMode();

    enum CacheMode {
        /** Only store the network result. */
        ONLY_TO_CACHE,
        /** Use the cached result if there is one, else ask the network. */
        ONLY_IF_SUCCESS,
        /** Deliver the cached result first, then the network result. */
        FIRST,
        /** Ask the network; on failure deliver the cached result. */
        AFTER
    }
}
