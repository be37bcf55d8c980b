/*
 * Drives the login screen from a typed username to the main-menu intent. Seeded user records and
 * database values choose each branch: a new account or a known active one. They also cover a
 * blocked account whose notice depends on how recent its last purchase was. The remaining branches
 * are an unknown or private name, an app version below the required one, and the automatic login
 * of a stored session. typeAndLogIn starts afresh each time, so one test can try several names in
 * turn.
 */
package com.welrivia.likesimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.client.Firebase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class LoginTest extends AppTestBase {

    private static MainActivity typeAndLogIn(String username) {
        MainActivity main = start();
        ((EditText) main.findViewById(R.id.editText)).setText(username);
        tap(main.findViewById(R.id.imageButton));
        return main;
    }

    /**
     * The status, credits and last order time vary per test; every other field of the record is
     * fixed.
     */
    private static void seedUser(String userdurum, long coincount, long lastordertime) {
        User user = new User(userdurum, "eskiad", 0L, 0L, 0L, 0L, coincount, 12L, "0", "No Order", lastordertime, null);
        // setValue replaces the whole node under the device id, so each seed discards what an
        // earlier seed or login wrote.
        new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/users/" + DEVICE_ID).setValue(user);
        idle();
    }

    @Test
    public void newPublicAccountIsCreatedWithOneCreditAndOpensMainMenu() {
        MainActivity main = typeAndLogIn("acikhesap");
        Intent menu = nextStarted(main);
        assertEquals(anamenu.class.getName(), menu.getComponent().getClassName());
        // A new account gets status 1, one credit, its username as last name and app version 12.
        // The menu intent carries the display name and follower count fetched for it.
        assertEquals("1", user("userdurum"));
        assertEquals(1L, user("coincount"));
        assertEquals("acikhesap", user("userlastname"));
        assertEquals(12L, user("app_version"));
        assertEquals("Açık Hesap", menu.getStringExtra("username"));
        assertEquals("1520", menu.getStringExtra("takipcisayisi"));
    }

    @Test
    public void startedAgainAfterLoginLogsInByItself() {
        // After a login the stored session hides the field on the next start. Nothing starts at
        // once; after one second the menu opens with the saved username.
        typeAndLogIn("acikhesap");
        MainActivity again = start();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.editText).getVisibility());
        assertNull(nextStarted(again));
        advance(1000);
        Intent menu = nextStarted(again);
        assertEquals(anamenu.class.getName(), menu.getComponent().getClassName());
        assertEquals("acikhesap", menu.getStringExtra("kuladi"));
    }

    @Test
    public void knownActiveUserIsUpdatedAndGetsOwnCredits() {
        // An existing active user keeps its own 40 credits instead of the starting one. Its last
        // name is still overwritten and giverating is set to 0.
        seedUser("1", 40, 0);
        anamenu menu = logIn("acikhesap");
        assertEquals("acikhesap", user("userlastname"));
        assertEquals("0", user("giverating"));
        assertEquals("40 Kredi", ((TextView) menu.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void blockedUserStaysOnLoginWithStatusText() {
        // Status 0 with a purchase one minute ago shows the purchase notice, and no menu intent is
        // started.
        seedUser("0", 40, System.currentTimeMillis() - 60000);
        MainActivity main = typeAndLogIn("acikhesap");
        assertNull(nextStarted(main));
        String recentPurchase = ((TextView) main.findViewById(R.id.textView12)).getText().toString();
        assertTrue(recentPurchase, recentPurchase.startsWith("Like Simple ile kredi satın alma işlemi gerçekleştirdiniz."));

        // 3 * 3600000 ms puts the last purchase three hours back, which switches the notice to the
        // security block.
        seedUser("0", 40, System.currentTimeMillis() - 3 * 3600000L);
        main = typeAndLogIn("acikhesap");
        String blocked = ((TextView) main.findViewById(R.id.textView12)).getText().toString();
        assertTrue(blocked, blocked.startsWith("Like Simple tarafından güvenlik amacıyla geçici bir süre için engellendiniz!"));
    }

    @Test
    public void refusedLogins() {
        // An empty name is refused with a toast.
        MainActivity main = typeAndLogIn("");
        assertEquals("Kullanıcı Adı Giriniz!", toast());

        // An unknown name is refused, and the session flag is stored as hayır.
        main = typeAndLogIn("boylebirisiyok");
        assertTrue(toast().startsWith("Kullanıcı Adınız Hatalı!"));
        assertNull(nextStarted(main));
        assertEquals("hayır", main.getSharedPreferences("paylas", Context.MODE_PRIVATE).getString("sharedlogindurum", null));

        // A private account is refused without any user record being created.
        main = typeAndLogIn("gizlihesap");
        assertTrue(toast().startsWith("Hesabınız Gizli!"));
        assertNull(nextStarted(main));
        assertNull(user("userdurum"));

        // A stored session for an unknown name: the automatic login fails after one second with
        // the same toast and brings back the field and the login button.
        main.getSharedPreferences("paylas", Context.MODE_PRIVATE).edit()
                .putString("sharedlogindurum", "evet").putString("sharedkuladi", "boylebirisiyok").commit();
        main = start();
        advance(1000);
        assertTrue(toast().startsWith("Kullanıcı Adınız Hatalı!"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.editText).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageButton).getVisibility());
    }

    /**
     * Both taps are dispatched before idling, so the second request starts while the first is
     * pending. After both answers, no dialog may remain showing.
     */
    @Test
    public void secondLoginTapBeforeTheAnswerLeavesNoDialogShowing() {
        MainActivity main = start();
        ((EditText) main.findViewById(R.id.editText)).setText("boylebirisiyok");
        View login = main.findViewById(R.id.imageButton);
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            login.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            login.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        idle();
        assertTrue(toast().startsWith("Kullanıcı Adınız Hatalı!"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void tooOldAppShowsUpdateButtonThatOpensTheStore() {
        // Raising the required version to 13, above the 12 recorded for this app, blocks login and
        // shows the update button.
        Map<String, Object> api = new HashMap<>();
        api.put("app_version", "13");
        new Firebase("https://app-db.example/api").updateChildren(api);
        MainActivity main = typeAndLogIn("acikhesap");
        assertEquals("Güncelleme yapmadan\nUygulamaya giriş yapamazsınız!", toast());
        View update = main.findViewById(R.id.imageButton12);
        assertEquals(View.VISIBLE, update.getVisibility());
        assertNull(nextStarted(main));

        tap(update);
        Intent store = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.welrivia.likesimple"), store.getData());

        // With checkActivities on, an intent that nothing resolves cannot start. After a handler
        // for the web store page is registered, the next tap ends with that web intent instead of
        // the market one.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.welrivia.likesimple"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        tap(update);
        assertEquals(web.getData(), nextStarted(main).getData());
    }

    @Test
    public void sevenTapsOnReferralImageCopyTheDeviceId() {
        MainActivity main = start();
        View referral = main.findViewById(R.id.imageView);
        // Four taps leave three to go, as the toast says; taps five to seven complete the count
        // and copy the device id to the clipboard.
        for (int i = 0; i < 4; i++) {
            referral.performClick();
        }
        assertEquals("Referans kodunuzu kopyalamak için\n son 3 adım kaldı.", toast());
        referral.performClick();
        referral.performClick();
        referral.performClick();
        assertEquals("Referans kodunuz kopyalandı!", toast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(DEVICE_ID, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
