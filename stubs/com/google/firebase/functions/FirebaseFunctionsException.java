// Stand-in for Cloud Functions for Firebase's call error.
package com.google.firebase.functions;

import com.google.firebase.*;

public class FirebaseFunctionsException extends FirebaseException {
    public FirebaseFunctionsException(String message) { super(message); }
}
