/*
 * Serves as the Application subclass: on process start it gives Firebase the context, publishes
 * itself through a static singleton, and logs a Base64 SHA digest of every signing certificate of
 * a named package. Other components, such as the instance-ID service, reach shared state like the
 * token through getInstance().
 */
package com.welrivia.likesimple;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.firebase.client.Firebase;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppController extends Application {

    /**
     * The instance-ID service writes the latest push token here. It is a plain public field with
     * no synchronization.
     */
    public String token;
    public String pendingToken;
    /**
     * This is assigned in onCreate, so getInstance() returns null if called before the Application
     * has been created.
     */
    private static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }


    /**
     * Looks up the package named by the literal, not necessarily this app's package, and hashes
     * each signing certificate with the SHA digest. It logs each hash in Base64; Base64.DEFAULT
     * appends a line break to each value. If the package is not installed, NameNotFoundException
     * is caught and logged and nothing else happens.
     */
    public void printKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.welrivia.senmibenmi",
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                // A new digest is created for each signature, so one hash never carries over into
                // the next.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("KeyHash:", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.d("KeyHash:", e.toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before any Firebase reference is created anywhere in the app, which is why
        // it comes first after super.onCreate().
        Firebase.setAndroidContext(this);
        // The singleton is published before printKeyHash so that it is set even if the hash
        // logging is slow.
        instance = this;
        printKeyHash();
    }

}
