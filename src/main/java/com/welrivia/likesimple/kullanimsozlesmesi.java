/*
 * Shows the usage agreement page in a WebView under a styled top bar. onCreate measures the
 * default display, sizes the top bar to a twelfth of the screen height, applies the bundled hlight
 * font to the title and loads the agreement page over http, so the page needs network access.
 */
package com.welrivia.likesimple;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class kullanimsozlesmesi extends AppCompatActivity {
	RelativeLayout topBar;
	int screenWidth,screenHeight;
	Typeface typeface;
	TextView titleText;
	WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kullanimsozlesmesi);
		topBar=(RelativeLayout)findViewById(R.id.ustbar) ;
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display=wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		ViewGroup.LayoutParams params=topBar.getLayoutParams();
		// A twelfth of the measured height, e.g. a screen 2400 px tall gives a 200 px bar.
		params.height=(screenHeight/12);
		topBar.setLayoutParams(params);
		titleText=(TextView)findViewById(R.id.text_baslik);
		typeface = Typeface.createFromAsset(getAssets(), "fonts/hlight.otf");
		titleText.setTypeface(typeface);
		webView = (WebView)findViewById(R.id.webView);
		webView.loadUrl("http://app-site.example/likesimple/kullanimsozlesmesi.html");
	}
}
