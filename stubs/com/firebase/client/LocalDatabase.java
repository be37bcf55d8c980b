// Stand-in for the legacy Firebase client's hosted database: one JSON tree in memory, started from
// database.json beside this file. Listeners are called on the main thread, after the call that
// registered them or wrote the data has returned; a write that changes nothing raises no event.
package com.firebase.client;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One in-memory tree per JVM backs every Firebase URL, keyed by path alone, so two URLs with
 * different hosts but the same path meet here; the hosted service keeps each database apart and
 * keeps writes across runs.
 */
public final class LocalDatabase {

    /** Beans are stored as their fields, as the app's classes keep one field per key; whole numbers as longs. */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .enable(DeserializationFeature.USE_LONG_FOR_INTS)
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    private static final class Listener {
        final List<String> path;
        final ValueEventListener listener;

        Listener(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private static Map<String, Object> root;
    private static final List<Listener> listeners = new ArrayList<>();
    private static long lastKeyTime;
    private static int keyCounter;

    private LocalDatabase() {
    }

    /** Forgets all writes and listeners and starts again from database.json. */
    @SuppressWarnings("unchecked")
    public static synchronized void reset() {
        listeners.clear();
        root = null;
        load();
    }

    @SuppressWarnings("unchecked")
    private static void load() {
        if (root != null) {
            return;
        }
        try (InputStream in = LocalDatabase.class.getResourceAsStream("database.json")) {
            root = MAPPER.readValue(in, LinkedHashMap.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data at a slash-separated path, as plain maps, lists, strings and numbers. */
    public static synchronized Object get(String path) {
        return copy(find(Arrays.asList(path.replaceAll("^/+|/+$", "").split("/+"))));
    }

    @SuppressWarnings("unchecked")
    private static Object find(List<String> path) {
        load();
        Object node = root;
        for (String segment : path) {
            if (segment.isEmpty()) {
                continue;
            }
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(segment);
        }
        return node;
    }

    private static Object copy(Object value) {
        return value == null ? null : MAPPER.convertValue(MAPPER.valueToTree(value), Object.class);
    }

    static synchronized String newKey() {
        long now = System.currentTimeMillis();
        if (now != lastKeyTime) {
            lastKeyTime = now;
            keyCounter = 0;
        }
        // Keys here are a dash, thirteen digits of milliseconds and a four-digit counter, unlike
        // the hosted client's 20-character keys from a wider alphabet, so code that checks a key's
        // length or characters sees a difference.
        return String.format("-%013d%04d", now, keyCounter++);
    }

    static synchronized void listen(List<String> path, ValueEventListener listener, boolean once) {
        if (!once) {
            listeners.add(new Listener(path, listener));
        }
        deliver(path, listener);
    }

    /**
     * The listener is removed from every path it was registered at, whereas the hosted client's
     * removeEventListener works on the query it is called on.
     */
    static synchronized void unlisten(ValueEventListener listener) {
        for (Listener registered : new ArrayList<>(listeners)) {
            if (registered.listener == listener) {
                listeners.remove(registered);
            }
        }
    }

    private static void deliver(List<String> path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(copy(find(path)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    static synchronized void write(List<String> path, Object value) {
        // Timestamps come from this device's clock, not the server's.
        Object stored = serverValues(copy(value), System.currentTimeMillis());
        Object before = copy(find(path));
        if (path.isEmpty()) {
            root = stored instanceof Map ? (Map<String, Object>) stored : new LinkedHashMap<String, Object>();
        } else {
            load();
            Map<String, Object> parent = root;
            for (String segment : path.subList(0, path.size() - 1)) {
                Object next = parent.get(segment);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    parent.put(segment, next);
                }
                parent = (Map<String, Object>) next;
            }
            // Keys are not checked here, while the hosted client rejects keys holding '.', '#',
            // '$', '[' or ']'.
            String key = path.get(path.size() - 1);
            if (stored == null) {
                parent.remove(key);
            } else {
                parent.put(key, stored);
            }
        }
        if (before == null ? stored == null : before.equals(copy(find(path)))) {
            return;
        }
        for (Listener registered : new ArrayList<>(listeners)) {
            if (startsWith(registered.path, path) || startsWith(path, registered.path)) {
                deliver(registered.path, registered.listener);
            }
        }
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    /** Replaces ServerValue.TIMESTAMP placeholders with the time of the write; drops nulls. */
    @SuppressWarnings("unchecked")
    private static Object serverValues(Object value, long now) {
        if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            if (ServerValue.TIMESTAMP.equals(map)) {
                return now;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object child = serverValues(entry.getValue(), now);
                if (child != null) {
                    result.put(entry.getKey(), child);
                }
            }
            return result.isEmpty() ? null : result;
        }
        return value;
    }
}
