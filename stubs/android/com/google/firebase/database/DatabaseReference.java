// Stand-in for the Firebase Realtime Database Android library (com.google.firebase:firebase-database).
// DatabaseReference: a path into the in-memory tree; reads/writes values there and registers
// child listeners whose callbacks are posted to the main thread.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A location in the in-memory tree, addressed by its path segments. */
public class DatabaseReference {
    private final MemoryTree tree;
    private final List<String> path;

    DatabaseReference(MemoryTree tree, List<String> path) {
        this.tree = tree;
        this.path = Collections.unmodifiableList(new ArrayList<String>(path));
    }

    /** A reference below this one; the path may hold several '/'-separated segments. */
    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("pathString");
        }
        List<String> full = new ArrayList<String>(path);
        full.addAll(MemoryTree.parsePath(pathString));
        return new DatabaseReference(tree, full);
    }

    /** This reference itself. */
    public DatabaseReference getRef() {
        return this;
    }

    /** A new child whose key is unique and sorts after every key pushed before it. */
    public DatabaseReference push() {
        List<String> full = new ArrayList<String>(path);
        full.add(tree.newPushKey());
        return new DatabaseReference(tree, full);
    }

    /** The last path segment, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Replaces the value stored here: maps (and beans, through their fields) become nested children,
     * strings/numbers/booleans become leaves, null removes the location.
     */
    public void setValue(Object value) {
        tree.set(path, value);
    }

    /**
     * Starts sending child events for this location: onChildAdded for every existing child (in key
     * order), then events for each later change. Returns the listener.
     */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        tree.addListener(path, listener);
        return listener;
    }

    /** Stops the listener registered at this location; events already queued for it are dropped. */
    public void removeEventListener(ChildEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        tree.removeListener(path, listener);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("/");
        for (int i = 0; i < path.size(); i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(path.get(i));
        }
        return sb.toString();
    }
}
