// Server replacement, detail area: article detail with the caller's like/favourite state, likes,
// favourites, topic groups, comments (list, like, create, delete own) and the JS bridge's file upload.
// Articles come from the news area (store.list("news","articles")); detail.json adds per-article
// extras (video, album, live link, topic groups), the comments and the like/favourite state.
package com.pribevan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DetailRoutes {
    static final int COMMENT_PAGE = 10, MIN_COMMENT = 5, MAX_COMMENT = 200;

    private DetailRoutes() {}

    public static void register(XsbServer server) {
        Store store = server.store();
        server.route("article/detail", call -> {
            JSONObject article = article(store, call.param("id"));
            JSONObject data = new JSONObject(true);
            data.put("article", detail(server, article, call));
            return data;
        });
        server.route("favorite/like", call -> {
            JSONObject article = article(store, call.param("id"));
            synchronized (store) {
                if (toggle(likes(store, "article_likes", article.getString("id")), userKey(call), true))
                    article.put("like_count", Math.max(0, article.getLongValue("like_count")) + 1);
            }
            return null;
        });
        server.route("favorite/collect", call -> {
            String accountId = call.requireAccount().getString("id");
            String id = article(store, call.param("id")).getString("id");
            synchronized (store) {
                toggle(likes(store, "favorites", accountId), id, !"false".equals(call.param("action")));
            }
            return null;
        });
        server.route("article/subject_group_list", call -> {
            String groupId = call.param("group_id");
            for (Object e : store.area("detail").getJSONObject("extras").values()) {
                JSONArray groups = ((JSONObject) e).getJSONArray("subject_groups");
                for (int i = 0; groups != null && i < groups.size(); i++) {
                    JSONObject g = groups.getJSONObject(i);
                    if (!g.getString("group_id").equals(groupId)) continue;
                    JSONArray list = new JSONArray();
                    for (Object id : g.getJSONArray("article_ids")) list.add(listItem(server, article(store, (String) id)));
                    JSONObject data = new JSONObject(true);
                    data.put("article_list", list);
                    data.put("end", true);
                    return data;
                }
            }
            throw new ApiError(40402, "专题分组不存在");
        });
        server.route("comment/list", call -> {
            String articleId = article(store, call.param("channel_article_id")).getString("id");
            String start = call.param("start");
            List<JSONObject> all = comments(store, articleId);
            JSONArray page = new JSONArray();
            for (JSONObject c : all) {
                if (page.size() == COMMENT_PAGE) break;
                if (start == null || start.isEmpty() || c.getLongValue("sort_number") < Long.parseLong(start))
                    page.add(commentView(store, c, call));
            }
            JSONObject data = new JSONObject(true);
            data.put("comment_count", all.size());
            data.put("comment_list", page);
            return data;
        });
        server.route("comment/like", call -> {
            JSONObject c = comment(store, call.param("comment_id"));
            synchronized (store) {
                if (toggle(likes(store, "comment_likes", c.getString("id")), userKey(call), true))
                    c.put("like_count", c.getLongValue("like_count") + 1);
            }
            return null;
        });
        server.route("comment/create", call -> {
            JSONObject account = call.requireAccount();
            String articleId = article(store, call.param("channel_article_id")).getString("id");
            String content = call.param("content", "").trim();
            if (content.length() < MIN_COMMENT || content.length() > MAX_COMMENT)
                throw new ApiError(40001, "评论需" + MIN_COMMENT + "到" + MAX_COMMENT + "个字");
            String parentId = call.param("parent_id");
            if (parentId != null && !parentId.isEmpty()) comment(store, parentId);
            JSONObject c = new JSONObject(true);
            synchronized (store) {
                c.put("id", "c" + store.nextId());
                c.put("channel_article_id", articleId);
                c.put("account_id", account.getString("id"));
                c.put("nick_name", account.getString("nick_name"));
                c.put("portrait_url", account.getString("image_url"));
                c.put("content", content);
                c.put("created_at", System.currentTimeMillis());
                long max = 0;
                for (Object o : store.list("detail", "comments")) max = Math.max(max, ((JSONObject) o).getLongValue("sort_number"));
                c.put("sort_number", String.valueOf(max + 1));
                c.put("like_count", 0);
                if (parentId != null && !parentId.isEmpty()) c.put("parent_id", parentId);
                store.list("detail", "comments").add(c);
            }
            return null;
        });
        server.route("comment/delete", call -> {
            JSONObject account = call.requireAccount();
            JSONObject c = comment(store, call.param("comment_id"));
            if (!account.getString("id").equals(c.getString("account_id")))
                throw new ApiError(40301, "只能删除自己的评论");
            synchronized (store) {
                store.list("detail", "comments").remove(c);
            }
            return null;
        });
        server.route("file/upload", call -> {
            byte[] file = null;
            for (String name : Arrays.asList(call.param("inputName", "file"), "file")) {
                if (file == null) file = call.file(name);
            }
            if (file == null) throw new ApiError(40002, "没有文件");
            JSONObject upload = new JSONObject(true);
            synchronized (store) {
                upload.put("id", store.nextId());
                upload.put("size", file.length);
                upload.put("user_id", call.param("source_user_id"));
                store.list("detail", "uploads").add(upload);
            }
            JSONObject data = new JSONObject(true);
            data.put("url", server.fileUrl("upload_" + upload.getString("id")));
            return data;
        });
    }

    static JSONObject article(Store store, String id) {
        JSONObject a = NewsRoutes.article(store, id);
        if (a == null) throw new ApiError(40401, "稿件不存在");
        return a;
    }

    static JSONObject comment(Store store, String id) {
        JSONObject c = findComment(store, id);
        if (c == null) throw new ApiError(40403, "评论不存在");
        return c;
    }

    /** A stored comment by id, or null. */
    public static JSONObject findComment(Store store, String id) {
        for (Object o : store.list("detail", "comments")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    /** The article's comments, newest (highest sort number) first. */
    static List<JSONObject> comments(Store store, String articleId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : store.list("detail", "comments")) {
            if (articleId.equals(((JSONObject) o).getString("channel_article_id"))) list.add((JSONObject) o);
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("sort_number"), a.getLongValue("sort_number")));
        return list;
    }

    /** Likes count per session for anonymous readers, per account once logged in. */
    static String userKey(Call call) {
        JSONObject account = call.account();
        if (account != null) return "a" + account.getString("id");
        Store.Session s = call.session();
        return s == null ? "anonymous" : "s" + s.id;
    }

    static JSONArray likes(Store store, String key, String owner) {
        JSONObject map = store.area("detail").getJSONObject(key);
        if (map == null) store.area("detail").put(key, map = new JSONObject());
        JSONArray list = map.getJSONArray(owner);
        if (list == null) map.put(owner, list = new JSONArray());
        return list;
    }

    /** Puts value in or out of the set; true if the set changed. */
    static boolean toggle(JSONArray set, String value, boolean in) {
        if (in == set.contains(value)) return false;
        if (in) set.add(value); else set.remove(value);
        return true;
    }

    static JSONObject listItem(XsbServer server, JSONObject article) {
        JSONObject item = new JSONObject(true);
        item.putAll(article);
        item.remove("content");
        JSONArray pics = new JSONArray();
        for (Object p : article.getJSONArray("list_pics") == null ? new JSONArray() : article.getJSONArray("list_pics")) pics.add(NewsRoutes.url(server, (String) p));
        item.put("list_pics", pics);
        JSONArray channels = article.getJSONArray("channel_ids");
        if (channels != null && !channels.isEmpty()) item.put("channel_id", channels.getString(0));
        return item;
    }

    static JSONObject detail(XsbServer server, JSONObject article, Call call) {
        Store store = server.store();
        String id = article.getString("id");
        JSONObject d = listItem(server, article);
        d.put("content", article.getString("content").replace("\"/files/", "\"" + server.fileUrl("")));
        d.put("content_js_list", Arrays.asList(server.fileUrl("news_detail.js")));
        JSONObject extra = store.area("detail").getJSONObject("extras").getJSONObject(id);
        if (extra != null) d.putAll(extra);
        for (String k : Arrays.asList("live_url", "video_url", "web_link")) d.put(k, NewsRoutes.url(server, d.getString(k)));
        JSONArray album = d.getJSONArray("album_image_list");
        for (int i = 0; album != null && i < album.size(); i++) {
            JSONObject p = new JSONObject(album.getJSONObject(i));
            p.put("image_url", NewsRoutes.url(server, p.getString("image_url")));
            album.set(i, p);
        }
        d.put("url", server.fileUrl("article_" + id + ".html"));
        d.put("comment_level", 1);
        d.put("like_enabled", true);
        d.put("support_share", true);
        d.put("like_count", Math.max(0, article.getLongValue("like_count")));
        d.put("liked", likes(store, "article_likes", id).contains(userKey(call)));
        JSONObject account = call.account();
        d.put("followed", account != null && likes(store, "favorites", account.getString("id")).contains(id));
        List<JSONObject> comments = comments(store, id);
        d.put("comment_count", comments.size());
        JSONArray hot = new JSONArray();
        for (JSONObject c : comments) if (hot.size() < 3) hot.add(commentView(store, c, call));
        d.put("hot_comments", hot);
        JSONArray related = new JSONArray();
        for (Object o : store.list("news", "articles")) {
            JSONObject a = (JSONObject) o;
            if (related.size() < 3 && !id.equals(a.getString("id")) && a.getIntValue("doc_type") == 2
                    && a.getJSONArray("channel_ids") != null && a.getJSONArray("channel_ids").contains(d.getString("channel_id")))
                related.add(listItem(server, a));
        }
        d.put("related_news", related);
        return d;
    }

    /** A comment as the caller sees it: own and liked flags, the parent comment's fields. */
    static JSONObject commentView(Store store, JSONObject c, Call call) {
        JSONObject v = new JSONObject(true);
        v.putAll(c);
        JSONObject account = call.account();
        v.put("own", account != null && account.getString("id").equals(c.getString("account_id")));
        v.put("liked", likes(store, "comment_likes", c.getString("id")).contains(userKey(call)));
        String parentId = c.getString("parent_id");
        if (parentId != null) {
            JSONObject p = findComment(store, parentId);
            if (p == null) {
                v.put("parent_status", 3);
            } else {
                v.put("parent_nick_name", p.getString("nick_name"));
                v.put("parent_content", p.getString("content"));
                v.put("parent_account_id", p.getString("account_id"));
            }
        }
        return v;
    }
}
