/*
 * Hosts the order list screen: a ViewPager of OrderListFragment tabs, one per TABS entry, with a
 * sliding tab indicator, a slide-in search bar and a red dot for unread messages. onCreate runs
 * initView and then initData. initView picks the starting tab from the intent extra or an
 * order_list scheme URI and wires the adapter, pager and indicator. initData attaches click and
 * text listeners and selects that tab. The pager adapter records each fragment it creates in the
 * fragments array by position, and later calls reach fragments through that array to refresh a tab
 * or pass on other-order data.
 */
package com.fenlezo.zhe800.order.orderlist.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.common.components.TopbarMorePw;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.order.compoments.OrderPageSlidingIndicator;
import com.fenlezo.zhe800.order.orderlist.fragment.OrderListFragment;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CommonUtils2;
import unnamed.ErrorTipUtil;
import unnamed.ExposeTracker2;
import unnamed.IntBox;
import unnamed.PageStatistics;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.RLayout;
import unnamed.StatisticContext;
import unnamed.StringUtil;
import unnamed.ViewResourceIds;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseContainerActivity3 {
    /**
     * The tabs by position, as the list fragment maps each position to its order state.
     */
    public static final String[] TABS = {"全部", "待付款", "待发货", "待收货", "待评价"};
    public OrderPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public OrderPageSlidingIndicator indicator;
    public RelativeLayout titleLeftLayout, titleLeftOrderLayout;
    public ImageView findImage;
    public LinearLayout searchLayout;
    public EditText searchEditText;
    public ImageView rightImage, clearImage;
    public TextView cancelText;
    /**
     * Index of the tab to show and of the last selected tab. It is set from the point_type extra,
     * may be replaced by the scheme's order_type, and is updated on each page selection.
     */
    public int checkPosition = 0;
    public boolean isRet = true;
    public ImageView redPointImage;
    /**
     * Data handed to each created fragment by initOtherOrderData; it must be assigned before that
     * call.
     */
    public String otherOrderResult;
    /**
     * Fragments by tab position, filled as the adapter creates them. A position stays empty until
     * its fragment exists, so readers must check for null.
     */
    public SparseArray<Object> fragments = new SparseArray<Object>();
    /**
     * One-shot flag: when true, the next page selection reloads that tab's fragment and then
     * clears the flag.
     */
    public boolean isRefreshTab = false;


    /**
     * Opens the order list on tab index. With the native flag on, it starts this activity with the
     * index as point_type, which initView reads. Otherwise it opens the H5 order list URL with
     * index and p_refer appended using "&", which expects the tracked URL to already carry a query
     * string.
     */
    @Deprecated
    public static void invoke(Activity activity, int index) {
        boolean isNativeDetailOn = Tao800Application.isNativeDetailOn;
        LogUtil.debug("CARTTT", "---> invoke ---> isNativeDetailOn: " + isNativeDetailOn);
        if (isNativeDetailOn) {
            Intent intent = new Intent(activity, OrderListActivity.class);
            intent.putExtra("point_type", index);
            activity.startActivity(intent);
        } else {
            String url = CommonUtils2.appendTrackingParams(CommonUtils2.getH5UrlByKey("order_list"));
            String format = String.format(Locale.CHINA, "%s&index=%d&p_refer=user", url, index);
            SchemeHelper.startFromAllScheme(activity, format);
        }
    }

    /**
     * Registers through the indicator, which initView has already bound to the pager. Each
     * selection records the tab, sends a tab exposure event and may refresh that tab once.
     */
    public final void initPageChangeListener() {
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public String[] tabNames = {"all", "unpay", "undelivery", "unreceiving", "unevaluate", "refund"};

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * 这里主要是个PV埋点，获取position的值并且调用埋点
             */
            @Override
            public void onPageSelected(int position) {
                checkPosition = position;
                trackTab(position);
                if (isRefreshTab) {
                    // If the fragment for this position hasn't been created yet, no reload
                    // happens, but the flag is still cleared.
                    OrderListFragment fragment = (OrderListFragment) fragments.get(position);
                    if (fragment != null) {
                        fragment.initData(false, true, position);
                    }
                    isRefreshTab = false;
                }
            }


            @Override
            public void onPageScrollStateChanged(int i) {

            }

            public final void trackTab(int position) {
                // Reports a 1-based position together with the English tab key; for example,
                // position 1 sends "2" and "unpay".
                ExposeTracker2.track("myord", "myord", "tab", position + 1 + "", tabNames[position]);
            }
        });
    }


    /**
     * Shows the dot for a positive count and hides it for zero or a negative count. The work is
     * posted to the UI thread because the EventBus handler below calls this from a background
     * thread. The null checks cover calls made before initView has found the dot.
     */
    public final void setRedPointVisible(final int count){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (count > 0) {
                    if(redPointImage != null) {
                        redPointImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(redPointImage != null){
                        redPointImage.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * EventBus delivers the IntBox off the main thread; its value is the message count.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(IntBox msIntBox) {
        setRedPointVisible(msIntBox.getValue());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceUtil.putInt("order_groups_size", -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the dot from the stored message count each time the screen comes back.
        setRedPointVisible(PreferenceUtil.getInt("current_message_count"));
    }

    @Override
    public void finish() {
        // Since && binds tighter than ||, home opens when the screen came from a push id, or from
        // a scheme that asked to go home on back. In either case the normal finish still follows.
        if (!TextUtils.isEmpty(mPushId) || isFromScheme && isGoHomeAfterBack) {
            String goHomeUrl = "zhe800://m.zhe800.com/mid/home";
            SchemeHelper.startFromAllScheme(this, goHomeUrl);
        }
        super.finish();
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    @Override
    public void handleTitleBarEvent(int eventCode) {
        // Codes 3 and 7 both close the screen; every other code is ignored.
        switch (eventCode) {
            case 3:
                finish();
                break;
            case 7:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Creates one OrderListFragment per TABS entry, passes its position under
     * fragment_order_argments, and records it in fragments. FragmentPagerAdapter calls getItem
     * only when the fragment manager has no fragment for that position yet.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentActivity fa) {
            super(fa.getSupportFragmentManager());
            // Used by getItem to instantiate fragments; it is assigned after super because Java
            // requires the super call first.
            this.context = fa;
        }

        public Context context;

        @Override
        public CharSequence getPageTitle(int position) {
            return TABS[position];
        }

        @Override
        public int getCount() {
            return TABS.length;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putInt("fragment_order_argments", position);
            Fragment fragment = Fragment.instantiate(context, OrderListFragment.class.getName(), args);
            fragments.put(position, fragment);
            return fragment;
        }
    }

    /**
     * Must run after initView, which creates these views and sets the adapter. The activity itself
     * handles every click registered here in onClick, and the pager moves to checkPosition.
     */
    public final void initData() {
        findImage.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        titleLeftOrderLayout.setOnClickListener(this);
        titleLeftLayout.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        viewPager.setCurrentItem(checkPosition);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isEmptyString(searchEditText.getText().toString().trim())) {
                    clearImage.setVisibility(View.GONE);
                } else {
                    clearImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hands otherOrderResult to every tab fragment created so far; tabs created later don't
     * receive it from this call.
     */
    public void initOtherOrderData() {
        // Walks every tab position and skips any position with no created fragment.
        for (int i = 0; i < TABS.length; i++) {
            if (fragments.get(i) != null) {
                ((OrderListFragment) fragments.get(i)).initOtherOrderData(otherOrderResult);
            }
        }
    }

    /**
     * Acts only on URIs that start with the order_list scheme prefix; any other intent leaves the
     * tab taken from point_type in place.
     */
    public final void initScheme(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String scheme = uri.toString();
        if (scheme.startsWith("zhe800://m.zhe800.com/mid/order_list")) {
            schemeAnalysis(uri, intent);
            try {
                // A missing or non-numeric order_type throws, is caught, and leaves the earlier
                // checkPosition unchanged.
                checkPosition = Integer.parseInt(uri.getQueryParameter("order_type"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String pageFrom = uri.getQueryParameter("page_from");
                // When arriving from order confirmation, the newest activity on the application
                // stack is finished unless it is already finishing.
                if ("orderConfirm".equals(pageFrom)) {
                    // 关闭栈顶的页面
                    if (Tao800Application.activityStack != null && Tao800Application.activityStack.size() > 0) {
                        Activity lastActivity = Tao800Application.activityStack.get(Tao800Application.activityStack.size() - 1);
                        if (lastActivity != null && !lastActivity.isFinishing()) {
                            lastActivity.finish();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The intent is read only on the first call, while pagerAdapter is still null. Later calls
     * from onActivityResult keep checkPosition and build a new adapter.
     */
    public final void initView() {
        if (pagerAdapter == null) {
            Intent intent = getIntent();
            checkPosition = intent.getIntExtra("point_type", 0);
            initScheme(intent);
        }
        pagerAdapter = new OrderPagerAdapter(this);
        redPointImage = (ImageView) findViewById(ViewResourceIds.deal_detail_title_redpoint);
        LinearLayout layout = (LinearLayout) findViewById(ViewResourceIds.ll_order_listview);
        titleLeftLayout = (RelativeLayout) findViewById(ViewResourceIds.title_left_rl);
        titleLeftOrderLayout = (RelativeLayout) findViewById(ViewResourceIds.title_left_rl_order);
        searchEditText = (EditText) findViewById(ViewResourceIds.order_list_search_et);
        searchLayout = (LinearLayout) findViewById(ViewResourceIds.order_list_search_orders);
        searchLayout.setVisibility(View.GONE);
        findImage = (ImageView) findViewById(ViewResourceIds.order_list_find_iv);
        rightImage = (ImageView) findViewById(ViewResourceIds.order_title_right_tv);
        clearImage = (ImageView) findViewById(ViewResourceIds.iv_second);
        clearImage.setVisibility(View.GONE);
        cancelText = (TextView) findViewById(ViewResourceIds.order_list_cancel);
        indicator = (OrderPageSlidingIndicator) findViewById(ViewResourceIds.order_list_indictator);
        indicator.setShouldExpand(true);
        viewPager = (ViewPager) findViewById(ViewResourceIds.order_list_viewpager);
        // Applies the stored message count to the dot as soon as the dot has been found.
        setRedPointVisible(PreferenceUtil.getInt("current_message_count"));
        viewPager.setAdapter(pagerAdapter);
        // The indicator is bound to the pager before initPageChangeListener registers the page
        // listener through it.
        indicator.setViewPager(viewPager);
        initPageChangeListener();
        // Clears the user_second_install flag once it has been seen set.
        if (PreferenceUtil.getBoolean(PrefKeys.storeName, "user_second_install")) {
            PreferenceUtil.putBoolean(PrefKeys.storeName, "user_second_install", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK
                && (requestCode == 109 || requestCode == 198
                || requestCode == 199 || requestCode == 200)) {
            // For these request codes with RESULT_OK, the views, adapter and listeners are rebuilt,
            // keeping the current tab.
            initView();
            initData();
        }

    }


    @Override
    public void onClick(View v) {
        int rid = v.getId();
        // Slides the search bar in from the right screen edge to its place over 200 ms, focuses
        // the field and opens the keyboard, then sends a click statistic.
        if (rid == ViewResourceIds.order_list_find_iv) {
            // 出现搜索布局
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            Animation animation = new TranslateAnimation(screenWidth, 0, 0, 0);
            animation.setDuration(200);
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.requestFocus();
            searchLayout.startAnimation(animation);
            searchLayout.setVisibility(View.VISIBLE);
            ErrorTipUtil.showSoftInput(searchEditText);
            PageStatistics.sendClickStatistic("search", "0", "3", "page_clicks", StatisticContext.getContextInfo());
        } else if (rid == ViewResourceIds.title_left_rl_order) {
            // 隐藏搜索布局
            searchLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    Animation animation = new TranslateAnimation(0, screenWidth, 0, 0);
                    animation.setDuration(200);
                    searchLayout.startAnimation(animation);
                    searchLayout.setVisibility(View.GONE);
                }
            }, 200);
            ErrorTipUtil.hideSoftInput(searchEditText);
            searchEditText.setText("");
        } else if (rid == ViewResourceIds.iv_second) {
            // Clearing the text fires afterTextChanged, which hides this clear button.
            searchEditText.setText("");
        } else if (rid == ViewResourceIds.order_list_cancel) {
            String searchResult = searchEditText.getText().toString().trim();
            // The trimmed query is stored even when empty, replacing any earlier one, but the
            // search screen opens only for a non-empty query.
            PreferenceUtil.putString("user_order_search_result", searchResult);
            if (!StringUtil.isEmptyString(searchResult)) {
                OrderSearchActivity.invoke(this);
            }

        } else if (rid == ViewResourceIds.title_left_rl) {

            finish();
        } else if (rid == ViewResourceIds.order_title_right_tv) {
            // Opens the shared more menu anchored to the right image, with the home, collect,
            // history and message entries shown.
            TopbarMorePw.MorePwBean morePwBean = new TopbarMorePw.MorePwBean();
            morePwBean.setPosType("myord");
            morePwBean.setSourceKey(StatisticContext.getContextInfo());
            morePwBean.setHomeVisible(true);
            morePwBean.setCollectVisible(true);
            morePwBean.setHistoryVisible(true);
            morePwBean.setMessageVisible(true);
            TopbarMorePw.INSTANCE.showMorePopup(rightImage, morePwBean);
        } else {
            // Ids not handled above go to the base class handler.
            super.onClick(v);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views, and initData depends on the
        // views and adapter that initView creates.
        super.onCreate(savedInstanceState);
        setView(RLayout.order_activity_layer, false);
        initView();
        initData();
        setPageId("myord");
        setPageName("myord");
        setEnablePV(true);

    }
}
