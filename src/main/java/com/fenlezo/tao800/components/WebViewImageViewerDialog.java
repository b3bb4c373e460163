/*
 * Shows a list of image URLs as a full-screen, swipeable pager inside a dialog, opening at a given
 * index. The constructor sizes and dims the window, then builds the adapter through
 * initImageViewer before it attaches the page indicator and sets the start page. The adapter's
 * callback closes the dialog. rotateyAnimRun is a separate helper that grows and fades in any view
 * passed to it.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.pageindicator.CirclePageIndicator;
import com.fenlezo.zhe800.reactnative.view.photoview.HackyViewPager;
import com.fenlezo.zhe800.reactnative.view.photoview.ImageViewerAdapter;
import com.fenlezo.zhe800.reactnative.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class WebViewImageViewerDialog  extends Dialog{
	private Context mContext;
	private ImageViewerAdapter imageViewerAdapter;
	private HackyViewPager mViewpager;
	private CirclePageIndicator idc_ad_indicator;

	/**
	 * The context must be an Activity, because its window manager supplies the display size; count
	 * is the index of the image shown first.
	 */
	public WebViewImageViewerDialog(Context context, final ArrayList list, int count) {
		super(context, R.style.common_dialog_style);
		mContext = context;
		setContentView(R.layout.webviewimageview);
		WindowManager windowManager = ((Activity) context).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		    Window dialogWindow = getWindow();
			dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.gravity = Gravity.CENTER;
			lp.dimAmount = 0.2f;
			// Width and height come from the whole display, so the dialog covers the screen while
			// the 0.2 dim shows faintly behind it.
			lp.width = display.getWidth();
			lp.height = display.getHeight();
			getWindow().setAttributes(lp);
			setCanceledOnTouchOutside(true);
			mViewpager = (HackyViewPager) findViewById(R.id.viewpager);
			mViewpager.setOffscreenPageLimit(0);
			idc_ad_indicator = (CirclePageIndicator)findViewById(R.id.idc_ad_indicator);
			initImageViewer(list, count);
			idc_ad_indicator.setViewPager(mViewpager);
			mViewpager.setCurrentItem(count);
			
			// The dot indicator is turned on only for two or more images, so a single image shows
			// no dots.
			if(list != null && list.size() > 1){
				idc_ad_indicator.setNeedCircle(true);
			}else{
				idc_ad_indicator.setNeedCircle(false);
			}
	}
	
	private void initImageViewer(List<String> mUrls, int count) {
		final List<PhotoView> mViews = new ArrayList<PhotoView>(mUrls.size());
		// The adapter gets an empty PhotoView list sized to the URL count, and whenever it fires
		// its callback the dialog is dismissed and false is returned.
		imageViewerAdapter = new ImageViewerAdapter(mViews, mUrls, count, getContext(), new FaceCommCallBack() {
			
			@Override
			public boolean callBack(Object[] args) {
				dismiss();
				return false;
			}
		});
		mViewpager.setAdapter(imageViewerAdapter);
		mViewpager.setOffscreenPageLimit(0);
	}
	
	
	public void rotateyAnimRun(final View view){
	      ObjectAnimator anim = ObjectAnimator.ofFloat(view, "ybj", 0.2f, 1f)
	      .setDuration(200);
	      anim.start();
	      // Each frame writes the current value, which moves from 0.2 to 1 over 200 ms, to alpha
	      // and to both scales, so the view starts at a fifth of its size and opacity and ends at
	      // full.
	      anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (Float) animation.getAnimatedValue();
					ViewHelper.setAlpha(view, cVal);
					ViewHelper.setScaleY(view, cVal);  
					ViewHelper.setScaleX(view, cVal);
				}
			});

	}



}
