package com.google.firebase.database;

/**
 * Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database SDK,
 * not available here). There is no server: every reference points at a node nobody has
 * published, so reads give no value.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference();
    }
}
