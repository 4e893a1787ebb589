// Server replacement (stands in for the app's API server, which can't be had here): the splash's ad.
// GET app_start_page/list (SplashApi) answers SplashResponse {app_start_page_list}: the enabled
// (status "1") start pages of stubs/server-data/splash.json, each pic_url made absolute on this server.
package com.pribevan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class SplashRoutes {
    private SplashRoutes() {
    }

    public static void register(XsbServer server) {
        server.route("app_start_page/list", call -> {
            JSONArray pages = new JSONArray();
            for (Object o : server.store().list("splash", "app_start_page_list")) {
                JSONObject page = (JSONObject) o;
                if (!"1".equals(page.getString("status"))) {
                    continue;
                }
                JSONObject copy = new JSONObject(true);
                copy.putAll(page);
                copy.put("pic_url", NewsRoutes.url(server, page.getString("pic_url")));
                pages.add(copy);
            }
            JSONObject data = new JSONObject(true);
            data.put("app_start_page_list", pages);
            return data;
        });
    }
}
