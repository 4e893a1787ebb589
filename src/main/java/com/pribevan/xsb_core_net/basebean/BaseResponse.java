package com.pribevan.xsb_core_net.basebean;

/**
 * Base of the response beans (the "data" of RT). Cloneable, so that subclasses can copy
 * themselves through super.clone().
 */
public class BaseResponse implements Cloneable {
}
