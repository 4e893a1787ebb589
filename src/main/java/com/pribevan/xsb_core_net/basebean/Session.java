/*
 * Public fields filled from the server's JSON; HeaderInterceptor sends only id, and it leaves the
 * header out while the session is null.
 */
package com.pribevan.xsb_core_net.basebean;

/**
 * The session the server hands out at start-up; its id goes with every request (HeaderInterceptor).
 */
public class Session {
    public String id;
    public boolean anonymous;
    public String account_id;
    public String device_id;
    public boolean expired;
}
