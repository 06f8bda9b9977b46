// Stand-in for Firebase Cloud Messaging (not served here): remembers topics, hands out one local token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.*;
import java.util.*;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");
    private final Set<String> topics = Collections.synchronizedSet(new HashSet<>());
    private FirebaseMessaging() {}
    public static FirebaseMessaging getInstance() { return INSTANCE; }
    public Task<Void> subscribeToTopic(String topic) {
        // Topics only go into a local set here; real Firebase registers them with its servers.
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }

    public Task<String> getToken() { return Tasks.forResult(TOKEN); }
}
