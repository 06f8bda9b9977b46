// Stand-in for Cloud Functions for Firebase (not served here): only a local "getVirgilJwt" exists.
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();
    private FirebaseFunctions() {}
    public static FirebaseFunctions getInstance() { return INSTANCE; }
    public HttpsCallableReference getHttpsCallable(String name) { return new HttpsCallableReference(name); }
}
