// Server replacement (stands in for the app's API server, which can't be had here): all its state, in
// memory. Each area's data is seeded from stubs/server-data/<area>.json; sessions live only here.
package com.pribevan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    private final Map<String, JSONObject> areas = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    public static final class Session {
        public String id;
        public boolean anonymous;
        public String accountId;
        public String deviceId;
        /** An expired session is refused on every path but session start-up (code 50101). */
        public boolean expired;
    }

    Store(File dataDir) {
        File[] files = dataDir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("server data folder not found: " + dataDir.getAbsolutePath());
        }
        for (File f : files) {
            try {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                areas.put(f.getName().substring(0, f.getName().length() - 5), JSON.parseObject(text, Feature.OrderedField));
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + f, e);
            }
        }
    }

    public synchronized JSONObject area(String name) {
        JSONObject area = areas.get(name);
        if (area == null) {
            area = new JSONObject(true);
            areas.put(name, area);
        }
        return area;
    }

    public synchronized JSONArray list(String area, String key) {
        JSONObject a = area(area);
        JSONArray list = a.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            a.put(key, list);
        }
        return list;
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public synchronized Session newSession(String deviceId) {
        Session s = new Session();
        s.id = UUID.randomUUID().toString().replace("-", "");
        s.anonymous = true;
        s.deviceId = deviceId;
        sessions.put(s.id, s);
        return s;
    }

    public synchronized Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    public synchronized JSONObject account(String id) {
        if (id == null) {
            return null;
        }
        for (Object o : list("core", "accounts")) {
            JSONObject a = (JSONObject) o;
            if (id.equals(a.getString("id"))) {
                return a;
            }
        }
        return null;
    }

    public synchronized void login(Session s, String accountId) {
        s.accountId = accountId;
        s.anonymous = false;
    }

    public synchronized void logout(Session s) {
        s.accountId = null;
        s.anonymous = true;
    }
}
