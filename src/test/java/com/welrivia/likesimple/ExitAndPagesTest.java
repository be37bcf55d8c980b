/*
 * Covers leaving a screen through the exit dialog, the info dialog on the order screens, and the
 * terms and privacy pages. Each dialog is opened from the intent its caller launched, and a
 * control is pressed on it. The test then passes the dialog's result back to the caller with
 * receiveResult and checks whether the caller stays open. Several dialogs are opened from the same
 * intent, so every control is tried on a fresh instance.
 */
package com.welrivia.likesimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

public class ExitAndPagesTest extends AppTestBase {

    private static Intent exitFrom(Activity screen, int button) {
        tap(screen.findViewById(button));
        Intent dialog = nextStarted(screen);
        assertEquals(dialog_gerigit.class.getName(), dialog.getComponent().getClassName());
        return dialog;
    }

    @Test
    public void noThenExitAgainThenYesLogsOutAndClosesSoTheNextStartShowsLogin() {
        anamenu menu = logIn("acikhesap");
        // Discards the terms dialog that the first login launches, so the next intent read is the
        // exit dialog's.
        nextStarted(menu);
        Intent exit = exitFrom(menu, R.id.imageButton2);
        // A cancel result keeps the menu open, and the exit dialog can be opened again.
        shadowOf(menu).receiveResult(exit, Activity.RESULT_CANCELED, new Intent());
        assertFalse(menu.isFinishing());
        exit = exitFrom(menu, R.id.imageButton2);
        dialog_gerigit dialog = open(dialog_gerigit.class, exit);
        tap(dialog.findViewById(R.id.imageButton17));
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // Only after RESULT_OK reaches the menu does it finish and store sharedlogindurum as
        // hayır, so the next start shows the login form.
        shadowOf(menu).receiveResult(exit, Activity.RESULT_OK, new Intent());
        assertTrue(menu.isFinishing());
        assertEquals("hayır", menu.getSharedPreferences("paylas", Context.MODE_PRIVATE).getString("sharedlogindurum", null));

        MainActivity main = start();
        // Two seconds is longer than the one-second automatic login in LoginTest, so a visible
        // field and no started intent show that no automatic login ran.
        advance(2000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.editText).getVisibility());
        assertEquals(null, nextStarted(main));
    }

    @Test
    public void noBackAndCloseButtonsStay() {
        acceptTerms();
        anamenu menu = logIn("acikhesap");
        tap(menu.findViewById(R.id.imageButton4));
        begenigonder likes = open(begenigonder.class, nextStarted(menu));
        Intent exit = exitFrom(likes, R.id.imageButton2);
        // Tries each cancel path on a fresh dialog from the same intent. 0 means the back key, the
        // image button needs a touch pair because it reacts to touches, and the plain buttons take
        // performClick.
        for (int button : new int[] {R.id.imageButton16, R.id.button, R.id.button2, 0}) {
            dialog_gerigit dialog = open(dialog_gerigit.class, exit);
            if (button == 0) {
                dialog.onBackPressed();
            } else if (button == R.id.imageButton16) {
                tap(dialog.findViewById(button));
            } else {
                dialog.findViewById(button).performClick();
            }
            assertTrue(dialog.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        }
        shadowOf(likes).receiveResult(exit, Activity.RESULT_CANCELED, new Intent());
        assertFalse(likes.isFinishing());
        // Cancelling leaves the login flag at evet, so the session survives.
        assertEquals("evet", likes.getSharedPreferences("paylas", Context.MODE_PRIVATE).getString("sharedlogindurum", null));
    }

    @Test
    public void infoDialogOpensFromOrderScreensAndCloses() {
        acceptTerms();
        anamenu menu = logIn("acikhesap");
        tap(menu.findViewById(R.id.imageButton5));
        takipcigonder followers = open(takipcigonder.class, nextStarted(menu));
        tap(followers.findViewById(R.id.imageButton8));
        Intent info = nextStarted(followers);
        assertEquals(dialog_info.class.getName(), info.getComponent().getClassName());
        dialog_info dialog = open(dialog_info.class, info);
        // Each of the three info-dialog controls finishes it; the no button returns
        // RESULT_CANCELED.
        tap(dialog.findViewById(R.id.imageButton16));
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        dialog = open(dialog_info.class, info);
        dialog.findViewById(R.id.button).performClick();
        assertTrue(dialog.isFinishing());
        dialog = open(dialog_info.class, info);
        tap(dialog.findViewById(R.id.imageButton17));
        assertTrue(dialog.isFinishing());
        // Whatever result the last dialog gave, the order screen stays open.
        shadowOf(followers).receiveResult(info, shadowOf(dialog).getResultCode(), new Intent());
        assertFalse(followers.isFinishing());
    }

    @Test
    public void termsAndPrivacyPagesLoad() throws Exception {
        anamenu menu = logIn("acikhesap");
        // Without accepted terms, the first intent after login is the terms dialog, whose link
        // text opens the contract page in a WebView.
        dialog_kullanim terms = open(dialog_kullanim.class, nextStarted(menu));
        terms.findViewById(R.id.textView15).performClick();
        Intent page = nextStarted(terms);
        kullanimsozlesmesi contract = open(kullanimsozlesmesi.class, page);
        assertEquals("http://app-site.example/likesimple/kullanimsozlesmesi.html",
                shadowOf((WebView) contract.findViewById(R.id.webView)).getLastLoadedUrl());

        // The menu carries its own links to the contract page and the privacy page.
        menu.findViewById(R.id.textView17).performClick();
        assertEquals(kullanimsozlesmesi.class.getName(), nextStarted(menu).getComponent().getClassName());
        menu.findViewById(R.id.textView14).performClick();
        privacypolicy privacy = open(privacypolicy.class, nextStarted(menu));
        String url = shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacypolicy/privacypolicy2.htm", url);
        // A non-zero first byte shows that the bundled file the privacy page loads is present and
        // not empty.
        assertTrue(privacy.getAssets().open("privacypolicy/privacypolicy2.htm").read() > 0);
    }
}
