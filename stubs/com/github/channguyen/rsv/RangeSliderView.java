// Stand-in for the RangeSliderView widget library (not served): a slider of a few steps; a touch
// picks the nearest step and reports its index.
package com.github.channguyen.rsv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Always five steps, and the attributes are only passed on to View, while the library reads its
 * range count and colours from XML attributes.
 */
public class RangeSliderView extends View {

    private static final int STEPS = 5;

    public interface OnSlideListener {
        void onSlide(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSlideListener listener;
    private int current;

    public RangeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float stepX(int index) {
        float left = radius();
        return left + index * (getWidth() - 2 * left) / (STEPS - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nearest = 0;
        for (int i = 1; i < STEPS; i++) {
            if (Math.abs(event.getX() - stepX(i)) < Math.abs(event.getX() - stepX(nearest))) {
                nearest = i;
            }
        }
        if (nearest != current) {
            current = nearest;
            invalidate();
            if (listener != null) {
                listener.onSlide(current);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(radius() / 2);
        canvas.drawLine(stepX(0), y, stepX(STEPS - 1), y, paint);
        for (int i = 0; i < STEPS; i++) {
            paint.setColor(i == current ? Color.rgb(21, 101, 192) : Color.GRAY);
            canvas.drawCircle(stepX(i), y, i == current ? radius() : radius() / 2, paint);
        }
    }
}
