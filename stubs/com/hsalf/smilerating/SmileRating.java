// Stand-in for the smiley rating view: five faces in a row, a tap selects one.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmileRating extends View {
    // Rating selected: level 1 to 5.
    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    // Smiley selected: -1 none, 0 to 4.
    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;
    private OnRatingSelectedListener ratingListener;
    private OnSmileySelectionListener smileyListener;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        smileyListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        ratingListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 5f, y = getHeight() / 2f, r = Math.min(w, getHeight()) * 0.4f;
        for (int i = 0; i < 5; i++) {
            // In this stub each face is only a plain filled circle, one colour when selected and
            // another otherwise, unlike the library, which draws smiley faces with expressions.
            paint.setColor(i == selected ? 0xFFFFC107 : 0xFFCCCCCC);
            canvas.drawCircle(w * i + w / 2, y, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int i = Math.max(0, Math.min(4, (int) (event.getX() * 5 / getWidth())));
            boolean reselected = i == selected;
            selected = i;
            invalidate();
            if (smileyListener != null) {
                smileyListener.onSmileySelected(i, reselected);
            }
            if (ratingListener != null) {
                ratingListener.onRatingSelected(i + 1, reselected);
            }
        }
        return true;
    }
}
