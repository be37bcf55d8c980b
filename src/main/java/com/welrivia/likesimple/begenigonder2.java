/*
 * Lets a signed-in user pick a like quantity for a photo with a range slider, checks their coin
 * balance in the Firebase users node, and posts the order to an HTTP endpoint whose address and
 * credentials come from the Firebase "api" node. onCreate reads the photo, link, minimum quantity
 * and minimum price from the launching Intent, keeps a live listener on the user's record to show
 * the balance, and wires the slider to selectedLikeCount and requiredCoins. Releasing likeButton
 * re-reads the user and, if the status is "1" and the balance covers the price, calls
 * sendLikeOrder, which deducts coins only after a response recognised as an accepted order and
 * then closes with RESULT_OK. tapCount and the button's enabled state hold back repeat taps, and
 * every refusal or failure path resets both. An interstitial ad may also be shown once, after a
 * random delay.
 */
package com.welrivia.likesimple;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.github.channguyen.rsv.RangeSliderView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class begenigonder2 extends AppCompatActivity {

    /**
     * Sent as the order's quantity parameter; onCreate replaces this default with the minimum from
     * the Intent and onSlide changes it afterwards.
     */
    int selectedLikeCount = 100;
    int minLikeCount;
    /**
     * Coins deducted when an order is accepted; onCreate sets it to minCoinCount and the slider
     * sets it to minCoinCount * (index + 1).
     */
    int requiredCoins = 3;
    int minCoinCount;

    /**
     * Taken from the "width" and "height" Intent extras, defaulting to 0; width sizes the photo
     * and height sizes the top bar.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Posted as the order's link parameter, with every space stripped when the request body is
     * built.
     */
    String apiLink;
    /**
     * Switched to "evet" when the interstitial is shown; the ad timer only shows it while this
     * still holds "hayır", so it appears at most once per activity instance.
     */
    String adShown = "hayır";
    String likeDescription;
    String photoUrl;

    SharedPreferences prefs;

    ImageButton likeButton;
    ImageButton backButton;
    RelativeLayout topBar;
    private RangeSliderView rangeSlider;
    ImageView photoView;
    ImageButton infoButton;

    TextView coinView;
    TextView likeCountView;
    TextView minCoinView;
    TextView descriptionView;

    SpinKitView loadingView;
    Typeface font;
    /**
     * Counts ACTION_UP events on likeButton; an order check starts only while it is 0, and the
     * refusal and failure paths set it back to 0.
     */
    int tapCount = 0;

    AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Kept as fields so onDestroy can detach the live balance listener that onCreate attaches.
     */
    Firebase userRef;
    ValueEventListener coinListener;

    /**
     * Reads the order endpoint settings once from the "api" node, then posts the order with
     * Volley. It is called only from the like button after the balance check, with the spinner
     * visible and the button disabled; an accepted order finishes the activity, while a rejected
     * or failed one re-enables the button and resets tapCount.
     */
    public void sendLikeOrder() {

        final Firebase rootRef = new Firebase("https://app-database.example/");

        rootRef.child("api").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                final Api2 api = snapshot.getValue(Api2.class);

                // A new Volley queue is created for each order.
                RequestQueue requestQueue = Volley.newRequestQueue(begenigonder2.this);
                final String url = api.getBegeni_url2();

                StringRequest postRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Response", response);

                        // Only a body beginning with {"order counts as accepted; any other body,
                        // even a well-formed reply, takes the failure branch below and no coins
                        // are deducted.
                        if (response.startsWith("{\"order")) {
                            Toast toast = Toast.makeText(begenigonder2.this, String.valueOf(selectedLikeCount) + " adet beğeni siparişiniz kaydedildi!", Toast.LENGTH_LONG);
                            ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                            ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                            View view = toast.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast.show();

                            final Firebase usersRef = new Firebase("https://app-database.example/users/");

                            // The user record is read again after acceptance, so the deduction is
                            // computed from the balance as it stands at that moment.
                            usersRef.child(AppController.getInstance().pendingToken).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {

                                    if (snapshot.exists()) {

                                        Log.d("Dataaa", "evet var");
                                        User user = snapshot.getValue(User.class);

                                        if (user.getUserdurum().equals("1")) {

                                            Firebase ref = new Firebase("https://app-database.example/users/" + AppController.getInstance().pendingToken);

                                            Map<String, Object> coinUpdate = new HashMap<String, Object>();
                                            // Writes the snapshot's balance minus requiredCoins,
                                            // e.g. 20 coins and a 9-coin order store 11; the live
                                            // listener from onCreate then refreshes the balance
                                            // label.
                                            coinUpdate.put("/coincount", user.getCoincount() - requiredCoins);
                                            ref.updateChildren(coinUpdate);

                                            // After one second the spinner is hidden and the
                                            // activity finishes with RESULT_OK; the timer does not
                                            // wait for updateChildren to complete.
                                            CountDownTimer closeTimer = new CountDownTimer(1000, 1000) {
                                                public void onTick(long millisUntilFinished) {

                                                }

                                                public void onFinish() {

                                                    loadingView.setVisibility(View.INVISIBLE);
                                                    Intent returnData = new Intent();
                                                    setResult(RESULT_OK, returnData);
                                                    finish();

                                                }
                                            };

                                            // call it
                                            closeTimer.start();

                                        } else {

                                            // user status is not "1": log and force a crash report
                                            coinView.setText("Yok yaaa!");
                                            Crashlytics.log("Yakalandı!");
                                            Crashlytics.getInstance().crash();

                                        }
                                    }

                                }

                                @Override
                                public void onCancelled(FirebaseError firebaseError) {
                                }
                            });

                        } else {

                            // Rejected response: restores the button and tapCount so the user can
                            // tap again, and shows an error toast.
                            loadingView.setVisibility(View.INVISIBLE);
                            likeButton.setEnabled(true);
                            tapCount = 0;
                            Toast toast = Toast.makeText(begenigonder2.this, "Siparişinizde bir hata oluştu! Lütfen bizimle iletişime geçiniz...", Toast.LENGTH_LONG);
                            ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                            ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                            View view = toast.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast.show();

                        }
                    }

                },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // Network or HTTP error: same recovery as a rejected response,
                                // with no change to the balance.
                                loadingView.setVisibility(View.INVISIBLE);
                                likeButton.setEnabled(true);
                                tapCount = 0;
                                Toast toast = Toast.makeText(begenigonder2.this, "Siparişinizde bir hata oluştu! Lütfen bizimle iletişime geçiniz...", Toast.LENGTH_LONG);
                                ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                                ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                                View view = toast.getView();
                                view.setBackgroundResource(R.drawable.dialog_bg);
                                view.setPadding(20, 20, 20, 20);
                                toast.show();
                            }
                        }) {

                    // Volley calls this when it builds the form body, so quantity uses
                    // selectedLikeCount at send time, while key, action and service come from the
                    // Api2 snapshot.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        params.put("key", api.getBegeni_key2());
                        params.put("action", api.getBegeni_action2());
                        params.put("service", api.getBegeni_service2());
                        params.put("link", apiLink.replace(" ", ""));
                        params.put("quantity", String.valueOf(selectedLikeCount));

                        //returning parameters
                        return params;
                    }
                };
                // Nothing is sent until the request is added to the queue.
                requestQueue.add(postRequest);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    /**
     * Request code 2 is used by both the exit dialog and the info dialog, and only a RESULT_OK
     * reply logs out; dialog_info replies RESULT_CANCELED on every path, so it never triggers
     * this.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d("burayageldimi", "geldiii");

        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {

                // Overwrites the stored login flag and user name in "paylas"; commit writes them
                // synchronously, before finishAffinity closes this activity and those beneath it
                // in the task.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("sharedlogindurum", "hayır");
                editor.putString("sharedkuladi", "şşşşş");
                editor.commit();

                finishAffinity();
            }
        }
    }

    /**
     * Detaches the live balance listener so it stops updating this activity's views once the
     * activity is gone; userRef is set in onCreate.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        userRef.removeEventListener(coinListener);

    }

    /**
     * Back ends the screen with RESULT_OK, the same result code the accepted-order path sets.
     */
    @Override
    public void onBackPressed() {

        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();

    }

    /**
     * Intent extras are read first because the slider, labels, top bar and photo size all depend
     * on them; then ads, views, the live balance listener and the touch handlers are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begenigonder2);

        likeDescription = getIntent().getStringExtra("begeniyazi");
        photoUrl = getIntent().getStringExtra("fotourl");
        apiLink = getIntent().getStringExtra("apilinki");
        screenHeight = getIntent().getIntExtra("height", 0);
        screenWidth = getIntent().getIntExtra("width", 0);

        // minadet and minkredi arrive as strings; a missing or non-numeric extra makes
        // Integer.parseInt throw NumberFormatException and onCreate fails.
        minLikeCount = Integer.parseInt(getIntent().getStringExtra("minadet"));
        minCoinCount = Integer.parseInt(getIntent().getStringExtra("minkredi"));

        // Starts as slider index 0, so quantity and price equal the minimums until the user
        // slides.
        selectedLikeCount = minLikeCount;
        requiredCoins = minCoinCount;

        //ADMOB
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(begenigonder2.this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                // Each load schedules a single show attempt after the random delay; nextInt(2)
                // makes chance 0 or 1, so about half of the attempts are skipped.
                Random randTime = new Random();
                int delaySeconds = randTime.nextInt( 6) + 2; // 2 to 7
                int chance = randTime.nextInt( 2);

                new CountDownTimer(delaySeconds * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {

                        // The ad is checked again when the timer fires, since the delay has passed
                        // since onAdLoaded ran.
                        if (interstitialAd.isLoaded() && adShown.equals("hayır") && chance==1) {

                            adShown = "evet";
                            interstitialAd.show();

                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }

                    }
                }.start();
            }

            // A failed load is retried at once with a new request.
            @Override
            public void onAdFailedToLoad(int errorCode) {

                interstitialAd.loadAd(new AdRequest.Builder().build());

            }

            public void onAdOpened() {
            }

            // Closing the ad loads another one; its onAdLoaded schedules a new attempt, which
            // adShown then blocks.
            public void onAdClosed() {

                interstitialAd.loadAd(new AdRequest.Builder().build());

            }

            public void onAdLeftApplication() {
            }

        });

        loadingView = (SpinKitView) findViewById(R.id.spin_kit);
        loadingView.setVisibility(View.INVISIBLE);

        Log.d("deneme : "," -----fotourl: " + photoUrl + " -----apilinki: " + apiLink);

        topBar = (RelativeLayout) findViewById(R.id.ustbar);
        backButton = (ImageButton) findViewById(R.id.imageButton2);
        infoButton = (ImageButton) findViewById(R.id.imageButton8);

        ViewGroup.LayoutParams layoutParams = topBar.getLayoutParams();
        // One twelfth of the height extra, e.g. 1920 gives a 160 px bar; with the default 0 the
        // bar gets height 0.
        layoutParams.height = screenHeight / 12;
        topBar.setLayoutParams(layoutParams);

        likeButton = (ImageButton) findViewById(R.id.imageButton10);
        photoView = (ImageView) findViewById(R.id.imageView5);

        // The photo is loaded into a square half the width extra on each side, e.g. 1080 gives
        // 540x540, center-cropped.
        com.squareup.picasso.Picasso.with(begenigonder2.this).load(photoUrl).resize(screenWidth / 2, screenWidth / 2).centerCrop().into(photoView);

        font = Typeface.createFromAsset(getAssets(), "fonts/hlight.otf");
        coinView = (TextView) findViewById(R.id.textView);
        likeCountView = (TextView) findViewById(R.id.textView9);
        minCoinView = (TextView) findViewById(R.id.textView10);
        descriptionView = (TextView) findViewById(R.id.textView15);

        likeCountView.setTypeface(font);
        coinView.setTypeface(font);
        minCoinView.setTypeface(font);
        descriptionView.setTypeface(font);

        likeCountView.setText(String.valueOf(minLikeCount) + " Beğeni");
        minCoinView.setText(String.valueOf(minCoinCount));
        descriptionView.setText(likeDescription);

        // Same "paylas" preferences file that dialog_kullanim reads and writes.
        prefs = getSharedPreferences("paylas", MODE_PRIVATE);

        final Firebase usersFirebase = new Firebase("https://app-database.example/users/");

        // pendingToken from AppController is the key of this user's node.
        userRef = usersFirebase.child(AppController.getInstance().pendingToken);
        // Fires with the current record and again on each change, so the label tracks the balance,
        // including after an order's deduction; a missing record leaves the label unchanged.
        coinListener = userRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                if (snapshot.exists()) {

                    Log.d("Dataaa", "evet var");
                    User user = snapshot.getValue(User.class);

                    coinView.setText(String.valueOf(user.getCoincount()) + " Kredi");

                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        rangeSlider = (RangeSliderView) findViewById(R.id.rsv_small);

        RangeSliderView.OnSlideListener mListener = new RangeSliderView.OnSlideListener() {

            @Override
            public void onSlide(int index) {

                // Index 0 is the minimum and each step adds one more minimum; e.g. 100 likes for 3
                // coins at index 0 becomes 300 likes for 9 coins at index 2.
                selectedLikeCount = minLikeCount + index * minLikeCount;

                requiredCoins = minCoinCount * (index + 1);

                likeCountView.setText(String.valueOf(minLikeCount + index * minLikeCount) + " Beğeni");
                minCoinView.setText(String.valueOf((index + 1) * minCoinCount));

            }
        };

        rangeSlider.setOnSlideListener(mListener);
        // Returning false lets the button's normal touch handling continue after the image swap.
        likeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    likeButton.setImageResource(R.drawable.btn_al2);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {

                    likeButton.setImageResource(R.drawable.btn_al1);
                    // Disabling the button blocks further taps until a refusal or failure
                    // re-enables it; an accepted order finishes the activity instead.
                    likeButton.setEnabled(false);

                    // only the first tap places an order; a refused order lets the next tap try again
                    if (tapCount == 0) {

                        final Firebase usersFirebase = new Firebase("https://app-database.example/users/");

                        usersFirebase.child(AppController.getInstance().pendingToken).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {

                                if (snapshot.exists()) {

                                    Log.d("Dataaa", "evet var");
                                    User user = snapshot.getValue(User.class);

                                    // Only status "1" may order; any other value takes the branch
                                    // that logs and forces a crash report.
                                    if (user.getUserdurum().equals("1")) {

                                        // The balance must cover the current price, e.g. 8 coins
                                        // against a 9-coin selection is refused; the second test
                                        // requires the price to be no lower than the minimum.
                                        if ((user.getCoincount() >= requiredCoins) && (requiredCoins >= minCoinCount)) {

                                            //gönderim yapılacak!
                                            loadingView.setVisibility(View.VISIBLE);

                                            sendLikeOrder();

                                        } else {

                                            // Refusal re-enables the button and clears tapCount,
                                            // so the next release starts a fresh balance check.
                                            likeButton.setEnabled(true);
                                            tapCount = 0;
                                            Toast toast = Toast.makeText(begenigonder2.this, "Yeterli Krediniz Yok!", Toast.LENGTH_LONG);
                                            ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                                            ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                                            View view = toast.getView();
                                            view.setBackgroundResource(R.drawable.dialog_bg);
                                            view.setPadding(20, 20, 20, 20);
                                            toast.show();

                                        }

                                    } else {

                                        coinView.setText("Yok yaaa!");
                                        Crashlytics.log("Yakalandı!");
                                        Crashlytics.getInstance().crash();

                                    }
                                }

                            }

                            @Override
                            public void onCancelled(FirebaseError firebaseError) {
                            }
                        });
                    }
                    // Counted on every release, including ones that start no order.
                    tapCount++;
                }
                return false;
            }
        });

        // Releasing opens the exit dialog with request code 2, which onActivityResult handles.
        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    backButton.setImageResource(R.drawable.btn_cikis2);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    backButton.setImageResource(R.drawable.btn_cikis1);
                    Intent cikisIntent = new Intent(begenigonder2.this, dialog_gerigit.class);
                    startActivityForResult(cikisIntent, 2);
                }
                return false;
            }
        });

        // The info dialog also uses request code 2, but its replies are always RESULT_CANCELED, so
        // onActivityResult does nothing for it.
        infoButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    infoButton.setImageResource(R.drawable.btn_info2);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    infoButton.setImageResource(R.drawable.btn_info1);
                    Intent infoIntent = new Intent(begenigonder2.this, dialog_info.class);
                    startActivityForResult(infoIntent, 2);
                }
                return false;
            }
        });

    }

}
