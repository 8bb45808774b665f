// Stand-in for the Firebase Realtime Database Android library (com.google.firebase:firebase-database).
// ChildEventListener: callbacks for the direct children of a watched location in the in-memory tree.
package com.google.firebase.database;

/** Receives child events for one location; all calls arrive on the main thread. */
public interface ChildEventListener {

    /** A child exists or appeared; previousChildName is the key before it in key order, or null. */
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    /** An existing child's value changed. */
    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    /** A child was removed; the snapshot holds its last value. */
    void onChildRemoved(DataSnapshot snapshot);

    /** A child changed position; never sent by this stand-in (children are ordered by key only). */
    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    /** The listener was cancelled; never sent by this stand-in. */
    void onCancelled(DatabaseError error);
}
