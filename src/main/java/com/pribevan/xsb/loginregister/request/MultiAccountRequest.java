/*
 * An unset auth_type defaults to 0, which this request treats as phone.
 */
package com.pribevan.xsb.loginregister.request;

/**
 * Asks for the current account and the account that already owns auth_uid (auth_type 0 = phone).
 */
public class MultiAccountRequest {
    public int auth_type;
    public String auth_token;
    public String auth_uid;
}
