/*
 * user_agreement is loaded into UserProtocolActivity's WebView as it is.
 */
package com.pribevan.xsb.loginregister.response;

/**
 * The user agreement as HTML.
 */
public class AgreementResponse {
    public String user_agreement;
}
