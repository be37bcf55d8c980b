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

    RelativeLayout ustbar;
    ImageButton imageButton2;
    ImageButton imageButton9;
    EditText editText;
    TextView textView;

    int width;
    int height;
    int width2;
    private InterstitialAd mInterstitialAd;
    AdView adView;

    String kuladi;
    String minadet;
    String minkredi;
    String link1;
    String link2;
    String kelime;
    String begeniyazi;

    SpinKitView spin_kit;

    SharedPreferences prefs;

    String inputtext;

    Typeface face;

    String asdfs = "hayır";
    long clickcount = 0;
    long clickcount2 = 0;
    String veriyukle;
    String linkk;

    GridView grindView;

    ArrayList<String> verilerlist = new ArrayList<String>();
    ArrayList<String> verilerlist2 = new ArrayList<String>();
    ArrayList<String> verilerlist3 = new ArrayList<String>();

    Query queryRef;
    ValueEventListener bakiyeListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("burayageldimi","geldiii");

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                imageButton9.setEnabled(true);

                clickcount = 0;
                clickcount2 = 0;
            }
        }

        if(requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("sharedlogindurum", "hayır");
                editor.putString("sharedkuladi", "şşşşş");
                editor.commit();
                finishAffinity();

                clickcount = 0;
                clickcount2 = 0;
            }

            if (resultCode == Activity.RESULT_CANCELED) {

                clickcount = 0;
                clickcount2 = 0;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queryRef.removeEventListener(bakiyeListener);
    }

    @Override
    public void onBackPressed()
    {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_begenigonder);

        Intent iin= getIntent();

        width2 = iin.getIntExtra("width", 0);
        kuladi = iin.getStringExtra("kuladi");
        minadet = iin.getStringExtra("minadet");
        minkredi = iin.getStringExtra("minkredi");
        link1 = iin.getStringExtra("link1");
        link2 = iin.getStringExtra("link2");
        kelime = iin.getStringExtra("kelime");
        begeniyazi = iin.getStringExtra("begeniyazi");

        adView = (AdView) findViewById(R.id.adView);

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

                // show the interstitial after a random delay of 3 to 8 seconds
                Random r_a = new Random();
                int i1 = r_a.nextInt(6) + 3;

                int answer = i1 * 1000;

                CountDownTimer newtimer = new CountDownTimer(answer, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // ADS
                        if (mInterstitialAd.isLoaded() && asdfs.equals("hayır")) {
                            asdfs = "evet";
                            mInterstitialAd.show();

                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                };
                newtimer.start();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        spin_kit= (SpinKitView) findViewById(R.id.spin_kit);
        spin_kit.setVisibility(View.INVISIBLE );

        imageButton2 = (ImageButton) findViewById(R.id.imageButton2);
        textView = (TextView) findViewById(R.id.textView);
        editText = (EditText) findViewById(R.id.editText);
        ustbar = (RelativeLayout) findViewById(R.id.ustbar);

        imageButton9 = (ImageButton) findViewById(R.id.imageButton9);

        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;

        face=Typeface.createFromAsset(getAssets(), "fonts/hlight.otf");
        textView.setTypeface(face);

        ViewGroup.LayoutParams params = ustbar.getLayoutParams();
        params.height = (height/12);
        ustbar.setLayoutParams(params);

        prefs = getSharedPreferences("paylas", MODE_PRIVATE);

        veriyukle = kuladi;
        Log.d("aranacak",veriyukle);
        new LikedPostsTask().execute();

        //bakiye öğrenme
        final Firebase mRef = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/users/");

        queryRef = mRef.child(AppController.getInstance().pendingToken);
        // Listen to the user's record to show the credit balance until the screen is destroyed
        bakiyeListener = queryRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                if (snapshot.exists()) {
                    Log.d("Dataaa", "evet var");
                    User post = snapshot.getValue(User.class);
                    textView.setText(String.valueOf(post.getCoincount()) + " Kredi");
                }
            }
            @Override
            public void onCancelled(FirebaseError databaseError) {
            }
        });

        imageButton9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int action = motionEvent.getAction();
                if(action == MotionEvent.ACTION_DOWN) {

                    imageButton9.setImageResource(R.drawable.btn_gonder2);
                    return false;
                }
                if(action == MotionEvent.ACTION_UP) {

                    imageButton9.setImageResource(R.drawable.btn_gonder1);

                    Log.d("btnclick", String.valueOf(clickcount));

                    if(clickcount == 0) {

                        inputtext = editText.getText().toString();
                        linkk = null;

                        int irsa = inputtext.indexOf("p/");
                        irsa += 2;
                        int irsa2 = inputtext.indexOf("/?");

                        if (irsa > 1 && irsa2 > irsa) {

                            linkk = inputtext.substring(irsa, irsa2);
                        }

                        Log.d("stringdeneme", String.valueOf(irsa) + " - " + String.valueOf(irsa2) + " - " + linkk);

                        if(!inputtext.equals("") && inputtext.startsWith(link1) && linkk != null) {

                            new JSONTask2().execute();
                        }
                        else {

                            Toast mToast = Toast.makeText(begenigonder.this, "Geçersiz Bağlantı Adresi!", Toast.LENGTH_LONG);
                            TextView v = (TextView)((LinearLayout)mToast.getView()).getChildAt(0);
                            v.setGravity(Gravity.CENTER_HORIZONTAL);
                            ((TextView) ((LinearLayout) mToast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                            View vcd = mToast.getView();
                            vcd.setBackgroundResource(R.drawable.dialog_bg);
                            vcd.setPadding(20, 20, 20, 20);
                            mToast.show();
                            return false;
                        }
                    }

                    clickcount++;
                    if(clickcount  >= 2 ){

                        Toast mToast = Toast.makeText(begenigonder.this, "Geri çıkıp tekrar giriniz...", Toast.LENGTH_LONG);
                        TextView v = (TextView)((LinearLayout)mToast.getView()).getChildAt(0);
                        v.setGravity(Gravity.CENTER_HORIZONTAL);
                        ((TextView) ((LinearLayout) mToast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                        View vcd = mToast.getView();
                        vcd.setBackgroundResource(R.drawable.dialog_bg);
                        vcd.setPadding(20, 20, 20, 20);
                        mToast.show();
                    }

                    return false;
                }
                return false;
            }
        });

        imageButton2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int action = motionEvent.getAction();
                if(action == MotionEvent.ACTION_DOWN) {

                    imageButton2.setImageResource(R.drawable.btn_cikis2);
                    return false;
                }
                if(action == MotionEvent.ACTION_UP) {

                    imageButton2.setImageResource(R.drawable.btn_cikis1);

                    if (clickcount == 0) {

                        Intent myIntent = new Intent(begenigonder.this, dialog_gerigit.class);
                        startActivityForResult(myIntent, 2);
                    }

                    clickcount++;

                }
                return false;
            }
        });
    }

    private class JSONTask2 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            spin_kit.setVisibility(View.VISIBLE );
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection httpConn=null;
            BufferedReader reader=null;

            try {
                URL url = new URL(link2 + linkk.replace(" ","") + "/");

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

                return buffer.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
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

            spin_kit.setVisibility(View.INVISIBLE );
            try {
                Log.d("resulttal",String.valueOf(result));
                if(result == null || result.length() < 5) {

                    Log.d("burayageldi","geldi");
                    Toast mToast = Toast.makeText(begenigonder.this, "Hesabınız Gizli!", Toast.LENGTH_LONG);
                    TextView v = (TextView)((LinearLayout)mToast.getView()).getChildAt(0);
                    v.setGravity(Gravity.CENTER_HORIZONTAL);
                    ((TextView) ((LinearLayout) mToast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                    View vcd = mToast.getView();
                    vcd.setBackgroundResource(R.drawable.dialog_bg);
                    vcd.setPadding(20, 20, 20, 20);
                    mToast.show();
                }
                else {

                    JSONObject json = new JSONObject(result);
                    String thumbnailurl = json.getString("thumbnail_url");

                    Log.d("thumbnailurl", thumbnailurl);

                    Intent myIntent = new Intent(begenigonder.this, begenigonder2.class);
                    myIntent.putExtra("height", height);
                    myIntent.putExtra("width", width);
                    myIntent.putExtra("fotourl", thumbnailurl);
                    myIntent.putExtra("apilinki", link1 + linkk + "/");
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

    private class LikedPostsTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            spin_kit.setVisibility(View.VISIBLE );
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection httpConn=null;
            BufferedReader reader=null;

            try {
                URL url = new URL("http://www.app-backend.example/" + kelime + "/test.php?username=" + URLEncoder.encode(veriyukle, "UTF-8"));

                httpConn = (HttpURLConnection) url.openConnection();
                InputStream stream = httpConn.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuilder sb = new StringBuilder();

                for (String line; (line = reader.readLine()) != null; ) {
                    sb.append(line);
                }
                stream.close();

                String s = sb.toString();
                Log.d("html",s);

                return s.toString();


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

            spin_kit.setVisibility(View.INVISIBLE );
            try {
                Log.d("resulttal",String.valueOf(result));
                if(result == null || result.length() < 5) {

                    Log.d("burayageldi","geldi");
                    Toast mToast = Toast.makeText(begenigonder.this, "Hesabınız Gizli!", Toast.LENGTH_LONG);
                    TextView v = (TextView)((LinearLayout)mToast.getView()).getChildAt(0);
                    v.setGravity(Gravity.CENTER_HORIZONTAL);
                    ((TextView) ((LinearLayout) mToast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
                    View vcd = mToast.getView();
                    vcd.setBackgroundResource(R.drawable.dialog_bg);
                    vcd.setPadding(20, 20, 20, 20);
                    mToast.show();
                }
                else {

                    JSONObject inputurlbakalim = new JSONObject(result);

                    JSONArray getposts = inputurlbakalim.getJSONObject("graphql").getJSONObject("user").getJSONObject("edge_owner_to_timeline_media").getJSONArray("edges");

                    String thumbnailurls = "";
                    String begeniyuzde = "";
                    String begendikmi = "";

                    for (int a = 0; a < getposts.length(); a++) {

                        thumbnailurls = getposts.getJSONObject(a).getJSONObject("node").getString("thumbnail_src");
                        begeniyuzde = getposts.getJSONObject(a).getJSONObject("node").getJSONObject("edge_liked_by").getString("count");
                        begendikmi = getposts.getJSONObject(a).getJSONObject("node").getString("shortcode");

                        Log.d("postedilen : ", String.valueOf(a) + ". - " + begeniyuzde + "   " + thumbnailurls);

                        //GridView
                        verilerlist.add(thumbnailurls); //image urls
                        verilerlist2.add(begeniyuzde); //beğeni sayısı
                        verilerlist3.add(link1 + begendikmi + "/"); //sadece linki
                    }

                    grindView = (GridView) findViewById(R.id.grid_view);

                    //Create GridView Adapter
                    GridViewAdapter mAdapter = new GridViewAdapter(begenigonder.this, begenigonder.this, verilerlist, verilerlist2, width2);
                    grindView.setAdapter(mAdapter);

                    grindView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            Log.d("btnclick", String.valueOf(clickcount));

                            if(clickcount2 == 0) {

                                Intent myIntent = new Intent(begenigonder.this, begenigonder2.class);
                                myIntent.putExtra("height", height);
                                myIntent.putExtra("width", width);
                                myIntent.putExtra("fotourl", verilerlist.get(i)); //fotourl
                                myIntent.putExtra("apilinki", verilerlist3.get(i).replace(" ","")); //tıklanan gönderinin linki
                                myIntent.putExtra("minadet", minadet);
                                myIntent.putExtra("minkredi", minkredi);
                                myIntent.putExtra("begeniyazi", begeniyazi);
                                startActivityForResult(myIntent, 1);
                            }
                            clickcount2++;
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }
}
