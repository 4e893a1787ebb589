package com.pribevan.xsb.settings.response;

import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

/**
 * Answer of logout: the anonymous account and session the app goes on with.
 */
public class LogoutResponse {
    public Account account;
    public Session session;
}
