// Stand-in for the rating-dialog library com.codemybrainsout.rating:ratingdialog (an AAR that needs
// the support library's appcompat-v7 resources and theme, which this build does not merge): a dialog
// with a title, a rating bar and two buttons. A rating at or above the threshold goes to the
// threshold-cleared listener, one below it to the threshold-failed listener; the rating listener
// hears every change.
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog extends Dialog {

    private final Builder builder;

    private RatingDialog(Context context, Builder builder) {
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
        // The bar keeps its default look here: ratingBarColor is stored but never applied, whereas
        // the library tints the stars with it.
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
            builder.changeListener.onRatingSelected(rating, rating >= builder.threshold);
        }
        if (rating >= builder.threshold) {
            if (builder.highListener != null) {
                builder.highListener.onThresholdCleared(this, rating, true);
            }
        } else if (builder.lowListener != null) {
            builder.lowListener.onThresholdFailed(this, rating, false);
        }
    }

    /** The builder; what it is given and the dialog does not use is kept all the same. */
    public static class Builder {

        public interface RatingThresholdClearedListener {
            void onThresholdCleared(RatingDialog ratingDialog, float rating, boolean thresholdCleared);
        }

        public interface RatingThresholdFailedListener {
            void onThresholdFailed(RatingDialog ratingDialog, float rating, boolean thresholdCleared);
        }

        public interface RatingDialogListener {
            void onRatingSelected(float rating, boolean thresholdCleared);
        }

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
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
        int ratingBarColor;
        String storeUrl;
        RatingThresholdClearedListener highListener;
        RatingThresholdFailedListener lowListener;
        RatingDialogListener changeListener;
        RatingDialogFormListener feedbackListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The lowest rating that counts as high. */
        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder positiveButtonText(String text) {
            this.firstButton = text;
            return this;
        }

        public Builder negativeButtonText(String text) {
            this.secondButton = text;
            return this;
        }

        public Builder positiveButtonTextColor(int color) {
            this.firstButtonColor = color;
            return this;
        }

        public Builder negativeButtonTextColor(int color) {
            this.secondButtonColor = color;
            return this;
        }

        public Builder formTitle(String text) {
            this.feedbackTitle = text;
            return this;
        }

        public Builder formHint(String text) {
            this.feedbackHint = text;
            return this;
        }

        public Builder formSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public Builder formCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder ratingBarColor(int color) {
            this.ratingBarColor = color;
            return this;
        }

        public Builder playstoreUrl(String url) {
            this.storeUrl = url;
            return this;
        }

        public Builder onThresholdCleared(RatingThresholdClearedListener listener) {
            this.highListener = listener;
            return this;
        }

        public Builder onThresholdFailed(RatingThresholdFailedListener listener) {
            this.lowListener = listener;
            return this;
        }

        public Builder onRatingChanged(RatingDialogListener listener) {
            this.changeListener = listener;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener listener) {
            this.feedbackListener = listener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(context, this);
        }
    }
}
