/*
 * Stand-in for the Firebase Realtime Database: a place in the data. A listener is told of the
 * data there on the main thread, as Firebase does, or of an error when there is no database; one
 * removed before then is told nothing.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class DatabaseReference {
    // the listeners added and not removed
    private static final Set<ValueEventListener> LISTENERS =
            Collections.newSetFromMap(new IdentityHashMap<ValueEventListener, Boolean>());

    private final JsonElement node;

    DatabaseReference(JsonElement node) {
        this.node = node;
    }

    public DatabaseReference child(String path) {
        if (node == null) {
            return new DatabaseReference(null);
        }
        // The path is one key, not split at slashes as Firebase does.
        JsonElement child = node.isJsonObject() ? node.getAsJsonObject().get(path) : null;
        return new DatabaseReference(child == null ? JsonNull.INSTANCE : child);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        LISTENERS.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!LISTENERS.contains(listener)) {
                    return;
                }
                if (node == null) {
                    listener.onCancelled(new DatabaseError(DatabaseError.DISCONNECTED));
                } else {
                    listener.onDataChange(new DataSnapshot(node));
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENERS.remove(listener);
    }
}
