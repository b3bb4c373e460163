/*
 * Draws the 27 index labels from top to bottom and turns a touch's height into one of them. Each
 * label gets an equal share of the view's height, and a press or a slide reports the label under
 * the finger to the listener on every event.
 */
package com.fenlezo.tao800.classification.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The brand list's letter bar: touching or sliding over a letter hands it to the listener. */
public class SlideView extends View {

    public interface OnSlideListener {
        void onSlideSelected(String index);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSlideListener listener;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchListener(OnSlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label's slot is height / 27; with a height of 540 each slot is 20, and "A" sits on
        // a baseline at 15, a quarter slot above the slot's bottom.
        float h = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 1) - h / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // y 270 of a height of 540 gives 270 / 540 × 27 = 13.5, cut to 13, which is "N".
            // Clamping keeps a slide above or below the view on "A" or "#".
            int i = (int) (event.getY() / getHeight() * LETTERS.length);
            i = Math.max(0, Math.min(LETTERS.length - 1, i));
            if (listener != null) {
                listener.onSlideSelected(LETTERS[i]);
            }
        }
        // Taking every event keeps the move events coming, so sliding goes on reporting labels.
        return true;
    }
}
