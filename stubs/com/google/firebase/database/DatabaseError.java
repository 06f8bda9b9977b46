// Stand-in for Firebase Realtime Database's DatabaseError (code + message).
package com.google.firebase.database;

public class DatabaseError {
    private final String message;
    private DatabaseError(String message) { this.message = message; }
    public DatabaseException toException() { return new DatabaseException("Firebase Database error: " + message); }
}
