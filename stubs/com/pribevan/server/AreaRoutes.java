// Server replacement (stands in for the app's API server, which can't be had here): the local,
// sub-area, services, activity, live and community tabs, from stubs/server-data/area.json (cities with
// their channel tabs, services) and the news area's articles.
// area/local (lat, lon): OtherCityListResponse {own_area: the nearest city within CITY_RADIUS_KM, areas:
// its channels}, else code 50010. area/area_list (area_id): the same for that city. area/list: all
// cities as areas (own_area: the caller's saved one). area/update (POST area_id): saves the caller's
// sub-area (account, else session). area/nav (type, userId, city_name): the saved sub-area, else the
// city named city_name, else own_area null and no areas. service/list: ServiceResponse {top_list,
// category_list}. article/live_list, article/activity_list, article/community_list (start): the news
// articles of doc type 8 (live), 7 (activity) or listed in community_article_ids, paged as the
// channel lists are.
package com.pribevan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class AreaRoutes {
    /** Farthest distance of a location from a city's centre that still counts as in the city. */
    public static final double CITY_RADIUS_KM = 60;

    private AreaRoutes() {
    }

    public static void register(XsbServer server) {
        Store store = server.store();
        server.route("area/local", call -> {
            double lat = coordinate(call, "lat"), lon = coordinate(call, "lon");
            JSONObject nearest = null;
            double best = CITY_RADIUS_KM;
            for (Object o : store.list("area", "cities")) {
                JSONObject c = (JSONObject) o;
                double d = distanceKm(lat, lon, c.getDoubleValue("lat"), c.getDoubleValue("lon"));
                if (d <= best) {
                    best = d;
                    nearest = c;
                }
            }
            if (nearest == null) throw new ApiError(50010, "no city of ours near this location");
            return areaData(nearest);
        });
        server.route("area/area_list", call -> {
            JSONObject city = city(store, call.param("area_id"));
            if (city == null) throw new ApiError(40401, "no such area: " + call.param("area_id"));
            return areaData(city);
        });
        server.route("area/list", call -> {
            JSONArray areas = new JSONArray();
            for (Object o : store.list("area", "cities")) areas.add(tab((JSONObject) o));
            JSONObject data = new JSONObject(true);
            JSONObject saved = city(store, saved(store).getString(NewsRoutes.userKey(call)));
            data.put("own_area", saved == null ? null : tab(saved));
            data.put("areas", areas);
            return data;
        });
        server.route("area/update", call -> {
            String id = call.param("area_id");
            if (city(store, id) == null) throw new ApiError(40401, "no such area: " + id);
            synchronized (store) {
                saved(store).put(NewsRoutes.userKey(call), id);
            }
            return null;
        });
        server.route("area/nav", call -> {
            JSONObject city = city(store, saved(store).getString(NewsRoutes.userKey(call)));
            if (city == null) {
                for (Object o : store.list("area", "cities")) {
                    if (((JSONObject) o).getString("name").equals(call.param("city_name"))) city = (JSONObject) o;
                }
            }
            if (city != null) return areaData(city);
            JSONObject data = new JSONObject(true);
            data.put("own_area", null);
            data.put("areas", new JSONArray());
            return data;
        });
        server.route("service/list", call -> {
            JSONObject services = store.area("area").getJSONObject("services");
            JSONArray banners = new JSONArray();
            for (Object o : services.getJSONArray("banners")) banners.add(withUrls(server, (JSONObject) o));
            JSONArray categories = new JSONArray();
            for (Object o : services.getJSONArray("categories")) {
                JSONObject category = new JSONObject(true);
                category.putAll((JSONObject) o);
                JSONArray list = new JSONArray();
                for (Object s : ((JSONObject) o).getJSONArray("service_list")) list.add(withUrls(server, (JSONObject) s));
                category.put("service_list", list);
                categories.add(category);
            }
            JSONObject data = new JSONObject(true);
            data.put("top_list", banners);
            data.put("category_list", categories);
            return data;
        });
        server.route("article/live_list", call -> articles(server, call, a -> a.getIntValue("doc_type") == 8));
        server.route("article/activity_list", call -> articles(server, call, a -> a.getIntValue("doc_type") == 7));
        server.route("article/community_list", call -> articles(server, call,
                a -> store.list("area", "community_article_ids").contains(a.getString("id"))));
    }

    /** The city as own_area and its channels as the tabs (areas). */
    private static JSONObject areaData(JSONObject city) {
        JSONArray channels = new JSONArray();
        for (Object o : city.getJSONArray("channels")) {
            JSONObject c = (JSONObject) o;
            JSONObject tab = new JSONObject(true);
            tab.put("id", c.getString("id"));
            tab.put("name", c.getString("name"));
            tab.put("nav_type", "channel");
            tab.put("nav_parameter", c.getString("nav_parameter"));
            tab.put("tab_type", 0);
            tab.put("enabled", true);
            tab.put("collapsed", false);
            channels.add(tab);
        }
        JSONObject data = new JSONObject(true);
        data.put("own_area", tab(city));
        data.put("areas", channels);
        return data;
    }

    private static JSONObject tab(JSONObject city) {
        JSONObject tab = new JSONObject(true);
        tab.put("id", city.getString("id"));
        tab.put("name", city.getString("name"));
        tab.put("enabled", true);
        return tab;
    }

    private static JSONObject city(Store store, String id) {
        for (Object o : store.list("area", "cities")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    /** The saved sub-area id of each caller (account or session). */
    private static JSONObject saved(Store store) {
        synchronized (store) {
            JSONObject saved = store.area("area").getJSONObject("saved_areas");
            if (saved == null) store.area("area").put("saved_areas", saved = new JSONObject(true));
            return saved;
        }
    }

    private static double coordinate(Call call, String name) {
        try {
            return Double.parseDouble(call.param(name));
        } catch (RuntimeException e) {
            throw new ApiError(40001, name + " is not a coordinate");
        }
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** A copy with pic_url and service_url made absolute on this server. */
    private static JSONObject withUrls(XsbServer server, JSONObject o) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(o);
        copy.put("pic_url", NewsRoutes.url(server, o.getString("pic_url")));
        copy.put("service_url", NewsRoutes.url(server, o.getString("service_url")));
        return copy;
    }

    /** NewsListResponse of the matching articles, newest first, a page after "start". */
    private static JSONObject articles(XsbServer server, Call call, Predicate<JSONObject> match) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : server.store().list("news", "articles")) {
            if (match.test((JSONObject) o)) found.add((JSONObject) o);
        }
        return NewsRoutes.page(server, found, call.param("start"), null);
    }
}
