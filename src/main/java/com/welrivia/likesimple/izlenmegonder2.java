/*
 * Lets a user order a number of views for a post and pay with credits stored on their user record
 * in a Firebase database, with ads shown around that flow. onCreate reads the post, the price and
 * the screen size from the launching intent, keeps a live credit label bound to the user record,
 * and lets a slider scale quantity and cost in steps of the minimum package. Releasing the order
 * button re-reads the user's status and balance, then sendViewOrder reads API settings from the
 * database and posts the order with Volley. On a recognised reply it deducts the credits and
 * finishes with RESULT_OK. The failure paths re-enable the button and reset orderClickCount so the
 * user can try again.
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

public class izlenmegonder2 extends AppCompatActivity {
	private RangeSliderView rangeSlider;
	String apiLink, viewLabel;
	ImageView photoView;
	/**
	 * The starting values 250 and 5 are replaced in onCreate by the intent's minimum package
	 * before any slide or order can read them.
	 */
	int screenHeight, screenWidth, minViewCount, minCredit,selectedViewCount=250, creditCost=5;
	ImageButton backButton, infoButton, orderButton;
	/**
	 * Stays "hayır" until the interstitial is first shown, then becomes "evet", so later reloads
	 * never show it a second time.
	 */
	String photoUrl, interstitialShown="hayır";
	TextView titleText, viewCountText, creditCostText, creditText;
	SharedPreferences prefs;
	/**
	 * Only an ACTION_UP seen while this is 0 starts an order check; each release increments it,
	 * and only the failure paths reset it to 0.
	 */
	int orderClickCount=0;
	RelativeLayout topBar;
	Typeface typeface;
	private InterstitialAd interstitialAd;
	AdView adView;
	SpinKitView loadingView;
	Firebase userRef;
	/**
	 * Kept so onDestroy can detach the live credit listener from userRef.
	 */
	ValueEventListener creditListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_izlenmegonder2);
		Intent intent = getIntent();
		viewLabel=intent.getStringExtra("izlenmeyazi");
		photoUrl=intent.getStringExtra("fotourl");
		apiLink=intent.getStringExtra("apilinki");
		screenHeight=intent.getIntExtra("height",0);
		screenWidth=intent.getIntExtra("width",0);
		// parseInt throws NumberFormatException if "minadet" or "minkredi" is missing or not a
		// number, so the launcher must pass both as numeric strings.
		minViewCount=Integer.parseInt(intent.getStringExtra("minadet"));
		minCredit=Integer.parseInt(intent.getStringExtra("minkredi"));
		// Starting at the minimum package matches slider index 0 until the user moves the slider.
		selectedViewCount=minViewCount;
		creditCost=minCredit;

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd
				.setAdListener(new AdListener() {
					@Override
					public void onAdLeftApplication() {
					}

					@Override
					public void onAdClosed() {
						// Loading a fresh ad after a close or a failed load fires onAdLoaded
						// again, which starts another timer; the interstitialShown flag limits the
						// ad to one showing.
						interstitialAd.loadAd(
								new AdRequest.Builder().build());
					}

					@Override
					public void onAdOpened() {
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						interstitialAd.loadAd(
								new AdRequest.Builder().build());
					}

					@Override
					public void onAdLoaded() {

						// Show the interstitial after a random delay, only sometimes and at most once
						Random random = new Random();
						// nextInt(6)+2 gives a delay of 2 to 7 seconds, and nextInt(2) gives 0 or
						// 1, so the ad is shown on about half of the loads.
						final int delaySeconds=random.nextInt(6)+2;
						final int chance=random.nextInt(2);
						new CountDownTimer(delaySeconds*1000, 1000) {
							public void onTick(long millisUntilFinished) {
							}

							public void onFinish() {
								// All three conditions must hold; the else log also fires when the
								// ad is loaded but the coin flip or the shown flag blocks it.
								if (interstitialAd.isLoaded() && interstitialShown.equals("hayır") && chance==1) {
									interstitialShown="evet";
									interstitialAd.show();
								}
								else {
									Log.d("TAG", "The interstitial wasn't loaded yet.");
								}
							}
						}.start();
					}
				});

		loadingView = (SpinKitView) findViewById(R.id.spin_kit);
		loadingView.setVisibility(View.INVISIBLE);
		Log.d("deneme : ", " -----fotourl: "+photoUrl+" -----apilinki: "+apiLink);
		topBar=(RelativeLayout)findViewById(R.id.ustbar) ;
		ViewGroup.LayoutParams params=topBar.getLayoutParams();
		// The top bar takes a twelfth of the height passed in, e.g. 1920 gives 160 px; a missing
		// extra gives 0.
		params.height=(screenHeight/12);
		topBar.setLayoutParams(params);
		backButton=(ImageButton)findViewById(R.id.imageButton2);
		infoButton=(ImageButton)findViewById(R.id.imageButton8);
		orderButton=(ImageButton)findViewById(R.id.imageButton10);
		photoView=(ImageView)findViewById(R.id.imageView5);
		// The photo is loaded into a square half the screen width, e.g. a width of 1080 gives 540
		// by 540, cropped to the centre.
		com.squareup.picasso.Picasso.with(this).load(photoUrl).resize(screenWidth/2,screenWidth/2).centerCrop().into(photoView);
		typeface = Typeface.createFromAsset(getAssets(), "fonts/hlight.otf");
		creditText=(TextView)findViewById(R.id.textView);
		viewCountText=(TextView)findViewById(R.id.textView9);
		creditCostText=(TextView)findViewById(R.id.textView10);
		titleText=(TextView)findViewById(R.id.textView15);
		viewCountText.setTypeface(typeface);
		creditText.setTypeface(typeface);
		creditCostText.setTypeface(typeface);
		titleText.setTypeface(typeface);
		viewCountText.setText(String.valueOf(minViewCount)+" İzlenme");
		creditCostText.setText(String.valueOf(minCredit));
		titleText.setText(viewLabel);
		prefs = getSharedPreferences("paylas", MODE_PRIVATE);

		Firebase ref = new Firebase("https://app-db.example/users/");
		userRef = ref.child(AppController.getInstance().pendingToken);
		// Stays attached for the life of the activity, so the credit label follows every change to
		// the user's coincount.
		creditListener = userRef.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {

				if (dataSnapshot.exists()) {
					Log.d("Dataaa", "evet var");
					User user = dataSnapshot.getValue(User.class);
					creditText.setText(String.valueOf(user.getCoincount())+" Kredi");
				}
			}
			@Override
			public void onCancelled(FirebaseError firebaseError) {

			}
		});

		rangeSlider=(RangeSliderView) findViewById(R.id.rsv_small);
		// Each slider step adds one minimum package of views and its credit cost
		RangeSliderView.OnSlideListener listener = new RangeSliderView.OnSlideListener() {
			@Override
			public void onSlide(int index) {
				// Both branches give (index+1) packages: with minViewCount 500 and minCredit 10,
				// index 2 sets 1500 views and 30 credits, and index 0 sets 500 and 10.
				if (index==0){
					selectedViewCount=index *minViewCount+minViewCount;
					creditCost=minCredit;
				}else{
					selectedViewCount=index *minViewCount+minViewCount;
					creditCost=(index+1)*minCredit;
				}
				viewCountText.setText(String.valueOf(selectedViewCount)+" İzlenme");
				creditCostText.setText(String.valueOf(creditCost));
			}
		};
		rangeSlider.setOnSlideListener(listener);

		orderButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						// Pressing only swaps in the pressed image; the order work runs on
						// release.
						orderButton.setImageResource(R.drawable.btn_al2);

						break;
					case MotionEvent.ACTION_UP:
						orderButton.setImageResource(R.drawable.btn_al1);

						// Disabling the button and checking the counter together keep another
						// release from starting a second check while one is still pending.
						orderButton.setEnabled(false);
						if (orderClickCount==0)
						{
							Firebase ref = new Firebase("https://app-db.example/users/");
							// A single read fetches the current status and balance rather than
							// relying on the label set by the live listener.
							ref.child(AppController.getInstance().pendingToken).addListenerForSingleValueEvent(new ValueEventListener() {
								@Override
								public void onDataChange(DataSnapshot dataSnapshot) {

									if (dataSnapshot.exists()) {
										Log.d("Dataaa", "evet var");
										User user = dataSnapshot.getValue(User.class);
										// Status "1" is the only value that lets an order go
										// ahead; any other status takes the crash branch below.
										if(user.getUserdurum().equals("1")){
											// The order goes ahead only if the balance covers the
											// cost and the cost is at least the price of the
											// minimum package.
											if(user.getCoincount()>=creditCost && creditCost>=minCredit){
												loadingView.setVisibility(View.VISIBLE);
												sendViewOrder();
											}
											else{
												orderButton.setEnabled(true);
												orderClickCount=0;
												// Centres the text of the default toast's first
												// child and makes it white, then gives the toast the
												// dialog background and 20 px of padding; every
												// toast in this class is styled the same way.
												Toast toast = Toast.makeText(izlenmegonder2.this, "Yeterli Krediniz Yok!", Toast.LENGTH_LONG);
												((TextView)((LinearLayout)toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
												((TextView)((LinearLayout)toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
												View view = toast.getView();
												view.setBackgroundResource(R.drawable.dialog_bg);
												view.setPadding(20, 20, 20, 20);
												toast.show();
											}
										}
										else{
											// Account is not active
											creditText.setText("Yok yaaa!");
											Crashlytics.log("Yakalandı!");
											// Logs a message and then forces a crash through
											// Crashlytics.
											Crashlytics.getInstance().crash();
										}
									}
								}

								@Override
								public void onCancelled(FirebaseError firebaseError) {

								}
							});
						}
						orderClickCount++;


						break;
				}
				// Returning false leaves the event unconsumed, so the button's default touch
				// handling still runs.
				return false;
			}
		});

		backButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						backButton.setImageResource(R.drawable.btn_cikis2);

						break;
					case MotionEvent.ACTION_UP:
						backButton.setImageResource(R.drawable.btn_cikis1);
						Intent backintent = new Intent(izlenmegonder2.this, dialog_gerigit.class);
						// The back and info dialogs share request code 2, so onActivityResult
						// treats a RESULT_OK from either one the same way.
						startActivityForResult(backintent, 2);

						break;
				}
				return false;
			}
		});

		infoButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						infoButton.setImageResource(R.drawable.btn_info2);

						break;
					case MotionEvent.ACTION_UP:
						infoButton.setImageResource(R.drawable.btn_info1);
						Intent infointent = new Intent(izlenmegonder2.this, dialog_info.class);
						startActivityForResult(infointent, 2);

						break;
				}
				return false;
			}
		});
	}


	/**
	 * Reads the endpoint, key, action and service once from the database's api node, then posts
	 * the order with Volley; only the response handlers decide whether credits are charged and the
	 * activity finishes.
	 */
	public void sendViewOrder() {
		Firebase apiRef = new Firebase("https://app-db.example/").child("api");
		apiRef.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				final Api2 api = dataSnapshot.getValue(Api2.class);
				RequestQueue requestQueue2 = Volley.newRequestQueue(izlenmegonder2.this);


				StringRequest stringRequest=new StringRequest(
								Request.Method.POST, api.getIzlenme_url2(),
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										Log.d("Response",response);
										// A body that starts with {"order counts as success; any
										// other text takes the failure branch.
										if (response.startsWith("{\"order"))
										{
											Toast toast = Toast.makeText(izlenmegonder2.this, String.valueOf(selectedViewCount)+" adet izlenme siparişiniz kaydedildi!", Toast.LENGTH_LONG);
											((TextView)((LinearLayout)toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
											((TextView)((LinearLayout)toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
											View view = toast.getView();
											view.setBackgroundResource(R.drawable.dialog_bg);
											view.setPadding(20, 20, 20, 20);
											toast.show();
											Firebase ref = new Firebase("https://app-db.example/users/");
											// The record is read again after the order succeeds,
											// so the deduction uses the current balance and
											// status.
											ref.child(AppController.getInstance().pendingToken).addListenerForSingleValueEvent(new ValueEventListener() {
												@Override
												public void onDataChange(DataSnapshot dataSnapshot) {

													if (dataSnapshot.exists()) {
														Log.d("Dataaa", "evet var");
														User user = dataSnapshot.getValue(User.class);
														if(user.getUserdurum().equals("1")){
															// Charge the order's credits
															Firebase ref2 = new Firebase("https://app-db.example/users/"+AppController.getInstance().pendingToken);
															final Map<String, Object> map = new HashMap<>();
															// Writes the new balance computed from that read,
															// e.g. 120 credits minus a cost of 30 stores 90.
															map.put("/coincount", user.getCoincount()-creditCost);
															ref2.updateChildren(map);
															// Waits one second before hiding the spinner and
															// returning RESULT_OK to the caller.
															new CountDownTimer(1000, 1000) {
																public void onTick(long millisUntilFinished) {
																}
																public void onFinish() {
																	loadingView.setVisibility(View.INVISIBLE);
																	Intent returnIntent = new Intent();
																	setResult(RESULT_OK,returnIntent);
																	finish();
																}
															}.start();
														}
														else{
															// Account is not active
															creditText.setText("Yok yaaa!");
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
										else
										{
											// On failure the screen is reset so the user can
											// retry: the spinner is hidden, the button enabled and
											// the counter cleared.
											loadingView.setVisibility(View.INVISIBLE);
											orderButton.setEnabled(true);
											orderClickCount=0;
											Toast toast = Toast.makeText(izlenmegonder2.this, "Siparişinizde bir hata oluştu! Lütfen bizimle iletişime geçiniz...", Toast.LENGTH_LONG);
											((TextView)((LinearLayout)toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
											((TextView)((LinearLayout)toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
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
										loadingView.setVisibility(View.INVISIBLE);
										orderButton.setEnabled(true);
										orderClickCount=0;
										Toast toast = Toast.makeText(izlenmegonder2.this, "Siparişinizde bir hata oluştu! Lütfen bizimle iletişime geçiniz...", Toast.LENGTH_LONG);
										((TextView)((LinearLayout)toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
										((TextView)((LinearLayout)toast.getView()).getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
										View view = toast.getView();
										view.setBackgroundResource(R.drawable.dialog_bg);
										view.setPadding(20, 20, 20, 20);
										toast.show();
									}
								}) {
							@Override
							protected Map<String, String> getParams() {
								Map<String, String> params = new HashMap<String, String>();
								params.put("key", api.getIzlenme_key2());
								params.put("action", api.getIzlenme_action2());
								params.put("service", api.getIzlenme_service2());
								// Spaces are removed from the post link before it is sent as the
								// link parameter.
								String url=apiLink.replace(" ","");
								params.put("link", url);
								params.put("quantity", String.valueOf(selectedViewCount));
								return params;
							}
						};
				requestQueue2.add(stringRequest);
			}

			@Override
			public void onCancelled(FirebaseError firebaseError) {

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("burayageldimi","geldiii");
		if (requestCode==2)
		{
			// Dialog confirmed: clear the saved login and close the app
			if(resultCode == RESULT_OK) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("sharedlogindurum", "hayır");
				editor.putString("sharedkuladi", "ŞŞŞŞŞ");
				editor.commit();
				finishAffinity();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching the listener here stops credit updates from reaching the views of a destroyed
		// activity.
		userRef.removeEventListener(creditListener);
	}

	@Override
	public void onBackPressed() {
		// The back press also returns RESULT_OK, the same code a completed order returns.
		Intent returnIntent = new Intent();
		setResult(RESULT_OK,returnIntent);
		finish();
	}
}
