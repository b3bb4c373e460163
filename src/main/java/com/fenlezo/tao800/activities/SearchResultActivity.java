/*
 * Shows deal search results for one keyword: a brand strip, sort bars and a price and platform
 * filter sit above a list that can switch between grid and list layouts. onCreate reads the key
 * from the extras or a zhe800 deep link and builds the views, header views and adapter. storeKey
 * then records the key in the search history and calls initDate, which builds the query and passes
 * the URL to the base class loader; results come back through handlerData. When the first result
 * set reaches its last page, handlerData saves its size and its serialized list in preferences,
 * sets isQingShenHe to 1 and requests a second batch with priority -2, which it appends after one
 * or two filler rows. resetData clears this two-phase state and runs before each fresh query,
 * while initDatePinPai loads the brand strip once per keyword. On scroll idle, newly visible deals
 * and brands are reported for exposure tracking, using sets that remember the previous visible
 * range.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.abstracts.BaseDealListActivity;
import com.fenlezo.tao800.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.activities.faceAc.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.adapters.CampusOfferAdapter;
import com.fenlezo.tao800.adapters.SearchAdapter;
import com.fenlezo.tao800.adapters.SearchResultListAdapter;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.components.CategoryRightView;
import com.fenlezo.tao800.components.LayerBrandContainer;
import com.fenlezo.tao800.components.LoadingView;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeItem;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeManger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides the list and brand logic, the activity receives its own click, refresh, editor and text
 * callbacks. Both onRefresh bodies only return and start no request, and the TextWatcher and
 * onSearchClick bodies are empty.
 */
