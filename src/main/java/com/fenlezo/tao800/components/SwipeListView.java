package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe list of the legacy screens (rows swipe left to reveal their right view), with the
 * listener names those screens use.
 */
public class SwipeListView extends com.fenlezo.zhe800.common.share.components.SwipeListView {

	public interface ShowItemRightLinstener {
		boolean isRightSlideable(int position);
	}

	public interface OnMoveTouchListener {
		void onMoveUp();

		void onMoveDown();
	}

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShowItemRightLinstener(final ShowItemRightLinstener listener) {
		setShowItemRightLinstener(listener == null ? null : new ShowItemRightListener() {
			@Override
			public boolean showItemRight(int position) {
				return listener.isRightSlideable(position);
			}
		});
	}

	public void setOnMoveTouchListener(final OnMoveTouchListener listener) {
		setOnMoveTouchListener(listener == null ? null : new b() {
			@Override
			public void onMoveUp() {
				listener.onMoveUp();
			}

			@Override
			public void onMoveDown() {
				listener.onMoveDown();
			}
		});
	}

	/** Slides the open row back. */
	public void hideRightView() {
		closeOpenedItem();
	}
}
