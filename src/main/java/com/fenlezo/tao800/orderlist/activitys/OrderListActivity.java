/*
 * A tabbed order list screen with a slide-in search bar and a drop-down menu of other order
 * sources. onCreate inflates the layout, binds the views and a pager of five OrderListFragment
 * tabs, wires the listeners, then fetches the other-order entries; parseOrders turns the response
 * into orderItems and hands them to moreView. The starting tab comes from the point_type extra or
 * from an order_type query in a deep link, and pointType follows the selected tab after that. The
 * search bar, mask view and keyboard are shown and hidden together, and the back key closes an
 * open search bar before it leaves the screen. fragmentMap holds the fragments the adapter
 * creates, so a tab change can reload one tab when needRefreshData is set.
 */
package com.fenlezo.tao800.orderlist.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.orderlist.fragment.OrderListFragment;
import com.fenlezo.zhe800.common.components.TopbarMorePw;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.order.compoments.OrderPageSlidingIndicator;
import com.fenlezo.zhe800.order.ordermore.OrderMoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppInfo;
import unnamed.BehaviorLogger;
import unnamed.EventMessage;
import unnamed.ErrorToast;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.OrderEntry;
import unnamed.OrderMoreMenu;
import unnamed.PrefKeys;
import unnamed.StatHelper;
import unnamed.StatsTracker;
import unnamed.StringUtil;

