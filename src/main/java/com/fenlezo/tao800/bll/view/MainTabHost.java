/*
 * Builds the app's bottom tab bar: a vertical LinearLayout that inflates a FragmentTabHost, adds
 * one tab per entry of the parallel static arrays (fragment class, icon, title) and keeps each
 * tab's views in per-index arrays. Every constructor runs initTabs, which calls createTabView for
 * each index. The tab-change listener then updates selectedIndex, reports the click, calls the
 * external TabChangeListener and clears tab marks. Promotion settings restyle the bar through
 * setBottomBgColor, setBottomTabs, setBottomText and setBottomTabsMarkIcon, and the restore
 * methods put the defaults back. Tab 2 may play a one-shot GIF badge, started four seconds after
 * its view is built and cancelled on detach.
 */
package com.fenlezo.tao800.bll.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.fragments.HomeTabFragment;
import com.fenlezo.tao800.share.operations.tendeals.fragment.EveryTenDealsRecyclerFragment;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.limitedbuy.fragment.LbHomeFragment;
import com.fenlezo.zhe800.user.usermain.UserCenterFragmentV2;

import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import unnamed.CommonUtils2;
import unnamed.DateUtil;
import pl.droidsonroids.gif.GifDrawable;
import unnamed.HomeBrandFragment;
import unnamed.ImageLoadHelper;
import unnamed.MainTabs;
import unnamed.PageStatistics;
import unnamed.PinConfig;
import unnamed.PreferenceUtil;
import unnamed.StatisticContext;
import unnamed.StringUtil;

public class MainTabHost extends LinearLayout {

    /**
     * Tab index i uses fragmentClasses[i], tabIcons[i] and tabTitles[i]; each array holds five
     * entries and tabCount is taken from this one, so adding a tab means extending all three in
     * the same order.
     */
    public static Class[] fragmentClasses = {HomeTabFragment.class,
            HomeBrandFragment.class,
            LbHomeFragment.class,
            EveryTenDealsRecyclerFragment.class,
            UserCenterFragmentV2.class
    };
    public final static int tabCount = fragmentClasses.length;
    public final static int[] tabIcons = {R.drawable.tag_jinri,
            R.drawable.tag_temail, R.drawable.tag_brand_group, R.drawable.tag_shoppingcart,
            R.drawable.tag_user_center
    };
    /**
     * Resolved once when the class is loaded, through the Application instance, so the titles
     * follow the locale of that moment and the Application must already exist.
     */
    public final static String[] tabTitles = {
            Application.getInstance().getResources().getString(R.string.home_tab_home),
            Application.getInstance().getResources().getString(R.string.bottom_brand_group),
            Application.getInstance().getResources().getString(R.string.lb_limit_buy),
            Application.getInstance().getResources().getString(R.string.home_tab_ten_deals),
            Application.getInstance().getResources().getString(R.string.bottom_usercenter)
    };

    public FragmentTabHost tabHost;
    public FragmentActivity activity;
    /**
     * Every per-tab array is sized tabCount and indexed by tab position; createTabView fills the
     * view arrays during construction.
     */
    public String[] bottomTexts = new String[tabCount];
    public TextView[] tabTitleViews = new TextView[tabCount];
    public ImageView[] redPointViews = new ImageView[tabCount];
    public TextView[] cartViews = new TextView[tabCount];
    public ImageView[] markIconViews = new ImageView[tabCount];
    /**
     * Set from the tab tag in onTabChanged before reportTabClick reads it.
     */
    public int selectedIndex = 0;