public class SearchResultActivity extends BaseDealListActivity implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener, com.fenlezo.tao800.components.scrollerGridView.PullToRefreshBase.OnRefreshListener, 
				CampusOfferAdapter.ItemClickListener, TextWatcher, TextView.OnEditorActionListener, SearchAdapter.onSearchItemClick{
	
	
	/**
	 * Preference key for the search history, kept as one string of at most 20 trimmed keywords
	 * joined by ';', oldest first.
	 */
	private static final String SEARCH_STRING = "search_string";
	private static final String TAG = SearchResultActivity.class.getSimpleName();
	private static int ISSEARCHRECOMMEND = 0;
    /**
     * Shared by afterNow, beforeNow, getDayDistance and getBrandReminTime, so brand begin and end
     * times must arrive in exactly this pattern; any other shape raises ParseException in those
     * methods.
     */
    public static SimpleDateFormat simpleDateFormat= new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Sentinel written to SEARCH_RESULT_NUM_NEXT by resetData. When subtractTab sees it, it
     * returns the list index unchanged, because no second batch or filler rows are present.
     */
    private static String DEFAUTLE_DEAL_NUM = "2147483646";
    
	/**
	 * Page size for the guess-you-like request in loadGuessDeals, sent with offset 0 so only the
	 * first page is fetched.
	 */
	private final int LIMIT = 20;
	/**
	 * Whether the filter panel is open, as last requested through setChooseLayoutVisible. It is
	 * set as soon as the request is made, even when the panel's visibility changes only at the end
	 * of an animation.
	 */
	private boolean isChooseVisible;	
	/**
	 * Sort views come in three matching groups: no suffix for the fixed bar (sort_title_layout),
	 * Item for the ShanXuanTiaoView list header, and PB for sort_title_layout_pb, which shows
	 * while a filtered load runs. refreshSortUI and setChooseLayoutVisible update all three
	 * groups, but setSortPriceImage updates only the first two.
	 */
	private ImageView mSortPriceTopIv;
	private ImageView mSortPriceBottomIv;
	private ImageView mSortChooseBottomIv;
	
	private ImageView mSortPriceTopIvItem;
	private ImageView mSortPriceBottomIvItem;
	private ImageView mSortChooseBottomIvItem;
	
	private ImageView mSortPriceTopIvPB;
	private ImageView mSortPriceBottomIvItemPB;
	private ImageView mSortChooseBottomIvItemPB;
	
	private LinearLayout mSortDefaultRl;
	private LinearLayout mSortPriceRl;
	private LinearLayout mSortLatestRl;
	private LinearLayout mSortSalesRl;	
	private LinearLayout mSortChooseRl;	
	private TextView mSortDefaultTv;
	private TextView mSortPriceTv;
	private TextView mSortLatestTv;
	private TextView mSortSalesTv;
	private TextView mSortChooseTv;
	private CategoryRightView mFilterView;
	/**
	 * Guards against adding mSearchGuessHeadView to mEmptySearchGuessHeadView twice. handlerData
	 * resets it to false right after removing all views from that container.
	 */
	private Boolean isAddedHead = false;
	private Animation translateAnimationLeftIn;
	private Animation translateAnimationLeftOut;
	private Animation translateAnimationBottonIn;
	/**
	 * Copied from the search_style extra. A value of 1 switches to the no-animation overlay theme.
	 */
	private int SEARCH_STYLE = -1;
	private int ANI_TIME = 300;
	/**
	 * Filter values from CategoryRightView. An empty string means the filter is unset, and
	 * initDate then leaves out the matching query parameter.
	 */
	public String mMinPrice = "";
	public String mMaxPrice = "";
	public String mPlatformId = "";
	/**
	 * Set to true by PinpaiIsNull when the brand request returns no brands or fails to parse. It
	 * decides which sort bar the scroll listener shows and how tall the final footer is.
	 */
	private Boolean isPinpaiIsNull = false;
	private String mGoodsSum = "";
	private String mSearchDefaultTextSearch = "";
	/**
	 * strOrder is the value sent as the "order" parameter. strPaiXu names the active sort
	 * ("moren", "xiaoliang", "price", "priced", "zuixin") so that a repeated tap on the default,
	 * sales or latest sort can be ignored.
	 */
	private String strOrder = "";
	private String strPaiXu = "moren";
    /**
     * 0 until initDatePinPai runs and 1 afterwards. handlerData requests brands only while it is
     * 0, so the brand strip loads once per keyword; storeKey resets it to 0.
     */
    public int isLoadPinPai =0;
    private LoadingView mLoadingView;
    private RelativeLayout mLayerLoadingView;
    /**
     * Set to true by resetData. When both result batches come back empty while it is still true,
     * handlerData loads guess deals instead of showing the empty footer.
     */
    private boolean isFirstIn = true;

	/**
	 * Deals reported in the previous call to expose, so a deal that stays on screen between two
	 * scroll stops is reported only once. Example: previous {A,B}, now {B,C} reports only C.
	 */
	private Set<Deal> mSameIDCon = new HashSet<>();
	private Set<Deal> mNowList = new HashSet<>();
	
	/**
	 * Same role as mSameIDCon, but for the brand cards reported by exposeBrandList.
	 */
	private Set<Deal> mSameIDConBrand = new HashSet<>();
	private Set<Deal> mNowListBrand = new HashSet<>();
	
	private RelativeLayout mRlayout_Search;
	/**
	 * These two footer views are assigned by SearchNoDateFooterView.init, and addNodataFooterView
	 * toggles them: 1 shows the text, 2 shows the image.
	 */
	private TextView searchnodatefooterview_tv;
	private ImageView img_searchnodatefooterview;
    
	private EditText mSearchEditText;
	/**
	 * Assigned by PinPaiHeadView.init. It holds one PinPaiHeadViewItem per brand that is shown.
	 */
	private LayerBrandContainer mLayerPinPai;
	
	private RelativeLayout mListFl;
	
	private TextView mTvMorePinPai;
	private LinearLayout mLayerPinPaiText;
    private PinPaiHeadView mPinPaiHeadView;
    private PinPaiHeadViewItem mPinPaiHeadViewItem;
    private ShanXuanTiaoView mShanXuanTiaoView;
    private RelativeLayout mSortLayer;
    private RelativeLayout mSortLayerItemMain;
    private RelativeLayout mSortLayerItem;    
    private TextView mSortDefaultTvItem;
    private TextView mSortPriceTvItem;
    private TextView mSortLatestTvItem;
    private TextView mSortSalesTvItem;
	private TextView mSortChooseTvItem;		
	private LinearLayout mSortDefaultRlItem;
	private LinearLayout mSortPriceRlItem;
	private LinearLayout mSortLatestRlItem;
	private LinearLayout mSortSalesRlItem;	
	private LinearLayout mSortChooseRlItem;	
	
	private RelativeLayout mSortLayerItemMainPB;
    private TextView mSortDefaultTvItemPB;
    private TextView mSortPriceTvItemPB;
    private TextView mSortLatestTvItemPB;
    private TextView mSortSalesTvItemPB;
	private TextView mSortChooseTvItemPB;			
	/**
	 * Assigned when SearchGuessHeadView is constructed in initView, so it is non-null once
	 * initView has run.
	 */
	private TextView mTvGuessYouLike;
	
	private LinearLayout mEmptySearchGuessHeadView;
	private SearchGuessHeadView mSearchGuessHeadView;
	private SearchResultListAdapter mSearchResultListAdapter;
	/**
	 * True while any filter value is set. When the filter panel is closed, this colours the choose
	 * label as selected.
	 */
	private boolean isChooseDateChanged;
	private String mKey;
	private View mMaskView;
	private String begin_time="";
	private String end_time="";
	private String today="";
	private String discount_type="";
	private SearchNoDateFooterView mSearchNoDateFooterView;
	public String[] mBrandTips;
	private int tipId = -1;
	private TextView brandTipTv;
	/**
	 * When true, the next first-phase handlerData call shows all sort bars once and then clears
	 * it. resetData sets it back to true.
	 */
	private boolean isResetSortLayer = true;	
	/**
	 * The first-phase rows deserialized from SEARCH_RESULT_SAVELIST, with the filler rows and the
	 * second batch appended to them in handlerData.
	 */
	private List listShenHe= null;
	/**
	 * 0 while the first request's pages are loading. handlerData sets it to 1 after that request's
	 * last page and then starts the second request; resetData sets it back to 0.
	 */
	private int isQingShenHe=0;
	/**
	 * Set to false once guess deals are shown, which keeps both sort bars hidden until resetData
	 * sets it back to true.
	 */
	private boolean isShowSortLayer = true;
	private CampusOfferAdapter mDealListAdapter;
	private String mSourceType;
	/**
	 * Number of filler rows (1 or 2) put in front of the second batch. It is subtracted from the
	 * row count when the footer height is computed.
	 */
	private int addZhanWeiListNum=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before setView so the layout inflates with it. resetData runs before
		// initView, when the footer does not exist yet; its try block absorbs that. initView must
		// precede initDealAdapter, and both must precede storeKey, which issues the first request.
		super.onCreate(savedInstanceState);		
		if (getIntent() != null && getIntent().getIntExtra("search_style", -1) == 1) {
			setTheme(R.style.ContentOverlayForceNoAnimation);
		}
		setView(R.layout.layer_searchresult, false);
		showRefresh = false;
        resetData();
		initExtra();
		initView();
		initDealAdapter();
		storeKey(mKey);
		registListener();
		setPageName("searc");
		// The page id is "searc_" followed by the key, encoded after being cut to 10 characters.
		// initExposeParam reads this id, so it is set first.
		setPageId("searc" + "_" + Tao800Util.encodeUrlAfterCut(mKey, 10));
		initExposeParam();
		initSearchMode();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandlerSetSelection.removeCallbacks(mThreadSetSelection);
	}
	
	/**
	 * mode_status 0 means grid, and any other value means list. Both isHome branches set the same
	 * icon.
	 */
	protected void initSearchMode() {
		if (PreferencesUtils.getInteger("mode_status") == 0) {
			this.switchSearchListMode(true);
			if(isHome){
	    		 mSwitchModelIv.setImageResource(R.drawable.bg_model_home_big);	    		
	    	}else{
	    		 mSwitchModelIv.setImageResource(R.drawable.bg_model_home_big);
	    	}
		} else {
			this.switchSearchListMode(false);
			if(isHome){
	    		 mSwitchModelIv.setImageResource(R.drawable.bg_model_home_list);	    		
	    	}else{
	    		 mSwitchModelIv.setImageResource(R.drawable.bg_model_home_list);
	    	}
		}
	}
	
	/**
	 * The exposure refer is "scheme" for deep-link launches; otherwise it comes from
	 * Application.getRefer, given the stored "searc" preference. The resulting ExposePageInfo is
	 * shared with the adapter.
	 */
	protected void initExposeParam() {
		String posType = getPageName();
		String posValue = getPageId();
		String refer;
		if (isFromScheme) {
			refer = "scheme";
		} else {
			refer = Application
					.getInstance()
					.getRefer(
							PreferencesUtils
									.getString("searc"));
		}
		
		mExposePageInfo = new ExposePageInfo(true, false, posType, posValue, refer, mPushId);
        mSearchResultListAdapter.setExposeParams(mExposePageInfo);
    }
	
	/**
	 * Only URIs that begin with the zhe800 deal/search prefix are used. A keyword query parameter
	 * replaces the key from the extras, and the URI is then passed to schemeAnalysis.
	 */
	private void initScheme(Intent intent) {
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null && uri.toString().startsWith("zhe800://m.zhe800.com/deal/search")) {
				if (uri.getQueryParameter("keyword") != null) {
					mKey = uri.getQueryParameter("keyword");
				}
				schemeAnalysis(uri);
			}
		}
	}
	
	@Override
	protected void setListViewStyle() {
		super.setListViewStyle();
		mSwipeListView.setHeaderDividersEnabled(false);
		mSwipeListView.setFooterDividersEnabled(false);
		mSwipeListView.setFastScrollEnabled(false);
	}
	
	@Override
	protected void notifyTitleBar(){
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Reads the style, key, deep link and source type from the intent. The key can stay null, and
	 * initDate then returns without sending a request.
	 */
	private void initExtra() {
		Intent intent = getIntent();
		if (intent != null) {
			try {
				SEARCH_STYLE = intent.getIntExtra("search_style", -1);
			} catch (Exception e) {
				SEARCH_STYLE =-1;
			}
			if(SEARCH_STYLE==1){
				setTheme(R.style.ContentOverlayForceNoAnimation);
			}
			// invoke stores the key with putExtra(String), so this cast only reads back a String
			// or null.
			mKey = (String) intent.getSerializableExtra("searchkey");
			initScheme(intent);
			// The search field is looked up here, before initView, so that it can show the key
			// right away. Its cursor is hidden because tapping the field leaves this screen.
			mSearchEditText = (EditText) findViewById(R.id.et_search_prompt_text);
	        if(!TextUtils.isEmpty(mKey)){
	        	 mSearchEditText.setCursorVisible(false);
	             mSearchEditText.setText(mKey);
	        }
	        mSourceType = intent.getStringExtra("mSourceType");
		}
	}
    
    /**
     * Reports each brand card with an index from from to to that exists in mLayerPinPai and was
     * not reported last time, with type "3". A negative from, or a missing brand container,
     * reports nothing.
     */
    protected void exposeBrandList(int from, int to) {
		if (mLayerPinPai == null || from<0) {
			return;
		}
		String listVersion = null;
		if (mExposePageInfo.isNeedListVersion) {
			listVersion = getExposeVersion();
		}
		Su.logPullView("expose:" + from + " " + to + " " + (to - from + 1));
		
		Deal notDeal = null;
		mNowListBrand.clear();
		for (int i = from; i <= to; i++) {			
			if(mLayerPinPai.getChildCount()>i){
				notDeal =mLayerPinPai.getChildDeal(i);
				if (notDeal != null ) {
					mNowListBrand.add(notDeal);
					if (mSameIDConBrand!= null && mSameIDConBrand.contains(notDeal)) {
					} else {
						
						ExposeItem mExposeItem = new ExposeItem(listVersion,
								mExposePageInfo.posType,
								mExposePageInfo.posValue, mExposePageInfo.refer,
								notDeal.id, i,"3");
						Su.logPullView(mExposeItem.toString());
						ExposeManger.getInstance().addExposeItem(mExposeItem);
					}
				}	
			}							
		}
		// The current range becomes the baseline for the next call, so cards that have scrolled
		// away count as new if they come back.
		mSameIDConBrand.clear();
		mSameIDConBrand.addAll(mNowListBrand);
    }
	
    @Override
    protected void expose(int from, int to) {
        if (mSearchResultListAdapter == null) {
            return;
        }
        List<Deal> list = mSearchResultListAdapter.getList();
        if (list == null || from <0) {
            return;
        }
        String listVersion = null;
        if (mExposePageInfo.isNeedListVersion) {
            listVersion = getExposeVersion();
        }
        Su.logPullView("expose:" + from + " " + to + " " + (to - from + 1));
        
        int position;
        Deal deal;
        // Either the first batch's row count, stored by handlerData, or the sentinel from
        // resetData. It is parsed with Integer.valueOf for each index.
        String tabIndex =  PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT);
        mNowList.clear();
        for (int i = from; i <= to; i++) {
        	position = subtractTab(i,Integer.valueOf(tabIndex));
        	
        	// A mapped position of -1 marks the batch boundary or a filler row, and such rows are
        	// never reported.
        	if(position!= -1&& list.size()>i){
        		deal =list.get(i);
        		if(deal!= null){
        			mNowList.add(deal);
		            if (mSameIDCon!= null && mSameIDCon.contains(deal)) {
		            	// already exposed in the previous visible range
		            } else {
		                ExposeItem mExposeItem = new ExposeItem(listVersion,
		                        mExposePageInfo.posType,
		                        mExposePageInfo.posValue, mExposePageInfo.refer,
		                        list.get(i), position);
		                Su.logPullView(mExposeItem.toString());
		                ExposeManger.getInstance().addExposeItem(mExposeItem);
        			}
		        }
        	}            
        }
        mSameIDCon.clear();
        mSameIDCon.addAll(mNowList);
    }
    
    
	/**
	 * Maps a list index to its exposure position when the list holds N first-batch rows, then
	 * fillers, then the second batch. Indexes below N are unchanged, and N itself gives -1. With N
	 * even, fillers sit at N and N+1, so N+1 gives -1 and N+2 maps to 0. With N odd, a single
	 * filler sits at N and N+1 maps to 0. Example N=4: 3→3, 4→-1, 5→-1, 6→0.
	 */
	private int subtractTab(int nowNum, int tabNum){
		int relNum = -1;
		if(tabNum == Integer.parseInt(DEFAUTLE_DEAL_NUM)){
			relNum = nowNum;
		}else{
			if(isGridMode){
				if(nowNum != tabNum){
            		if(nowNum > tabNum){
            			// In grid mode, nowNum/2 == tabNum/2 catches the second filler: for N=4,
            			// 5/2 equals 4/2. For odd N, no index above N passes this test, because
            			// the next index starts a new pair.
            			if(tabNum % 2 ==0){
            				if(nowNum/2 == tabNum/2){
            					return relNum;
            				}
            				nowNum = nowNum-(tabNum + 2);
            			}else{
            				if(nowNum/2 == tabNum/2){
            					return relNum;
            				}
            				nowNum = nowNum-(tabNum +1);
            			}
            		}
            		relNum = nowNum;
				}
			}else{
				if(nowNum != tabNum){
            		if(nowNum > tabNum){
            			if(tabNum % 2 ==0){
            				if(nowNum == tabNum +1){
            					return relNum;
            				}
            				nowNum = nowNum-(tabNum + 2);
            			}else{
            				nowNum = nowNum-(tabNum +1);
            			}
            		}
            		relNum = nowNum;
            	}
			}
				
		}
		return relNum;
	}
    
	/**
	 * Looks up the sort bars, loading layer and list, and wires the filter callback. It builds the
	 * footer and header views before initDealAdapter sets the adapter.
	 */
	private void initView() {
		mLayerLoadingView = (RelativeLayout) findViewById(R.id.loading_view_layer);
		mLoadingView = (LoadingView) findViewById(R.id.loading_view_search);
		mSwitchModelIv = (ImageView)findViewById(R.id.iv_switch_model);
		mSwitchModelBackToTopIv = (ImageView)findViewById(R.id.iv_indemnify);
		brandTipTv = (TextView)findViewById(R.id.tv_brand_tip);
		mPullSwipeListView = (PullSwipeListView) findViewById(R.id.list_swip_model_boutique);
		mSwipeListView = mPullSwipeListView.getRefreshableView();
		
		mListFl = (RelativeLayout) findViewById(R.id.fl_list);	
		mPullSwipeListView.setOnRefreshListener(this);
		
        // Passes scroll events to myOnScrollListener, which handles paging and exposure, and
        // updates the back-to-top button.
        mPullSwipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				myOnScrollListener.onScrollStateChanged(view, scrollState);
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				myOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				controllSwipeBackTopVisible(firstVisibleItem, visibleItemCount);				
			}
		});
        
		
		mSearchGuessHeadView = new SearchGuessHeadView(this);
        
		mEmptySearchGuessHeadView = new LinearLayout(this);
		mRlayout_Search = (RelativeLayout) findViewById(R.id.rlayout_search);
		
		// LeftIn slides in from one full width to the right, LeftOut is its reverse, and BottonIn
		// rises from one full height below; each lasts ANI_TIME, 300 ms.
		translateAnimationLeftIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);  
		translateAnimationLeftIn.setDuration(ANI_TIME);
		
		translateAnimationLeftOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);  
		translateAnimationLeftOut.setDuration(ANI_TIME);
		
		translateAnimationBottonIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);  
		
		translateAnimationBottonIn.setDuration(ANI_TIME);
		
		mSortLayer = (RelativeLayout) findViewById(R.id.sort_title_layout);
		mSortLayerItemMainPB = (RelativeLayout) findViewById(R.id.sort_title_layout_pb);
		
		mMaskView = findViewById(R.id.view_wrap_sp_search);
		// Tapping the dimmed mask closes the filter panel through
		// goneSomeViewWhenClickGrayBackGround.
		mMaskView.setOnClickListener(this);
		
		mSortDefaultRl = (LinearLayout)findViewById(R.id.rl_sort_default);
		mSortSalesRl = (LinearLayout)findViewById(R.id.rl_sort_sales);
		mSortPriceRl = (LinearLayout)findViewById(R.id.rl_sort_price);
		mSortLatestRl = (LinearLayout)findViewById(R.id.rl_sort_latest);
		mSortChooseRl = (LinearLayout)findViewById(R.id.rl_sort_choose);
		
		mSortDefaultRl.setOnClickListener(this);
		mSortSalesRl.setOnClickListener(this);
		mSortPriceRl.setOnClickListener(this);
		mSortLatestRl.setOnClickListener(this);
		mSortChooseRl.setOnClickListener(this);
		
		mSortPriceTopIv = (ImageView)findViewById(R.id.img_sort_price_top);
		mSortPriceBottomIv = (ImageView)findViewById(R.id.img_sort_price_bottom);
		mSortChooseBottomIv = (ImageView)findViewById(R.id.img_sort_choose_bottom);
		
		mSortPriceTopIvPB = (ImageView)findViewById(R.id.img_sort_price_top_pb);
		mSortPriceBottomIvItemPB = (ImageView)findViewById(R.id.img_sort_price_bottom_pb);
		mSortChooseBottomIvItemPB = (ImageView)findViewById(R.id.img_sort_choose_bottom_pb);
		
		mSortDefaultTv = (TextView)findViewById(R.id.tv_sort_default);
		mSortPriceTv = (TextView)findViewById(R.id.tv_sort_price);
		mSortLatestTv = (TextView)findViewById(R.id.tv_sort_latest);
		mSortSalesTv = (TextView)findViewById(R.id.tv_sort_sales);
		mSortChooseTv = (TextView)findViewById(R.id.tv_sort_choose);
		
		mSortDefaultTvItemPB = (TextView)findViewById(R.id.tv_sort_default_pb);
		mSortPriceTvItemPB = (TextView)findViewById(R.id.tv_sort_price_pb);
		mSortLatestTvItemPB = (TextView)findViewById(R.id.tv_sort_latest_pb);
		mSortSalesTvItemPB = (TextView)findViewById(R.id.tv_sort_sales_pb);
		mSortChooseTvItemPB = (TextView)findViewById(R.id.tv_sort_choose_pb);
		
		
		mFilterView = (CategoryRightView) findViewById(R.id.right_view);		
		// When the filter is applied, the loading layer and the PB sort bar are shown and the new
		// values stored. isChooseDateChanged stays true unless all three values are empty. The
		// panel closes, resetData clears the two-phase state, and the request is sent 300 ms
		// later.
		mFilterView.setOnFilterListener(new CategoryRightView.onFilterListener() {
			@Override
			public void onFilterBack(String platformId, String minPrice, String maxPrice) {
			    setBrandTip();
			    mLoadingView.isShowLoading(true);
			    mLayerLoadingView.setVisibility(View.VISIBLE);
			    mSortLayerItemMainPB.setVisibility(View.VISIBLE);
				mMinPrice = minPrice;
				mMaxPrice = maxPrice;
				isChooseDateChanged = true;
				mPlatformId = platformId;
				if (Tao800Util.isNull(mMinPrice) && Tao800Util.isNull(mMaxPrice) && Tao800Util.isNull(mPlatformId)) {
					isChooseDateChanged = false;
				}
				if (isChooseVisible) {
					setChooseLayoutVisible(false,true);
				}
				resetData();
				// isFirstIn is false so that an empty filtered result shows the no-data footer
				// instead of guess deals. issetSelection2 asks handlerData to scroll to index 2
				// after the load.
				isFirstIn = false;
				issetSelection2 = true;
				isResetSortLayer = false;
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Empty strings (not "-1") for order, price and shop type mean that
						// initDate sends the stored strOrder and the new filter fields, so the
						// current sort is kept.
						initDate(false,"",mMinPrice,mMaxPrice,-1,-1,mPlatformId,"0");
					}
				}, 300L);
			}
		});
        
		mSearchNoDateFooterView = new SearchNoDateFooterView(this);
		addPinPaiHeadView();
	}
	
	/**
	 * Same closing path as a mask tap, but it first clears isChooseDateChanged when all filter
	 * values are empty, so the choose label loses its selected colour.
	 */
	public void closeRightDrawer() {
		if (Tao800Util.isNull(mMinPrice) && Tao800Util.isNull(mMaxPrice) && Tao800Util.isNull(mPlatformId)) {
			isChooseDateChanged = false;
		}
		if (isChooseVisible) {
			setChooseLayoutVisible(false,true);
		}
	}
	
	/**
	 * When no mSourceType extra is given, the source type defaults to "11", and the key is passed
	 * as the source type id. The stored view mode is applied again only if the adapter already has
	 * rows.
	 */
	private void initDealAdapter() {
		mDealListAdapter = new CampusOfferAdapter(this);
		mDealListAdapter.setDayTime(1);
		mSearchResultListAdapter = new SearchResultListAdapter(this);
		mSwipeListView.setAdapter(mSearchResultListAdapter);	
		mSearchResultListAdapter.setSwipeListView((SwipeListView) mSwipeListView);
		if (Tao800Util.isNull(mSourceType)) {
			mSearchResultListAdapter.setSourceType(String.valueOf(11));
		} else {
			mSearchResultListAdapter.setSourceType(mSourceType);
		}
		mSearchResultListAdapter.setSourceTypeId(mKey);
		if(mSearchResultListAdapter.getCount() != 0){
			this.switchSearchListMode(PreferencesUtils.getInteger("mode_status") != 0);
		}
	}
	
	/**
	 * Stores the mode as mode_status: 0 for grid, 1 for list. Callers pass mode_status != 0 to
	 * toggle the mode (stored 1, list, becomes grid) and mode_status == 0 to keep it.
	 */
	public void switchSearchListMode(boolean isGrid) {
		isGridMode = isGrid;
		setListViewStyle();
		mSearchResultListAdapter.setViewMode(isGridMode);
		PreferencesUtils.putInteger("mode_status", isGridMode ? 0 : 1);
		
	}
	
	/**
	 * The string arguments order, from_price, to_price and shop_type only act as switches: "-1"
	 * leaves the parameter out, and any other value sends the matching field (strOrder, mMinPrice,
	 * mMaxPrice, mPlatformId). Times are sent unless -1, and priority is sent when non-empty.
	 * isRenew picks immediateLoadData for the second batch over reLoadData.
	 */
	public void initDate(final boolean isRenew, String order,
			String from_price, String to_price, int from_time, int to_time,String shop_type,String priority) {
		if (mKey == null) {
			return;
		}		
		if(!isRenew){
			// The loading overlay and the disabled search field only apply to first-phase
			// requests. The PB sort bar stays hidden on the first load and after a network error,
			// and shows for later reloads.
			if(isQingShenHe==0){
				mSearchEditText.setClickable(false);
				mSearchEditText.setEnabled(false);
				if(isFirstIn || isNoNet){
					mSortLayerItemMainPB.setVisibility(View.GONE);
				}else{
					mSortLayerItemMainPB.setVisibility(View.VISIBLE);
				}
				setBrandTip();		
				mLoadingView.isShowLoading(true);
				mLayerLoadingView.setVisibility(View.VISIBLE);
			}
		}
		
		ParamBuilder param = new ParamBuilder();
		// Paging uses "per_page" and the repeat filter. Results are parsed with model id 106 from
		// the "objects" array.
		this.setPageCountKey("per_page");
		setRepeateFilter(true);
		param.append("q", mKey);
		if (!TextUtils.isEmpty(strOrder) && !order.equals("-1")) {
			param.append("order", strOrder);
		}
		if (!TextUtils.isEmpty(mMinPrice) && !from_price.equals("-1")) {
			param.append("from_price", mMinPrice);
		}
		if (!TextUtils.isEmpty(mMaxPrice) && !to_price.equals("-1")) {
			param.append("to_price", mMaxPrice);
		}
		if (from_time != -1) {
			param.append("from_time", from_time);
		}
		if (to_time != -1) {
			param.append("to_time", to_time);
		}
		if (!TextUtils.isEmpty(mPlatformId) && !shop_type.equals("-1")) {
			param.append("shop_type", mPlatformId);
		}
		if(!TextUtils.isEmpty(priority)){
			param.append("priority", priority);
		}
		param.append("image_type", Tao800Util.getRequestImageType());
		param.append("image_model", "webp");
		Tao800Util.addUserIdentityInfo(param);
		if(isRenew){
			immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().DEAL_SEARCH_LIST), 106, "objects");
		}else{
			reLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().DEAL_SEARCH_LIST), 106, "objects");
		}
	}
	
	
	
	/**
	 * TYPE_NULL keeps the soft keyboard from opening. A tap instead opens SearchPageActivity with
	 * the key and mode 3, then closes this screen.
	 */
	private void registListener() {

		baseLayout.setOnLoadErrorListener(this);
		mSwitchModelIv.setOnClickListener(this);
		mSwitchModelBackToTopIv.setOnClickListener(this);
		((SwipeListView) mSwipeListView).setOnMoveTouchListener(new BaseListActivity4.OnSwipeMoveTouchListener());
		mSearchEditText.setInputType(InputType.TYPE_NULL);
		mSearchEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Analytics.onEvent(SearchResultActivity.this,"isearch");
				setPageName("spage");
				setPageId("spage");
				SearchPageActivity.invoke(SearchResultActivity.this ,mKey,3);
				finish();
			}
		});
		
		// The hint is the default search text if present; otherwise a "search among N items" text
		// when the goods sum is non-empty and not "0"; otherwise a generic "find goods" hint.
		mGoodsSum = PreferencesUtils.getString(IntentBundleFlag.GOODS_SUM_NEW);
		mSearchDefaultTextSearch = PreferencesUtils.getString(IntentBundleFlag.SEARCHTEXT_DEFAULT_SEARCH);
		String searchText = "";
		
		if(!TextUtils.isEmpty(mSearchDefaultTextSearch)) {
			searchText = " "+mSearchDefaultTextSearch ;
		} else if(!TextUtils.isEmpty(mGoodsSum)&&!"0".equals(mGoodsSum)){
			searchText = " 在"+mGoodsSum+"款商品中搜索";
		} else {			
			searchText =" 寻找商品";
		}
		mSearchEditText.setHint(searchText);
	}
	
	
	/**
	 * Resets the sort and filter UI, moves msg to the newest end of the history and issues a fresh
	 * first-phase request for it. Example: history "a;b;c" with msg "b" becomes "a;c;b".
	 */
	public void storeKey(String msg) {
		refreshSortUI(0);
		mFilterView.resetFilter();
		isChooseDateChanged = false;
		mFilterView.setVisibility(View.INVISIBLE);
		mFilterView.closeInputWord();
		showMaskView(false);
		
		mSortLayer.setVisibility(View.GONE);
		
		mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
		mSortChooseBottomIvItem.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
		mSortChooseBottomIvItemPB.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
		setSortViewTextColor(mSortChooseTv,isChooseDateChanged);
		setSortViewTextColor(mSortChooseTvItem,isChooseDateChanged);
		setSortViewTextColor(mSortChooseTvItemPB,isChooseDateChanged);
     	
		String saveSearch = Preferences.getInstance().get(
				SEARCH_STRING);
		String tmpSave;
		
		// Wrapping both strings in ';' makes only whole entries match, so "ab" is not removed from
		// "abc". If the only entry is removed, the result ";" is turned into an empty history.
		String tmpPre = ";" + saveSearch + ";";
		String tmpMsg = ";" + msg + ";";
		if (tmpPre.contains(tmpMsg)) {
			tmpSave = tmpPre.replace(tmpMsg, ";");
			if (!tmpSave.equals(";")) {
				saveSearch = tmpSave
						.substring(1, tmpSave.length() - 1);
			} else {
				saveSearch = "";
			}
		}
		// Drops a leading ';' so that split gives the true entries and strings[0] is the oldest
		// one.
		if (saveSearch.length() > 0) {
			if (saveSearch.substring(0, 1).equals(";")) {
				saveSearch = saveSearch.substring(1, saveSearch
						.length());
			}
		}
		String[] strings = saveSearch.split(";");
		if (TextUtils.isEmpty(saveSearch)) {
			saveSearch += msg.trim();
		} else {
			// With exactly 20 entries, the oldest one and its separator are cut off before
			// appending, which keeps the history at no more than 20 entries. An empty history
			// takes the branch above, where split would give one empty entry.
			if (strings.length == 20) {
				saveSearch = saveSearch.substring(
						strings[ 0 ].length() + 1,
						saveSearch.length());
			}
			saveSearch += ";" + msg.trim();
		}
		PreferencesUtils.putString(SEARCH_STRING, saveSearch);
		// mKey keeps msg untrimmed, while the history stores the trimmed text.
		mKey = msg;
		mSearchResultListAdapter.setSourceTypeId(mKey);
		mListFl.setVisibility(View.VISIBLE);
		Tao800Util.hideSoftInputMethod(this, mSearchEditText);
		// When the list already has rows, the guess header is detached and the adapter is
		// reattached and cleared, so the old results disappear before the new request.
		if(mSearchResultListAdapter.getList()!=null&&mSearchResultListAdapter.getList().size()!=0){
			mEmptySearchGuessHeadView.removeView(mSearchGuessHeadView);
			mSwipeListView.setAdapter(mSearchResultListAdapter);
			mSearchResultListAdapter.clear();
			mSearchResultListAdapter.notifyDataSetChanged();
		}
		// Clears the filter and sort fields and isLoadPinPai, so handlerData loads brands again
		// for the new key.
		mMinPrice = "";
		mMaxPrice = "";
		mPlatformId = "";
		strOrder = "";
		strPaiXu = "moren";
		resetData();
		isLoadPinPai = 0;
		mSwipeListView.setSelection(0);
		initDate(false,"","","",-1,-1,"","0");
	}

	/**
	 * Tab tag 3 uses the invoke overload without a tab argument, and every other tag is passed
	 * through.
	 */
	@Override
	public void OnItemClicked(Activity context, String title, Deal deal,
			int tabTag) {
		if(tabTag == 3){
			DealTaoBaoWebViewActivity5_w2.invoke(context,title,deal,TaoBaoCookieTable.getInstance().getTaoBaoCookie());
		}else{
			DealTaoBaoWebViewActivity5_w2.invoke(context,title,deal,tabTag,TaoBaoCookieTable.getInstance().getTaoBaoCookie());
		}
	}
	
	@Override
	public void finish() {
		if(!TextUtils.isEmpty(mPushId) || isFromScheme) {
			MainActivity.invoke(this);
		} 
		super.finish();
	}
	
	@Override
	public void onClick(View paramView) {
		
		switch (paramView.getId()) {
			case R.id.iv_switch_model:
				// Toggles the mode only when rows exist and isRotatIng is false. Example:
				// mode_status 1 (list) passes true and switches to grid.
				if (!isRotatIng&& mSearchResultListAdapter.getCount() != 0) {
					switchSearchListMode(PreferencesUtils.getInteger("mode_status") != 0);
					setSwitchImage();
				}
				break;
			case R.id.rl_sort_default:
				if(!strPaiXu.equals("moren")){
					mSwipeListView.setSelection(2);
					refreshSortUI(0);
					setChooseLayoutVisible(false,false);
					restorePriceStatus();
					resetData();
					issetSelection2 = true;
					isFirstIn = false;
					strPaiXu = "moren";
					strOrder = "";
					initDate(false,"","","",-1,-1,"","0");
				}
				break;
			case R.id.rl_sort_sales:
				if(!strPaiXu.equals("xiaoliang")){
					mSwipeListView.setSelection(2);
					refreshSortUI(1);
					setChooseLayoutVisible(false,false);
					restorePriceStatus();
					
					resetData();
					issetSelection2 = true;
					isFirstIn = false;
					strPaiXu = "xiaoliang";
					strOrder = "saled";
					initDate(false,"saled","","",-1,-1,"","0");
				}
				break;
			case R.id.rl_sort_price:
				mSwipeListView.setSelection(2);
				
				// Price alternates: from Normal or HighToLow it sends "price" and becomes
				// LowToHigh; from LowToHigh it sends "priced" and becomes HighToLow. Example:
				// three taps give price, priced, price.
				if(currentPriceStatus == PriceStatus.Normal || currentPriceStatus == PriceStatus.HighToLow ){
					refreshSortUI(2);
					setChooseLayoutVisible(false,false);
					
					resetData();
					issetSelection2 = true;
					isFirstIn = false;
					strOrder = "price";
					strPaiXu = "price";
					initDate(false,"price","","",-1,-1,"","0");
					currentPriceStatus = PriceStatus.LowToHigh;
				}else{
					refreshSortUI(3);
					setChooseLayoutVisible(false,false);
					resetData();
					issetSelection2 = true;
					isFirstIn = false;
					strOrder = "priced";
					strPaiXu = "priced";
					initDate(false,"priced","","",-1,-1,"","0");
					currentPriceStatus = PriceStatus.HighToLow;
				}
				setSortPriceImage();
				
				break;
			case R.id.rl_sort_latest:
				
				if(!strPaiXu.equals("zuixin")){
					mSwipeListView.setSelection(2);
					refreshSortUI(4);
					setChooseLayoutVisible(false,false);
					restorePriceStatus();					
					resetData();
					issetSelection2 = true;
					isFirstIn = false;
					strPaiXu = "zuixin";
					strOrder = "publishTime";
					initDate(false,"publishTime","","",-1,-1,"","0");
				}
				break;
			case R.id.iv_indemnify:
				backToTop();
				Analytics.onEvent(this,"returnttp","s:search");
				break;
			case R.id.rl_sort_choose:
				if (isChooseVisible) {
					setChooseLayoutVisible(false,true);
				} else {
					setChooseLayoutVisible(true,true);
				}
				break;
			case R.id.view_wrap_sp_search:
				goneSomeViewWhenClickGrayBackGround();
				break;
			default:
				super.onClick(paramView);								
    	}
		
	}
	
	/**
	 * Resets the price arrows so that the next price tap sorts with "price" first.
	 */
	private void restorePriceStatus(){
		currentPriceStatus = PriceStatus.Normal;
		this.setSortPriceImage();
	}
	
	/**
	 * Sets the up and down arrows on the fixed bar and the in-list bar to match
	 * currentPriceStatus.
	 */
	private void setSortPriceImage(){
		switch(currentPriceStatus) {
		case Normal:
			mSortPriceTopIv.setImageResource(R.drawable.bg_sort_price_top_unchecked);
			mSortPriceBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
			
			mSortPriceTopIvItem.setImageResource(R.drawable.bg_sort_price_top_unchecked);
			mSortPriceBottomIvItem.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
			break;
		case LowToHigh:
			mSortPriceTopIv.setImageResource(R.drawable.bg_sort_price_top_checked);
			mSortPriceBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
			
			mSortPriceTopIvItem.setImageResource(R.drawable.bg_sort_price_top_checked);
			mSortPriceBottomIvItem.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
			break;
		case HighToLow:
			mSortPriceTopIv.setImageResource(R.drawable.bg_sort_price_top_unchecked);
			mSortPriceBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_checked);
			
			mSortPriceTopIvItem.setImageResource(R.drawable.bg_sort_price_top_unchecked);
			mSortPriceBottomIvItem.setImageResource(R.drawable.bg_sort_price_bottom_checked);
			break;
		}
	}
	
	private void goneSomeViewWhenClickGrayBackGround(){
		if (isChooseVisible) {
			setChooseLayoutVisible(false,true);
		}
	}
	
	/**
	 * Normal means no price sort, LowToHigh follows a "price" request and HighToLow follows a
	 * "priced" request.
	 */
	enum PriceStatus{
		Normal,
		LowToHigh,
		HighToLow,
	}
	private PriceStatus currentPriceStatus = PriceStatus.Normal;
	
	/**
	 * Opens or closes the filter panel and sets the choose label, whose selected colour shows
	 * while the panel is open or any filter is set. When the fixed sort bar is hidden, the list
	 * first scrolls to index 2. Without animation, visibility changes at once (closed means GONE);
	 * with animation, it changes when the animation ends (closed means INVISIBLE).
	 */
	public void setChooseLayoutVisible(boolean isVisible, boolean isNeedAnimation) {
		if(mSortLayer.getVisibility()==View.GONE){
			mSwipeListView.setSelection(2);
		}
		if (!isNeedAnimation) {
			if (isVisible) {
				mFilterView.setVisibility(View.VISIBLE);
				
				mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_top_checked);
				mSortChooseBottomIvItem.setImageResource(R.drawable.bg_sort_price_top_checked);
				mSortChooseBottomIvItemPB.setImageResource(R.drawable.bg_sort_price_top_checked);
				setSortViewTextColor(mSortChooseTv,true);
				setSortViewTextColor(mSortChooseTvItem,true);
				setSortViewTextColor(mSortChooseTvItemPB,true);
			} else {
				mFilterView.setVisibility(View.GONE);
				mFilterView.closeInputWord();
				showMaskView(false);
				
				mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
				mSortChooseBottomIvItem.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
				mSortChooseBottomIvItemPB.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
				setSortViewTextColor(mSortChooseTv,isChooseDateChanged);
				setSortViewTextColor(mSortChooseTvItem,isChooseDateChanged);
				setSortViewTextColor(mSortChooseTvItemPB,isChooseDateChanged);
			}
		} else {
			if (isVisible) {
				showMaskView(true);
				mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_top_checked);
				mSortChooseBottomIvItem.setImageResource(R.drawable.bg_sort_price_top_checked);
				mSortChooseBottomIvItemPB.setImageResource(R.drawable.bg_sort_price_top_checked);
				setSortViewTextColor(mSortChooseTv,true);
				setSortViewTextColor(mSortChooseTvItem,true);
				setSortViewTextColor(mSortChooseTvItemPB,true);
				Animation translateAnimationTopIn = AnimationUtils.loadAnimation(this,R.anim.anim_top_in);
				mFilterView.startAnimation(translateAnimationTopIn);

				translateAnimationTopIn.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						mFilterView.setVisibility(View.VISIBLE);
					}
				});

			} else {
				showMaskView(false);
				mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
				mSortChooseBottomIvItem.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
				mSortChooseBottomIvItemPB.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
				setSortViewTextColor(mSortChooseTv,isChooseDateChanged);
				setSortViewTextColor(mSortChooseTvItem,isChooseDateChanged);
				setSortViewTextColor(mSortChooseTvItemPB,isChooseDateChanged);
				Animation translateAnimationTopOut =  AnimationUtils.loadAnimation(this,R.anim.anim_top_out);
				mFilterView.startAnimation(translateAnimationTopOut);

				translateAnimationTopOut.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						mFilterView.setVisibility(View.INVISIBLE);
						mFilterView.closeInputWord();
					}
				});
			}
		}

		isChooseVisible = isVisible;

	}
	
	/**
	 * Shows a random brand tip on the loading layer.
	 */
	public void setBrandTip(){
		// Math.random() is below 1, so the index lies in [0, length): with 5 tips it is 0 to 4.
		mBrandTips = getResources().getStringArray(R.array.brand_tips);
		tipId = (int) (Math.random() * mBrandTips.length);
		brandTipTv.setText(mBrandTips[tipId]);
	}
	
	/**
	 * Fades the dim mask in or out and sets its visibility when the animation ends. A fade-out
	 * starts only while the mask is visible.
	 */
	private void showMaskView(boolean isVisible) {
		if (isVisible) {
			Animation translateAnimationTopOut =  AnimationUtils.loadAnimation(this,R.anim.category_black_alpha_in);
			mMaskView.startAnimation(translateAnimationTopOut);			
			translateAnimationTopOut.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					mMaskView.setVisibility(View.VISIBLE);
				}
			});
		} else {
			Animation translateAnimationTopOut =  AnimationUtils.loadAnimation(this,R.anim.category_black_alpha_out);
			if(mMaskView.getVisibility()==View.VISIBLE){
				mMaskView.startAnimation(translateAnimationTopOut);
			}
				
			translateAnimationTopOut.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					mMaskView.setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * Codes: 0 default, 1 sales, 2 price ascending, 3 price descending, 4 latest. Every label in
	 * all three bars is first cleared, then the chosen one is highlighted. Codes other than 2 and
	 * 3 also reset the price arrows. The choose label is left as it is.
	 */
	private void refreshSortUI(int position) {
		setSortViewTextColor(mSortDefaultTv,false);
		setSortViewTextColor(mSortPriceTv,false);
		setSortViewTextColor(mSortLatestTv,false);
		setSortViewTextColor(mSortSalesTv,false);
		if (position == 0) {
			setSortViewTextColor(mSortDefaultTv,true);
			restorePriceStatus();
		} else if (position == 2) {
			setSortViewTextColor(mSortPriceTv,true);
		} else if (position == 3) {
			setSortViewTextColor(mSortPriceTv,true);
		} else if (position == 4) {
			setSortViewTextColor(mSortLatestTv,true);
			restorePriceStatus();
		} else if(position == 1){
			setSortViewTextColor(mSortSalesTv,true);
			restorePriceStatus();
		}
		setSortViewTextColor(mSortDefaultTvItem,false);
		setSortViewTextColor(mSortPriceTvItem,false);
		setSortViewTextColor(mSortLatestTvItem,false);
		setSortViewTextColor(mSortSalesTvItem,false);
		if (position == 0) {
			setSortViewTextColor(mSortDefaultTvItem,true);
			restorePriceStatus();
		} else if (position == 2) {
			setSortViewTextColor(mSortPriceTvItem,true);
		} else if (position == 3) {
			setSortViewTextColor(mSortPriceTvItem,true);
		} else if (position == 4) {
			setSortViewTextColor(mSortLatestTvItem,true);
			restorePriceStatus();
		} else if(position == 1){
			setSortViewTextColor(mSortSalesTvItem,true);
			restorePriceStatus();
		}
		
		setSortViewTextColor(mSortDefaultTvItemPB,false);
		setSortViewTextColor(mSortPriceTvItemPB,false);
		setSortViewTextColor(mSortLatestTvItemPB,false);
		setSortViewTextColor(mSortSalesTvItemPB,false);
		if (position == 0) {
			setSortViewTextColor(mSortDefaultTvItemPB,true);
			restorePriceStatus();
		} else if (position == 2) {
			setSortViewTextColor(mSortPriceTvItemPB,true);
		} else if (position == 3) {
			setSortViewTextColor(mSortPriceTvItemPB,true);
		} else if (position == 4) {
			setSortViewTextColor(mSortLatestTvItemPB,true);
			restorePriceStatus();
		} else if(position == 1){
			setSortViewTextColor(mSortSalesTvItemPB,true);
			restorePriceStatus();
		}
	} 
	
	private void setSortViewTextColor(TextView textView, boolean isChecked) {
		if (isChecked) {
			textView.setTextColor(getResources().getColor(R.color.app_title_text_select_red));
		} else {
			textView.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
		}
	}
	
	@Override
	public void onRefresh() {
		if(isLoading())
		return;
	}
	
	
	@Override
	public void onRefresh(com.fenlezo.tao800.components.scrollerGridView.PullToRefreshBase paramPullToRefreshBase) {
		if(isLoading())
			return ;
	}
	
	
	@Override
	protected void handlerData(List allData, List currentData, boolean isLastPage) {
		// Restores views that the error handlers hid, and resets isNoNet so that the next reload
		// shows the PB sort bar.
		isNoNet=false;
		mPullSwipeListView.onRefreshComplete();
		if(mRlayout_Search.getVisibility() == View.GONE){
			mRlayout_Search.setVisibility(View.VISIBLE);
		}
		if(mSwipeListView.getVisibility() == View.GONE){
			mSwipeListView.setVisibility(View.VISIBLE);
		}
		if(img_searchnodatefooterview != null){
			img_searchnodatefooterview.setVisibility(View.GONE);
		}
		// The footer may not be attached, so the removal is wrapped in try.
		try {
			mSwipeListView.removeFooterView(mSearchNoDateFooterView);
		} catch (Exception e) {
			
		}
		mEmptySearchGuessHeadView.removeAllViews();
		isAddedHead = false;
		// Shows every sort bar once for each query, and only during the first phase.
		if(isResetSortLayer && isQingShenHe ==0){
			isShowSortLayer = true;
			mSortLayerItemMain.setVisibility(View.VISIBLE);
			mSortLayerItem.setVisibility(View.VISIBLE);
			mSortLayer.setVisibility(View.VISIBLE);
			isResetSortLayer = false;
		}
		
		// Re-enables the search field that initDate disabled for the request.
		mSearchEditText.setClickable(true);
		mSearchEditText.setEnabled(true);
		if(isQingShenHe==1){
			try {
				PreferencesUtils.putString(IntentBundleFlag.SEARCH_RESULT_REMOVEFV, "");
				// Reloads the first batch saved when its last page arrived, so the second batch
				// can be appended after it.
				listShenHe =String2List(PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_SAVELIST));
				if(allData.size()>0){
					isNeedEndTag = false;
					isNeedEndToast = false;
					setNoDateGone();
					if(mSwipeListView.getVisibility() == View.GONE){
						mSwipeListView.setVisibility(View.VISIBLE);
					}
					// pad with placeholder items before appending the second list
					if(listShenHe.size()%2==0){
						int oneObject = 1;
						listShenHe.addAll(allData.subList(0, oneObject));
						listShenHe.addAll(allData.subList(0, oneObject));
						addZhanWeiListNum=2;
					}else{
						int oneObject = 1;
						listShenHe.addAll(allData.subList(0, oneObject));
						addZhanWeiListNum=1;
					}	
					
					listShenHe.addAll(allData);
					mSearchResultListAdapter.setList(listShenHe);
					mSearchResultListAdapter.notifyDataSetChanged();
					// On the last page of a combined list of no more than 20 rows, a footer with
					// the image variant fills the remaining height, using the row count minus
					// fillers. Without brands it uses 100 rows, which makes the height 0.
					if(isLastPage){
						if(listShenHe.size()<=20){
							isNeedEndTag = false;
							isNeedEndToast = false;
							setNoDateGone();
							if(!isPinpaiIsNull){
								addNodataFooterView(listShenHe.size()-addZhanWeiListNum,2);
							}else{
								addNodataFooterView(100,2);
							}							
						}else{
							isNeedEndTag = true;
							isNeedEndToast = true;
						}
					}
					
					// After a sort or filter reload with brands loaded, the scroll restore goes
					// through a thread that posts to mHandlerSetSelection, which also hides the
					// loading layer. Otherwise the layer is hidden here.
					if(isLoadPinPai == 1 && !isFirstIn && issetSelection2){
						mThreadSetSelection = new Thread(setSelectionrunnable);
						mThreadSetSelection.start();
					}else {
						mLayerLoadingView.setVisibility(View.GONE);
						mLoadingView.isShowLoading(false);
					}
					isFirstIn = false;
					issetSelection2 = false;
				}else if(Integer.parseInt(PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT))>0){
					mSearchResultListAdapter.setList(listShenHe);
					mSearchResultListAdapter.notifyDataSetChanged();
					
					if(mSwipeListView.getFooterViewsCount()==0){
						addNodataFooterView(listShenHe.size(),2);
					}else{
						addNodataFooterView(listShenHe.size(),0);
					}					
					if(isLoadPinPai == 1 && issetSelection2 ){
						mSwipeListView.setSelection(2);				
					}
					mLayerLoadingView.setVisibility(View.GONE);
					mLoadingView.isShowLoading(false);
					PreferencesUtils.putString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT, DEFAUTLE_DEAL_NUM);
					isFirstIn = false;
					
				}else{
					// Both batches are empty. On the first load guess deals are fetched; on a sort
					// or filter reload the list is cleared and the text footer is shown.
					if(isFirstIn){
						loadGuessDeals();
					}else{
						mSearchResultListAdapter.clear();
						mSearchResultListAdapter.notifyDataSetChanged();
						addNodataFooterView(0,1);
						if(isLoadPinPai == 1 && issetSelection2){
							mSwipeListView.setSelection(2);
						}
						mSortLayer.setVisibility(View.VISIBLE);
						mLayerLoadingView.setVisibility(View.GONE);
						mLoadingView.isShowLoading(false);
						isFirstIn = false;
					}
				}
				// The return skips the first-phase steps below. An exception in this block falls
				// through to them instead.
				return;
			} catch (Exception e) {
			}
		}else if(allData.size()>0){
			mSearchResultListAdapter.setList(allData);
			mSearchResultListAdapter.notifyDataSetChanged();
			mSwipeListView.setVisibility(View.VISIBLE);
			// On the last page the loading layer stays visible, because the second request starts
			// below.
			if(!isLastPage){
				mLayerLoadingView.setVisibility(View.GONE);
				mLoadingView.isShowLoading(false);
			}
		}
		
		
		// At the end of the first phase, the row count and the serialized rows are stored, the
		// phase is switched to 1 and the second request is sent without order, price or shop
		// filters, with priority -2. Example: 37 rows store "37". Zero rows store "0", and an
		// empty second batch then leads to guess deals.
		if(isLastPage&& isQingShenHe==0){
			isNeedEndTag = false;
			isNeedEndToast = false;
			try {	
				mSwipeListView.removeFooterView(mSearchNoDateFooterView);
			} catch (Exception e) {
			}
			PreferencesUtils.putString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT, allData.size()+"");
			
			try {
				PreferencesUtils.putString(IntentBundleFlag.SEARCH_RESULT_SAVELIST, List2String(allData));
			} catch (Exception e) {
			}
			PreferencesUtils.putString(IntentBundleFlag.SEARCH_RESULT_REMOVEFV, "0");
			isQingShenHe = 1;
			if(isLoadPinPai == 1 && issetSelection2 ){
				mSwipeListView.setSelection(2);				
			}
			initDate(true,"-1","-1","-1",-1,-1,"-1","-2");
		}
		
		// Brands load once per keyword. After that, a pending scroll restore is applied to index
		// 2.
		if(isLoadPinPai ==1){
			if(isLoadPinPai ==1 && issetSelection2){
				mSwipeListView.setSelection(2);
			}
		}else{
			initDatePinPai(0);
		}
		
		if(allData.size()>0){
			isFirstIn = false;
		}
		
		// When the first batch had more than 20 rows, or the sentinel is stored, later loads no
		// longer restore the scroll position.
		if(Integer.parseInt(PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT))>20){
			issetSelection2 = false;
		}
		
	}


	/**
	 * Removing before adding keeps at most one copy of the footer. nonedate 1 shows the text, 2
	 * shows the image, and any other value shows neither.
	 */
	public void addNodataFooterView(int rowCount,int nonedate){
		try {
			mSwipeListView.removeFooterView(mSearchNoDateFooterView);
		} catch (Exception e) {
		}
		try {
			if(nonedate ==1){
				searchnodatefooterview_tv.setVisibility(View.VISIBLE);
			}else{
				searchnodatefooterview_tv.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		
		try {
			if(nonedate ==2){
				img_searchnodatefooterview.setVisibility(View.VISIBLE);
			}else{
				img_searchnodatefooterview.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		
		addSearchNoDateFooterView(rowCount);
		mSwipeListView.addFooterView(mSearchNoDateFooterView);
	}
	
	/**
	 * Height left below rowCount rows of 108 dip plus 140 dip, after the screen height and status
	 * bar, and never below 0. Example: 3 rows subtract 464 dip; 100 rows subtract 10940 dip, which
	 * always gives 0.
	 */
	public void addSearchNoDateFooterView(int rowCount){
		int noDateFooterViewHeight = ScreenUtil.HEIGHT - ScreenUtil.dip2px(SearchResultActivity.this, rowCount*108+140) - ScreenUtil.getStatusBarHeight(SearchResultActivity.this);
		if(noDateFooterViewHeight>0){
			mSearchNoDateFooterView.resetMiniHeight(noDateFooterViewHeight);
		}else{
			mSearchNoDateFooterView.resetMiniHeight(0);
		}
	}
	
	/**
	 * Turns a list into text with Java serialization and Base64, the inverse of String2List. Every
	 * element must be Serializable; otherwise writeObject throws NotSerializableException, which
	 * is an IOException.
	 */
	public static String List2String(List SceneList) throws IOException {
	    // 实例化一个ByteArrayOutputStream对象，用来装载压缩后的字节文件。
	    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	    // 然后将得到的字符数据装载到ObjectOutputStream
	    ObjectOutputStream objectOutputStream = new ObjectOutputStream(
	            byteArrayOutputStream);
	    // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
	    objectOutputStream.writeObject(SceneList);
	    // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
	    String SceneListString = new String(Base64.encode(
	            byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
	    // 关闭objectOutputStream
	    objectOutputStream.close();
	    return SceneListString;
	}
	
	/**
	 * Reverses List2String. An empty string decodes to no bytes, and the ObjectInputStream
	 * constructor then throws EOFException because it cannot read the stream header.
	 */
	public static List String2List(String SceneListString)
	        throws IOException, ClassNotFoundException {
	    // 首先，读取字符串，使用Base64.decode把其转化成字节数组
	    byte[] mobileBytes = Base64.decode(SceneListString.getBytes(),
	            Base64.DEFAULT);
	    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
	            mobileBytes);
	    ObjectInputStream objectInputStream = new ObjectInputStream(
	            byteArrayInputStream);
	    List SceneList = (List) objectInputStream
	            .readObject();
	    objectInputStream.close();
	    return SceneList;
	}
	
	@Override
	protected void setSwitchImage(){
		if (Tao800Util.isEmpty(mSearchResultListAdapter.getList())) {
			mSwitchModelIv.setVisibility(View.GONE);
		}else if (PreferencesUtils.getInteger("mode_status") == 0) {
    		mSwitchModelIv.setImageResource(R.drawable.bg_model_home_big);
    		Analytics.onEvent(this,"clist","t:2");
    	} else {
    		mSwitchModelIv.setImageResource(R.drawable.bg_model_home_list);
    		Analytics.onEvent(this,"clist","t:1");
    	}	
	}

	@Override
	public void onAgainRefresh() {
		
		baseLayout.setLoadStats(0);
		initDate(false,"","","",-1,-1,"","0");		
		mLoadingView.isShowLoading(true);		
		mSearchEditText.setClickable(false);
		mSearchEditText.setEnabled(false);
		mLayerLoadingView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void loadError(String msg, Throwable throwable,int pageNum) {
		mPullSwipeListView.onRefreshComplete();
		this.setSwitchImage();	
		mRlayout_Search.setVisibility(View.GONE);
		mSortLayer.setVisibility(View.GONE);		
		isNoNet = true;
		baseLayout.setLoadStats(13);
		mLoadingView.isShowLoading(false);
		mSearchEditText.setClickable(true);
		mSearchEditText.setEnabled(true);
		mLayerLoadingView.setVisibility(View.GONE);
	}
	
	@Override
	protected void loadServerError(){
		mPullSwipeListView.onRefreshComplete();
		this.setSwitchImage();	
		mRlayout_Search.setVisibility(View.GONE);
		mSortLayer.setVisibility(View.GONE);
		isNoNet = true;
		baseLayout.setLoadStats(9);
		mLoadingView.isShowLoading(false);
		mSearchEditText.setClickable(true);
		mSearchEditText.setEnabled(true);
		mLayerLoadingView.setVisibility(View.GONE);
	}
	
	@Override
	protected void loadTimeOut(String msg, Throwable throwable) {
		mPullSwipeListView.onRefreshComplete();
		this.setSwitchImage();	
		mRlayout_Search.setVisibility(View.GONE);
		mSortLayer.setVisibility(View.GONE);
		isNoNet = true;
		baseLayout.setLoadStats(7);
		mLoadingView.isShowLoading(false);
		mSearchEditText.setClickable(true);
		mSearchEditText.setEnabled(true);
		mLayerLoadingView.setVisibility(View.GONE);
	}
	
	@Override
	protected void loadNoNet(){
		mPullSwipeListView.onRefreshComplete();
		this.setSwitchImage();	
		mRlayout_Search.setVisibility(View.GONE);
		mSortLayer.setVisibility(View.GONE);
		isNoNet = true;
		baseLayout.setLoadStats(2);
		mLoadingView.isShowLoading(false);
		mSearchEditText.setClickable(true);
		mSearchEditText.setEnabled(true);
		mLayerLoadingView.setVisibility(View.GONE);
	}
	
	
	@Override
	protected void handleTitleBarEvent(int eventID) {
		switch (eventID) {
		case 3:
			finish();
			break;
		default:
		}
	}
	
	

	/**
	 * Opens the screen for a key. The other two overloads add mSourceType or search_style to the
	 * same intent.
	 */
	public static void invoke(Activity activity, String searchkey) {
		Intent intent = new Intent(activity, SearchResultActivity.class);
		intent.putExtra("searchkey", searchkey);
		activity.startActivity(intent);
	}
	
	public static void invoke(Activity activity, String searchkey,String mSourceType) {
		Intent intent = new Intent(activity, SearchResultActivity.class);
		intent.putExtra("searchkey", searchkey);
		intent.putExtra("mSourceType", mSourceType);
		activity.startActivity(intent);
	}
	
	public static void invoke(Activity activity, String searchkey,int search_style) {
		Intent intent = new Intent(activity, SearchResultActivity.class);
		intent.putExtra("searchkey", searchkey);
		intent.putExtra("search_style", search_style);
		activity.startActivity(intent);
	}
	
	/**
	 * True while guess deals fill the list. The scroll listener then keeps both sort bars hidden.
	 */
	private boolean isGuessDeals=false;
	/**
	 * Fetches the first LIMIT guess deals when a search finds nothing. On response it adds the
	 * guess header once, fills the adapter, keeps the stored mode when rows exist and hides the
	 * sort bars. resetData runs first, so a later handlerData starts again at phase 0.
	 */
	private void  loadGuessDeals(){
		resetData();
		strOrder = "";
		strPaiXu = "moren";
		isGuessDeals=true;
		mSortLayer.setVisibility(View.GONE);
		LogUtil.d(TAG + " loadGuessDeals");
		ParamBuilder pb = new ParamBuilder();
		pb.append("limit", String.valueOf(LIMIT)); 
		pb.append("offset", "0");
		pb.append("image_model", "webp");
		pb.append("image_type", Tao800Util.getRequestImageType());
		HttpRequester requester = new HttpRequester();
		mLoadingView.isShowLoading(true);
		mSearchEditText.setClickable(false);
		mSearchEditText.setEnabled(false);
		setBrandTip();
		mLayerLoadingView.setVisibility(View.VISIBLE);
		NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().SEARCH_GUESS_URL), new NetworkWorker.ICallback() {

			@Override
			public void onResponse(int code, String response) {
				// Model id 117 parses the "objects" array of the guess response into deals.
				List<Deal> objects = (List<Deal>) ModelParser.parseAsJSONObject(response, 117, "objects");
				mLoadingView.isShowLoading(false);
				mSearchEditText.setClickable(true);
				mSearchEditText.setEnabled(true);
				mLayerLoadingView.setVisibility(View.GONE);
				if (!isAddedHead) {
					mEmptySearchGuessHeadView.addView(mSearchGuessHeadView);
					isAddedHead = true;
				}
				mSearchResultListAdapter.setList(objects);
				mSearchResultListAdapter.notifyDataSetChanged();
				if (mTvGuessYouLike != null) {
					if(mSearchResultListAdapter.getCount() > 0){
						switchSearchListMode(PreferencesUtils.getInteger("mode_status") == 0);
						mTvGuessYouLike.setVisibility(View.VISIBLE);
					} else {
						mTvGuessYouLike.setVisibility(View.GONE);
					}
				}
				
				isShowSortLayer = false;
				mSortLayerItemMain.setVisibility(View.GONE);
				mSortLayer.setVisibility(View.GONE);
			}

		}, requester);
	}

	@Override
	public void onSearchClick(String key, int position) {

	}

	/**
	 * 我的心愿单登录后回调
	 */
	private static final int REQUEST_CODE_LOGIN = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
			goToWish();
		}
		if(resultCode == 114) {
			mSearchResultListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens the wish list with the trimmed text from the search field, not mKey.
	 */
	private void goToWish() {
		String search = mSearchEditText.getText().toString().trim();
		WishListActivity.invoke(SearchResultActivity.this, search);
	}

	/**
	 * Header shown above guess deals. init assigns the activity's mTvGuessYouLike, and the wish
	 * button asks for a login first when there is no session.
	 */
	class SearchGuessHeadView extends LinearLayout {

		private TextView mText;
		private LinearLayout mSearchGuessFootLv;

		public SearchGuessHeadView(Context context) {
			super(context);
			init();
		}

		public void init() {
			View noResultHeader=LayoutInflater.from(getContext()).inflate(R.layout.layer_search_guess_head, this);
			mSearchGuessFootLv = (LinearLayout) findViewById(R.id.llayout_search_guess_foot);
			mTvGuessYouLike = (TextView) findViewById(R.id.tv_guess_you_like);

			noResultHeader.findViewById(R.id.search_wish_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!Session2.isLogin()) {
						UserLoginActivity.invoke(SearchResultActivity.this,
								REQUEST_CODE_LOGIN);
					} else {
						goToWish();
					}
				}
			});
		}

		private void resetHeader(int Visibility) {
			mSearchGuessFootLv.setVisibility(Visibility);
		}
	}
	
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		boolean handled = false;
		String key = mSearchEditText.getText().toString().trim();
		if (!StringUtil.isEmpty(key) && actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
			mSwipeListView.setVisibility(View.GONE);
			mSearchResultListAdapter.clear();
			mSearchResultListAdapter.notifyDataSetChanged();
			mSearchEditText.setCursorVisible(false);
			storeKey(key);
			handled = true;
		}
		return handled;
	}


	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	/* 收起键盘 */
	public void inputManagerhide() {
		InputMethodManager inputManagerhide = (InputMethodManager) mSearchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManagerhide.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
	}
	
	/**
	 * Header order fixes the list positions: 0 is the brand strip, 1 the in-list sort bar and 2
	 * the guess container. That is why other code uses setSelection(2) to put the sort bar in the
	 * fixed spot.
	 */
	public void addPinPaiHeadView() {
		mPinPaiHeadView = new PinPaiHeadView(getApplicationContext());	
		mShanXuanTiaoView = new ShanXuanTiaoView(getApplicationContext());
		mSwipeListView.addHeaderView(mPinPaiHeadView);
		mSwipeListView.addHeaderView(mShanXuanTiaoView);
		mSwipeListView.addHeaderView(mEmptySearchGuessHeadView);
		
		mSwipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				myOnScrollListener.onScrollStateChanged(view, scrollState);
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				myOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				controllSwipeBackTopVisible(firstVisibleItem, visibleItemCount);
				
				// Once the in-list sort bar has scrolled away, the fixed bar takes its place,
				// unless guess deals or isShowSortLayer hide it.
				if(firstVisibleItem>=2){
					if(!isPinpaiIsNull){
						if(isShowSortLayer){
							mSortLayer.setVisibility(View.VISIBLE);
						}else{
							mSortLayer.setVisibility(View.GONE);	
						}
						mSortLayerItem.setVisibility(View.GONE);						
					}else{
						if(isGuessDeals){
							mSortLayer.setVisibility(View.GONE);
							mSortLayerItem.setVisibility(View.GONE);
						}else{
							mSortLayer.setVisibility(View.VISIBLE);
							mSortLayerItem.setVisibility(View.GONE);
						}
					}

				}
					
				// Near the top with brands present, the in-list bar shows and the fixed one hides.
				// With no brands, the fixed bar stays visible unless guess deals are showing.
				if(firstVisibleItem<=1){
					if(!isPinpaiIsNull){
						mSortLayer.setVisibility(View.GONE);
						if(isShowSortLayer){
							mSortLayerItem.setVisibility(View.VISIBLE);
						}else{
							mSortLayerItem.setVisibility(View.GONE);	
						}
						
					}else{
						if(isGuessDeals){
							mSortLayer.setVisibility(View.GONE);
							mSortLayerItem.setVisibility(View.GONE);
						}else{
							mSortLayer.setVisibility(View.VISIBLE);
							mSortLayerItem.setVisibility(View.GONE);
						}
					}

				}				
			}
		});
	}
	

	
	// 品牌的头布局
	class PinPaiHeadView extends LinearLayout{
		/**
		 * Brand strip header. init assigns the activity's brand container and text fields and
		 * hides the "more" link until brands load.
		 */
		public PinPaiHeadView(Context context){
			super(context);
			init();
		}
		
		public void init() {
			LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_search_pinpai_headview, this);		
			mLayerPinPaiText = (LinearLayout) findViewById(R.id.layer_search_pinpai_text);
			mLayerPinPaiText.setVisibility(View.GONE);
			mLayerPinPai = (LayerBrandContainer) findViewById(R.id.layer_search_pinpai_headview);
			mTvMorePinPai = (TextView) findViewById(R.id.tv_more_pinpai);
			mTvMorePinPai.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Asks again with from 1, so all brands are shown.
					initDatePinPai(1);
				}
			});		
			mTvMorePinPai.setVisibility(View.GONE);
		}
		

	}
	
	private int PINPAI_NUM=0;
	private String brand_sales_count = "";
	private String special_name = "";
	private String big = "";
	private String low_price = "";
	/**
	 * Loads the brands for mKey. With 4 or fewer, all are shown; with more, only 2 are shown plus
	 * the "more" link, unless from is 1. Example: 7 brands with from 0 show 2 cards. Any parse or
	 * field error ends in PinpaiIsNull.
	 */
	public void initDatePinPai(final int from) {
		isLoadPinPai = 1;
		
		ParamBuilder param_pinpai = new ParamBuilder();
		param_pinpai.append("q", mKey);
		NetworkWorker.getInstance().get(Tao800API.parseGetUrl(param_pinpai.getParamList(),Tao800API.getNetwork().URL_SEARCH_PINPAI), new NetworkWorker.ICallback() {

			@Override
			public void onResponse(int code, String response) {
				
				try {
					JSONObject jsonObjectAll = new JSONObject(response);
					String objects = "" + jsonObjectAll.opt("objects");
					JSONArray jsonArray = new JSONArray(objects); 
					// The old cards are removed first, so each response replaces the strip.
					mLayerPinPai.removeAllViews();
					
					if(jsonArray.length()<1){
						PinpaiIsNull();
					}else{
						PinpaiIsVisible();
					}
						
					if(jsonArray.length()<=4){
						PINPAI_NUM = jsonArray.length();
						mTvMorePinPai.setVisibility(View.GONE);					
					}else{
						if(from==1){
							PINPAI_NUM = jsonArray.length();
							mTvMorePinPai.setVisibility(View.GONE);
						}else{
							PINPAI_NUM = 2;
							mTvMorePinPai.setVisibility(View.VISIBLE);
						}						
					}
					
					for(int i = 0; i < PINPAI_NUM; i++) {						
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String strPinPaiImg = ""+jsonObject.getString("brand_image_url");
						// brand_image_url holds a JSON object as text, and its "big" entry is the
						// image loaded on the card.
						JSONObject jsonObjectImg = new JSONObject(strPinPaiImg);
						final String strPinPaiId = ""+jsonObject.getString("id");
						String discount_rule = "";
						final String strPinPaiSpecialName = ""+jsonObject.getString("special_name");
						try {
							StringBuilder stringBuilder= new StringBuilder();
							JSONArray discount_array = jsonObject.optJSONArray("discount_rule");
							if (discount_array != null) {
								// Rules are joined with two spaces each, then the last character
								// is dropped. Example: ["A","B"] gives "A  B ".
								for(int s = 0; s < discount_array.length(); s++) {
									if(s == 0) {
										discount_rule = "";
									}
									stringBuilder.append(discount_array.optString(s)+"  ");
								}	
								if(stringBuilder.length()>0){
									discount_rule  = stringBuilder.deleteCharAt(stringBuilder.length()-1).toString();
								}else {
									discount_rule = "";
								}
							}else {
								discount_rule = "";
							}
						} catch (Exception e) {
						}
						final String strPinPaidiscount_rule = "" + discount_rule;
						
						if(jsonObject.has("brand_sales_count")) brand_sales_count = jsonObject.getString("brand_sales_count");
						if(jsonObject.has("special_name")) special_name = jsonObject.getString("special_name");
						if(jsonObjectImg.has("big")) big = jsonObjectImg.getString("big");
						if(jsonObject.has("low_price")) low_price = jsonObject.getString("low_price");
						if(jsonObject.has("begin_time")) begin_time = jsonObject.getString("begin_time");
						if(jsonObject.has("end_time")) end_time = jsonObject.getString("end_time");
						if(jsonObject.has("today")) today = jsonObject.getString("today");
						if(jsonObject.has("discount_type")) discount_type = jsonObject.getString("discount_type");
						
						// The card constructor parses low_price as an integer. A non-integer value
						// throws, and the catch below then empties the strip.
						mPinPaiHeadViewItem = new PinPaiHeadViewItem(getApplicationContext(),strPinPaiId,special_name,big,low_price,begin_time,end_time,today,discount_rule,discount_type,brand_sales_count);
						final int index=i;
						mPinPaiHeadViewItem.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								OneBrandGroupDetailActivity.invoke(SearchResultActivity.this, strPinPaiId, "SearchResult", strPinPaiSpecialName,strPinPaidiscount_rule);
								// The brand position is logged 1-based, so the first card reports
								// "1".
								Analytics2.onEvent(getPageName(), getPageId(), "brandlist", "" + (index+1), strPinPaiId, "", "3", "spage", "");
							}
						});
						mLayerPinPai.addView(mPinPaiHeadViewItem);
					}
					mSwipeListView.setSelection(0);
					
				} catch (Exception e) {
					PinpaiIsNull();
				}
				
			}

		});
		
	}	
	/**
	 * Clears the strip and marks that no brands exist. The in-list sort bar is hidden, and the
	 * fixed bar and main bar follow isShowSortLayer.
	 */
	public void PinpaiIsNull(){
		try {
			mLayerPinPai.removeAllViews();
		} catch (Exception e) {
		}	
		isPinpaiIsNull = true;
		mTvMorePinPai.setVisibility(View.GONE);
		mLayerPinPaiText.setVisibility(View.GONE);
		mSortLayerItem.setVisibility(View.GONE);
		if(isShowSortLayer){
			mSortLayer.setVisibility(View.VISIBLE);
			mSortLayerItemMain.setVisibility(View.VISIBLE);
		}else{
			mSortLayer.setVisibility(View.GONE);
			mSortLayerItemMain.setVisibility(View.GONE);
		}		
	}
	
	/**
	 * Brands exist: the in-list sort bar takes over, so the fixed bar is hidden until the scroll
	 * listener shows it.
	 */
	public void PinpaiIsVisible(){
		isPinpaiIsNull = false;
		mSortLayer.setVisibility(View.GONE);
		mLayerPinPaiText.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * In-list sort bar header. init assigns the activity's Item views. Its taps match onClick,
	 * except that they make the fixed bar visible instead of scrolling to index 2.
	 */
	class ShanXuanTiaoView extends RelativeLayout implements View.OnClickListener {
		public ShanXuanTiaoView(Context context){
			super(context);
			init();
		}
		public void init() {
			LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_search_shaixuantiao_headview_item, this);
			mSortLayerItemMain = (RelativeLayout) findViewById(R.id.sort_title_layout_item_main);
			mSortLayerItem = (RelativeLayout) findViewById(R.id.sort_title_layout_item);
			
			mSortDefaultRlItem = (LinearLayout)findViewById(R.id.rl_sort_default_item);
			mSortSalesRlItem = (LinearLayout)findViewById(R.id.rl_sort_sales_item);
			mSortPriceRlItem = (LinearLayout)findViewById(R.id.rl_sort_price_item);
			mSortLatestRlItem = (LinearLayout)findViewById(R.id.rl_sort_latest_item);
			mSortChooseRlItem = (LinearLayout)findViewById(R.id.rl_sort_choose_item);
			
			mSortDefaultRlItem.setOnClickListener(this);
			mSortSalesRlItem.setOnClickListener(this);
			mSortPriceRlItem.setOnClickListener(this);
			mSortLatestRlItem.setOnClickListener(this);
			mSortChooseRlItem.setOnClickListener(this);
			
			mSortDefaultTvItem = (TextView)findViewById(R.id.tv_sort_default_item);			
			mSortPriceTvItem = (TextView)findViewById(R.id.tv_sort_price_item);
			mSortLatestTvItem = (TextView)findViewById(R.id.tv_sort_latest_item);
			mSortSalesTvItem = (TextView)findViewById(R.id.tv_sort_sales_item);
			mSortChooseTvItem = (TextView)findViewById(R.id.tv_sort_choose_item);			
			
			mSortPriceTopIvItem = (ImageView)findViewById(R.id.img_sort_price_top_item);
			mSortPriceBottomIvItem = (ImageView)findViewById(R.id.img_sort_price_bottom_item);		
			mSortChooseBottomIvItem = (ImageView)findViewById(R.id.img_sort_choose_bottom_item);
			if(!isShowSortLayer){
				mSortLayerItem.setVisibility(View.GONE);					
			}else{
				mSortLayerItem.setVisibility(View.VISIBLE);
			}
		}

		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_sort_default_item:
				if(!strPaiXu.equals("moren")){
					mSortLayer.setVisibility(View.VISIBLE);
					refreshSortUI(0);
					setChooseLayoutVisible(false,false);
					restorePriceStatus();
					resetData();
					issetSelection2 = true;
					isFirstIn = false;
					strPaiXu = "moren";
					strOrder = "";
					initDate(false,"","","",-1,-1,"","0");
				}
				break;
			case R.id.rl_sort_sales_item:
				if(!strPaiXu.equals("xiaoliang")){
					mSortLayer.setVisibility(View.VISIBLE);
					refreshSortUI(1);
					setChooseLayoutVisible(false,false);
					restorePriceStatus();
					resetData();
					issetSelection2 = true;
					isFirstIn = false;
					strPaiXu = "xiaoliang";
					strOrder = "saled";
					initDate(false,"saled","","",-1,-1,"","0");
				}
				break;
			case R.id.rl_sort_price_item:
				mSortLayer.setVisibility(View.VISIBLE);
				if(currentPriceStatus == PriceStatus.Normal || currentPriceStatus == PriceStatus.HighToLow ){
					refreshSortUI(2);
					setChooseLayoutVisible(false,false);					
					resetData();
					issetSelection2 = true;
					isFirstIn = false;
					strOrder = "price";
					strPaiXu = "price";
					initDate(false,"price","","",-1,-1,"","0");
					currentPriceStatus = PriceStatus.LowToHigh;
				}else{
					refreshSortUI(3);
					setChooseLayoutVisible(false,false);
					resetData();
					issetSelection2 = true;
					isFirstIn = false;
					strOrder = "priced";
					strPaiXu = "priced";
					initDate(false,"priced","","",-1,-1,"","0");
					currentPriceStatus = PriceStatus.HighToLow;
				}
				setSortPriceImage();				
				break;
			case R.id.rl_sort_latest_item:
				if(!strPaiXu.equals("zuixin")){
					mSortLayer.setVisibility(View.VISIBLE);
					refreshSortUI(4);
					setChooseLayoutVisible(false,false);
					restorePriceStatus();					
					resetData();
					isFirstIn = false;
					issetSelection2 = true;
					strPaiXu = "zuixin";
					strOrder = "publishTime";
					initDate(false,"publishTime","","",-1,-1,"","0");
				}
				break;
			case R.id.rl_sort_choose_item:
				if (isChooseVisible) {
					setChooseLayoutVisible(false,true);
				} else {
					setChooseLayoutVisible(true,true);
				}
				break;			
			}
			
		}
		
	}
	
	/**
	 * A type code plus label text for a brand's time line. calculateTime hides the label for
	 * DATE_RESULT_NO_NULL.
	 */
	public static class DateResult {
		public static final int DATE_RESULT_NO_SELL = 0;
		public static final int DATE_RESULT_LAST_DAY = 1;
		public static final int DATE_RESULT_LAST_HOUR = 2;
		public static final int DATE_RESULT_NO_NULL = 3;
		public static final int DATE_RESULT_LAST_MIAO = 4;
		public static final int DATE_RESULT_LAST_MIN = 5;
		private int type;
		private String result;

		public DateResult(int type, String result) {
			this.type = type;
			this.result = result;
		}

		public int getType() {
			return type;
		}

		public String getResult() {
			return result;
		}
	}
	
	/**
	 * Shows the label for the brand's time state and hides it again when the result type is
	 * DATE_RESULT_NO_NULL.
	 */
	private void calculateTime(TextView textView, String startTime, String endTime) {
		DateResult timeResult = SearchResultActivity.getBrandTime(startTime, endTime);
		if (timeResult != null) {
			String content = (String) timeResult.getResult();
			int type = timeResult.getType();
			if(textView.getVisibility() == View.GONE){
				textView.setVisibility(View.VISIBLE);	
			}
			if (type == DateResult.DATE_RESULT_NO_NULL) {
				textView.setVisibility(View.GONE);
			}
			textView.setText(content);
		}
	}
	
	/**
	 * 活动时间转换
	 * 
	 * @param time_begin
	 * @param time_end
	 * @return
	 */
	public static DateResult getBrandTime(String time_begin, String time_end) {
		if (!beforeNow(time_begin)) {
			return getDayDistance(time_begin);
		} else {
			return getBrandReminTime(time_end);
		}
	}
	
	/**
	 * An unparsable time counts as not yet past, so this returns true.
	 */
	public static boolean afterNow(String time){
		Date currDate = new Date();
		Date orgDate = null;
		try {
			orgDate = simpleDateFormat.parse(time);
		} catch (ParseException e) {
			LogUtil.w(e);
		}
		return orgDate == null||orgDate.getTime() >= currDate.getTime();
	}
	
	/**
	 * Returns false for an unparsable time and for a time equal to now.
	 */
	public static boolean beforeNow(String time) {
		boolean result = false;
		try {
			Date date = simpleDateFormat.parse(time);
			Date now = new Date();
			return date.before(now);
		} catch (ParseException e) {
			LogUtil.w(e);
		}
		return result;
	}
	
	/**
	 * Both dates are set to midnight and divided into whole days. 0, 1 and 2 days give "today",
	 * "tomorrow" and "day after tomorrow" plus the start hour with ":00", and any other distance
	 * gives "on sale soon". Example: a start at 20:30 tomorrow shows tomorrow 20:00.
	 */
	private static DateResult getDayDistance(String time_begin) {
		Calendar todayCal = Calendar.getInstance();
		Calendar afterDayCal = Calendar.getInstance();
		try {
			Date dBeginTime = simpleDateFormat.parse(time_begin);
			afterDayCal.setTime(dBeginTime);
			int hour = dBeginTime.getHours();
			todayCal.set(Calendar.HOUR_OF_DAY, 0);
			todayCal.set(Calendar.MINUTE, 0);
			todayCal.set(Calendar.SECOND, 0);
			todayCal.set(Calendar.MILLISECOND, 0);
			afterDayCal.set(Calendar.HOUR_OF_DAY, 0);
			afterDayCal.set(Calendar.MINUTE, 0);
			afterDayCal.set(Calendar.SECOND, 0);
			afterDayCal.set(Calendar.MILLISECOND, 0);
			long distance = (afterDayCal.getTimeInMillis() - todayCal.getTimeInMillis())/(1000*3600*24) ;
			if(distance == 0){
				return new DateResult(DateResult.DATE_RESULT_NO_SELL, "今日" + hour + ":00");
			} else if(distance == 1){
				return new DateResult(DateResult.DATE_RESULT_NO_SELL, "明日" + hour + ":00");
			} else if(distance == 2){
				return new DateResult(DateResult.DATE_RESULT_NO_SELL, "后天" + hour + ":00");
			} else {
				return new DateResult(DateResult.DATE_RESULT_NO_SELL, "即将开卖");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new DateResult(DateResult.DATE_RESULT_NO_NULL, "");
	}
	
	/**
	 * Remaining time as whole days up to 15, or whole hours, or minutes within the last hour;
	 * below one minute it shows "being taken down soon". Example: 50 h gives 2 days, 16 days hides
	 * the label, 5 h gives 5 hours, 40 min gives 40 minutes. An empty or past end also hides the
	 * label.
	 */
	public static DateResult getBrandReminTime(String time_end) {
		if(Tao800Util.isNull(time_end)){
			return new DateResult(DateResult.DATE_RESULT_NO_NULL,"");
		} else if (beforeNow(time_end)) {
			return new DateResult(DateResult.DATE_RESULT_NO_NULL,"");
		}
		Date dEndTime = null;
		try {
			dEndTime = simpleDateFormat.parse(time_end);
		} catch (ParseException e1) {
			LogUtil.w(e1);
		}
		long hours = (dEndTime.getTime() - System.currentTimeMillis()) / (60 * 60 * 1000);
		if (hours >= 24) {
			long daylast = hours / 24;
			if (daylast <= 15) {
				return new DateResult(DateResult.DATE_RESULT_LAST_DAY,"剩" + daylast + "天");
			} else {
				return new DateResult(DateResult.DATE_RESULT_NO_NULL, "");
			}
		} else if(hours<24 && hours>0){
			return new DateResult(DateResult.DATE_RESULT_LAST_HOUR,"剩" + hours + "时");	
		}else if(hours==0){
			long minutes = (dEndTime.getTime() - System.currentTimeMillis()) / (60 * 1000);
			if(minutes>=1){
				return new DateResult(DateResult.DATE_RESULT_LAST_HOUR,"剩" + minutes + "分");	
			} else{
                return new DateResult(DateResult.DATE_RESULT_LAST_HOUR,"即将下架");	
            }
		} else {
			return new DateResult(DateResult.DATE_RESULT_NO_NULL,"");
		}
	}
	
	/**
	 * One brand card. notDeal carries only the brand id.
	 */
	public class PinPaiHeadViewItem extends LinearLayout {
		public Deal notDeal;		
		private LinearLayout mLayerPinPaiItem;		
		private ImageView mImgPinpai;
		private TextView mTvPinpaiName;
		//最新上线badge
		private TextView iv_new_today;
		private TextView mTVSalesCount;
		private TextView activetime;
		private TextView active;
		public PinPaiHeadViewItem(Context context, String strPinPaiId, String special_name, String big, String low_price,
									String begin_time,String end_time,String today,String discount_rule,String discount_type,String brand_sales_count) {
			super(context);
			int low_price_int = Integer.parseInt(low_price);
			String strGoodsTidePriceNew;
			// Divides the price by 100 and drops a zero fraction: 2000 gives "20" and 1990 gives
			// "19.9".
			if (low_price_int % 100 == 0) {
				strGoodsTidePriceNew = "" + low_price_int / 100;
			} else {
				strGoodsTidePriceNew = "" + Float.parseFloat(low_price)/100.0F; 
			}
			notDeal = new Deal();
			notDeal.id = strPinPaiId;
			init(special_name, big, strGoodsTidePriceNew,begin_time,end_time,today,discount_rule,discount_type,brand_sales_count);
		}
		
		public void init(String special_name, String big, String low_price,String begin_time,String end_time,String today,String discount_rule,String discount_type,String brand_sales_count) {
			LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_search_pinpai_headview_item, this);
			mImgPinpai = (ImageView) findViewById(R.id.img_search_pinpai_img);
			mTvPinpaiName = (TextView) findViewById(R.id.tv_searchv_pinpai_name);
			iv_new_today = (TextView)findViewById(R.id.iv_new_today);
			activetime = (TextView)findViewById(R.id.activetime);
			active = (TextView)findViewById(R.id.active);
			mTVSalesCount = (TextView)findViewById(R.id.tv_sales_count);
			
			// today "1" shows the new badge instead of the time line; otherwise the time line is
			// filled only when both times are present.
			if(today.equals("1")){
				iv_new_today.setVisibility(View.VISIBLE);
				activetime.setVisibility(View.GONE);
			}else{
				iv_new_today.setVisibility(View.GONE);
				activetime.setVisibility(View.VISIBLE);
				if (!StringUtil.isEmpty(begin_time) && !StringUtil.isEmpty(end_time)) {
					calculateTime(activetime, begin_time, end_time);
				}
			}
			
			// Counts above 10000 are written in units of ten thousand with one decimal: 123456
			// gives "12.3" plus the unit. A count of exactly 10000 stays as it is. The count and
			// the "sold" suffix each get 12 dip text and their own colour.
			if (StringUtil.isEmpty(brand_sales_count.trim()) || "0".equals(brand_sales_count)) {
				mTVSalesCount.setText("");
			} else {
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
				if (Double.parseDouble(brand_sales_count) > 10000) {//售卖量过来万进行下取约
					DecimalFormat decimalFormat = new DecimalFormat(".0");
					String num = decimalFormat.format(Double.parseDouble(brand_sales_count)/10000);//format 返回的是字符串

					NumberFormat nf = NumberFormat.getInstance();
					brand_sales_count = nf.format(new Double(num)) + "万";
				}
				SpannableString spannableString2 = new SpannableString("件已售");
				SpannableString spannableString = new SpannableString(brand_sales_count);
				spannableString.setSpan(new AbsoluteSizeSpan(12,true),0,brand_sales_count.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e30c28")),0 ,brand_sales_count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString2.setSpan(new AbsoluteSizeSpan(12,true),0,3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0 ,3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableStringBuilder.append(spannableString).append(spannableString2);
				mTVSalesCount.setText(spannableStringBuilder);
			}

			mTVSalesCount.setVisibility(View.VISIBLE);
			
			// The active badge shows only when the joined discount rule text is not blank.
			if (!StringUtil.isEmpty(discount_rule.trim())) {
				if(active.getVisibility() == View.GONE){
					active.setVisibility(View.VISIBLE);
				}
			} else {
				active.setVisibility(View.GONE);
			}
			mTvPinpaiName.setText(special_name);
			Image13lLoader.getInstance().loadImageFade(big, mImgPinpai);
		}
	}
	
	
	/*
	 * Footer shown when the search has no or few results.
	 */
	class SearchNoDateFooterView extends LinearLayout {
		/**
		 * Spacer whose minimum height is set through resetMiniHeight to push the footer content
		 * down the screen.
		 */
		private View v;
		public SearchNoDateFooterView(Context context){
			super(context);
			init();
		}
		public void init() {
			LayoutInflater.from(getContext()).inflate(R.layout.search_nodate_footerview, this);
			LinearLayout bgLayer =  (LinearLayout)findViewById(R.id.layer_searchnodatefooterview);
			searchnodatefooterview_tv = (TextView) findViewById(R.id.layer_searchnodatefooterview_tv);
			img_searchnodatefooterview = (ImageView) findViewById(R.id.img_searchnodatefooterview);
			v = new View(getContext());
			v.setEnabled(false);
			v.setFocusable(false);
			bgLayer.addView(v);
			v.setMinimumHeight(0);
		}
		
		public void resetMiniHeight(int height){
			v.setMinimumHeight(height);
		}

	}
	
	private Thread mThreadSetSelection;
	/**
	 * Runs on a new thread and only posts message 0, so the scroll restore and view changes happen
	 * on the handler's thread.
	 */
	Runnable setSelectionrunnable = new Runnable() {
		@Override
		public void run() {
			mHandlerSetSelection.obtainMessage(0).sendToTarget();
		}
	};
	/**
	 * Created as a field, so it is bound to the activity's main looper. Message 0 hides the
	 * no-data state, scrolls to index 2 and hides the loading layer.
	 */
	private Handler mHandlerSetSelection = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					setNoDateGone();
				} catch (Exception e) {
				}
				
				mSwipeListView.setSelection(2);
				mLayerLoadingView.setVisibility(View.GONE);
				mLoadingView.isShowLoading(false);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * True after a sort or filter reload, asking handlerData to restore the scroll to index 2. It
	 * is cleared after use.
	 */
	private boolean issetSelection2 = false;
	/**
	 * Clears the state for a fresh query: back to phase 0, sentinel count, empty saved list, sort
	 * bars allowed. Each new first-phase request needs this first, or handlerData would treat the
	 * rows as a second batch.
	 */
	public void resetData(){
		isGuessDeals = false;
		isFirstIn = true;
		issetSelection2 = false;
		try {
			mSearchNoDateFooterView.resetMiniHeight(0);
		} catch (Exception e) {
		}
		{
			isQingShenHe=0;
			isShowSortLayer = true;
			isResetSortLayer = true;
			PreferencesUtils.putString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT, DEFAUTLE_DEAL_NUM);
			PreferencesUtils.putString(IntentBundleFlag.SEARCH_RESULT_SAVELIST, "");
			PreferencesUtils.putString(IntentBundleFlag.SEARCH_RESULT_REMOVEFV, "");
		}
	}
	/**
	 * Set by the error handlers and cleared by handlerData. initDate reads it to keep the PB sort
	 * bar hidden while it is true.
	 */
	private boolean isNoNet = false;
	
	/**
	 * Tracks the visible range for paging and exposure. The end counts as reached when the last
	 * row is visible and, outside isLotteryList, at least getPageSize() rows are loaded (half that
	 * in grid mode).
	 */
	private final BaseListActivity4.MyOnScrollListener myOnScrollListener=new BaseListActivity4.MyOnScrollListener(){
		private boolean isScrollEnd;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			mFirstItem=firstVisibleItem;
			mVisibleItemCount=visibleItemCount;
			mTotalItemCount=totalItemCount;
			if(isLotteryList){
				isScrollEnd=firstVisibleItem+visibleItemCount==totalItemCount;
			}else{
				isScrollEnd=(firstVisibleItem + visibleItemCount == totalItemCount)&&totalItemCount >= (isGridMode?getPageSize()/2:getPageSize());
			}
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The next page loads only when scrolling stops at the end after an upward fling on
			// whichever pull view exists.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&isScrollEnd
					&&(isGridMode&&mPullRefreshGridView!=null&&mPullRefreshGridView.isFlingUp()
							||isGridMode&&mPullStickyGrid !=null && mPullStickyGrid.isFlingUp()
							||mPullRefreshListView!=null&&mPullRefreshListView.isFlingUp()
							||mPullSwipeListView!=null&&mPullSwipeListView.isFlingUp())
					) {
				loadNextPageData();
			}
			switch(scrollState){
			// On idle, brands are reported while a header is at the top, then deals over the real
			// item range from computeRealItemPosition. Image loading pauses only during a fling
			// (state 2).
			case 0:
				if(Tao800Application.statistics){
					notifyExposeChanged(mFirstItem, mVisibleItemCount);
				}
				if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
					if(mFirstItem<mSwipeListView.getHeaderViewsCount()){
						int[] from_to=mLayerPinPai.childInScreen();
						exposeBrandList(from_to[0], from_to[0]+from_to[1]-1);
					}
					computeRealItemPosition();
                    Su.logPush("mFirstItem" + mFirstItem + " mVisibleItemCount" + mVisibleItemCount);
					if(realVisibleCountItem>0){	
						PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT);
						expose(realFirstItem, realFirstItem + realVisibleCountItem - 1);
					}
				}
                Image13lLoader.getInstance().setPauseWork(false);
				break;
			case 1:
                Image13lLoader.getInstance().setPauseWork(false);
				break;
			case 2:  
                Image13lLoader.getInstance().setPauseWork(true);
				break;
			}
		}
	};
	
}
