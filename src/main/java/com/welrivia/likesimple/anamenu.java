package com.welrivia.likesimple;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.crashlytics.android.Crashlytics;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main menu screen. It shows the balance from the user node, grants rewarded-video credits at most
 * five per server-timed hour, and opens the service, sale, terms, exit and rating flows. Each of
 * those reports back through onActivityResult.
 */
public class anamenu extends AppCompatActivity implements RewardedVideoAdListener {
    Animation slideAnimation;
    long totalClickCount,clickCount;
    ImageView profilePlaceholder;
    TextView followersCountText;
    TextView privacyLink;
    TextView termsLink;
    String termsAccepted;
    SharedPreferences prefs;
    TextView announcementText;
    TextView followingCountText;
    TextView followersLabel;
    TextView followLabel;
    TextView coinsText;
    ImageButton likeButton;
    ImageButton followerButton;
    ImageButton viewButton;
    ImageButton earnCreditButton;
    ImageButton exitButton;
    ImageButton sellCreditButton;
    ImageButton starButton;
    String followersCount="0";
    String followingCount="0";
    String displayName="";
    String profileImageUrl="";
    TextView usernameText;
    long lastCoinCount;
    String userActive;
    String remainingTimeTextValue="";
    String termsDefault = "hayır";
    /**
     * "1" means the service is on. These stay "1" until the duyurular node is read.
     */
    String likeServiceOn="1";
    String followerServiceOn="1";
    String viewServiceOn="1";
    String sellServiceOn="1";
    /**
     * Single-launch guards for the buttons. Each is raised on release and cleared in
     * onActivityResult, so a button opens its screen only while its counter is 0.
     */
    long starTaps, likeRequests, followerRequests,viewRequests,sellRequests, exitTaps;
    MLRoundedImageView profileImage;
    AVLoadingIndicatorView loadingIndicator;
    /**
     * Countdown for the referral copy, set to 7 in onCreate.
     */
    int referralSteps;
    RelativeLayout topBar;
    TextView timerText;
    Typeface regularFont;
    Button referralButton;
    Typeface boldFont;
    AdView adView;
    int screenWidth,screenHeight;
    String loginName;
    String likeText,viewText,followerText;
    String rateAnswer;
    private RewardedVideoAd mAd;
    Firebase userRef;
    ValueEventListener userListener;
    private void loadRewardedVideoAd() {
        if (!mAd.isLoaded()) {
            // Skipped while an ad is already loaded, so a ready ad is never thrown away by a fresh
            // request.
            mAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                    new AdRequest.Builder().build());
        }
    }
    /**
     * If no ad is loaded, this tap only starts a load and shows nothing. The user has to tap again
     * once onRewardedVideoAdLoaded has run.
     */
    private void showOrLoadRewardedAd(){
        if (mAd.isLoaded()) {
            mAd.show();
        } else {
            loadRewardedVideoAd();
        }
    }
    @Override
    public void onRewarded(final RewardItem reward) {
        // Each credit is stamped with the server's "milliseconds_since_epoch" rather than the
        // device clock, so the one-hour window in the earn-button handler compares two server
        // times.
        Volley.newRequestQueue(anamenu.this).add(new StringRequest(StringRequest.Method.GET, "http://server.example/deneme.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response is: ", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d("Response is: ", String.valueOf(Long.parseLong(object.getString("milliseconds_since_epoch"))));
                            // The field was last set from the user record in the earn-button
                            // handler. The value written below is that stored count plus one, or 0
                            // after the fifth credit.
                            clickCount=clickCount+1;
                            // the fifth credit starts the one-hour wait
                            if (clickCount==5){
                                // Storing 0 together with the new lastclicktime keeps the stored
                                // count in 0..4. From then on, the earn handler blocks further
                                // videos through the elapsed-time test alone.
                                clickCount=0;
                                // setButtonsEnabled(true) further down runs in this same pass, so
                                // this disable lasts only until that line. The hour is enforced by
                                // the time check in the earn handler.
                                earnCreditButton.setEnabled(false);
                                timerText.setText("Kalan Süre: 60 dk 00 sn");
                                timerText.setVisibility(View.VISIBLE);
                                Firebase firebase = new Firebase("https://app-db.example/users/");
                                firebase = firebase.child(AppController.getInstance().pendingToken);
                                firebase.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onCancelled(FirebaseError arg0) {
                                    }
                                    @Override
                                    public void onDataChange(DataSnapshot ds) {
                                        if (ds.exists()) {
                                            final User user = ds.getValue(User.class);
                                            // Only an account whose userdurum is "1" gets the
                                            // database write. The toast below is queued before
                                            // this read answers, so it appears either way.
                                            if (user.getUserdurum().equals("1")){
                                                try {
                                                    Firebase firebase = new Firebase("https://app-db.example/users/"+ AppController.getInstance().pendingToken);
                                                    Map<String, Object> userUpdates = new HashMap<String, Object>();
                                                    userUpdates.put("/clickcount", clickCount);
                                                    // This is one more than the total loaded at the last
                                                    // earn tap, not a running local sum. The field
                                                    // itself is not increased here.
                                                    userUpdates.put("/totalclickcount", totalClickCount + 1);
                                                    // The server time of this fifth credit becomes the
                                                    // start of the one-hour wait.
                                                    userUpdates.put("/lastclicktime", Long.parseLong(object.getString("milliseconds_since_epoch")));
                                                    // The new balance is computed from the snapshot just
                                                    // read and written back as a plain value.
                                                    userUpdates.put("/coincount", user.getCoincount() + 1);
                                                    firebase.updateChildren(userUpdates);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }
                                    }
                                });
                            }
                            else {
                                Firebase firebase = new Firebase("https://app-db.example/users/");
                                firebase = firebase.child(AppController.getInstance().pendingToken);
                                firebase.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onCancelled(FirebaseError arg0) {
                                    }
                                    @Override
                                    public void onDataChange(DataSnapshot ds) {
                                        if (ds.exists()) {
                                            Log.d("Dataaa", "evet var");
                                            final User user = ds.getValue(User.class);
                                            if (user.getUserdurum().equals("1")){
                                                Firebase firebase = new Firebase("https://app-db.example/users/"+ AppController.getInstance().pendingToken);
                                                Map<String, Object> userUpdates = new HashMap<String, Object>();
                                                userUpdates.put("/clickcount", clickCount);
                                                userUpdates.put("/totalclickcount", totalClickCount + 1);
                                                userUpdates.put("/coincount", user.getCoincount() + 1);
                                                firebase.updateChildren(userUpdates);
                                                // Each credit below the limit re-enables the earn
                                                // button five seconds after the write is issued.
                                                CountDownTimer timer1 = new CountDownTimer(5000,1000) {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {
                                                    }
                                                    @Override
                                                    public void onFinish() {
                                                        earnCreditButton.setEnabled(true);
                                                    }
                                                };
                                                timer1.start();
                                        }
                                        }
                                    }
                                });
                                timerText.setVisibility(View.INVISIBLE);

                            }
                            // This runs right after the reads are started and before either
                            // callback answers.
                            setButtonsEnabled(true);
                            Toast toast1=Toast.makeText(anamenu.this, "1 Krediniz bakiyenize eklenmiştir!", Toast.LENGTH_LONG);
                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                            View view =toast1.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast1.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.d("errorr",String.valueOf(errorCode));
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The next ad is requested as soon as this one closes so it can be ready for the next tap.
        loadRewardedVideoAd();
        // onTick fires at the start and keeps the earn button off; onFinish turns it back on after
        // 1200 ms.
        new CountDownTimer(1200,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                earnCreditButton.setEnabled(false);
            }
            @Override
            public void onFinish() {
                earnCreditButton.setEnabled(true);
            }
        }.start();


    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }
    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Caches the balance and an active flag, but only for accounts whose userdurum is "1".
        Firebase firebase = new Firebase("https://app-db.example/users/");
        firebase = firebase.child(AppController.getInstance().pendingToken);
        firebase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(FirebaseError arg0) {
            }
            @Override
            public void onDataChange(DataSnapshot ds) {
                if (ds.exists()) {
                    final User user = ds.getValue(User.class);
                    if (user.getUserdurum().equals("1")){
                        lastCoinCount=user.getCoincount();
                        userActive="evet";
                    }
                }
            }
        });
    }

    /**
     * Disabled views do not pass touches to their OnTouchListener, so this also stops the handlers
     * below. starButton and referralButton are not included and stay usable.
     */
    public void setButtonsEnabled(boolean enabled){
        earnCreditButton.setEnabled(enabled);
        sellCreditButton.setEnabled(enabled);
        likeButton.setEnabled(enabled);
        followerButton.setEnabled(enabled);
        viewButton.setEnabled(enabled);
        exitButton.setEnabled(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("burayageldimi","geldiii");
        // Request 1 is used by the like, follower, view and sale screens. Clearing the counters
        // lets each button open its screen again; this happens only on RESULT_OK.
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                starTaps=0;
                likeRequests=0;
                followerRequests=0;
                viewRequests=0;
                sellRequests=0;
                setButtonsEnabled(true);
            }
        }
        else if (requestCode==2){
            if(resultCode == RESULT_OK) {
                // commit() writes synchronously, so the logged-out state is on disk before
                // finishAffinity closes every activity in this task.
                SharedPreferences.Editor loginEditor = prefs.edit();
                loginEditor.putString("sharedlogindurum", "hayır");
                loginEditor.putString("sharedkuladi", "şşşşş");
                loginEditor.commit();
                finishAffinity();
            }
            // Cleared whatever the dialog returned, so the exit button can open the dialog again
            // after a cancel.
            exitTaps=0;
            starTaps=0;
            likeRequests=0;
            followerRequests=0;
            viewRequests=0;
            sellRequests=0;
        }
        // On RESULT_CANCELED nothing is stored, so the terms dialog opens again at the next
        // onCreate.
        if (requestCode==3){
            if(resultCode == RESULT_OK){
                SharedPreferences.Editor loginEditor = prefs.edit();
                loginEditor.putString("sharedsozlesmedurum", "evet");
                loginEditor.commit();
                termsAccepted="evet";
            }
            if (resultCode == RESULT_CANCELED) {
                Toast toast1=Toast.makeText(anamenu.this, "Kullanım Sözleşmesini kabul etmeden\n Uygulamayı kullanamazsınız!\n\n Uygulamayı yeniden başlatınız...", Toast.LENGTH_LONG);
                LinearLayout toastLayout=(LinearLayout)toast1.getView();
                TextView toastTV=(TextView)toastLayout.getChildAt(0);
                toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                View view =toast1.getView();
                view.setBackgroundResource(R.drawable.dialog_bg);
                view.setPadding(20, 20, 20, 20);
                toast1.show();
            }
            // The counters are cleared because taps made before accepting still increased them.
            // Without this, every button would stay locked after acceptance.
            starTaps=0;
            likeRequests=0;
            followerRequests=0;
            viewRequests=0;
            sellRequests=0;
        }
        // Request 4 returns from the store page. resultCode is not checked, so the reward depends
        // only on coming back from that intent.
        if (requestCode==4){
            starTaps=0;
            likeRequests=0;
            followerRequests=0;
            viewRequests=0;
            sellRequests=0;
            Firebase firebase = new Firebase("https://app-db.example/users/");
            firebase = firebase.child(AppController.getInstance().pendingToken);
            firebase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(FirebaseError arg0) {
                }
                @Override
                public void onDataChange(DataSnapshot ds) {
                    if (ds.exists()) {
                        Log.d("Dataaa", "evet var");
                        final User user = ds.getValue(User.class);
                        // The gift is paid only while giverating is "0". Setting it to "1" in the
                        // same update limits the gift to once per user record.
                        if (user.getGiverating().equals("0")){
                            Firebase firebase1 = new Firebase("https://app-db.example/");
                            firebase1.child("api").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onCancelled(FirebaseError arg0) {
                                }
                                @Override
                                public void onDataChange(DataSnapshot ds) {
                                    if (ds.exists()) {
                                        Log.d("Dataaa", "evet var");
                                        final Api2 api = ds.getValue(Api2.class);
                                        Firebase firebase = new Firebase("https://app-db.example/users/"+ AppController.getInstance().pendingToken);
                                        Map<String, Object> userUpdates = new HashMap<String, Object>();
                                        userUpdates.put("/giverating","1");
                                        // starhediye from the api node is added to the balance
                                        // read in the outer snapshot.
                                        userUpdates.put("/coincount", user.getCoincount()+api.getStarhediye());
                                        firebase.updateChildren(userUpdates);
                                        Toast toast1=Toast.makeText(anamenu.this, api.getStarhediye()+" Kredi Bakiyenize Eklenmiştir!", Toast.LENGTH_LONG);
                                        LinearLayout toastLayout=(LinearLayout)toast1.getView();
                                        TextView toastTV=(TextView)toastLayout.getChildAt(0);
                                        toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                                        toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                                        View view =toast1.getView();
                                        view.setBackgroundResource(R.drawable.dialog_bg);
                                        view.setPadding(20, 20, 20, 20);
                                        toast1.show();
                                    }
                                }
                            });
                        }
                        else {
                            Toast toast1=Toast.makeText(anamenu.this, "Daha önce oy vermişsiniz!\n Desteğinize teşekkür eder, keyifli kullanımlar dileriz...", Toast.LENGTH_LONG);
                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                            View view =toast1.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast1.show();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // userRef and userListener are set in both branches of onCreate. Removing the listener
        // stops later changes from touching views of the destroyed activity.
        userRef.removeEventListener(userListener);
    }

    @Override
    public void onBackPressed() {
        // The caller always receives RESULT_OK with an empty Intent when the user leaves with
        // back.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anamenu);
        Firebase.setAndroidContext(this);
        // The rewarded ad instance and its listener are set up before the first load. Otherwise
        // the callbacks for that load would have no listener to reach.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        referralButton = (Button)findViewById(R.id.button3);
        exitTaps=0;
        adView = (AdView) findViewById(R.id.adView);
        referralSteps=7;
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        rateAnswer="no";
        userActive="hayır";
        // getStringExtra returns null for a missing extra, so these fields lose their defaults if
        // the caller leaves an extra out.
        loginName=getIntent().getStringExtra("kuladi");
        displayName=getIntent().getStringExtra("username");
        profileImageUrl=getIntent().getStringExtra("userprofilurl");
        followersCount=getIntent().getStringExtra("takipcisayisi");
        followingCount=getIntent().getStringExtra("takipedilensayisi");
        slideAnimation= AnimationUtils.loadAnimation(this,R.anim.kaydiranim);
        topBar = (RelativeLayout) findViewById(R.id.ustbar);
        coinsText = (TextView) findViewById(R.id.textView);
        usernameText = (TextView) findViewById(R.id.textView2);
        followersCountText = (TextView) findViewById(R.id.textView7);
        followingCountText = (TextView) findViewById(R.id.textView8);
        followersLabel = (TextView) findViewById(R.id.textView5);
        followLabel = (TextView) findViewById(R.id.textView6);
        announcementText = (TextView) findViewById(R.id.textView13);
        privacyLink = (TextView) findViewById(R.id.textView14);
        termsLink = (TextView) findViewById(R.id.textView17);
        timerText = (TextView) findViewById(R.id.textView11);
        timerText.setVisibility(View.INVISIBLE);
        profileImage = (MLRoundedImageView) findViewById(R.id.imageView2);
        profilePlaceholder= (ImageView) findViewById(R.id.imageView3);
        likeButton = (ImageButton) findViewById(R.id.imageButton4);
        followerButton = (ImageButton) findViewById(R.id.imageButton5);
        viewButton = (ImageButton) findViewById(R.id.imageButton6);
        earnCreditButton = (ImageButton) findViewById(R.id.imageButton7);
        exitButton = (ImageButton) findViewById(R.id.imageButton2);
        sellCreditButton = (ImageButton) findViewById(R.id.imageButton11);
        starButton = (ImageButton) findViewById(R.id.imageButton21);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadingIndicator.hide();
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/myriad.otf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/hlight.otf");
        coinsText.setTypeface(boldFont);
        timerText.setTypeface(boldFont);
        announcementText.setTypeface(boldFont);
        announcementText.setVisibility(View.INVISIBLE);
        followersCountText.setTypeface(regularFont);
        followingCountText.setTypeface(regularFont);
        followersLabel.setTypeface(regularFont);
        followLabel.setTypeface(regularFont);
        prefs = getSharedPreferences("paylas",  0);
        // If the key was never written, the default "hayır" opens the terms dialog. Only the exact
        // value "hayır" opens it; any value other than "evet" still blocks the action buttons.
        termsAccepted = prefs.getString("sharedsozlesmedurum", termsDefault);
        if (termsAccepted.equals("hayır")){
            Intent intent=new Intent(anamenu.this, dialog_kullanim.class);
            startActivityForResult(intent, 3);
        }
        // The caller must pass "lockforconumber". A missing extra is null, and equals would then
        // throw.
        if (getIntent().getStringExtra("lockforconumber").equals("1")) {
            Firebase firebase = new Firebase("https://app-db.example/users/");
            userRef = firebase.child(AppController.getInstance().pendingToken);
            // This listener stays attached and runs again after every change to the user node.
            // That includes the coincount writes from onRewarded, so the credit that reaches 75
            // triggers the check above at once.
            userListener = userRef.addValueEventListener(new ValueEventListener() {

                @Override
                public void onCancelled(FirebaseError arg0) {
                }
                @Override
                public void onDataChange(DataSnapshot ds) {
                    if (ds.exists()) {
                        Log.d("Dataaa", "evet var");
                        final User user = ds.getValue(User.class);
                        // With lockforconumber "1", a balance of 75 or more while useronay is "0"
                        // sets userdurum to "0" and then ends the process through Crashlytics. For
                        // example, coins 80 with useronay "1" pass; spending down to 70 resets
                        // useronay below; earning back to 75 then triggers this branch.
                        if (user.getCoincount() >= 75 && user.getUseronay().equals("0")) {
                            Firebase firebase = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                            Map<String, Object> userUpdates = new HashMap<String, Object>();
                            userUpdates.put("/userdurum", "0");
                            firebase.updateChildren(userUpdates);
                            Toast toast1 = Toast.makeText(anamenu.this, "Reklam Politikalarımız gereği; geçici süre ile hesabınız donduruldu! \n1 Saat içerisinde hesabınız tekrar aktif olacaktır...", Toast.LENGTH_LONG);
                            LinearLayout toastLayout = (LinearLayout) toast1.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                            View view = toast1.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast1.show();
                            Crashlytics.log("Yakalandı!");
                            // crash() throws, so nothing after it in this callback runs. The
                            // userdurum update above is issued before the throw.
                            Crashlytics.getInstance().crash();
                        }
                        // Any balance under 75 writes useronay back to "0", so a value other than
                        // "0" exempts a user only while the balance stays at 75 or more.
                        if (user.getCoincount() < 75) {
                            Firebase firebase = new Firebase("https://app-db.example/users/" + AppController.getInstance().pendingToken);
                            Map<String, Object> userUpdates = new HashMap<String, Object>();
                            userUpdates.put("/useronay", "0");
                            firebase.updateChildren(userUpdates);
                        }
                        if (user.getUserdurum().equals("1")) {
                            coinsText.setText(String.valueOf(user.getCoincount()) + " Kredi");
                        } else {
                            coinsText.setText("Yok yaaa!");
                            Crashlytics.log("Yakalandı!");
                            Crashlytics.getInstance().crash();
                        }
                    }
                }
            });
        }
        else {
            Firebase firebase = new Firebase("https://app-db.example/users/");
            userRef = firebase.child(AppController.getInstance().pendingToken);
            // Without the lock, the listener only shows the balance and applies no checks.
            userListener = userRef.addValueEventListener(new ValueEventListener() {

                @Override
                public void onCancelled(FirebaseError arg0) {
                }
                @Override
                public void onDataChange(DataSnapshot ds) {
                    if (ds.exists()) {
                        Log.d("Dataaa", "evet var");
                        final User user = ds.getValue(User.class);
                        coinsText.setText(String.valueOf(user.getCoincount()) + " Kredi");
                    }
                }
            });
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        ViewGroup.LayoutParams params = topBar.getLayoutParams();
        // Integer division: a 1920 px tall screen gives a 160 px bar.
        params.height = (screenHeight/12);
        topBar.setLayoutParams(params);
        ViewTreeObserver vto = profilePlaceholder.getViewTreeObserver();
        // Measured sizes are known only after layout, so the image is sized in the first pre-draw
        // pass.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
            @Override
            public boolean onPreDraw() {
                // Removed first so the image load runs once and not on every frame.
                profilePlaceholder.getViewTreeObserver().removeOnPreDrawListener(this);
                int width  = profilePlaceholder.getMeasuredWidth();
                int height = profilePlaceholder.getMeasuredHeight();
                Log.d("ölçümmm",String.valueOf(width)+"    "+String.valueOf(height));
                ViewGroup.LayoutParams layoutParams = profilePlaceholder.getLayoutParams();
                // The square target is four fifths of the placeholder height, dividing first: 250
                // gives 200, and 249 gives 49*4 = 196.
                com.squareup.picasso.Picasso.with(getApplicationContext()).load(profileImageUrl).resize(((profilePlaceholder.getMeasuredHeight()/5)*4),((profilePlaceholder.getMeasuredHeight()/5)*4)).into(profileImage);
                profilePlaceholder.setLayoutParams(layoutParams);
                // Returning true lets this frame draw.
                return true;
            }
        });
        usernameText.setText(displayName);
        followersLabel.setText("Takipçi");
        followLabel.setText("Takip");
        followersCountText.setText(followersCount);
        followingCountText.setText(followingCount);
        Firebase firebase1 = new Firebase("https://app-db.example/");
        firebase1.child("duyurular").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot ds) {
                // Until this read answers, the service flags keep their "1" defaults, so the
                // buttons treat every service as on.
                Duyuru duyuru=ds.getValue(Duyuru.class);
                likeServiceOn=duyuru.getBegenidurum();
                followerServiceOn=duyuru.getTakipcidurum();
                viewServiceOn=duyuru.getIzlenmedurum();
                sellServiceOn=duyuru.getSatinaldurum();
                likeText=duyuru.getBegeniyazi();
                followerText=duyuru.getTakipciyazi();
                viewText=duyuru.getIzlenmeyazi();
                // The announcement is shown and animated only when duyurudurum is "1".
                if(duyuru.getDuyurudurum().equals("1")){
                    announcementText.setText(duyuru.getDuyuru());
                    announcementText.setVisibility(View.VISIBLE);
                    announcementText.startAnimation(slideAnimation);
                }
                else {
                    announcementText.setVisibility(View.INVISIBLE);
                }
            }
        });
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(anamenu.this, privacypolicy.class);
                startActivity(intent);
            }
        });
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(anamenu.this, kullanimsozlesmesi.class);
                startActivity(intent);
            }
        });
        // the referral code is copied to the clipboard after seven taps
        referralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from 7, the toasts appear when 3, 2 and 1 steps remain. The copy
                // happens only at exactly 0, and further taps go negative and do nothing, so one
                // copy per activity instance.
                referralSteps=referralSteps-1;
                if (referralSteps>0 && referralSteps<4 ){
                    Toast toast1=Toast.makeText(anamenu.this, "Referans kodunuzu kopyalamak için\n son " + referralSteps + " adım kaldı.", Toast.LENGTH_SHORT);
                    LinearLayout toastLayout=(LinearLayout)toast1.getView();
                    TextView toastTV=(TextView)toastLayout.getChildAt(0);
                    toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                    toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                    View view =toast1.getView();
                    view.setBackgroundResource(R.drawable.dialog_bg);
                    view.setPadding(20, 20, 20, 20);
                    toast1.show();
                }
                if (referralSteps==0){
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("RefKodu:",AppController.getInstance().pendingToken);
                    clipboard.setPrimaryClip(clip);
                    Toast toast1=Toast.makeText(anamenu.this, "Referans kodunuz kopyalandı!", Toast.LENGTH_LONG);
                    LinearLayout toastLayout=(LinearLayout)toast1.getView();
                    TextView toastTV=(TextView)toastLayout.getChildAt(0);
                    toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                    toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                    View view =toast1.getView();
                    view.setBackgroundResource(R.drawable.dialog_bg);
                    view.setPadding(20, 20, 20, 20);
                    toast1.show();
                }
            }
        });
        likeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every branch returns false so the ImageButton still handles the touch itself.
                // ACTION_DOWN shows the pressed image and ACTION_UP restores it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        likeButton.setImageResource(R.drawable.btn_begenigonder2);
                        if (likeServiceOn.equals("0")){
                            Toast toast1=Toast.makeText(anamenu.this, "Beğeni Servisi geçici süre ile devre dışı! \n Lütfen daha sonra tekrar deneyiniz...", Toast.LENGTH_LONG);
                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                            View view =toast1.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast1.show();
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                        likeButton.setImageResource(R.drawable.btn_begenigonder1);
                        Log.d("btnclick",String.valueOf(starTaps));
                        loadingIndicator.show();
                        if (termsAccepted.equals("evet")){
                            // Only the first tap opens the screen; later taps only increase
                            // likeRequests until request 1 returns OK. This keeps quick repeated
                            // taps from opening several copies.
                            if (likeRequests==0){
                                if (likeServiceOn.equals("1")){
                                    Firebase firebase = new Firebase("https://app-db.example/");
                                    firebase.child("api").addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onCancelled(FirebaseError firebaseError) {

                                        }
                                        @Override
                                        public void onDataChange(DataSnapshot ds) {
                                            Api2 api=ds.getValue(Api2.class);
                                            loadingIndicator.hide();
                                            Intent intent= new Intent(anamenu.this,begenigonder.class);
                                            intent.putExtra("width",screenWidth);
                                            intent.putExtra("kuladi",loginName);
                                            // Minimum amount and minimum credit come from the api
                                            // node at tap time, not from cached values.
                                            intent.putExtra("minadet",api.getBegeni_minadet2());
                                            intent.putExtra("minkredi",api.getBegeni_minkredi2());
                                            intent.putExtra("link1",api.getLink1());
                                            intent.putExtra("link2",api.getLink2());
                                            intent.putExtra("kelime",api.getKelime());
                                            intent.putExtra("begeniyazi",likeText);
                                            startActivityForResult(intent,1);
                                        }
                                    });
                                }
                                else {
                                    loadingIndicator.hide();
                                    Toast toast1=Toast.makeText(anamenu.this, "Beğeni Servisi geçici süre ile devre dışı! \n Lütfen daha sonra tekrar deneyiniz...", Toast.LENGTH_LONG);
                                    LinearLayout toastLayout=(LinearLayout)toast1.getView();
                                    TextView toastTV=(TextView)toastLayout.getChildAt(0);
                                    toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                                    toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                                    View view =toast1.getView();
                                    view.setBackgroundResource(R.drawable.dialog_bg);
                                    view.setPadding(20, 20, 20, 20);
                                    toast1.show();
                                    // When the service is off, this returns before the counter
                                    // below, so a later tap can try again once the flag changes.
                                    return false;
                                }
                            }
                        }
                        else {
                            Toast toast1=Toast.makeText(anamenu.this, "Kullanım Sözleşmesini kabul etmeden işlem yapamazsınız!", Toast.LENGTH_LONG);
                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                            View view =toast1.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast1.show();
                            loadingIndicator.hide();
                        }
                        // This also runs when the terms are not accepted, which is why request 3
                        // clears the counters.
                        likeRequests=likeRequests+1;
                        return false;
                }
                return false;
            }
        });
        followerButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        followerButton.setImageResource(R.drawable.btn_takipcigonder2);
                        if (followerServiceOn.equals("0")){
                            Toast toast1=Toast.makeText(anamenu.this, "Takipçi Servisi geçici süre ile devre dışı! \n Lütfen daha sonra tekrar deneyiniz...", Toast.LENGTH_LONG);
                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                            View view =toast1.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast1.show();
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                        followerButton.setImageResource(R.drawable.btn_takipcigonder1);
                        Log.d("btnclick",String.valueOf(starTaps));
                        loadingIndicator.show();
                        if (termsAccepted.equals("evet")){
                            // Same single-launch guard as the like button, using followerRequests.
                            if (followerRequests==0){
                                if (followerServiceOn.equals("1")){
                                    Firebase firebase = new Firebase("https://app-db.example/");
                                    firebase.child("api").addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onCancelled(FirebaseError firebaseError) {

                                        }
                                        @Override
                                        public void onDataChange(DataSnapshot ds) {
                                            Api2 api=ds.getValue(Api2.class);
                                            loadingIndicator.hide();
                                            Intent intent= new Intent(anamenu.this,takipcigonder.class);
                                            intent.putExtra("width",screenWidth);
                                            intent.putExtra("height",screenHeight);
                                            intent.putExtra("kuladi",loginName);
                                            intent.putExtra("fotourl",profileImageUrl);
                                            intent.putExtra("apiurl",api.getTakipci_url2());
                                            intent.putExtra("apikey",api.getTakipci_key2());
                                            intent.putExtra("apiaction",api.getTakipci_action2());
                                            intent.putExtra("apiservice",api.getTakipci_service2());
                                            intent.putExtra("minadet",api.getTakipci_minadet2());
                                            intent.putExtra("minkredi",api.getTakipci_minkredi2());
                                            intent.putExtra("link1",api.getLink1());
                                            intent.putExtra("link2",api.getLink2());
                                            intent.putExtra("kelime",api.getKelime());
                                            intent.putExtra("takipciyazi",followerText);
                                            startActivityForResult(intent,1);
                                        }
                                    });
                                }
                                else {
                                    loadingIndicator.hide();
                                    Toast toast1=Toast.makeText(anamenu.this, "Takipçi Servisi geçici süre ile devre dışı! \n Lütfen daha sonra tekrar deneyiniz...", Toast.LENGTH_LONG);
                                    LinearLayout toastLayout=(LinearLayout)toast1.getView();
                                    TextView toastTV=(TextView)toastLayout.getChildAt(0);
                                    toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                                    toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                                    View view =toast1.getView();
                                    view.setBackgroundResource(R.drawable.dialog_bg);
                                    view.setPadding(20, 20, 20, 20);
                                    toast1.show();
                                    return false;
                                }
                            }
                        }
                        else {
                            loadingIndicator.hide();
                            Toast toast1=Toast.makeText(anamenu.this, "Kullanım Sözleşmesini kabul etmeden işlem yapamazsınız!", Toast.LENGTH_LONG);
                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                            View view =toast1.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast1.show();
                        }
                        followerRequests=followerRequests+1;
                        return false;
                }
                return false;
            }
        });
        viewButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewButton.setImageResource(R.drawable.btn_izlenmegonder2);
                        if (viewServiceOn.equals("0")){
                            Toast toast1=Toast.makeText(anamenu.this, "İzlenme Servisi geçici süre ile devre dışı! \n Lütfen daha sonra tekrar deneyiniz...", Toast.LENGTH_LONG);
                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                            View view =toast1.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast1.show();
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                        viewButton.setImageResource(R.drawable.btn_izlenmegonder1);
                        Log.d("btnclick",String.valueOf(starTaps));
                        loadingIndicator.show();
                        if (termsAccepted.equals("evet")){
                            // Same single-launch guard as the like button, using viewRequests.
                            if (viewRequests==0){
                                if (viewServiceOn.equals("1")){
                                    Firebase firebase = new Firebase("https://app-db.example/");
                                    firebase.child("api").addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onCancelled(FirebaseError firebaseError) {

                                        }
                                        @Override
                                        public void onDataChange(DataSnapshot ds) {
                                            Api2 api=ds.getValue(Api2.class);
                                            loadingIndicator.hide();
                                            Intent intent= new Intent(anamenu.this,izlenmegonder.class);
                                            intent.putExtra("width",screenWidth);
                                            intent.putExtra("kuladi",loginName);
                                            intent.putExtra("apiurl",api.getIzlenme_url2());
                                            intent.putExtra("apikey",api.getIzlenme_key2());
                                            intent.putExtra("apiaction",api.getIzlenme_action2());
                                            intent.putExtra("apiservice",api.getIzlenme_service2());
                                            intent.putExtra("minadet",api.getIzlenme_minadet2());
                                            intent.putExtra("minkredi",api.getIzlenme_minkredi2());
                                            intent.putExtra("link1",api.getLink1());
                                            intent.putExtra("link2",api.getLink2());
                                            intent.putExtra("kelime",api.getKelime());
                                            intent.putExtra("izlenmeyazi",viewText);
                                            startActivityForResult(intent,1);

                                        }
                                    });
                                }
                                else {
                                    loadingIndicator.hide();
                                    Toast toast1=Toast.makeText(anamenu.this, "İzlenme Servisi geçici süre ile devre dışı! \n Lütfen daha sonra tekrar deneyiniz...", Toast.LENGTH_LONG);
                                    LinearLayout toastLayout=(LinearLayout)toast1.getView();
                                    TextView toastTV=(TextView)toastLayout.getChildAt(0);
                                    toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                                    toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                                    View view =toast1.getView();
                                    view.setBackgroundResource(R.drawable.dialog_bg);
                                    view.setPadding(20, 20, 20, 20);
                                    toast1.show();
                                    return false;
                                }
                            }
                        }
                        else {
                            loadingIndicator.hide();
                            Toast toast1=Toast.makeText(anamenu.this, "Kullanım Sözleşmesini kabul etmeden işlem yapamazsınız!", Toast.LENGTH_LONG);
                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                            View view =toast1.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast1.show();
                        }
                        viewRequests=viewRequests+1;
                        return false;
                }
                return false;
            }
        });
        earnCreditButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        earnCreditButton.setImageResource(R.drawable.btn_kredikazan2);
                        return false;
                    case MotionEvent.ACTION_UP:
                        earnCreditButton.setImageResource(R.drawable.btn_kredikazan1);
                        // The old wait text is hidden first. It is shown again only if this tap is
                        // refused.
                        timerText.setVisibility(View.INVISIBLE);
                        loadingIndicator.show();
                        Volley.newRequestQueue(anamenu.this).add(new StringRequest(StringRequest.Method.GET, "http://server.example/deneme.php",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d("Response is: ", response);
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            Log.d("Response is: ", String.valueOf(Long.parseLong(object.getString("milliseconds_since_epoch"))));
                                            Firebase firebase = new Firebase("https://app-db.example/users/"+ AppController.getInstance().pendingToken);
                                            Map<String, Object> userUpdates = new HashMap<String, Object>();
                                            // The server's clock is written to "/now" and used for
                                            // the wait below, so changing the device clock does
                                            // not move the one-hour window.
                                            userUpdates.put("/now", Long.parseLong(object.getString("milliseconds_since_epoch")));
                                            firebase.updateChildren(userUpdates);
                                            Firebase firebase1 = new Firebase("https://app-db.example/users/");
                                            firebase1 = firebase1.child(AppController.getInstance().pendingToken);
                                            firebase1.addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onCancelled(FirebaseError arg0) {
                                                }
                                                @Override
                                                public void onDataChange(DataSnapshot ds) {
                                                    final User user = ds.getValue(User.class);
                                                    long lastclicktime=user.getLastclicktime();
                                                    // clickCount and totalClickCount are loaded from the
                                                    // user record only here. onRewarded builds its
                                                    // writes on these fields, so every credit must
                                                    // follow an earn-button tap that reached this read.
                                                    clickCount=user.getClickcount();
                                                    totalClickCount=user.getTotalclickcount();
                                                    try {
                                                        // time left of the one-hour wait since the last limit was reached
                                                        long millisUntilFinished=((3600000)-(Long.parseLong(object.getString("milliseconds_since_epoch"))-lastclicktime));
                                                        // This holds the same value as millisUntilFinished.
                                                        // Only its sign and the 60000 cut-off pick the text
                                                        // format.
                                                        long timeRemaining=(3600000L - (Long.parseLong(object.getString("milliseconds_since_epoch"))-lastclicktime));
                                                        // Under one minute only seconds are shown: 45,500 ms
                                                        // gives "45 sn". A negative remainder also lands
                                                        // here, but the text is shown only in the refusal
                                                        // branch below.
                                                        if (timeRemaining<60000){
                                                            remainingTimeTextValue = String.format("Kalan Süre: %02d sn",
                                                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                                                            );
                                                        }
                                                        else {
                                                            // Minutes and leftover seconds: 125,000 ms gives
                                                            // toMinutes 2 and 125 - 120 = 5 seconds, which
                                                            // prints as "02 dk 05 sn".
                                                            remainingTimeTextValue = String.format("Kalan Süre: %02d dk %02d sn",
                                                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                                                            );
                                                        }
                                                        // The video is offered only when more than 3600000
                                                        // ms have passed since lastclicktime. onRewarded
                                                        // only ever stores clickCount as 0..4, so with those
                                                        // values the elapsed-time test is what decides.
                                                        // Example: lastclicktime 1,000,000 and server time
                                                        // 2,800,000 leave 1,800,000 ms, so the tap is
                                                        // refused with "30 dk 00 sn"; at 4,700,000 the
                                                        // remainder is -100,000 and the ad path runs.
                                                        if (clickCount<5 && (3600000-(Long.parseLong(object.getString("milliseconds_since_epoch"))-lastclicktime))<0) {
                                                            loadingIndicator.hide();
                                                            showOrLoadRewardedAd();
                                                        }
                                                        else {
                                                            loadingIndicator.hide();
                                                            timerText.setVisibility(View.VISIBLE);
                                                            timerText.setText(remainingTimeTextValue);
                                                            Toast toast1=Toast.makeText(anamenu.this, "Saatlik Kredi Limitine Ulaşıldı!\n1 Saatte en fazla 5 kredi kazanabilirsiniz.", Toast.LENGTH_LONG);
                                                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                                                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                                                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                                                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                                                            View view =toast1.getView();
                                                            view.setBackgroundResource(R.drawable.dialog_bg);
                                                            view.setPadding(20, 20, 20, 20);
                                                            toast1.show();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network failure only the indicator is hidden. No ad is
                                // shown and no timer text is set.
                                loadingIndicator.hide();
                            }
                        }));
                        return false;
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
                        return false;
                    case MotionEvent.ACTION_UP:
                        exitButton.setImageResource(R.drawable.btn_cikis1);
                        Log.d("btnclick",String.valueOf(starTaps));
                        // The exit dialog opens only on the first tap; exitTaps goes back to 0
                        // when request 2 returns.
                        if (exitTaps==0){
                            Intent intent = new Intent(anamenu.this, dialog_gerigit.class);
                            startActivityForResult(intent, 2);
                        }
                        exitTaps=exitTaps+1;
                        return false;
                }
                return false;
            }
        });
        sellCreditButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sellCreditButton.setImageResource(R.drawable.btn_kredisatinal2);
                        if (sellServiceOn.equals("0")){
                            Toast toast1=Toast.makeText(anamenu.this, "Satın Alma Servisi geçici süre ile devre dışı! \n Lütfen daha sonra tekrar deneyiniz...", Toast.LENGTH_LONG);
                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                            View view =toast1.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast1.show();
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                        sellCreditButton.setImageResource(R.drawable.btn_kredisatinal1);
                        if (termsAccepted.equals("evet")){
                            // Same single-launch guard as the other service buttons, using
                            // sellRequests.
                            if (sellRequests==0){
                                if (sellServiceOn.equals("1")){
                                    Firebase firebase = new Firebase("https://app-db.example/");
                                    firebase.child("api").addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onCancelled(FirebaseError firebaseError) {

                                        }
                                        @Override
                                        public void onDataChange(DataSnapshot ds) {
                                            Api2 api=ds.getValue(Api2.class);
                                            Intent intent= new Intent(anamenu.this,kredisatis.class);
                                            intent.putExtra("kampanya50",api.getKampanya50());
                                            intent.putExtra("kampanya100",api.getKampanya100());
                                            intent.putExtra("kampanya250",api.getKampanya250());
                                            intent.putExtra("kampanya500",api.getKampanya500());
                                            intent.putExtra("kampanya1000",api.getKampanya1000());
                                            intent.putExtra("tutar50",api.getTutar1());
                                            intent.putExtra("tutar100",api.getTutar2());
                                            intent.putExtra("tutar250",api.getTutar3());
                                            intent.putExtra("tutar500",api.getTutar4());
                                            intent.putExtra("tutar1000",api.getTutar5());
                                            // The lock mode is passed on so the sale screen works
                                            // under the same setting as this one.
                                            intent.putExtra("lockforconumber",getIntent().getStringExtra("lockforconumber"));
                                            startActivityForResult(intent,1);
                                        }
                                    });
                                }
                                else {
                                    // When the service is off, this returns without a toast on
                                    // release; the toast for "0" was already shown on press.
                                    return false;
                                }
                            }
                        }
                        else {
                            Toast toast1=Toast.makeText(anamenu.this, "Kullanım Sözleşmesini kabul etmeden işlem yapamazsınız!", Toast.LENGTH_LONG);
                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                            View view =toast1.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast1.show();
                        }
                        sellRequests=sellRequests+1;
                        return false;
                }
                return false;
            }
        });
        starButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        starButton.setImageResource(R.drawable.btn_star2);
                        return false;
                    case MotionEvent.ACTION_UP:
                        starButton.setImageResource(R.drawable.btn_star1);
                        if (termsAccepted.equals("evet")){
                            Firebase firebase = new Firebase("https://app-db.example/users/");
                            firebase = firebase.child(AppController.getInstance().pendingToken);
                            firebase.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onCancelled(FirebaseError arg0) {
                                }
                                @Override
                                public void onDataChange(DataSnapshot ds) {
                                    if (ds.exists()) {
                                        Log.d("Dataaa", "evet var");
                                        final User user = ds.getValue(User.class);
                                        // The rating dialog is offered only while giverating is
                                        // "0". The store round trip through request 4 is what pays
                                        // the gift.
                                        if (user.getGiverating().equals("0")){
                                            // With threshold 4, a rating of 4 or 5 opens the store
                                            // and anything lower just closes the dialog.
                                            final RatingDialog dialog = new RatingDialog.Builder(anamenu.this)
                                                    .threshold(4f)
                                                    .title("Uygulamamızı beğendiniz mi?")
                                                    .titleTextColor(R.color.colorPrimary)
                                                    .positiveButtonText("Şimdi Değil")
                                                    .negativeButtonText("")
                                                    .positiveButtonTextColor(R.color.black)
                                                    .negativeButtonTextColor(R.color.grey_500)
                                                    .formTitle("Submit Feedback")
                                                    .formHint("Tell us where we can improve")
                                                    .formSubmitText("Submit")
                                                    .formCancelText("Cancel")
                                                    .ratingBarColor(R.color.colorPrimary)
                                                    .playstoreUrl("https://play.google.com/store/apps/details?id=com.welrivia.likesimple")
                                                    .onThresholdCleared(new RatingDialog.Builder.RatingThresholdClearedListener() {
                                                        @Override
                                                        public void onThresholdCleared(RatingDialog dialog, float rating, boolean thresholdCleared) {
                                                            dialog.dismiss();
                                                            String url = "market://details?id=" + getPackageName();
                                                            Uri uri = Uri.parse(url);
                                                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                                            // NO_HISTORY keeps the store page out of the back
                                                            // stack. The other two flags start it as a separate
                                                            // task.
                                                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                                            try {
                                                                rateAnswer="yes";
                                                                startActivityForResult(i,4);
                                                            } catch (ActivityNotFoundException e) {
                                                                rateAnswer="yes";
                                                                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())),4);
                                                            }
                                                        }
                                                    })
                                                    .onThresholdFailed(new RatingDialog.Builder.RatingThresholdFailedListener() {
                                                        @Override
                                                        public void onThresholdFailed(RatingDialog dialog, float rating, boolean thresholdCleared) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                                                        @Override
                                                        public void onRatingSelected(float rating, boolean thresholdCleared) {

                                                        }
                                                    })
                                                    .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                                                        @Override
                                                        public void onFormSubmitted(String feedback) {
                                                        }
                                                    })
                                                    .build();
                                            dialog.show();
                                        }
                                        else {
                                            Toast toast1=Toast.makeText(anamenu.this, "Daha önce oy kullandığınız için;\n Tekrar kredi kazanamazsınız!", Toast.LENGTH_LONG);
                                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                                            View view =toast1.getView();
                                            view.setBackgroundResource(R.drawable.dialog_bg);
                                            view.setPadding(20, 20, 20, 20);
                                            toast1.show();
                                        }
                                    }
                                }
                            });
                        }
                        else {
                            Toast toast1=Toast.makeText(anamenu.this, "Kullanım Sözleşmesini kabul etmeden işlem yapamazsınız!", Toast.LENGTH_LONG);
                            LinearLayout toastLayout=(LinearLayout)toast1.getView();
                            TextView toastTV=(TextView)toastLayout.getChildAt(0);
                            toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastTV.setTextColor(Color.parseColor("#FFFFFF"));
                            View view =toast1.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast1.show();
                        }
                        // starTaps is counted here and cleared with the other counters, but it
                        // guards nothing in this handler.
                        starTaps=starTaps+1;
                        return false;
                }
                return false;
            }
        });
    }
}
