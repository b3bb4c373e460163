/*
 * EditText that caps its text at maxCount characters and reports length changes. A LengthWatcher,
 * added in init by every constructor, runs after each edit: it trims anything past maxCount and
 * shows toastText, then tells invalidateListener whether the length has reached threshold and
 * tells lengthListener the new length. setMinMax and setMAX_COUNT rebuild toastText from the new
 * maximum while setToastStr replaces it, so a custom text set before either of them is
 * overwritten.
 */
package com.fenlezo.zhe800.common.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class MaxControlEditText extends EditText {
    /**
     * A threshold of 0 turns the invalidate callback off.
     */
    public int threshold = 7;//达到该字数时回调为true
    public int maxCount = 300;//最多字数
    /**
     * Built once from the starting maxCount of 300 and rebuilt by each setter that changes
     * maxCount.
     */
    public String toastText = "小八提醒，最多输入" + maxCount+"字哦~";
    public Context context;
    public LengthListener lengthListener;
    public InvalidateListener invalidateListener = null;

    public MaxControlEditText(Context context) {
        super(context);
        init(context);
    }

    public MaxControlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaxControlEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        this.addTextChangedListener(new LengthWatcher());
    }

    public void setMAX_COUNT(int count) {
        maxCount = count;
        toastText = "小八提醒，最多输入" + maxCount+"字哦~";
    }


    public interface InvalidateListener {
        public void onInvalidate(boolean invalidated);
    }

    public void setOnInvalidate(InvalidateListener il) {
        invalidateListener = il;
    }

    public void setMinMax(int inThreshold, int inMaxCount) {
        threshold = inThreshold;
        this.maxCount = inMaxCount;
        toastText = "小八提醒，最多输入" + maxCount+"字哦~";
        // While the text can scroll, asks the parent not to intercept the gesture so the field
        // scrolls inside a scrolling parent, and hands control back on ACTION_UP; returning false
        // keeps the normal EditText touch handling.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(canScrollVertically(-1)||canScrollVertically(0)){
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        getParent().requestDisallowInterceptTouchEvent(false );
                    }
                }
                return false;
            }
        });
    }

    public void setOnLengthChanged(LengthListener listener) {
        lengthListener = listener;
    }

    public  void setToastStr(String str){
        this.toastText = str;
    }

    public interface LengthListener {
        public void onLengthChanged(int length);
    }

    public class LengthWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: with maxCount 300, a paste that brings the text to 320 deletes characters
            // 300 to 320, resets the text to the first 300 and puts the cursor at the end. setText
            // re-enters this watcher, where the nested pass sees exactly 300, skips the trim and
            // still runs both listeners, so they hear the length twice.
            int len = editable.length();
            if (len > maxCount) {
                Toast.makeText(context, toastText,Toast.LENGTH_SHORT).show();
                int sIndex = maxCount;
                int eIndex = editable.length();
                editable.delete(sIndex, eIndex);
                setText(editable.subSequence(0, maxCount));
                setSelection(maxCount);
            }
            // Uses the length after any trim, so with threshold 7 the callback gets false at 6
            // characters and true from 7 on.
            if (invalidateListener != null && threshold != 0) {
                invalidateListener.onInvalidate(editable.length() >= threshold);
            }
            if (lengthListener != null) {
                lengthListener.onLengthChanged(getText().toString().length());
            }
        }
    }

}
