/*
 * Loads banners from the network and shows them as a self-rotating pager, staying GONE until a
 * non-empty list arrives. loadData starts a worker thread that runs trueLoad, which fetches and
 * parses the list and posts the UI work to mScheduleHandler. That work builds the pages in
 * initRoTationViews, calls the optional load callback and clears isLoadData. setPageAdapter wires
 * the pager and starts rotation, a chain of playRun posts on the same handler controlled by
 * isPlay. The request URL depends on mSourceFrom, which only the three-argument constructor sets.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.BannerAdapter;
import com.fenlezo.tao800.share.components.pageindicator.CirclePageIndicator;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.listener.BannerOnClickListener;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

public class BannerViewForM4 extends LinearLayout implements
		CustomViewPager.OnSingleTouchListener
{
	// ============依赖信息
	// UI信息
	private ImageView mEmptyBannerIv;
	private CirclePageIndicator mPageIndicator;
	private CustomViewPager mViewPager;
	// 数据信息
	private BannerAdapter mBannerAdater;
	private Handler mScheduleHandler;
	private ArrayList<Banner> bannerList;
	private String url_name;
	private boolean isLoadData;
	private boolean isPlay;

	private int mSourceFrom;
	private String mAnalsKey;
	// 运行时间
	private static final int DEFAULT_SWITCH_INTERVAL = 5000;
	private int mCurrentIndex;

	/**
	 * Runs on the handler's thread after a successful load has rebuilt the pages, so it should be
	 * set before loadData is called.
	 */
	private Runnable mLoadCallBack;
	// 对外提供的接口函数
	public void setLoadRun(Runnable mLoadCallBack)
	{
		this.mLoadCallBack = mLoadCallBack;
	}

	public BannerViewForM4(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public BannerViewForM4(Context context)
	{
		super(context);
		init();
	}
	
	public BannerViewForM4(Context context, String url_name, String analsKey,
			int mSourceFrom)
	{
		super(context);
		this.url_name = url_name;
		this.mAnalsKey = analsKey;
		this.mSourceFrom = mSourceFrom;
		init();
	}
	private void init()
	{
		// The view and its ad container start GONE and become visible only when banners are shown.
		this.setVisibility(GONE);
		LayoutInflater.from(getContext()).inflate(R.layout.layer_rotation_view,
				this);
		this.findViewById(R.id.rlayout_total_advertisement).setVisibility(
				GONE);
		this.mEmptyBannerIv = (ImageView) this
				.findViewById(R.id.iv_empty_banner);
		this.mViewPager = (CustomViewPager) this
				.findViewById(R.id.vp_ad_view_pager);
		this.mPageIndicator = (CirclePageIndicator) this
				.findViewById(R.id.idc_ad_indicator);
		// The handler binds to the looper of the thread that builds the view. trueLoad and the
		// rotation both post to it, so all view changes happen there.
		this.mScheduleHandler = new Handler();
	}

	/**
	 * 显示banner的View
	 * 
	 */
	public void initRoTationViews(final List<Banner> imgUrls)
	{

		// Does nothing for an empty list, leaving the view as it was.
		if (!Tao800Util.isEmpty(imgUrls))
		{
			List<View> mViews = new ArrayList<View>(imgUrls.size());
			if (imgUrls.size() == 1)
			{
				this.mPageIndicator.setNeedCircle(false);
			} else
			{
				this.mPageIndicator.setNeedCircle(true);
			}
			for (Banner banner : imgUrls)
			{
				ImageView view = new ImageView(getContext());
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				view.setBackgroundResource(R.drawable.img_default_banner);
				mViews.add(view);
				// The context is cast to Activity, so the view must be built from an activity
				// context. Each page shows a placeholder image until the loader fills in
				// imgLittleUrl.
				view.setOnClickListener(new BannerOnClickListener(
						(Activity) getContext(), banner, mAnalsKey,
						mSourceFrom));
				view.setImageResource(R.drawable.img_default_banner);
				Image13lLoader.getInstance().loadImage(banner.imgLittleUrl,
						view);
			}
			mBannerAdater = new BannerAdapter(mViews);
			setPageAdapter(mBannerAdater);
			this.setVisibility(VISIBLE);
			this.findViewById(R.id.rlayout_total_advertisement).setVisibility(
					View.VISIBLE);
		}

	}

	void trueLoad()
	{
		try
		{
			String result = "";
			// trueLoad runs on the worker thread, so the blocking request is made here and only
			// the UI work is posted.
			result = NetworkWorker.getInstance().getSync(getLoadUrl());
			if (!TextUtils.isEmpty(result))
			{
				this.bannerList = (ArrayList<Banner>) (ModelParser
						.parseAsJSONArray(result, 108));
				if (!Tao800Util.isEmpty(this.bannerList))
				{
					LogUtil.d("--------------bannerlist---------");
					mScheduleHandler.post(new Runnable()
					{
						public void run()
						{
							mEmptyBannerIv.setVisibility(View.GONE);
							setVisibility(VISIBLE);
							initRoTationViews(bannerList);
							if (mLoadCallBack != null)
							{
								mLoadCallBack.run();
							}
							isLoadData = false;
						}
					});
					// Returning here leaves isLoadData set until the posted Runnable has rebuilt
					// the pages.
					return;
				}
			}
			isLoadData = false;

		} catch (Exception ex)
		{
			LogUtil.e(ex);
			isLoadData = false;
		}
	}

	public void loadData()
	{

		// isLoadData keeps a second load from starting. It is cleared after a non-empty list is
		// shown, when no banners come back, or when loading throws.
		if (!isLoadData)
		{
			isLoadData = true;
			new Thread(new Runnable()
			{
				public void run()
				{
					trueLoad();
				}
			}).start();
		}

	}

	/**
	 * 获取广告栏banner的原始url
	 * 
	 * @return
	 */
	private String getLoadUrl()
	{
		String loadUrl = "";
		ParamBuilder pb = new ParamBuilder();
		pb.append("platform", "android");
		pb.append("channelid", AppConfig.PARTNER_ID);
		pb.append("productkey", "tao800");
		// Without a selected city, the city id falls back to "1".
		pb.append("cityid", Settings.city != null ? Settings.city.id : "1");
		pb.append("url_name", this.url_name);
		pb.append("userType", 1);
		pb.append("userRole", Tao800Util.getUserRole());
		pb.append("image_model", "webp");
		// Source 19 adds student=1 only when the student code is "1"; every other source sends
		// pagetype 7 instead.
		if(this.mSourceFrom == 19)
		{
			// 学生站学生号图片
			if ("1".equals(Tao800Util.getStudentCode() ))
			{
				pb.append("student", "1");
			}
		}else
		{
			pb.append("pagetype", "7");
		}
		// Sources 16 and 17 share HOT_BANNER_URL, and 19 uses BANNER_V2_URL with a fixed
		// banner_types list. Any other source keeps the initial loadUrl.
		if (this.mSourceFrom == 19)
		{
			loadUrl = Tao800API.getNetwork().BANNER_V2_URL;
			pb.append("banner_types", "17,1,10,16,99");
		} else if (this.mSourceFrom == 16)
		{
			loadUrl = Tao800API.getNetwork().HOT_BANNER_URL;
		} else if (this.mSourceFrom == 17)
		{
			loadUrl = Tao800API.getNetwork().HOT_BANNER_URL;
		}
		return Tao800API.parseGetUrl(pb.getParamList(), loadUrl);
	}

	public void setPageAdapter(BannerAdapter adapter)
	{
		// Each new adapter restarts rotation from page 0.
		mCurrentIndex = 0;
		this.mBannerAdater = adapter;
		this.mViewPager.setAdapter(mBannerAdater);
		mViewPager.setCurrentItem(mCurrentIndex, true);
		mViewPager.setOnPageChangeListener(new AdPagerChangeListener());
		mViewPager.setOnSingleTouchListener(this);
		mPageIndicator.setViewPager(mViewPager);
		mPageIndicator.setOnPageChangeListener(new AdPagerChangeListener());
		// startSroll does nothing when isPlay is already set, so a running chain is not doubled.
		startSroll();
	}

	public void setCurrentItem(int item)
	{
		if (mViewPager != null)
			mViewPager.setCurrentItem(item, true);
	}

	public void startSroll()
	{
		if (!this.isPlay)
		{
			startCircleView();
		}
	}

	private Runnable playRun;

	public void startCircleView()
	{
		// Rotation needs a visible view, an adapter and more than one page; otherwise nothing is
		// posted and isPlay is left unchanged.
		if (srollAbility())
		{
			// playRun is built once and reused so that stopCircleView can remove the exact
			// Runnable that was posted.
			if (playRun == null)
			{
				playRun = new Runnable()
				{
					public void run()
					{
						if (mViewPager != null)
						{
							// The pre-increment compares the new index. With 3 pages the index
							// becomes 1, 2, then the run that reaches 3 sets it back to 0.
							if ((++mCurrentIndex) == mBannerAdater.getCount())
							{
								mCurrentIndex = 0;
							}
							mViewPager.setCurrentItem(mCurrentIndex, true);
						}
						// The chain reposts itself every DEFAULT_SWITCH_INTERVAL ms only while
						// isPlay is set and the view is shown. Otherwise it clears isPlay, so a
						// later startSroll can begin a new chain.
						if (isPlay && BannerViewForM4.this.isShown())
						{
							mScheduleHandler.postDelayed(playRun,
									DEFAULT_SWITCH_INTERVAL);
						} else
						{
							isPlay = false;
						}
					}
				};
			}
			isPlay = true;
			mScheduleHandler.postDelayed(playRun, DEFAULT_SWITCH_INTERVAL);
		}
	}

	/**
	 * This clears the flag and removes a run already posted, which ends the chain.
	 */
	public void stopCircleView()
	{
		isPlay = false;
		mScheduleHandler.removeCallbacks(playRun);
	}

	@Override
	public void onSingleTouch()
	{
		try
		{
			// callOnClick exists only from API 15, so older systems use performClick. The page's
			// listener is the BannerOnClickListener set in initRoTationViews, and any failure is
			// only logged.
			if (Build.VERSION.SDK_INT < 15)
			{
				mBannerAdater.getItem(mViewPager.getCurrentItem())
						.performClick();
			} else
			{
				mBannerAdater.getItem(mViewPager.getCurrentItem())
						.callOnClick();
			}
		} catch (Exception ex)
		{
			LogUtil.w(ex);
		}
	}

	private boolean srollAbility()
	{

		return getVisibility() == View.VISIBLE && mBannerAdater != null
				&& mBannerAdater.getCount() > 1;
	}

	private final class AdPagerChangeListener implements
			ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			// Keeps the rotation index in step with manual swipes, so the next automatic move
			// continues from the page the user chose.
			mCurrentIndex = position;
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}
	}

}