public class OrderListActivity extends BaseContainerActivity3 implements OrderMoreMenu.MoreMenuListener, OrderMoreView.OnMoreClickListener {
    private static final String[] TAB_TITLES = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};
    private RelativeLayout otherOrderBg;
    private View maskView;
    private RelativeLayout titleLeftLayout;
    private RelativeLayout orderTitleLeftLayout;
    private EditText searchEditText;
    private LinearLayout searchLayout;
    private ImageView findImage;
    private ImageView titleRightImage;
    private ImageView clearImage;
    private TextView cancelText;
    private OrderListPagerAdapter pagerAdapter;
    private OrderPageSlidingIndicator indicator;
    private ViewPager viewPager;
    private LinearLayout listContainer;
    private ImageView redPointImage;
    private TextView titleTextView;
    private OrderMoreView moreView;
    private ImageView moreArrowImage;
    /**
     * Index of the selected tab, 0 to 4, in TAB_TITLES order; getPointType exposes it.
     */
    private int pointType = 0;
    public boolean shouldRefresh = true;

    /**
     * Filled by the adapter's getItem and keyed by tab position; get returns null for a position
     * whose fragment the adapter has not created.
     */
    private SparseArray<Object> fragmentMap = new SparseArray<>();
    /**
     * Public flag: the next tab selection reloads that tab's fragment once, then clears the flag.
     */
    public boolean needRefreshData = false;
    /**
     * Tracks whether moreView is showing. Every path that hides moreView resets this flag, so the
     * next title tap opens the menu again.
     */
    private boolean isMoreShown = false;
    /**
     * Entries shown by moreView. While the list is empty, a title tap fetches again instead of
     * toggling the menu.
     */
    List<OrderEntry> orderItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_user_order_activity, false);
        initViews();
        initListeners();
        loadOtherOrders();
        setPageId("myord");
        setPageName("myord");
        setEnablePV(true);
    }


    private void loadOtherOrders() {
        // The fetch is asynchronous, and only the response body is used; parseOrders receives it
        // unchanged.
        NetworkWorker.getInstance().get("http://th5.m.shop.example/orders/client/get_other_order", new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int sourceType, String body) {
                parseOrders(body);
            }
        });
    }

    private void parseOrders(String body) {
        // Clearing first makes each response replace the earlier entries, so a repeated fetch from
        // a title tap does not add duplicates.
        if (orderItems != null) {
            orderItems.clear();
        }
        JsonObjectWrapper wrapper = new JsonObjectWrapper(body);
        // Entries under "h5" go into the list before entries under "native". An h5 entry gets code
        // 1 when its desc starts with the fixed prefix and 2 otherwise, while a native entry takes
        // its code from the JSON.
        if (wrapper.has("h5")) {
            JsonArrayWrapper jsonArrayWrapper = wrapper.optJSONArray("h5");
            if (jsonArrayWrapper != null && jsonArrayWrapper.length() > 0) {
                for (int index = 0; index < jsonArrayWrapper.length(); index++) {
                    JsonObjectWrapper entryWrapper = jsonArrayWrapper.get(index);
                    OrderEntry orderEntry = new OrderEntry();
                    // A null array element is skipped, and the OrderEntry created for it is
                    // discarded.
                    if (entryWrapper != null) {
                        orderEntry.desc = entryWrapper.optString("desc");
                        orderEntry.url = entryWrapper.optString("url");
                        if (entryWrapper.optString("desc").startsWith("淘宝")) {
                            orderEntry.code = 1;
                        } else {
                            orderEntry.code = 2;
                        }
                        orderItems.add(orderEntry);
                    }
                }
            }
        }
        if (wrapper.has("native")) {
            JsonArrayWrapper jsonArrayWrapper = wrapper.optJSONArray("native");
            if (jsonArrayWrapper != null) {
                for (int index = 0; index < jsonArrayWrapper.length(); index++) {
                    JsonObjectWrapper entryWrapper = jsonArrayWrapper.get(index);
                    OrderEntry orderEntry = new OrderEntry();
                    if (entryWrapper != null) {
                        orderEntry.desc = entryWrapper.optString("desc");
                        orderEntry.code = entryWrapper.optInt("code");
                        orderEntry.url = entryWrapper.optString("url");
                        orderItems.add(orderEntry);
                    }
                }
            }
        }
        // This runs even when neither key is present, in which case moreView gets an empty list.
        moreView.setOrderEntries(orderItems);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        final Intent startIntent = getIntent();
        // pagerAdapter is null only on the first call from onCreate, so the intent's tab is read
        // once; later calls from onActivityResult keep pointType as it is.
        if (pagerAdapter == null) {
            // The default of 0 selects the first tab, and a deep link handled next can override
            // it.
            pointType = startIntent.getIntExtra("point_type", 0);
            handleIntent(startIntent);
        }
        // A new adapter is built on every call and replaces the one the pager had.
        pagerAdapter = new OrderListPagerAdapter(this);
        redPointImage = (ImageView) findViewById(R.id.deal_detail_title_redpoint);
        otherOrderBg = (RelativeLayout) findViewById(R.id.all_bg_other_order);
        listContainer = (LinearLayout) findViewById(R.id.ll_order_listview);
        maskView = findViewById(R.id.view_bg);
        titleLeftLayout = (RelativeLayout) findViewById(R.id.title_left_rl);
        orderTitleLeftLayout = (RelativeLayout) findViewById(R.id.title_left_rl_order);
        searchEditText = (EditText) findViewById(R.id.order_list_search_et);
        searchLayout = (LinearLayout) findViewById(R.id.order_list_search_orders);
        searchLayout.setVisibility(View.GONE);
        findImage = (ImageView) findViewById(R.id.order_list_find_iv);
        titleRightImage = (ImageView) findViewById(R.id.order_title_right_tv);
        clearImage = (ImageView) findViewById(R.id.iv_second);
        clearImage.setVisibility(View.GONE);
        cancelText = (TextView) findViewById(R.id.order_list_cancel);
        indicator = (OrderPageSlidingIndicator) findViewById(R.id.order_list_indictator);
        indicator.setShouldExpand(true);
        viewPager = (ViewPager) findViewById(R.id.order_list_viewpager);
        titleTextView = (TextView) findViewById(R.id.titleText);
        moreArrowImage = (ImageView) findViewById(R.id.show_more_order);
        moreView = (OrderMoreView) findViewById(R.id.order_more_view);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        initPageListener();
        // The other-order hint overlay appears once: the flag is cleared as soon as the overlay is
        // shown, so later visits skip it until something sets the flag again.
        if (BehaviorLogger.getBoolean(PrefKeys.PREF_NAME, "user_second_install")) {
            otherOrderBg.setVisibility(View.VISIBLE);
            BehaviorLogger.putBoolean(PrefKeys.PREF_NAME, "user_second_install", false);
        }
    }

    private void initListeners() {
        // Most views use this activity as their click listener. onClick handles them, and ids it
        // does not handle go to the base class.
        otherOrderBg.setOnClickListener(this);
        findImage.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        orderTitleLeftLayout.setOnClickListener(this);
        titleLeftLayout.setOnClickListener(this);
        titleRightImage.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        moreArrowImage.setOnClickListener(this);
        titleTextView.setOnClickListener(this);
        moreView.setOnClick(this);
        moreView.moreMenu.setMoreMenuListener(this);
        // The tab is selected here, after initViews has bound the pager and indicator, so
        // pointType from the intent or deep link takes effect.
        viewPager.setCurrentItem(pointType);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only when the trimmed text is not empty, so a field holding
                // only spaces keeps it hidden.
                if (StringUtil.isEmpty(searchEditText.getText().toString().trim())) {
                    clearImage.setVisibility(View.GONE);
                } else {
                    clearImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onMoreMenuClosed() {
        // Both menu callbacks reset the flag, the arrow and the view together, so isMoreShown
        // stays in step with what is on screen.
        isMoreShown = false;
        moreArrowImage.setImageResource(R.drawable.order_down_arrow);
        moreView.setVisibility(View.GONE);
    }

    @Override
    public void onMoreMenuDismissed() {
        isMoreShown = false;
        moreArrowImage.setImageResource(R.drawable.order_down_arrow);
        moreView.setVisibility(View.GONE);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            // Only URIs that begin with the order-list scheme prefix are parsed; any other intent
            // data is ignored.
            if (uri != null && uri.toString().startsWith("shopapp://m.shop.example/mid/order_list")) {
                schemeAnalysis(uri, intent);
                try {
                    // A missing or non-numeric order_type throws inside this try, so pointType
                    // keeps the value from the point_type extra.
                    pointType = Integer.parseInt(uri.getQueryParameter("order_type"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // When the page was opened from order confirmation, the activity on top of the
                    // application's activity stack is finished, as long as it exists and is not
                    // already finishing.
                    if ("orderConfirm".equals(uri.getQueryParameter("page_from"))) {
                        if (Tao800Application.activityStack != null && Tao800Application.activityStack.size() > 0) {
                            Activity tempActivity = Tao800Application.activityStack.get(Tao800Application.activityStack.size() - 1);
                            if (tempActivity != null && !tempActivity.isFinishing()) {
                                tempActivity.finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initPageListener() {
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Tracking keys indexed by tab position. Position p is sent as the text p + 1 together
            // with pageKeys[p]; for example, tab 2 sends "3" and "undelivery".
            String[] pageKeys = {"all", "unpay", "undelivery", "unreceiving", "unevaluate", "refund"};

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pointType = position;
                trackPage(position);
                if (needRefreshData) {
                    // If the pager has not created a fragment for this position yet, the reload is
                    // skipped, but the flag is still cleared below.
                    OrderListFragment orderListFragment = (OrderListFragment) fragmentMap.get(position);
                    if (orderListFragment != null) {
                        orderListFragment.initData(false, true, position);
                    }
                    needRefreshData = false;
                }
            }

            private void trackPage(int position) {
                StatsTracker.track("myord", "myord", "tab", position + 1 + "", pageKeys[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the screen as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        // These request codes rebuild the pager and register the listeners again, keeping the
        // current tab.
        switch (requestCode) {
            case 109:
            case 198:
            case 199:
            case 200:
            case 201:
                initViews();
                initListeners();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled; auto-repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // A visible mask means the search bar is open. Back then slides the bar out to the
            // right over 200 ms, hides the keyboard and clears the text, and it consumes the event
            // so the activity stays open.
            if (maskView.getVisibility() == View.VISIBLE) {
                TranslateAnimation animation = new TranslateAnimation(0f, getResources().getDisplayMetrics().widthPixels, 0f, 0f);
                animation.setDuration(200);
                searchLayout.startAnimation(animation);
                searchLayout.setVisibility(View.GONE);
                ErrorToast.hideKeyboard(searchEditText);
                maskView.setVisibility(View.GONE);
                searchEditText.setText("");
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        // Other keys, and repeated back events, return false without reaching the base class.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(EventMessage eventMessage) {

    }

    @Override
    protected void handleTitleBarEvent(int viewId) {
        switch (viewId) {
            // Title-bar ids 3 and 7 both close the screen; any other id does nothing.
            case 3:
                finish();
                break;
            case 7:
                finish();
                break;
        }
    }

    public int getPointType() {
        return pointType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_rl:
                finish();
                break;
            case R.id.titleText:
            case R.id.show_more_order:
                // With entries present the tap toggles the menu and its arrow. With none it starts
                // the fetch again, and a later tap can open the menu once parseOrders has filled
                // the list.
                if (orderItems != null && orderItems.size() > 0) {
                    isMoreShown = !isMoreShown;
                    if (isMoreShown) {
                        moreArrowImage.setImageResource(R.drawable.order_up_arrow);
                        moreView.setVisibility(View.VISIBLE);
                    } else {
                        moreArrowImage.setImageResource(R.drawable.order_down_arrow);
                        moreView.setVisibility(View.GONE);
                    }
                } else {
                    loadOtherOrders();
                }
                break;
            case R.id.title_left_rl_order:
                // The keyboard, the text and the mask are cleared at once, while the bar's
                // slide-out starts 200 ms later.
                searchLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TranslateAnimation animation = new TranslateAnimation(0f, getResources().getDisplayMetrics().widthPixels, 0f, 0f);
                        animation.setDuration(200);
                        searchLayout.startAnimation(animation);
                        searchLayout.setVisibility(View.GONE);
                    }
                }, 200);
                ErrorToast.hideKeyboard(searchEditText);
                searchEditText.setText("");
                maskView.setVisibility(View.GONE);
                break;
            case R.id.iv_second:
                searchEditText.setText("");
                break;
            case R.id.order_list_cancel:
                // The trimmed query is stored under a preference key even when it is empty, but
                // only a non-empty query opens the search screen and closes the bar.
                String inputString = searchEditText.getText().toString().trim();
                BehaviorLogger.putString("user_order_search_result", inputString);
                if (!StringUtil.isEmpty(inputString)) {
                    OrderSearchActivity.start(this);
                    searchEditText.setText("");
                    searchLayout.setVisibility(View.GONE);
                    ErrorToast.hideKeyboard(searchEditText);
                    maskView.setVisibility(View.GONE);
                }
                break;
            case R.id.all_bg_other_order:
                otherOrderBg.setVisibility(View.GONE);
                break;
            case R.id.order_title_right_tv:
                TopbarMorePw.Builder builder = new TopbarMorePw.Builder();
                builder.setPageId("myord");
                builder.setChannel(AppInfo.getChannel());
                builder.setShowHome(true);
                builder.setShowShare(true);
                builder.setShowFeedback(true);
                builder.setShowMessage(true);
                TopbarMorePw.Builder.show(titleRightImage, builder);
                // Opening the top-bar menu also closes the other-orders menu if it is showing.
                if (moreView.getVisibility() == View.VISIBLE) {
                    isMoreShown = false;
                    moreArrowImage.setImageResource(R.drawable.order_down_arrow);
                    moreView.setVisibility(View.GONE);
                }
                break;
            case R.id.order_list_find_iv:
                if (moreView.getVisibility() == View.VISIBLE) {
                    isMoreShown = false;
                    moreArrowImage.setImageResource(R.drawable.order_down_arrow);
                    moreView.setVisibility(View.GONE);
                }

                // The bar slides in from the right edge, starting one screen width away, over 200
                // ms.
                TranslateAnimation animation = new TranslateAnimation(getResources().getDisplayMetrics().widthPixels, 0f, 0f, 0f);
                animation.setDuration(200);
                // The field is made focusable and focused before showKeyboard is called, so the
                // keyboard opens for the search field.
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                searchLayout.startAnimation(animation);
                searchLayout.setVisibility(View.VISIBLE);
                ErrorToast.showKeyboard(searchEditText);
                maskView.setVisibility(View.VISIBLE);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Creates one OrderListFragment per tab, passes the position as its argument and records the
     * fragment in fragmentMap.
     */
    class OrderListPagerAdapter extends FragmentPagerAdapter {
        private Context context;

        public OrderListPagerAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            context = activity;
        }


        @Override
        public Fragment getItem(int position) {
            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putInt("fragment_order_argments", position);
            // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
            // for that position, so a fragment the manager restores after recreation is never put
            // into fragmentMap.
            Fragment fragment = Fragment.instantiate(context, OrderListFragment.class.getName(), fragmentArgs);
            fragmentMap.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The tab count is the five titles, so positions run from 0 to 4.
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores -1 under the order_groups_size key when the screen is destroyed.
        BehaviorLogger.putInt("order_groups_size", -1);
    }

    /**
     * 打开订单页
     *
     * @param index 0 全部 1 待付款 2 待发货 3 待收货 4 待评价
     */
    @Deprecated
    public static void startOrderList(Activity context, int index) {
        // Opens either the native screen, passing index as the point_type extra, or a web page
        // started through a scheme. For the web page, index 2 appends "&index=2&p_refer=user" to
        // the page URL after the stat parameters are added.
        boolean isNative = Tao800Application.isNativeDetailOn;
        LogUtil.debug("CARTTT", "---> invoke ---> isNativeDetailOn: " + isNative);
        if (isNative) {
            Intent intent = new Intent(context, OrderListActivity.class);
            intent.putExtra("point_type", index);
            context.startActivity(intent);
        } else {
            String url = StatHelper.addStatParams(StatHelper.getPageUrl("order_list"));
            String scheme = String.format(Locale.CHINA, "%s&index=%d&p_refer=user", url, index);
            SchemeHelper.startFromAllScheme(context, scheme);
        }
    }
}
