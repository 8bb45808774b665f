// Stand-in for the Firebase Realtime Database Android library (com.google.firebase:firebase-database).
// DatabaseError: a message describing why a listener was cancelled (the in-memory tree never cancels).
package com.google.firebase.database;

/** An error reported to {@link ChildEventListener#onCancelled}. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
