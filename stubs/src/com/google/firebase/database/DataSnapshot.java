/*
 * Stand-in for Firebase's DataSnapshot. getValue() gives what the real client gives: a Map for an
 * object, a List (null in the gaps) for a node whose keys are all integers below twice their count,
 * Long or Double for numbers.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Firebase's DataSnapshot, this stub has only getKey, getValue and getChildren, with no
 * exists, child, getRef or typed getValue.
 */
public class DataSnapshot {

    /** The database's key order: integer keys first, numerically, then the rest as text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null || ib != null) {
                return ia != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    static Integer asInt(String key) {
        if (!key.matches("0|-?[1-9]\\d{0,9}")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value == (int) value ? (Integer) (int) value : null;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return export(node);
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            List<String> keys = new ArrayList<>(((Map<String, Object>) node).keySet());
            // This stub always sorts children by key, whereas Firebase orders them by the query's
            // index, such as orderByChild or orderByValue.
            Collections.sort(keys, KEY_ORDER);
            for (String child : keys) {
                children.add(new DataSnapshot(child, ((Map<String, Object>) node).get(child)));
            }
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    private static Object export(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> children = (Map<String, Object>) node;
        Map<String, Object> result = new HashMap<>();
        int maxKey = -1;
        boolean array = true;
        for (Map.Entry<String, Object> child : children.entrySet()) {
            result.put(child.getKey(), export(child.getValue()));
            Integer index = asInt(child.getKey());
            if (index == null || index < 0) {
                array = false;
            } else {
                maxKey = Math.max(maxKey, index);
            }
        }
        if (!array || maxKey >= 2 * children.size()) {
            return result;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= maxKey; i++) {
            list.add(result.get(String.valueOf(i)));
        }
        return list;
    }
}
