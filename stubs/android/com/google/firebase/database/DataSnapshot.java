// Stand-in for the Firebase Realtime Database Android library (com.google.firebase:firebase-database).
// DataSnapshot: an immutable copy of one location's value at the time of an event; converts it to
// plain Java values or (through Gson) to a bean class.
package com.google.firebase.database;

/** The key and value of a location when an event was raised. */
public class DataSnapshot {
    private final String key;
    /** null, a leaf (String, Long, Double, Boolean) or a never-mutated sorted map of children. */
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * The value as plain Java objects: null, String, Long, Double, Boolean, or a Map of children
     * (a fresh copy in key order, free to modify).
     */
    public Object getValue() {
        return MemoryTree.toPlain(value);
    }

    /**
     * The value converted to valueType: plain values that already fit are returned as they are,
     * anything else (e.g. a bean filled from the child map) is converted with Gson. Null if nothing
     * is stored here.
     */
    public <T> T getValue(Class<T> valueType) {
        return MemoryTree.convert(value, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + MemoryTree.toPlain(value) + " }";
    }
}
