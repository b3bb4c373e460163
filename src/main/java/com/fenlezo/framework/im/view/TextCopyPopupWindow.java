/*
 * Shows a floating copy button over a chat text view. Tapping it puts the last given text on the
 * clipboard, closes the popup and shows a toast. The constructor builds the button and measures
 * its background image. That size sets the button's top padding and also drives where show()
 * places the popup. show() stores the text, then positions the popup from the anchor's screen
 * location, an optional touch point and, when one is found, an enclosing IMPullToRefreshListView.
 */
package com.fenlezo.framework.im.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import com.fenlezo.zhe800.dataFaceLoadView.faceUI.views.im.IMPullToRefreshListView;
import com.fenlezo.tao800.R;

public class TextCopyPopupWindow extends PopupWindow {
	private Context mContext;
	private CharSequence mContent;
	private TextView mCopyTextView;
	private int width;
	private int height;
	public TextCopyPopupWindow(Context context) {
		super(context);
		this.mContext = context;
		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		initView();
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		update();
	}

	private void initView() {
		mCopyTextView = new TextView(mContext);
		mCopyTextView.setText("复制");
		mCopyTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		mCopyTextView.setTextColor(Color.WHITE);
		mCopyTextView.setBackgroundResource(R.drawable.bg_copy_tip);
		mCopyTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    copyText();
				dismiss();
				Toast.makeText(mContext,"已复制", Toast.LENGTH_SHORT).show();
			}
		});
		
		// The background drawable is decoded from its raw resource only to read its pixel size,
		// which becomes the popup's width and height; a 60 px tall image, for example, gives a top
		// padding of 60/5 = 12 px.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream is = mContext.getResources().openRawResource(R.drawable.bg_copy_tip);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {
			}
		}
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		int paddingTop = bitmap.getHeight()/5;
		mCopyTextView.setPadding(0, paddingTop, 0, 0);

		setContentView(mCopyTextView);
	}

	private void copyText() {
		// 复制文本
	    if(android.os.Build.VERSION.SDK_INT >= 11){
	        // Gets a handle to the clipboard service.
	        ClipboardManager  mClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
	        ClipData  clip = ClipData.newPlainText("simple text",mContent);
	        mClipboard.setPrimaryClip(clip);
	    }else{  
	        android.text.ClipboardManager mClipboard;  
	         mClipboard = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);  
	         mClipboard.setText(mContent);  
	    }
	}

	public void show(View anchor, float[] point, CharSequence content) {
		mContent = content;
		// If the popup is already showing, only the text to copy is replaced and the position
		// stays as it was.
		if (!isShowing()) {
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);

			int x = location[0];
			// By default the popup is left-aligned with the anchor and raised by 44/60 of its own
			// height, e.g. a 60 px tall popup sits 44 px above the anchor's top.
			int y = location[1] - height *44/60; // 弹出窗口 Y 的偏移值
			
			// 查找外层的 IMPullToRefreshListView，用于限制复制按钮的位置
			int[] parLocation = null;
			IMPullToRefreshListView lv = null;
			ViewParent vpt = anchor.getParent();
			// Checks the anchor's parent and up to four more ancestors, stopping early at the list
			// or at the top of the hierarchy.
			for (int i = 1; i < 6; i++) {
				if (vpt instanceof IMPullToRefreshListView) {
					lv = (IMPullToRefreshListView) vpt;
					parLocation = new int[2];
					lv.getLocationOnScreen(parLocation);
					break;
				} else if (vpt == null) {
					break;
				}
				vpt = vpt.getParent();
			}
			
			if (point != null && point.length > 1) {
				// Example with the anchor at x 100, 300 px wide, and an 80 px popup: a touch at
				// 200 centres the popup at 160; a touch at 380 passes the limit 360, so the popup
				// is right-aligned at 320; a touch at 120 is too near the left edge and x stays
				// 100.
				if (point[0] - location[0] > width / 2 && point[0] < location[0] + anchor.getWidth() - width / 2) {
					x = (int) point[0] - width / 2;
				} else if (point[0] >= location[0] + anchor.getWidth() - width / 2) {
					x = location[0] + anchor.getWidth() - width;
				}
				
				// When the anchor is at least as tall as the list, the popup goes one popup height
				// above the touch point instead; if that lands above the list's top, it is moved
				// to 5 px below that top.
				if (lv != null && anchor.getHeight() >= lv.getMeasuredHeight()) {
					y = (int) point[1] - height;
					if (y < parLocation[1]) {
					    y = parLocation[1] + 5;
					}
				}
			}
			showAtLocation(anchor, Gravity.NO_GRAVITY, x , y);
		}
	}
}
