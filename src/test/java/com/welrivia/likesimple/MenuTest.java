/*
 * Checks the main menu after login: the account labels, the announcement banner, the terms gate on
 * first use and switched-off services. It also covers the freeze rule for unapproved accounts and
 * the referral copy button. Flags under the api and duyurular nodes are written before login to
 * choose each case. User fields written afterwards show the menu's listeners reacting while it is
 * open.
 */
package com.welrivia.likesimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class MenuTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainMenuShowsAccountCreditsAndAnnouncement() {
        anamenu menu = logIn("acikhesap");
        // The values come from the public account created at login. The banner is visible and
        // animated while the announcement is on.
        assertEquals("1 Kredi", text(menu, R.id.textView));
        assertEquals("Açık Hesap", text(menu, R.id.textView2));
        assertEquals("1520", text(menu, R.id.textView7));
        assertEquals("310", text(menu, R.id.textView8));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.textView13).getVisibility());
        assertEquals("Hoş geldiniz! Kredi paketlerinde kampanya devam ediyor.", text(menu, R.id.textView13));
        assertTrue(menu.findViewById(R.id.textView13).getAnimation() != null);

        // A write to the user node updates the credit label without reopening the menu. The
        // profile photo loads off the main thread, hence waitFor.
        putUser("coincount", 7L);
        assertEquals("7 Kredi", text(menu, R.id.textView));
        ImageView photo = menu.findViewById(R.id.imageView2);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void announcementSwitchedOffIsHidden() {
        // duyurudurum set to 0 hides the banner.
        put("duyurular", "duyurudurum", "0");
        anamenu menu = logIn("acikhesap");
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.textView13).getVisibility());
    }

    @Test
    public void termsDialogOnFirstUseGuardsTheActions() {
        anamenu menu = logIn("acikhesap");
        // Without accepted terms the menu opens the terms dialog at once, and actions are refused
        // with a toast until the terms are accepted.
        Intent terms = nextStarted(menu);
        assertEquals(dialog_kullanim.class.getName(), terms.getComponent().getClassName());

        tap(menu.findViewById(R.id.imageButton4));
        assertEquals("Kullanım Sözleşmesini kabul etmeden işlem yapamazsınız!", toast());
        assertNull(nextStarted(menu));

        dialog_kullanim dialog = open(dialog_kullanim.class, terms);
        // Action 1 is ACTION_UP, so the no button acts on a release alone.
        dialog.findViewById(R.id.imageButton16).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 1, 1, 1, 0));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        // Feeding the cancel back shows the warning again, and the dialog can be reopened from the
        // same intent.
        shadowOf(menu).receiveResult(terms, Activity.RESULT_CANCELED, new Intent());
        assertTrue(toast().startsWith("Kullanım Sözleşmesini kabul etmeden\n Uygulamayı kullanamazsınız!"));

        dialog = open(dialog_kullanim.class, terms);
        // Yes stores sharedsozlesmedurum as evet and returns RESULT_OK. After that the likes
        // button opens begenigonder.
        tap(dialog.findViewById(R.id.imageButton17));
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("evet", dialog.getSharedPreferences("paylas", Context.MODE_PRIVATE).getString("sharedsozlesmedurum", null));
        shadowOf(menu).receiveResult(terms, Activity.RESULT_OK, new Intent());
        tap(menu.findViewById(R.id.imageButton4));
        assertEquals(begenigonder.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void switchedOffServicesToast() {
        acceptTerms();
        put("duyurular", "begenidurum", "0");
        put("duyurular", "takipcidurum", "0");
        put("duyurular", "izlenmedurum", "0");
        put("duyurular", "satinaldurum", "0");
        anamenu menu = logIn("acikhesap");
        int[] buttons = {R.id.imageButton4, R.id.imageButton5, R.id.imageButton6, R.id.imageButton11};
        String[] names = {"Beğeni", "Takipçi", "İzlenme", "Satın Alma"};
        // Each switched-off service answers with its own toast. A second tap checks that the avi
        // loading indicator ends GONE rather than staying up.
        for (int i = 0; i < buttons.length; i++) {
            tap(menu.findViewById(buttons[i]));
            assertEquals(names[i] + " Servisi geçici süre ile devre dışı! \n Lütfen daha sonra tekrar deneyiniz...", toast());
            tap(menu.findViewById(buttons[i]));
            assertEquals(View.GONE, menu.findViewById(R.id.avi).getVisibility());
        }
        assertNull(nextStarted(menu));
    }

    @Test
    public void lockForConumberFreezesRichUnapprovedAccounts() {
        // With lockforconumber at 1, setting useronay to 1 is put back to 0 straight away, and the
        // credit label is unchanged.
        put("api", "lockforconumber", "1");
        anamenu menu = logIn("acikhesap");
        putUser("useronay", "1");
        assertEquals("0", user("useronay"));
        assertEquals("1 Kredi", text(menu, R.id.textView));

        // Raising credits to 80 on the unapproved account freezes it: putUser is expected to
        // throw, yet userdurum becomes 0 and the freeze toast shows.
        assertThrows(RuntimeException.class, () -> putUser("coincount", 80L));
        assertEquals("0", user("userdurum"));
        assertTrue(toast().startsWith("Reklam Politikalarımız gereği; geçici süre ile hesabınız donduruldu!"));
    }

    @Test
    public void sevenTapsOnReferralButtonCopyTheDeviceId() {
        anamenu menu = logIn("acikhesap");
        // Seven clicks copy the device id, as on the login screen, and the menu stays open.
        for (int i = 0; i < 7; i++) {
            menu.findViewById(R.id.button3).performClick();
        }
        assertEquals("Referans kodunuz kopyalandı!", toast());
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(DEVICE_ID, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(menu.isFinishing());
    }
}
