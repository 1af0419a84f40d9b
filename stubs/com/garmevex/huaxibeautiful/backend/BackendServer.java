// Stands in for the app's own backend server and the weather service (neither is part of the
// project): a small HTTP server on 127.0.0.1 that answers every action the app calls, serves the
// pages its web views open and the pictures it uploads. Start it on its own with
//   java -cp target/classes:<gson jar> com.garmevex.huaxibeautiful.backend.BackendServer 8080
package com.garmevex.huaxibeautiful.backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer implements HttpHandler {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private final HttpServer server;
    private final Store store;
    private final Api api;
    private final Pages pages;

    private BackendServer(int port) throws IOException {
        store = new Store();
        api = new Api(store);
        pages = new Pages(store, api);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server with fresh data on 127.0.0.1 (port 0 picks a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        store.delete();
    }

    public static void main(String[] args) {
        final BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                s.stop();
            }
        });
        System.out.println("Backend on http://127.0.0.1:" + s.getPort() + "/ (users admin, reviewer, staff, staff2, citizen; password 123456)");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = params(ex);
            synchronized (store) {
                int upload = path.indexOf("/upload/");
                if (upload >= 0) {
                    File f = store.file(path.substring(upload + 1));
                    if (f == null) {
                        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, f.getName().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
                    }
                } else if (name.equals("weather")) {
                    String host = ex.getRequestHeaders().getFirst("Host");
                    json(ex, api.weather(p, "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/"));
                } else if (name.equals("AndroidNewsdetail")) {
                    html(ex, pages.news(p.get("newsid")));
                } else if (name.equals("bmdetail")) {
                    html(ex, pages.service(p.get("newsid")));
                } else if (name.equals("sysnewshtml") || name.equals("eventnewshtml")) {
                    html(ex, pages.message(name.startsWith("sys") ? "sys" : "event", p.get("id"), p.get("userid"), p.get("token")));
                } else if (name.equals("gywm")) {
                    html(ex, pages.about());
                } else {
                    json(ex, api.call(name, p));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, Api.error("服务器错误：" + e));
        } finally {
            ex.close();
        }
    }

    /** The query string and the body's fields (urlencoded or multipart; file parts come as base64). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        urlEncoded(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = BOUNDARY.matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && m.find()) {
            multipart(out.toByteArray(), m.group(1), p);
        } else {
            urlEncoded(new String(out.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void urlEncoded(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        // ISO-8859-1 keeps every byte as one char, so parts can be cut as text and turned back into bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (!m.find()) {
                continue;
            }
            String value = part.substring(head + 4);
            byte[] bytes = value.substring(0, value.endsWith("\r\n") ? value.length() - 2 : value.length())
                    .getBytes(StandardCharsets.ISO_8859_1);
            boolean file = part.substring(0, head).contains("filename=");
            p.put(m.group(1), file ? Base64.getEncoder().encodeToString(bytes) : new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static void json(HttpExchange ex, JsonElement reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String page) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // No keep-alive: a client never reuses a connection that the server has meanwhile closed
        // as idle (the app's HTTP client would retry such a request after pauses of 1.5 s).
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
