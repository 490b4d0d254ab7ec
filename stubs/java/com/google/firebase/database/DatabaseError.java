package com.google.firebase.database;

/**
 * Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database SDK). The
 * stand-in never fails a read, so none is ever created.
 */
public class DatabaseError {

    private DatabaseError() {
    }
}
