// Server replacement (stands in for the app's API server, which can't be had here): the version check.
// GET app_version/detail (AppApiService) answers CheckVersionResponse {latest}: the entry of
// stubs/server-data/main.json "versions" with the highest version_code, pkg_url made absolute on this server.
package com.pribevan.server;

import com.alibaba.fastjson.JSONObject;

public final class MainRoutes {
    private MainRoutes() {
    }

    public static void register(XsbServer server) {
        server.route("app_version/detail", call -> {
            JSONObject latest = null;
            for (Object o : server.store().list("main", "versions")) {
                JSONObject v = (JSONObject) o;
                if (latest == null || v.getIntValue("version_code") > latest.getIntValue("version_code")) {
                    latest = v;
                }
            }
            JSONObject data = new JSONObject(true);
            if (latest != null) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(latest);
                copy.put("pkg_url", NewsRoutes.url(server, latest.getString("pkg_url")));
                data.put("latest", copy);
            }
            return data;
        });
    }
}
