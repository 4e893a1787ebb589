/*
 * Response body with one public field, null until filled from the reply.
 */
package com.pribevan.xsb.loginregister.response;

/**
 * Short-lived token for the account service, issued for the logged-in session.
 */
public class AccessTokenResponse {
    public String access_token;
}
