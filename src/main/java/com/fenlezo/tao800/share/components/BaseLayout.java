/*
 * Builds a screen container that stacks a shared title/search bar, the caller's content view and a
 * load-status overlay, then gives callers direct handles to the title widgets. The constructors
 * run initLayout, which inflates the pieces and looks up every widget by id; later calls only
 * change the visibility, text, images and clickability of those looked-up views. The
 * setButtonTypeAndInfo overloads set up the title bar from drawable ids, with -1 and -2 used as
 * markers. setLoadStats takes an integer status code and decides which overlay panel shows and
 * whether pull refresh is allowed. The loading panel shows a random tip from a string array, and
 * setOnLoadErrorListener routes taps on the failure and empty panels to one retry callback.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.ToastUtil;

public class BaseLayout extends RelativeLayout {

	/**
	 * Kept so that setLoadStats can show toasts for the parse and server error codes.
	 */
	private Context context;
	public View titleBar;
	public View searchBar;
	/** <code> title </code> 栏右边的按钮 */
	public ImageView titleRightImage;
	/** <code> title </code> 栏左边的按钮 */
	public ImageView titleLeftImage;
	/** <code> title </code> 标题左边的信息图标 */
	public ImageView titleInfoImage;
	/** <code> title </code> 栏左边的按钮文字 */
	public TextView titleLeftText;
	/** <code> title </code> 栏右边的按钮文字 */
	public TextView titleRightText;
	/** <code> title </code> 栏右边两个文字的按钮 */
	public TextView titleRightSecondText;
	/** <code> title </code> 栏中间的文字 */
	public TextView titleText;
	/** <code> search-bar </code> 栏中的文字 */
	public TextView searchText;
	/** 提示信息显示 */
	public TextView brandTipText;
	/** 空数据状态下提示 */
	public TextView noDataText;
	public TextView searchEditText;
	/** 关闭提示信息 */
	public ImageView statsCancelImage;
	/** 空数据图片 */
	public ImageView noDataImage;
	public ImageView loadFailureImage;
	/** 加载失败布局 */
	public RelativeLayout loadFailureLayout;
	/** 没有数据布局 */
	public RelativeLayout noDataLayout;
	/** 部分加载失败布局 */
	public RelativeLayout partFailureLayout;
	/** 刷新中 */
	public LinearLayout refreshSessionLayout;
	/** 提示信息布局 */
	public RelativeLayout loadLayout;
	/** 最左的布局 */
	public RelativeLayout titleLeftLayout;
	/** 最右的布局 */
	public RelativeLayout titleRightLayout;
	/** title的布局 */
	public RelativeLayout titleLayout;
	/** 搜索按钮 */
	public RelativeLayout searchLayout;

	/**
	 * Shown and made clickable only by the overload that takes isVisible, when isVisible is true.
	 */
	public RelativeLayout titleLeftExitLayout;
	private ImageView titleLeftExitImage;
	/**
	 * Switched on and off only through setLoadingVisible.
	 */
	private LoadingView loadingView;

	/** 当前的状态 */
	private int status = 0;
	private String defaultSearchHint = "寻找商品";
	/**
	 * Filled again from R.array.brand_tips each time setBrandTip picks a new tip.
	 */
	public String[] brandTips;
	/**
	 * Written by most setLoadStats cases and read by PAGE_REFRESH_HASDATA, so that case depends on
	 * the code passed before it.
	 */
	public boolean pullRefreshEnabled = true;

	/**
	 * 是不是变化提示信息栏
	 */
	private boolean changeTipEnabled = true;
	/**
	 * 使用的提示信息的索引
	 */
	private int brandTipIndex = -1;

	/**
	 * Codes accepted by setLoadStats. The values are not contiguous, and any code not listed here,
	 * such as 0, falls to the default branch. NORMAL and LOADED lead to the same panel states.
	 */
	private interface STAUTE {
		/** 无网络 */
		public static final int NO_NET = 2;
		/** 网络请求失败 */
		public static final int NET_ERROR = 7;
		/** json数据 解析失败 */
		public static final int PARSE_ERROR = 5;
		/** 服务异常，服务端数据性的错误 */
		public static final int SERVER_ERROR = 9;
		/** 服务异常，只提示 */
		public static final int SERVER_ERROR_TOAST = 10;
		/** 部分加载失败 */
		public static final int PAGE_LOAD = 3;
		/** 没数据显示 */
		public static final int NO_DATA = 4;
		/** 正常显示 */
		public static final int NORMAL = 8;
		/** 网络请求失败 */
		public static final int NET_FAILURE = 13;
		/** 正常显示 */
		public static final int LOADED = 14;

		/** 加载中 */
		public static final int REFRESH = 1;

		/** 隐藏刷新提示 */
		public static final int PAGE_REFRESH_NODATA = 12;
		/** 显示刷新提示 */
		public static final int PAGE_REFRESH_HASDATA = 11;
		/** 加载中 */
		public static final int FIRST_LOAD = 15;
		/** 第一次加载提示空数据 */
		public static final int FIRST_REFRESH_NODATA = 16;
	}

	/**
	 * Same as passing isBase true, so the shared title bar is inflated above the content.
	 */
	public BaseLayout(Context context, int resID, View customView) {
		super(context);
		this.context = context;
		initLayout(context, resID, customView, true);
	}

	/**
	 * With isBase false, resID is inflated straight into this layout with no shared bar, and
	 * customView is not used.
	 */
	public BaseLayout(Context context, int resID, View customView,
			boolean isBase) {
		super(context);
		this.context = context;
		initLayout(context, resID, customView, isBase);
	}

	/**
	 * The order matters: bar first, then content, then the status overlay, so the overlay is the
	 * last child and draws on top.
	 */
	private void initLayout(Context context, int resID, View customView,
			boolean isInstallBase) {
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// These first params pin the shared bar to the top of this layout.
		RelativeLayout.LayoutParams rl = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		if (isInstallBase) {
			View baseLayoutRoot = factory.inflate(R.layout.base_layout, null);
			rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			addView(baseLayoutRoot, rl);
			// A new params object is needed because the old one is now attached to the bar, and
			// adding the BELOW rule to it would move the bar.
			rl = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			// The content is placed under the view with id layerTitleBar, which the base layout
			// must therefore contain.
			rl.addRule(RelativeLayout.BELOW, R.id.layerTitleBar);
			View customeViewRoot;
			// When customView is given, resID is ignored.
			if (customView == null) {
				customeViewRoot = factory.inflate(resID, null);
			} else {
				customeViewRoot = customView;
			}
			addView(customeViewRoot, rl);
		} else {
			// 直接加载到当前布局中
			factory.inflate(resID, this);
			rl = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
		}
		// The overlay reuses rl. With the shared bar it sits below the title, so the bar stays
		// visible during loading; without it, it fills the whole layout.
		View loadStats = factory.inflate(R.layout.load_data_stats, null);
		addView(loadStats, rl);

		// Lookups come after all inflation so they search the bar, the content and the overlay; an
		// id found in none of them gives null.
		titleBar = findViewById(R.id.base_title_bar);
		searchBar = findViewById(R.id.rlayout_search_base);
		titleRightImage = (ImageView) findViewById(R.id.title_right_iv);
		titleLeftImage = (ImageView) findViewById(R.id.title_left_iv);
		titleInfoImage = (ImageView) findViewById(R.id.title_info_iv);

		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleRightText = (TextView) findViewById(R.id.title_right_tv);
		titleRightSecondText = (TextView) findViewById(R.id.title_right_tv0);
		titleText = (TextView) findViewById(R.id.titleText);
		searchText = (TextView) findViewById(R.id.title_search_tv);

		brandTipText = (TextView) findViewById(R.id.tv_brand_tip);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		searchEditText = (TextView) findViewById(R.id.title_search_et);

		statsCancelImage = (ImageView) findViewById(R.id.img_stats_cancel);
		noDataImage = (ImageView) findViewById(R.id.loaded_no_data);
		loadFailureImage = (ImageView) findViewById(R.id.load_failure_img);
		loadFailureLayout = (RelativeLayout) findViewById(R.id.load_failure);
		noDataLayout = (RelativeLayout) findViewById(R.id.load_no_date);
		partFailureLayout = (RelativeLayout) findViewById(R.id.load_part_failure);
		refreshSessionLayout = (LinearLayout) findViewById(R.id.load_refresh_session);
		loadLayout = (RelativeLayout) findViewById(R.id.rl_load_layout);

		titleLeftLayout = (RelativeLayout) findViewById(R.id.title_left_rl);
		titleRightLayout = (RelativeLayout) findViewById(R.id.title_right_rl);
		titleLayout = (RelativeLayout) findViewById(R.id.title_title);
		searchLayout = (RelativeLayout) findViewById(R.id.title_search_rl);

		titleLeftExitLayout = (RelativeLayout) findViewById(R.id.title_left_exit);
		titleLeftExitImage = (ImageView) findViewById(R.id.title_left_exit_iv);

		// 0 matches no STAUTE case, so the default branch hides every overlay panel and turns pull
		// refresh back on.
		statsCancelImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setLoadStats(0);
			}
		});

		// The empty listener makes the overlay consume taps, so the content underneath gets no
		// clicks while it shows.
		loadLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) { // 屏蔽点击事件
			}
		});
		loadingView = (LoadingView) findViewById(R.id.loading_view);
	}

	/**
	 * 设置是不是变化提示信息
	 */
	public void setChangeTipText(boolean flag) {
		this.changeTipEnabled = flag;
	}

	public void setTitleBackGroundColorResource(int color) {
		// The value goes to setBackgroundColor, so it must be a packed color value and not a
		// resource id.
		titleBar.setBackgroundColor(color);
	}

	/**
	 * 设置顶部按钮的信息
	 * 
	 * @param leftImg
	 *            左上角的按钮
	 * @param rightImg
	 *            右上角的按钮
	 * 
	 */
	public void setButtonTypeAndInfo(final int leftImg, String title,
			final int rightImg) {
		// The reset runs first so a second call does not keep buttons from the first.
		// titleRightImage and titleInfoImage are not cleared here.
		this.titleLeftText.setVisibility(View.INVISIBLE);
		this.titleRightText.setVisibility(View.INVISIBLE);
		this.titleRightSecondText.setVisibility(View.GONE);
		this.titleText.setVisibility(View.INVISIBLE);
		this.titleLeftLayout.setClickable(false);
		this.titleRightLayout.setClickable(false);
		this.searchLayout.setClickable(false);

		// setTitle makes titleText visible again right after it was hidden above.
		setTitle(title);
		// 设置左上角按钮
		if (leftImg != -1) {
			// -1 leaves the left side off. -2 shows an empty left text area. Any other value is a
			// drawable shown in titleInfoImage next to the title, and in that case titleLayout is
			// made clickable, not the left layout.
			if (leftImg == -2) {
				this.titleLeftText.setText("");
				this.titleLeftLayout.setVisibility(View.VISIBLE);
				this.titleLeftText.setVisibility(View.VISIBLE);
				this.titleLeftLayout.setClickable(true);
			} else {
				titleInfoImage.setVisibility(View.VISIBLE);
				titleInfoImage.setImageResource(leftImg);
				titleLayout.setClickable(true);
			}

		}

		// 设置右上角按钮
		if (rightImg != -1) {
			// -2 shows two fixed labels at size 13 in place of an icon. Any other value is set as
			// the right image. The right layout becomes clickable in both cases.
			if (rightImg == -2) {
				this.titleRightSecondText.setVisibility(View.VISIBLE);
				this.titleRightText.setVisibility(View.VISIBLE);
				this.titleRightSecondText.setText("签到");
				this.titleRightText.setText("赚积分");
				this.titleRightSecondText.setTextSize(13);
				this.titleRightText.setTextSize(13);

			} else {
				this.titleRightImage.setImageResource(rightImg);
			}

			this.titleRightLayout.setClickable(true);
		}
	}

	/**
	 * Same title setup as the three-argument overload, plus the exit button.
	 */
	public void setButtonTypeAndInfo(final int leftImg, boolean isVisible,
			String title, final int rightImg) {
		this.titleLeftText.setVisibility(View.INVISIBLE);
		this.titleRightText.setVisibility(View.INVISIBLE);
		this.titleRightSecondText.setVisibility(View.GONE);
		this.titleText.setVisibility(View.INVISIBLE);
		this.titleLeftLayout.setClickable(false);
		this.titleRightLayout.setClickable(false);
		this.searchLayout.setClickable(false);

		setTitle(title);
		// 设置左上角按钮
		if (leftImg != -1) {
			if (leftImg == -2) {
				this.titleLeftText.setText("");
				this.titleLeftLayout.setVisibility(View.VISIBLE);
				this.titleLeftText.setVisibility(View.VISIBLE);
				this.titleLeftLayout.setClickable(true);
			} else {
				titleInfoImage.setVisibility(View.VISIBLE);
				titleInfoImage.setImageResource(leftImg);
				titleLayout.setClickable(true);
			}

		}

		// 设置右上角按钮
		if (rightImg != -1) {
			if (rightImg == -2) {
				this.titleRightSecondText.setVisibility(View.VISIBLE);
				this.titleRightText.setVisibility(View.VISIBLE);
				this.titleRightSecondText.setText("签到");
				this.titleRightText.setText("赚积分");
				this.titleRightSecondText.setTextSize(13);
				this.titleRightText.setTextSize(13);

			} else {
				this.titleRightImage.setImageResource(rightImg);
			}

			this.titleRightLayout.setClickable(true);
		}
		// The search area is made invisible in both branches.
		if (isVisible) {
			this.titleLeftExitLayout.setVisibility(View.VISIBLE);
			this.titleLeftExitLayout.setClickable(true);
			this.titleLeftExitImage.setImageResource(R.drawable.titlebar_exit);
			searchLayout.setVisibility(View.INVISIBLE);
		} else {
			this.titleLeftExitLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.INVISIBLE);
		}
	}

	public void setButtonTypeAndInfo(final int leftImg, String title,
			final int rightImg, String leftText, String rightText) {
		// The delegate runs first, so a non-empty leftText or rightText replaces whatever it set;
		// for example, leftImg -2 with leftText gives a clickable left text showing that label.
		setButtonTypeAndInfo(leftImg, title, rightImg);

		if (!TextUtils.isEmpty(leftText)) {
			this.titleLeftText.setText(leftText);
			this.titleLeftText.setVisibility(View.VISIBLE);
			this.titleLeftLayout.setClickable(true);
		}

		if (!TextUtils.isEmpty(rightText)) {
			this.titleRightText.setText(rightText);
			this.titleRightText.setVisibility(View.VISIBLE);
			this.titleRightLayout.setClickable(true);
		}
	}

	/**
	 * 设置顶部按钮的信息
	 * 
	 * @param leftImg
	 *            左上角的按钮
	 * @param rightImg
	 *            右上角的按钮
	 * @param searchImg
	 *            搜索
	 */
	public void setButtonTypeAndInfo(final int leftImg, String title,
			final int rightImg, final int searchImg) {

		// Unlike the overloads above, this one puts the drawables in as backgrounds of the text
		// views and leaves titleRightSecondText alone.
		this.titleLeftText.setVisibility(View.INVISIBLE);
		this.titleRightText.setVisibility(View.INVISIBLE);
		this.titleText.setVisibility(View.INVISIBLE);
		this.searchText.setVisibility(View.INVISIBLE);
		this.titleLeftLayout.setClickable(false);
		this.titleRightLayout.setClickable(false);
		this.searchLayout.setClickable(false);
		setTitle(title);
		// 设置左上角按钮
		if (leftImg != -1) {
			// The text is cleared so that only the background drawable shows.
			this.titleLeftText.setText("");
			this.titleLeftText.setBackgroundResource(leftImg);
			this.titleLeftText.setVisibility(View.VISIBLE);
			this.titleLeftLayout.setClickable(true);
		}

		// 设置右上角按钮
		if (rightImg != -1) {
			this.titleRightText.setText("");
			this.titleRightText.setBackgroundResource(rightImg);
			this.titleRightText.setVisibility(View.VISIBLE);
			this.titleRightLayout.setClickable(true);
		}

		// 设置搜索按钮
		if (searchImg != -1) {
			// -1 keeps the search button hidden and not clickable.
			this.searchText.setText("");
			this.searchText.setBackgroundResource(searchImg);
			this.searchText.setVisibility(View.VISIBLE);
			this.searchLayout.setClickable(true);

		}

	}

	public void setButtonTypeAndInfo(final int leftImg, String title,
			final int rightImg, String leftText, String rightText,
			final int searchImg) {
		// Any non-empty text is written over the text the delegate cleared, on top of the
		// background drawable it set.
		setButtonTypeAndInfo(leftImg, title, rightImg, searchImg);

		if (!TextUtils.isEmpty(leftText)) {
			this.titleLeftText.setText(leftText);
			this.titleLeftText.setVisibility(View.VISIBLE);
			this.titleLeftLayout.setClickable(true);
		}

		if (!TextUtils.isEmpty(rightText)) {
			this.titleRightText.setText(rightText);
			this.titleRightText.setVisibility(View.VISIBLE);
			this.titleRightLayout.setClickable(true);
		}
	}

	/**
	 * The code is stored before the switch, so getCurrentStatus returns it even when it is
	 * unknown. Most cases set pullRefreshEnabled and the visibility of the overlay, the spinner
	 * and the empty, failure and partial-failure panels together.
	 */
	public void setLoadStats(int stats) {

		this.status = stats;
		LogUtil.d("zp9 setLoadStats" + stats);
		switch (stats) {
		case STAUTE.NO_DATA:
			pullRefreshEnabled = false;
			loadLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			noDataLayout.setVisibility(View.VISIBLE);
			loadFailureLayout.setVisibility(View.GONE);
			partFailureLayout.setVisibility(View.GONE);
			break;
		case STAUTE.PAGE_LOAD:
			pullRefreshEnabled = true;
			loadLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			noDataLayout.setVisibility(View.GONE);
			loadFailureLayout.setVisibility(View.GONE);
			partFailureLayout.setVisibility(View.VISIBLE);
			break;
		case STAUTE.FIRST_LOAD:
			pullRefreshEnabled = false;
			loadLayout.setVisibility(View.VISIBLE);
			setLoadingVisible(true);
			noDataLayout.setVisibility(View.GONE);
			loadFailureLayout.setVisibility(View.GONE);
			partFailureLayout.setVisibility(View.GONE);
			// FIRST_LOAD and REFRESH behave the same: the overlay shows a spinner and a new tip,
			// and pull refresh is blocked.
			setBrandTip();
			break;
		case STAUTE.NORMAL:
			pullRefreshEnabled = true;
			loadLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			noDataLayout.setVisibility(View.GONE);
			loadFailureLayout.setVisibility(View.GONE);
			partFailureLayout.setVisibility(View.GONE);
			break;
		case STAUTE.LOADED:
			pullRefreshEnabled = true;
			loadLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			noDataLayout.setVisibility(View.GONE);
			loadFailureLayout.setVisibility(View.GONE);
			partFailureLayout.setVisibility(View.GONE);
			break;
		case STAUTE.REFRESH:
			pullRefreshEnabled = false;
			loadLayout.setVisibility(View.VISIBLE);
			setLoadingVisible(true);
			noDataLayout.setVisibility(View.GONE);
			loadFailureLayout.setVisibility(View.GONE);
			partFailureLayout.setVisibility(View.GONE);
			setBrandTip();
			break;

		// Only the refresh session layout changes here; every other panel and pullRefreshEnabled
		// keep their earlier state.
		case STAUTE.PAGE_REFRESH_NODATA:
			refreshSessionLayout.setVisibility(View.GONE);
			break;
		case STAUTE.FIRST_REFRESH_NODATA:
			pullRefreshEnabled = false;
			loadLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			noDataLayout.setVisibility(View.VISIBLE);
			// This text and image stay in place after this case, so a later NO_DATA shows them as
			// well.
			noDataText.setText("还没有能参与的活动哦~");
			noDataText.setVisibility(View.VISIBLE);
			noDataImage
					.setImageResource(R.drawable.integral_screen_null_data);
			loadFailureLayout.setVisibility(View.GONE);
			partFailureLayout.setVisibility(View.GONE);
			break;
		case STAUTE.PAGE_REFRESH_HASDATA:
			LogUtil.d("zp9 isPullRefresh=" + pullRefreshEnabled);
			// For example, after REFRESH the flag is false and nothing appears, while after NORMAL
			// it is true and the layout shows.
			if (pullRefreshEnabled) {
				refreshSessionLayout.setVisibility(View.VISIBLE);
			}
			break;
		case STAUTE.NO_NET:
			pullRefreshEnabled = false;
			loadLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			noDataLayout.setVisibility(View.GONE);
			loadFailureLayout.setVisibility(View.VISIBLE);
			partFailureLayout.setVisibility(View.GONE);
			// NO_NET, NET_ERROR, NET_FAILURE and SERVER_ERROR all show the failure panel and
			// differ only in its image; NET_ERROR and NET_FAILURE are the same.
			loadFailureImage.setImageResource(R.drawable.app_net_no);
			break;

		case STAUTE.NET_ERROR:
			pullRefreshEnabled = false;
			loadLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			noDataLayout.setVisibility(View.GONE);
			loadFailureLayout.setVisibility(View.VISIBLE);
			partFailureLayout.setVisibility(View.GONE);
			loadFailureImage.setImageResource(R.drawable.app_net_error);
			break;

		case STAUTE.NET_FAILURE:
			pullRefreshEnabled = false;
			loadLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			noDataLayout.setVisibility(View.GONE);
			loadFailureLayout.setVisibility(View.VISIBLE);
			partFailureLayout.setVisibility(View.GONE);
			loadFailureImage.setImageResource(R.drawable.app_net_error);
			break;

		case STAUTE.PARSE_ERROR:
			pullRefreshEnabled = false;
			loadLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			noDataLayout.setVisibility(View.GONE);
			loadFailureLayout.setVisibility(View.GONE);
			partFailureLayout.setVisibility(View.GONE);
			// Every panel is hidden and only a toast reports the error, so the content stays in
			// view.
			ToastUtil.show(context, R.string.label_data_error);

			break;

		case STAUTE.SERVER_ERROR:
			pullRefreshEnabled = false;
			loadLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			noDataLayout.setVisibility(View.GONE);
			loadFailureLayout.setVisibility(View.VISIBLE);
			partFailureLayout.setVisibility(View.GONE);
			loadFailureImage.setImageResource(R.drawable.app_server_error);
			break;

		case STAUTE.SERVER_ERROR_TOAST:
			// Unlike SERVER_ERROR, this case only shows a toast and keeps pull refresh on.
			pullRefreshEnabled = true;
			loadLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			noDataLayout.setVisibility(View.GONE);
			loadFailureLayout.setVisibility(View.GONE);
			partFailureLayout.setVisibility(View.GONE);
			ToastUtil.show(context, R.string.label_server_error);
			break;

		default:
			// Reached for 0, for the cancel tap and for any code not listed in STAUTE.
			pullRefreshEnabled = true;
			loadLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			noDataLayout.setVisibility(View.GONE);
			loadFailureLayout.setVisibility(View.GONE);
			partFailureLayout.setVisibility(View.GONE);
			break;
		}
	}

	public int getCurrentStatus() {
		return status;
	}

	public void setTitle(String text) {
		this.titleText.setVisibility(View.VISIBLE);
		// SPANNABLE means getText returns a Spannable, so callers can add spans to the title
		// later.
		this.titleText
				.setText(text, android.widget.TextView.BufferType.SPANNABLE);
	}

	public void setTitleImage(int resId) {
		titleInfoImage.setVisibility(View.VISIBLE);
		titleInfoImage.setImageResource(resId);
	}

	public ImageView getTitleInfoImage() {
		return titleInfoImage;
	}

	/**
	 * 随机设置获取品牌提示信息
	 */
	public void setBrandTip() {
		// A new tip is picked when none has been chosen yet or changing is on. With changing off,
		// the first tip stays for the life of the view. For example, with 5 tips and a random
		// value of 0.73, the index is (int) 3.65 = 3.
		if (brandTipIndex == -1 || changeTipEnabled) {
			brandTips = getResources().getStringArray(R.array.brand_tips);
			brandTipIndex = (int) (Math.random() * brandTips.length);
			String tip = brandTips[brandTipIndex];

			brandTipText.setText(tip);
		}
	}

	public void setLoadingVisible(boolean visible) {
		loadingView.setLoading(visible);
	}

	public void setMessage(String str) {
		// This writes to the same view as the tips, so the next setBrandTip with changing on
		// replaces the message.
		brandTipText.setText(str);
	}

	/**
	 * These are the same views as loadFailureLayout and noDataLayout. A new call replaces the
	 * listeners set by an earlier one.
	 */
	public void setOnLoadErrorListener(final LoadErrorListener l) {
		findViewById(R.id.load_failure).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						l.onAgainRefresh();
					}
				});

		findViewById(R.id.load_no_date).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						l.onAgainRefresh();
					}
				});
	}

	/**
	 * Called when the user taps the failure panel or the empty-data panel.
	 */
	public interface LoadErrorListener {
		/**
		 * 点击重试事件
		 */
		void onAgainRefresh();
	}

	public View getTitleBar() {
		return titleBar;
	}

	public View getSearchBar() {
		return searchBar;
	}

}
