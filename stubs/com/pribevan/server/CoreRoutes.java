// Server replacement (stands in for the app's API server, which can't be had here): the core paths.
// Session start-up: POST account/init (R.string.xsb_core_api_InitSessionIdUrl) answers
// RT<InitSessionResponse> {session {id, anonymous, account_id, device_id}, account or null}.
package com.pribevan.server;

import com.alibaba.fastjson.JSONObject;

public final class CoreRoutes {
    public static final String INIT_PATH = "account/init";

    private CoreRoutes() {
    }

    public static void register(XsbServer server) {
        server.route(INIT_PATH, call -> {
            String device = call.param("device_id", call.header("X-DEVICE-ID"));
            Store.Session s = server.store().newSession(device);
            JSONObject data = new JSONObject(true);
            data.put("session", session(s));
            data.put("account", publicAccount(server.store().account(s.accountId)));
            return data;
        });
    }

    /** The session as the app's Session bean reads it. */
    public static JSONObject session(Store.Session s) {
        JSONObject o = new JSONObject(true);
        o.put("id", s.id);
        o.put("anonymous", s.anonymous);
        o.put("account_id", s.accountId);
        o.put("device_id", s.deviceId);
        return o;
    }

    /** A copy of a stored account without its password, for answers; null stays null. */
    public static JSONObject publicAccount(JSONObject account) {
        if (account == null) {
            return null;
        }
        JSONObject copy = new JSONObject(true);
        copy.putAll(account);
        copy.remove("password");
        return copy;
    }
}
