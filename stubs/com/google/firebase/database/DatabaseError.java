// Stand-in for Firebase Realtime Database's DatabaseError (code + message).
package com.google.firebase.database;

public class DatabaseError {
    private final int code;
    private final String message;
    private DatabaseError(int code, String message) { this.code = code; this.message = message; }
    public static DatabaseError fromException(Throwable e) { return new DatabaseError(-11, String.valueOf(e.getMessage())); }
    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DatabaseException toException() { return new DatabaseException("Firebase Database error: " + message); }
}
