// Stand-in for the Firebase Realtime Database client: one tree of sorted maps, read at first use from the
// JSON file that the system property "firebase.data" names, and written back to it after every change.
package com.google.firebase.database;

import org.json.JSONObject;

import java.nio.file.*;
import java.util.*;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Path file = Paths.get(System.getProperty("firebase.data"));
    final Map<String, Object> root;

    private FirebaseDatabase() throws Exception {
        root = tree(new JSONObject(new String(Files.readAllBytes(file), "UTF-8")));
    }

    public static synchronized FirebaseDatabase getInstance() {
        try {
            return instance != null ? instance : (instance = new FirebaseDatabase());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the database file", e);
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0], Integer.MAX_VALUE);
    }

    void save() {
        try {
            Files.write(file, new JSONObject(root).toString(2).getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write the database file", e);
        }
    }

    // Objects become maps sorted by key, and whole numbers Long, as the real client gives them
    private static Map<String, Object> tree(JSONObject json) throws Exception {
        Map<String, Object> map = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? tree((JSONObject) value) : value instanceof Integer ? Long.valueOf((Integer) value) : value);
        }
        return map;
    }
}
