package com.pribevan.xsb.settings.response;

/**
 * The user agreement as HTML.
 */
public class AgreementResponse {
    public String user_agreement;
}
