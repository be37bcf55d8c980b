/*
 * Runs a credit shop screen that sells five credit packs through the Play Billing library and
 * records each paid pack in a Firebase realtime database. In onCreate it reads the user node keyed
 * by AppController's pendingToken and keeps a listener on it to show the balance, connects the
 * billing client, and wires touch listeners on the five pack buttons. A button release starts a
 * billing flow, gated by the shared touchCount, and the result comes back in onPurchasesUpdated.
 * That method consumes each purchase and, after a successful consume, reads the user node once to
 * add credits and push an order record. The activity finishes with RESULT_OK on back press or one
 * second after a grant.
 */
package com.welrivia.likesimple;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.crashlytics.android.Crashlytics;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own PurchasesUpdatedListener, registered on the billing client in onCreate,
 * so every billing flow started here reports back through onPurchasesUpdated on this instance.
 */
public class kredisatis extends AppCompatActivity implements PurchasesUpdatedListener{

    /**
     * Built and connected in onCreate before any button listener exists, so launchPurchase and the
     * consume calls in onPurchasesUpdated always find it set.
     */
    private BillingClient billingClient;
    SharedPreferences prefs;
    TextView creditText;
    /**
     * Each button starts the flow for one product id string: 50_buy_kredi, 100_buy_kredi,
     * 250_buy_kredi, 500_buy_kredi or 1000_buy_kredi. setButtonsEnabled switches all five together
     * as the billing connection state changes.
     */
    ImageButton buy50Button, buy100Button, buy250Button, buy500Button, buy1000Button;
    /**
     * Shared by all five buttons: a release launches a flow only while the count is 0, and every
     * release adds one. The count goes back to 0 only in onPurchasesUpdated, so after one launch
     * further taps on any button do nothing until billing reports back.
     */
    int touchCount;
    Typeface typeface;
    /**
     * Filled from the default display in onCreate; screenHeight sets the top bar height.
     */
    int screenWidth,screenHeight;
    /**
     * Its height is set to one twelfth of the screen height in onCreate.
     */
    RelativeLayout topBar;

