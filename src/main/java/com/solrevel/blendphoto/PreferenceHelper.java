/*
 * Wraps one private SharedPreferences file in static getters and setters, and stores lists as JSON
 * text that records the items' class so they can be rebuilt. Writes use apply, so they reach
 * memory at once and disk later. getList reverses putList and returns null instead of throwing on
 * bad data.
 */
package com.solrevel.blendphoto;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** The app's one preferences helper: flags, strings and cached lists. */
public final class PreferenceHelper {
    private static final String FILE = "BlendMePreferences";

    private PreferenceHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        // The application context makes every caller, activity or service, use the same file and
        // keeps no activity alive.
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** The stored string, or "" when there is none. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Stores a list with the class of its items, so that getList gives the same types back. */
    public static void putList(Context context, String key, List<?> list) {
        Gson gson = new Gson();
        JsonArray items = new JsonArray();
        // Ends as the class of the last non-null item, so in a mixed list every item is read back
        // as that class. An empty or all-null list stores a JSON null here.
        String type = null;
        for (Object item : list) {
            items.add(gson.toJsonTree(item));
            if (item != null) type = item.getClass().getName();
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("type", type);
        stored.add("items", items);
        putString(context, key, stored.toString());
    }

    /** The list stored under the key, or null when there is none (an empty string included). */
    public static ArrayList getList(Context context, String key) {
        String stored = getString(context, key);
        // Text written by putList is never empty, even for an empty list: that is stored with a
        // null type and no items, and it reads back as an empty list.
        if (stored.isEmpty()) {
            return null;
        }
        try {
            JsonObject json = JsonParser.parseString(stored).getAsJsonObject();
            // A null type reads the items as Object, so Gson gives back its generic forms, such as
            // maps and doubles, instead of the original classes.
            Class<?> type = json.get("type").isJsonNull() ? Object.class : Class.forName(json.get("type").getAsString());
            ArrayList<Object> list = new ArrayList<>();
            Gson gson = new Gson();
            for (JsonElement item : json.getAsJsonArray("items")) {
                list.add(gson.fromJson(item, type));
            }
            return list;
        } catch (RuntimeException | ClassNotFoundException e) {
            // Malformed JSON, a missing field or a class that no longer exists all end here and
            // give null, the same result as no stored list.
            return null;
        }
    }
}
