/*
 * Shows the group-buy goods of one brand as a paged grid, with a sort bar above it, a countdown
 * header and a footer of recommended brands. The brand comes either from a deep-link query
 * (brand_id) or from an Intent extra that holds a String id, a BrandHotGoods or a Brand.
 * getBrandByHttp fills in the brand details and title, and initContentView builds the list
 * request. Sort taps rewrite the shared param and reload the list, with isLoading blocking
 * overlapping reloads. While the activity is between onResume and onStop, an executor thread runs
 * MyTask every second and posts the countdown to the main-thread handler.
 */
package com.fenlezo.tao800.activities.faceAc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.tao800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceContextWrapImp;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp.AutoLoadContainerView;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.headered.HeaderGridView;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.headered.PullToRefreshHeaderGridView_3;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.brand.BrandDetailRecommend;
import com.fenlezo.tao800.bll.brand.BrandGroupBaseViewPagerFragment;
import com.fenlezo.tao800.components.BrandGroupHeadView2;
import com.fenlezo.tao800.components.BrandSortView;
import com.fenlezo.tao800.components.title.TitleView;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.FaceOneBrandGoods;
import com.fenlezo.tao800.models.facedomain.Brand;
import com.fenlezo.tao800.models.facedomain.BrandHotGoods;
import com.fenlezo.tao800.models.facedomain.StaticProxyAccurateFlag;
import com.fenlezo.tao800.models.facedomain.StaticProxyNullView;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个品牌下面的团购商品列表
 * 
 */
