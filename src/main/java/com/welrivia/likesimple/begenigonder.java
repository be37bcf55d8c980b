/*
 * Shows the signed-in account's recent posts in a grid and lets the user pick one, either by
 * tapping a cell or by pasting a post link; either way it opens begenigonder2 with the post's
 * image URL, its link, and the limits that came in the launching Intent. onCreate loads the ads
 * and starts TimelineTask to fill the grid. It also attaches a Firebase listener that keeps the
 * credit text current until onDestroy detaches it. PostInfoTask turns a pasted link into a
 * thumbnail before forwarding. The counters sendClicks and gridClicks let each path open only one
 * child screen until onActivityResult resets them.
 */
package com.welrivia.likesimple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class begenigonder extends AppCompatActivity {

    RelativeLayout topBar;
    ImageButton exitButton;
    ImageButton sendButton;
    EditText urlField;
    TextView coinText;

    /**
     * Measured in pixels in onCreate and passed on to begenigonder2 as the "height" and "width"
     * extras.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Read from the "width" extra, defaulting to 0, and used only by GridViewAdapter to size
     * cells.
     */
    int gridWidth;
    private InterstitialAd interstitialAd;
    AdView adView;

    String kuladi;
    String minadet;
    String minkredi;
    String link1;
    String link2;
    String kelime;
    String begeniyazi;

    SpinKitView spinner;

    SharedPreferences prefs;

    String inputUrl;

    Typeface font;

    /**
     * Keeps the interstitial to one showing per activity instance. onFinish shows it only while
     * this is "hayır", then sets it to "evet", and nothing sets it back.
     */
    String interstitialShown = "hayır";
    /**
     * Counts ACTION_UP touches on both the send and exit buttons. Either button acts only while
     * this is 0, so a second tap while a child screen or dialog is pending is ignored.
     */
    long sendClicks = 0;
    /**
     * Counts grid taps; only the tap made while it is 0 launches begenigonder2.
     */
    long gridClicks = 0;
    String searchName;
    String postId;

    GridView gridView;

    /**
     * These three lists run in parallel: index i in each describes the same post, and a grid
     * position indexes imageUrls and linkUrls directly.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    ArrayList<String> likeCounts = new ArrayList<String>();
    ArrayList<String> linkUrls = new ArrayList<String>();

    /**
     * Kept as fields so onDestroy can detach the same listener from the same node.
     */
    Query userRef;
    ValueEventListener coinListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("burayageldimi","geldiii");

        // Request code 1 is begenigonder2, opened from the grid or from PostInfoTask. Only
        // RESULT_OK resets the counters, so after any other result both send and grid stay locked.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                sendButton.setEnabled(true);

                // Clearing both counters lets the send button and the grid launch a child screen
                // again.
                sendClicks = 0;
                gridClicks = 0;
            }
        }

        if(requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {

                // Exit confirmed: overwrites the two login keys in the shared prefs, then
                // finishAffinity closes every activity of this task below and including this one.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("sharedlogindurum", "hayır");
                editor.putString("sharedkuladi", "şşşşş");
                editor.commit();
                finishAffinity();

                sendClicks = 0;
                gridClicks = 0;
            }

            // The exit dialog was dismissed, so the counters are cleared and the buttons work
            // again.
            if (resultCode == Activity.RESULT_CANCELED) {

                sendClicks = 0;
                gridClicks = 0;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // userRef and coinListener are set unconditionally in onCreate. Detaching here stops
        // Firebase from writing to coinText after the view is gone.
        userRef.removeEventListener(coinListener);
    }

    @Override
    public void onBackPressed()
    {
        // Back always reports RESULT_OK with an empty Intent to whichever screen started this one.
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_begenigonder);

        Intent intent= getIntent();

        // A missing int extra becomes 0 and a missing string extra becomes null. link1, link2 and
        // kelime are later concatenated into URLs.
        gridWidth = intent.getIntExtra("width", 0);
        kuladi = intent.getStringExtra("kuladi");
        minadet = intent.getStringExtra("minadet");
        minkredi = intent.getStringExtra("minkredi");
        link1 = intent.getStringExtra("link1");
        link2 = intent.getStringExtra("link2");
        kelime = intent.getStringExtra("kelime");
        begeniyazi = intent.getStringExtra("begeniyazi");

        adView = (AdView) findViewById(R.id.adView);

        // The "G" content-rating extra goes only on the banner request; the interstitial requests
        // below are built without it.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

                // show the interstitial after a random delay of 3 to 8 seconds
                Random random = new Random();
                // nextInt(6) yields 0 to 5, so the delay is 3 to 8 seconds. For example, a draw of
                // 4 gives 7 s, or 7000 ms, with 1 s ticks that do nothing.
                int delaySeconds = random.nextInt(6) + 3;

                int delay = delaySeconds * 1000;

                CountDownTimer timer = new CountDownTimer(delay, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // ADS
                        if (interstitialAd.isLoaded() && interstitialShown.equals("hayır")) {
                            interstitialShown = "evet";
                            interstitialAd.show();

                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                };
                timer.start();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {

                // Requests a fresh ad once the shown one is dismissed.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                // Requests another ad immediately after every failure, with no delay between
                // attempts.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        spinner= (SpinKitView) findViewById(R.id.spin_kit);
        spinner.setVisibility(View.INVISIBLE );

        exitButton = (ImageButton) findViewById(R.id.imageButton2);
        coinText = (TextView) findViewById(R.id.textView);
        urlField = (EditText) findViewById(R.id.editText);
        topBar = (RelativeLayout) findViewById(R.id.ustbar);

        sendButton = (ImageButton) findViewById(R.id.imageButton9);

        // Uses the default display's full pixel size. The top bar takes one twelfth of the height,
        // so a 1920 px screen gives 160 px.
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        font=Typeface.createFromAsset(getAssets(), "fonts/hlight.otf");
        coinText.setTypeface(font);

        ViewGroup.LayoutParams params = topBar.getLayoutParams();
        params.height = (screenHeight/12);
        topBar.setLayoutParams(params);

        prefs = getSharedPreferences("paylas", MODE_PRIVATE);

        // searchName must be set before execute(), because TimelineTask reads it on its background
        // thread.
        searchName = kuladi;
        Log.d("aranacak",searchName);
        new TimelineTask().execute();

        //bakiye öğrenme
        final Firebase ref = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/users/");

        // The child key is AppController's pendingToken. The listener fires once with the current
        // value and again on every change under that node.
        userRef = ref.child(AppController.getInstance().pendingToken);
        // Listen to the user's record to show the credit balance until the screen is destroyed
        coinListener = userRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // A missing node leaves the credit text as it was. When the node exists, it is
                // mapped onto User and its coin count is shown.
                if (snapshot.exists()) {
                    Log.d("Dataaa", "evet var");
                    User user = snapshot.getValue(User.class);
                    coinText.setText(String.valueOf(user.getCoincount()) + " Kredi");
                }
            }
            @Override
            public void onCancelled(FirebaseError databaseError) {
            }
        });

        // Swaps the pressed and released images. Returning false on every event leaves the touch
        // unconsumed, so other handlers on the view still receive it.
        sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int action = motionEvent.getAction();
                if(action == MotionEvent.ACTION_DOWN) {

                    sendButton.setImageResource(R.drawable.btn_gonder2);
                    return false;
                }
                if(action == MotionEvent.ACTION_UP) {

                    sendButton.setImageResource(R.drawable.btn_gonder1);

                    Log.d("btnclick", String.valueOf(sendClicks));

                    if(sendClicks == 0) {

                        inputUrl = urlField.getText().toString();
                        postId = null;

                        int pField = inputUrl.indexOf("p/");
                        pField += 2;
                        int slashField = inputUrl.indexOf("/?");

                        // When "p/" is absent, indexOf gives -1 and pField becomes 1, which this
                        // test rejects. A link with no "/?" after the id is rejected too.
                        if (pField > 1 && slashField > pField) {

                            postId = inputUrl.substring(pField, slashField);
                        }

                        Log.d("stringdeneme", String.valueOf(pField) + " - " + String.valueOf(slashField) + " - " + postId);

                        // Only a non-empty input that starts with link1 and yields an id is
                        // fetched. Anything else shows the error toast and returns before the
                        // counter moves, so a bad link does not lock the button.
                        if(!inputUrl.equals("") && inputUrl.startsWith(link1) && postId != null) {

                            new PostInfoTask().execute();
                        }
                        else {

                            Toast toast = Toast.makeText(begenigonder.this, "Geçersiz Bağlantı Adresi!", Toast.LENGTH_LONG);
                            TextView toastText = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
                            toastText.setGravity(Gravity.CENTER_HORIZONTAL);
                            toastText.setTextColor(Color.parseColor("#FFFFFF"));
                            View toastView = toast.getView();
                            toastView.setBackgroundResource(R.drawable.dialog_bg);
                            toastView.setPadding(20, 20, 20, 20);
                            toast.show();
                            return false;
                        }
                    }

                    // Reached only after a fetch was started or while one is pending. From the
                    // second tap onward the toast below is shown instead of a new fetch.
                    sendClicks++;
                    if(sendClicks  >= 2 ){

                        Toast toast = Toast.makeText(begenigonder.this, "Geri çıkıp tekrar giriniz...", Toast.LENGTH_LONG);
                        TextView toastText = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
                        toastText.setGravity(Gravity.CENTER_HORIZONTAL);
                        toastText.setTextColor(Color.parseColor("#FFFFFF"));
                        View toastView = toast.getView();
                        toastView.setBackgroundResource(R.drawable.dialog_bg);
                        toastView.setPadding(20, 20, 20, 20);
                        toast.show();
                    }

                    return false;
                }
                return false;
            }
        });

        exitButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int action = motionEvent.getAction();
                if(action == MotionEvent.ACTION_DOWN) {

                    exitButton.setImageResource(R.drawable.btn_cikis2);
                    return false;
                }
                if(action == MotionEvent.ACTION_UP) {

                    exitButton.setImageResource(R.drawable.btn_cikis1);

                    // The exit dialog opens only when no send is pending, and the shared counter
                    // is then raised, so send is locked while the dialog is up.
                    if (sendClicks == 0) {

                        Intent myIntent = new Intent(begenigonder.this, dialog_gerigit.class);
                        startActivityForResult(myIntent, 2);
                    }

                    sendClicks++;

                }
                return false;
            }
        });
    }

    /**
     * Fetches link2 plus the post id and a trailing slash. If the reply has a thumbnail_url,
     * begenigonder2 is opened for that post.
     */
    private class PostInfoTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            spinner.setVisibility(View.VISIBLE );
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection httpConn=null;
            BufferedReader reader=null;

            try {
                // Spaces are stripped from postId before it goes into the URL.
                URL url = new URL(link2 + postId.replace(" ","") + "/");

                httpConn = (HttpURLConnection) url.openConnection();
                httpConn.connect();
                InputStream stream = httpConn.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line;

                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }

                // The body is returned with a newline after each line. Any IO failure leads to the
                // null return below, which onPostExecute treats as an error.
                return buffer.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection and the reader are released whether the read succeeded or threw.
                if (httpConn != null) {
                    httpConn.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            spinner.setVisibility(View.INVISIBLE );
            try {
                Log.d("resulttal",String.valueOf(result));
                // A null or very short reply (under 5 characters) is treated as unusable and shows
                // an error toast without opening anything.
                if(result == null || result.length() < 5) {

                    Log.d("burayageldi","geldi");
                    Toast toast = Toast.makeText(begenigonder.this, "Hesabınız Gizli!", Toast.LENGTH_LONG);
                    TextView toastText = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
                    toastText.setGravity(Gravity.CENTER_HORIZONTAL);
                    toastText.setTextColor(Color.parseColor("#FFFFFF"));
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.dialog_bg);
                    toastView.setPadding(20, 20, 20, 20);
                    toast.show();
                }
                else {

                    // A missing thumbnail_url or invalid JSON throws, is only logged, and leaves
                    // the screen with no message; the spinner is already hidden.
                    JSONObject json = new JSONObject(result);
                    String thumbnailurl = json.getString("thumbnail_url");

                    Log.d("thumbnailurl", thumbnailurl);

                    Intent myIntent = new Intent(begenigonder.this, begenigonder2.class);
                    myIntent.putExtra("height", screenHeight);
                    myIntent.putExtra("width", screenWidth);
                    myIntent.putExtra("fotourl", thumbnailurl);
                    // Built as link1 plus id plus "/", the same form the grid uses, so
                    // begenigonder2 receives one link shape from both paths.
                    myIntent.putExtra("apilinki", link1 + postId + "/");
                    myIntent.putExtra("minadet", minadet);
                    myIntent.putExtra("minkredi", minkredi);
                    myIntent.putExtra("begeniyazi", begeniyazi);
                    startActivityForResult(myIntent, 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Asks the backend for the user's timeline JSON and turns its posts into the grid, with a
     * click handler that forwards the chosen post.
     */
    private class TimelineTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            spinner.setVisibility(View.VISIBLE );
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection httpConn=null;
            BufferedReader reader=null;

            try {
                // kelime is placed as a path segment, and searchName is URL-encoded as UTF-8 so
                // names with special characters survive in the query string.
                URL url = new URL("http://www.app-backend.example/" + kelime + "/test.php?username=" + URLEncoder.encode(searchName, "UTF-8"));

                httpConn = (HttpURLConnection) url.openConnection();
                InputStream stream = httpConn.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuilder sb = new StringBuilder();

                // Lines are joined without separators, which is harmless for a JSON body.
                for (String line; (line = reader.readLine()) != null; ) {
                    sb.append(line);
                }
                stream.close();

                String s = sb.toString();
                Log.d("html",s);

                return s;


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            spinner.setVisibility(View.INVISIBLE );
            try {
                Log.d("resulttal",String.valueOf(result));
                // Uses the same null-or-under-5-characters test and error toast as PostInfoTask.
                if(result == null || result.length() < 5) {

                    Log.d("burayageldi","geldi");
                    Toast toast = Toast.makeText(begenigonder.this, "Hesabınız Gizli!", Toast.LENGTH_LONG);
                    TextView toastText = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
                    toastText.setGravity(Gravity.CENTER_HORIZONTAL);
                    toastText.setTextColor(Color.parseColor("#FFFFFF"));
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.dialog_bg);
                    toastView.setPadding(20, 20, 20, 20);
                    toast.show();
                }
                else {

                    JSONObject timeline = new JSONObject(result);

                    // Any missing key on this path throws JSONException, which is caught below, so
                    // no adapter is set and the grid stays empty.
                    JSONArray posts = timeline.getJSONObject("graphql").getJSONObject("user").getJSONObject("edge_owner_to_timeline_media").getJSONArray("edges");

                    String thumbnailUrl = "";
                    String likeCount = "";
                    String shortcode = "";

                    // Each edge's node supplies thumbnail_src, edge_liked_by.count (kept as a
                    // string) and shortcode. If a later node lacks a field, the earlier posts stay
                    // in the lists but the adapter is never set.
                    for (int i = 0; i < posts.length(); i++) {

                        thumbnailUrl = posts.getJSONObject(i).getJSONObject("node").getString("thumbnail_src");
                        likeCount = posts.getJSONObject(i).getJSONObject("node").getJSONObject("edge_liked_by").getString("count");
                        shortcode = posts.getJSONObject(i).getJSONObject("node").getString("shortcode");

                        Log.d("postedilen : ", String.valueOf(i) + ". - " + likeCount + "   " + thumbnailUrl);

                        //GridView
                        imageUrls.add(thumbnailUrl); //image urls
                        likeCounts.add(likeCount); //beğeni sayısı
                        // The link is rebuilt from link1 and the shortcode rather than taken from
                        // the reply.
                        linkUrls.add(link1 + shortcode + "/"); //sadece linki
                    }

                    // The adapter gets only images and like counts; linkUrls stays here for the
                    // click handler.
                    gridView = (GridView) findViewById(R.id.grid_view);

                    //Create GridView Adapter
                    GridViewAdapter mAdapter = new GridViewAdapter(begenigonder.this, begenigonder.this, imageUrls, likeCounts, gridWidth);
                    gridView.setAdapter(mAdapter);

                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                            Log.d("btnclick", String.valueOf(sendClicks));

                            // Only the first tap opens begenigonder2. The counter rises on every
                            // tap, and only a RESULT_OK for request 1 clears it.
                            if(gridClicks == 0) {

                                Intent myIntent = new Intent(begenigonder.this, begenigonder2.class);
                                myIntent.putExtra("height", screenHeight);
                                myIntent.putExtra("width", screenWidth);
                                myIntent.putExtra("fotourl", imageUrls.get(position)); //fotourl
                                // Spaces are removed from the stored link before it is forwarded.
                                myIntent.putExtra("apilinki", linkUrls.get(position).replace(" ","")); //tıklanan gönderinin linki
                                myIntent.putExtra("minadet", minadet);
                                myIntent.putExtra("minkredi", minkredi);
                                myIntent.putExtra("begeniyazi", begeniyazi);
                                startActivityForResult(myIntent, 1);
                            }
                            gridClicks++;
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }
}
