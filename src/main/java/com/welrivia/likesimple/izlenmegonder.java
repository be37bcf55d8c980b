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
import com.firebase.client.ValueEventListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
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

/**
 * Lets the user pick one of their own videos from a grid, or paste a post link, and opens
 * izlenmegonder2 for it. Expects the intent extras read in onCreate; "link1" is both the prefix a
 * pasted link must start with and the base for the links built here.
 */
public class izlenmegonder extends AppCompatActivity {

    //grid'de gösterilecek videoların küçük resim, beğeni sayısı ve link listeleri
    ArrayList<String> imageUrls = new ArrayList<>();
    ArrayList<String> likeCounts = new ArrayList<>();
    ArrayList<String> linkUrls = new ArrayList<>();

    GridView gridView;
    String userLogin;
    String searchName;   //aranacak kullanıcı adı
    String minCount;     //minimum adet
    String minCredit;    //minimum kredi
    String profileLink;  //gönderi linklerinin başı
    String apiLink;      //video bilgisinin alındığı link
    String keyword;      //site url'si için kullanılan keyword
    String watchNote;    //izlenme yazısı value

    RelativeLayout topBar;
    EditText urlField;
    ImageButton sendButton;
    ImageButton exitButton;
    TextView coinText;
    Typeface font;

    private InterstitialAd interstitialAd;
    AdView adView;
    String interstitialShown = "hayır";

    int screenHeight;
    int screenWidth;
    /**
     * Shared by the send and exit buttons: only the first tap while this is 0 acts, and later taps
     * just count up until a child activity returns and resets it.
     */
    int sendClicks = 0;
    int gridClicks = 0;

    String inputUrl;
    String videoId;

    SpinKitView spinner;
    int gridWidth;

    SharedPreferences prefs;

    Firebase userRef;
    ValueEventListener coinListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d("burayageldimi", "geldiii");

