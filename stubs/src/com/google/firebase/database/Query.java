/*
 * Stand-in for Firebase's Query: what it selects is applied when it is read, in the database's key
 * order (integer keys first, numerically, then the other keys as text), as the real one does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Query {

    private static final Set<ValueEventListener> REMOVED = ConcurrentHashMap.newKeySet();

    final FirebaseDatabase database;
    final String path;
    private final boolean orderByKey;
    private final String startAt;
    private final int limitToFirst;
    private final int limitToLast;

    Query(FirebaseDatabase database, String path, boolean orderByKey, String startAt, int limitToFirst, int limitToLast) {
        this.database = database;
        this.path = path;
        this.orderByKey = orderByKey;
        this.startAt = startAt;
        this.limitToFirst = limitToFirst;
        this.limitToLast = limitToLast;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public Query orderByKey() {
        return new Query(database, path, true, startAt, limitToFirst, limitToLast);
    }

    public Query startAt(String key) {
        return new Query(database, path, orderByKey, key, limitToFirst, limitToLast);
    }

    /**
     * A limit of zero or less means no limit here, and both limits may be set at once; the real
     * query throws for either.
     */
    public Query limitToFirst(int limit) {
        return new Query(database, path, orderByKey, startAt, limit, limitToLast);
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, orderByKey, startAt, limitToFirst, limit);
    }

    /**
     * Does nothing; the real query keeps this location synced on the device.
     */
    public void keepSynced(boolean keepSynced) {
    }

    public void removeEventListener(ValueEventListener listener) {
        REMOVED.add(listener);
    }

    /** Answers once on the main looper; with no data file there is no answer, as offline. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        REMOVED.remove(listener);
        // onCancelled is never called here, though the real query calls it when the read is
        // denied.
        Object tree = database.readTree();
        if (tree == null) {
            return;
        }
        final DataSnapshot snapshot = new DataSnapshot(lastSegment(), select(find(tree)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!REMOVED.remove(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    private String[] segments() {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    private String lastSegment() {
        String[] parts = segments();
        return parts.length == 0 ? null : parts[parts.length - 1];
    }

    @SuppressWarnings("unchecked")
    private Object find(Object node) {
        for (String part : segments()) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private Object select(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        List<String> keys = new ArrayList<>(((Map<String, Object>) node).keySet());
        Collections.sort(keys, DataSnapshot.KEY_ORDER);
        // Keys are compared even without orderByKey, where the real query would compare
        // priorities.
        if (startAt != null) {
            List<String> from = new ArrayList<>();
            for (String key : keys) {
                if (DataSnapshot.KEY_ORDER.compare(key, startAt) >= 0) {
                    from.add(key);
                }
            }
            keys = from;
        }
        if (limitToFirst > 0 && keys.size() > limitToFirst) {
            keys = keys.subList(0, limitToFirst);
        }
        if (limitToLast > 0 && keys.size() > limitToLast) {
            keys = keys.subList(keys.size() - limitToLast, keys.size());
        }
        Map<String, Object> selected = new LinkedHashMap<>();
        for (String key : keys) {
            selected.put(key, ((Map<String, Object>) node).get(key));
        }
        return selected.isEmpty() ? null : selected;
    }
}
