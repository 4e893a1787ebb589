/*
 * Every API answer arrives in this envelope; XSBBaseCallBack compares code with the success code
 * and hands data on.
 */
package com.pribevan.xsb_core_net.basebean;

/**
 * The server's answer envelope: {"code":0,"message":"success","data":...}.
 * isFromCache is set when the answer was read back from the local cache.
 */
public class RT<T> {
    public int code;
    public String message;
    public T data;
    /**
     * Starts false.
     */
    public boolean isFromCache;

    @Override
    public String toString() {
        return "RT{code=" + code + ", message=" + message + ", data=" + data + ", isFromCache=" + isFromCache + "}";
    }
}
