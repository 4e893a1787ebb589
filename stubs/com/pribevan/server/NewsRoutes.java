// Server replacement (stands in for the app's API server, which can't be had here): the news tab's
// channels and channel lists, and the news search, computed from stubs/server-data/news.json.
// app_nav/list: the caller's channels {focus, unFocus} (NewsTabResponse): the order saved by
// app_nav/update_by_user for the logged-in account (or else the session), else the seed's
// "subscribed" channels; channels the saved order doesn't name join their default group at the end.
// article/channel_list (channel_id) and article/channel_list_by_code (channel_code): NewsListResponse,
// newest first by sort_number, PAGE articles a page after "start" (the last sort_number shown), the
// channel's focus articles as focus_list on the first page. hot_word/list, article/search/suggestion
// and article/search match the keyword against the articles' titles and summaries.
package com.pribevan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class NewsRoutes {
    /** Articles per page of a channel list (the app asks for more while a page is full). */
    public static final int PAGE = 20;
    /** Results per page of a search when the request names no size. */
    public static final int SEARCH_PAGE = 10;
    /** Route of each doc type (NewsDocType paths), for the focus pictures' links. */
    private static final String[] DOC_ROUTES = {null, null, "NewsDetailActivity", "NewsDetailWebActivity",
            "NewsDetailPhotoActivity", "NewsDetailTopicActivity", "NewsDetailTopic", "NewsDetailActivityPage",
            "NewsDetailLive", "NewsDetailVideoActivity"};

    private NewsRoutes() {
    }

    public static void register(XsbServer server) {
        Store store = server.store();
        server.route("app_nav/list", call -> navs(server, userKey(call)));
        server.route("app_nav/update_by_user", call -> {
            List<String> focus = ids(call.param("subscribe_ids"));
            List<String> unFocus = ids(call.param("cancel_ids"));
            for (String id : concat(focus, unFocus)) {
                if (channel(store, id) == null) throw new ApiError(40401, "no such channel: " + id);
            }
            JSONObject saved = new JSONObject(true);
            saved.put("focus", focus);
            saved.put("unFocus", unFocus);
            synchronized (store) {
                JSONObject userNavs = store.area("news").getJSONObject("user_navs");
                if (userNavs == null) store.area("news").put("user_navs", userNavs = new JSONObject(true));
                userNavs.put(userKey(call), saved);
            }
            return null;
        });
        server.route("article/channel_list", call -> channelList(server, channel(store, call.param("channel_id")), call.param("start")));
        server.route("article/channel_list_by_code", call -> {
            JSONObject found = null;
            for (Object o : store.list("news", "channels")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("code").equals(call.param("channel_code"))
                        || c.getString("nav_parameter").equals(call.param("channel_code"))) found = c;
            }
            return channelList(server, found, call.param("start"));
        });
        server.route("hot_word/list", call -> {
            JSONArray words = new JSONArray();
            for (Object w : store.list("news", "hot_words")) {
                JSONObject word = new JSONObject(true);
                word.put("content", w);
                words.add(word);
            }
            JSONObject data = new JSONObject(true);
            data.put("hot_word_list", words);
            return data;
        });
        server.route("article/search/suggestion", call -> {
            JSONArray suggestions = new JSONArray();
            for (JSONObject a : search(store, keyword(call))) {
                if (suggestions.size() < 8) suggestions.add(a.getString("doc_title"));
            }
            JSONObject data = new JSONObject(true);
            data.put("suggestions", suggestions);
            return data;
        });
        server.route("article/search", call -> {
            List<JSONObject> found = search(store, keyword(call));
            int from = Math.max(0, call.intParam("from", 0));
            int size = call.intParam("size", SEARCH_PAGE);
            JSONArray page = new JSONArray();
            for (int i = from; i < found.size() && i < from + size; i++) {
                page.add(listItem(server, found.get(i), null));
            }
            JSONObject data = new JSONObject(true);
            data.put("article_list", page);
            data.put("end", from + size >= found.size());
            data.put("time_stamp", call.param("time_stamp", String.valueOf(System.currentTimeMillis())));
            return data;
        });
    }

    /** The article as a NewsBean of a list: pictures made absolute on this server, counts as text. */
    public static JSONObject listItem(XsbServer server, JSONObject article, JSONObject channel) {
        JSONObject item = new JSONObject(true);
        item.putAll(article);
        item.remove("content");
        item.remove("column");
        item.remove("focus");
        JSONArray ids = article.getJSONArray("channel_ids");
        String channelId = channel != null ? channel.getString("id") : ids == null || ids.isEmpty() ? null : ids.getString(0);
        JSONObject ch = channel != null ? channel : channel(server.store(), channelId);
        item.put("channel_id", channelId);
        item.put("channel_name", ch == null ? null : ch.getString("name"));
        item.put("sort_number", article.getString("sort_number"));
        JSONArray pics = new JSONArray();
        for (Object p : article.getJSONArray("list_pics") == null ? new JSONArray() : article.getJSONArray("list_pics")) {
            pics.add(url(server, (String) p));
        }
        item.put("list_pics", pics);
        item.put("web_link", url(server, article.getString("web_link")));
        item.put("url", url(server, article.getString("web_link")));
        item.put("read_count_general", article.getLong("read_count") + " reads");
        item.put("comment_count_general", article.getLongValue("comment_count") > 0 ? article.getLong("comment_count") + " comments" : null);
        item.put("like_count_general", article.getLongValue("like_count") > 0 ? article.getLong("like_count") + " likes" : null);
        JSONArray column = article.getJSONArray("column");
        if (column != null) {
            JSONArray topics = new JSONArray();
            for (Object id : column) {
                JSONObject a = article(server.store(), (String) id);
                if (a != null) topics.add(listItem(server, a, null));
            }
            item.put("column_news_list", topics);
        }
        return item;
    }

    /** A stored article by id, or null. */
    public static JSONObject article(Store store, String id) {
        for (Object o : store.list("news", "articles")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    /** A file name of the seed made an absolute URL of this server; absolute URLs and null stay. */
    public static String url(XsbServer server, String name) {
        return name == null || name.isEmpty() || name.contains("://") ? name : server.fileUrl(name);
    }

    private static JSONObject navs(XsbServer server, String key) {
        Store store = server.store();
        List<String> focus = new ArrayList<>();
        List<String> unFocus = new ArrayList<>();
        JSONObject userNavs = store.area("news").getJSONObject("user_navs");
        JSONObject saved = userNavs == null ? null : userNavs.getJSONObject(key);
        if (saved != null) {
            focus.addAll(saved.getJSONArray("focus").toJavaList(String.class));
            unFocus.addAll(saved.getJSONArray("unFocus").toJavaList(String.class));
        }
        for (Object o : store.list("news", "channels")) {
            JSONObject c = (JSONObject) o;
            String id = c.getString("id");
            if (!focus.contains(id) && !unFocus.contains(id)) {
                (c.getBooleanValue("subscribed") ? focus : unFocus).add(id);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("focus", tabs(server, focus));
        data.put("unFocus", tabs(server, unFocus));
        return data;
    }

    private static JSONArray tabs(XsbServer server, List<String> ids) {
        JSONArray tabs = new JSONArray();
        for (String id : ids) {
            JSONObject c = channel(server.store(), id);
            if (c != null) tabs.add(tab(server, c));
        }
        return tabs;
    }

    /** The channel as the app's NewsTab bean reads it. */
    private static JSONObject tab(XsbServer server, JSONObject c) {
        JSONObject tab = new JSONObject(true);
        for (String k : Arrays.asList("id", "name", "nav_type", "code", "tab_type", "enabled", "collapsed")) {
            tab.put(k, c.get(k));
        }
        tab.put("nav_parameter", "link".equals(c.getString("nav_type")) ? url(server, c.getString("nav_parameter")) : c.getString("nav_parameter"));
        return tab;
    }

    private static JSONObject channelList(XsbServer server, JSONObject channel, String start) {
        if (channel == null || "link".equals(channel.getString("nav_type"))) {
            throw new ApiError(40401, "no such channel");
        }
        List<JSONObject> articles = new ArrayList<>();
        for (Object o : server.store().list("news", "articles")) {
            JSONObject a = (JSONObject) o;
            JSONArray ids = a.getJSONArray("channel_ids");
            if (channel.getBooleanValue("all") || ids != null && ids.contains(channel.getString("id"))) articles.add(a);
        }
        JSONObject data = page(server, articles, start, channel);
        boolean first = start == null || start.isEmpty();
        JSONArray focus = new JSONArray();
        for (JSONObject a : articles) {
            if (first && a.getBooleanValue("focus")) focus.add(banner(server, a, channel));
        }
        data.put("channel", tab(server, channel));
        data.put("focus_list", first ? focus : null);
        return data;
    }

    /** NewsListResponse of the articles, newest first: a page of those before "start" (a sort_number). */
    static JSONObject page(XsbServer server, List<JSONObject> articles, String start, JSONObject channel) {
        articles.sort((a, b) -> Long.compare(b.getLongValue("sort_number"), a.getLongValue("sort_number")));
        long after = start == null || start.isEmpty() ? Long.MAX_VALUE : Long.parseLong(start);
        JSONArray page = new JSONArray();
        int left = 0;
        for (JSONObject a : articles) {
            if (a.getLongValue("sort_number") >= after) continue;
            if (page.size() < PAGE) page.add(listItem(server, a, channel));
            else left++;
        }
        JSONObject data = new JSONObject(true);
        data.put("article_list", page);
        data.put("end", left == 0);
        data.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        return data;
    }

    private static JSONObject banner(XsbServer server, JSONObject a, JSONObject channel) {
        JSONObject b = new JSONObject(true);
        b.put("id", a.getString("id"));
        b.put("mlf_id", a.getString("mlf_id"));
        b.put("title", a.getString("doc_title"));
        b.put("channel_id", channel.getString("id"));
        b.put("channel_name", channel.getString("name"));
        b.put("tag", a.getString("list_tag"));
        JSONArray pics = a.getJSONArray("list_pics");
        b.put("image_url", pics == null || pics.isEmpty() ? null : url(server, pics.getString(0)));
        int type = a.getIntValue("doc_type");
        b.put("url", type < DOC_ROUTES.length && DOC_ROUTES[type] != null
                ? "xsb://route/" + DOC_ROUTES[type] + "?id=" + a.getString("id") : null);
        return b;
    }

    private static List<JSONObject> search(Store store, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store.list("news", "articles")) {
            JSONObject a = (JSONObject) o;
            String text = (a.getString("doc_title") + " " + a.getString("summary")).toLowerCase(Locale.ROOT);
            if (text.contains(k)) found.add(a);
        }
        found.sort((a, b) -> Long.compare(b.getLongValue("sort_number"), a.getLongValue("sort_number")));
        return found;
    }

    private static String keyword(Call call) {
        String keyword = call.param("keyword", "").trim();
        if (keyword.isEmpty()) throw new ApiError(40001, "keyword is empty");
        return keyword;
    }

    private static JSONObject channel(Store store, String id) {
        for (Object o : store.list("news", "channels")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    static String userKey(Call call) {
        JSONObject account = call.account();
        if (account != null) return "account:" + account.getString("id");
        return call.session() != null ? "session:" + call.session().id : "guest";
    }

    private static List<String> ids(String joined) {
        Set<String> ids = new LinkedHashSet<>();
        if (joined != null) {
            for (String id : joined.split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
        }
        return new ArrayList<>(ids);
    }

    private static List<String> concat(List<String> a, List<String> b) {
        List<String> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }
}
