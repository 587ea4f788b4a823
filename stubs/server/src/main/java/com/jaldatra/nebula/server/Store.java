package com.jaldatra.nebula.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the app's backend: the in-memory store, tables of JSON rows seeded from the classpath resource /seed.json. */
public final class Store {
    private final JsonObject tables;

    public Store() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the classpath");
            tables = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The named table (created empty if missing). */
    public synchronized JsonArray table(String name) {
        if (!tables.has(name)) tables.add(name, new JsonArray());
        return tables.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    /** Rows whose field, compared as a string ignoring case, equals value. */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        if (value == null) return out;
        String wanted = value instanceof JsonElement ? ((JsonElement) value).getAsString() : value.toString();
        for (JsonObject row : rows(table)) {
            JsonElement f = row.get(field);
            if (f != null && f.isJsonPrimitive() && f.getAsString().equalsIgnoreCase(wanted)) out.add(row);
        }
        return out;
    }

    public synchronized JsonObject first(String table, String field, Object value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JsonObject add(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** One more than the largest numeric value of field in the table (1 for an empty table). */
    public synchronized long nextId(String table, String field) {
        long max = 0;
        for (JsonObject row : rows(table)) {
            JsonElement f = row.get(field);
            if (f != null && f.isJsonPrimitive() && f.getAsJsonPrimitive().isNumber()) max = Math.max(max, f.getAsLong());
        }
        return max + 1;
    }
}
