/*
 * Carries the new Session together with the Account it belongs to.
 */
package com.pribevan.xsb_core_net.basebean;

/**
 * Answer of the session start-up call (R.string.xsb_core_api_InitSessionIdUrl).
 */
public class InitSessionResponse {
    public Session session;
    public Account account;
}
