// Server replacement: the Mine area's paths (MineApi), answered from the logged-in account (core accounts) and
// stubs/server-data/mine.json: feature switches, portraits, per-account profiles (grade, first login, when the
// replies/notices were last read), other users, notices; tip-offs and feedback are added at run time. Comments,
// comment likes, favourites and uploads live in the detail area (DetailRoutes answers comment/like,
// comment/delete, favorite/collect and file/upload), articles in the news area; mine.json's "comments" and
// "favorites" seeds join the detail area's at start. Lists page by "size" and the cursor "start" (sort_number or
// push_time of the last item seen, newest first). The points mall (mall/index, opened in the in-app browser) is an
// HTML page with the points of the account of its session_id, or one that asks to log in.
package com.pribevan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public final class MineRoutes {
    private static final String AREA = "mine", DETAIL = "detail";

    private MineRoutes() {
    }

    public static void register(XsbServer server) {
        Store store = server.store();
        JSONObject mine = store.area(AREA);
        store.list(DETAIL, "comments").addAll(store.list(AREA, "comments"));
        JSONObject favorites = store.area(DETAIL).getJSONObject("favorites");
        if (favorites == null) {
            store.area(DETAIL).put("favorites", favorites = new JSONObject());
        }
        if (mine.getJSONObject("favorites") != null) {
            favorites.putAll(mine.getJSONObject("favorites"));
        }

        server.route("app_feature_switch/list", call -> obj("app_feature", store.area(AREA).getJSONObject("feature_switch")));

        server.route("user_mumber/account_detail", call -> {
            JSONObject account = call.requireAccount();
            JSONObject profile = profile(store, account);
            JSONObject rst = CoreRoutes.publicAccount(account);
            rst.put("total_integral", account.getIntValue("total_score"));
            rst.put("grade_name", profile.getString("grade_name"));
            rst.put("download_link", store.area("account").getString("download_link"));
            String me = account.getString("id");
            long notices = newest(store.list(AREA, "notices"), o -> me.equals(o.getString("account_id")), "push_time");
            long replies = newest(store.list(DETAIL, "comments"), o -> me.equals(parentAuthor(store, o)), "created_at");
            rst.put("dynamic_new_message_flag", notices > profile.getLongValue("notice_read_at") ? 2
                    : replies > profile.getLongValue("reply_read_at") ? 1 : 0);
            return obj("rst", rst);
        });

        server.route("mall/index", call -> {
            Store.Session s = store.session(call.param("session_id"));
            JSONObject account = s == null || s.anonymous ? null : store.account(s.accountId);
            return new XsbServer.Html("<html><head><meta charset=\"utf-8\"><title>积分商城</title></head><body><h3>积分商城</h3><p>"
                    + (account == null ? "请先登录" : "我的积分 " + account.getIntValue("total_score")) + "</p></body></html>");
        });

        server.route("zbtxz/first_login", call -> {
            JSONObject account = call.requireAccount();
            return obj("first_login", profile(store, account).getBooleanValue("first_login") && account.getString("ref_user_code") == null);
        });

        server.route("account/portrait_list", call -> {
            JSONObject account = call.account();
            JSONArray list = new JSONArray();
            for (Object o : store.list(AREA, "portraits")) {
                JSONObject p = portrait(server, (JSONObject) o);
                p.put("default_flag", account != null && p.getString("image_url").equals(account.getString("image_url")));
                list.add(p);
            }
            return obj("portrait_list", list);
        });

        server.route("account/update_portrait", call -> {
            JSONObject account = call.requireAccount();
            JSONObject p = find(store.list(AREA, "portraits"), "id", call.param("portrait_id"));
            if (p == null) {
                throw new ApiError(50404, "头像不存在");
            }
            account.put("image_url", portrait(server, p).getString("image_url"));
            return null;
        });

        server.route("account/update_nick_name", call -> {
            JSONObject account = call.requireAccount();
            String nick = call.param("nick_name", "").trim();
            if (nick.isEmpty() || nick.length() > 20) {
                throw new ApiError(50001, "昵称须为1到20个字");
            }
            for (Object o : store.list("core", "accounts")) {
                JSONObject other = (JSONObject) o;
                if (nick.equals(other.getString("nick_name")) && !other.getString("id").equals(account.getString("id"))) {
                    throw new ApiError(50002, "昵称已被使用");
                }
            }
            account.put("nick_name", nick);
            return null;
        });

        server.route("account/update_ref_code", call -> {
            JSONObject account = call.requireAccount();
            String code = call.param("ref_code", "").trim();
            JSONObject inviter = find(store.list("core", "accounts"), "ref_code", code);
            if (inviter == null) {
                inviter = find(store.list(AREA, "users"), "ref_code", code);
            }
            if (inviter == null) {
                throw new ApiError(50003, "邀请码无效");
            }
            if (inviter.getString("id").equals(account.getString("id"))) {
                throw new ApiError(50004, "不能填写自己的邀请码");
            }
            if (account.getString("ref_user_code") != null) {
                throw new ApiError(50005, "已填写过邀请码");
            }
            account.put("ref_user_code", code);
            account.put("ref_user_nick_name", inviter.getString("nick_name"));
            JSONObject data = obj("ref_user_code", code);
            data.put("ref_user_nick_name", inviter.getString("nick_name"));
            return data;
        });

        server.route("account_comment/comment_list", call -> {
            String me = call.requireAccount().getString("id");
            return obj("comment_list", page(call, store.list(DETAIL, "comments"), o -> me.equals(o.getString("account_id")),
                    "sort_number", o -> comment(server, o, me)));
        });

        server.route("account_dynamic/dynamic_list", call -> {
            JSONObject account = call.requireAccount();
            String me = account.getString("id");
            if (call.param("start") == null) {
                profile(store, account).put("reply_read_at", System.currentTimeMillis());
            }
            return obj("comment_list", page(call, store.list(DETAIL, "comments"), o -> me.equals(parentAuthor(store, o)),
                    "sort_number", o -> comment(server, o, me)));
        });

        server.route("favorite/collect_list", call -> favourites(server, call, false));
        server.route("favorite/collect_activity_list", call -> favourites(server, call, true));

        server.route("account_dynamic/dynamic_notice", call -> {
            JSONObject account = call.requireAccount();
            String me = account.getString("id");
            if (call.param("start") == null) {
                profile(store, account).put("notice_read_at", System.currentTimeMillis());
            }
            return obj("notice_list", page(call, store.list(AREA, "notices"), o -> me.equals(o.getString("account_id")),
                    "push_time", o -> {
                        JSONObject dto = obj("id", o.getLongValue("id"));
                        dto.put("push_time", o.getLongValue("push_time"));
                        dto.put("content", o.getString("content"));
                        return obj("account_notice_dto", dto);
                    }));
        });

        server.route("account_dynamic/delete", call -> {
            String me = call.requireAccount().getString("id");
            JSONObject n = find(store.list(AREA, "notices"), "id", call.param("id"));
            if (n == null || !me.equals(n.getString("account_id"))) {
                throw new ApiError(50404, "通知不存在");
            }
            store.list(AREA, "notices").remove(n);
            return null;
        });

        server.route("account/add_revelation", call -> {
            JSONObject account = call.requireAccount();
            JSONObject r = post(server, call, account);
            if (isEmpty(call.param("contact")) || isEmpty(call.param("phone"))) {
                throw new ApiError(50007, "请填写联系人和联系电话");
            }
            r.put("contact", call.param("contact"));
            r.put("phone", call.param("phone"));
            store.list(AREA, "revelations").add(r);
            return null;
        });

        server.route("account/add_suggest", call -> {
            store.list(AREA, "suggestions").add(post(server, call, call.account()));
            return null;
        });
    }

    /** A tip-off or feedback from the request: content, and photos that must have been uploaded first. */
    private static JSONObject post(XsbServer server, Call call, JSONObject account) {
        Store store = server.store();
        String content = call.param("content");
        if (isEmpty(content)) {
            throw new ApiError(50007, "内容不能为空");
        }
        JSONArray images = new JSONArray();
        if (!isEmpty(call.param("img_list"))) {
            for (String url : call.param("img_list").split(",")) {
                if (!uploaded(server, url)) {
                    throw new ApiError(50008, "图片未上传: " + url);
                }
                images.add(url);
            }
        }
        JSONObject r = obj("id", store.nextId());
        r.put("account_id", account == null ? null : account.getString("id"));
        r.put("content", content);
        r.put("img_list", images);
        r.put("created_at", System.currentTimeMillis());
        return r;
    }

    /** The account's favourite articles (DetailRoutes' "favorites"): activities (doc type 7) or the others. */
    private static Object favourites(XsbServer server, Call call, boolean activities) {
        JSONArray ids = server.store().area(DETAIL).getJSONObject("favorites").getJSONArray(call.requireAccount().getString("id"));
        return obj("collection_list", page(call, server.store().list("news", "articles"),
                o -> ids != null && ids.contains(o.getString("id")) && (o.getIntValue("doc_type") == 7) == activities,
                "sort_number", o -> {
                    JSONObject bean = new JSONObject(true);
                    bean.putAll(o);
                    bean.remove("content");
                    JSONArray pics = new JSONArray();
                    for (Object pic : o.getJSONArray("list_pics") == null ? new JSONArray() : o.getJSONArray("list_pics")) {
                        pics.add(server.fileUrl((String) pic));
                    }
                    bean.put("list_pics", pics);
                    return bean;
                }));
    }

    /** Whether url is one DetailRoutes handed out for an upload. */
    private static boolean uploaded(XsbServer server, String url) {
        for (Object o : server.store().list(DETAIL, "uploads")) {
            if (url.equals(server.fileUrl("upload_" + ((JSONObject) o).getString("id")))) {
                return true;
            }
        }
        return false;
    }

    /** The items that match, newest first by key, after the cursor "start", at most "size" of them. */
    private static JSONArray page(Call call, JSONArray all, Predicate<JSONObject> match, String key,
                                  java.util.function.Function<JSONObject, JSONObject> out) {
        long start = call.param("start") == null ? Long.MAX_VALUE : Long.parseLong(call.param("start"));
        int size = call.intParam("size", 20);
        List<JSONObject> items = new ArrayList<>();
        for (Object o : all) {
            JSONObject item = (JSONObject) o;
            if (match.test(item) && item.getLongValue(key) < start) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue(key)).reversed());
        JSONArray result = new JSONArray();
        for (JSONObject item : items.subList(0, Math.min(size, items.size()))) {
            result.add(out.apply(item));
        }
        return result;
    }

    /** A comment as MineCommentBean reads it, seen by account me, with its article's title, link and picture. */
    private static JSONObject comment(XsbServer server, JSONObject c, String me) {
        Store store = server.store();
        JSONObject bean = new JSONObject(true);
        bean.putAll(c);
        bean.put("own", me.equals(c.getString("account_id")));
        JSONArray likes = store.area(DETAIL).getJSONObject("comment_likes") == null ? null
                : store.area(DETAIL).getJSONObject("comment_likes").getJSONArray(c.getString("id"));
        bean.put("liked", likes != null && likes.contains("a" + me));
        JSONObject article = NewsRoutes.article(store, c.getString("channel_article_id"));
        if (article == null) {
            bean.remove("channel_article_id");
        } else {
            bean.put("title", article.getString("doc_title"));
            bean.put("mlf_id", article.getLongValue("mlf_id"));
            bean.put("url", server.fileUrl("article_" + article.getString("id") + ".html"));
            JSONArray pics = article.getJSONArray("list_pics");
            bean.put("list_pic", pics == null || pics.isEmpty() ? null : server.fileUrl(pics.getString(0)));
        }
        JSONObject parent = find(store.list(DETAIL, "comments"), "id", c.getString("parent_id"));
        if (c.getString("parent_id") != null) {
            bean.put("parent_status", parent == null ? 3 : 0);
            bean.put("parent_content", parent == null ? null : parent.getString("content"));
            bean.put("parent_account_id", parent == null ? null : parent.getString("account_id"));
            bean.put("parent_nick_name", parent == null ? null : parent.getString("nick_name"));
        }
        return bean;
    }

    private static String parentAuthor(Store store, JSONObject c) {
        JSONObject parent = find(store.list(DETAIL, "comments"), "id", c.getString("parent_id"));
        return parent == null || parent.getString("account_id").equals(c.getString("account_id")) ? null : parent.getString("account_id");
    }

    private static long newest(JSONArray list, Predicate<JSONObject> match, String key) {
        long newest = 0;
        for (Object o : list) {
            if (match.test((JSONObject) o)) {
                newest = Math.max(newest, ((JSONObject) o).getLongValue(key));
            }
        }
        return newest;
    }

    /** The account's Mine profile, created (first login, no grade) when it has none yet. */
    private static JSONObject profile(Store store, JSONObject account) {
        JSONObject profiles = store.area(AREA).getJSONObject("profiles");
        if (profiles == null) {
            profiles = new JSONObject(true);
            store.area(AREA).put("profiles", profiles);
        }
        JSONObject p = profiles.getJSONObject(account.getString("id"));
        if (p == null) {
            p = obj("first_login", true);
            profiles.put(account.getString("id"), p);
        }
        return p;
    }

    private static JSONObject portrait(XsbServer server, JSONObject p) {
        JSONObject out = obj("id", p.getLongValue("id"));
        out.put("image_url", server.fileUrl(p.getString("image")));
        return out;
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Object o : list) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
