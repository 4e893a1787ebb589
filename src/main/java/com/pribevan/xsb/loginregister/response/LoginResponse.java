/*
 * Combines the shared Account and Session beans with a download_link string; all fields are
 * public.
 */
package com.pribevan.xsb.loginregister.response;

import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

/**
 * Answer of zbtxz/login: the signed-in account, its session and the app download link.
 */
public class LoginResponse {
    public Account account;
    public Session session;
    public String download_link;
}
