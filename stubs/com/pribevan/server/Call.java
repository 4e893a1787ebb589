// Server replacement (stands in for the app's API server, which can't be had here): one request as a
// handler sees it: path, method, GET query / POST form / multipart fields and files, and the session.
package com.pribevan.server;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    private final String path;
    private final String method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Store store;
    private final Store.Session session;
    private final com.sun.net.httpserver.Headers headers;

    Call(Store store, String path, String method, String query, com.sun.net.httpserver.Headers headers, byte[] body, Store.Session session) {
        this.store = store;
        this.headers = headers;
        String contentType = headers.getFirst("Content-Type");
        this.path = path;
        this.method = method;
        this.session = session;
        parseUrlEncoded(query);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(contentType, body);
        } else if (body.length > 0) {
            // x-www-form-urlencoded (the app's form bodies); other bodies are read the same way
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String path() { return path; }

    public String method() { return method; }

    public String param(String name) { return params.get(name); }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad number in " + name);
        }
    }

    public Map<String, String> params() { return Collections.unmodifiableMap(params); }

    public byte[] file(String name) { return files.get(name); }

    /** A request header (e.g. the device id that HeaderInterceptor may send), or null. */
    public String header(String name) { return headers.getFirst(name); }

    public Store.Session session() { return session; }

    public JSONObject account() {
        return session == null || session.anonymous ? null : store.account(session.accountId);
    }

    public JSONObject requireAccount() throws ApiError {
        JSONObject account = account();
        if (account == null) {
            throw new ApiError(50101, "not logged in");
        }
        return account;
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits a multipart/form-data body: parts with a filename are files, the others text fields. */
    private void parseMultipart(String contentType, byte[] body) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            throw new ApiError(400, "multipart without boundary");
        }
        String boundary = contentType.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // minus CRLF before delimiter
            String name = headerValue(headers, "name");
            if (name != null) {
                if (headerValue(headers, "filename") != null) {
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String needle = " " + key + "=\"";
        int i = headers.indexOf(needle);
        if (i < 0) {
            needle = ";" + key + "=\"";
            i = headers.indexOf(needle);
        }
        if (i < 0) {
            return null;
        }
        int end = headers.indexOf('"', i + needle.length());
        return end < 0 ? null : headers.substring(i + needle.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
