/*
 * Shows the signed-in user's favorites as three swipeable tabs (items, brands and shops) in a
 * ViewPager under a collapsing app bar, and sends the user to login first when nobody is signed
 * in. onCreate reads launch extras into the selected tab, push id and item filter, then builds the
 * three fragments in tab order, wires the pager, tab strip and app bar, and finally selects the
 * requested tab. The title-bar edit button starts edit mode in the item or shop fragment, and the
 * item fragment calls back through onClickCanceled to restore the button. Paging is switched off
 * while the app bar is collapsed, and finish may reopen the main screen when the page came from a
 * push.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.tao800.user.components.ControlDragViewPager;
import com.fenlezo.tao800.user.favor.brand.FavoriteBrandFragment;
import com.fenlezo.tao800.user.favor.deal.FavorRecyclerFragment;
import com.fenlezo.tao800.user.favor.shop.ShopFavoriteFragment;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalysisType;
import unnamed.CommonUtils;
import unnamed.NetworkUtil;
import unnamed.StringUtil;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Activity hosting the favorites pager; it also receives the item fragment's edit-cancel callback,
 * which is registered when that fragment is created.
 */
@NBSInstrumented
public class UserNewFavoriteActivity extends FaceHitBaseActivity_2 implements View.OnClickListener,FavorRecyclerFragment.ClickCanceledCallback {
    /**
     * Status codes for setHeadLine: STATUS_EDIT shows the "编辑" label and STATUS_NONE hides the
     * button; the "取消" label is chosen by status 1, which has no constant here.
     */
    public static final int STATUS_EDIT = 0;
    public static final int STATUS_NONE = 2;
    /**
     * Tab indices; they must match the order fragments are added in initFragmentList and the order
     * of the adapter's titles array.
     */
    public static final int DEAL_FAVOR = 0;
    public static final int BRAND_FAVOR = 1;
    public static final int SHOP_FAVOR = 2;

    public NBSTraceUnit _nbs_trace;
    public ControlDragViewPager mViewPager;
    /**
     * Tab to show on start, taken from the launch intent; the tab strip's listener also updates it
     * whenever a page is selected.
     */
    public int mCheckedPosition = 0;
    /**
     * When true, finish does not reopen the main screen even for a push-launched page.
     */
    public boolean isClickGotoBrandHome = false;
    public Fragment fragmentForShowBrandFavorite;
    /**
     * Only read when the brand tab is selected, and skipped while null.
     */
    public FaceBaseFragment fragmentCurrent;
    public Fragment mDealFavoriteFragment;
    public Fragment shopFavoriteFragment;
    public String mPushId;
    public String mOutUrl;
    public String pushType;
    public TextView mTvEdit;
    /**
     * Item-list filter passed to the item fragment; the launch URI or the sell-tip notification
     * extra can replace the default.
     */
    public String deal_tab_name = "all";    //默认是全部

    public String posValue;

    public AppBarLayout barLayout;
    public List<Fragment> fragmentList;
    public LinearLayout titleBar;
    /**
     * Latch for the scroll callback, so paging is toggled once per direction change rather than on
     * every scroll event.
     */
    public TitleBarStatus currentStatus = TitleBarStatus.OPEN;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(UserNewFavoriteActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_new_favorite);
        initExtra();

