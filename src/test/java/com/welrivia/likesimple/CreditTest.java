/*
 * Checks the credit flows reached from the main menu: one credit per watched ad, an hourly cap
 * after five, pack purchases through the billing client, and an account freeze when a purchase
 * lacks a store order id. It also covers a one-time bonus for a high rating. Every test logs in as
 * the same public account, which starts with one credit. Results are read from the user node in
 * LocalDatabase, from toasts and from the menu labels.
 */
package com.welrivia.likesimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.firebase.client.LocalDatabase;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class CreditTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void earn(anamenu menu) {
        clearToasts();
        tap(menu.findViewById(R.id.imageButton7));
        // Waits for either the success toast or the limit toast, so the helper returns whether or
        // not the cap was hit. Clearing toasts first stops an older toast from satisfying the
        // wait.
        waitFor(() -> toast().startsWith("1 Krediniz") || toast().startsWith("Saatlik"));
    }

    @Test
    public void watchedAdAddsOneCredit() {
        anamenu menu = logIn("acikhesap");
        earn(menu);
        assertEquals("1 Krediniz bakiyenize eklenmiştir!", toast());
        // Login left coincount at 1, so one ad makes 2. Both the hourly and the lifetime counters
        // go from 0 to 1.
        waitFor(() -> Long.valueOf(2).equals(user("coincount")));
        assertEquals(1L, user("clickcount"));
        assertEquals(1L, user("totalclickcount"));
        assertEquals("2 Kredi", text(menu, R.id.textView));
    }

    @Test
    public void fifthCreditStartsTheHourlyLimit() {
        anamenu menu = logIn("acikhesap");
        // Seeding 4 makes this earn the fifth. The expectations show it resets clickcount to 0 and
        // stamps lastclicktime, starting a 60-minute countdown.
        putUser("clickcount", 4L);
        earn(menu);
        waitFor(() -> Long.valueOf(2).equals(user("coincount")));
        assertEquals(0L, user("clickcount"));
        assertTrue((Long) user("lastclicktime") > 0);
        assertEquals("Kalan Süre: 60 dk 00 sn", text(menu, R.id.textView11));

        // After 6 s of looper time the next earn is refused and coincount stays 2. 60 min minus 6
        // s is 59 min 54 s; the pattern accepts 50 to 59 seconds to allow for elapsed time.
        advance(6000);
        earn(menu);
        assertEquals("Saatlik Kredi Limitine Ulaşıldı!\n1 Saatte en fazla 5 kredi kazanabilirsiniz.", toast());
        assertTrue(text(menu, R.id.textView11), text(menu, R.id.textView11).matches("Kalan Süre: 59 dk 5\\d sn"));
        assertEquals(2L, user("coincount"));
    }

    private static kredisatis openShop() {
        // Terms must be accepted first, or the menu refuses actions with a toast.
        acceptTerms();
        anamenu menu = logIn("acikhesap");
        tap(menu.findViewById(R.id.imageButton11));
        Intent shop = nextStarted(menu);
        // The shop intent carries campaign and price values read before the shop opens, checked
        // here on the intent itself.
        assertEquals(5L, shop.getLongExtra("kampanya50", -1));
        assertEquals("59,99 TL", shop.getStringExtra("tutar1000"));
        kredisatis screen = open(kredisatis.class, shop);
        // This toast confirms the billing client connected while the shop screen was set up.
        assertEquals("Ödeme sistemi aktif...", toast());
        return screen;
    }

    @Test
    public void billingAnswersUnpaidAndATestPurchaseAddsThePack() {
        kredisatis shop = openShop();
        // With no purchase queued the buy ends unpaid: credits stay at 1 and no orders node is
        // written.
        tap(shop.findViewById(R.id.imageButton18));
        assertEquals(1L, user("coincount"));
        assertNull(LocalDatabase.get("orders"));

        // Queues one purchase for the next buy. coincount then rises by 55, from 1 to 56, while
        // the toast names 50.
        BillingClient.setNextPurchaseForTest(new Purchase("GPA.3301-1234", "50_buy_kredi", 1700000000000L, "token-1"));
        tap(shop.findViewById(R.id.imageButton18));
        assertEquals(56L, user("coincount"));
        assertEquals("GPA.3301-1234", user("lastorder"));
        assertEquals(1700000000000L, user("lastordertime"));
        assertEquals("50 Krediniz bakiyenize eklenmiştir!", toast());
        // The orders node holds entries under generated keys. The single entry is taken and its
        // order id, price text and buyer device id are checked.
        @SuppressWarnings("unchecked")
        Map<String, Object> orders = (Map<String, Object>) LocalDatabase.get("orders");
        @SuppressWarnings("unchecked")
        Map<String, Object> order = (Map<String, Object>) orders.values().iterator().next();
        assertEquals("GPA.3301-1234", order.get("orderid"));
        assertEquals("4,99 TL", order.get("ordervalue"));
        assertEquals(DEVICE_ID, order.get("orderuserid"));
        // The shop closes itself after a delay; one second of looper time is enough for it to be
        // finishing.
        advance(1000);
        assertTrue(shop.isFinishing());
    }

    @Test
    public void purchaseWithoutStoreOrderIdFreezesTheAccount() {
        kredisatis shop = openShop();
        // With an order id not in the store's GPA. form, coincount becomes -1 and both status
        // flags drop to 0, yet the order is still recorded.
        BillingClient.setNextPurchaseForTest(new Purchase("1299976316.13710794", "1000_buy_kredi", 1700000000000L, "token-2"));
        tap(shop.findViewById(R.id.imageButton20));
        assertEquals(-1L, user("coincount"));
        assertEquals("0", user("userdurum"));
        assertEquals("0", user("useronay"));
        assertEquals(1, ((Map<?, ?>) LocalDatabase.get("orders")).size());
    }

    /**
     * Depth-first search of the view tree for the first RatingBar; returns null when the tree
     * holds none.
     */
    private static RatingBar ratingBar(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar found = ratingBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void highRatingOpensStoreAndBackAddsTheBonusOnce() {
        acceptTerms();
        anamenu menu = logIn("acikhesap");
        tap(menu.findViewById(R.id.imageButton21));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog);
        // Setting five stars fires the dialog's rating handling, which closes the dialog and
        // launches the store page.
        ratingBar(dialog.getWindow().getDecorView()).setRating(5f);
        assertTrue(!dialog.isShowing());
        Intent store = nextStarted(menu);
        assertEquals(Uri.parse("market://details?id=com.welrivia.likesimple"), store.getData());

        // Coming back from the store grants the bonus even with RESULT_CANCELED: giverating
        // becomes 1 and coincount 1 + 10 = 11.
        Shadows.shadowOf(menu).receiveResult(store, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("1", user("giverating"));
        assertEquals(11L, user("coincount"));
        assertEquals("10 Kredi Bakiyenize Eklenmiştir!", toast());

        // A second tap is refused because giverating is already 1.
        tap(menu.findViewById(R.id.imageButton21));
        assertEquals("Daha önce oy kullandığınız için;\n Tekrar kredi kazanamazsınız!", toast());
    }

    @Test
    public void lowRatingOnlyClosesTheDialog() {
        acceptTerms();
        anamenu menu = logIn("acikhesap");
        tap(menu.findViewById(R.id.imageButton21));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two stars also close the dialog, but nothing starts and giverating stays 0.
        ratingBar(dialog.getWindow().getDecorView()).setRating(2f);
        assertTrue(!dialog.isShowing());
        assertNull(nextStarted(menu));
        assertEquals("0", user("giverating"));
    }
}
