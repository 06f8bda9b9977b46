// Stand-in for Firebase Auth (not served here): phone sign-in against codes issued by PhoneAuthProvider.
package com.google.firebase.auth;

import com.google.android.gms.tasks.*;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser user;
    private FirebaseAuth() {}
    public static FirebaseAuth getInstance() { return INSTANCE; }
    public FirebaseUser getCurrentUser() { return user; }
    /**
     * Checks codes issued in memory and returns a finished task, where Firebase verifies with its
     * servers.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String number = credential instanceof PhoneAuthCredential ? PhoneAuthProvider.numberFor((PhoneAuthCredential) credential) : null;
        if (number == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE", "The verification code is invalid."));
        }
        FirebaseUser u = new FirebaseUser(number);
        user = u;
        return Tasks.forResult(() -> u);
    }

    public void signOut() { user = null; }
}
