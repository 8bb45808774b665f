// Stand-in for the Firebase Realtime Database Android library (com.google.firebase:firebase-database).
// MemoryTree (internal): the process's in-memory JSON-like tree, push-key generation, value
// normalisation/conversion (Gson) and child-listener bookkeeping with main-thread delivery.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Nodes are null (absent), a leaf (String, Long, Double, Boolean) or a non-empty
 * TreeMap&lt;String, Object&gt; ordered by {@link #KEY_ORDER}. Nodes are never mutated once stored:
 * a write copies the maps along its path, so unchanged subtrees keep their identity and old roots
 * stay valid for diffing and for snapshots.
 */
final class MemoryTree {

    private static final Gson GSON = new Gson();

    /** Keys that are 32-bit integers come first, numerically; then all other keys as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIntKey(a);
            Integer ib = asIntKey(b);
            if (ia != null && ib != null) {
                int c = ia.compareTo(ib);
                return c != 0 ? c : a.compareTo(b);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    /** Ascending in ASCII, so fixed-width encodings compare like the numbers they encode. */
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private final Object lock = new Object();
    private Object root;
    private final List<Registration> registrations = new ArrayList<Registration>();
    private long lastPushTime;
    private long pushCounter;

    private static final class Registration {
        final List<String> path;
        final ChildEventListener listener;
        volatile boolean active = true;

        Registration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    // ---------------------------------------------------------------- paths and keys

    static List<String> parsePath(String path) {
        List<String> out = new ArrayList<String>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                out.add(checkKey(segment));
            }
        }
        return out;
    }

    private static String checkKey(String key) {
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20 || c == 0x7f) {
                throw new IllegalArgumentException(
                        "Invalid key '" + key + "': keys may not contain '.', '#', '$', '[', ']' or control characters");
            }
        }
        return key;
    }

    private static Integer asIntKey(String key) {
        if (!key.matches("-?[1-9][0-9]{0,9}|0")) {
            return null;
        }
        long v = Long.parseLong(key);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? Integer.valueOf((int) v) : null;
    }

    /** 8 characters of milliseconds then 12 of a process-wide counter: string order = push order. */
    String newPushKey() {
        long time;
        long count;
        synchronized (lock) {
            time = Math.max(System.currentTimeMillis(), lastPushTime);
            lastPushTime = time;
            count = ++pushCounter;
        }
        // The last 12 characters encode a process-wide counter here. Firebase's own push keys fill
        // them with random characters instead, and change them only by an increment when two
        // pushes fall in the same millisecond. Keys made here are therefore predictable, and
        // unique only within this one process.
        return encode(time, 8) + encode(count, 12);
    }

    private static String encode(long value, int width) {
        char[] out = new char[width];
        for (int i = width - 1; i >= 0; i--) {
            out[i] = PUSH_CHARS.charAt((int) (value & 63));
            value >>>= 6;
        }
        return new String(out);
    }

    // ---------------------------------------------------------------- reads and writes

    private static Object nodeAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof TreeMap)) {
                return null;
            }
            node = ((TreeMap<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object withValue(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        String key = path.get(index);
        TreeMap<String, Object> copy = node instanceof TreeMap
                ? new TreeMap<String, Object>((TreeMap<String, Object>) node)
                : new TreeMap<String, Object>(KEY_ORDER);
        Object child = withValue(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    void set(List<String> path, Object rawValue) {
        Object value = normalize(rawValue);
        List<Runnable> events = new ArrayList<Runnable>();
        synchronized (lock) {
            Object oldRoot = root;
            root = withValue(oldRoot, path, 0, value);
            for (Registration reg : registrations) {
                Object before = nodeAt(oldRoot, reg.path);
                Object after = nodeAt(root, reg.path);
                if (before != after) {
                    diffChildren(reg, before, after, events);
                }
            }
        }
        post(events);
    }

    void addListener(List<String> path, ChildEventListener listener) {
        List<Runnable> events = new ArrayList<Runnable>();
        synchronized (lock) {
            Registration reg = new Registration(path, listener);
            registrations.add(reg);
            diffChildren(reg, null, nodeAt(root, path), events);
        }
        post(events);
    }

    void removeListener(List<String> path, ChildEventListener listener) {
        synchronized (lock) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                Registration reg = it.next();
                if (reg.listener == listener && reg.path.equals(path)) {
                    reg.active = false;
                    it.remove();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> childrenOf(Object node) {
        return node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<String, Object>(KEY_ORDER);
    }

    /** Queues removed, then added, then changed events (each in key order) between two versions. */
    private static void diffChildren(final Registration reg, Object before, Object after, List<Runnable> events) {
        TreeMap<String, Object> oldChildren = childrenOf(before);
        final TreeMap<String, Object> newChildren = childrenOf(after);
        for (Map.Entry<String, Object> e : oldChildren.entrySet()) {
            if (!newChildren.containsKey(e.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        if (reg.active) {
                            reg.listener.onChildRemoved(snapshot);
                        }
                    }
                });
            }
        }
        for (Map.Entry<String, Object> e : newChildren.entrySet()) {
            if (!oldChildren.containsKey(e.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
                final String previous = newChildren.lowerKey(e.getKey());
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        if (reg.active) {
                            reg.listener.onChildAdded(snapshot, previous);
                        }
                    }
                });
            }
        }
        for (Map.Entry<String, Object> e : newChildren.entrySet()) {
            Object old = oldChildren.get(e.getKey());
            if (old != null && old != e.getValue() && !old.equals(e.getValue())) {
                final DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
                final String previous = newChildren.lowerKey(e.getKey());
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        if (reg.active) {
                            reg.listener.onChildChanged(snapshot, previous);
                        }
                    }
                });
            }
        }
    }

    private static void post(List<Runnable> events) {
        if (events.isEmpty()) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable event : events) {
            main.post(event);
        }
    }

    // ---------------------------------------------------------------- value conversion

    /** Turns an app value into a tree node (see class comment); empty maps/lists become null. */
    static Object normalize(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof String || v instanceof Boolean) {
            return v;
        }
        if (v instanceof Character || v instanceof Enum) {
            return v instanceof Enum ? ((Enum<?>) v).name() : v.toString();
        }
        if (v instanceof Number) {
            return normalizeNumber((Number) v);
        }
        if (v instanceof Map) {
            TreeMap<String, Object> out = new TreeMap<String, Object>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) {
                    out.put(checkKey(String.valueOf(e.getKey())), child);
                }
            }
            return out.isEmpty() ? null : out;
        }
        if (v instanceof Collection) {
            return indexed(new ArrayList<Object>((Collection<?>) v));
        }
        if (v.getClass().isArray()) {
            List<Object> items = new ArrayList<Object>();
            for (int i = 0, n = Array.getLength(v); i < n; i++) {
                items.add(Array.get(v, i));
            }
            return indexed(items);
        }
        if (v instanceof JsonElement) {
            return fromJson((JsonElement) v);
        }
        // A bean: its fields, as Gson sees them (null fields are left out).
        return fromJson(GSON.toJsonTree(v));
    }

    private static Object indexed(List<Object> items) {
        TreeMap<String, Object> out = new TreeMap<String, Object>(KEY_ORDER);
        for (int i = 0; i < items.size(); i++) {
            Object child = normalize(items.get(i));
            if (child != null) {
                out.put(String.valueOf(i), child);
            }
        }
        return out.isEmpty() ? null : out;
    }

    /** Whole numbers are stored as Long, all others as Double. */
    private static Object normalizeNumber(Number n) {
        if (n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte
                || n instanceof AtomicInteger || n instanceof AtomicLong) {
            return n.longValue();
        }
        if (n instanceof BigInteger && ((BigInteger) n).bitLength() < 64) {
            return n.longValue();
        }
        if (!(n instanceof Double || n instanceof Float || n instanceof BigDecimal || n instanceof BigInteger)) {
            // e.g. Gson's lazily parsed numbers: go through their text.
            String text = n.toString();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException notWhole) {
                n = Double.parseDouble(text);
            }
        }
        double d = n.doubleValue();
        if (!Double.isNaN(d) && !Double.isInfinite(d) && d == Math.rint(d) && Math.abs(d) <= (1L << 53)) {
            return (long) d;
        }
        return d;
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive()) {
            JsonPrimitive p = json.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isNumber()) {
                return normalizeNumber(p.getAsNumber());
            }
            return p.getAsString();
        }
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            List<Object> items = new ArrayList<Object>();
            for (JsonElement e : array) {
                items.add(e);
            }
            return indexed(items);
        }
        JsonObject object = json.getAsJsonObject();
        TreeMap<String, Object> out = new TreeMap<String, Object>(KEY_ORDER);
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            Object child = fromJson(e.getValue());
            if (child != null) {
                out.put(checkKey(e.getKey()), child);
            }
        }
        return out.isEmpty() ? null : out;
    }

    /** A mutable deep copy of a node: LinkedHashMap (key order) for maps, leaves as they are. */
    static Object toPlain(Object node) {
        if (node instanceof TreeMap) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> e : ((TreeMap<?, ?>) node).entrySet()) {
                out.put((String) e.getKey(), toPlain(e.getValue()));
            }
            return out;
        }
        return node;
    }

    /** Converts a node to the requested type; beans are filled from the child map through Gson. */
    static <T> T convert(Object node, Class<T> type) {
        if (node == null) {
            return null;
        }
        Object plain = toPlain(node);
        if (type.isInstance(plain)) {
            return type.cast(plain);
        }
        // Beans are filled here through Gson, which sets fields directly and can build an object
        // without a no-argument constructor. Firebase's own class mapper uses setters or public
        // fields, needs a no-argument constructor, and throws where this conversion may still
        // succeed.
        return GSON.fromJson(GSON.toJsonTree(plain), type);
    }
}
