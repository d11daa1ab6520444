/*
 * Keeps the whole database as one tree in process memory, replaced path by path on each write,
 * with nothing synced to a server or saved. Each setValue or removeValue posts a fresh snapshot on
 * the main looper to every continuous listener at, above or below the written path.
 */
package com.google.firebase.database;

// Stand-in for Firebase Realtime Database: one in-memory tree per process, listeners called on the main looper.

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Maps the app's plain objects (public fields only) to and from maps. */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.NONE);

    /** Integer keys first in numeric order, then the other keys lexicographically. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    /** Leaves (String, Long, Double, Boolean) and TreeMaps that are never changed once stored. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * This only logs; unlike Firebase, nothing is ever kept on disk, whichever value is passed.
     */
    public void setPersistenceEnabled(boolean enabled) {
        Log.d("FirebaseDatabase", "setPersistenceEnabled(" + enabled + ")");
    }

    synchronized DataSnapshot snapshot(String path) {
        Object node = root;
        for (String s : segments(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        return new DataSnapshot(path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1), node);
    }

    synchronized void set(DatabaseReference ref, Object value, DatabaseReference.CompletionListener done) {
        root = put(root, segments(ref.path), 0, normalize(value));
        // Overlapping listeners are posted on every write, even one that leaves their value
        // unchanged. Firebase raises value events only when the data at the listener's path
        // actually changes.
        for (Registration r : registrations)
            if (!r.once && (r.path.isEmpty() || ref.path.isEmpty() || r.path.equals(ref.path)
                    || r.path.startsWith(ref.path + "/") || ref.path.startsWith(r.path + "/")))
                post(r);
        // The completion listener always gets a null error, because writes here cannot be rejected
        // (for example by security rules) as they can in Firebase.
        if (done != null) new Handler(Looper.getMainLooper()).post(() -> done.onComplete(null, ref));
    }

    synchronized void add(String path, ValueEventListener listener, boolean once) {
        Registration r = new Registration(path, listener, once);
        registrations.add(r);
        post(r);
    }

    synchronized void remove(String path, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.path.equals(path));
    }

    private void post(Registration r) {
        DataSnapshot snapshot = snapshot(r.path);
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                // removed in the meantime, or a single-value listener already served
                if (!registrations.contains(r)) return;
                if (r.once) registrations.remove(r);
            }
            r.listener.onDataChange(snapshot);
        });
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** Appends a "/"-separated child path to a normalised path (no empty segments). */
    static String join(String base, String child) {
        StringBuilder sb = new StringBuilder(base);
        for (String s : child.split("/"))
            if (!s.isEmpty()) sb.append(sb.length() == 0 ? "" : "/").append(s);
        return sb.toString();
    }

    /** Copies the nodes along the path, so earlier snapshots keep seeing the old tree. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] segments, int i, Object value) {
        if (i == segments.length) return value;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        Object child = put(map.get(segments[i]), segments, i + 1, value);
        if (child == null) map.remove(segments[i]);
        else map.put(segments[i], child);
        return map.isEmpty() ? null : map;
    }

    /** Converts a value given to setValue into the stored form; null means absent. */
    private static Object normalize(Object value) {
        if (value instanceof Collection) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Object o : (Collection<?>) value) map.put(String.valueOf(map.size()), o);
            value = map;
        }
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) map.put(String.valueOf(e.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == (long) d ? (Object) (long) d : (Object) d;
        }
        // Other objects go through Jackson with getters turned off, so only public fields are
        // stored; Firebase's own mapper also reads public getters.
        return normalize(MAPPER.convertValue(value, Map.class));
    }

    private static Integer asInt(String key) {
        try {
            int i = Integer.parseInt(key);
            return String.valueOf(i).equals(key) ? i : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static class Registration {
        final String path;
        final ValueEventListener listener;
        final boolean once;

        Registration(String path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }
}
