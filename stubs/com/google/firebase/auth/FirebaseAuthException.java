// Stand-in for Firebase Auth's FirebaseAuthException (carries an error code).
package com.google.firebase.auth;

import com.google.firebase.*;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;
    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() { return errorCode; }
}
