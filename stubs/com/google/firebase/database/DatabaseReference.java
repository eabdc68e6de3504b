// Stand-in for the Firebase Realtime Database client: a path in the tree of FirebaseDatabase.
// Listeners are called later, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.*;

@SuppressWarnings("unchecked")
public class DatabaseReference {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private static long lastPushKey;

    private final FirebaseDatabase database;
    private final String[] keys;
    private final int limit;

    DatabaseReference(FirebaseDatabase database, String[] keys, int limit) {
        this.database = database;
        this.keys = keys;
        this.limit = limit;
    }

    public DatabaseReference child(String key) {
        String[] childKeys = Arrays.copyOf(keys, keys.length + 1);
        childKeys[keys.length] = key;
        return new DatabaseReference(database, childKeys, Integer.MAX_VALUE);
    }

    // A new child whose key sorts after every key pushed before it
    public DatabaseReference push() {
        // Keys are "-" plus 17 clock digits, unlike real push keys: 20 characters with a random
        // part.
        lastPushKey = Math.max(System.currentTimeMillis() * 1000, lastPushKey + 1);
        return child(String.format("-%017d", lastPushKey));
    }

    public DatabaseReference limitToFirst(int limit) {
        return new DatabaseReference(database, keys, limit);
    }

    public void setValue(Object value) {
        node(keys.length - 1).put(keys[keys.length - 1], value);
        database.save();
    }

    public void updateChildren(Map<String, Object> children, final CompletionListener listener) {
        node(keys.length).putAll(children);
        database.save();
        // Always reports success with a null error; the real client passes one when a write fails.
        post(() -> listener.onComplete(null, this));
    }

    public void addChildEventListener(final ChildEventListener listener) {
        // Replays existing children once; the real client keeps reporting later ones.
        post(() -> {
            if (!(value() instanceof Map)) {
                return;
            }
            String previous = null;
            int count = 0;
            for (Map.Entry<String, Object> child : new TreeMap<>((Map<String, Object>) value()).entrySet()) {
                if (count++ == limit) {
                    break;
                }
                listener.onChildAdded(new DataSnapshot(child(child.getKey()), child.getValue()), previous);
                previous = child.getKey();
            }
        });
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        post(() -> listener.onDataChange(new DataSnapshot(this, value())));
    }

    private Object value() {
        Object node = database.root;
        for (String key : keys) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node;
    }

    // The map at the first depth keys of this path, made where it is missing
    private Map<String, Object> node(int depth) {
        Map<String, Object> node = database.root;
        for (int i = 0; i < depth; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                node.put(keys[i], new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        return node;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
