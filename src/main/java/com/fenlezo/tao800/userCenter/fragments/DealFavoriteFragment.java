/*
 * Shows the signed-in user's favourite deals in a pull-to-refresh list that can be filtered by
 * deal type and by a favourite tag, and lets the user select and delete deals. initData builds the
 * deals request from currentType and currentTag and hands it to the base list fragment, which
 * calls back handlerData or one of the load-failure methods. initCategoryList fetches the tag list
 * separately into the bottom popup, whose row selection feeds initData again. The bottom bar
 * drives edit mode and delete, while a broadcast receiver patches the list for the deal last
 * opened, using deleteDeal and favorPosition recorded in onDealClick.
 */
package com.fenlezo.tao800.userCenter.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.BottomDeleteView;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.userCenter.activities.UserNewFavoriteActivity;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.FavoriteCategoryAdapter;
import unnamed.CategoryItem;
import unnamed.EventTracker;
import unnamed.PrefKeys;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.PreferenceUtil;
import unnamed.LoginNavigator;
import unnamed.ListUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.ConfigManager;
import unnamed.UserSession;
import unnamed.FavoriteDealAdapter;
import unnamed.DealDeleteHelper;
import unnamed.FavoriteDealStore;
import unnamed.NetworkUtil;
import unnamed.ToastUtil;

/**
 * Implements the load-error, bottom-bar, pull-refresh, item and delete-callback interfaces itself,
 * so the fragment is the single receiver of every list, bar and delete event.
 */
