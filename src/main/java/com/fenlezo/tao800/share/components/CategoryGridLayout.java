/*
 * A home grid with a "more" cell and three category cells. Each tap logs an analytics event and
 * then switches the main tab, opens the school topic screen or opens the tapped category. Callers
 * must set categories through the public field and may set mainActivity through its setter. Until
 * categories is set, only the "more" cell responds.
 */
package com.fenlezo.tao800.share.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.activities.SchoolTopicActivity;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.framework.analytics.Analytics;

import java.util.List;

import unnamed.AppConstants;
import unnamed.CategoryNavigator;
import unnamed.PrefUtil;

@NBSInstrumented
public class CategoryGridLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Cast from the constructor context, so the view must be built inside an Activity.
     */
    public Activity activity;
    /**
     * Entries 0, 1 and 2 belong to the first, second and third cells.
     */
    public List<Category> categories;
    /**
     * Used only by the "more" cell. While it is null, that tap only logs its event.
     */
    public MainActivity mainActivity;

    public CategoryGridLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CategoryGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        activity = (Activity) context;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_category_grid, this);
        ImageView categoryFirstImg = (ImageView) findViewById(R.id.iv_category_first);
        ImageView categorySecondImg = (ImageView) findViewById(R.id.iv_category_second);
        ImageView categoryThirdImg = (ImageView) findViewById(R.id.iv_category_third);
        TextView categoryFirstText = (TextView) findViewById(R.id.tv_category_first);
        TextView categorySecondText = (TextView) findViewById(R.id.tv_category_second);
        TextView categoryThirdText = (TextView) findViewById(R.id.tv_category_third);
        bindClickListeners();
    }

    public final void bindClickListeners() {
        findViewById(R.id.rlayout_tao_more).setOnClickListener(this);
        findViewById(R.id.rlayout_tao_first).setOnClickListener(this);
        findViewById(R.id.rlayout_tao_second).setOnClickListener(this);
        findViewById(R.id.rlayout_tao_third).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls must stay paired, which is why the early return calls exit
        // first.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (categories == null && v.getId() != R.id.rlayout_tao_more) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.rlayout_tao_more:
                Analytics.onEvent(activity, "ic", "d:8");
                if (mainActivity != null) {
                    // Stores the tab-switch flag before moving to tab index 1.
                    PrefUtil.putBoolean(AppConstants.TAB_SWITCH_KEY, true);
                    mainActivity.setCurrentTab(1);
                }
                break;
            case R.id.rlayout_tao_first:
                // Taps before categories is set do nothing. Once set, it needs at least three
                // entries, or get(0..2) throws. A url name of "taocampus" opens the school topic
                // screen instead of the category.
                if ("taocampus".equals(categories.get(0).urlName)) {
                    Analytics.onEvent(activity, "ic", "d:5,c:taocampus");
                    SchoolTopicActivity.invoke(activity);
                } else {
                    // For example, a category with id 12 in the first cell logs "d:5,c:12".
                    Analytics.onEvent(activity, "ic", "d:5,c:" + categories.get(0).id);
                    // Stores "home" under "jutag" just before the category screen opens.
                    PrefUtil.putString("jutag", "home");
                    CategoryNavigator.open(activity, categories.get(0));
                }
                break;
            case R.id.rlayout_tao_second:
                // Follows the same rule as the first cell, using entry 1 and the event tag d:6.
                if ("taocampus".equals(categories.get(1).urlName)) {
                    Analytics.onEvent(activity, "ic", "d:6,c:taocampus");
                    SchoolTopicActivity.invoke(activity);
                } else {
                    Analytics.onEvent(activity, "ic", "d:6,c:" + categories.get(1).id);
                    PrefUtil.putString("jutag", "home");
                    CategoryNavigator.open(activity, categories.get(1));
                }
                break;
            case R.id.rlayout_tao_third:
                // Follows the same rule using entry 2 and the event tag d:7.
                if ("taocampus".equals(categories.get(2).urlName)) {
                    Analytics.onEvent(activity, "ic", "d:7,c:taocampus");
                    SchoolTopicActivity.invoke(activity);
                } else {
                    Analytics.onEvent(activity, "ic", "d:7,c:" + categories.get(2).id);
                    PrefUtil.putString("jutag", "home");
                    CategoryNavigator.open(activity, categories.get(2));
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Without this call, taps on the "more" cell log the event but do not switch tabs.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;

    }
}
