/*
 * Stand-in for the Firebase Realtime Database: why a read failed.
 */
package com.google.firebase.database;

public final class DatabaseError {
    public static final int DISCONNECTED = -4;

    private final int code;

    DatabaseError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
