/*
 * Stand-in for Firebase Realtime Database (README: stubs): a node of the local tree.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final JsonElement node;

    DataSnapshot(String key, JsonElement node) {
        this.key = key;
        this.node = node == null ? JsonNull.INSTANCE : node;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return !node.isJsonNull();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : node.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        } else if (node.isJsonArray()) {
            for (int i = 0; i < node.getAsJsonArray().size(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), node.getAsJsonArray().get(i)));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        long count = 0;
        for (DataSnapshot ignored : getChildren()) count++;
        return count;
    }

    public DataSnapshot child(String path) {
        JsonElement n = node;
        for (String part : path.split("/")) {
            n = n != null && n.isJsonObject() ? n.getAsJsonObject().get(part) : null;
        }
        // The key is the whole path given, not its last segment as in Firebase:
        // child("a/b").getKey() is "a/b" here.
        return new DataSnapshot(path, n);
    }

    public Object getValue() {
        // Gson turns every JSON number into a Double, so 3 comes back as 3.0, where Firebase gives
        // a Long.
        return exists() ? new Gson().fromJson(node, Object.class) : null;
    }

    public <T> T getValue(Class<T> type) {
        return exists() ? new Gson().fromJson(node, type) : null;
    }
}
