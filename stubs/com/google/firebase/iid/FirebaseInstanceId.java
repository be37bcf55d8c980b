// Stand-in for Firebase Cloud Messaging (push service, not served): the host creates the services
// and hands them messages and tokens.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    /**
     * A new token on each run; the real token is kept across launches.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** This install's token, made once. */
    public String getToken() {
        return token;
    }
}
