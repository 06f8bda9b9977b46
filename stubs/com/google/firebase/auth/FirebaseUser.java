// Stand-in for Firebase Auth's FirebaseUser: a phone user whose uid is derived from the number.
package com.google.firebase.auth;

import java.nio.charset.*;
import java.util.*;

public class FirebaseUser {
    private final String phoneNumber;
    private final String uid;
    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.uid = UUID.nameUUIDFromBytes(("phone:" + phoneNumber).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public String getUid() { return uid; }
    public String getPhoneNumber() { return phoneNumber; }
}