public class OneBrandGroupDetailActivity extends FaceHitBaseActivity_2 implements
		View.OnClickListener {
	
	/**
	 * Message codes for the handler: one hides the countdown header, the other carries the
	 * countdown text.
	 */
	private static final int DAY_OVER_FIFTEEN = 1500;
	private static final int SHOW_COUNTDOWN_TIME = 1501;
	/**
	 * Intent extra key for the source tag, which onCreate reads into the from field.
	 */
	public static String From = "from";
	/**
	 * Built in initContentView and handed to the list's LoadCursorSetting; the sort callback
	 * writes new sort values into this same object before it asks the list to reload from the
	 * start.
	 */
	private FaceHttpParamBuilder param;
	/**
	 * onActivityResult checks for this code; together with RESULT_OK it triggers a new fetch of
	 * the brand and the recommendations.
	 */
	private static final int REQUESTCODE = 100;
	/* 品牌 */
	private Brand mBrand;
	/**
	 * Set only when the screen is opened with a BrandHotGoods; initContentView then sends its id
	 * as include_deal_id.
	 */
	private BrandHotGoods mBrandHotGoods;
	/* 团购 */
	private FaceOneBrandGoods mDeal;
	/* 自动加载数据ui */
	private AutoLoadContainerView mFaceAutoLoadDataView_LinearLay;

	/** 内容view */
	private FrameLayout mContentView;
	/**
	 * Grid inside the pull-to-refresh view; isFirstItemVisible reads its scroll position.
	 */
	private HeaderGridView mHeaderGridView;
	/**
	 * Replaces the default footer once a recommend response has at least eight items.
	 */
	private BrandDetailRecommend mBrandRecommendView;
	private View defaultView;
	private TextView tv_activite;
	/**
	 * tab
	 */
	BrandSortView brandSortView;
	/**
	 * 团购时间界面
	 */
    BrandGroupHeadView2 brandGroupHeadView2;
	/**
	 * Source tag from the Intent; "brandRecommend" turns off the recommend request, and a
	 * non-empty value becomes the list's analysis parameter.
	 */
	String from;

	TitleView mTitleView;
    /** 会场tab */
	BrandGroupBaseViewPagerFragment.TabType mTabType;

	/**
	 * Brand-detail request handler; getBrandByHttp creates it on the first call and reuses it
	 * after that.
	 */
	FaceUIHanderCallBack mFaceUIHanderCallBack;
	/**
	 * Recommend request handler; getBrandRecommendByHttp builds a new one on every call that is
	 * not blocked by its guard.
	 */
	FaceUIHanderCallBack mFaceUIHanderCallBack2;
	/**
	 * Set to true when the sort callback accepts a request, and set back to false by the list's
	 * no-data and first-page callbacks; while it is true, further sort taps return false.
	 */
	private boolean isLoading = false;
	/**
	 * Countdown period in milliseconds, also used as the delay before the first tick.
	 */
	private int TIME = 1000;
	private ScheduledExecutorService mScheduleService;
	/**
	 * Comes from the isBrandForeast extra; when it is false, the header gets setBrandHotText.
	 */
	private boolean isFromBrandForeast = false;
	/** 会场的名字 */
	private String title = "";
	private String discount_rule = "";
	/**
	 * Set by initSchema so that finish() opens MainActivity before this screen closes.
	 */
	private boolean isFromScheme = false;
	/**
	 * Set by initSchema when the link has client_login=1 and Session2 reports no login.
	 */
	private boolean isNeedLogin = false;
	private boolean isHasBrandId = false;
	/**
	 * Decides whether recommendations are requested and which page name is reported.
	 */
	private boolean isFromBrandRecommend ;
    /**
     * Guard against a second recommend request; set when a request is sent and reset by the error
     * callback.
     */
    boolean isLoadingData;
    private List<BrandRecommendItem> mBrandRecommendList = new ArrayList<BrandRecommendItem>();

	/**
	 * Guard against a second brand-detail request; set when a request is sent and reset by the
	 * error callback.
	 */
	boolean isGetting;

	/**
	 * Current sort value; it starts as "default" and is the last part of every page id.
	 */
	String parValue = "default";
    /**
     * BrandSortView calls this with t = {param key, sort value}.
     */
    private FaceCommCallBack mFaceCommCallBack = new FaceCommCallBack() {
		@Override
		public boolean callBack(Object[] t) {
			if (!isLoading) {
				isLoading=true;
				// The list and its param may not exist yet, and param.put below needs them.
				if(mFaceAutoLoadDataView_LinearLay==null){
					initContentView();
				}
				Object[] oos = (Object[]) t;
				String parKey = (String) oos[0];
				parValue = (String) oos[1];
				if(isFromBrandRecommend){
					setPageId("bdlst_"+mBrand.id+"_"+parValue);
				}else{
					setPageId("bdlst_"+mBrand.id+"_"+parValue);
				}
				// "default" is sent as an empty value, so ("k", " default ") becomes k="" after
				// trim; any other value is sent as it is.
				if (parValue.trim().equals("default")) {
					param.put(parKey, "");
				} else {
					param.put(parKey, parValue);
				}
				// Clears the grid and loads the first page again, using the updated param.
				if (mFaceAutoLoadDataView_LinearLay != null) {
					mFaceAutoLoadDataView_LinearLay
							.reLoadFromStartClearDataToShowLoading();
				}
				return true;
			} else {
				return false;
			}

		}

	};

	/**
	 * Created on the main thread during construction, so messages posted from the executor thread
	 * in calculateTime are handled on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DAY_OVER_FIFTEEN:
				brandGroupHeadView2.getMainView().setVisibility(View.GONE);
				break;
			case SHOW_COUNTDOWN_TIME:
				// msg.obj is one comma-joined string; each part becomes one element of the array
				// passed to setTime.
				brandGroupHeadView2.setTime(((String) msg.obj).split(","));
				break;
			}
		}
	};

	/**
	 * Runs on the scheduled executor's thread. With scheduleAtFixedRate, an uncaught exception
	 * would stop later runs, so catching it keeps the countdown ticking.
	 */
	private final class MyTask implements Runnable {
		@Override
		public void run() {
			try {
				calculateTime(mBrand.begin_time, mBrand.end_time);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Reports this activity with its view key turned into text ("6").
	 */
	@Override
	public AnalysisType_B getAnalyticsType() {
		return new AnalysisType_B(
				AnalysisType_B.AnalysisType_Comm_Activity,
				String.valueOf(getViewKey()));
	}

	/**
	 * Also passed to the Brand, BrandHotGoods and FaceOneBrandGoods it creates.
	 */
	@Override
	public int getViewKey() {
		return 6;
	}

	@Override
	public boolean isOnTop() {
		return super.isOnTop();
	}

	@Override
	public void setOnTop(boolean isOnTop) {
		super.setOnTop(isOnTop);
	}

	/**
	 * Paired with stopCircleView in onStop, so the countdown only ticks while the screen is
	 * visible.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		startCircleView();
	}

	/**
	 * 初始化 从哪里跳转过来的 品牌id 品牌名 date view 商品列表
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class may throw to send the user to another activity; in that case nothing here
		// is set up.
		try {
			super.onCreate(savedInstanceState);
		} catch (ChangeToOtherActivityException e) {
			return;
		}
		// A data URI means a deep link. Without one, the brand comes from Intent extras.
		Uri uri = getIntent().getData();
		if (uri != null) {
			// 完整的url信息
			initSchema(uri);
			// The link had no brand_id, so there is nothing to show.
			if (mBrand == null) {
				finish();
				return;
			}
		} else {
			Intent in = getIntent();
			if (in == null) {
				finish();
				return;
			}

			// The type of obj decides the setup: a String id creates a Brand and fetches it, a
			// BrandHotGoods supplies its brand and fetches it, and anything else is used as a
			// complete Brand with no fetch.
			Serializable obj = in.getSerializableExtra(IntentBundleFlag.obj);
			from = in.getStringExtra(From);
			if (in.hasExtra("tabtype")) {
				mTabType = (BrandGroupBaseViewPagerFragment.TabType) in.getSerializableExtra("tabtype");
			}

			if (in.hasExtra("title")) {
				title = in.getStringExtra("title");
			}
			if (in.hasExtra("discount_rule")) {
				discount_rule = in.getStringExtra("discount_rule");
			}
            if("brandRecommend".equals(from)){//判断是否从品牌推荐跳转过来，若不是,需要请求接口，在BrandRecommend中填充数据
                com.fenlezo.framework.develop.LogUtil.d("zp7zhixing");
                isFromBrandRecommend = true;
            }else{
                isFromBrandRecommend = false;
            }
			// Without a brand source the screen cannot load, so it closes.
			if (obj == null) {
				finish();
				return;
			} else if (obj instanceof String) {
				// 如果是字符串,表示品牌id
				String ID = (String) obj;
				mBrand = new Brand(getViewKey());
				mBrand.setID(ID);
				getBrandByHttp();
			} else if (obj instanceof BrandHotGoods) {
				mBrandHotGoods = ((BrandHotGoods) obj);
				mBrandHotGoods.setViewKey(getViewKey());
				mBrand = mBrandHotGoods.getmBrand();
				getBrandByHttp();
			} else {
				mBrand = (Brand) obj;
			}
			if (in.hasExtra("isBrandForeast")) {
				isFromBrandForeast = in.getBooleanExtra("isBrandForeast", false);
			}
		}

		Tao800Application.getInstance().getRefer();
        // Created before the recommend request so that the response callback has a view to fill.
        mBrandRecommendView = new BrandDetailRecommend(this);
        // On the deep-link path initSchema has already sent this request, so the isLoadingData
        // guard makes this call return at once.
        if(!isFromBrandRecommend){
            getBrandRecommendByHttp();
        }
		setContentView(R.layout.main_lin_brand);
		mContentView = (FrameLayout) findViewById(R.id.main_lin);
        tv_activite = (TextView)findViewById(R.id.tv_active);
		/** 内容初始化 */
		initContentView();

		// The sort bar reports its choices through mFaceCommCallBack, which starts list reloads.
		brandSortView = new BrandSortView(this,mFaceCommCallBack);
        brandSortView.sortData(0,true);
		((ViewGroup) findViewById(R.id.select_title_lin)).addView(brandSortView
				.getMainView());

		/** 导航设置 */
		mTitleView = new TitleView(this);
		// The title extra is shown first; the brand's own names override it further down when they
		// are present.
		if (!TextUtils.isEmpty(title)) {
			mTitleView.setTitle(title);
		}
		// A non-blank discount_rule extra has priority; otherwise initbrandheader shows the
		// brand's own rule, if it has one.
		if (!StringUtil.isEmpty(discount_rule.trim())) {

			tv_activite.setText(discount_rule);
			tv_activite.setVisibility(View.VISIBLE);
		} else {
			tv_activite.setVisibility(View.GONE);

            initbrandheader();



        }

		mTitleView.addIntoView(R.id.title_lin, this);
        // Title priority is special_name, then name, then title, and the first non-empty one is
        // used; getBrandByHttp applies the same order again when details arrive.
        if(!StringUtil.isEmpty(mBrand.special_name)){
            mTitleView.setTitle(mBrand.special_name);
        }else{
            if (!StringUtil.isEmpty(mBrand.name)) {
                mTitleView.setTitle(mBrand.name);
            } else {
                if (!StringUtil.isEmpty(mBrand.title)) {
                    mTitleView.setTitle(mBrand.title);
                }
            }
        }
        // Only the page name depends on the source; for brand 123 with the starting sort, the id
        // is "bdlst_123_default".
        if(isFromBrandRecommend){
			setPageName("bdrcm");
			setPageId("bdlst_"+mBrand.id+"_"+parValue);
		}else{
			setPageName("bdlst");
			setPageId("bdlst_"+mBrand.id+"_"+parValue);
		}


	}

	/**
	 * Reads brand_id and client_login from the link's query; the StringBuffer only collects a text
	 * description of the URI.
	 */
	private void initSchema(Uri uri) {
		isFromScheme = true;
		StringBuffer sb = new StringBuffer();
		sb.append("url: " + uri.toString());
		sb.append("\nscheme: " + uri.getScheme());
		sb.append("\nhost: " + uri.getHost());
		sb.append("\npath: ");

		List<String> pathSegments = uri.getPathSegments();
		for (int i = 0; pathSegments != null && i < pathSegments.size(); i++) {
			sb.append("/" + pathSegments.get(i));
		}
		sb.append("\nquery: ?" + uri.getQuery());
		if (uri.getQuery() != null) {
			// Splits on "&" and then "=" with limit -1, so "brand_id=" gives ["brand_id", ""] and
			// the empty value is kept.
			String[] args = uri.getQuery().split("&");
			for (int i = 0; i < args.length; i++) {
				String[] temp = args[i].split("=", -1);
				if ("client_login".equals(temp[0])) {
					if (temp[1].trim().equals("1")) {
						if (!Session2.isLogin()) {
							isNeedLogin = true;
						}
					}
				}
				// Creates the brand and sends both requests as soon as brand_id is seen.
				if ("brand_id".equals(temp[0])) {
					// 如果是字符串,表示品牌id
					String ID = temp[1];
					mBrand = new Brand(getViewKey());
					mBrand.setID(ID);
					isHasBrandId = true;
					getBrandByHttp();
                    if(!isFromBrandRecommend){
                        getBrandRecommendByHttp();
                    }
				}
			}

		}
		// When a brand_id was found, this asks again; while the first requests are still pending,
		// the isGetting and isLoadingData guards make these calls return early.
		if (isHasBrandId) {
			getBrandByHttp();
			if(!isFromBrandRecommend){
				getBrandRecommendByHttp();
			}
		}
		String result = sb.toString();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The brand id must parse as an int here.
		outState.putInt("brandid", Integer.parseInt(mBrand.getID()));
		super.onSaveInstanceState(outState);
	}

	public void startCircleView() {
		// Shuts down any earlier executor first, so only one ticker runs after repeated onResume
		// calls.
		stopCircleView();
		mScheduleService = Executors.newSingleThreadScheduledExecutor();
		mScheduleService.scheduleAtFixedRate(new MyTask(), TIME, TIME,
				TimeUnit.MILLISECONDS);
	}

	public void stopCircleView() {
		if (mScheduleService != null && !mScheduleService.isShutdown()) {
			// shutdown stops future ticks but lets a tick that is already running finish.
			mScheduleService.shutdown();
		}
	}

	private void getBrandByHttp() {
        if(isGetting){
            return;
        }
		isGetting = true;
		// Built once and reused by later calls, for example from onActivityResult.
		if (this.mFaceUIHanderCallBack == null) {
			this.mFaceUIHanderCallBack = new FaceUIHanderCallBack(true,
					this.getHandler(), new FaceCallBack() {
						@Override
						public boolean onCallBackErr(int key, Object params) {

							isGetting = false;
							return false;
						}

						@Override
						public boolean onCallBackData(int form, Object re,
								Object o, JSONObject params, long key) {
							// Responses that arrive while this screen is not on top are dropped.
							if (!isOnTop()) {// 没处于顶部
								return false;
							}
							// Only the first element of "objects" is used: it fills mBrand through
							// getSelfValue, and then the title priority is applied again.
							if (params != null) {
								try {
									JSONArray jsonObjects = params
											.getJSONArray("objects");
									JSONObject jsonObject = null;
									if (jsonObjects != null
											&& jsonObjects.length() > 0) {
										jsonObject = (JSONObject) jsonObjects
												.get(0);
									}
									if (jsonObject != null) {
										mBrand.getSelfValue(null, jsonObject);
                                        if(!StringUtil.isEmpty(mBrand.special_name)){
                                            mTitleView.setTitle(mBrand.special_name);
                                        }else{
                                            if (!StringUtil
                                                    .isEmpty(mBrand.name)) {
                                                mTitleView.setTitle(mBrand.name);
                                            } else {
                                                if (!StringUtil
                                                        .isEmpty(mBrand.title)) {
                                                    mTitleView
                                                            .setTitle(mBrand.title);
                                                }
                                            }
                                        }
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							return true;
						}
					});
		}
		// A local builder, separate from the list's param field.
		FaceHttpParamBuilder param = new FaceHttpParamBuilder();
		String url = Tao800API.getNetwork().getBrandByID;
		param.put("brand_id", mBrand.getID());
		// begin_time is sent only when it is non-empty, after conversion by
		// DateUtil.getCommonTime.
		if (mBrand.begin_time != null && !"".equals(mBrand.begin_time)) {
			param.put("begin_time",DateUtil.getCommonTime(mBrand.begin_time));
		}
		param.put("image_model", "webp");
		mFaceUIHanderCallBack.sendHttpForGetCallBack(url, param, false);

	}

	private void initbrandheader() {
		// Hides the banner when the brand's rule is null, empty or only whitespace; otherwise it
		// shows the trimmed rule.
		if (StringUtil.isEmpty(mBrand.discount_rule)  ||  "".equals(mBrand.discount_rule.trim())) {
			tv_activite.setVisibility(View.GONE);
		} else {
			tv_activite.setVisibility(View.VISIBLE);
			tv_activite.setText(mBrand.discount_rule.trim());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
			if (mBrand != null) {
				getBrandByHttp();
                if(!isFromBrandRecommend){
                    getBrandRecommendByHttp();
                }
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Needs mBrand to be set. It builds the goods request, the auto-loading grid with its header
	 * and footer, and the two result callbacks that clear isLoading.
	 */
	private void initContentView() {
		mDeal = new FaceOneBrandGoods(getViewKey());
		
		param = new FaceHttpParamBuilder();
		param.put("brand_id", mBrand.id);
		param.put("image_model", "webp");
		param.put("image_type", Tao800Util.getRequestImageType());
		if (mBrandHotGoods != null) {
			param.put("include_deal_id", mBrandHotGoods.getID());
		}
        if(!StringUtil.isEmpty(mBrand.url_name2)){
            param.put("url_name",mBrand.url_name2);
        }

		String url = Tao800API.getNetwork().BRAND_GROUP_One_URL;
		// begin_time is added only for tab type 1 with UrlKey "tomorrow_v2", and only when the
		// brand has a begin time.
		if (!StringUtil.isEmpty(mBrand.begin_time) && mTabType != null
				&& (mTabType.mType == 1L)
                && mTabType.UrlKey.equals("tomorrow_v2")) {
			param.put("begin_time",DateUtil.getCommonTime(mBrand.begin_time));
		}
		param.setUserInfoBoolean();
		param.setZhe800Filter();
		
		LoadCursorSetting mLoadCursorSetting = new LoadCursorSetting(
				1, 1,
				20,
				true, true,
				false,
				true,
				url, mDeal, param);
		mLoadCursorSetting.MustHybridizationLoadType = 2;
		mLoadCursorSetting
				.setAccurate(
						new String[] { "new" },
						new String[] { "1" },
						new String[] { "2" },
						new StaticProxyAccurateFlag(mDeal),
						new StaticProxyNullView(mDeal));
		mLoadCursorSetting.isReLoadFromSartCallBack = true;
		// The analysis parameter is the caller's from tag, or "brand_" plus url_nameForTrue when
		// the tag is empty.
		if (!StringUtil.isEmpty(from)) {
			mLoadCursorSetting.setmAnalysisParmObj(mBrand.getID(), from);
		} else {
			mLoadCursorSetting.setmAnalysisParmObj(mBrand.getID(), "brand_"
					+ mBrand.url_nameForTrue);
		}

		mFaceAutoLoadDataView_LinearLay = new AutoLoadContainerView(
				14,
				new FaceContextWrapImp(this),
				mLoadCursorSetting, true, true);
		PullToRefreshHeaderGridView_3 pullToRefreshHeaderGridView_3 = (PullToRefreshHeaderGridView_3) mFaceAutoLoadDataView_LinearLay
				.getContentView().getMainView()
				.findViewById(R.id.pull_header_grid_view);
		// Default footer; a recommend response with at least eight items replaces it with
		// mBrandRecommendView.
		defaultView = View.inflate(this, R.layout.list_footer, null);
		mFaceAutoLoadDataView_LinearLay.setFootView(defaultView);
		mHeaderGridView = pullToRefreshHeaderGridView_3.getRefreshableView();


		// 设置团购时间
		brandGroupHeadView2 = new BrandGroupHeadView2(this);
		if (!isFromBrandForeast) {
			brandGroupHeadView2.setBrandHotText();
		}
        mFaceAutoLoadDataView_LinearLay.setHeadView(brandGroupHeadView2.getMainView());
        brandGroupHeadView2.getMainView().setVisibility(View.GONE);
		// Called when the list has no data: it ends the loading state, and if the returned list is
		// empty it hides the sort bar and the header.
		mFaceAutoLoadDataView_LinearLay
				.setNoDataCallBack(new FaceCommCallBack() {
					@Override
					public boolean callBack(Object[] t) {
						isLoading = false;
						List list = (List) t[0];
						if (list.size() == 0) {

							if (brandSortView.getMainView().isShown()) {
								brandSortView.getMainView().setVisibility(View.GONE);
							}

                            brandGroupHeadView2.getMainView().setVisibility(View.GONE);

						}
						return true;
					}
				});
		// Called when the first page arrives: with at least one item it shows the sort bar again,
		// and it shows the header unless that preference is set.
		mFaceAutoLoadDataView_LinearLay
				.setfaceCommCallBackOneTimes(new FaceCommCallBack() {

					@Override
					public boolean callBack(Object[] t) {
						isLoading = false;
						List list = (List) t[0];
						if (list.size() > 0) {
							if (!brandSortView.getMainView().isShown()) {
								brandSortView.getMainView().setVisibility(
										View.VISIBLE);
							}
							if (!brandGroupHeadView2.getMainView().isShown()
									&& !PreferencesUtils
											.getBoolean("brand_date_over_fifteen")) {
                                brandGroupHeadView2.getMainView().setVisibility(
                                        View.VISIBLE);
							}
						}
						return true;
					}
				});


		mContentView.addView(mFaceAutoLoadDataView_LinearLay.getMainView());
	}

	/**
	 * tabHeader中显示时间
	 * 
	 * @param begin_time
	 * @param end_time
	 */
	private void calculateTime(String begin_time, String end_time) {
		if (mBrand.begin_time == null || mBrand.end_time == null) {
			return;
		}
		DateUtil.DateResult result = DateUtil.getBrandTime(mBrand.begin_time,
				mBrand.end_time);
		int type = result.getType();
		// Removes a hide message that is still queued, so at most one is pending.
		if (handler.hasMessages(DAY_OVER_FIFTEEN)) {
			handler.removeMessages(DAY_OVER_FIFTEEN);
		}
		if (type == 15) {
			handler.sendEmptyMessage(DAY_OVER_FIFTEEN);
		} else {
			if (result != null) {
				Message message = new Message();
				message.obj = result.getResult();
				message.what = SHOW_COUNTDOWN_TIME;
				handler.sendMessage(message);
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the ticker so the executor does not keep posting after the screen is hidden.
		stopCircleView();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 
	 * @param mContext
	 * @param brandID
	 * @param from
	 */
	public static void invoke(Activity mContext, String brandID, String from) {
		// Id-only launch: onCreate builds a Brand from the id and fetches its details.
		Intent in = new Intent(mContext, OneBrandGroupDetailActivity.class);
		in.putExtra(IntentBundleFlag.obj, brandID);
		in.putExtra(From, from);
		mContext.startActivity(in);
	}

	public static void invoke(Activity mContext, String brandID, String from,
			String title, String discount_rule) {
		// Like the id-only launch, but a non-blank discount_rule replaces the brand's own rule,
		// and the title is shown until brand details arrive.
		Intent in = new Intent(mContext, OneBrandGroupDetailActivity.class);
		in.putExtra(IntentBundleFlag.obj, brandID);
		in.putExtra(From, from);
		in.putExtra("title", title);
		in.putExtra("discount_rule", discount_rule);
		mContext.startActivity(in);
	}

	public static void invoke(Activity mContext, Brand brand,
			boolean isBrandForeast, String from, BrandGroupBaseViewPagerFragment.TabType tabtype) {
		// Passes a complete Brand, so onCreate sends no detail request; tabtype decides whether
		// the list request includes begin_time.
		Intent in = new Intent(mContext, OneBrandGroupDetailActivity.class);
		in.putExtra(IntentBundleFlag.obj, brand);
		in.putExtra("isBrandForeast", isBrandForeast);
		in.putExtra("tabtype", tabtype);
		in.putExtra(From, from);
		mContext.startActivity(in);
	}
	
    public static void invoke(Activity mContext, BrandHotGoods mBrandHotGoods,
            boolean isBrandForeast, String from) {
		// The BrandHotGoods supplies the brand, its details are fetched, and its deal id is sent
		// as include_deal_id.
		Intent in = new Intent(mContext, OneBrandGroupDetailActivity.class);
		in.putExtra(IntentBundleFlag.obj, mBrandHotGoods);
		in.putExtra("isBrandForeast", isBrandForeast);
		in.putExtra(From, from);
		mContext.startActivity(in);
	}

	public static void invoke(Activity mContext, BrandHotGoods mBrandHotGoods,
		String from) {
		// Same as the BrandHotGoods launch above, without the isBrandForeast extra, so that flag
		// stays false.
		Intent in = new Intent(mContext, OneBrandGroupDetailActivity.class);
		in.putExtra(IntentBundleFlag.obj, mBrandHotGoods);
		in.putExtra(From, from);
		mContext.startActivity(in);
	}

	private void getBrandRecommendByHttp() {
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        // A new handler is built for every request that passes the guard.
        this.mFaceUIHanderCallBack2 = new FaceUIHanderCallBack(true,
                this.getHandler(), new FaceCallBack() {
            @Override
            public boolean onCallBackErr(int key, Object params) {
				LogUtil.d("zp7 callback error");
                isLoadingData = false;
                return false;
            }

            @Override
            public boolean onCallBackData(int form, Object req,
                                          Object o, JSONObject params, long key) {
                if (!isOnTop()) {// 没处于顶部
                    return false;
                }
                if (params != null) {
					// The list is rebuilt from "objects" on each response. A footer is set only
					// with at least eight items, trimmed to eight; for example, 11 items lose
					// indices 8 to 10.
					mBrandRecommendList.clear();
					com.fenlezo.framework.develop.LogUtil.d("zp7 list 开始"+mBrandRecommendList.size());
                    try {
                        JSONArray jsonArray = params.getJSONArray("objects");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                // optString gives an empty string for a missing key, so a partial
                                // entry still becomes an item.
                                String id = jsonObject.optString("id");
                                String logoUrl = jsonObject.optString("logo_image");
                                String price = jsonObject.optString("low_price");
                                BrandRecommendItem mBrandRecommendItem = new BrandRecommendItem(id,logoUrl,price);
								mBrandRecommendList.add(mBrandRecommendItem);




                            }
                        }
						LogUtil.d("zp7 list"+mBrandRecommendList.size());
						if (mBrandRecommendList.size() == 8) {
							mBrandRecommendView.setList(mBrandRecommendList);
							mFaceAutoLoadDataView_LinearLay.setFootView(mBrandRecommendView);
						}
						if (mBrandRecommendList.size() > 8) {
							mBrandRecommendList.subList(8,mBrandRecommendList.size()).clear();
							mBrandRecommendView.setList(mBrandRecommendList);
							mFaceAutoLoadDataView_LinearLay.setFootView(mBrandRecommendView);
						}
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }
        });
        FaceHttpParamBuilder param = new FaceHttpParamBuilder();
        String url = Tao800API.getNetwork().BRAND_RECOMMEND;
		LogUtil.d("zp7  id"+mBrand.id);
		param.put("brand_id", mBrand.id);
		// user_type and student are sent as 1 or 0, taken from Tao800Util.isOldUesr and the
		// "isstudent" preference.
		param.put("user_type", Tao800Util.isOldUesr() ? 1:0);
		param.put("user_role", Tao800Util.getUserRole());
        param.put("student", PreferencesUtils.getBoolean("isstudent")? 1:0);
        param.put("image_model", "webp");
        mFaceUIHanderCallBack2.sendHttpForGetCallBack(url, param, false);
    }

	/**
	 * True when the grid is empty, or when its first row is at position 0 with its top at or below
	 * the grid's top edge; for example, a child top of 0 against a grid top of 0 gives true.
	 */
	public boolean isFirstItemVisible() {
		boolean result = false;

		if (mHeaderGridView.getCount() == 0) {
			result = true;
		} else if (mHeaderGridView.getFirstVisiblePosition() == 0) {
			final View topChildView = mHeaderGridView.getChildAt(0);

			if (topChildView != null) {
				result = topChildView.getTop() >= mHeaderGridView.getTop();
			}
		}

		return result;
	}

	public boolean isLoading() {
		return this.isLoading;
	}

	@Override
	public void finish() {
		// A deep-linked screen has no app screen behind it, so MainActivity is opened before this
		// one closes.
		if (isFromScheme) {
			MainActivity
					.invoke(this);
		}
		super.finish();
	}

	/**
	 * One recommended brand from the recommend response: its id, logo_image and low_price, kept as
	 * strings.
	 */
	public static class BrandRecommendItem implements Serializable{

		public BrandRecommendItem(String brandId, String imageUrl,String price) {
			this.brandId = brandId;
			this.price = price;
			this.imageUrl = imageUrl;
		}

		public  String brandId;
		public  String imageUrl;
		public  String price;




	}
}
