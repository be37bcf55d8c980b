/*
 * Starting the app must show the compatibility-check toast, close the latest dialog and leave the
 * login screen ready. On that screen editText and imageButton are visible and imageButton12 is
 * invisible.
 */
package com.welrivia.likesimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsCompatibilityCheckThenLoginScreen() {
        MainActivity main = start();
        assertEquals("Uygunluk Kontrol Ediliyor!", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.editText).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageButton).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.imageButton12).getVisibility());
    }
}
