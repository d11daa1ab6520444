/*
 * Reads a node of FirebaseDatabase's in-memory tree directly, with no synced cache or network
 * behind it.
 */
package com.google.firebase.database;

// Stand-in for Firebase Realtime Database: an immutable value read from the in-memory tree.

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    /** A stored node of the tree (never changed), or null when absent. */
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String[] segments = FirebaseDatabase.segments(FirebaseDatabase.join("", path));
        for (String s : segments) node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        return new DataSnapshot(segments.length == 0 ? key : segments[segments.length - 1], node);
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        return children;
    }

    /** A fresh copy: String, Long, Double, Boolean, Map, or List for keys "0".."n-1". */
    public Object getValue() {
        return plain(value);
    }

    public <T> T getValue(Class<T> cls) {
        Object plain = getValue();
        return plain == null ? null : FirebaseDatabase.MAPPER.convertValue(plain, cls);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }

    /**
     * Only a map whose keys are exactly "0".."n-1" in order becomes a list, so keys 0,1,2 give a
     * three-item list while keys 0,2 stay a map. Firebase also turns sparse integer keys into an
     * array when more than half of the indices are filled.
     */
    private static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new LinkedHashMap<>();
        boolean list = true;
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            list &= e.getKey().equals(String.valueOf(map.size()));
            map.put((String) e.getKey(), plain(e.getValue()));
        }
        return list ? new ArrayList<>(map.values()) : map;
    }
}
