package com.welrivia.likesimple;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;

/**
 * The app's start under its host (not a test of the default run): starts the stand-in servers, sets
 * the device id, launches MainActivity, lets the main looper settle and prints the screen. With
 * -Dusername=NAME it also types the name, presses login and prints the screen that follows.
 */
public class Launch extends AppTestBase {

    @Test
    public void launch() {
        Activity screen = start();
        print(screen);
        // With no name given, only the start screen is printed.
        String username = System.getProperty("username", "");
        if (!username.isEmpty()) {
            ((EditText) screen.findViewById(R.id.editText)).setText(username);
            tap(screen.findViewById(R.id.imageButton));
            // The condition already holds, so this is one main-looper pass.
            waitFor(() -> true);
            android.content.Intent next = nextStarted(screen);
            // The intent is null when login is refused. The login screen is then printed again
            // with its toast.
            if (next != null) {
                screen = open(anamenu.class, next);
                advance(500);
            }
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        describe(screen.getWindow().getDecorView());
        System.out.println("last toast: " + toast());
    }

    private static void describe(View view) {
        // Hidden and gone views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getResourceEntryName fails on NO_ID, so views without an id print an empty name.
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof EditText) {
            System.out.println("  text field " + name + ": \"" + ((EditText) view).getText() + "\" hint \"" + ((EditText) view).getHint() + "\"");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + (view instanceof android.widget.Button ? "button " : "text ") + name + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageButton) {
            System.out.println("  image button " + name);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
