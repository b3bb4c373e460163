/*
 * A feedback text box that enforces a maximum length by trimming input and showing a toast. After
 * each edit it reports whether the text meets a minimum length and what the current length is. An
 * InputWatcher registered at construction does all the checking. setMinMax changes the limits and
 * also installs a touch handler that stops a parent scroll container from taking drags while the
 * text itself can scroll.
 */
package com.fenlezo.tao800.user.feedback.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class FeedBackEditText extends EditText {

    /**
     * The defaults of 7 and 300 apply until setMinMax is called. The toast text is built from
     * maxLength here and rebuilt by setMinMax, while setToastStr replaces it outright.
     */
    private int minLength = 7, maxLength = 300;
    private Context context;
    private String toastMessage = "小八提醒，最多输入" + maxLength + "字哦~";
    private InvalidateListener invalidateListener = null;

    public FeedBackEditText(Context context) {
	super(context);
	init(context);
    }

    public FeedBackEditText(Context context, AttributeSet attrs) {
	super(context, attrs);
	init(context);
    }

    public FeedBackEditText(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init(context);
    }

    public void setMinMax(int minLength, int maxLength) {
	this.minLength = minLength;
	this.maxLength = maxLength;
	this.toastMessage = "小八提醒，最多输入" + maxLength + "字哦~";

	setOnTouchListener(new OnTouchListener() {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
		// While the text can scroll, the parent is told not to intercept the gesture, and that is
		// released again on ACTION_UP. Returning false leaves normal EditText touch handling in
		// place.
		if (FeedBackEditText.this.canScrollVertically(-1)
			|| FeedBackEditText.this.canScrollVertically(0)) {
		    getParent().requestDisallowInterceptTouchEvent(true);
		    if (event.getAction() == MotionEvent.ACTION_UP) {
			getParent().requestDisallowInterceptTouchEvent(false);
		    }
		}
		return false;
	    }
	});
    }

    public void setToastStr(String toast) {
	this.toastMessage = toast;
    }

    public void setOnInvalidate(InvalidateListener invalidateListener) {
	this.invalidateListener = invalidateListener;
    }

    private void init(Context context) {
	this.context = context;
	InputWatcher inputWatcher = new InputWatcher();
	this.addTextChangedListener(inputWatcher);
    }

    LengthListener lengthListener;

    public void setOnLengthChanged(LengthListener lengthListener) {
	this.lengthListener = lengthListener;
    }

    public interface LengthListener {
	public void onLengthChanged(int length);
    }

    class InputWatcher implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
		int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
		int count) {
	}

	@Override
	public void afterTextChanged(Editable editBuf) {

	    if (editBuf.length() > maxLength) {
		Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT)
			.show();

		// Example with a maximum of 300: pasting up to 305 characters deletes the last 5. setText
		// then fires this watcher again with 300 characters, which skips this block, and the
		// cursor is placed at the end.
		editBuf.delete(maxLength, editBuf.length());
		setText(editBuf.subSequence(0, maxLength));
		setSelection(maxLength);
	    }

	    // A minLength of 0 turns off the validity callback entirely.
	    if (invalidateListener != null && minLength != 0) {
		invalidateListener.onInvalidate(editBuf.length() >= minLength);
	    }

	    if (lengthListener != null) {
		lengthListener
			.onLengthChanged(getText().toString().length());
	    }
	}
    }

    public interface InvalidateListener {
	public void onInvalidate(boolean isValid);
    }
}
