/*
 * Builds an object with two string parameters and a creation-time map that Firebase fills in with
 * the server's clock when the object is written. Reading the time back as a long works only once
 * the map holds the server's number.
 */
package com.welrivia.likesimple;

import android.support.annotation.Keep;

import com.firebase.client.ServerValue;

import java.util.HashMap;

@Keep
public class DataObject {
    String param1;
    String param2;

    /**
     * The map holds the single key "timestamp"; before a server round trip its value is the
     * ServerValue.TIMESTAMP placeholder, not a number.
     */
    HashMap<String, Object> timestampCreated;

    public DataObject(String param1, String param2) {
        this.param1= param1;
        this.param2= param2;

        HashMap<String, Object> timestampNow = new HashMap<>();
        // The server replaces the placeholder with its own time in milliseconds on write, so all
        // clients get a consistent time regardless of their device clocks.
        timestampNow.put("timestamp", ServerValue.TIMESTAMP);
        this.timestampCreated= timestampNow;
    }

    /**
     * The mapper uses this constructor on read, which leaves timestampCreated null until the map
     * is filled from the data.
     */
    public DataObject() {

    }

    public HashMap<String, Object> getTimestampCreated() {
        return timestampCreated;
    }

    /**
     * The cast unboxes the map value, so it succeeds only when that value is a Long. It throws
     * ClassCastException on a local object that still holds the placeholder, and
     * NullPointerException when timestampCreated was never set.
     */
    public long getTimestampCreatedLong(){
        return (long) timestampCreated.get("timestamp");
    }

}
