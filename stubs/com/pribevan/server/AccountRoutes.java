// Server replacement (stands in for the app's API server, which can't be had here): accounts.
// App paths: zbtxz/login (one-time sign-in code -> logged-in session), zbtxz/get_access_token,
// zbtxz/multi_account_detail and zbtxz/account_merge (phone owned by another account, code 100012),
// zbtxz/logout, account/agreement, account/copyright, account/copyright_info.
// It also plays the sign-in service behind the passport/account SDK stand-ins (stubs/com/zjrb):
// "passport/..." paths for phone check, SMS codes, image captchas, SMS/password/third-party sign-in,
// password reset, account detail, bind phone and unbind third party. Accounts live in the core
// store ("core"/"accounts", password included); the rest in stubs/server-data/account.json.
package com.pribevan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Iterator;
import javax.imageio.ImageIO;

public final class AccountRoutes {
    /** SMS sends to one phone, and wrong passwords for one phone, allowed before an image captcha is asked for. */
    public static final int FREE_TRIES = 3;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] THIRD_NAMES = {"", "微信", "QQ", "微博"};

    private AccountRoutes() {
    }

    public static void register(XsbServer server) {
        final Store store = server.store();
        final JSONObject area = store.area("account");
        for (Object seed : store.list("account", "seed_accounts")) {
            if (store.account(((JSONObject) seed).getString("id")) == null) store.list("core", "accounts").add(seed);
        }

        // ---- sign-in service (passport SDK stand-in) ----
        server.route("passport/check_phone", call -> {
            JSONObject data = new JSONObject();
            data.put("registered", byPhone(store, call.param("phone")) != null);
            return data;
        });
        server.route("passport/captcha", call -> {
            String text = digits(4);
            String id = store.nextId();
            synchronized (area) {
                map(area, "captchas").put(id, text);
            }
            JSONObject data = new JSONObject();
            data.put("captcha_id", id);
            data.put("image", Base64.getEncoder().encodeToString(captchaPng(text)));
            return data;
        });
        server.route("passport/send_sms", call -> {
            String phone = call.param("phone", "");
            if (!phone.matches("1[0-9]{10}")) throw new ApiError(200001, "手机号格式错误");
            synchronized (area) {
                JSONObject sends = map(area, "sms_sends");
                if (sends.getIntValue(phone) >= FREE_TRIES) checkCaptcha(area, call);
                sends.put(phone, sends.getIntValue(phone) + 1);
                String code = digits(6);
                map(area, "sms_codes").put(phone, code);
                JSONObject data = new JSONObject();
                data.put("sms_code", code);
                return data;
            }
        });
        server.route("passport/verify_sms", call -> {
            synchronized (area) {
                checkSms(area, call.param("phone"), call.param("sms"), false);
            }
            return null;
        });
        server.route("passport/login_sms", call -> {
            String phone = call.param("phone");
            synchronized (area) {
                checkSms(area, phone, call.param("sms"), true);
                JSONObject account = byPhone(store, phone);
                if (account == null) account = newAccount(store, phone, "用户" + phone.substring(phone.length() - 4));
                return authCode(store, area, account);
            }
        });
        server.route("passport/login_password", call -> {
            String phone = call.param("phone", "");
            synchronized (area) {
                JSONObject failures = map(area, "password_failures");
                if (failures.getIntValue(phone) >= FREE_TRIES) checkCaptcha(area, call);
                JSONObject account = byPhone(store, phone);
                if (account != null && store.list("account", "reset_required").contains(account.getString("id"))) {
                    throw new ApiError(100014, "请重置密码后登录");
                }
                if (account == null || !call.param("password", "").equals(account.getString("password"))) {
                    failures.put(phone, failures.getIntValue(phone) + 1);
                    throw new ApiError(100004, "账号或密码错误");
                }
                failures.remove(phone);
                return authCode(store, area, account);
            }
        });
        server.route("passport/login_third", call -> {
            int type = call.intParam("type", 0);
            String uid = call.param("uid");
            if (type < 1 || type > 3 || uid == null) throw new ApiError(100002, "授权信息无效");
            synchronized (area) {
                JSONObject account = null;
                for (Object o : store.list("account", "third_bindings")) {
                    JSONObject b = (JSONObject) o;
                    if (b.getIntValue("type") == type && uid.equals(b.getString("uid"))) account = store.account(b.getString("account_id"));
                }
                if (account == null) {
                    account = newAccount(store, "", THIRD_NAMES[type] + "用户");
                    JSONObject binding = new JSONObject(true);
                    binding.put("id", Integer.parseInt(store.nextId()));
                    binding.put("account_id", account.getString("id"));
                    binding.put("type", type);
                    binding.put("uid", uid);
                    store.list("account", "third_bindings").add(binding);
                }
                return authCode(store, area, account);
            }
        });
        server.route("passport/reset_password", call -> {
            String phone = call.param("phone");
            String password = call.param("password", "");
            synchronized (area) {
                JSONObject account = byPhone(store, phone);
                if (account == null) throw new ApiError(100005, "该手机号尚未注册");
                if (password.length() < 6 || password.length() > 15) throw new ApiError(100003, "密码须为6-15位");
                checkSms(area, phone, call.param("sms"), true);
                account.put("password", password);
                store.list("account", "reset_required").remove(account.getString("id"));
                map(area, "password_failures").remove(phone);
            }
            return null;
        });

        // ---- account service (account SDK stand-in), by access token ----
        server.route("passport/account_detail", call -> {
            synchronized (area) {
                JSONObject account = byToken(store, area, call.param("access_token"));
                JSONObject data = new JSONObject(true);
                String phone = account.getString("phone_number");
                data.put("phone_number", phone == null ? "" : phone);
                data.put("phone_bound", phone != null && !phone.isEmpty());
                JSONArray thirds = new JSONArray();
                for (Object o : store.list("account", "third_bindings")) {
                    JSONObject b = (JSONObject) o;
                    if (!account.getString("id").equals(b.getString("account_id"))) continue;
                    JSONObject third = new JSONObject(true);
                    third.put("id", b.getIntValue("id"));
                    third.put("type", b.getIntValue("type"));
                    third.put("name", THIRD_NAMES[b.getIntValue("type")]);
                    thirds.add(third);
                }
                data.put("third_accounts", thirds);
                return data;
            }
        });
        server.route("passport/unbind_third", call -> {
            synchronized (area) {
                JSONObject account = byToken(store, area, call.param("access_token"));
                for (Iterator<Object> it = store.list("account", "third_bindings").iterator(); it.hasNext(); ) {
                    JSONObject b = (JSONObject) it.next();
                    if (b.getIntValue("id") == call.intParam("id", -1) && account.getString("id").equals(b.getString("account_id"))) {
                        it.remove();
                        return null;
                    }
                }
                throw new ApiError(100011, "未找到该绑定");
            }
        });
        server.route("passport/bind_phone", call -> {
            String phone = call.param("phone");
            synchronized (area) {
                JSONObject account = byToken(store, area, call.param("access_token"));
                checkSms(area, phone, call.param("sms"), true);
                JSONObject owner = byPhone(store, phone);
                if (owner != null && owner != account) {
                    String own = account.getString("phone_number");
                    if (own != null && !own.isEmpty()) throw new ApiError(100006, "该手机号已绑定其他账号");
                    // The caller proved the phone: it may merge the two accounts.
                    map(area, "merges").put(account.getString("id"), owner.getString("id"));
                    throw new ApiError(100012, "该手机号已注册，是否合并账号");
                }
                account.put("phone_number", phone);
                account.put("mobile", phone);
            }
            return null;
        });

        // ---- app server ----
        server.route("zbtxz/login", call -> {
            synchronized (area) {
                String accountId = (String) map(area, "auth_codes").remove(call.param("code", ""));
                JSONObject account = store.account(accountId);
                if (account == null) throw new ApiError(100001, "登录失败，请重新登录");
                Store.Session s = call.session() != null ? call.session() : store.newSession(call.header("X-DEVICE-ID"));
                store.login(s, accountId);
                JSONObject data = loggedIn(account, s);
                data.put("download_link", area.getString("download_link"));
                return data;
            }
        });
        server.route("zbtxz/get_access_token", call -> {
            JSONObject account = call.requireAccount();
            String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
            synchronized (area) {
                map(area, "access_tokens").put(token, account.getString("id"));
            }
            JSONObject data = new JSONObject();
            data.put("access_token", token);
            return data;
        });
        server.route("zbtxz/multi_account_detail", call -> {
            synchronized (area) {
                JSONObject current = byToken(store, area, call.param("auth_token"));
                JSONObject candidate = byPhone(store, call.param("auth_uid"));
                if (candidate == null || candidate == current) throw new ApiError(100013, "没有可合并的账号");
                JSONObject data = new JSONObject(true);
                data.put("current_account", mergeInfo(store, current));
                data.put("candidate_account", mergeInfo(store, candidate));
                return data;
            }
        });
        server.route("zbtxz/account_merge", call -> {
            JSONObject self = call.requireAccount();
            String kept = call.param("selected_account_id");
            String gone = call.param("unselected_account_id");
            synchronized (area) {
                String owner = map(area, "merges").getString(self.getString("id"));
                boolean pair = owner != null && (self.getString("id").equals(kept) && owner.equals(gone)
                        || self.getString("id").equals(gone) && owner.equals(kept));
                if (!pair) throw new ApiError(100015, "无法合并这两个账号");
                map(area, "merges").remove(self.getString("id"));
                JSONObject keep = store.account(kept);
                JSONObject drop = store.account(gone);
                String phone = keep.getString("phone_number");
                if (phone == null || phone.isEmpty()) {
                    keep.put("phone_number", drop.getString("phone_number"));
                    keep.put("mobile", drop.getString("phone_number"));
                }
                keep.put("total_score", keep.getLongValue("total_score") + drop.getLongValue("total_score"));
                for (Object o : store.list("account", "third_bindings")) {
                    JSONObject b = (JSONObject) o;
                    if (gone.equals(b.getString("account_id"))) b.put("account_id", kept);
                }
                store.list("core", "accounts").remove(drop);
                store.login(call.session(), kept);
                return loggedIn(keep, call.session());
            }
        });
        server.route("zbtxz/logout", call -> {
            Store.Session s = call.session();
            if (s == null) s = store.newSession(call.header("X-DEVICE-ID"));
            store.logout(s);
            JSONObject data = new JSONObject(true);
            data.put("account", new JSONObject());
            data.put("session", CoreRoutes.session(s));
            return data;
        });
        server.route("account/agreement", call -> text("user_agreement", area.getString("user_agreement")));
        server.route("account/copyright", call -> text("copyright_notice", area.getString("copyright_notice")));
        server.route("account/copyright_info", call -> area.getJSONObject("copyright_info"));
    }

    private static JSONObject text(String key, String value) {
        JSONObject data = new JSONObject();
        data.put(key, value);
        return data;
    }

    private static JSONObject loggedIn(JSONObject account, Store.Session s) {
        JSONObject data = new JSONObject(true);
        data.put("account", CoreRoutes.publicAccount(account));
        data.put("session", CoreRoutes.session(s));
        return data;
    }

    private static JSONObject map(JSONObject area, String key) {
        JSONObject map = area.getJSONObject(key);
        if (map == null) {
            map = new JSONObject();
            area.put(key, map);
        }
        return map;
    }

    private static JSONObject byPhone(Store store, String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (Object o : store.list("core", "accounts")) {
            if (phone.equals(((JSONObject) o).getString("phone_number"))) return (JSONObject) o;
        }
        return null;
    }

    private static JSONObject byToken(Store store, JSONObject area, String token) throws ApiError {
        JSONObject account = token == null ? null : store.account(map(area, "access_tokens").getString(token));
        if (account == null) throw new ApiError(100010, "授权已失效，请重新登录");
        return account;
    }

    private static JSONObject newAccount(Store store, String phone, String nickName) {
        JSONObject account = new JSONObject(true);
        String id = store.nextId();
        account.put("id", id);
        account.put("nick_name", nickName);
        account.put("mobile", phone);
        account.put("phone_number", phone);
        account.put("image_url", "");
        account.put("ref_code", "XSB" + id);
        account.put("total_score", 0);
        account.put("invitation_number", 0);
        account.put("guidance_display", false);
        store.list("core", "accounts").add(account);
        return account;
    }

    /** A one-time code for zbtxz/login. */
    private static JSONObject authCode(Store store, JSONObject area, JSONObject account) {
        String code = Long.toHexString(RANDOM.nextLong()) + store.nextId();
        map(area, "auth_codes").put(code, account.getString("id"));
        JSONObject data = new JSONObject();
        data.put("code", code);
        return data;
    }

    private static void checkSms(JSONObject area, String phone, String sms, boolean consume) throws ApiError {
        JSONObject codes = map(area, "sms_codes");
        if (phone == null || sms == null || !sms.equals(codes.getString(phone))) throw new ApiError(200002, "验证码错误");
        if (consume) codes.remove(phone);
    }

    /** An image captcha is single-use: 200004 when none was typed, 200003 when it was wrong. */
    private static void checkCaptcha(JSONObject area, Call call) throws ApiError {
        String typed = call.param("captcha");
        if (typed == null || typed.isEmpty()) throw new ApiError(200004, "请输入图形验证码");
        Object expected = map(area, "captchas").remove(call.param("captcha_id", ""));
        if (!typed.equals(expected)) throw new ApiError(200003, "图形验证码错误");
    }

    private static JSONObject mergeInfo(Store store, JSONObject account) {
        JSONObject info = new JSONObject(true);
        String id = account.getString("id");
        info.put("passport_id", id);
        info.put("nick_name", account.getString("nick_name"));
        info.put("image_url", account.getString("image_url"));
        info.put("total_score", account.getIntValue("total_score"));
        info.put("comment_size", account.getIntValue("comment_size"));
        info.put("favorite_size", account.getIntValue("favorite_size"));
        JSONObject logos = new JSONObject(true);
        String phone = account.getString("phone_number");
        logos.put("phone_number", phone != null && !phone.isEmpty());
        String[] keys = {"", "wei_xin", "qq", "wei_bo"};
        for (Object o : store.list("account", "third_bindings")) {
            JSONObject b = (JSONObject) o;
            if (id.equals(b.getString("account_id"))) logos.put(keys[b.getIntValue("type")], true);
        }
        info.put("binding_logo_map", logos);
        return info;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    /** The digits drawn as seven-segment figures, dark on white, as a PNG. */
    private static byte[] captchaPng(String text) {
        // segments a..g as {x, y, w, h} in a 10x18 cell
        int[][] seg = {{2, 0, 6, 2}, {8, 1, 2, 8}, {8, 9, 2, 8}, {2, 16, 6, 2}, {0, 9, 2, 8}, {0, 1, 2, 8}, {2, 8, 6, 2}};
        String[] on = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
        BufferedImage image = new BufferedImage(20 + 16 * text.length(), 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xFFFFFF);
        }
        for (int i = 0; i < text.length(); i++) {
            for (char c : on[text.charAt(i) - '0'].toCharArray()) {
                int[] r = seg[c - 'a'];
                for (int x = 0; x < r[2]; x++) {
                    for (int y = 0; y < r[3]; y++) image.setRGB(10 + i * 16 + r[0] + x, 7 + r[1] + y, 0x333366);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
