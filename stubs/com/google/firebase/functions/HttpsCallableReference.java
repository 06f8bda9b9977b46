// Stand-in for Cloud Functions for Firebase's callable: answers "getVirgilJwt" for the signed-in user.
package com.google.firebase.functions;

import com.google.android.gms.tasks.*;
import com.google.firebase.auth.*;
import java.util.*;

public class HttpsCallableReference {
    private final String name;
    HttpsCallableReference(String name) { this.name = name; }
    public Task<HttpsCallableResult> call() { return call(null); }
    public Task<HttpsCallableResult> call(Object data) {
        // Only getVirgilJwt answers, with a token built locally from the uid instead of by a
        // server.
        if (!"getVirgilJwt".equals(name)) return Tasks.forException(new FirebaseFunctionsException("NOT_FOUND: no function " + name));
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) return Tasks.forException(new FirebaseFunctionsException("UNAUTHENTICATED: not signed in"));
        Map<String, Object> result = new HashMap<>();
        result.put("token", "jwt." + user.getUid() + "." + UUID.randomUUID().toString().replace("-", ""));
        return Tasks.forResult(new HttpsCallableResult(result));
    }
}
