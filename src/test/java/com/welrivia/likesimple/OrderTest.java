/*
 * Drives the like, view and follower order screens in Robolectric, from the main menu to the panel
 * request. Each test logs in with a chosen credit balance and picks a post, a video or the
 * account. It then sets the amount, presses the order button and checks three things: the toast,
 * the request the test server recorded (server.orders()) and the credits left. fromMenu and
 * pickFirstPost build the way in, and buy presses the button and waits for a known answer.
 * failedConnectionThenOrder breaks the panel address, then restores it, to check the screen
 * recovers.
 */
package com.welrivia.likesimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Map;

public class OrderTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in with terms accepted and the given credits, then presses a main menu button. */
    private static Intent fromMenu(long credits, int button) {
        acceptTerms();
        anamenu menu = logIn("acikhesap");
        // The balance is written after logIn and before the menu press, so the screen opened next
        // starts from this value.
        putUser("coincount", credits);
        tap(menu.findViewById(button));
        return nextStarted(menu);
    }

    private static void slideTo(View slider, float fraction) {
        long now = SystemClock.uptimeMillis();
        // The touch lands at this fraction of the slider's width, so 0.5 taps its middle; a slider
        // not yet laid out has width 0 and every fraction gives x 0.
        float x = slider.getWidth() * fraction;
        // A down and an up at the same spot and time, with no move between, act as a single tap at
        // x.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /** Presses the order button and waits for the panel's answer. */
    private static void buy(Activity screen) {
        // Clearing first keeps an earlier toast from satisfying the wait below.
        clearToasts();
        tap(screen.findViewById(R.id.imageButton10));
        // The three accepted endings are an error text starting with Sipariş, a success text
        // ending in siparişiniz kaydedildi!, or the not-enough-credit text.
        waitFor(() -> toast().startsWith("Sipariş") || toast().endsWith("siparişiniz kaydedildi!") || toast().equals("Yeterli Krediniz Yok!"));
    }

    /** A failed connection to the panel shows the error and leaves the screen ready to order again. */
    private static void failedConnectionThenOrder(Activity screen, String urlKey, String ordered) {
        // The panel address is changed in the api store so the next order fails to connect.
        put("api", urlKey, "http://panel.example/yok");
        buy(screen);
        assertEquals("Siparişinizde bir hata oluştu! Lütfen bizimle iletişime geçiniz...", toast());
        // After the failure the loading spinner must be hidden again, or the screen would still
        // look busy.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.spin_kit).getVisibility());
        // Restoring the address and ordering on the same screen instance shows it accepts a second
        // try.
        put("api", urlKey, "http://panel.example/api/v2");
        buy(screen);
        assertEquals(ordered, toast());
    }

    @Test
    public void likesForAPostFromTheGrid() {
        begenigonder likes = open(begenigonder.class, fromMenu(10, R.id.imageButton4));
        GridView grid = likes.findViewById(R.id.grid_view);
        assertEquals(4, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("120", ((TextView) cell.findViewById(R.id.android_gridview_text)).getText().toString());
        ImageView picture = cell.findViewById(R.id.android_gridview_image);
        // Waits until the cell's picture has loaded as a bitmap before the click.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        grid.performItemClick(null, 0, 0);
        Intent order = nextStarted(likes);
        assertEquals("https://www.photosite.com/p/FOTO1/", order.getStringExtra("apilinki"));
        assertEquals("http://cdn.photosite.example/FOTO1.png", order.getStringExtra("fotourl"));

        begenigonder2 screen = open(begenigonder2.class, order);
        // With no slider move the screen starts at 100 likes for 3 credits.
        assertEquals("100 Beğeni", text(screen, R.id.textView9));
        assertEquals("3", text(screen, R.id.textView10));
        buy(screen);
        assertEquals("100 adet beğeni siparişiniz kaydedildi!", toast());
        // 10 credits minus 3 leaves 7; the balance is waited for because it may change after the
        // toast appears.
        waitFor(() -> Long.valueOf(7).equals(user("coincount")));
        // The first recorded order carries the panel key, the add action, service 101 for likes,
        // the post link and the quantity.
        Map<String, String> posted = server.orders().get(0);
        assertEquals("panel-key-1", posted.get("key"));
        assertEquals("add", posted.get("action"));
        assertEquals("101", posted.get("service"));
        assertEquals("https://www.photosite.com/p/FOTO1/", posted.get("link"));
        assertEquals("100", posted.get("quantity"));
        // Only after the clock moves on 1000 ms has the screen finished itself with RESULT_OK.
        advance(1000);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void sliderSetsAmountAndCost() {
        begenigonder2 screen = open(begenigonder2.class, pickFirstPost());
        // A tap at the slider's middle selects 300 likes for 9 credits, the same 3 credits per 100
        // as the default.
        slideTo(screen.findViewById(R.id.rsv_small), 0.5f);
        assertEquals("300 Beğeni", text(screen, R.id.textView9));
        assertEquals("9", text(screen, R.id.textView10));
        buy(screen);
        assertEquals("300 adet beğeni siparişiniz kaydedildi!", toast());
        // 10 minus 9 leaves 1 credit.
        waitFor(() -> Long.valueOf(1).equals(user("coincount")));
        assertEquals("300", server.orders().get(0).get("quantity"));
    }

    private static Intent pickFirstPost() {
        begenigonder likes = open(begenigonder.class, fromMenu(10, R.id.imageButton4));
        ((GridView) likes.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        return nextStarted(likes);
    }

    @Test
    public void pastedLinksAreCheckedAndLookedUp() {
        Intent pick = fromMenu(10, R.id.imageButton4);
        begenigonder likes = open(begenigonder.class, pick);
        ((EditText) likes.findViewById(R.id.editText)).setText("http://baska.example/p/FOTO2/?x=1");
        tap(likes.findViewById(R.id.imageButton9));
        assertEquals("Geçersiz Bağlantı Adresi!", toast());

        // Each try opens a fresh screen from the same menu intent.
        likes = open(begenigonder.class, pick);
        ((EditText) likes.findViewById(R.id.editText)).setText("https://www.photosite.com/p/FOTO2/");
        tap(likes.findViewById(R.id.imageButton9));
        assertEquals("Geçersiz Bağlantı Adresi!", toast());
        assertEquals(null, nextStarted(likes));

        likes = open(begenigonder.class, pick);
        ((EditText) likes.findViewById(R.id.editText)).setText("https://www.photosite.com/p/FOTO2/?utm_source=ig_web");
        tap(likes.findViewById(R.id.imageButton9));
        Intent order = nextStarted(likes);
        assertEquals("https://www.photosite.com/p/FOTO2/", order.getStringExtra("apilinki"));
        assertEquals("http://cdn.photosite.example/FOTO2.png", order.getStringExtra("fotourl"));
    }

    @Test
    public void refusedLikeOrders() {
        Intent order = pickFirstPost();
        putUser("coincount", 10L);
        // A wrong panel key gives the error toast, records no order and leaves the 10 credits
        // untouched.
        put("api", "begeni_key2", "yanlis");
        begenigonder2 screen = open(begenigonder2.class, order);
        buy(screen);
        assertEquals("Siparişinizde bir hata oluştu! Lütfen bizimle iletişime geçiniz...", toast());
        assertTrue(server.orders().isEmpty());
        assertEquals(10L, user("coincount"));

        put("api", "begeni_key2", "panel-key-1");
        // 2 credits are below the 3 that the default 100 likes cost.
        putUser("coincount", 2L);
        screen = open(begenigonder2.class, order);
        buy(screen);
        assertEquals("Yeterli Krediniz Yok!", toast());
        // With credit restored, the same screen goes through the failed connection and then a
        // successful order.
        putUser("coincount", 10L);
        failedConnectionThenOrder(screen, "begeni_url2", "100 adet beğeni siparişiniz kaydedildi!");
    }

    @Test
    public void viewsForAVideoFromTheGrid() {
        izlenmegonder views = open(izlenmegonder.class, fromMenu(10, R.id.imageButton6));
        GridView grid = views.findViewById(R.id.grid_view);
        // Two videos are listed; position 1 is the second, VIDEO2.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent order = nextStarted(views);
        assertEquals("https://www.photosite.com/p/VIDEO2/", order.getStringExtra("apilinki"));

        izlenmegonder2 screen = open(izlenmegonder2.class, order);
        failedConnectionThenOrder(screen, "izlenme_url2", "250 adet izlenme siparişiniz kaydedildi!");
        // 250 views take 5 of the 10 credits; service 103 is the view service.
        waitFor(() -> Long.valueOf(5).equals(user("coincount")));
        assertEquals("103", server.orders().get(0).get("service"));
        assertEquals("https://www.photosite.com/p/VIDEO2/", server.orders().get(0).get("link"));
    }

    @Test
    public void pastedVideoLinkIsLookedUp() {
        Intent pick = fromMenu(10, R.id.imageButton6);
        izlenmegonder views = open(izlenmegonder.class, pick);
        ((EditText) views.findViewById(R.id.editText)).setText("https://www.photosite.com/p/VIDEO1/");
        tap(views.findViewById(R.id.imageButton9));
        assertEquals("Geçersiz Bağlantı Adresi!", toast());
        assertEquals(null, nextStarted(views));

        views = open(izlenmegonder.class, pick);
        ((EditText) views.findViewById(R.id.editText)).setText("https://www.photosite.com/p/VIDEO1/?igsh=1");
        tap(views.findViewById(R.id.imageButton9));
        Intent order = nextStarted(views);
        assertEquals("https://www.photosite.com/p/VIDEO1/", order.getStringExtra("apilinki"));
        assertEquals("http://cdn.photosite.example/VIDEO1.png", order.getStringExtra("fotourl"));
    }

    @Test
    public void followersForTheAccount() {
        // The follower button opens the order screen directly with the account's picture, with no
        // grid step.
        Intent order = fromMenu(100, R.id.imageButton5);
        assertEquals("http://cdn.photosite.example/acikhesap.png", order.getStringExtra("fotourl"));
        takipcigonder screen = open(takipcigonder.class, order);
        slideTo(screen.findViewById(R.id.rsv_small), 0.5f);
        // The slider's middle selects 750 followers for 80 credits, so 100 credits leave 20, and
        // the link is the account's profile address.
        assertEquals("750 Takipçi", text(screen, R.id.textView9));
        assertEquals("80", text(screen, R.id.textView10));
        failedConnectionThenOrder(screen, "takipci_url2", "750 adet takipçi siparişiniz kaydedildi!");
        waitFor(() -> Long.valueOf(20).equals(user("coincount")));
        assertEquals("https://www.photosite.com/acikhesap/", server.orders().get(0).get("link"));
        assertEquals("102", server.orders().get(0).get("service"));
    }
}
