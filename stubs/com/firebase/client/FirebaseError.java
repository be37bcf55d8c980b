// Stand-in for the legacy Firebase client (hosted database, not reachable here).
package com.firebase.client;

public class FirebaseError {

    /**
     * The message has no getter here; the real class offers getMessage() and getCode().
     */
    private final String message;

    public FirebaseError(String message) {
        this.message = message;
    }
}
