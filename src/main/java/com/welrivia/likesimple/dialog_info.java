/*
 * Shows an information dialog that only closes: its two image buttons, two plain buttons and the
 * back key all finish with RESULT_CANCELED and an empty Intent, and the image buttons swap to
 * their pressed image while touched.
 */
package com.welrivia.likesimple;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class dialog_info extends Activity {

    ImageButton yesButton;
    ImageButton noButton;
    Button cancelButton;
    Button closeButton;

    /**
     * Back gives the same RESULT_CANCELED reply as every button here.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_info);

        yesButton = (ImageButton) findViewById(R.id.imageButton17);
        noButton = (ImageButton) findViewById(R.id.imageButton16);
        cancelButton = (Button) findViewById(R.id.button2);
        closeButton = (Button) findViewById(R.id.button);

        // Returning true consumes the whole gesture, so this listener alone handles the pressed
        // image and the close and no click is dispatched.
        yesButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    yesButton.setImageResource(R.drawable.btn_evet2);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    yesButton.setImageResource(R.drawable.btn_evet1);
                    // Callers start this with the exit dialog's request code, whose RESULT_OK logs
                    // out, so confirming the information only closes it.
                    Intent returnIntent = new Intent();
                    setResult(RESULT_CANCELED, returnIntent);
                    finish();
                }
                return true;
            }
        });

        // Same handling as the yes button: swaps the pressed image, then closes with
        // RESULT_CANCELED.
        noButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    noButton.setImageResource(R.drawable.btn_hayir2);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    noButton.setImageResource(R.drawable.btn_hayir1);
                    Intent returnIntent = new Intent();
                    setResult(RESULT_CANCELED, returnIntent);
                    finish();
                }
                return true;
            }
        });

        // The two plain buttons use click listeners rather than touch listeners and close the same
        // way.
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
