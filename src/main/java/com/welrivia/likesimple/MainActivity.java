/*
 * Runs the entry screen: it checks the installed version against one stored in Firebase, takes a
 * username, fetches that account's profile JSON over HTTP, and for a public profile creates or
 * updates a record keyed by the device's Android ID before opening anamenu. Control runs from
 * onCreate to CompatibilityCheckTask, then setupSession, then checkAppVersion (after one second
 * for a saved login, or from the login button), then ProfileFetchTask, then a lookup under users.
 * The steps share fields such as username, apiKeyword, lockForConumber and currentVersionCode.
 * checkAppVersion must set apiKeyword before the profile fetch builds its URL, and it does so by
 * starting the fetch from its own callback. Login state persists in the "paylas" SharedPreferences
 * file.
 */
package com.welrivia.likesimple;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity{

    ImageButton loginButton,updateButton;
    ImageView copyRefViewB,copyRefViewA;
    EditText usernameInput;
    TextView statusText;
    /**
     * Profile values are filled from the fetch result and forwarded to anamenu. loginStatus holds
     * the stored login string, where "hayır" means logged out and a successful login writes
     * "evet".
     */
    String followerCount="0",followingCount="0",fullName="",profilePicUrl="",username="",loginStatus="hayır",firstLaunchStatus="hayır",keyPrefix="h";
    /**
     * Both values come from the Firebase "api" node in checkAppVersion. apiKeyword becomes a path
     * segment of the profile URL, and lockForConumber is handed to anamenu unchanged.
     */
    String lockForConumber,apiKeyword="";
    /**
     * copyClicksLeft counts down on taps of either reference-code image. From 7, taps one to three
     * show nothing, taps four to six toast the remaining 3, 2 and 1, and the seventh tap copies
     * the code.
     */
    int currentVersionCode,initialFlag=0,copyClicksLeft=7;

    /**
     * One dialog is shared by both tasks. ProfileFetchTask dismisses a showing dialog before
     * creating its own, and each task dismisses it on completion unless the activity is finishing.
     */
    ProgressDialog progressDialog;
    JSONObject cachedJson;
    Typeface typeface;
    /**
     * Assigned in setupSession; ProfileFetchTask writes the login flag and username through it.
     */
    SharedPreferences prefs;

    /**
     * Reads the "api" node once, stores the keyword and lock value, then gates login on the remote
     * app_version. An older install is stopped with a toast and the update button. Otherwise the
     * profile fetch starts.
     */
    public void checkAppVersion(){
        Firebase rootRef = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/");
        rootRef.child("api").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Api2 value=dataSnapshot.getValue(Api2.class);
                apiKeyword=value.getKelime();

                lockForConumber=value. getLockforconumber();
                // app_version is parsed from a string. An install at versionCode 12 against a
                // remote 13 takes the update branch, while 13 against 13 or 14 against 13 proceeds
                // to the fetch.
                if (currentVersionCode<Integer.parseInt(value.getApp_version())){
                    Toast toast =    Toast.makeText(MainActivity.this,"Güncelleme yapmadan\nUygulamaya giriş yapamazsınız!", Toast.LENGTH_LONG);
                    // The toast's view is cast to a LinearLayout whose first child is the message
                    // TextView, so the text can be centred and turned white. The same styling
                    // block repeats for every toast in this class.
                    TextView textView = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    View toastView = toast.getView();
                    // The rounded background comes from dialog_bg, and the 20-pixel padding keeps
                    // text off its edges.
                    toastView.setBackgroundResource(R.drawable.dialog_bg);
                    toastView.setPadding(20,20,20,20);
                    toast.show();

                    // This is the only place the update button is revealed; onCreate starts it
                    // hidden.
                    updateButton.setVisibility(View.VISIBLE);
                }else {
                    // The task starts inside the listener, after apiKeyword has been assigned, so
                    // the URL it builds has the keyword segment filled in.
                    new ProfileFetchTask().execute();
                }


            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    /**
     * Runs when the compatibility task finishes. It loads the installed versionCode and the stored
     * login state, and records the device's Android ID as AppController's pendingToken. It then
     * either shows the login controls or, for a stored login, calls checkAppVersion after one
     * second.
     */
    public void setupSession(){
        try {
            // If the package lookup throws, currentVersionCode stays 0, so any remote version
            // above 0 sends checkAppVersion to the update branch.
            currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            Log.d("uygulama versiyonu:",String.valueOf(currentVersionCode));
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        prefs = getSharedPreferences("paylas", MODE_PRIVATE);
        // First-run defaults are "hayır" for both flags and "xxxxx" for the name.
        loginStatus=     prefs.getString("sharedlogindurum","hayır");
        firstLaunchStatus=     prefs.getString("sharedilkacilis","hayır");
        // For a stored login this saved name is what ProfileFetchTask sends, because the input
        // field is not read on that path.
        username=     prefs.getString("sharedkuladi","xxxxx");
        // The Android ID becomes both the key of this device's record under users and the
        // reference code that the image taps copy.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("userid",String.valueOf(android_id));
        if (android_id!=null){
            AppController.getInstance().pendingToken=android_id;
        }else {

            Firebase ref = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/");

            // With no Android ID, the announcements node is read once so its nullgelen counter can
            // be bumped.
            ref.child("duyurular").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Duyuru duyuru=snapshot.getValue(Duyuru.class);
                    Firebase ref = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/duyurular/");
                    // Count devices that reported no android id
                    Map<String, Object> pings = new HashMap<String, Object>();
                    // Writes back the read value plus one, so 41 becomes 42. updateChildren is a
                    // partial update that leaves the node's other children untouched.
                    pings.put("/nullgelen", duyuru.getNullgelen()+1L);
                    ref.updateChildren(pings);

                }
                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }
        // A logged-out state shows the name field, the login button and the second reference
        // image, and removes the first image from layout with GONE.
        if (loginStatus.equals("hayır")){

            usernameInput.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            copyRefViewA.setVisibility(View.GONE);
            copyRefViewB.setVisibility(View.VISIBLE);
        }else {
            // A stored login hides the name field and button with INVISIBLE, so they keep their
            // space but cannot be tapped.
            usernameInput.setVisibility(View.INVISIBLE);
            loginButton.setVisibility(View.INVISIBLE);
            copyRefViewA.setVisibility(View.VISIBLE);
            copyRefViewB.setVisibility(View.INVISIBLE);
            // The timer serves as a one-second delay, since onTick does nothing. onFinish starts
            // the version check, which on success fetches the stored username's profile.
            new CountDownTimer(1000, 1000) {
                public void onTick(long millisUntilFinished) {

                }
                public void onFinish() {
                    checkAppVersion();

                }
            }.start();


        }

    }
    /**
     * Binds the views, hides the update button and applies the custom font, then starts
     * CompatibilityCheckTask. The listeners attached after execute() are already in place when
     * setupSession runs, because onPostExecute is delivered on the main thread only after onCreate
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        updateButton=(ImageButton)findViewById(R.id.imageButton12);
        updateButton.setVisibility(View.INVISIBLE);
        loginButton=(ImageButton)findViewById(R.id.imageButton);
        usernameInput=(EditText)findViewById(R.id.editText);
        copyRefViewA=(ImageView)findViewById(R.id.imageView7);
        copyRefViewB=(ImageView)findViewById(R.id.imageView);

        statusText=(TextView)findViewById(R.id.textView12);
        // The font is loaded from assets/fonts and applied only to the status text.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/hlight.otf");
        statusText.setTypeface(typeface);


        cachedJson=null;
        // The task's completion drives the rest of startup by calling setupSession.
        new CompatibilityCheckTask().execute();
        // Both reference images decrement the same counter, so taps on either one count toward the
        // same seven.
        copyRefViewA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyClicksLeft--;
                // The toast shows only while the count is 3, 2 or 1, which are taps four to six.
                if (copyClicksLeft>0&&copyClicksLeft<4){
                    Toast toast =    Toast.makeText(MainActivity.this,"Referans kodunuzu kopyalamak için\n son "+copyClicksLeft+" adım kaldı.", Toast.LENGTH_SHORT);
                    TextView textView = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.dialog_bg);
                    toastView.setPadding(20,20,20,20);
                    toast.show();


                }
                // Exactly the seventh tap copies pendingToken, the Android ID, as plain text with
                // the label "RefKodu:".
                if (copyClicksLeft==0){

                    ClipboardManager clipboard = (ClipboardManager) getSystemService(MainActivity.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("RefKodu:", AppController.getInstance().pendingToken);
                    clipboard.setPrimaryClip(clip);
                    Toast toast =    Toast.makeText(MainActivity.this,"Referans kodunuz kopyalandı!", Toast.LENGTH_LONG);
                    TextView textView = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.dialog_bg);
                    toastView.setPadding(20,20,20,20);
                    toast.show();


                }
            }
        });
        // Same countdown and copy as the first image, sharing copyClicksLeft.
        copyRefViewB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyClicksLeft--;
                if (copyClicksLeft>0&&copyClicksLeft<4){
                    Toast toast =    Toast.makeText(MainActivity.this,"Referans kodunuzu kopyalamak için\n son "+copyClicksLeft+" adım kaldı.", Toast.LENGTH_SHORT);
                    TextView textView = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.dialog_bg);
                    toastView.setPadding(20,20,20,20);
                    toast.show();
                }
                if (copyClicksLeft==0){

                    ClipboardManager clipboard = (ClipboardManager) getSystemService(MainActivity.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("RefKodu:", AppController.getInstance().pendingToken);
                    clipboard.setPrimaryClip(clip);

                    Toast toast =    Toast.makeText(MainActivity.this,"Referans kodunuz kopyalandı!", Toast.LENGTH_LONG);
                    TextView textView = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.dialog_bg);
                    toastView.setPadding(20,20,20,20);
                    toast.show();
                }
            }
        });

        // Swaps the button image on press and release. Returning false leaves the event
        // unconsumed, so the view's default touch handling still runs.
        loginButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:{
                        loginButton.setImageResource(R.drawable.btn_giris2);     break;
                    }


                    case MotionEvent.ACTION_UP: {
                        loginButton.setImageResource(R.drawable.btn_giris1);
                        // The trimmed input overwrites username, replacing any stored name, and
                        // the profile fetch later puts it in the URL.
                        username =   usernameInput.getText().toString().trim();
                        // An empty or whitespace-only entry gets a toast and no request is made.
                        if(username.equals("")){

                            Toast toast =    Toast.makeText(MainActivity.this,"Kullanıcı Adı Giriniz!", Toast.LENGTH_LONG);
                            TextView textView = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            textView.setTextColor(Color.parseColor("#FFFFFF"));
                            View toastView = toast.getView();
                            toastView.setBackgroundResource(R.drawable.dialog_bg);
                            toastView.setPadding(20,20,20,20);
                            toast.show();
                        }else {
                            checkAppVersion();
                        }
                    }

                    break;

                }
                return false;
            }
        });

        // Uses the same pressed and released image swap as the login button. Release opens the
        // app's store listing.
        updateButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:{
                        updateButton.setImageResource(R.drawable.btn_guncelle2);     break;
                    }


                    case MotionEvent.ACTION_UP: {
                        updateButton.setImageResource(R.drawable.btn_guncelle1);
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        // Tries the market: scheme first, built from this app's own package name.
                        Uri uri = Uri.parse("market://details?id=" + appPackageName);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store screen out of the back stack. NEW_DOCUMENT
                        // together with MULTIPLE_TASK opens it in a task of its own.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                        }
                    }

                    break;

                }
                return false;
            }
        });



    }

    /**
     * Wraps startup in a progress dialog. onPreExecute hides the login controls, shows a toast and
     * a non-cancelable dialog. Its background work returns checkCompatibility's value, and
     * onPostExecute passes it to onCheckFinished, which does not read it.
     */
    private class CompatibilityCheckTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            return checkCompatibility(strings);
        }

        /**
         * Dismisses the dialog, shows all four controls, then calls setupSession last so that its
         * visibility choices override the four set here.
         */
        protected void onCheckFinished(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed only while the activity is not finishing and the dialog is
            // up, so a dialog whose activity is going away is left alone.
            if (!MainActivity.this.isFinishing()&&progressDialog!=null&&progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            usernameInput.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            copyRefViewA.setVisibility(View.VISIBLE);
            copyRefViewB.setVisibility(View.VISIBLE);

            setupSession();

        }

        @Override
        protected void onPostExecute(String s) {
            onCheckFinished( s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            usernameInput.setVisibility(View.INVISIBLE);
            loginButton.setVisibility(View.INVISIBLE);
            copyRefViewA.setVisibility(View.VISIBLE);
            copyRefViewB.setVisibility(View.INVISIBLE);
            Toast toast =    Toast.makeText(MainActivity.this,"Uygunluk Kontrol Ediliyor!", Toast.LENGTH_LONG);
            TextView textView = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            View toastView = toast.getView();
            toastView.setBackgroundResource(R.drawable.dialog_bg);
            toastView.setPadding(20,20,20,20);
            toast.show();
            // Stored in the shared field so the later ProfileFetchTask can dismiss it if it is
            // still up.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String checkCompatibility(String... params) {
            return null;
        }
    }


    /**
     * Fetches the profile JSON for username on a worker thread and handles it on the main thread.
     * A missing or short result, or a private account, clears the stored login and shows the
     * controls again. A public account saves the login and looks up the device's record under
     * users.
     */
    private class ProfileFetchTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {

            return fetchProfileHtml(strings);
        }

        /**
         * Called from onPostExecute, so all view and preference work here runs on the main thread.
         */
        protected void handleProfileResult(String result) {
            super.onPostExecute(result);
            if (!MainActivity.this.isFinishing()&&progressDialog!=null&&progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                Log.d("resulttal",String.valueOf(result));
                // A null result means the request failed. Under 5 characters, such as an empty
                // body of length 0, counts as no profile. Either way the stored flag returns to
                // "hayır".
                if (result==null||result.length()<5){
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("sharedlogindurum","hayır");
                    editor.commit();
                    usernameInput.setVisibility(View.VISIBLE);
                    loginButton.setVisibility(View.VISIBLE);
                    Toast toast =    Toast.makeText(MainActivity.this,"Kullanıcı Adınız Hatalı!\n Veya\nSistem bakım çalışmasında!", Toast.LENGTH_LONG);
                    TextView textView = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.dialog_bg);
                    toastView.setPadding(20,20,20,20);
                    toast.show();

                }else {
                    // The result must contain graphql.user.is_private. A missing key throws
                    // JSONException, which is only logged; the dialog is already dismissed and the
                    // controls stay as they were.
                    JSONObject reader = new JSONObject(result);
                    Boolean isPrivateUser=  reader.getJSONObject("graphql").getJSONObject("user").getBoolean("is_private");

                    if (!isPrivateUser){
                        // The name, picture URL and follower/following counts go into fields that
                        // become string extras for anamenu.
                        fullName=  reader.getJSONObject("graphql").getJSONObject("user").getString("full_name");
                        profilePicUrl=  reader.getJSONObject("graphql").getJSONObject("user").getString("profile_pic_url");
                        followerCount=  reader.getJSONObject("graphql").getJSONObject("user").getJSONObject("edge_followed_by").getString("count");
                        followingCount=     reader.getJSONObject("graphql").getJSONObject("user").getJSONObject("edge_follow").getString("count");


                        String postCount=     reader.getJSONObject("graphql").getJSONObject("user").getJSONObject("edge_owner_to_timeline_media").getString("count");
                        JSONArray jsonArray=   reader.getJSONObject("graphql").getJSONObject("user").getJSONObject("edge_owner_to_timeline_media").getJSONArray("edges");

                        // This loop only logs each post's thumbnail URL and like count; no post
                        // data is kept.
                        for (int i=0;i<jsonArray.length();i++){
                            String postUrl=     jsonArray.getJSONObject(i).getJSONObject("node").getString("thumbnail_src");
                            String likeCount=     jsonArray.getJSONObject(i).getJSONObject("node").getJSONObject("edge_liked_by").getString("count");
                            Log.d("postedilen : ",String.valueOf(i)+". - "+likeCount +"   "+postUrl);
                        }
                        Log.d("resulttt",fullName+" - "+followerCount+" - "+followingCount);

                        // Saving "evet" and the name makes the next launch take the stored-login
                        // path in setupSession. commit writes synchronously.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("sharedlogindurum","evet");
                        editor.putString("sharedkuladi",username);
                        editor.commit();

                        Firebase ref = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/users/");
                        // The record is read once under users/<pendingToken>. If it exists, it is
                        // updated or shows a block message; if not, it is created.
                        ref.child(AppController.getInstance().pendingToken).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                if (dataSnapshot.exists()){
                                    User kayitliuser=     dataSnapshot.getValue(User.class);
                                    // Status "1" passes. Any other value falls to the block
                                    // messages below.
                                    if (kayitliuser.getUserdurum().equals("1")){
                                        Firebase firebaseupdate = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/users/"+ AppController.getInstance().pendingToken);
                                        Map<String, Object> updateUser = new HashMap<String, Object>();
                                        updateUser.put("/userlastname", username);
                                        updateUser.put("/app_version", currentVersionCode);

                                        // giverating is added only when the stored record lacks
                                        // it. updateChildren leaves the record's other children as
                                        // they are.
                                        if (kayitliuser.getGiverating()==null){
                                            updateUser.put("/giverating", "0");
                                        }
                                        firebaseupdate.updateChildren(updateUser);
                                        // The stored counters and the profile values travel to
                                        // anamenu as extras; the activity is started for a result
                                        // with request code 1.
                                        Intent intent=new Intent(getApplicationContext(),anamenu.class);
                                        intent.putExtra("userid", AppController.getInstance().pendingToken);
                                        intent.putExtra("userdurum", kayitliuser.getUserdurum());
                                        intent.putExtra("now", kayitliuser.getNow());
                                        intent.putExtra("lastclicktime", kayitliuser.getLastclicktime());
                                        intent.putExtra("clickcount", kayitliuser.getClickcount());
                                        intent.putExtra("totalclickcount", kayitliuser.getTotalclickcount());
                                        intent.putExtra("coincount", kayitliuser.getCoincount());
                                        intent.putExtra("kuladi",username);
                                        intent.putExtra("username",fullName);
                                        intent.putExtra("userprofilurl",profilePicUrl);
                                        intent.putExtra("takipcisayisi",followerCount);
                                        intent.putExtra("takipedilensayisi",followingCount);
                                        intent.putExtra("lockforconumber",lockForConumber);
                                        startActivityForResult(intent,1);

                                    }else {
                                        // The gap since the last order picks the message. An order
                                        // 90 minutes ago gives 5,400,000 ms, under the limit, so
                                        // the purchase-review text shows. Three hours gives
                                        // 10,800,000 ms and the general block text. Neither branch
                                        // opens anamenu or shows the login controls.
                                        long oldorderTime=kayitliuser.getLastordertime();

                                        long nowOrderTime=System.currentTimeMillis();

                                        long differenceOrderTime=nowOrderTime-oldorderTime;

                                        Log.d("Zamandeneme : ",String.valueOf(oldorderTime)+" - "+String.valueOf(nowOrderTime)+" - "+String.valueOf(differenceOrderTime));
                                        // Blocked within two hours of the last order
                                        if (differenceOrderTime< 7200000){
                                            statusText.setText("Like Simple ile kredi satın alma işlemi gerçekleştirdiniz. \n"+" Güvenlik amacıyla satın alma işleminiz sistem yöneticileri tarafından incelenecek ve olumsuz bir durum yok ise; 1 Saat içerisinde hesabınız tekrar açılacaktır...");
                                        }else {
                                            statusText.setText("Like Simple tarafından güvenlik amacıyla geçici bir süre için engellendiniz!"+" \n"+"Hesabınız incelenecek, olumsuz bir durum yok ise; 1 Saat içerisinde tekrar açılacaktır...");
                                        }



                                    }



                                }else {

                                    // No record exists yet, so a new User built from username and
                                    // currentVersionCode is written under the Android ID. anamenu
                                    // then opens with status "1", zero counters and a coin count
                                    // of 1.
                                    Log.d("Dataaa","hayır yok");

                                    Firebase firebase = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/");
                                    String pushid=AppController.getInstance().pendingToken;
                                    User userone = new User("1",username,0L,0L,0L,0L,1L,currentVersionCode,"0","No Order",0L,"0");
                                    firebase.child("users").child(pushid).setValue(userone);
                                    Intent intent=new Intent(getApplicationContext(),anamenu.class);
                                    intent.putExtra("user_id", pushid);
                                    intent.putExtra("userdurum", "1");
                                    intent.putExtra("now", 0);
                                    intent.putExtra("lastclicktime", 0);
                                    intent.putExtra("clickcount", 0);
                                    intent.putExtra("totalclickcount", 0);
                                    intent.putExtra("coincount", 1);
                                    intent.putExtra("kuladi",username);
                                    intent.putExtra("username",fullName);
                                    intent.putExtra("userprofilurl",profilePicUrl);
                                    intent.putExtra("takipcisayisi",followerCount);
                                    intent.putExtra("takipedilensayisi",followingCount);
                                    intent.putExtra("lockforconumber",lockForConumber);
                                    startActivityForResult(intent,1);

                                }


                            }

                            @Override
                            public void onCancelled(FirebaseError firebaseError) {

                            }
                        });


                    }else {
                        // A private account is not logged in. The flag is reset and the name field
                        // and button return, so another name can be tried.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("sharedlogindurum","hayır");
                        editor.commit();
                        usernameInput.setVisibility(View.VISIBLE);
                        loginButton.setVisibility(View.VISIBLE);
                        Log.d("burayageldi","geldi");
                        Toast toast =    Toast.makeText(MainActivity.this,"Hesabınız Gizli!\n Sisteme giriş yapsanız dahi taleplerinizi oluşturmadan önce hesabınız açık olmalıdır!", Toast.LENGTH_LONG);
                        TextView textView = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        View toastView = toast.getView();
                        toastView.setBackgroundResource(R.drawable.dialog_bg);
                        toastView.setPadding(20,20,20,20);
                        toast.show();
                    }


                }
            }catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        protected void onPostExecute(String s) {
            handleProfileResult(s);

        }

        /**
         * Any dialog still showing, such as the compatibility one, is dismissed first so only one
         * dialog stays on screen.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (progressDialog!=null&&progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }


        /**
         * Builds the URL from apiKeyword as a path segment and the URL-encoded username as the
         * query value, so "a b" becomes "a+b". It reads the whole response and returns it as one
         * string. A bad URL or any IOException, including an error status from
         * HttpURLConnection.getInputStream, is logged and gives null.
         */
        protected String fetchProfileHtml(String... params) {
            BufferedReader reader = null;
            try {
// Create a URL for the desired page
                URL url = new URL("http://www.api-server.example/"+apiKeyword+"/test.php?username="+URLEncoder.encode(username, "UTF-8"));

// Read all the text returned by the server
                InputStream inputStream = ((HttpURLConnection) url.openConnection()).getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuilder stringBuilder = new StringBuilder();

                String line;
                // readLine strips line terminators, so the lines are joined with no separators;
                // JSON does not need the newlines between tokens.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                inputStream.close();
                String json = stringBuilder.toString();


                Log.d("html",json);
                return json.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the reader on both the returning and the failing paths.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Only reached after a caught exception; handleProfileResult treats null as a failed
            // login.
            return null;
        }
    }

}
