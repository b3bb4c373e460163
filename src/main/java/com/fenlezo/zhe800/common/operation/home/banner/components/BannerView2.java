/*
 * Shows one banner inside this layout: the constructor inflates the image and title views and
 * installs one reusable BannerClickListener, and bindBanner later points that listener and the
 * views at a given BannerV1. EventBus registration starts in the constructor, is dropped on detach
 * and restored on attach, so configuration events resize the image while the view is attached.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BannerClickListener;
import unnamed.CommonUtils2;
import unnamed.ConfigChangedEvent2;
import unnamed.ImageLoader2;
import unnamed.LayoutRes9;
import unnamed.StringUtil;
import unnamed.ViewIdResources2;

/**
 * 只展示指定数据的banner
 */
public class BannerView2 extends RelativeLayout {

	public ImageView bannerImage;
	public TextView nextTitleView;
	public Context context;
	/**
	 * Created in initViews before any banner is bound, so it starts with a null banner, a null
	 * analsKey and a sourceFrom of 0; bindBanner fills these in.
	 */
	public BannerClickListener clickListener;
	public BannerV1 banner;
	public String analsKey;
	public int sourceFrom;

	public BannerView2(Context context) {
		super(context);
		this.context = context;
		initViews();
		EventBus.getDefault().register(this);
	}

	/**
	 * Unlike initViews, this tolerates a missing image view; height follows width, so a width of
	 * 720 gives (int)(720 * 0.38133332f) = 274.
	 */
	public final void adjustImageHeight() {
		ScreenUtil.setContextDisplay(context);
		if (bannerImage == null) return;
		LayoutParams params = (LayoutParams) bannerImage.getLayoutParams();
		params.width = ScreenUtil.getWidth();
		params.height = (int) (params.width * 0.38133332f);
	}

	public final void initViews() {
		// Inflated with this layout as the root, so the findViewById calls below search the
		// children it adds.
		LayoutInflater.from(context).inflate(LayoutRes9.home_banner_view, this);
		bannerImage = (ImageView) findViewById(ViewIdResources2.iv_banner);
		nextTitleView = (TextView) findViewById(ViewIdResources2.tv_next_title);
		LayoutParams params = (LayoutParams) bannerImage.getLayoutParams();
		params.width = ScreenUtil.getWidth();
		params.height = (int) (params.width * 0.38133332f);
		clickListener = new BannerClickListener(CommonUtils2.getActivity(context), banner, analsKey, sourceFrom);
		bannerImage.setOnClickListener(clickListener);
	}

	/**
	 * analsKey and sourceFrom must be set before this call, because this is where they are copied
	 * into the listener; banner must not be null, since its android_pic is read.
	 */
	public void bindBanner(int index, BannerV1 banner, String title) {
		this.banner = banner;
		clickListener.setBanner(banner);
		clickListener.setAnalsKey(analsKey);
		clickListener.setSourceFrom(sourceFrom);
		ImageLoader2.displayImage(bannerImage, this.banner.android_pic);
		if (!StringUtil.isEmptyString(title)) {
			nextTitleView.setVisibility(VISIBLE);
			nextTitleView.setText(title);
		} else {
			nextTitleView.setVisibility(GONE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConfigurationChanged(ConfigChangedEvent2 event) {
		adjustImageHeight();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		adjustImageHeight();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor has already registered, so this guard prevents a second registration on
		// the first attach.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// While detached, configuration events no longer resize this view.
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	public void setSourceFrom(int sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

	public void setAnalsKey(String analsKey) {
		this.analsKey = analsKey;
	}

}