public class DealFavoriteFragment extends BaseListFragment implements BaseLayout.LoadErrorListener,
        BottomDeleteView.OnBottomItemClickListener, PullToRefreshBase.OnRefreshListener,
        FavoriteDealAdapter.DealItemListener, DealDeleteHelper.DeleteCallback {
    /**
     * Row cap for the category popup: with 9 tags the list is 6 rows tall and the rest scroll;
     * with 3 tags it is 3 rows tall.
     */
    public static final int DEFAULT_CATEOGRY_LIST_HEIGHT=6;//标签最多展示高度
    /**
     * Sentinel tag id meaning no tag filter; while currentTag holds it, no fg_tag_id is sent and
     * click tracking uses the label "all".
     */
    public static final int DEFALUT_ALL_CATEGORY=-1;// 全部标签类型
    /**
     * Set from deal_type in onDealClick ("1" gives 2, "0" gives 1); any other deal_type keeps the
     * previous value, starting at -1.
     */
    int sourceType = -1;
    /**
     * Filled from the "push_id" argument by initExtra, which init runs before initExposeParam
     * reads it.
     */
    String mPushId = "";
    private View mEmptyView;
    private View mGoMainButton;
    private FavoriteDealAdapter mListAdapter;
    private FavoriteCategoryAdapter dealFavoriteCategoryAdapter;
    public BottomDeleteView mBottomDeleteView;
    /**
     * Set only when onCreate sends the user to the login screen.
     */
    private boolean isGoToLogin;
    /**
     * Captured once in initView and reapplied to the pull list each time edit mode is switched on
     * or off.
     */
    private RelativeLayout.LayoutParams listViewLp;
    /**
     * Notified when the cancel button is pressed, when a partial delete succeeds and when the
     * delete dialog is cancelled.
     */
    public OnCanceledListener onClickCanceledListener;
    /**
     * Set true by the manual and pull refresh handlers, and reset to false by the broadcast
     * receiver and after a partial delete.
     */
    private boolean isShowToast = false;
    /**
     * The deal last opened from the list; starts as an empty Deal so the receiver's null check
     * passes before any click.
     */
    private Deal deleteDeal = new Deal();
    /**
     * List position of deleteDeal, or -1 until a deal has been opened, which blocks re-insertion
     * in the receiver.
     */
    private int favorPosition = -1;
    private TextView tvDealFavorTxt;
    private RelativeLayout rlCategory;
    private View maskView;
    private ListView categoryListView;


    /***
     * 接受广播，收藏／取消收藏
     **/
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "favor_status_change" action registered in onCreate is handled. If the
            // opened deal is still listed but its id is gone from the favourite store, it is
            // removed; if it is no longer listed and favorPosition is below the current count, it
            // is put back at that position. Example: favorPosition 3 with 10 items re-inserts at
            // index 3, but with 3 items it is skipped because 3 < 3 fails.
            if (intent.getAction().equals("favor_status_change")) {
                isShowToast = false;
                List<Deal> tempFavorDeals = mListAdapter.getList();
                if (!StringUtil.isNull(deleteDeal) && !ListUtil.isEmpty(tempFavorDeals)) {
                    if ((tempFavorDeals.contains(deleteDeal)) && (!(FavoriteDealStore.getFavorIds().contains(deleteDeal.id)))) {
                        tempFavorDeals.remove(deleteDeal);
                    } else if (!tempFavorDeals.contains(deleteDeal) && (favorPosition != -1) && (favorPosition < mListAdapter.getCount())) {
                        tempFavorDeals.add(favorPosition, deleteDeal);
                    }
                    mListAdapter.notifyDataSetChanged();
                }
                // Reloads with the current type and tag regardless of the local patch, hiding the
                // loading view so the patched list stays on screen until the server list replaces
                // it.
                initData(true, true, currentType,currentTag);
            }
        }
    };

    private String currentType = "";
    private int currentTag = DEFALUT_ALL_CATEGORY;
    int currentSelectCategory;
    private boolean isSetCategoryListDefault = false;
    private int lastCateogryListSize=0;//判断标签列表是否改变，重置点击的位置
    private boolean isAllChecked=false;
    /**
     * Stores the push id under "push_id" in the arguments, the key initExtra reads back.
     */
    public static Fragment newInstance(String ppushId) {
        DealFavoriteFragment dealFavoriteFragment = new DealFavoriteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("push_id", ppushId);
        dealFavoriteFragment.setArguments(bundle);
        return dealFavoriteFragment;
    }

    /**
     * mListAdapter is created in initAdapter during onCreateView, so this must not be called
     * before the view exists.
     */
    public boolean isListEmpty() {
        return mListAdapter.isEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records in preferences that the favourites page has been opened.
        PreferenceUtil.putBoolean(PrefKeys.FAVORITE_OPENED, true);
        // A signed-out user is sent to login with request code 167, but setup continues and the
        // receiver is still registered.
        if (!UserSession.isLogin()) {
            LoginNavigator.startForResult(getActivity(), "com.tao800.tuan800.account", "account_login", 167);
            isGoToLogin = true;
        }
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("favor_status_change");


        // Registered on the host activity and unregistered in onDestroy; the two calls must stay
        // paired or the second throws or the receiver leaks.
        getActivity().registerReceiver(mBroadcastReceiver, localIntentFilter);
        isScrollToTop = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cached network state first so isAvailable reflects the moment of resuming;
        // load state 2 is the same one loadNoNet uses for an empty list.
        NetworkUtil.refresh();
        if ((!NetworkUtil.isAvailable()) && (baseLayout != null)) {
            baseLayout.setLoadStats(2);
        }
    }

    private void initExtra() {
        this.mPushId = getArguments().getString("push_id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
        // Clears the "myfav" preference that initExposeParam reads as the source of the default
        // push id.
        PreferenceUtil.putString("myfav", null);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setView inflates the layout into baseLayout, which init and initView look up views from
        // and which is returned as the fragment's view.
        setView(getActivity(), R.layout.layer_deal_favorite_ac);
        init();
        return baseLayout;
    }

    /**
     * Order matters: initView finds categoryListView and mSwipeListView that initAdapter binds,
     * initAdapter creates mListAdapter that setListeners and initExposeParam use, and initExtra
     * must fill mPushId before initExposeParam.
     */
    private void init() {
        this.isNeedShowLoadFailed = false;
        initView();//组件初始化
        initAdapter();//adapter初始化
        setListeners();
        // First load shows all deals with no tag; isReload true takes the immediateLoadData path
        // and the loading view is shown because the list is still empty.
        initData(true, false,"all",DEFALUT_ALL_CATEGORY);//加载数据
        initExtra();
        initExposeParam(this.mPushId);
        hideDeleteView();
        showCategoryView();
        initCategoryList();
    }

    private void initAdapter() {
        mListAdapter = new FavoriteDealAdapter(getActivity());
        dealFavoriteCategoryAdapter=new FavoriteCategoryAdapter(getActivity());
        categoryListView.setAdapter(dealFavoriteCategoryAdapter);
        mListAdapter.setListType("18");
        mListAdapter.setListSubType("0");
        mSwipeListView.setAdapter(mListAdapter);
        // Row 0 always means all categories whatever its tagId; other rows filter by their tagId.
        // Example: picking row 2 with tagId 57 sends fg_tag_id=57. The popup is closed and the
        // label updated before the reload, which uses the reLoadData path.
        dealFavoriteCategoryAdapter.setOnCategorySelectListener(new FavoriteCategoryAdapter.OnCategorySelectListener() {
            @Override
            public void onCategorySelected(int position,CategoryItem item) {
                currentSelectCategory=position;
                mBottomDeleteView.categoryText.setText(item.name);
                mBottomDeleteView.setBottomSelectorIcon(true);
                showRlCategoryStatus(false);
                if(position==0){
                    initData(false,false,"all",DEFALUT_ALL_CATEGORY);
                }else{
                    initData(false,false,"all",item.tagId);
                }
            }
        });
    }


    /**
     * Loads the favourite tags for type "all", rebuilds the popup rows, sizes the popup and resets
     * the selection to the first row when the tag count changes.
     */
    public void initCategoryList(){
        final List<CategoryItem> dataList=new ArrayList<CategoryItem>();
        RequestParams params = new RequestParams();
        params.setCookie(AppSettings.getInstance().getCookie(RequestParams2.COOKIE_KEY));
        RequestParams2 params2 = new RequestParams2();
        params2.put("type", "all");
        // Responses other than 200 are ignored, and any parsing exception is printed and
        // swallowed, leaving the previous rows in place.
        HttpClient.getInstance().get(ApiUrls.appendParams(params2.build(), ApiUrls.getInstance().favoriteTagsUrl), new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int status, String response) {
                if (status == 200) {
                    try {
                        JsonObjectWrapper jsonObject=new JsonObjectWrapper(response);
                        if (jsonObject.has("tags")){
                            JsonArrayWrapper tagArray=jsonObject.optJsonArray("tags");
                            int tagSize=tagArray.length();
                            // The tag count is the only change detector: 4 tags after 0 resets the
                            // selection, while 4 tags after 4 keeps it even if the tags themselves
                            // differ.
                            if(tagSize!=lastCateogryListSize){
                                isSetCategoryListDefault= true;
                            }else{
                                isSetCategoryListDefault=false;
                            }
                            lastCateogryListSize =tagSize;
                            for (int i=0;i<tagSize;i++){
                                dataList.add(new CategoryItem(tagArray.optJsonObject(i)));
                            }
                        }
                        if(dealFavoriteCategoryAdapter!=null){
                            // Height is rows times favor_category_height, capped at
                            // DEFAULT_CATEOGRY_LIST_HEIGHT rows; a response without "tags" gives
                            // an empty list and height 0.
                            if(dataList.size()>=DEFAULT_CATEOGRY_LIST_HEIGHT){
                                categoryListView.getLayoutParams().height=getResources().getDimensionPixelSize(R.dimen.favor_category_height)*DEFAULT_CATEOGRY_LIST_HEIGHT;
                            }else{
                                categoryListView.getLayoutParams().height=dataList.size()*getResources().getDimensionPixelSize(R.dimen.favor_category_height);
                            }
                            dealFavoriteCategoryAdapter.setList(dataList);
                            dealFavoriteCategoryAdapter.notifyDataSetChanged();
                        }
                        // Resets the popup to the first row labelled as all categories and closes
                        // it, but does not reload the deals, so the list keeps whatever tag filter
                        // it last used.
                        if(isSetCategoryListDefault&&(lastCateogryListSize!=0)){
                            categoryListView.setSelection(0);
                            mBottomDeleteView.setBottomSelectorIcon(true);
                            mBottomDeleteView.categoryText.setText("全部分类");
                            dealFavoriteCategoryAdapter.setSelectedPosition(0);
                            showRlCategoryStatus(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        },params);

    }

    /**
     * Looks up every view in baseLayout; mSwipeListView is the inner ListView of the pull list,
     * and the category popup closes when its mask is tapped.
     */
    private void initView() {
        mPullListView = (PullListView) baseLayout.findViewById(R.id.deal_favor_list);
        categoryListView=(ListView)baseLayout.findViewById(R.id.lv_favorite_category);
        rlCategory=(RelativeLayout)baseLayout.findViewById(R.id.rl_category);
        maskView=baseLayout.findViewById(R.id.view_mask);
        // Tapping the mask closes the popup and resets the selector icon the same way choosing a
        // row does.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRlCategoryStatus(false);
                mBottomDeleteView.setBottomSelectorIcon(true);
            }
        });
        mSwipeListView = (ListView) mPullListView.getRefreshableView();
        mBottomDeleteView = (BottomDeleteView) baseLayout.findViewById(R.id.bottom_delete_view);
        mBottomDeleteView.setOnBottomItemClickListener(this);
        mBottomDeleteView.setBottomViewVisible(false, true,true);
        mEmptyView = baseLayout.findViewById(R.id.load_no_data);
        mGoMainButton = baseLayout.findViewById(R.id.tv_go_to_come_soon);
        // The pull list's own layout params are kept so show and hide of the delete view can
        // restore them.
        listViewLp = (RelativeLayout.LayoutParams) mPullListView.getLayoutParams();
        tvDealFavorTxt = (TextView) baseLayout.findViewById(R.id.txt_tip_0);
    }

    /**
     * The host activity must be a FaceBaseActivity_1 or the casts throw. The push id defaults to
     * the value resolved from the "myfav" preference and is replaced by the formatted argument
     * push id when that is not empty; the adapter receives the resulting page info for its item
     * exposure.
     */
    protected void initExposeParam(String pushId) {
        String pageName = (((FaceBaseActivity_1) getActivity()).getPageName());
        String pageId = (((FaceBaseActivity_1) getActivity()).getPageId());
        String pushDefaultId = Application.getInstance().resolvePushId(PreferenceUtil.getString("myfav"));
        String pushIdTemp = pushDefaultId;
        if (!ToastUtil.isEmpty(pushId))
            pushIdTemp = ToastUtil.formatPushId(pushId, pageName);
        mExposePageInfo = new ExposePageInfo(true, false, pageName, pageId, pushIdTemp, pushId);
        mListAdapter.setExposePageInfo(mExposePageInfo);
    }

    private void setListeners() {
        mPullListView.setOnRefreshListener(this);
        mPullListView.setOnScrollListener(new ListViewScrollListener());
        mListAdapter.setDeleteCallback(this);
        mListAdapter.setDealItemListener(this);
        baseLayout.setOnLoadErrorListener(this);
        // Opens the main activity on tab 0 and closes the host activity so the user does not
        // return to favourites on back.
        mGoMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.open(getActivity(), 0);
                getActivity().finish();
            }
        });
    }


    /**
     * Keeps the current tag filter while changing only the deal type.
     */
    public void initData(boolean isReload, boolean hideTitleLoadView, String type) {
        initData(isReload, hideTitleLoadView,type,currentTag);
    }

    /**
     * The loading view is shown only when it is not hidden and the list is empty. The tag applies
     * only to type "all"; for other types currentTag is left as it was, so returning to "all"
     * restores the earlier filter. Example: initData(true, false, "invalid", 7) sends no fg_tag_id
     * and keeps currentTag.
     */
    public void initData( boolean isReload, boolean hideTitleLoadView,String dealType,int tagId) {
        if ((!hideTitleLoadView) && (this.mListAdapter != null) && (this.mListAdapter.getCount() <= 0)) {
            this.baseLayout.setLoadStats(1);
        }
        currentType=dealType;
        RequestParams2 addParam = new RequestParams2();
        addParam.put("image_type", ToastUtil.getImageType());
        addParam.put("type", dealType);
        if(dealType.equals("all")){
            if(tagId!=DEFALUT_ALL_CATEGORY){
                currentTag =tagId;
                addParam.put("fg_tag_id",tagId);
            }else{
                currentTag=DEFALUT_ALL_CATEGORY;
            }
        }
        RequestParams params = new RequestParams();
        params.setCookie(AppSettings.getInstance().getCookie(RequestParams2.COOKIE_KEY));
        // The page-size key and cookie-bearing requester are set before every load because the
        // base class builds its request from them.
        setPageCountKey("per_page");
        setHttpRequester(params);
        // isReload picks immediateLoadData, otherwise reLoadData; both use the same URL, code 106
        // and the "deals" key.
        if (isReload) {
            this.immediateLoadData(ApiUrls.appendParams(addParam.build(), ApiUrls.getInstance().favoriteDealsUrl), 106, "deals");
        } else {
            this.reLoadData(ApiUrls.appendParams(addParam.build(), ApiUrls.getInstance().favoriteDealsUrl), 106, "deals");
        }
    }

    /**
     * Called by the base class with the loaded deals; reselects all items when the invalid view is
     * in select-all mode, then replaces the adapter list and clears the refresh and loading
     * states.
     */
    @Override
    protected void handlerData(List deals, List resultData, boolean isFirst) {
        if("invalid".equals(currentType)&&isAllChecked){
            mListAdapter.selectAll();
        }
        mPullListView.onRefreshComplete();
        checkLoginStatus();
        baseLayout.setLoadStats(0);
        mListAdapter.setList(deals);
        mListAdapter.notifyDataSetChanged();
        // For "all" with a tag filter and no deals, the list falls back to an unfiltered reload
        // instead of showing the empty view. Example: deleting the last deal under tag 57 triggers
        // initData with DEFALUT_ALL_CATEGORY. Other types reset the host title mode to 0 and show
        // the empty view.
        if (ListUtil.isEmpty(deals)) {
            if("all".equals(currentType)){
                if(mListAdapter.getCount()==0&&currentTag!=DEFALUT_ALL_CATEGORY){
                    initData(false,false,"all",DEFALUT_ALL_CATEGORY);
                }else{
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }else{
                ((UserNewFavoriteActivity)getActivity()).applyTitleMode(0);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
    /**
     * Empties the adapter and redraws without touching the empty view or the load state.
     */
    public void clearCurrentData(){
        mListAdapter.clear();
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Each failure handler stops the pull animation and picks one load state for an empty list and
     * another when deals are already shown, so existing items stay visible; here 13 or 14.
     */
    @Override
    protected void loadError(String url, Throwable exception, int statusCode) {
        LogUtil.d("test------------loadError---------------");
        this.mPullListView.onRefreshComplete();
        if ((this.mListAdapter.getCount() == 0)) {
            this.baseLayout.setLoadStats(13);
        } else {
            this.baseLayout.setLoadStats(14);
        }
    }

    /**
     * Server-side failure: state 9 for an empty list, otherwise 10.
     */
    @Override
    protected void loadServerError() {
        LogUtil.d("test------------loadServerError---------------");
        this.mPullListView.onRefreshComplete();
        if ((this.mListAdapter.getCount() == 0)) {
            this.baseLayout.setLoadStats(9);
        } else {
            this.baseLayout.setLoadStats(10);
        }
    }

    /**
     * Timeout: state 7 for an empty list, otherwise 8.
     */
    @Override
    protected void loadTimeOut(String url, Throwable exception) {
        LogUtil.d("test------------loadTimeOut---------------");
        this.mPullListView.onRefreshComplete();
        if ((this.mListAdapter.getCount() == 0)) {
            this.baseLayout.setLoadStats(7);
        } else {
            this.baseLayout.setLoadStats(8);
        }
    }

    /**
     * No network: state 2 for an empty list, otherwise the current items are redrawn and state 3
     * is set.
     */
    @Override
    protected void loadNoNet() {
        LogUtil.d("test------------loadNoNet---------------");
        this.mPullListView.onRefreshComplete();
        if ((this.mListAdapter.getCount() == 0)) {
            this.baseLayout.setLoadStats(2);
        } else {
            this.mListAdapter.notifyDataSetChanged();
            this.baseLayout.setLoadStats(3);
        }
    }

    /**
     * In edit mode a tap only toggles the item's selection and check icon, then sets the bottom
     * bar to 7 when every item is selected and 5 otherwise. Outside edit mode the deal and
     * position are remembered for the broadcast receiver, the click is tracked and a detail page
     * is opened.
     */
    @Override
    public void onDealClick(ImageView dealThumb, Deal deleteDeal, int position, String uri, String picSource) {
        if (getIsEditMode()) {  //在编辑模式下
            if (mListAdapter.isSelected(position)) {  //true选中  false未选中
                dealThumb.setImageResource(R.drawable.ic_favorite_unselected);
                mListAdapter.setSelected(position, false);
            } else {
                dealThumb.setImageResource(R.drawable.ic_favorite_has_selelcted);
                mListAdapter.setSelected(position, true);
            }
            if (mListAdapter.isAllSelected()) {  //判断是否全选中了
                mBottomDeleteView.setBottomViewStatus(7);
            } else {
                mBottomDeleteView.setBottomViewStatus(5);
            }
        } else {  //不是在编辑模式，直接查看团详情
            if ("1".equals(deleteDeal.deal_type)) {
                sourceType = 2;
            } else if ("0".equals(deleteDeal.deal_type)) {
                sourceType = 1;
            }
            this.deleteDeal = deleteDeal;
            this.favorPosition = position;
            // Tracking uses a 1-based position and a label from type and tag. Example: first item
            // under type "all" with no tag gives position "1" and label "deallist_all|all"; with
            // tag 57 it is "deallist_all|57".
            if(currentTag==DEFALUT_ALL_CATEGORY){
                EventTracker.trackClick("deallist_" + currentType + "|" + "all", (position + 1) + "", deleteDeal.id, "", String.valueOf(sourceType));
            }else{
                EventTracker.trackClick("deallist_" + currentType + "|" + currentTag, (position + 1) + "", deleteDeal.id, "", String.valueOf(sourceType));
            }
            // deal_type "1" opens the detail web view; any other type opens either the native deal
            // URL or the other web view, chosen by the application's isNativeDealEnabled flag, the
            // latter also told whether the deal id is in the favourite store.
            if ("1".equals(deleteDeal.deal_type)) {
                DealDetailWebViewActivity6_w3.invoke(getActivity(), deleteDeal, uri, picSource, position, mExposePageInfo);
            } else {
                if(Tao800Application.isNativeDealEnabled){
                    DealCommonWebViewActivity6_w3.invoke(getActivity(), deleteDeal.nativeDealUrl);
                }else {
                    DealTaoBaoWebViewActivity5_w2.invoke(getActivity(), getActivity().getString(R.string.webview_tittle), deleteDeal,
                            uri, picSource, FavoriteDealStore.getFavorIds().contains(deleteDeal.id), position, mExposePageInfo, ConfigManager.getInstance().getCurrentConfig());
                }

            }
        }
    }


    public boolean getIsEditMode() {
        return mListAdapter.isEditMode();
    }

    /**
     * Index 0 returns to the default list and reloads it; 1 to 3 hide the bottom bar without
     * loading data here; every index closes the category popup. The tip text changes only when it
     * is already visible, and indexes outside 0 to 3 do nothing.
     */
    public void onClickTab(int index) {
        switch (index) {
            case 0://默认
                if(tvDealFavorTxt.getVisibility()==View.VISIBLE){
                    tvDealFavorTxt.setText(getResources().getText(R.string.favorite_defalut_txt));
                }
                onClickDefault();
                showRlCategoryStatus(false);
                break;
            case 1://已过期
                if(tvDealFavorTxt.getVisibility()==View.VISIBLE){
                    tvDealFavorTxt.setText(getResources().getText(R.string.favorite_expired_txt));
                }
                hideBottom();
                showRlCategoryStatus(false);
                break;
            case 2://已下架
                if(tvDealFavorTxt.getVisibility()==View.VISIBLE){
                    tvDealFavorTxt.setText(getResources().getText(R.string.favorite_undercarriage_txt));
                }
                hideBottom();
                showRlCategoryStatus(false);
                break;
            case 3://查看失效商品
                if(tvDealFavorTxt.getVisibility()==View.VISIBLE){
                    tvDealFavorTxt.setText(getResources().getText(R.string.favorite_invalid_txt));
                }
                hideBottom();
                showRlCategoryStatus(false);
                break;
        }
    }

    /**
     * The host must be a UserNewFavoriteActivity; its mask is shown and hidden together with the
     * popup.
     */
    public void showRlCategoryStatus(boolean isShow){
        if(isShow){
            rlCategory.setVisibility(View.VISIBLE);
            ((UserNewFavoriteActivity)getActivity()).showMask();
        }else {
            rlCategory.setVisibility(View.GONE);
            ((UserNewFavoriteActivity)getActivity()).hideMask();
        }
    }

    /**
     * Leaves edit mode and reloads "all" with the current tag, keeping the chosen category.
     */
    public void onClickDefault() {
        showBottom();
        showCategoryView();
        hideDeleteView();
        initData(true,true,"all",currentTag);
    }

    /**
     * On the default tab the category control is swapped for the delete controls.
     */
    public void onClickDefaultEdit() {
        showBottom();
        hideCategoryView();
        showDeleteView();
        mBottomDeleteView.setBottomViewVisible(false,true,true);
    }
    /**
     * Cancelling edit on the default tab is the same as returning to it, including the reload.
     */
    public void onClickDefaultCancled() {
        onClickDefault();
    }

    public void onClickOtherEdit() {
        showBottom();
        showDeleteView();
        hideCategoryView();
        mBottomDeleteView.setBottomViewVisible(false,true,true);
    }


    /**
     * Unlike the other edit modes, the invalid view passes true as the first flag to the bottom
     * bar.
     */
    public void onClickInvalidEdit(){
        showBottom();
        showDeleteView();
        mBottomDeleteView.setBottomViewVisible(true,true, true);
        hideCategoryView();
    }

    /**
     * Hides the whole bottom bar along with both of its sections and leaves edit mode.
     */
    public void onClickOtherCancel() {
        hideBottom();
        hideCategoryView();
        hideDeleteView();
    }

    /**
     * Visibility is changed only from GONE, so an INVISIBLE bar is left as it is; hideBottom
     * mirrors this from VISIBLE.
     */
    private void showBottom() {
        if (mBottomDeleteView.getVisibility() == View.GONE) {
            mBottomDeleteView.setVisibility(View.VISIBLE);
        }
    }

    private void hideBottom() {
        if (mBottomDeleteView.getVisibility() == View.VISIBLE) {
            mBottomDeleteView.setVisibility(View.GONE);
        }
    }


    /**
     * Enters edit mode with bottom status 5, the same status onDealClick uses when not every item
     * is selected.
     */
    public void showDeleteView() {
        mListAdapter.setEditMode(true);
        mBottomDeleteView.setBottomViewStatus(5);
        mPullListView.setLayoutParams(listViewLp);
        mBottomDeleteView.deleteLayout.setVisibility(View.VISIBLE);
    }

    public void hideDeleteView() {
        mListAdapter.setEditMode(false);
        mPullListView.setLayoutParams(listViewLp);
        mBottomDeleteView.deleteLayout.setVisibility(View.GONE);
    }

    public void showCategoryView(){
        if(mBottomDeleteView.categoryLayout.getVisibility()==View.GONE){
            mBottomDeleteView.categoryLayout.setVisibility(View.VISIBLE);
        }
    }
    public void hideCategoryView(){
        if(mBottomDeleteView.categoryLayout.getVisibility()==View.VISIBLE){
            mBottomDeleteView.categoryLayout.setVisibility(View.GONE);
        }
    }

   //此方法表示点击了刷新或者因网络原因导致数据加载失败后点击屏幕刷新数据
    @Override
    public void onAgainRefresh() {
        // Skipped while the empty view is shown or a load is running; this reload shows the
        // loading view, unlike pull-to-refresh.
        if (this.mEmptyView.getVisibility() != View.VISIBLE && !isLoading()) {
            isShowToast = true;
            initData( true, false,currentType,currentTag);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh hides the loading view because the pull header already shows progress.
        if (this.mEmptyView.getVisibility() != View.VISIBLE && !isLoading()) {
            isShowToast = true;
            initData( true, true,currentType,currentTag);
        }
    }

    /**
     * Converts the raw visible range, which counts header and footer rows, into data item
     * positions. Example with 1 header and 1 footer: first 0, visible 8, total 30 gives
     * realFirstItem 0 and 7 visible items; first 15, visible 6, total 21 reaches the footer and
     * gives realFirstItem 14 and 21 - 1 - 15 = 5 visible items.
     */
    @Override
    protected void computeRealItemPosition() {
        boolean isContainHeader = mFirstItem < mSwipeListView.getHeaderViewsCount() ? true : false;
        boolean isContainFooter = (mFirstItem + mVisibleItemCount) > mTotalItemCount - mSwipeListView.getFooterViewsCount();
        realFirstItem = !isContainHeader ? (mFirstItem - mSwipeListView.getHeaderViewsCount()) : 0;

        if (isContainHeader && !isContainFooter) {
            realVisibleCountItem = mVisibleItemCount - mSwipeListView.getHeaderViewsCount() + mFirstItem;
        } else if (isContainFooter && !isContainHeader) {
            realVisibleCountItem = mTotalItemCount - mSwipeListView.getFooterViewsCount() - mFirstItem;
        } else if (isContainFooter && isContainHeader) {
            realVisibleCountItem = mVisibleItemCount - (mFirstItem + mSwipeListView.getHeaderViewsCount()) - (realFirstItem + mSwipeListView.getFooterViewsCount());
        } else {
            realVisibleCountItem = mVisibleItemCount;
        }
    }

    public void setAllUnCheckedAndRefresh() {
        mListAdapter.unCheckAllAndRefresh();
    }

    /**
     * After a partial delete the edit state is cancelled and selections cleared. When fewer items
     * remain than the visible count plus one, the list reloads and jumps to the top: 5 items left
     * with 8 visible triggers it. Tags are reloaded because deleting can change the tag count.
     */
    @Override
    public void partDeleteSucessed() {
        if (onClickCanceledListener != null) {
            onClickCanceledListener.onCancel();
        }
        setAllUnCheckedAndRefresh();
        isShowToast = false;
        if (mListAdapter.getItemCount() < mVisibleItemCount + 1) {
            initData(true, true, currentType, currentTag);
            mSwipeListView.setSelection(0);
        }
        mBottomDeleteView.setBottomViewStatus(5);
        ToastUtil.show(getActivity(), "删除成功！");
        initCategoryList();
    }

    @Override
    public void deleteFailed() {
        ToastUtil.show(getActivity(), "删除失败，请重试！");
    }

    @Override
    public void dialogCanceld() {
        if (onClickCanceledListener != null) {
            onClickCanceledListener.onCancel();
        }
    }


    /**
     * Id 1 toggles select-all using isAllChecked (status 4 or 5), 2 opens the delete dialog only
     * when the bar reports a selection, 3 cancels and clears isAllChecked, 4 toggles the category
     * popup; other ids are ignored.
     */
    @Override
    public void onBottomItemClick(int id) {
        switch (id) {
            case 1:
                if(!isAllChecked){
                    mBottomDeleteView.setBottomViewStatus(4);
                    mListAdapter.selectAll();//全选
                    isAllChecked=true;
                }else{
                    mBottomDeleteView.setBottomViewStatus(5);
                    mListAdapter.unSelectAll();//全不选
                    isAllChecked=false;
                }
                break;
            case 2:
                if (mBottomDeleteView.getIsShowDilog()) {
                    mListAdapter.showDeleteDialog();
                } else {
                    ToastUtil.show(getActivity(), "请选择要删除的商品！");
                }
                break;
            case 3:
                if (onClickCanceledListener != null) {
                    onClickCanceledListener.onCancel();
                }
                isAllChecked=false;
                break;
            case 4:
                onClickRlCategory();
                break;
        }
    }

    /**
     * In the invalid view with select-all on and every item selected, the whole invalid set is
     * cleared on the server in one request; otherwise the adapter deletes the selected items and
     * reports back through the DeleteCallback this fragment registered in setListeners.
     */
    @Override
    public void dialogConfirmed() {
        if("invalid".equals(currentType)){
            if(isAllChecked&&mListAdapter.isAllSelected()){
                clearInvaidDeals();
                return;
            }
        }
        mListAdapter.deleteSelected();
    }

    //清空失效商品
    private void clearInvaidDeals() {
        // Posts a clear for type "invalid"; the adapter's progress is dismissed on every response.
        // Only status 200 with "result" equal to 1 empties the list, shows the empty view and
        // resets the host title mode; every other outcome goes to deletedDealsFailed.
        RequestParams params = new RequestParams();
        params.setCookie(AppSettings.getInstance().getCookie(RequestParams2.COOKIE_KEY));
        RequestParams2 params2 = new RequestParams2();
        params2.put("type", "invalid");
        HttpClient.getInstance().post(ApiUrls.appendParams(params2.build(), ApiUrls.getInstance().clearInvalidFavoriteUrl),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(int status, String response) {
                        mListAdapter.dismissProgress();
                        if (status == 200) {
                            JsonObjectWrapper jsonObject = new JsonObjectWrapper(response);
                            if (jsonObject.has("result")) {
                                int result = jsonObject.optInt("result");
                                if (result == 1) {
                                    mListAdapter.clear();
                                    mListAdapter.notifyDataSetChanged();
                                    mBottomDeleteView.setBottomViewStatus(5);
                                    FavoriteDealStore.getFavorIds();
                                    ((UserNewFavoriteActivity)getActivity()).applyTitleMode(0);
                                    mEmptyView.setVisibility(View.VISIBLE);
                                } else {
                                    deletedDealsFailed();
                                }
                            } else {
                                deletedDealsFailed();
                            }
                        } else {
                            deletedDealsFailed();
                        }
                    }
                }, params);
    }


    /**
     * The items were not removed, so the empty view is hidden before the failure toast.
     */
    private void deletedDealsFailed() {
        mEmptyView.setVisibility(View.GONE);
        ToastUtil.show(getActivity(), "删除商品失败！");
    }

    /**
     * Redraws the popup rows so the selected row is current, then toggles the popup with the
     * selector icon set opposite to its visibility.
     */
    private void onClickRlCategory(){
        dealFavoriteCategoryAdapter.notifyDataSetChanged();
        if(rlCategory.getVisibility()==View.VISIBLE){
            showRlCategoryStatus(false);//切换到默认隐藏中
            mBottomDeleteView.setBottomSelectorIcon(true);
        }else{
            showRlCategoryStatus(true);//切换到展开标签列表
            mBottomDeleteView.setBottomSelectorIcon(false);
        }
    }


    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnClickCanceledListener(OnCanceledListener onClickCanceledListener) {
        this.onClickCanceledListener = onClickCanceledListener;
    }

    /**
     * Callback fired when editing or the delete dialog is cancelled, or a partial delete succeeds.
     */
    public interface OnCanceledListener {
        void onCancel();
    }

}
