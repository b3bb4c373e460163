/*
 * Vertical strip of 28 characters drawn in equal bands. Touching or dragging over a band jumps an
 * attached ListView to that character's section. computeItemHeight sets the band height at
 * construction, and drawing and touch handling share it, so a touched band matches the letter
 * drawn in it. Before the strip is touched, setListView must be given an adapter that implements
 * SectionIndexer, and a letter listener must be set.
 */
package com.fenlezo.tao800.share.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

public class SideBar extends View {

    public OnTouchLetterListener listener;
    public ListView listView;
    public SectionIndexer indexer = null;
    public char[] letters;
    public int itemHeight;
    public Paint paint;
    public Context context;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SideBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public final void init() {
        paint = new Paint();
        letters = new char[]{
                '#', '$', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
                'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
        };
        computeItemHeight();
    }

    public final void computeItemHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        // The context must be an Activity, or this cast throws.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        d.getMetrics(dm);
        // The divisor 28 matches the length of the letters array. For example, if the display
        // height is 1920 and dip2px returns 181, itemHeight is 1739 / 28 = 62. A zero or negative
        // result falls back to 23, which keeps onTouchEvent's division valid.
        itemHeight = (d.getHeight() - ScreenUtil.dip2px(context, 90.5f)) / 28;
        if (itemHeight < 0 || itemHeight == 0) {
            itemHeight = 23;
        }

    }

    public void onDraw(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.black));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(ScreenUtil.dip2px(context, 12.5f));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        int xPos = getMeasuredWidth() / 2;
        for (int pos = 0; pos < letters.length; pos++) {
            String ch = String.valueOf(letters[pos]);
            // Letter pos has its baseline at the bottom of band pos, which spans pos*itemHeight to
            // (pos+1)*itemHeight.
            canvas.drawText(ch, xPos, itemHeight + (pos * itemHeight), paint);

        }
        super.onDraw(canvas);
    }

    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int y = (int) event.getY();
        // Integer division picks the band; with itemHeight 62, y = 130 gives band 2. Touches above
        // or below the strip are clamped to the first or last letter.
        int my = y / itemHeight;

        if (my >= letters.length) {
            my = letters.length - 1;
        } else if (my < 0) {
            my = 0;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (indexer == null) {
                // Fetched from the adapter when none is cached. The adapter must implement
                // SectionIndexer.
                indexer = (SectionIndexer) listView.getAdapter();
            }
            // The char widens to its character code, so getPositionForSection receives that code
            // as the section value, not an index into letters. A result of -1 moves nothing.
            int pos = indexer.getPositionForSection(letters[my]);

            if (pos != -1) {
                listener.onTouchLetter(pos);
                listView.setSelection(pos);
            }
            return true;
        }
        // Every event is consumed, so the view receives the whole gesture.
        return true;

    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        this.listener = listener;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        // The adapter must already be set on the list and must implement SectionIndexer, or this
        // cast throws.
        indexer = (SectionIndexer) listView.getAdapter();
    }

    public interface OnTouchLetterListener {
        public void onTouchLetter(int pos);
    }
}
