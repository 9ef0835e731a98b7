/*
 * Stand-in for Firebase Realtime Database (README: stubs): a read of one path, its children in key or
 * child-value order, delivered on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;
    final String orderChild;
    final String startKey;
    final String endKey;

    Query(FirebaseDatabase database, String path, String orderChild) {
        this(database, path, orderChild, null, null);
    }

    private Query(FirebaseDatabase database, String path, String orderChild, String startKey, String endKey) {
        this.database = database;
        this.path = path;
        this.orderChild = orderChild;
        this.startKey = startKey;
        this.endKey = endKey;
    }

    public Query orderByKey() {
        return new Query(database, path, null);
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child);
    }

    /** With key order: only the children whose keys are at or after the given one. */
    public Query startAt(String key) {
        return new Query(database, path, orderChild, key, endKey);
    }

    /** With key order: only the children whose keys are at or before the given one. */
    public Query endAt(String key) {
        return new Query(database, path, orderChild, startKey, key);
    }

    JsonElement node() {
        JsonElement node = database.root;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (node == null || !node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(part);
        }
        return node;
    }

    DataSnapshot snapshot() {
        JsonElement node = node();
        if (node != null && node.isJsonObject()) {
            List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(node.getAsJsonObject().entrySet());
            // Keys sort as plain strings, so "10" comes before "9". Firebase puts keys that parse
            // as 32-bit integers first, in numeric order.
            Comparator<Map.Entry<String, JsonElement>> order = Map.Entry.comparingByKey();
            if (orderChild != null) {
                order = Comparator.comparing(e -> childValue(e.getValue()), Query::compareValues);
            }
            entries.sort(order);
            // Bounds are checked against keys even under orderByChild, where Firebase compares
            // them with child values.
            entries.removeIf(e -> (startKey != null && e.getKey().compareTo(startKey) < 0)
                    || (endKey != null && e.getKey().compareTo(endKey) > 0));
            JsonObject sorted = new JsonObject();
            for (Map.Entry<String, JsonElement> e : entries) sorted.add(e.getKey(), e.getValue());
            node = sorted;
        }
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        return new DataSnapshot(key, node);
    }

    private String childValue(JsonElement e) {
        if (e.isJsonObject() && e.getAsJsonObject().has(orderChild) && !e.getAsJsonObject().get(orderChild).isJsonNull()) {
            return e.getAsJsonObject().get(orderChild).getAsString();
        }
        return null;
    }

    private static int compareValues(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot()));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Delivers the current value once only, so later writes never reach the listener. Firebase
        // calls it on every change.
        addListenerForSingleValueEvent(listener);
        return listener;
    }
}