        // Request 1 is izlenmegonder2. Only RESULT_OK resets the counters; any other result leaves
        // them set, so further taps only show the "go back and re-enter" toast.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                sendButton.setEnabled(true);
                sendClicks = 0;
                gridClicks = 0;
            }
        }

        // Request 2 is the exit dialog. Confirming clears the stored login and closes every
        // activity in the task; cancelling only resets the counters.
        if (requestCode == 2) {
            if(resultCode == Activity.RESULT_OK){
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("sharedlogindurum", "hayır");
                editor.putString("sharedkuladi", "şşşşş");
                // commit() writes synchronously, so the logged-out state is stored before
                // finishAffinity() tears the task down.
                editor.commit();
                finishAffinity();
                sendClicks = 0;
                gridClicks = 0;
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                sendClicks = 0;
                gridClicks = 0;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userRef.removeEventListener(coinListener);
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK to the caller, whatever happened here.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_izlenmegonder);

        watchNote = getIntent().getStringExtra("izlenmeyazi");
        gridWidth = getIntent().getIntExtra("width", 0);
        userLogin = getIntent().getStringExtra("kuladi");
        minCount = getIntent().getStringExtra("minadet");
        minCredit = getIntent().getStringExtra("minkredi");
        profileLink = getIntent().getStringExtra("link1");
        apiLink = getIntent().getStringExtra("link2");
        keyword = getIntent().getStringExtra("kelime");

        adView=(AdView) findViewById(R.id.adView);
        AdRequest adRequest= new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The flag below allows one interstitial per activity instance. Reloads after a close or a
        // failure still fire onAdLoaded and start a new timer, but that timer never shows anything
        // once the flag is "evet".
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // show the interstitial after a random delay of 3-8 seconds
                Random random = new Random();
                // nextInt(6) gives 0..5, so the delay is 3..8 whole seconds.
                int delaySeconds = random.nextInt(6) + 3;
                CountDownTimer mCountDownTimer = new CountDownTimer((delaySeconds*1000), 1000){

                    @Override
                    public void onTick(long millisUntilFinished) {}

                    @Override
                    public void onFinish() {
                        if(interstitialAd.isLoaded() && interstitialShown.equals("hayır")) {
                            interstitialShown = "evet";
                            interstitialAd.show();
                        }else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                }.start();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {interstitialAd.loadAd(new AdRequest.Builder().build());}
            @Override
            public void onAdOpened() {}
            @Override
            public void onAdLeftApplication() {}
            @Override
            public void onAdClosed() {interstitialAd.loadAd(new AdRequest.Builder().build());}
        });


        spinner = (SpinKitView) findViewById(R.id.spin_kit);
        spinner.setVisibility(View.INVISIBLE);

        exitButton = (ImageButton) findViewById(R.id.imageButton2);
        coinText = (TextView) findViewById(R.id.textView);
        urlField = (EditText) findViewById(R.id.editText);
        topBar = (RelativeLayout) findViewById(R.id.ustbar);
        sendButton = (ImageButton) findViewById(R.id.imageButton9);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        font = Typeface.createFromAsset(getAssets(),"fonts/hlight.otf");
        coinText.setTypeface(font);

        ViewGroup.LayoutParams params = topBar.getLayoutParams();
        // A twelfth of the screen height, e.g. 1920 px tall gives a 160 px bar.
        params.height = screenHeight / 12;
        topBar.setLayoutParams(params);

        prefs = getSharedPreferences("paylas", MODE_PRIVATE);
        searchName = userLogin;
        Log.d("aranacak", searchName);

        // The grid is filled once, from the logged-in user's timeline; searchName must already be
        // set here because the task reads it in the background.
        new TimelineTask().execute();



        Firebase ref = new Firebase("https://app-database.example/users/");
        // Stays attached until onDestroy and rewrites the credit text on every change; a missing
        // node leaves the text unchanged.
        userRef = ref.child(AppController.getInstance().pendingToken);
        coinListener = userRef.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Log.d("Dataaa", "evet var");
                    User user = dataSnapshot.getValue(User.class); //Getting data in user class and setting the data to Texviews
                    coinText.setText(String.valueOf(user.getCoincount()) + " Kredi");
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The tap is handled on release; swapping the image on down and up gives the
                    // pressed look.
                    case MotionEvent.ACTION_UP:
                        sendButton.setImageResource(R.drawable.btn_gonder1);
                        if(sendClicks == 0){
                            inputUrl = urlField.getText().toString();
                            videoId = null;
                            int pField = inputUrl.indexOf("p/")+2;
                            int slashField = inputUrl.indexOf("/?");
                            if(pField>1 && slashField>pField) {
                                videoId = inputUrl.substring(pField, slashField);
                            }
                            Log.d("stringdeneme",String.valueOf(pField)+" - "+String.valueOf(slashField)+" - "+ videoId );
                            // A link must start with the prefix and hold an id between "p/" and "/?".
                            if(!inputUrl.equals("") && inputUrl.startsWith(profileLink) && videoId != null) {
                                new VideoInfoTask().execute();
                            } else {
                                Toast toast = Toast.makeText(izlenmegonder.this, "Geçersiz Bağlantı Adresi!", Toast.LENGTH_LONG);
                                ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                                ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                                View view = toast.getView();
                                view.setBackgroundResource(R.drawable.dialog_bg);
                                view.setPadding(20, 20, 20, 20);
                                toast.show();
                                // An invalid link is not counted, so send and exit still act.
                                return false;
                            }

                        }
                        // Counts every release but an invalid link's, including the one that
                        // acted, so the second tap onward shows the toast below.
                        sendClicks++;
                        if(sendClicks>=2){
                            Toast toast = Toast.makeText(izlenmegonder.this, "Geri çıkıp tekrar giriniz...", Toast.LENGTH_LONG);
                            ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                            ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                            View view = toast.getView();
                            view.setBackgroundResource(R.drawable.dialog_bg);
                            view.setPadding(20, 20, 20, 20);
                            toast.show();
                        }
                        break;

                    case MotionEvent.ACTION_DOWN:
                        sendButton.setImageResource(R.drawable.btn_gonder2);

                        break;
                }

                // Returning false lets the button's own touch handling run as well.
                return false;
            }
        });

        exitButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        exitButton.setImageResource(R.drawable.btn_cikis1);
                        // Uses the same counter as the send button, so after a send the exit
                        // dialog opens only once a child activity has returned.
                        if(sendClicks==0) {
                            Intent in = new Intent(izlenmegonder.this, dialog_gerigit.class);
                            startActivityForResult(in, 2);
                        }
                        sendClicks++;

                        break;

                    case MotionEvent.ACTION_DOWN:
                        exitButton.setImageResource(R.drawable.btn_cikis2);

                        break;
                }

                return false;
            }
        });
    }



    /**
     * Fetches the user's timeline as JSON from the app server and fills the grid with the video
     * posts only.
     */
    private class TimelineTask extends AsyncTask {
        protected String timelineHTML = null;

        protected String fetchTimelinePage(String... params) {
            URL url = null;
            HttpURLConnection urlConnection = null;
            InputStream in = null;
            BufferedReader reader = null;

            try {
                // construct the URL for the timeline request
                String baseUrl = "http://www.app-server.example/"+keyword+"/test.php?username=";
                // The server folder comes from the "kelime" extra; the username is URL-encoded as
                // UTF-8 so names with special characters reach the query intact.
                String firstUrls = baseUrl;
                String allUrl = firstUrls+URLEncoder.encode(String.valueOf(searchName), "UTF-8");
                url = new URL(allUrl);
                // open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                in = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder builder = new StringBuilder();
                String inputString;
                // Lines are joined without separators, which is fine for JSON.
                while ((inputString = reader.readLine()) != null) {
                    builder.append(inputString);
                }

                in.close(); // Close Stream
                timelineHTML = builder.toString();
                Log.d("html", timelineHTML);

                return timelineHTML.toString();
            }

            catch (MalformedURLException e) {
                e.printStackTrace();
            }

            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached after any URL or I/O error; parseTimeline treats null as a failed lookup.
            return null;
        }

        protected void parseTimeline(String apiResponse) {
            super.onPostExecute(apiResponse);
            spinner.setVisibility(View.INVISIBLE);
            try {
                Log.d("resulttal",String.valueOf(apiResponse));
                // Null or a reply shorter than 5 characters is taken to mean the account is
                // private.
                if(apiResponse == null || apiResponse.length()<5){
                    Log.d("burayageldi","geldi");
                    Toast toast= Toast.makeText(izlenmegonder.this,"Hesabınız Gizli!", Toast.LENGTH_LONG);
                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                    View view = toast.getView();
                    view.setBackgroundResource(R.drawable.dialog_bg);
                    view.setPadding(20, 20, 20, 20);
                    toast.show();
                } else {
                    final JSONObject jsonObj = new JSONObject(apiResponse).getJSONObject("graphql");
                    final JSONArray jsonArray = jsonObj.getJSONObject("user").getJSONObject("edge_owner_to_timeline_media").getJSONArray("edges");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String feedPhotoURLS = jsonArray.getJSONObject(i).getJSONObject("node").getString("thumbnail_src");
                        String beforeLikeCounts = jsonArray.getJSONObject(i).getJSONObject("node").getJSONObject("edge_liked_by").getString("count");
                        String shortCodes = jsonArray.getJSONObject(i).getJSONObject("node").getString("shortcode");
                        Boolean isVideo = jsonArray.getJSONObject(i).getJSONObject("node").getBoolean("is_video");
                        Log.d("postedilen : ", String.valueOf(i) + ". - " + beforeLikeCounts + "   " + feedPhotoURLS);

                        // Non-video posts are skipped, so grid positions count videos only, not
                        // timeline entries.
                        if(isVideo){
                            imageUrls.add(feedPhotoURLS);
                            likeCounts.add(beforeLikeCounts);
                            // The post link is rebuilt from the profile prefix and shortcode, e.g.
                            // prefix + "ABC" + "/".
                            linkUrls.add(profileLink+shortCodes+"/");
                        }
                    }
                    gridView = (GridView) findViewById(R.id.grid_view);
                    gridView.setAdapter(new GridViewAdapter(izlenmegonder.this, izlenmegonder.this,imageUrls,likeCounts, gridWidth));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                            // Only the first grid tap opens a video; the counter is reset when
                            // izlenmegonder2 returns RESULT_OK.
                            if(gridClicks == 0) {
                                Intent in = new Intent(izlenmegonder.this, izlenmegonder2.class);
                                in.putExtra("height", screenHeight);
                                in.putExtra("width", screenWidth);
                                in.putExtra("fotourl", imageUrls.get(position));
                                in.putExtra("apilinki", linkUrls.get(position));
                                in.putExtra("minadet", minCount);
                                in.putExtra("minkredi", minCredit);
                                in.putExtra("izlenmeyazi", watchNote);
                                startActivityForResult(in, 1);
                            }
                            gridClicks++;
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchTimelinePage();
        }

        @Override
        protected void onPostExecute(Object result) {
            parseTimeline((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hidden again in parseTimeline on every outcome, including errors.
            spinner.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Looks up a pasted post by its id and opens izlenmegonder2 with its thumbnail.
     */
    private class VideoInfoTask extends AsyncTask {
        protected String fetchVideoInfo(String... params) {
            URL url = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String videoJSONString = null;
            try {
                // construct the URL for the video info request
                String baseUrl1 = apiLink;
                String lastUrl = "/";
                // Request URL is the "link2" base, then the id, then "/", e.g. base + "ABC" + "/".
                String allUrl1 = baseUrl1 + videoId + lastUrl;
                url = new URL(allUrl1);
                // open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                // reading the response
                InputStream in = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    // The newline is kept so the buffered reply matches the response text line for
                    // line.
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line); //her respond değerini tek tek yazdırıyor
                }
                videoJSONString = buffer.toString();
                return videoJSONString;
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            }
            catch (IOException e) { e.printStackTrace();}
            finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached after any URL or I/O error; showVideoInfo treats null as a failed lookup.
            return null;
        }

        protected void showVideoInfo(String videoJSONString) {
            super.onPostExecute(videoJSONString);
            spinner.setVisibility(View.INVISIBLE);
            try {
                Log.d("resulttal",String.valueOf(videoJSONString));
                // Same rule as the timeline: null or under 5 characters is shown as a private
                // account.
                if(videoJSONString == null || videoJSONString.length()<5){
                    Log.d("burayageldi","geldi");
                    Toast toast= Toast.makeText(izlenmegonder.this,"Hesabınız Gizli!", Toast.LENGTH_LONG);
                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                    View view = toast.getView();
                    view.setBackgroundResource(R.drawable.dialog_bg);
                    view.setPadding(20, 20, 20, 20);
                    toast.show();
                } else {
                    final JSONObject jsonObj = new JSONObject(videoJSONString);
                    // Throws JSONException when "thumbnail_url" is missing, so no activity is
                    // started.
                    String fotoUrl2 = jsonObj.getString("thumbnail_url");
                    Log.d("thumbnailurl", fotoUrl2);
                    Intent in2 = new Intent(izlenmegonder.this, izlenmegonder2.class);
                    in2.putExtra("height", screenHeight);
                    in2.putExtra("width", screenWidth);
                    in2.putExtra("fotourl", fotoUrl2);
                    // The same extras as the grid path, with the link rebuilt from the profile
                    // prefix so both paths hand izlenmegonder2 the same link format.
                    in2.putExtra("apilinki", profileLink+videoId+"/");
                    in2.putExtra("minadet", minCount);
                    in2.putExtra("minkredi", minCredit);
                    in2.putExtra("izlenmeyazi", watchNote);
                    // Request code 1 shares the grid path's result handling in onActivityResult.
                    startActivityForResult(in2, 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchVideoInfo();
        }

        @Override
        protected void onPostExecute(Object result) {
            showVideoInfo((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            spinner.setVisibility(View.VISIBLE);
        }
    }


}
