// Stand-in for the Firebase Realtime Database Android library (com.google.firebase:firebase-database).
// FirebaseDatabase: the process-wide entry point; hands out references into one in-memory tree
// (no server, no persistence, nothing leaves the process).
package com.google.firebase.database;

/** Entry point to the single in-memory database of this process. */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final MemoryTree tree = new MemoryTree();

    private FirebaseDatabase() {
    }

    /** The one database of this process. */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** A reference to the root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(tree, MemoryTree.parsePath(""));
    }

    /** A reference to a '/'-separated path; empty segments (leading, trailing, doubled slashes) are ignored. */
    public DatabaseReference getReference(String path) {
        if (path == null) {
            throw new NullPointerException("path");
        }
        return new DatabaseReference(tree, MemoryTree.parsePath(path));
    }
}
