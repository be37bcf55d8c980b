// Stand-in for the legacy Firebase client (hosted database, not reachable here).
package com.firebase.client;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError error);
}
