// Part of the stand-in for the app's REST backend (not the real server); see BackendServer.
package com.quavanor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

/**
 * JSON helpers of the backend stand-in: tolerant field readers for request bodies (keys are matched
 * exactly first, then ignoring case; numbers may arrive as JSON numbers or as strings) and a compact
 * object builder that leaves out null values.
 */
final class Json {
    private Json() {
    }

    /** Thrown for a malformed request; answered with 400 and {"userMessage": message}. */
    static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    static JsonElement get(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null) {
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                if (en.getKey().equalsIgnoreCase(key)) {
                    e = en.getValue();
                    break;
                }
            }
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        if (e == null) return null;
        if (!e.isJsonPrimitive()) throw new BadRequest(key + " must be a string");
        return e.getAsString();
    }

    /** A whole number sent as a number or a numeric string; null when absent or blank. */
    static Long lng(JsonObject o, String key) {
        JsonElement e = get(o, key);
        if (e == null) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) return p.getAsNumber().longValue();
            if (p.isString()) {
                String s = p.getAsString().trim();
                if (s.isEmpty()) return null;
                try {
                    return Long.parseLong(s);
                } catch (NumberFormatException ex) {
                    // reported below
                }
            }
        }
        throw new BadRequest(key + " must be a number");
    }

    static long lng(JsonObject o, String key, long def) {
        Long v = lng(o, key);
        return v == null ? def : v;
    }

    static Boolean bool(JsonObject o, String key) {
        JsonElement e = get(o, key);
        if (e == null) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            String s = p.getAsString().trim();
            if (s.equalsIgnoreCase("true") || s.equals("1")) return true;
            if (s.equalsIgnoreCase("false") || s.equals("0")) return false;
        }
        throw new BadRequest(key + " must be true or false");
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonElement v = toJson(kv[i + 1]);
            if (v != null) o.add((String) kv[i], v);
        }
        return o;
    }

    static JsonElement toJson(Object v) {
        if (v == null) return null;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                JsonElement e = toJson(x);
                if (e != null) a.add(e);
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }
}
