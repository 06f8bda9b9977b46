// Stand-in for Firebase Auth's PhoneAuthProvider: "sends" a random code by logging it instead of an SMS.
package com.google.firebase.auth;

import android.app.*;
import android.os.*;
import android.util.*;
import com.google.firebase.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    /**
     * Entries are never removed, so a code stays valid for the process's life, whereas Firebase
     * codes expire.
     */
    private static final Map<String, String[]> SENT = new ConcurrentHashMap<>(); // verification id -> {number, code}
    private static final SecureRandom RANDOM = new SecureRandom();
    private PhoneAuthProvider() {}
    public static PhoneAuthProvider getInstance() { return INSTANCE; }
    /**
     * Ignores timeout, unit and activity, and never calls onVerificationCompleted. The code goes
     * to the log and standard output instead of an SMS.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            FirebaseException e = new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.");
            main.post(() -> callbacks.onVerificationFailed(e));
            return;
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        String id = UUID.randomUUID().toString();
        SENT.put(id, new String[]{phoneNumber, code});
        String line = "SMS code for " + phoneNumber + ": " + code;
        Log.i("PhoneAuthProvider", line);
        System.out.println(line);
        main.post(() -> callbacks.onCodeSent(id, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    static String numberFor(PhoneAuthCredential c) {
        String[] sent = c.verificationId == null ? null : SENT.get(c.verificationId);
        return sent != null && sent[1].equals(c.getSmsCode()) ? sent[0] : null;
    }

    public static class ForceResendingToken {
        ForceResendingToken() {}
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {}

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
