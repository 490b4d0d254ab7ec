package com.google.firebase.database;

/**
 * Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database SDK). The
 * stand-in database holds no data, so every snapshot is of an unpublished node.
 */
public class DataSnapshot {

    DataSnapshot() {
    }

    /**
     * The SDK returns null for a node that has no value; here no node has one.
     */
    public <T> T getValue(Class<T> valueType) {
        return null;
    }
}
