// Stand-in for the legacy Firebase client (hosted database, not reachable here).
package com.firebase.client;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    /** Placeholder that the database replaces with the time of the write, in milliseconds. */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
