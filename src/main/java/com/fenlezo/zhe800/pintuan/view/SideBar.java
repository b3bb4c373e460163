/*
 * A vertical index bar that draws each entry of sections in an equal-height row and maps touches
 * to a row. While the finger moves, each change of row reports the entry to the listener, shows it
 * in the optional TextView and highlights it. Lifting the finger clears the highlight and hides
 * the TextView. sections is static, so setSection changes the entries of every SideBar at once.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 侧边栏，字母快速索引
 */
public class SideBar extends View {

    /**
     * Shared by all instances; the default has 27 entries.
     */
    public static String[] sections = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public TextView textView;
    public TouchingLetterListener listener;
    /**
     * -1 means no row is highlighted.
     */
    public int selectedIndex = -1;

    public Paint paint = new Paint();

    public interface TouchingLetterListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = selectedIndex;
        final TouchingLetterListener listener = this.listener;
        // Example with height 540 and 27 sections: y 100 gives 100 / 540 * 27 = 5.0, index 5, "F".
        // A finger dragged far enough above or below the bar gives an out-of-range index, which
        // the range check below ignores.
        final int index = (int) (y / getHeight() * sections.length);

        switch (action) {
            // Lifting clears the highlight and hides the text without calling the listener.
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;

            // Down, move and cancel all land here; the listener fires only when the row changes,
            // so moving within one row does not repeat the callback.
            default:
                if (oldIndex != index) {
                    if (index >= 0 && index < sections.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(sections[index]);
                        }
                        if (textView != null) {
                            textView.setText(sections[index]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;

        }
        // Always consumes the event, so the view keeps receiving the moves and the final
        // ACTION_UP.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer row height, e.g. 540 / 27 = 20; the zero-length check avoids dividing by zero.
        int singleHeight = sections.length == 0 ? height : height / sections.length;
        for (int i = 0; i < sections.length; i++) {
            paint.setColor(Color.parseColor("#545c66"));
            paint.setAntiAlias(true);
            paint.setTextSize(36);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // Centres each entry horizontally using its measured text width.
            float xPos = width / 2 - paint.measureText(sections[i]) / 2;
            // The baseline sits at the bottom of row i, e.g. 20 for row 0 and 40 for row 1 with
            // rows of 20.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(sections[i], xPos, yPos, paint);
            // reset drops colour, size and bold after each row, which is why the style is set
            // again on every pass and the highlight does not carry over to later rows.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(TouchingLetterListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setSection(String[] strings) {
        sections = strings;
    }
}