    public TabChangeListener tabChangeListener;
    /**
     * Cleared by setBottomTabs so the pin badge cannot overwrite promotion icons;
     * startPinAnimation and resetPinBadge both check it, and nothing in this class sets it back to
     * true.
     */
    public boolean pinEnabled = true;
    /**
     * Created with the field, so it is bound to the looper of the thread that constructs the view.
     */
    public Handler handler = new Handler();
    /**
     * Assigned only in createTabView for tab 2 when PinConfig enables the GIF, which is also the
     * only place pinDelayRunnable is posted, so it is set whenever the runnable runs.
     */
    public TextView pinBadgeView;
    public Runnable pinDelayRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d("lyl", "\u5ef6\u65f6\u7ed3\u675f");
            // Plays the badge over tab 2, the only tab for which this runnable is posted.
            startPinAnimation(tabTitleViews[2]);
        }
    };

    public MainTabHost(Context context) {
        super(context);
        initTabs(context);
    }

    public MainTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs(context);
    }

    public MainTabHost(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTabs(context);
    }

    public int getCurrentTab() {
        return tabHost.getCurrentTab();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending pin start so the GIF is not set up on a view that has left the window.
        handler.removeCallbacks(pinDelayRunnable);
    }

    @Override
    public Handler getHandler() {
        // View.getHandler returns null before attachment; returning this field lets createTabView,
        // which runs from the constructor, post the delayed pin start.
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * The tab bar: the TabWidget with id android.R.id.tabs, looked up by id as TabHost.setup() does,
     * so it is found even before this view is attached to its activity.
     */
    public TabWidget getTabWidget() {
        return (TabWidget) tabHost.findViewById(android.R.id.tabs);
    }

    /**
     * Zero until the bar has been laid out.
     */
    public int getTabHeight() {
        return getTabWidget().getHeight();
    }

    /**
     * 启动Pin动画
     */
    public final void startPinAnimation(TextView titleView) {
        // Once promotion icons have replaced the defaults, the badge is neither shown nor allowed
        // to swap tab 2's icon.
        if (!pinEnabled) return;
        pinBadgeView.setVisibility(View.VISIBLE);
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.tag_pin_xnew);
            // A single loop makes the completion callback run once, so resetPinBadge hides the
            // badge after one play.
            gifDrawable.setLoopCount(1);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int completedCount) {
                    resetPinBadge();
                }
            });
            pinBadgeView.setBackground(gifDrawable);
        } catch (Exception e) {
            // If the GIF cannot be decoded, the badge is reset at once, so tab 2 still gets its
            // final pin icon.
            resetPinBadge();
            e.printStackTrace();
        }
    }

    /**
     * Pin动画播完
     */
    public final void resetPinBadge() {
        // The badge is hidden even when pin is disabled; only the icon swap depends on pinEnabled.
        pinBadgeView.setVisibility(GONE);
        if (!pinEnabled) return;

        // The intrinsic size of tag_jinri_normal is the reference size for every replaced icon,
        // here and in refreshTabIcons and setBottomTabs.
        int width = getResources().getDrawable(R.drawable.tag_jinri_normal).getIntrinsicWidth();
        int height = getResources().getDrawable(R.drawable.tag_jinri_normal).getIntrinsicHeight();
        Drawable drawable = getResources().getDrawable(R.drawable.tag_pina);
        drawable.setBounds(0, 0, width, height);
        tabTitleViews[2].setCompoundDrawables(null, drawable, null, null);
    }

    public final View createTabView(final int i) {
        LogUtil.d("git-test", i + "");
        // Inflated with no parent; the tab host attaches it as the tab's indicator.
        View tabV = activity.getLayoutInflater().inflate(
                R.layout.tab_item_view, null);
        tabTitleViews[i] = (TextView) tabV.findViewById(R.id.tab_bottom);
        cartViews[i] = (TextView) tabV.findViewById(R.id.tv_cart);
        markIconViews[i] = (ImageView) tabV.findViewById(R.id.mark_icon);
        // 用户tab关闭用户中心
        if (!PreferenceUtil.getBoolean("is_user_open", true)) {
            // 替换掉用户中心
            if (tabTitles.length - 1 == i) {
                // Only the last index, 4 for five titles, is relabelled; every other tab keeps its
                // static title.
                tabTitleViews[i].setText(Application.getInstance().getResources().getString(R.string.bottom_more));
            } else {
                tabTitleViews[i].setText(tabTitles[i]);
            }
        } else {
            tabTitleViews[i].setText(tabTitles[i]);
        }
        //set icon in Top
        Drawable drawable;
        // Unlike refreshTabIcons, these first icons are sized by each drawable's own minimum size.
        drawable = getResources().getDrawable(tabIcons[i]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tabTitleViews[i].setCompoundDrawables(null, drawable, null, null);
        redPointViews[i] = (ImageView) tabV.findViewById(R.id.redpoint);
        PinConfig pinConfig = PinConfig.getInstance();
        if (i == 2 && pinConfig.enabled && pinConfig.gifEnabled) {
            // The badge view comes from this same tab view, and startPinAnimation runs 4000 ms
            // later through pinDelayRunnable.
            getHandler().postDelayed(pinDelayRunnable, 4000);
            pinBadgeView = (TextView) tabV.findViewById(R.id.special_gif_for_pin);
        }
        return tabV;
    }

    public final void initTabs(Context context) {
        // The cast fails unless the context yields a FragmentActivity, whose support fragment
        // manager hosts the tab fragments.
        activity = (FragmentActivity) CommonUtils2.getActivity(context);
        LayoutInflater.from(context).inflate(R.layout.fragment_main_fragment_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Tab fragments are shown in the R.id.realtabcontent container of the layout inflated just
        // above.
        tabHost.setup(activity, activity.getSupportFragmentManager(),
                R.id.realtabcontent);
        getTabWidget().setBackgroundColor(
                getResources().getColor(R.color.white));
        getTabWidget().setDividerDrawable(null);

        for (int i = 0; i < tabCount; i++) {
            // Tags must keep the eight-character prefix "maintab-", because onTabChanged parses
            // the index with substring(8).
            TabHost.TabSpec spec = tabHost.newTabSpec("maintab-" + i)
                    .setIndicator(createTabView(i));
            if (i == 2 && !CommonUtils2.isEmptyOrNull("")
                    && !CommonUtils2.isEmptyOrNull("")) {
                Bundle args = new Bundle();
                args.putString(
                        "intent_key_h5_fragment_url",
                        CommonUtils2.appendTrackingParams(""));
                args.putBoolean(
                        "intent_key_h5_fragment_need_title",
                        true);
                args.putBoolean(
                        "intent_key_h5_fragment_need_back_btn",
                        false);
                tabHost.addTab(spec, fragmentClasses[i], args);
            } else {
                tabHost.addTab(spec, fragmentClasses[i], null);
            }
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // For the tag "maintab-3", substring(8) is "3", giving index 3; a tag in any other
                // form makes parseInt throw NumberFormatException.
                int index = Integer.parseInt(tabId.substring(8));
                selectedIndex = index;
                // reportTabClick reads selectedIndex, so the field must be set first.
                reportTabClick();

                if (tabChangeListener != null) {
                    tabChangeListener.onTabChanged(index);
                }

                // Opening tab 1 clears its mark: the stored time makes setBottomTabsMarkIcon leave
                // this tab alone while DateUtil.isToday returns true for it.
                if (1 == index) {
                    if (markIconViews[index].getVisibility() == View.VISIBLE) {
                        markIconViews[index].setVisibility(GONE);
                    }

                    // The key says tab_2 for index 1, counting from one; setBottomTabsMarkIcon
                    // reads the same key.
                    PreferenceUtil.putString(
                            "tab_2_mark_icon_click_time",
                            String.valueOf(System
                                    .currentTimeMillis()));

                    setRedPointVisibility(1, View.GONE);
                }
                if (2 == index) {
                    if (markIconViews[index].getVisibility() == View.VISIBLE) {
                        markIconViews[index].setVisibility(GONE);
                        // For index 2 the time is stored only when the mark was showing, unlike
                        // index 1, which stores it on every visit.
                        PreferenceUtil.putString("tab_3_mark_icon_click_time", String.valueOf(System.currentTimeMillis()));
                    }
                }
                System.gc();
            }

            /**
             * 底部栏点击统计
             */
            public final void reportTabClick() {
                StatisticModel model = new StatisticModel();
                model.posType = "main";
                model.posValue = "main";
                model.modelName = MainTabs.TAB_KEYS[selectedIndex];
                // The item index counts from one: selectedIndex 3 gives 3 + 1 = 4, then "4",
                // because the int sum is computed before the string concatenation.
                model.modelItemIndex = selectedIndex + 1 + "";
                model.staticKey = StatisticContext.getStaticKey("", model.modelName);
                model.visitType = "page_clicks";
                PageStatistics.sendWithReferInfo(model, 3);
            }
        });
    }

    /**
     * Drops a promotion's bar colour: the home calls this when the bottom setting has no valid
     * colour, so the bar takes its default white again (it stays shown).
     */
    public void hideBottomTabs() {
        restoreBottomBackground();
    }

    /**
     * Drops a promotion's icons: the home calls this when the setting has no icons or they fail to
     * load, so every tab shows its default icon again.
     */
    public void showBottomTabs() {
        getTabWidget().setVisibility(View.VISIBLE);
        refreshTabIcons();
    }

    public void restoreBottomBackground() {
        LogUtil.d("git-test", "recoverBottomBgColor");
        getTabWidget().setBackgroundColor(
                getResources().getColor(R.color.white));
    }

    /**
     * refreshTabIcons
     */
    public void refreshTabIcons() {
        // Every default icon gets the tag_jinri_normal size; this also puts tab 2's default icon
        // back in place of the pin icon.
        int width = getResources().getDrawable(R.drawable.tag_jinri_normal).getIntrinsicWidth();
        int height = getResources().getDrawable(R.drawable.tag_jinri_normal).getIntrinsicHeight();
        for (int i = 0; i < tabCount; i++) {
            Drawable drawable = getResources().getDrawable(tabIcons[i]);
            drawable.setBounds(0, 0, width, height);
            tabTitleViews[i].setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Reapplies the bottom_more label to the last tab when is_user_open is false and otherwise
     * changes nothing; with five titles and five fragment classes the length check always holds.
     */
    public void updateMoreTabText() {
        // 用户tab关闭用户中心
        if (!PreferenceUtil.getBoolean("is_user_open", true)) {
            // 替换掉用户中心
            if (tabTitles.length - 1 == tabCount - 1) {
                tabTitleViews[tabCount - 1].setText(Application.getInstance().getResources().getString(R.string.bottom_more));
            }
        }
    }

    /**
     * 设置底部栏背景色
     */
    public void setBottomBgColor(String bgColor) {
        int color;
        try {
            // Only exactly six characters are accepted: "FF6600" becomes #FF6600, while "F60", an
            // empty or null value, or an eight-character value with alpha falls back to white.
            if (CommonUtils2.isEmptyOrNull(bgColor) || bgColor.length() != 6) {
                // Defaults to white when no specified color or invalid color
                color = Color.WHITE;
            } else {
                // A six-character value that is not hex, such as "ZZZZZZ", makes parseColor throw
                // NumberFormatException, which is caught below.
                color = Color.parseColor("#" + bgColor);
            }
        } catch (NumberFormatException e) {
            // Still defaults to white when invalid color
            color = Color.WHITE;
        }
        getTabWidget().setBackgroundColor(color);
    }

    /**
     * 设置底部栏图标
     */
    public void setBottomTabs(List<StateListDrawable> tabs) {
        // A list whose size is not exactly tabCount (five) is ignored entirely, so icons are never
        // partly replaced.
        if (tabs.size() != tabCount)
            return;

        // Turning pin off keeps a later pin GIF or resetPinBadge from overwriting tab 2's
        // promotion icon.
        pinEnabled = false;
        int width = getResources().getDrawable(R.drawable.tag_jinri_normal).getIntrinsicWidth();
        int height = getResources().getDrawable(R.drawable.tag_jinri_normal).getIntrinsicHeight();


        int i = 0;
        // The list order is the tab order: element i becomes tab i's top icon.
        for (StateListDrawable drawable : tabs) {
            drawable.setBounds(0, 0, width, height);
            tabTitleViews[i].setCompoundDrawables(null, drawable, null, null);
            i++;
        }
    }

    /**
     * 显示mark icon
     */
    public void setBottomTabsMarkIcon(String tags, String tagt) {
        // A mark is updated only if the tab was not opened on the current day; otherwise this call
        // leaves that mark as it is.
        if (!DateUtil.isToday(PreferenceUtil.getString("tab_2_mark_icon_click_time"))) {
            if (!StringUtil.isEmpty(tags)) {
                // Index 1 uses tags and the tab_2 key; index 2 uses tagt and the tab_3 key.
                ImageLoadHelper.loadImage(markIconViews[1], tags);
                markIconViews[1].setVisibility(View.VISIBLE);
            } else {
                markIconViews[1].setVisibility(View.GONE);
            }
        }

        if (!DateUtil.isToday(PreferenceUtil.getString("tab_3_mark_icon_click_time"))) {
            if (!StringUtil.isEmpty(tagt)) {
                ImageLoadHelper.loadImage(markIconViews[2], tagt);
                markIconViews[2].setVisibility(View.VISIBLE);
            } else {
                markIconViews[2].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置底部栏文本
     */
    public void setBottomText(HomePromotionSetting.BottomBar mBottomBar) {
        // Null changes nothing, and icon entries with empty text are skipped, so those tabs keep
        // their current titles.
        if (mBottomBar == null) {
            return;
        }
        if (mBottomBar.icons != null && mBottomBar.icons.size() > 0) {
            for (int i = 0; i < mBottomBar.icons.size(); i++) {
                if (TextUtils.isEmpty(mBottomBar.icons.get(i).text)) {
                    continue;
                }
                // Entry i of icons labels tab i, and bottomTexts keeps the text that was applied.
                bottomTexts[i] = mBottomBar.icons.get(i).text;
                tabTitleViews[i].setText(bottomTexts[i]);
            }
        }
    }

    public void setCartNumSize(int size, String num) {
    }

    public void setCartNumVisible(int position, boolean visible) {
    }

    public void setCurrentTab(int i) {
        tabHost.setCurrentTab(i);
    }

    /**
     * The listener receives the parsed index after selectedIndex is updated and the click is
     * reported; it does not replace the tab host's own listener.
     */
    public void setOnTabChangedListener(TabChangeListener listener) {
        tabChangeListener = listener;
    }

    /**
     * The index must lie between 0 and tabCount - 1; tab 1's red point is also hidden whenever tab
     * 1 is opened.
     */
    public void setRedPointVisibility(int index, int visibility) {
        redPointViews[index].setVisibility(visibility);
    }


    /**
     * Callback for tab switches, given the tab's index rather than its tag.
     */
    public interface TabChangeListener {
        public void onTabChanged(int index);
    }
}
