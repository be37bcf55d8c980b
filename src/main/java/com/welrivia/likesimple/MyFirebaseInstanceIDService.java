/*
 * Receives push-token refresh callbacks. For each new token it stores the token in the shared
 * AppController field and in private SharedPreferences, then passes it to a server-registration
 * method.
 */
package com.welrivia.likesimple;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * The instance-ID service calls onTokenRefresh when the token is first issued and whenever it
 * changes.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    String token;


    @Override
    public void onTokenRefresh() {
        // getToken() can return null, and a null is then stored and logged as is.
        token = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Token: " + token);
        // This works because Android creates the Application, and so runs AppController.onCreate,
        // before any service, so getInstance() is already set.
        AppController.getInstance().token = token;
        storeRegId(token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {


    }

    /**
     * The token is written under the key "regId" in the private preferences file "ah_firebase".
     * Each refresh overwrites the previous value.
     */
    private void storeRegId(String token) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        // commit() writes to disk synchronously on the calling thread and returns a success flag,
        // which is ignored here.
        editor.commit();
    }
}
