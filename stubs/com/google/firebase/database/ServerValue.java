// Stand-in for Firebase Realtime Database's ServerValue: placeholder replaced by the current time on write.
package com.google.firebase.database;

import java.util.*;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
