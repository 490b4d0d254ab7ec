package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database SDK).
 * With no server behind it, a single-value read reports the node as empty: onDataChange is
 * called on the main thread, as the SDK does, with a snapshot whose value is null.
 */
public class DatabaseReference {

    DatabaseReference() {
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot());
            }
        });
    }
}
