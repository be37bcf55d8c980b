// Stand-in for a rating-dialog library (not served): a dialog with a title, a rating bar and two
// buttons. A rating at or above the threshold goes to the c listener, one below it to the d
// listener; the b_2 listener hears every change.
package com.a.a;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class b extends Dialog {

    private final a_2 builder;

    private b(Context context, a_2 builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView title = new TextView(getContext());
        title.setText(builder.title);
        if (builder.titleColor != 0) {
            title.setTextColor(getContext().getResources().getColor(builder.titleColor));
        }
        layout.addView(title);
        RatingBar ratingBar = new RatingBar(getContext());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                rate(rating);
            }
        });
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addButton(layout, builder.firstButton);
        addButton(layout, builder.secondButton);
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(button);
    }

    private void rate(float rating) {
        if (builder.changeListener != null) {
            builder.changeListener.a(rating, false);
        }
        if (rating >= builder.threshold) {
            if (builder.highListener != null) {
                builder.highListener.a(this, rating, true);
            }
        } else if (builder.lowListener != null) {
            builder.lowListener.a(this, rating, false);
        }
    }

    /** The builder; what it is given and the dialog does not use is kept all the same. */
    public static class a_2 {

        public interface c {
            void a(b dialog, float rating, boolean thanksToUser);
        }

        public interface d {
            void a(b dialog, float rating, boolean thanksToUser);
        }

        public interface b_2 {
            void a(float rating, boolean canceled);
        }

        public interface a_3 {
            void a(String feedback);
        }

        private final Context context;
        float threshold = 5f;
        String title;
        int titleColor;
        String firstButton;
        String secondButton;
        int firstButtonColor;
        int secondButtonColor;
        String feedbackTitle;
        String feedbackHint;
        String submitText;
        String cancelText;
        int submitColor;
        String storeUrl;
        c highListener;
        d lowListener;
        b_2 changeListener;
        a_3 feedbackListener;

        public a_2(Context context) {
            this.context = context;
        }

        /** The lowest rating that counts as high. */
        public a_2 a(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public a_2 a(String title) {
            this.title = title;
            return this;
        }

        public a_2 a(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public a_2 b(String text) {
            this.firstButton = text;
            return this;
        }

        public a_2 c(String text) {
            this.secondButton = text;
            return this;
        }

        public a_2 b(int color) {
            this.firstButtonColor = color;
            return this;
        }

        public a_2 c(int color) {
            this.secondButtonColor = color;
            return this;
        }

        public a_2 d(String text) {
            this.feedbackTitle = text;
            return this;
        }

        public a_2 e(String text) {
            this.feedbackHint = text;
            return this;
        }

        public a_2 f(String text) {
            this.submitText = text;
            return this;
        }

        public a_2 g(String text) {
            this.cancelText = text;
            return this;
        }

        public a_2 d(int color) {
            this.submitColor = color;
            return this;
        }

        public a_2 h(String url) {
            this.storeUrl = url;
            return this;
        }

        public a_2 a(c listener) {
            this.highListener = listener;
            return this;
        }

        public a_2 a(d listener) {
            this.lowListener = listener;
            return this;
        }

        public a_2 a(b_2 listener) {
            this.changeListener = listener;
            return this;
        }

        public a_2 a(a_3 listener) {
            this.feedbackListener = listener;
            return this;
        }

        public b a() {
            return new b(context, this);
        }
    }
}
