/*
 * Asks the user to accept the usage agreement: the yes button stores "evet" under
 * "sharedsozlesmedurum" in the "paylas" preferences and closes with RESULT_OK, while the no,
 * cancel and close buttons and the back key close with RESULT_CANCELED and change nothing. The
 * link text opens kullanimsozlesmesi on top of this dialog, which stays open behind it. The image
 * buttons swap to their pressed image while touched.
 */
package com.welrivia.likesimple;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class dialog_kullanim extends Activity {

    ImageButton yesButton;
    ImageButton noButton;
    Button cancelButton;
    Button closeButton;
    TextView contractLink;
    SharedPreferences prefs;
    String contractStatus;

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_kullanim);

        // Same "paylas" file that begenigonder2 uses for its login values; a missing agreement
        // flag reads as "hayır".
        prefs = getSharedPreferences("paylas", MODE_PRIVATE);
        contractStatus = prefs.getString("sharedsozlesmedurum", "hayır");

        yesButton = (ImageButton) findViewById(R.id.imageButton17);
        noButton = (ImageButton) findViewById(R.id.imageButton16);
        cancelButton = (Button) findViewById(R.id.button2);
        closeButton = (Button) findViewById(R.id.button);
        contractLink = (TextView) findViewById(R.id.textView15);

        contractLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Started with startActivity rather than for a result, so returning from
                // kullanimsozlesmesi comes back to this dialog with no choice recorded.
                Intent politikaIntent = new Intent(dialog_kullanim.this, kullanimsozlesmesi.class);
                startActivity(politikaIntent);

            }
        });


        yesButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    yesButton.setImageResource(R.drawable.btn_evet2);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    yesButton.setImageResource(R.drawable.btn_evet1);

                    // commit writes synchronously before finish, so the "evet" flag is stored by
                    // the time the caller gets RESULT_OK; refusing later never resets it here.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("sharedsozlesmedurum", "evet");
                    editor.commit();

                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                // Returning true consumes the gesture, so no click is dispatched after the close.
                return true;
            }
        });

        noButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    noButton.setImageResource(R.drawable.btn_hayir2);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    noButton.setImageResource(R.drawable.btn_hayir1);
                    // Refusal closes without touching the stored flag, so an earlier acceptance
                    // stays recorded.
                    Intent returnIntent = new Intent();
                    setResult(RESULT_CANCELED, returnIntent);
                    finish();
                }
                return true;
            }
        });

        // Cancel and close both reply RESULT_CANCELED, exactly like the no button, but respond to
        // clicks instead of raw touches.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);

                finish();

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);

                finish();

            }
        });
    }

}