        // Not signed in: the original intent rides along as an extra so login can relaunch this
        // page, and notback stops finish from opening the main screen; returning early leaves the
        // pager and fragments unbuilt.
        if (!Tao800Application.isLoggedIn()) {
            notback = true;
            Intent intent = new Intent();
            intent.putExtra("start_intent_after_logined", getIntent());
            SchemeHelper.login(this, intent);
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // Order matters: fragments need the extras read above, initView needs fragmentList for the
        // adapter, and initData needs the pager.
        initAnalytic();
        initFragmentList();
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initAnalytic() {
        setPageName("myfav");
        setPageId("myfav_deal");
    }

    /**
     * Insertion order defines the tab index, so index 0 is the item fragment, 1 the brand fragment
     * and 2 the shop fragment.
     */
    private void initFragmentList() {
         fragmentList = new ArrayList<>();
         fragmentList.add(getmDealFavoriteFragment()); //添加单品收藏
         fragmentList.add(getFragmentForShowBrandFavorite()); //添加品牌收藏
        fragmentList.add(getShopFavoriteFragment()); // 添加店铺收藏
    }

    private void initExtra() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("poll_push_event")) {
            mPushId = intent.getStringExtra("poll_push_event");
        }
        if (intent.hasExtra("push_message_type")) {
            pushType = intent.getStringExtra("push_message_type");
        }
        // The "position" extra defaults to 0; a data URI below overrides it.
        mCheckedPosition = intent.getIntExtra("position", 0);
        // With a URI, tab_name picks the tab: "brand" gives 1, "shop" gives 2, and "goods", any
        // other value or a missing value gives 0.
        if (intent.getData() != null) {
            String tabs_name = intent.getData().getQueryParameter("tab_name");
            if ("brand".equals(tabs_name)) {
                mCheckedPosition = BRAND_FAVOR;
            } else if ("goods".equals(tabs_name)) {
                mCheckedPosition = DEAL_FAVOR;
            } else if("shop".equals(tabs_name)){
                mCheckedPosition = SHOP_FAVOR;
            } else {
                mCheckedPosition = DEAL_FAVOR;
            }
            // If the URI has no goods_type, getQueryParameter returns null, and that null replaces
            // the "all" default.
            deal_tab_name = intent.getData().getQueryParameter("goods_type");
        }
        // Checked after the URI, so this extra wins over any goods_type value.
        if (intent.hasExtra("from_sell_tip_notification_to_favor_act")) {
            deal_tab_name = "not_start";
        }
    }

    /**
     * Scrolling down in the item list turns paging off and scrolling up turns it back on;
     * currentStatus makes each change happen only on a direction switch.
     */
    private void initScrollcallback() {
        ((FavorRecyclerFragment) mDealFavoriteFragment).setRecycleViewScrollcall(new FavorRecyclerFragment.ScrollCallback() {
            @Override
            public void onScrollDown(int dy) {
                if (currentStatus == TitleBarStatus.OPEN) {
                    mViewPager.setPagingEnabled(false);
                    currentStatus = TitleBarStatus.CLOSE;
                }
            }

            @Override
            public void onScrollUp(int dy) {
                if (currentStatus == TitleBarStatus.CLOSE) {
                    mViewPager.setPagingEnabled(true);
                    currentStatus = TitleBarStatus.OPEN;
                }
            }
        });
    }

    @Override
    public void initView() {
        FavoritePageAdapter adapter = new FavoritePageAdapter(this);
        mViewPager = findViewById(R.id.viewPager);
        // A limit of 2 with three pages keeps all the fragments alive, so their state survives tab
        // switches.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);

        barLayout = findViewById(R.id.favor_app_barlayout);
        PageSlidingIndicator mTabStrip = findViewById(R.id.btn_page_indicator);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnTabItemClick(new PageSlidingIndicator.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int position) {
                setAnalytics2(position);
            }
        });

        mTvEdit = findViewById(R.id.tv_edit);
        mTvEdit.setOnClickListener(this);
        titleBar = findViewById(R.id.rlayout_address_title);
        findViewById(R.id.back_btn).setOnClickListener(this);
        // A negative offset means the app bar is at least partly collapsed; horizontal paging is
        // blocked until it is fully expanded again.
        barLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(verticalOffset<0){
                    mViewPager.setPagingEnabled(false);
                }else{
                    mViewPager.setPagingEnabled(true);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll that involves pages other than the first hides the item fragment's
                // bottom bar.
                if(position!=0){
                    ((FavorRecyclerFragment)mDealFavoriteFragment).goneBottom();
                }
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Leaving the item tab hides its bottom bar and fixes the title bar; returning to
                // it makes the title bar scroll-collapsible again.
                if(position!=0){
                    ((FavorRecyclerFragment)mDealFavoriteFragment).goneBottom();
                    setStatusAppbar(false);
                }else{
                    setStatusAppbar(true);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Listener on the tab strip; it records the selection for analytics and mCheckedPosition
        // and updates the edit button for the new tab.
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                setAnalytics2(position);
                mCheckedPosition = position;
                // The item and shop fragments restore their own views; the brand tab has no edit
                // mode, so the edit button is hidden.
                if(position == DEAL_FAVOR) {
                    ((FavorRecyclerFragment) mDealFavoriteFragment).recoverView();
                }else if(position == SHOP_FAVOR){
                    ((ShopFavoriteFragment)shopFavoriteFragment).recoverView();
                }else {
                    setHeadLine(STATUS_NONE);
                    if (position == BRAND_FAVOR && fragmentCurrent != null) {
                        fragmentCurrent.onFaceFragmentResume();
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Switches the title bar's AppBarLayout scroll flags between two values; requestLayout is
     * needed for the new flags to take effect.
     */
    private void setStatusAppbar(boolean scroleble){
        AppBarLayout.LayoutParams  layoutParams = (AppBarLayout.LayoutParams) titleBar.getLayoutParams();
        if(scroleble) {
            layoutParams.setScrollFlags(21);
            titleBar.requestLayout();
        }else{
            layoutParams.setScrollFlags(20);
            titleBar.requestLayout();
        }
    }

    private void initData() {
        // Applies the tab read from the launch extras, then sets the title-bar flags to match, as
        // the pager listener does.
        mViewPager.setCurrentItem(mCheckedPosition);
        if(mCheckedPosition!=0){
            setStatusAppbar(false);
        }else {
            setStatusAppbar(true);
        }
    }

    @Override
    public int getViewKey() {
        return 17;
    }
    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    /**
     * Starts the page with no extras, so it opens on the item tab with the default filter.
     */
    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, UserNewFavoriteActivity.class));
    }


    /**
     * Each lifecycle override wraps the superclass call in the tracing agent's begin and end
     * hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, UserNewFavoriteActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(UserNewFavoriteActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(UserNewFavoriteActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(UserNewFavoriteActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(UserNewFavoriteActivity.class.getName());
        super.onStop();
    }

    /**
     * Serves the prebuilt fragments from fragmentList; getCount comes from titles, so the two must
     * keep the same length.
     */
    public class FavoritePageAdapter extends FragmentPagerAdapter {
        /**
         * Tab labels for items, brands and shops, indexed like the tab constants.
         */
        public String[] titles = {"商品","品牌","店铺"};
        public FavoritePageAdapter(FragmentActivity context) {
            super(context.getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int arg0) {
            return  fragmentList.get(arg0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Skips the superclass call when no object is given for the position.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object == null) {
                return;
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Set only on the login redirect, so a page that never opened does not launch the main screen.
     */
    public boolean notback = false;



    @Override
    public void finish() {
        // Reopens the main screen only when launched from a push (mPushId not empty), not
        // redirected to login, and not leaving toward a brand home.
        if (!notback && !StringUtil.isEmpty(mPushId) && !isClickGotoBrandHome) {
            MainActivity.invoke(UserNewFavoriteActivity.this);
        }
        super.finish();
    }

    public String getOutUrl() {
        return mOutUrl;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back_btn:
                // Guards against calling finish again, and so against repeating its main-screen
                // launch, while the page is already finishing.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.tv_edit:
                editFavorDealOrShop();
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Maps a tab to a page-id suffix, so tab 2 gives "myfav_shop"; any unknown position gives
     * "myfav_".
     */
    private void setAnalytics2(int position) {
        switch (position) {
            case DEAL_FAVOR:
                posValue = "deal";
                break;
            case BRAND_FAVOR:
                posValue = "brand";
                break;
            case SHOP_FAVOR:
                posValue = "shop";
                break;
            default:
                posValue = "";
                break;
        }
        setPageId("myfav_" + posValue);
    }

    public String getPosValue(){
        return posValue;
    }

    /**
     * Acts on the pager's current tab rather than mCheckedPosition.
     */
    private void editFavorDealOrShop() {
        int currentTab = mViewPager.getCurrentItem();
        switch (currentTab) {
            case DEAL_FAVOR:
                // An empty list cannot be edited, so a toast asks the user to add favorites, or
                // reports an unstable network when offline.
                if (((FavorRecyclerFragment) mDealFavoriteFragment).isListEmpty()) {
                    if (NetworkUtil.isNetworkAvailable()) {
                        CommonUtils.showToast(UserNewFavoriteActivity.this, "请先收藏一些商品哦~");
                    } else {
                        CommonUtils.showToast(UserNewFavoriteActivity.this, "您的网络不稳定哟~");
                    }
                } else {
                    ((FavorRecyclerFragment) mDealFavoriteFragment).onClickEdit();
                    setHeadLine(STATUS_NONE);
                    setStatusAppbar(false);
                }
                break;
            // The brand tab has no edit action.
            case BRAND_FAVOR:

                break;
            // Like the item case, but it leaves the title bar's scroll flags unchanged.
            case SHOP_FAVOR:
                if(((ShopFavoriteFragment)shopFavoriteFragment).isListEmpty()){
                    if(NetworkUtil.isNetworkAvailable()){
                        CommonUtils.showToast(UserNewFavoriteActivity.this,"请先收藏一些商品哦~");
                    }else {
                        CommonUtils.showToast(UserNewFavoriteActivity.this,"您的网络不稳定哟~");
                    }
                }else{
                    ((ShopFavoriteFragment)shopFavoriteFragment).onClickEdit();
                    setHeadLine(STATUS_NONE);
                }
        }
    }

    /**
     * Called by the item fragment when edit mode is cancelled; it shows "编辑" again and makes the
     * title bar collapsible.
     */
    @Override
    public void onClickCanceled() {
        setHeadLine(STATUS_EDIT);
        setStatusAppbar(true);
    }

    private void setTitleBar(String url) {
        // "占位" is a sentinel: the button stays invisible but keeps its size, and gets a different
        // colour.
        if ("占位".equals(url)) {
            mTvEdit.setVisibility(View.INVISIBLE);
            mTvEdit.setTextColor(getResources().getColor(R.color.v_color_f8));
        } else {
            mTvEdit.setVisibility(View.VISIBLE);
            mTvEdit.setTextColor(getResources().getColor(R.color.new_home_list_head));
        }
        mTvEdit.setText(url);
    }

    public void setHeadLine(int status) {
        // Example: status 0 gives "编辑", 1 gives "取消", and 2 (STATUS_NONE) gives "占位", which
        // setTitleBar hides.
        setTitleBar(status == STATUS_EDIT ? "编辑" : status == 1?"取消":"占位");
    }

    /**
     * Returns false while the pager is null, for instance after the login redirect returned before
     * initView.
     */
    public boolean CurrentIsDealFavor() {
        if (mViewPager != null && mViewPager.getCurrentItem() == DEAL_FAVOR) {
            return true;
        }
        return false;
    }

    public boolean CurrentIsShopFavor(){
        if(mViewPager!= null && mViewPager.getCurrentItem() == SHOP_FAVOR){
            return true;
        }
        return false;
    }


    /**
     * Each getter creates its fragment once and then returns the same instance, so the adapter and
     * the casts elsewhere share one object.
     */
    public Fragment getShopFavoriteFragment(){
        if(null == shopFavoriteFragment){
            shopFavoriteFragment = ShopFavoriteFragment.newInstance();
        }
        return shopFavoriteFragment;
    }
    /**
     * The brand fragment receives the push id, so it must be created after initExtra.
     */
    private Fragment getFragmentForShowBrandFavorite() {
        if (fragmentForShowBrandFavorite == null) {
            // 品牌
            fragmentForShowBrandFavorite = FavoriteBrandFragment.newInstance(mPushId);
        }
        return fragmentForShowBrandFavorite;
    }

    /**
     * Registers this activity for the cancel callback, so onClickCanceled runs when edit mode in
     * the item list ends.
     */
    private Fragment getmDealFavoriteFragment() {
        if (mDealFavoriteFragment == null) {
            mDealFavoriteFragment = FavorRecyclerFragment.newInstance(mPushId, deal_tab_name);
            ((FavorRecyclerFragment) mDealFavoriteFragment).setOnClickCanceledListener(this);
        }
        return mDealFavoriteFragment;
    }

    public void setOutUrl(String url) {
        mOutUrl = url;
    }

    /**
     * States for the title-bar latch used by the item list's scroll callback.
     */
    public enum TitleBarStatus {
        OPEN,
        SCROLLING,
        CLOSE
    }

}
