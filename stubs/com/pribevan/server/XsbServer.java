// Server replacement: stands in for the app's API server, which can't be had here. A small HTTP server
// (JDK com.sun.net.httpserver) on 127.0.0.1 answering the paths the app's API interfaces name under
// /api/ with the RT envelope {"code","message","data"}, computed from the in-memory Store (seeded from
// stubs/server-data/*.json, or the folder named by -Dxsb.server.data). It also serves files under /files/:
// stubs/server-data/files/<name>, or a generated solid image for "<rrggbb>[_<w>x<h>].png".
// Areas add their paths in <Area>Routes.register(server); -Dxsb.server.log=true prints each request.
package com.pribevan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class XsbServer {
    /** Header that carries the session id (HeaderInterceptor). */
    public static final String SESSION_HEADER = "X-SESSION-ID";
    private static final Pattern SOLID = Pattern.compile("([0-9a-fA-F]{6})(?:_(\\d{1,4})x(\\d{1,4}))?\\.png");

    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A handler's answer sent as an HTML page instead of the envelope (a page the in-app browser opens). */
    public static final class Html {
        final String page;

        public Html(String page) { this.page = page; }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final File dataDir;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final boolean log = Boolean.getBoolean("xsb.server.log");

    private XsbServer(int port) throws IOException {
        dataDir = new File(System.getProperty("xsb.server.data", "stubs/server-data"));
        store = new Store(dataDir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "xsb-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/api/", this::api);
        http.createContext("/files/", this::file);
        CoreRoutes.register(this);
        SplashRoutes.register(this);
        NewsRoutes.register(this);
        DetailRoutes.register(this);
        MineRoutes.register(this);
        AccountRoutes.register(this);
        AreaRoutes.register(this);
        MainRoutes.register(this);
    }

    public static XsbServer start(int port) {
        try {
            XsbServer server = new XsbServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("server replacement can't start on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }

    /** Absolute URL of a file this server serves under /files/ (see the top comment). */
    public String fileUrl(String name) { return "http://127.0.0.1:" + port() + "/files/" + name; }

    public Store store() { return store; }

    public void route(String path, Handler handler) { routes.put(path, handler); }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        JSONObject rt = new JSONObject(true);
        int status = 200;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Store.Session session = store.session(ex.getRequestHeaders().getFirst(SESSION_HEADER));
            Call call = new Call(store, path, ex.getRequestMethod(), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), body, session);
            Handler handler = routes.get(path);
            if (handler == null) {
                status = 404;
                throw new ApiError(404, "no such path: " + path);
            }
            if (session != null && session.expired && !CoreRoutes.INIT_PATH.equals(path)) {
                throw new ApiError(50101, "session expired");
            }
            Object data = handler.handle(call);
            if (data instanceof Html) {
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(ex, 200, ((Html) data).page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            rt.put("code", 0);
            rt.put("message", "success");
            rt.put("data", data);
            if (log) {
                System.out.println("server: " + ex.getRequestMethod() + " " + path + " " + call.params() + " -> 0");
            }
        } catch (ApiError e) {
            rt.put("code", e.code());
            rt.put("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            rt.put("code", 500);
            rt.put("message", "server error: " + e);
        }
        if (log && rt.getIntValue("code") != 0) {
            System.out.println("server: " + ex.getRequestMethod() + " " + path + " -> " + rt.get("code") + " " + rt.get("message"));
        }
        byte[] out = JSON.toJSONString(rt, SerializerFeature.DisableCircularReferenceDetect,
                SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, out);
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        File f = new File(new File(dataDir, "files"), name);
        byte[] out = null;
        if (!name.contains("..") && f.isFile()) {
            out = Files.readAllBytes(f.toPath());
        } else {
            Matcher m = SOLID.matcher(name);
            if (m.matches()) {
                out = solidPng(Integer.parseInt(m.group(1), 16),
                        m.group(2) == null ? 90 : Integer.parseInt(m.group(2)),
                        m.group(3) == null ? 160 : Integer.parseInt(m.group(3)));
            }
        }
        if (log) {
            System.out.println("server: GET /files/" + name + " -> " + (out == null ? 404 : 200));
        }
        if (out == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".js") ? "application/javascript" : "application/octet-stream");
        send(ex, 200, out);
    }

    private static byte[] solidPng(int rgb, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] out) throws IOException {
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) {
        if (System.getProperty("xsb.server.log") == null) {
            System.setProperty("xsb.server.log", "true");
        }
        XsbServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("server replacement on " + server.baseUrl());
    }
}
