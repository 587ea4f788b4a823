package com.jaldatra.nebula.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the app's backend: one incoming request with its query, form fields, multipart parts and body. */
public final class Request {
    /** A multipart file part. */
    public record FilePart(String filename, byte[] bytes) {}

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

    private final HttpExchange exchange;
    private final String path;
    private final byte[] raw;
    private final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> parts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, FilePart> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Request(HttpExchange exchange, String path) throws IOException {
        this.exchange = exchange;
        this.path = path;
        this.raw = exchange.getRequestBody().readAllBytes();
        decodePairs(exchange.getRequestURI().getRawQuery(), query);
        String type = header("Content-Type") == null ? "" : header("Content-Type");
        if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) decodePairs(body(), form);
        if (type.toLowerCase().startsWith("multipart/form-data")) parseMultipart(boundary(type));
    }

    public String method() { return exchange.getRequestMethod(); }

    /** The normalised path (repeated slashes collapsed, trailing whitespace removed, no query). */
    public String path() { return path; }

    public String query(String name) { return query.get(name); }

    public String form(String name) { return form.get(name); }

    public String part(String name) { return parts.get(name); }

    public FilePart file(String name) { return files.get(name); }

    /** Query parameter, else form field, else multipart text part. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        return parts.get(name);
    }

    public String body() { return new String(raw, StandardCharsets.UTF_8); }

    public JsonElement json() { return JsonParser.parseString(body()); }

    public String header(String name) { return exchange.getRequestHeaders().getFirst(name); }

    /** The Authorization value without a leading "Bearer ", or null when missing or "None". */
    public String token() {
        String a = header("Authorization");
        if (a == null) return null;
        a = a.trim();
        if (a.regionMatches(true, 0, "Bearer ", 0, 7)) a = a.substring(7).trim();
        return a.isEmpty() || a.equalsIgnoreCase("None") ? null : a;
    }

    private static void decodePairs(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    private static String boundary(String type) {
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.regionMatches(true, 0, "boundary=", 0, 9)) return p.substring(9).replace("\"", "");
        }
        return null;
    }

    /** Splits the raw bytes on the boundary; file parts keep their bytes, text parts are decoded as UTF-8. */
    private void parseMultipart(String boundary) {
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < raw.length && raw[pos] == '-' && raw[pos + 1] == '-') break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headEnd < 0) break;
            int end = indexOf(raw, next, headEnd + 4);
            if (end < 0) break;
            String head = new String(raw, pos, headEnd - pos, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(raw, headEnd + 4, end);
            String disposition = "";
            for (String line : head.split("\r\n")) {
                if (line.regionMatches(true, 0, "Content-Disposition:", 0, 20)) disposition = line.substring(20);
            }
            Matcher name = NAME.matcher(disposition);
            Matcher filename = FILENAME.matcher(disposition);
            if (name.find()) {
                if (filename.find()) files.putIfAbsent(name.group(1), new FilePart(filename.group(1), data));
                else parts.putIfAbsent(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
