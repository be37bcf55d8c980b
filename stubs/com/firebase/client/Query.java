// Stand-in for the legacy Firebase client (hosted database, not reachable here).
package com.firebase.client;

import java.util.List;

/** A place in the local database that can be listened to. */
public class Query {

    final List<String> path;

    Query(List<String> path) {
        this.path = path;
    }

    /** Reports the data now and after every write at, under or above this place. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LocalDatabase.listen(path, listener, false);
        return listener;
    }

    /** Stops reporting to a listener that addValueEventListener registered. */
    public void removeEventListener(ValueEventListener listener) {
        // Drops the listener at every place; the real client drops it at this place only.
        LocalDatabase.unlisten(listener);
    }

    /** Reports the data once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        LocalDatabase.listen(path, listener, true);
    }
}
