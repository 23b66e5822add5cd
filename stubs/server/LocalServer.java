/*
 * Stands in for the app's server, which can't be had: the hosts written in FrameworkApplication
 * (vendor.example/products/galdalia/controls/ with login.php, config.php, phonetics.php, api.php,
 * wotd.php, lookup.php, translate.php, suggestion.php, lessons.php, speedy.php, speedy.lesson.php, upload.php,
 * android.php and the data API at the folder itself; vendor.example/products/oltools/notif.php; the promo check
 * vendor.example/iha/index.php; galdalia.vendor.example/controls/recordings.php and the recordings'
 * audio under cdn/discover/; the games' leaderboard page app.example/lb/). Started with
 * -Dgaldalia.server=<getBaseUrl()>, the app sends every request here; the path of each URL picks
 * the answer. Answers come from the data folder (Content) and from what the app sent before
 * (Community), kept in memory while it runs.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A plain JDK HTTP server on 127.0.0.1. {@code new LocalServer().start(0)} takes a free port;
 * {@link #getBaseUrl()} is the value for the galdalia.server property; {@link #stop()} ends it.
 * From a shell: {@code java server.LocalServer [port] [dataDir]}.
 */
public final class LocalServer {

    public static final String DEFAULT_DATA_DIR = "stubs/server/data";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Content content;
    private final Community community = new Community();
    private HttpServer http;

    public LocalServer(String dataDir) throws IOException {
        this.content = new Content(dataDir);
    }

    public LocalServer() throws IOException {
        this(DEFAULT_DATA_DIR);
    }

    public LocalServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:41234 */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        LocalServer server = new LocalServer(args.length > 1 ? args[1] : DEFAULT_DATA_DIR).start(port);
        System.out.println(server.getBaseUrl());
    }

    // ---------------------------------------------------------------------------------------------

    /** One request: its path, its query and form fields, its uploaded files and bearer token. */
    static final class Request {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String token = "";

        Request(String path) {
            this.path = path;
        }

        String get(String key) {
            return get(key, "");
        }

        String get(String key, String fallback) {
            String value = params.get(key);
            return value == null ? fallback : value;
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** What goes back: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply error(int status, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("error", message);
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = answer(read(exchange));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e.getMessage()));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The path of the URL names the service, as on the real hosts. */
    private Reply answer(Request r) {
        String path = r.path;
        String a = r.get("a");
        if (path.contains("/cdn/discover/")) {
            return community.audio(path.substring(path.indexOf("/cdn/discover/") + "/cdn/discover/".length()));
        }
        if (path.endsWith("/iha/index.php")) {
            return "check".equals(a) ? Reply.json(content.promo(r.get("pid"))) : Reply.error(400, "unknown action");
        }
        if (path.endsWith("/notif.php")) {
            return "fetch".equals(a) ? Reply.json(content.notifications()) : Reply.error(400, "unknown action");
        }
        if (path.endsWith("/recordings.php")) {
            return community.recordings(a, r);
        }
        if (path.endsWith("/lb/")) {
            return Reply.html(community.leaderboard(r.get("g"), r.get("i"), r.get("color")));
        }
        if (!path.contains("/controls/")) {
            return Reply.error(404, "not found");
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "":
                // the data API of the start-up download and the rules screen
                JsonElement set = content.dataSet(a, r.get("l"));
                return set != null ? Reply.json(set) : Reply.error(400, "unknown action");
            case "login.php":
                return "chk".equals(a) ? Reply.json(community.checkIn(r.get("i"), "")) : Reply.error(400, "unknown action");
            case "config.php":
                return Reply.json(content.config(r.get("v")));
            case "phonetics.php":
                return "pall".equals(a) ? Reply.json(content.wordList()) : Reply.error(400, "unknown action");
            case "api.php":
                if ("wg".equals(a)) {
                    return Reply.json(content.gameWords(r.get("c"), r.get("f", "@")));
                }
                return community.account(a, r);
            case "wotd.php":
                if ("fetch".equals(a)) {
                    return Reply.text(community.wordOfTheDay());
                }
                if ("set".equals(a)) {
                    String w = r.get("w").trim().toLowerCase();
                    return Reply.text(community.setWordOfTheDay(content.findWord(w) != null ? w : ""));
                }
                return Reply.error(400, "unknown action");
            case "lookup.php":
                JsonObject entry = content.lookup(r.get("word"));
                return entry != null ? Reply.json(entry) : Reply.error(404, "not found");
            case "translate.php":
                if (r.params.containsKey("q")) {
                    // the app's machine translation (translator.DataWriter): plain text in tl
                    return Reply.text(content.translateText(r.get("q"), r.get("tl")));
                }
                String translated = content.translate(r.get("w"), r.get("l", "vi"));
                return translated.startsWith("<") ? Reply.html(translated) : Reply.text(translated);
            case "suggestion.php":
                return Reply.text(community.suggest(r.get("word"), r.get("note"), r.get("ids")));
            case "lessons.php":
                JsonElement lessons = content.lessons(a, r);
                return lessons != null ? Reply.json(lessons) : Reply.error(400, "unknown action");
            case "speedy.php":
                JsonElement news = content.speedy(a, r);
                return news != null ? Reply.json(news) : Reply.error(400, "unknown action");
            case "speedy.lesson.php":
                return "article".equals(a) ? Reply.json(content.speedyArticle(r.get("id"))) : Reply.error(400, "unknown action");
            case "upload.php":
                return "upload".equals(a) ? community.upload(r) : Reply.error(400, "unknown action");
            case "android.php":
                return Reply.text(content.updateStatus(r.get("version")));
            default:
                return Reply.error(404, "not found");
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** Query fields, then the body: a url-encoded or multipart form, or a raw text body. */
    private static Request read(HttpExchange exchange) throws IOException {
        Request r = new Request(exchange.getRequestURI().getPath());
        parseForm(exchange.getRequestURI().getRawQuery(), r.params);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            r.token = auth.substring("Bearer ".length()).trim();
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return r;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
            parseMultipart(body, boundary, r);
        } else {
            r.params.put("php_input", new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Each part: headers, a blank line, the content; parts with a filename are files. */
    private static void parseMultipart(byte[] body, String boundary, Request r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // the CRLF before the next delimiter
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
                if (fileName != null) {
                    r.files.put(name, content);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
