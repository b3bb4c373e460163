/*
 * Shows either a brand panel or a goods panel, each a MuYingLoadView2 built in onCreateView and
 * placed in the left or right container of one inflated layout. The index of the visible panel,
 * currentKey, follows MuYingMainActivity3.currentView. setOnTop and setBirthday call testCurrent,
 * which on a change swaps the containers' visibility through changeTo, with or without a slide
 * animation. They then forward the call to the panel at that index, and isOnTop also answers from
 * that panel once it exists. onCreate reads the arguments from newInstance before onCreateView
 * builds the panels from them.
 */
package com.fenlezo.tao800.fragments.faceFrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.ViewKeys;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.faceAc.MuYingMainActivity3;
import com.fenlezo.tao800.components.MuYingLoadView2;

public class FragmentForShowBrand3 extends FaceBaseFragment {

	/**
	 * Indexed by Brand (0) and Goods (1) and filled by setHalfView, so both entries stay null
	 * until onCreateView runs.
	 */
	private MuYingLoadView2[] views = new MuYingLoadView2[2];

	/**
	 * Starts at 0 (Brand); any value copied from currentView must be 0 or 1 because it indexes
	 * views.
	 */
	private int currentKey;

	public static final int Brand = 0;

	public static final int Goods = 1;

	private View mainView;

	/** 左侧刷新的view */
	private View main_left_view;

	/** 右侧刷新的view */
	private View main_right_view;

	private int position;

	private String oldbirthday;

	public String urlKey;


	/**
	 * The callback goes into a static field, not the Bundle, so every instance shares it and
	 * panels built later get the callback from the latest call.
	 */
	public static FragmentForShowBrand3 newInstance(String urlKey, int position, String mBirthDay,
			FaceCommCallBack mFaceCommCallBack) {

		FragmentForShowBrand3 frag = new FragmentForShowBrand3();
		Bundle b = new Bundle();

		b.putString("urlKey", urlKey);

		b.putInt("position", position);
		FragmentForShowBrand3.mFaceCommCallBack = mFaceCommCallBack;
		b.putString("oldbirthday", mBirthDay);
		frag.setArguments(b);
		return frag;
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);

		Bundle bundle = getArguments();

		if (bundle != null) {
			urlKey = bundle.getString("urlKey");

			position = bundle.getInt("position");

			oldbirthday = bundle.getString("oldbirthday");

		}

		// Missing arguments become empty strings, so setHalfView passes the panels empty strings
		// rather than null.
		if (null == oldbirthday) {
			oldbirthday = "";
		}

		if (null == urlKey) {

			urlKey = "";

		}

	}

	@Override
	public int getViewKey() {

		return getFaceContext().getViewKey();
	}

	private static FaceCommCallBack mFaceCommCallBack;

	@Override
	public synchronized void setOnTop(boolean isOnTops) {
		this.isOnTop = isOnTops;
		// Syncing the visible panel first makes the flag below reach the panel that is now
		// current; this switch is never animated.
		if (isOnTop) {
			testCurrent(MuYingMainActivity3.currentView, false);
		}

		if (views[currentKey] != null) {
			views[currentKey].setOnTop(isOnTops);

		}
	}

	/**
	 * 这里，重写设置是否可翻页的方法
	 */
	@Override
	public synchronized boolean isOnTop() {

		// Until the panels exist this falls back to the base class flag.
		return views[currentKey] != null ? views[currentKey].isOnTop()
				: super.isOnTop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept across calls, and detaching it from its old parent lets it be
		// returned again without the ViewGroup rejecting a child that already has a parent.
		if (mainView != null) {

			if (mainView.getParent() != null) {
				((ViewGroup) mainView.getParent()).removeView(mainView);
			}

			return mainView;
		} else {
			mainView = inflater.inflate(R.layout.muying_brand_goods_lin, null);

			main_left_view = mainView.findViewById(R.id.main_left_view);
			main_right_view = mainView.findViewById(R.id.main_right_view);


			setHalfView(Brand, main_left_view);
			setHalfView(Goods, main_right_view);

			return mainView;
		}
	}

	@Override
	public boolean setBelieveFaceBaseFragment() {

		return false;
	}

	private void setHalfView(int key, View mainView_Lin) {

		// Each panel receives the view key, position, birthday and url key as they are at
		// creation; later birthday changes reach it only through setBirthday.
		final MuYingLoadView2 mMuYingLoadView = new MuYingLoadView2(
				getActivity(), key, getViewKey(), position, oldbirthday,
				urlKey, mFaceCommCallBack);

		views[key] = mMuYingLoadView;

		((ViewGroup) mainView_Lin)
				.addView(mMuYingLoadView.getMainView(), ViewKeys.getLinearLayoutP());



	}

	public void setBirthday(String birthDay, boolean ischangeUI) {

		oldbirthday = birthDay;

		// Switching panels before forwarding sends the birthday to the panel matching currentView;
		// if the panels are not built yet, only oldbirthday changes and the miss is logged.
		testCurrent(MuYingMainActivity3.currentView, ischangeUI);

		if (views[currentKey] != null) {

			views[currentKey].setBirthday(birthDay);
		} else {
			Su.log("is null");
		}
	}

	private void testCurrent(int currentTemp, boolean isUI) {

		// Does nothing when the index is unchanged, so repeated calls do not restart the slide.
		// For example, with currentKey 0 and currentView 1, currentKey becomes 1 and the goods
		// container is shown.
		if (currentKey != currentTemp) {

			currentKey = currentTemp;

			changeTo(currentKey, isUI);
		}

	}

	/**
	 * 
	 * @param child
	 *            要显示的孩子的索引
	 */
	private void changeTo(int child, boolean isUI) {

		// Before onCreateView there are no containers, so no visibility is changed.
		if (null == main_right_view || null == main_left_view) {

			return;
		}

		if (child == Brand) {

			if (!isUI) {

				main_right_view.setVisibility(View.GONE);

				main_left_view.setVisibility(View.VISIBLE);

			} else {
				Animation push_right_in = AnimationUtils.loadAnimation(
						getActivity(), R.anim.push_right_in);

				Animation push_right_out = AnimationUtils.loadAnimation(
						getActivity(), R.anim.push_right_out);

				main_left_view.startAnimation(push_right_in);

				main_right_view.startAnimation(push_right_out);
				// Visibility is applied only when the outgoing slide ends, so the leaving
				// container is not hidden while it animates.
				push_right_out.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						main_right_view.setVisibility(View.GONE);
						main_left_view.setVisibility(View.VISIBLE);

					}
				});

			}

		} else {
			if (!isUI) {
				main_left_view.setVisibility(View.GONE);
				main_right_view.setVisibility(View.VISIBLE);

			} else {
				Animation push_right_in = AnimationUtils.loadAnimation(
						getActivity(), R.anim.push_left_in);

				Animation push_right_out = AnimationUtils.loadAnimation(
						getActivity(), R.anim.push_left_out);
				main_left_view.startAnimation(push_right_out);
				main_right_view.startAnimation(push_right_in);
				push_right_out.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						main_left_view.setVisibility(View.GONE);
						main_right_view.setVisibility(View.VISIBLE);

					}
				});
			}

		}

	}

}
