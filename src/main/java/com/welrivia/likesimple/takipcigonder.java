/*
 * Shows a screen where a signed-in user picks an order size on a slider and spends stored credits
 * to place an order with a remote HTTP API, while banner and full-screen ads load around it.
 * onCreate reads the photo, user name, minimum amount and minimum credit from the starting Intent
 * and seeds quantity and coinCost from those minimums. It also keeps a live Firebase listener on
 * the user's record to show the balance. A tap on the order button checks the balance once;
 * placeOrder then reads API settings from Firebase and posts the order with Volley. A successful
 * reply deducts coinCost from the stored balance and finishes with RESULT_OK. Every Firebase user
 * lookup is keyed by AppController's pendingToken, and clickCount plus the button's enabled state
 * gate repeated taps.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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

public class takipcigonder extends AppCompatActivity {

    RelativeLayout topBar;
    ImageButton exitButton, infoButton, orderButton;
    TextView countText, priceText, captionText, coinText;
    ImageView photoView;
    Typeface customFont;
    String photoUrl, userName, profileUrl, keyword, followerText;
    /**
     * quantity and coinCost start at 250 and 30, but onCreate replaces them with the Intent's
     * minimums. The slider listener rewrites both, and placeOrder reads them when the request is
     * sent and again when credits are deducted.
     */
    int quantity = 250, screenHeight, screenWidth, minCount, minCoins;
    int coinCost = 30;
    private RangeSliderView rangeSlider;
    SharedPreferences prefs;
    private InterstitialAd interstitialAd;
    /**
     * Stays "hayır" until the interstitial is first shown, then becomes "evet". Each instance of
     * this screen therefore shows the full-screen ad at most once, even though the ad is reloaded
     * after it closes or fails.
     */
    String adShown = "hayır";
    AdView adView;
    SpinKitView loadingSpinner;
    /**
     * Counts ACTION_UP events on the order button. Only a count of zero starts the credit check,
     * and every refusal or failure path sets it back to 0 so the user can try again.
     */
    int clickCount = 0;
    Firebase userRef;
    /**
     * userRef and coinListener are assigned together in onCreate so onDestroy can detach exactly
     * the listener that was registered.
     */
    ValueEventListener coinListener;

    /**
     * Takipçi API bilgilerini Firebase'den alır ve siparişi API'ye gönderir.
     */
    public void placeOrder() {
        // The settings node is read once, not watched, so each order uses the API values present
        // at the time of the tap.
        Firebase ref = new Firebase("https://app-database.example/");
        //Takipçi api bilgileri alınıyor
        ref.child("api").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Api2 supplies the endpoint URL plus the key, action and service form fields that
                // getParams sends below.
                final Api2 value = snapshot.getValue(Api2.class);
                //Request type Post
                RequestQueue queue = Volley.newRequestQueue(takipcigonder.this);
                // A new Volley queue is made for each order, and the POST is built only after the
                // Firebase read has delivered the settings.
                StringRequest postRequest = new StringRequest(Request.Method.POST, value.getTakipci_url2(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                //Log response on console to help the debugging process.
                                Log.d("Response", response);
                                //Başarılı siparişte yanıt "{\"order" ile başlar
                                if (response.startsWith("{\"order")) {
                                    // The styling below casts the toast view to LinearLayout and
                                    // its first child to TextView, so it depends on the default
                                    // toast layout having that shape; the same pattern repeats for
                                    // every toast in this screen.
                                    Toast toast = Toast.makeText(takipcigonder.this, String.valueOf(quantity) + " adet takipçi siparişiniz kaydedildi!", Toast.LENGTH_LONG);
                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                                    View view = toast.getView();
                                    view.setBackgroundResource(R.drawable.dialog_bg);
                                    view.setPadding(20, 20, 20, 20);
                                    toast.show();
                                    //Kredi değeri veritabanından alınıyor ve sipariş bedeli kadar düşülüyor.
                                    Firebase ref2 = new Firebase("https://app-database.example/users/");
                                    // The user record is read again after the API has accepted the
                                    // order, so the deduction uses the balance at that moment
                                    // rather than the value checked at tap time.
                                    ref2.child(AppController.getInstance().pendingToken).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot snapshot) {
                                            if (snapshot.exists()) {
                                                Log.d("Dataaa", "evet var");

                                                final User user = snapshot.getValue(User.class);
                                                // userdurum must equal "1" for the deduction; any
                                                // other value takes the branch that logs to
                                                // Crashlytics and forces a crash.
                                                if (user.getUserdurum().equals("1")) {
                                                    Firebase ref2 = new Firebase("https://app-database.example/users/" + AppController.getInstance().pendingToken);

                                                    Map<String, Object> coinCount = new HashMap<>();
                                                    // The new balance is computed locally from the
                                                    // snapshot and written with updateChildren; for
                                                    // example, a coincount of 100 and a coinCost of 55
                                                    // writes 45.
                                                    coinCount.put("/coincount", user.getCoincount() - coinCost);
                                                    ref2.updateChildren(coinCount);
                                                    // A single one-second timer delays closing: on
                                                    // finish the spinner is hidden and the caller
                                                    // receives RESULT_OK with an empty Intent.
                                                    new CountDownTimer(1000, 1000) {
                                                        @Override
                                                        public void onTick(long millisUntilFinished) {
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            loadingSpinner.setVisibility(View.INVISIBLE);
                                                            Intent returnIntent = new Intent();
                                                            setResult(RESULT_OK, returnIntent);
                                                            finish();
                                                        }
                                                    }.start();
                                                } else {

                                                    // Crashlytics.log attaches its message to the report
                                                    // of the crash that the next call triggers.
                                                    coinText.setText("Yok yaaa!");
                                                    com.crashlytics.android.Crashlytics.log("Yakalandı!");
                                                    com.crashlytics.android.Crashlytics.getInstance().crash();
                                                }

                                            }
                                        }

                                        @Override
                                        public void onCancelled(FirebaseError firebaseError) {
                                        }
                                    });
                                }
                                //Sipariş başarısızsa hata toast'ı gösteriliyor
                                else {
                                    // Failure undoes what the tap changed (spinner, disabled
                                    // button, clickCount), so the next tap starts a fresh credit
                                    // check.
                                    loadingSpinner.setVisibility(View.INVISIBLE);
                                    orderButton.setEnabled(true);
                                    clickCount = 0;
                                    Toast toast = Toast.makeText(takipcigonder.this, "Siparişinizde bir hata oluştu! Lütfen bizimle iletişime geçiniz...", Toast.LENGTH_LONG);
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
                                //Bağlantı hatasında da hata toast'ı gösteriliyor ve yeniden sipariş verilebiliyor
                                loadingSpinner.setVisibility(View.INVISIBLE);
                                // A network or HTTP error is handled exactly like a rejected
                                // reply, leaving the balance untouched.
                                orderButton.setEnabled(true);
                                clickCount = 0;
                                Toast toast = Toast.makeText(takipcigonder.this, "Siparişinizde bir hata oluştu! Lütfen bizimle iletişime geçiniz...", Toast.LENGTH_LONG);
                                ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                                ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                                View view = toast.getView();
                                view.setBackgroundResource(R.drawable.dialog_bg);
                                view.setPadding(20, 20, 20, 20);
                                toast.show();
                            }

                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("key", value.getTakipci_key2());
                        params.put("action", value.getTakipci_action2());
                        params.put("service", value.getTakipci_service2());
                        params.put("link", profileUrl.replace(" ", ""));
                        params.put("quantity", String.valueOf(quantity));

                        return params;
                    }
                };
                // Adding the request to the queue starts the network call; Volley delivers
                // responses on the main thread, which lets the listeners above change views
                // directly.
                queue.add(postRequest);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("burayageldimi", "geldiii");
        // Request code 2 is used by both the exit and the info dialogs. RESULT_OK from either one
        // writes the two login preferences and closes this activity and those below it in the task
        // through finishAffinity.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("sharedlogindurum", "hayır");
                editor.putString("sharedkuladi", "şşşşş");
                // commit writes synchronously, so the preferences are stored before the task is
                // closed.
                editor.commit();
                finishAffinity();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Ekran kapanınca kredi dinleyicisi kaldırılıyor
        userRef.removeEventListener(coinListener);
    }

    @Override
    public void onBackPressed() {

        // Back returns the same RESULT_OK with an empty Intent that a successful order sends, so
        // the caller cannot tell the two apart by result code.
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_takipcigonder);
        // The starting Intent must carry these extras. minadet and minkredi are strings parsed
        // with Integer.parseInt, which throws NumberFormatException if either is missing or not a
        // whole number.
        photoUrl = getIntent().getStringExtra("fotourl");
        userName = getIntent().getStringExtra("kuladi");
        keyword = getIntent().getStringExtra("kelime");
        profileUrl = "https://www."+keyword+".com/" + userName + "/";
        // Missing size extras default to 0, which would give the top bar zero height.
        screenHeight = getIntent().getIntExtra("height", 0);
        screenWidth = getIntent().getIntExtra("width", 0);
        minCount = Integer.parseInt(getIntent().getStringExtra("minadet"));
        minCoins = Integer.parseInt(getIntent().getStringExtra("minkredi"));
        followerText = getIntent().getStringExtra("takipciyazi");
        // The screen starts at the slider's first step, where quantity and price equal the
        // minimums until onSlide runs.
        quantity = minCount;
        coinCost = minCoins;
        //Reklam alanı bulunuyor
        adView = (AdView) findViewById(R.id.adView);
        //Reklam isteği alınıyor ve reklam bannerına yükleniyor
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //Tam ekran reklam oluşturulacak
        interstitialAd = new InterstitialAd(this);
        //Tam ekran reklamın id'si
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        //Reklam isteği oluşturuluyor ve yükleniyor
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest2);
        //Tam ekran reklam rastgele bir gecikmeden sonra rastgele olarak gösteriliyor, kapanınca veya yüklenemezse yeniden yükleniyor
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Random random = new Random();
                final int adDelay = 2 + random.nextInt(6); //min 2 - max 7 saniye
                final int chance = random.nextInt(2); //0 veya 1, 1 ise reklam gösteriliyor
                // Only onFinish acts, after adDelay seconds. With chance drawn from 0 and 1, about
                // half of the loads reach a show, and adShown allows only the first.
                new CountDownTimer(adDelay * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (interstitialAd.isLoaded() && adShown.equals("hayır") && chance == 1) {
                            adShown = "evet";
                            interstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                }.start();
            }


            @Override
            public void onAdFailedToLoad(int i) {
                // Reloading after a failure here, or after a close below, can fire onAdLoaded
                // again and schedule another timer, but adShown blocks a second show.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        loadingSpinner = (SpinKitView) findViewById(R.id.spin_kit);
        // The spinner stays hidden until an order passes the credit check.
        loadingSpinner.setVisibility(View.INVISIBLE);
        Log.d("deneme : ", " -----fotourl: " + photoUrl + " -----apilinki: " + profileUrl);
        topBar = (RelativeLayout) findViewById(R.id.ustbar);
        exitButton = (ImageButton) findViewById(R.id.imageButton2);
        infoButton = (ImageButton) findViewById(R.id.imageButton8);
        ViewGroup.LayoutParams layoutParam = topBar.getLayoutParams();
        // The top bar height is one twelfth of the passed screen height; for example, 1920 gives
        // 160 pixels.
        layoutParam.height = screenHeight / 12;
        topBar.setLayoutParams(layoutParam);
        orderButton = (ImageButton) findViewById(R.id.imageButton10);
        photoView = (ImageView) findViewById(R.id.imageView5);
        // The photo is loaded into a square half the screen width on each side and cropped to the
        // centre; for example, a width of 1080 gives 540 by 540.
        com.squareup.picasso.Picasso.with(takipcigonder.this).load(photoUrl).resize(screenWidth/2, screenWidth/2).centerCrop().into(photoView);
        customFont = Typeface.createFromAsset(getAssets(), "fonts/hlight.otf");
        coinText = (TextView) findViewById(R.id.textView);
        countText = (TextView) findViewById(R.id.textView9);
        priceText = (TextView) findViewById(R.id.textView10);
        captionText = (TextView) findViewById(R.id.textView15);
        countText.setTypeface(customFont);
        coinText.setTypeface(customFont);
        priceText.setTypeface(customFont);
        captionText.setTypeface(customFont);
        countText.setText(String.valueOf(minCount) + " Takipçi");
        priceText.setText(String.valueOf(minCoins));
        captionText.setText(followerText);
        // These preferences are the ones onActivityResult rewrites when the exit or info dialog
        // returns OK.
        prefs = getSharedPreferences("paylas", MODE_PRIVATE);
        //Firebase üzerinde kullanıcı kaydı varsa kredi miktarı gösteriliyor ve ekran açık kaldıkça güncelleniyor
        Firebase ref = new Firebase("https://app-database.example/users/");
        userRef = ref.child(AppController.getInstance().pendingToken);
        // The returned listener is stored for removal in onDestroy; when the record does not
        // exist, the credit text is left as it is.
        coinListener = userRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    Log.d("Dataaa", "evet var");

                    User value = snapshot.getValue(User.class);

                    coinText.setText(String.valueOf(value.getCoincount()) + " Kredi");

                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        rangeSlider = (RangeSliderView) findViewById(R.id.rsv_small);
        RangeSliderView.OnSlideListener listener = new RangeSliderView.OnSlideListener() {
            @Override
            public void onSlide(int index) {
                // Step index i gives quantity minCount*(i+1) and price minCoins*(i+1) minus 5*i.
                // With minCount 250 and minCoins 30, step 0 gives 250 for 30, step 1 gives 500 for
                // 55 and step 2 gives 750 for 80. Both branches give the same result at index 0.
                if (index == 0) {
                    quantity = (index * minCount) + minCount;
                    coinCost = minCoins;
                }else {
                    quantity = (minCount * index) + minCount;
                    coinCost = minCoins *(index+1) - 5*index;
                }

                countText.setText(String.valueOf(quantity) + " Takipçi");
                priceText.setText(String.valueOf(coinCost));
            }
        };
        rangeSlider.setOnSlideListener(listener);

        orderButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN and ACTION_UP swap the button image; returning false leaves the
                // event to the button's own handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        orderButton.setImageResource(R.drawable.btn_al2);
                        break;
                    case MotionEvent.ACTION_UP:
                        orderButton.setImageResource(R.drawable.btn_al1);
                        // Disabling the button on release and counting the click below keep
                        // further releases from starting another check while one is pending. The
                        // refusal and failure paths re-enable the button and reset the count.
                        orderButton.setEnabled(false);
                        if (clickCount == 0) {
                            //Eğer yeteri kadar kredi varsa işlem yapılıyor diğer türlü bir toast dönüyor ve yeniden denenebiliyor
                            Firebase ref = new Firebase("https://app-database.example/users/");
                            ref.child(AppController.getInstance().pendingToken).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {
                                    if (snapshot.exists()) {
                                        Log.d("Dataaa", "evet var");

                                        final User user = snapshot.getValue(User.class);
                                        if (user.getUserdurum().equals("1")) {
                                            // Both the balance and the minimum are checked. For
                                            // example, with minCoins 3, step 1 costs 3*2-5 = 1;
                                            // that is below the minimum, so it is refused with the
                                            // insufficient-credit toast.
                                            if (user.getCoincount() >= coinCost && coinCost >= minCoins) {
                                                loadingSpinner.setVisibility(View.VISIBLE);
                                                placeOrder();
                                            } else {
                                                orderButton.setEnabled(true);
                                                clickCount = 0;
                                                Toast toast = Toast.makeText(takipcigonder.this, "Yeterli Krediniz Yok!", Toast.LENGTH_LONG);
                                                ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                                                ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                                                View view = toast.getView();
                                                view.setBackgroundResource(R.drawable.dialog_bg);
                                                view.setPadding(20, 20, 20, 20);
                                                toast.show();
                                            }
                                        } else {

                                            // This is the same forced crash as in placeOrder when
                                            // userdurum is not "1".
                                            coinText.setText("Yok yaaa!");
                                            com.crashlytics.android.Crashlytics.log("Yakalandı!");
                                            com.crashlytics.android.Crashlytics.getInstance().crash();
                                        }

                                    }
                                }

                                @Override
                                public void onCancelled(FirebaseError firebaseError) {
                                }
                            });

                        }
                        // The count goes up on every release, whether or not a check was started.
                        clickCount++;
                        break;
                }
                return false;
            }
        });

        exitButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        exitButton.setImageResource(R.drawable.btn_cikis2);
                        break;
                    case MotionEvent.ACTION_UP:
                        exitButton.setImageResource(R.drawable.btn_cikis1);
                        // The exit dialog uses request code 2, and its RESULT_OK is handled in
                        // onActivityResult.
                        Intent i = new Intent(takipcigonder.this, dialog_gerigit.class);
                        startActivityForResult(i, 2);
                        break;
                }
                return false;
            }
        });

        infoButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        infoButton.setImageResource(R.drawable.btn_info2);
                        break;
                    case MotionEvent.ACTION_UP:
                        infoButton.setImageResource(R.drawable.btn_info1);
                        // This shares request code 2 with the exit dialog, so an OK result from
                        // the info dialog also runs the preference reset and finishAffinity in
                        // onActivityResult.
                        Intent i = new Intent(takipcigonder.this, dialog_info.class);
                        startActivityForResult(i, 2);
                        break;
                }
                return false;
            }
        });
    }
}
