/*
 * Stand-in for Firebase Realtime Database (README: stubs). The tree is read from a local JSON file that
 * the system property "blendme.database" names (an empty tree when there is none); writes are kept in
 * memory for the life of the process.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    JsonObject root = new JsonObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String path = System.getProperty("blendme.database");
            if (path != null && new File(path).isFile()) {
                try (Reader reader = new FileReader(path)) {
                    JsonElement tree = JsonParser.parseReader(reader);
                    if (tree.isJsonObject()) {
                        instance.root = tree.getAsJsonObject();
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot read the database file " + path, e);
                }
            }
        }
        return instance;
    }

    /** Forgets the tree, so that the next getInstance reads the file again. */
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
