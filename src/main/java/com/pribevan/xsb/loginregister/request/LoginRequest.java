/*
 * Plain request payload with a single public field, code, which callers set directly.
 */
package com.pribevan.xsb.loginregister.request;

public class LoginRequest {
    //授权码
    public String code;
}
