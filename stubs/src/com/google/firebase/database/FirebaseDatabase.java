/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served here). It reads the whole tree from a JSON file named by the system property
 * "brawlmate.database" (default stubs/data/database.json) and answers reads as the real client
 * does: children in key order, orderByKey/startAt/limitToFirst/limitToLast, arrays for
 * integer-keyed nodes, listeners called on the main looper. With no file it never answers, as
 * the real one does without a connection.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The stored tree, objects as maps and arrays as integer-keyed maps; null when there is no file. */
    Object readTree() {
        File file = new File(System.getProperty("brawlmate.database", "stubs/data/database.json"));
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new FileReader(file)) {
            return toNode(new JsonParser().parse(reader));
        } catch (IOException e) {
            return null;
        }
    }

    private static Object toNode(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                String text = primitive.getAsString();
                return text.matches("-?\\d+") ? (Object) Long.parseLong(text) : (Object) primitive.getAsDouble();
            }
            return primitive.getAsString();
        }
        Map<String, Object> children = new LinkedHashMap<>();
        if (element.isJsonArray()) {
            for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                putChild(children, String.valueOf(i), toNode(element.getAsJsonArray().get(i)));
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                putChild(children, entry.getKey(), toNode(entry.getValue()));
            }
        }
        return children.isEmpty() ? null : children;
    }

    private static void putChild(Map<String, Object> children, String key, Object value) {
        if (value != null) {
            children.put(key, value);
        }
    }
}
