package com.google.firebase.database;

/**
 * Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database SDK).
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
