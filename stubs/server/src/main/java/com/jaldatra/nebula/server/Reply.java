package com.jaldatra.nebula.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;

/** Stand-in for the app's backend: an HTTP reply (status code, content type, body), mostly the JSON envelope. */
public final class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";

    private final int code;
    private final String contentType;
    private final byte[] body;

    private Reply(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    /** StatusCode 1, Message "Success". */
    public static Reply ok(Object data) {
        return ok("Success", data);
    }

    public static Reply ok(String message, Object data) {
        return status(1, message, data);
    }

    /** StatusCode 0 (no records / business refusal), "Data": null. */
    public static Reply refuse(String message) {
        return status(0, message, null);
    }

    public static Reply status(int statusCode, String message, Object data) {
        return envelope(200, statusCode, message, data);
    }

    /** Envelope keys in this order; "Data" last because positional parsers split on the first "Data". */
    static Reply envelope(int httpCode, int statusCode, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", statusCode);
        o.addProperty("Statuscode", statusCode);
        o.addProperty("Status", statusCode);
        o.addProperty("Message", message);
        o.add("Data", GSON.toJsonTree(data));
        return http(httpCode, o);
    }

    public static Reply http(int httpCode, JsonElement body) {
        return new Reply(httpCode, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int httpCode, String text) {
        return new Reply(httpCode, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes);
    }

    public int code() { return code; }

    public String contentType() { return contentType; }

    public byte[] body() { return body; }
}
