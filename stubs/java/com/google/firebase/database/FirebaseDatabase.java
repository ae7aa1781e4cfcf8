/*
 * Stand-in for the Firebase Realtime Database (a server, not served): the database is the JSON file
 * firebase-database.json in stubs/, read from the class path.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final JsonElement root;

    private FirebaseDatabase(JsonElement root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            // No server: with the file missing the root is null, so every listener gets
            // onCancelled.
            InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json");
            instance = new FirebaseDatabase(in == null ? null
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root);
    }
}
