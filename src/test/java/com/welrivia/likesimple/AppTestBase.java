/*
 * Gives the Robolectric tests a shared harness. Before each test it starts a StandInServer once
 * per JVM and empties it, resets LocalDatabase, runs AsyncTask work inline and fixes ANDROID_ID.
 * Each test therefore starts from an empty store under a known device id. The helpers drive
 * screens through the main looper: a screen is opened from an intent, touched with a down and up
 * pair, and the intent it launched is read back. The login helper chains these steps from the
 * start screen to the main menu. Database helpers merge single keys into nodes or read them, with
 * user data kept under the device id.
 */
package com.welrivia.likesimple;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;


import com.firebase.client.LocalDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the app as its host does: stand-in servers, the device id, then the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Written as ANDROID_ID before every test. User records live under users/ plus this id, and
     * the referral tests expect it on the clipboard.
     */
    static final String DEVICE_ID = "device-test-1";
    /**
     * Static, so a single server is kept for every test in the JVM; it is created lazily on first
     * use.
     */
    static StandInServer server;

    @Before
    public void startHost() {
        if (server == null) {
            server = StandInServer.start();
        }
        // Clearing the server and resetting LocalDatabase on every test keeps data written by one
        // test from leaking into the next, even though the server itself is reused.
        server.clear();
        LocalDatabase.reset();
        // AsyncTask work then runs on the calling thread, so work started by a tap is done before
        // the next looper idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    /** Runs the main looper until the condition holds, giving Volley's threads time. */
    static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. Each pass drains the main looper, checks the condition, then sleeps
        // 10 ms so work on other threads can post its results.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that turns true on
            // the last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure rather than a silent early return.
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp and the point (1, 1). The app's touch listeners act on
        // ACTION_UP, so both are needed, and idle then runs whatever the release posted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // Returns an empty string instead of null when no toast has been shown, so callers can use
        // startsWith or equals directly.
        return text == null ? "" : text;
    }

    static void clearToasts() {
        // Empties the list of shown toasts, so toast() returns an empty string until a new one
        // appears.
        shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().clear();
    }

    static Intent nextStarted(Activity activity) {
        // Each call takes one queued intent off the list; null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the window visible; idle then drains anything
        // onCreate posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** The app's start: the login screen after the compatibility check. */
    static MainActivity start() {
        // Drops intents queued by earlier screens, so nextStarted on this MainActivity sees only
        // what it launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = open(MainActivity.class, null);
        idle();
        return main;
    }

    /** Logs in from the app's start and opens the main menu that the login starts. */
    static anamenu logIn(String username) {
        MainActivity main = start();
        ((EditText) main.findViewById(R.id.editText)).setText(username);
        tap(main.findViewById(R.id.imageButton));
        // Login pushes the main-menu intent. When there is none, the failure message carries the
        // latest toast to show why login was refused.
        Intent menu = nextStarted(main);
        if (menu == null) {
            throw new AssertionError("no main menu after login: " + toast());
        }
        return open(anamenu.class, menu);
    }

    /** Marks the terms as accepted, as dialog_kullanim's yes button stores it. */
    static void acceptTerms() {
        // Writes the same preferences file the app reads. commit makes the value visible before
        // the next screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("paylas", 0).edit()
                .putString("sharedsozlesmedurum", "evet").commit();
    }

    static void put(String path, String key, Object value) {
        Map<String, Object> update = new HashMap<>();
        update.put(key, value);
        // updateChildren merges the single key into the node, leaving sibling keys as they were;
        // idle lets the listeners it fires run.
        new com.firebase.client.Firebase("https://app-db.example/" + path).updateChildren(update);
        idle();
    }

    static void putUser(String key, Object value) {
        Map<String, Object> update = new HashMap<>();
        update.put(key, value);
        // Same merge as put, aimed at the test device's own user node.
        new com.firebase.client.Firebase("https://app-db.example/users/" + DEVICE_ID).updateChildren(update);
        idle();
    }

    static Object user(String key) {
        // Reads LocalDatabase directly: counts come back as Long, text as String, and null when
        // the key is absent.
        return LocalDatabase.get("users/" + DEVICE_ID + "/" + key);
    }
}