    @Override
    public void onBackPressed() {
        // Sends an empty intent with RESULT_OK, the same result the grant timers send. The caller
        // therefore gets RESULT_OK whether or not anything was bought.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds flow parameters from the given product id and the "inapp" string, then opens the
     * billing UI over this activity. The outcome is not returned here; it arrives later in
     * onPurchasesUpdated.
     */
    private void launchPurchase(String sku) {
         BillingFlowParams flowParams = BillingFlowParams.h()
                .a(sku)
                .b("inapp")
                .a();
        // The result of this call is not checked. If the flow cannot start, touchCount stays above
        // 0 until onPurchasesUpdated runs.
        billingClient.launchBillingFlow(this, flowParams);
    }

    /**
     * Called when billing reports failure or gives no purchase list, so the next button release
     * can start a new flow.
     */
    private void resetTouchCount() {

        touchCount = 0;

    }

    /**
     * The Boolean parameter is unboxed for each setEnabled call, so callers must pass a non-null
     * value. The billing callbacks in onCreate are the callers shown.
     */
    public void setButtonsEnabled(Boolean enabled) {

        buy50Button.setEnabled(enabled);
        buy100Button.setEnabled(enabled);
        buy250Button.setEnabled(enabled);
        buy500Button.setEnabled(enabled);
        buy1000Button.setEnabled(enabled);
    }

    /**
     * Response code 0 is the billing library's OK code. Anything else, such as a cancelled flow,
     * or a null list skips all crediting and only clears touchCount.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == 0 && purchases != null) {

            // Each purchase in the list is consumed on its own, so a list with several purchases
            // gives several consume callbacks. Each callback reads the database separately and
            // clears touchCount.
            for (final Purchase purchase : purchases) {

                // Consumes the purchase using the token-like value from d(). The purchase is final
                // so the nested listeners can still read a(), b() and c() after this method
                // returns.
                billingClient.consumeAsync(purchase.d(), new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(int responseCode, String purchaseToken) {
                        // Credits are granted only after the consume succeeds. A failed consume
                        // falls through to the touchCount reset with no database write.
                        if (responseCode == 0) {

                            // Logs the values of a() and c() for the purchase under the tag
                            // purchasedurum before the product id is matched.
                            Log.d("purchasedurum", "Sipariş No: " + purchase.a() +
                                    " Zaman: " + purchase.c());




                            // The five branches match b() against the same product id strings the
                            // buttons pass to launchPurchase. A value matching none of them gets
                            // no grant and no order record.
                            if (purchase.b().equals("1000_buy_kredi")) {

                                // The path ends with pendingToken as read when the consume
                                // callback runs, so the token must still identify the buyer at
                                // that point.
                                Firebase ref =  new Firebase("https://app-db.example/users/")
                                        .child(AppController.getInstance().pendingToken);

                                // Holds the grant logic for the 1000 pack; it runs once when the
                                // user node has been read.
                                ValueEventListener valueEventListener = new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        // A missing user node ends the callback silently: the
                                        // purchase is already consumed, and no credit or order is
                                        // written.
                                        if (dataSnapshot.exists()) {
                                            Log.d("Dataaa", "evet var");
                                            User user = dataSnapshot.getValue(User.class);
                                            // userdurum must be "1" for any grant or order record.
                                            // Any other value goes to the crash branch below.
                                            if (user.getUserdurum().equals("1")) {
                                                // Splits purchases by whether a() starts with "GPA".
                                                // Only such purchases get credits, a toast and an
                                                // automatic close; others take the else branch.
                                                if (String.valueOf(purchase.a()).startsWith("GPA")) {
                                                    Firebase useronayref = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                                                    Map<String, Object> users = new HashMap<>();
                                                    // New balance = stored coincount + 1000 + the
                                                    // kampanya1000 long extra, which defaults to 0. For
                                                    // example, a stored 40 with kampanya1000 of 200
                                                    // writes 1240; with no extra it writes 1040.
                                                    users.put("/coincount", user.getCoincount() + 1000 + getIntent().getLongExtra("kampanya1000", 0));
                                                    users.put("/lastorder", String.valueOf(purchase.a()));
                                                    users.put("/lastordertime", String.valueOf(purchase.c()));
                                                    // updateChildren writes only the three listed keys
                                                    // under the user node; other fields keep their
                                                    // values. The addValueEventListener from onCreate
                                                    // then sees the change and refreshes creditText.
                                                    useronayref.updateChildren(users);
                                                    Firebase ordersref = new Firebase("https://app-db.example/orders/");
                                                    // The last argument is the tutar1000 string extra
                                                    // from the launching intent, so the caller must put
                                                    // one extra for each pack size.
                                                    Order order = new Order(String.valueOf(purchase.a()), AppController.getInstance().pendingToken, user.getUserlastname(), purchase.c(), purchase.b(), getIntent().getStringExtra("tutar1000"));
                                                    // push() makes a new unique key under orders, so
                                                    // each granted purchase gets its own child rather
                                                    // than overwriting an earlier one.
                                                    Firebase newOrderRef = ordersref.child(ordersref.push().getKey());
                                                    newOrderRef.setValue(order);
                                                    // Styling the toast assumes its default view is a
                                                    // LinearLayout whose first child is the TextView;
                                                    // the same pattern repeats for every toast in this
                                                    // activity.
                                                    Toast toast = Toast.makeText(kredisatis.this, "1000 Krediniz bakiyenize eklenmiştir!", Toast.LENGTH_LONG);
                                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                                                    View view = toast.getView();
                                                    view.setBackgroundResource(R.drawable.dialog_bg);
                                                    view.setPadding(20, 20, 20, 20);
                                                    toast.show();
                                                    // A single one-second timer with an empty onTick.
                                                    // When it finishes, the activity returns RESULT_OK
                                                    // and closes, giving the toast time to show first.
                                                    CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                                                        public void onTick(long millisUntilFinished) {
                                                        }

                                                        public void onFinish() {
                                                            Intent intent = new Intent();
                                                            setResult(RESULT_OK, intent);
                                                            finish();
                                                        }
                                                    }.start();

                                                } else {
                                                    // Taken when a() does not start with "GPA". No
                                                    // credits are added and no toast is shown, and the
                                                    // activity stays open.
                                                    Firebase useronayref = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                                                    Map<String, Object> users = new HashMap<>();
                                                    // coincount is set to -1 and useronay and userdurum
                                                    // to "0". With userdurum at "0", later reads here go
                                                    // to the crash branch.
                                                    users.put("/coincount", -1);
                                                    users.put("/lastorder", String.valueOf(purchase.a()));
                                                    // Unlike the granting path for this pack,
                                                    // lastordertime is stored as the raw c() value, not
                                                    // as a string.
                                                    users.put("/lastordertime", purchase.c());
                                                    users.put("/useronay", "0");
                                                    users.put("/userdurum", "0");
                                                    useronayref.updateChildren(users);
                                                    Firebase ordersref = new Firebase("https://app-db.example/orders/");
                                                    // An order record is still pushed in this branch,
                                                    // using the same fields as a granted one.
                                                    Order order = new Order(String.valueOf(purchase.a()), AppController.getInstance().pendingToken, user.getUserlastname(), purchase.c(), purchase.b(), getIntent().getStringExtra("tutar1000"));
                                                    Firebase newOrderRef = ordersref.child(ordersref.push().getKey());
                                                    newOrderRef.setValue(order);
                                                }
                                            } else {
                                                // Reached when the stored userdurum is anything but
                                                // "1". The text is set first, then the log line is
                                                // recorded so it goes with the crash report.
                                                creditText.setText("Yok yaaa!");
                                                Crashlytics.log("Yakalandı!");
                                                // Crashlytics' crash() forces an app crash, so
                                                // nothing after this runs. The purchase was already
                                                // consumed before this check.
                                                Crashlytics.getInstance().crash();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(FirebaseError firebaseError) {


                                    }
                                };
                                // Reads the node once and detaches. Unlike the persistent listener
                                // from onCreate, it does not fire again when the writes above
                                // change the node.
                                ref.addListenerForSingleValueEvent(valueEventListener);

                            }

                            else if (purchase.b().equals("500_buy_kredi")) {
                                // Same flow as the 1000 pack, with 500 credits and the kampanya500
                                // and tutar500 extras.
                                Firebase ref =  new Firebase("https://app-db.example/users/")
                                        .child(AppController.getInstance().pendingToken);

                                ValueEventListener valueEventListener = new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.exists()) {
                                            Log.d("Dataaa", "evet var");
                                            User user = dataSnapshot.getValue(User.class);
                                            // Same userdurum gate: only "1" lets the pack be
                                            // granted or recorded.
                                            if (user.getUserdurum().equals("1")) {
                                                if (String.valueOf(purchase.a()).startsWith("GPA")) {
                                                    Firebase useronayref = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                                                    Map<String, Object> users = new HashMap<>();
                                                    // Example: a stored 75 plus 500 plus a kampanya500
                                                    // of 50 writes 625. With no kampanya500 extra the
                                                    // bonus is 0, giving 575.
                                                    users.put("/coincount", user.getCoincount() + 500 + getIntent().getLongExtra("kampanya500", 0));
                                                    users.put("/lastorder", String.valueOf(purchase.a()));
                                                    users.put("/lastordertime", String.valueOf(purchase.c()));
                                                    useronayref.updateChildren(users);
                                                    Firebase ordersref = new Firebase("https://app-db.example/orders/");
                                                    Order order = new Order(String.valueOf(purchase.a()), AppController.getInstance().pendingToken, user.getUserlastname(), purchase.c(), purchase.b(), getIntent().getStringExtra("tutar500"));
                                                    Firebase newOrderRef = ordersref.child(ordersref.push().getKey());
                                                    newOrderRef.setValue(order);
                                                    // The toast says 500 credits even when a kampanya500
                                                    // bonus was also added.
                                                    Toast toast = Toast.makeText(kredisatis.this, "500 Krediniz bakiyenize eklenmiştir!", Toast.LENGTH_LONG);
                                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                                                    View view = toast.getView();
                                                    view.setBackgroundResource(R.drawable.dialog_bg);
                                                    view.setPadding(20, 20, 20, 20);
                                                    toast.show();
                                                    CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                                                        public void onTick(long millisUntilFinished) {
                                                        }

                                                        public void onFinish() {
                                                            Intent intent = new Intent();
                                                            setResult(RESULT_OK, intent);
                                                            finish();
                                                        }
                                                    }.start();

                                                } else {
                                                    // Same handling as the other packs for a() without
                                                    // the "GPA" prefix: balance -1, both flags "0", and
                                                    // an order record still pushed.
                                                    Firebase useronayref = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                                                    Map<String, Object> users = new HashMap<>();
                                                    users.put("/coincount", -1);
                                                    users.put("/lastorder", String.valueOf(purchase.a()));
                                                    users.put("/lastordertime", purchase.c());
                                                    users.put("/useronay", "0");
                                                    users.put("/userdurum", "0");
                                                    useronayref.updateChildren(users);
                                                    Firebase ordersref = new Firebase("https://app-db.example/orders/");
                                                    Order order = new Order(String.valueOf(purchase.a()), AppController.getInstance().pendingToken, user.getUserlastname(), purchase.c(), purchase.b(), getIntent().getStringExtra("tutar500"));
                                                    Firebase newOrderRef = ordersref.child(ordersref.push().getKey());
                                                    newOrderRef.setValue(order);
                                                }
                                            } else {
                                                // Any userdurum other than "1" ends here with the
                                                // forced crash.
                                                creditText.setText("Yok yaaa!");
                                                Crashlytics.log("Yakalandı!");
                                                Crashlytics.getInstance().crash();
                                            }

                                        }
                                    }

                                    @Override
                                    public void onCancelled(FirebaseError firebaseError) {


                                    }
                                };
                                // One-time read, so this grant runs at most once per consume
                                // callback.
                                ref.addListenerForSingleValueEvent(valueEventListener);

                            }

                            else if (purchase.b().equals("250_buy_kredi")) {
                                // 250-pack branch; it differs from the others only in the amount,
                                // the kampanya250 and tutar250 extras, and the toast text.
                                Firebase ref =  new Firebase("https://app-db.example/users/")
                                        .child(AppController.getInstance().pendingToken);

                                ValueEventListener valueEventListener = new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.exists()) {
                                            Log.d("Dataaa", "evet var");
                                            User user = dataSnapshot.getValue(User.class);

                                            // Checked before the prefix test, so a user whose
                                            // userdurum is not "1" crashes even for a purchase
                                            // that would otherwise be granted.
                                            if (user.getUserdurum().equals("1")) {
                                                if (String.valueOf(purchase.a()).startsWith("GPA")) {
                                                    Firebase useronayref = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                                                    Map<String, Object> users = new HashMap<>();
                                                    // Example: a stored 10 plus 250 plus a kampanya250
                                                    // of 0 writes 260.
                                                    users.put("/coincount", user.getCoincount() + 250 + getIntent().getLongExtra("kampanya250", 0));
                                                    users.put("/lastorder", String.valueOf(purchase.a()));
                                                    users.put("/lastordertime", String.valueOf(purchase.c()));
                                                    useronayref.updateChildren(users);
                                                    Firebase ordersref = new Firebase("https://app-db.example/orders/");
                                                    // The order record takes the tutar250 extra; if the
                                                    // launching intent lacks it, getStringExtra gives
                                                    // null for that field.
                                                    Order order = new Order(String.valueOf(purchase.a()), AppController.getInstance().pendingToken, user.getUserlastname(), purchase.c(), purchase.b(), getIntent().getStringExtra("tutar250"));
                                                    Firebase newOrderRef = ordersref.child(ordersref.push().getKey());
                                                    newOrderRef.setValue(order);
                                                    Toast toast = Toast.makeText(kredisatis.this, "250 Krediniz bakiyenize eklenmiştir!", Toast.LENGTH_LONG);
                                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                                                    View view = toast.getView();
                                                    view.setBackgroundResource(R.drawable.dialog_bg);
                                                    view.setPadding(20, 20, 20, 20);
                                                    toast.show();
                                                    CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                                                        public void onTick(long millisUntilFinished) {
                                                        }

                                                        public void onFinish() {
                                                            Intent intent = new Intent();
                                                            setResult(RESULT_OK, intent);
                                                            finish();
                                                        }
                                                    }.start();

                                                } else {
                                                    // Non-"GPA" result: the account balance becomes -1
                                                    // and both status flags are set to "0".
                                                    Firebase useronayref = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                                                    Map<String, Object> users = new HashMap<>();
                                                    users.put("/coincount", -1);
                                                    users.put("/lastorder", String.valueOf(purchase.a()));
                                                    users.put("/lastordertime", purchase.c());
                                                    users.put("/useronay", "0");
                                                    users.put("/userdurum", "0");
                                                    useronayref.updateChildren(users);
                                                    Firebase ordersref = new Firebase("https://app-db.example/orders/");
                                                    Order order = new Order(String.valueOf(purchase.a()), AppController.getInstance().pendingToken, user.getUserlastname(), purchase.c(), purchase.b(), getIntent().getStringExtra("tutar250"));
                                                    Firebase newOrderRef = ordersref.child(ordersref.push().getKey());
                                                    newOrderRef.setValue(order);
                                                }
                                            } else {
                                                // Forced crash for a userdurum other than "1", as in
                                                // the other pack branches.
                                                creditText.setText("Yok yaaa!");
                                                Crashlytics.log("Yakalandı!");
                                                Crashlytics.getInstance().crash();
                                            }





                                        }
                                    }

                                    @Override
                                    public void onCancelled(FirebaseError firebaseError) {


                                    }
                                };
                                // Starts the one-time read; the grant above runs when it
                                // completes.
                                ref.addListenerForSingleValueEvent(valueEventListener);


                            }

                            else if (purchase.b().equals("100_buy_kredi")) {
                                // 100-pack branch with the kampanya100 and tutar100 extras.
                                Firebase ref =  new Firebase("https://app-db.example/users/")
                                        .child(AppController.getInstance().pendingToken);

                                ValueEventListener valueEventListener = new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.exists()) {
                                            Log.d("Dataaa", "evet var");
                                            User user = dataSnapshot.getValue(User.class);
                                            // Same userdurum gate as the other packs.
                                            if (user.getUserdurum().equals("1")) {
                                                if (String.valueOf(purchase.a()).startsWith("GPA")) {
                                                    Firebase useronayref = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                                                    Map<String, Object> users = new HashMap<>();
                                                    // Example: a stored 0 plus 100 plus a kampanya100 of
                                                    // 25 writes 125.
                                                    users.put("/coincount", user.getCoincount() + 100 + getIntent().getLongExtra("kampanya100", 0));
                                                    users.put("/lastorder", String.valueOf(purchase.a()));
                                                    users.put("/lastordertime", String.valueOf(purchase.c()));
                                                    useronayref.updateChildren(users);
                                                    Firebase ordersref = new Firebase("https://app-db.example/orders/");
                                                    Order order = new Order(String.valueOf(purchase.a()), AppController.getInstance().pendingToken, user.getUserlastname(), purchase.c(), purchase.b(), getIntent().getStringExtra("tutar100"));
                                                    Firebase newOrderRef = ordersref.child(ordersref.push().getKey());
                                                    newOrderRef.setValue(order);
                                                    // The toast text names only the base 100, not any
                                                    // kampanya bonus.
                                                    Toast toast = Toast.makeText(kredisatis.this, "100 Krediniz bakiyenize eklenmiştir!", Toast.LENGTH_LONG);
                                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                                                    View view = toast.getView();
                                                    view.setBackgroundResource(R.drawable.dialog_bg);
                                                    view.setPadding(20, 20, 20, 20);
                                                    toast.show();
                                                    CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                                                        public void onTick(long millisUntilFinished) {
                                                        }

                                                        public void onFinish() {
                                                            Intent intent = new Intent();
                                                            setResult(RESULT_OK, intent);
                                                            finish();
                                                        }
                                                    }.start();

                                                } else {
                                                    // Non-"GPA" handling, as in the other packs: balance
                                                    // -1, flags "0", order still recorded.
                                                    Firebase useronayref = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                                                    Map<String, Object> users = new HashMap<>();
                                                    users.put("/coincount", -1);
                                                    users.put("/lastorder", String.valueOf(purchase.a()));
                                                    users.put("/lastordertime", purchase.c());
                                                    users.put("/useronay", "0");
                                                    users.put("/userdurum", "0");
                                                    useronayref.updateChildren(users);
                                                    Firebase ordersref = new Firebase("https://app-db.example/orders/");
                                                    Order order = new Order(String.valueOf(purchase.a()), AppController.getInstance().pendingToken, user.getUserlastname(), purchase.c(), purchase.b(), getIntent().getStringExtra("tutar100"));
                                                    Firebase newOrderRef = ordersref.child(ordersref.push().getKey());
                                                    newOrderRef.setValue(order);
                                                }
                                            } else {
                                                // Forced crash for a userdurum other than "1".
                                                creditText.setText("Yok yaaa!");
                                                Crashlytics.log("Yakalandı!");
                                                Crashlytics.getInstance().crash();
                                            }





                                        }
                                    }

                                    @Override
                                    public void onCancelled(FirebaseError firebaseError) {


                                    }
                                };
                                // One-time read of the user node for the 100 pack.
                                ref.addListenerForSingleValueEvent(valueEventListener);


                            }

                            else if (purchase.b().equals("50_buy_kredi")) {
                                // 50-pack branch with the kampanya50 and tutar50 extras.
                                Firebase ref =  new Firebase("https://app-db.example/users/")
                                        .child(AppController.getInstance().pendingToken);

                                ValueEventListener valueEventListener = new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.exists()) {
                                            Log.d("Dataaa", "evet var");
                                            User user = dataSnapshot.getValue(User.class);
                                            // Same userdurum gate as the other packs.
                                            if (user.getUserdurum().equals("1")) {

                                                if (String.valueOf(purchase.a()).startsWith("GPA")) {
                                                    Firebase useronayref = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                                                    Map<String, Object> users = new HashMap<>();
                                                    // Example: a stored 30 plus 50 plus a kampanya50 of
                                                    // 0 writes 80.
                                                    users.put("/coincount", user.getCoincount() + 50 + getIntent().getLongExtra("kampanya50", 0));
                                                    users.put("/lastorder", String.valueOf(purchase.a()));
                                                    // In this pack's granting path, lastordertime is
                                                    // written as the raw c() value; the other four packs
                                                    // write String.valueOf(c()) here.
                                                    users.put("/lastordertime", purchase.c());
                                                    useronayref.updateChildren(users);
                                                    Firebase ordersref = new Firebase("https://app-db.example/orders/");
                                                    Order order = new Order(String.valueOf(purchase.a()), AppController.getInstance().pendingToken, user.getUserlastname(), purchase.c(), purchase.b(), getIntent().getStringExtra("tutar50"));
                                                    Firebase newOrderRef = ordersref.child(ordersref.push().getKey());
                                                    newOrderRef.setValue(order);
                                                    // Toast, then a one-second close, as in the other
                                                    // granting paths.
                                                    Toast toast = Toast.makeText(kredisatis.this, "50 Krediniz bakiyenize eklenmiştir!", Toast.LENGTH_LONG);
                                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                                                    View view = toast.getView();
                                                    view.setBackgroundResource(R.drawable.dialog_bg);
                                                    view.setPadding(20, 20, 20, 20);
                                                    toast.show();
                                                    CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                                                        public void onTick(long millisUntilFinished) {
                                                        }

                                                        public void onFinish() {
                                                            Intent intent = new Intent();
                                                            setResult(RESULT_OK, intent);
                                                            finish();
                                                        }
                                                    }.start();

                                                } else {
                                                    // Non-"GPA" handling: balance -1, flags "0", order
                                                    // still recorded.
                                                    Firebase useronayref = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                                                    Map<String, Object> users = new HashMap<>();
                                                    users.put("/coincount", -1);
                                                    users.put("/lastorder", String.valueOf(purchase.a()));
                                                    users.put("/lastordertime", purchase.c());
                                                    users.put("/useronay", "0");
                                                    users.put("/userdurum", "0");
                                                    useronayref.updateChildren(users);
                                                    Firebase ordersref = new Firebase("https://app-db.example/orders/");
                                                    Order order = new Order(String.valueOf(purchase.a()), AppController.getInstance().pendingToken, user.getUserlastname(), purchase.c(), purchase.b(), getIntent().getStringExtra("tutar50"));
                                                    Firebase newOrderRef = ordersref.child(ordersref.push().getKey());
                                                    newOrderRef.setValue(order);
                                                }
                                            } else {
                                                // Forced crash for a userdurum other than "1".
                                                creditText.setText("Yok yaaa!");
                                                Crashlytics.log("Yakalandı!");
                                                Crashlytics.getInstance().crash();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(FirebaseError firebaseError) {


                                    }
                                };
                                // One-time read of the user node for the 50 pack.
                                ref.addListenerForSingleValueEvent(valueEventListener);


                            }

                        }

                        // Runs after every consume response, failed ones included, so buttons can
                        // start a new flow. The database reads above are asynchronous, so this
                        // reset can come before a grant is written.
                        kredisatis.this.touchCount = 0;
                    }

                });
            }
        } else {
            // Covers a non-zero response code or a null purchase list. Clearing the count lets the
            // next button release launch again.
            resetTouchCount();
        }


    }


    /**
     * Sets up the layout, starts showing the balance from the database, connects billing and
     * attaches the button listeners. Billing must be built before any button can call
     * launchPurchase.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kredisatis);

        // Opens the paylas preferences in private mode; nothing else in this activity reads or
        // writes them.
        prefs = getSharedPreferences("paylas", MODE_PRIVATE);
        // The view ids do not follow the pack order: imageButton18 is the 50 pack, 14 the 100, 13
        // the 250, 19 the 500 and 20 the 1000.
        buy50Button = (ImageButton) findViewById(R.id.imageButton18);
        buy100Button = (ImageButton) findViewById(R.id.imageButton14);
        buy250Button = (ImageButton) findViewById(R.id.imageButton13);
        buy500Button = (ImageButton) findViewById(R.id.imageButton19);
        buy1000Button = (ImageButton) findViewById(R.id.imageButton20);


        creditText = (TextView) findViewById(R.id.textView);
        topBar = (RelativeLayout) findViewById(R.id.ustbar);
        // Pixel size of the default display, read to scale the top bar.
        Display mdisp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        mdisp.getMetrics(metrics);

        screenWidth =  metrics.widthPixels;
        screenHeight =  metrics.heightPixels;

        // Loads hlight.otf from the assets fonts folder; only creditText uses it.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/hlight.otf");

        creditText.setTypeface(typeface);
        ViewGroup.LayoutParams params = topBar.getLayoutParams();
        // Integer division: a 1920-pixel-high screen gives a 160-pixel bar, and a 1280 screen
        // gives 106.
        params.height = screenHeight/12;

        topBar.setLayoutParams(params);

        Firebase ref;
        ValueEventListener valueEventListener;


        // The caller must supply the lockforconumber string extra. getStringExtra returns null
        // when it is missing, and calling equals on null throws. Only "1" turns on the account
        // checks below.
        if (getIntent().getStringExtra("lockforconumber").equals("1")) {

            ref =  new Firebase("https://app-db.example/users/")
                    .child(AppController.getInstance().pendingToken);

            // Attached with addValueEventListener at the end of onCreate, so these checks run
            // again every time the user node changes, including after a purchase grant writes a
            // new coincount.
            valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A missing node leaves creditText unchanged and runs no checks.
                    if (dataSnapshot.exists()) {
                        Log.d("Dataaa", "evet var");
                        User user = dataSnapshot.getValue(User.class);
                        // Example: coincount 80 with useronay "0" passes. coincount 74, or any
                        // useronay other than "0", skips this block.
                        if (user.getCoincount() >= 75 && user.getUseronay().equals("0")) {

                            Firebase useronayref = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                            Map<String, Object> users = new HashMap<>();
                            users.put("/userdurum", "0");
                            // Sets only userdurum to "0"; coincount and useronay are left as they
                            // are.
                            useronayref.updateChildren(users);

                            Toast toast = Toast.makeText(kredisatis.this, "Reklam Politikalarımız gereği; geçici süre ile hesabınız donduruldu! \n1 Saat içerisinde hesabınız tekrar aktif olacaktır...", Toast.LENGTH_LONG);
                            ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                            ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                            View view = toast.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast.show();
                            Crashlytics.log("Yakalandı!");
                            // The forced crash stops this callback, so the later checks do not run
                            // on this pass.
                            Crashlytics.getInstance().crash();
                        }
                        // Below 75 credits, useronay is set back to "0". For example, a coincount
                        // of 60 with useronay "1" becomes "0".
                        if (user.getCoincount() < 75) {
                            Firebase useronayref = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                            Map<String, Object> users = new HashMap<>();
                            users.put("/useronay", "0");
                            // This write changes the node, so the same listener fires again with
                            // the new value.
                            useronayref.updateChildren(users);
                        }
                        // Only userdurum "1" shows the balance, for example "120 Kredi". Any other
                        // value, including the "0" written by the purchase checks, leads to the
                        // forced crash.
                        if (user.getUserdurum().equals("1")) {
                            creditText.setText(String.valueOf(user.getCoincount())+ " Kredi");
                        } else {
                            creditText.setText("Yok yaaa!");
                            Crashlytics.log("Yakalandı!");
                            Crashlytics.getInstance().crash();
                        }

                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {


                }
            };


        } else {

            // Without the lockforconumber flag, the listener only shows the balance and runs no
            // account checks.
            ref =  new Firebase("https://app-db.example/users/")
                    .child(AppController.getInstance().pendingToken);

            valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        Log.d("Dataaa", "evet var");
                        User user = dataSnapshot.getValue(User.class);
                        // Shows whatever coincount is stored, so the -1 written by a non-"GPA"
                        // purchase appears as "-1 Kredi".
                        creditText.setText(String.valueOf(user.getCoincount())+ " Kredi");
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {


                }
            };

        }

        // Kept attached for the activity's lifetime with no removal shown, so the balance text
        // follows every change to the user node.
        ref.addValueEventListener(valueEventListener);


        // Registers this activity as the purchase listener before connecting, so flows started
        // from the buttons report to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .setListener(kredisatis.this)
                .a();

        // Connection is asynchronous; the buttons are switched only when one of these callbacks
        // runs.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                // Code 0 means setup succeeded, so all five buttons are enabled and a toast
                // confirms it.
                if (billingResponseCode == 0) {
                    setButtonsEnabled(true);
                    Toast toast = Toast.makeText(kredisatis.this, "Ödeme sistemi aktif...", Toast.LENGTH_LONG);
                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                    View view = toast.getView();
                    view.setBackgroundResource(R.drawable.dialog_bg);
                    view.setPadding(20, 20, 20, 20);
                    toast.show();

                } else {
                    // Any non-zero setup code disables all five buttons and shows a toast asking
                    // the user to check their Google Play account.
                    setButtonsEnabled(false);
                    Toast toast = Toast.makeText(kredisatis.this, "Ödeme sistemi için google play hesabını kontrol ediniz!", Toast.LENGTH_LONG);
                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                    View view = toast.getView();
                    view.setBackgroundResource(R.drawable.dialog_bg);
                    view.setPadding(20, 20, 20, 20);
                    toast.show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect the buttons stay disabled; nothing shown here reconnects the
                // client.
                setButtonsEnabled(false);
                Toast toast = Toast.makeText(kredisatis.this, "Ödeme sistemi şuanda geçerli değil!", Toast.LENGTH_LONG);
                ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                View view = toast.getView();
                view.setBackgroundResource(R.drawable.dialog_bg);
                view.setPadding(20, 20, 20, 20);
                toast.show();



            }
        });




        // Swaps the 50-pack image between pressed and normal states, and starts the purchase on
        // release.
        buy50Button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int eventAction = event.getAction();

                switch (eventAction) {

                    // The pressed image is shown on touch down only; a cancelled gesture never
                    // receives ACTION_UP, so the pressed image can stay.
                    case MotionEvent.ACTION_DOWN:

                        // finger touches the screen
                        buy50Button.setImageResource(R.drawable.btn_50kredial2);
                        break;

                    case MotionEvent.ACTION_UP:
                        // finger leaves the screen
                        buy50Button.setImageResource(R.drawable.btn_50kredial1);
                        // Only the first release since the last reset launches a flow. A second
                        // quick tap just increments the count.
                        if (touchCount == 0) {
                            launchPurchase("50_buy_kredi");
                        }
                        // Incremented on every release, so the count can grow past 1. Any value
                        // other than 0 blocks all five buttons.
                        touchCount++;
                        break;
                }




                // Returning false leaves the event unconsumed, so the button's own click and press
                // handling still runs.
                return false;
            }
        });


        // Same touch handling as the 50 pack, for the 100_buy_kredi product and its image pair.
        buy100Button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int eventAction = event.getAction();

                switch (eventAction) {

                    case MotionEvent.ACTION_DOWN:

                        // finger touches the screen
                        buy100Button.setImageResource(R.drawable.btn_100kredial2);
                        break;

                    case MotionEvent.ACTION_UP:
                        // finger leaves the screen
                        buy100Button.setImageResource(R.drawable.btn_100kredial1);
                        // Shares touchCount with the other buttons, so a pending 50-pack flow also
                        // blocks this one.
                        if (touchCount == 0) {
                            launchPurchase("100_buy_kredi");
                        }
                        touchCount++;
                        break;
                }




                return false;
            }
        });


        // Same touch handling for the 250_buy_kredi product.
        buy250Button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int eventAction = event.getAction();

                switch (eventAction) {

                    case MotionEvent.ACTION_DOWN:

                        // finger touches the screen
                        buy250Button.setImageResource(R.drawable.btn_250kredial2);
                        break;

                    case MotionEvent.ACTION_UP:
                        // finger leaves the screen
                        buy250Button.setImageResource(R.drawable.btn_250kredial1);
                        // Launches only when no other flow is pending from any button.
                        if (touchCount == 0) {
                            launchPurchase("250_buy_kredi");
                        }
                        touchCount++;
                        break;
                }




                return false;
            }
        });


        // Same touch handling for the 500_buy_kredi product.
        buy500Button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int eventAction = event.getAction();

                switch (eventAction) {

                    case MotionEvent.ACTION_DOWN:

                        // finger touches the screen
                        buy500Button.setImageResource(R.drawable.btn_500kredial2);
                        break;

                    case MotionEvent.ACTION_UP:
                        // finger leaves the screen
                        buy500Button.setImageResource(R.drawable.btn_500kredial1);
                        // Shared touchCount guard, as for the other buttons.
                        if (touchCount == 0) {
                            launchPurchase("500_buy_kredi");
                        }
                        touchCount++;
                        break;
                }

                return false;
            }
        });


        // Same touch handling for the 1000_buy_kredi product.
        buy1000Button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int eventAction = event.getAction();

                switch (eventAction) {

                    case MotionEvent.ACTION_DOWN:

                        // finger touches the screen
                        buy1000Button.setImageResource(R.drawable.btn_1000kredial2);
                        break;

                    case MotionEvent.ACTION_UP:
                        // finger leaves the screen
                        buy1000Button.setImageResource(R.drawable.btn_1000kredial1);
                        // The last of the five guarded launches; onPurchasesUpdated clears
                        // touchCount for all of them.
                        if (touchCount == 0) {
                            launchPurchase("1000_buy_kredi");
                        }
                        touchCount++;
                        break;
                }

                // Returns false, as the other listeners do, so normal button handling still runs.
                return false;
            }
        });




    }

}
