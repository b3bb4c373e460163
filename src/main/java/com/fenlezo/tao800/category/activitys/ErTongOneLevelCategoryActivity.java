/*
 * Shows one category's content fragment under a title bar that can slide out of view. onCreate
 * reads the Category from the launching intent and titles the page with its name, or a fixed
 * default when it is absent. It then places the fragment in rl_one_category_content, records a
 * page-view exposure and sets up two 300 ms animators that move the title bar by changing its top
 * margin. showHideTitleBar starts one of those animators based on the current margin and the
 * isTopShow flag; the animators and that method share lastHeight, newHeight and params. The
 * lifecycle overrides wrap their super calls with NBS instrumentation.
 */
package com.fenlezo.tao800.category.activitys;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.home.fragments.ErTongOneLevelClassificationFragment;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import unnamed.CommonUtils;
import unnamed.ExposeTracker;

@Deprecated
@NBSInstrumented
public class ErTongOneLevelCategoryActivity extends BaseContainerActivity3 {
    public NBSTraceUnit _nbs_trace;
    public ErTongOneLevelClassificationFragment mErTongOneLevelClassificationFragment;
    public int mCurrentMode = 0;
    public FragmentManager fm;
    public Category mCategory;
    public RelativeLayout main;

    public int lastHeight = 0;
    public int newHeight = 0;
    /**
     * Starts at 1 and is replaced in initAnim by a dimension resource before any animator runs.
     */
    public int customDimens = 1;

    /**
     * Title bar height in pixels, used by showHideTitleBar as the reference for whether the bar is
     * fully hidden.
     */
    public int topViewHegiht = 0;
    public LinearLayout topView;
    /**
     * Records which animator was started last, so repeated calls asking for the same state do not
     * restart it.
     */
    public boolean isTopShow = true;
    public ValueAnimator animDown;
    public ValueAnimator animUp;
    /**
     * The title bar's own LayoutParams object; the animators mutate its top margin in place and
     * then request layout.
     */
    public RelativeLayout.LayoutParams params;
    private void initAnim() {
        // Needs topView already assigned, because the layout params are read from it at the end of
        // this method.
        customDimens = getResources().getDimensionPixelSize(R.dimen.home_hide_top_custom_dimens);
        topViewHegiht = getResources().getDimensionPixelOffset(R.dimen.title_bg_height);
        animDown = ValueAnimator.ofFloat(1f, 0f);
        animUp = ValueAnimator.ofFloat(0f, 1f);
        animDown.setDuration(300);
        animUp.setDuration(300);
        params = (RelativeLayout.LayoutParams) topView.getLayoutParams();

        animDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float d = (float) animDown.getAnimatedValue();
                // Animates from 1 to 0, so the margin moves from minus the bar height up to 0,
                // sliding the bar into view. For example, with a height of 120 px and d of 0.5,
                // newHeight is -60, leaving half the bar above the top edge.
                newHeight = -(int) (topView.getHeight() * (d));
                int t = Math.abs(newHeight-lastHeight);
                // The margin is applied only when it differs from the previous frame, which skips
                // layout requests for unchanged frames.
                if (t / customDimens >= 0 && newHeight != lastHeight) {
                    params.setMargins(0, newHeight, 0, 0);
                    topView.requestLayout();
                }
                // Stored every frame so the next frame compares against it.
                lastHeight = newHeight;
            }
        });

        animUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float d = (float) animUp.getAnimatedValue();
                // Animates from 0 to 1, so the margin goes from 0 to minus the bar height, pushing
                // the bar up out of view.
                newHeight = -(int) (topView.getHeight() * d);

                int t = Math.abs(newHeight-lastHeight);
                if (t / customDimens >= 0 && newHeight != lastHeight) {
                    params.setMargins(0, newHeight, 0, 0);
                    topView.requestLayout();
                }
                lastHeight = newHeight;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ErTongOneLevelCategoryActivity.class.getName());
        super.onCreate(savedInstanceState);
        setShowPopupWindow(true);
        this.setView(R.layout.layout_onelevel_ertong_category, true);
        ivListGridSwithcer = (ImageView) baseLayout.findViewById(R.id.title_right_iv2);
        // Clicks on the switcher icon reach handleTitleBarEvent through the base class.
        ivListGridSwithcer.setOnClickListener(this);
        // Must run before the title and the fragment are created, since both read mCategory.
        initExtra();
        setTitleBar(R.drawable.titile_bar_back_icon, mCategory != null ? mCategory.name : "\u5168\u90e8", -1);
        if (mCategory != null) {
            setActivityNameForABTest(mCategory.urlName);
        }
        fm = getSupportFragmentManager();
        // mCategory may be null here when the intent carried no category.
        mErTongOneLevelClassificationFragment = ErTongOneLevelClassificationFragment.newInstance(mCategory, null, false);
        initFragment(mErTongOneLevelClassificationFragment, false);
        setAnalysisParam();
        // The bar must be found before initAnim reads its layout params.
        topView = (LinearLayout)baseLayout.findViewById(R.id.layerTitleBar);
        initAnim();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void handleTitleBarEvent(int clickId) {
        switch (clickId) {
            // Id 7 closes the page. Id 8 toggles the fragment between list and grid and updates
            // the icon from the value switchListGrid returns.
            case 7:
                finish();
                break;
            case 8:
                initIvSwitcher(mErTongOneLevelClassificationFragment.switchListGrid());
                break;
            default:
                break;
        }
    }

    private void setAnalysisParam() {
        setPageName("jutag");
        // A category with urlName "toys" gives the page id "jutag_toys"; with no category it is
        // "jutag_".
        setPageId("jutag_"+(mCategory != null ? mCategory.urlName : ""));
        /** 页面浏览曝光埋点 */
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.posType = getPageName();
        exposeBean.posValue = getPageId();
        exposeBean.modelname = "";
        exposeBean.modelItemIndex = "0";
        exposeBean.modelIndex = "";
        exposeBean.modelId = "0";
        exposeBean.visit_type = "page_view";
        ExposeTracker.track(exposeBean);
    }

    private void initExtra() {
        // Null when the intent has no "category" extra.
        mCategory = (Category) getIntent().getSerializableExtra("category");
    }
    private void initFragment(Fragment fragment, boolean isRoot) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.rl_one_category_content, fragment);
        // Non-root fragments are added to the back stack. Here the back key finishes the activity
        // directly, so that stack is not popped by it.
        if (!isRoot) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }
    public static void invoke(Context context, Category category) {
        Intent intent = new Intent(context, ErTongOneLevelCategoryActivity.class);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // When the page was opened with a push id, MainActivity is started first, so leaving the
        // page lands on the main screen.
        if (!CommonUtils.isEmpty(mPushId)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }



    public void showHideTitleBar(boolean showOrHide) {
        if (showOrHide) {

            // Runs only when the bar is within 10 px of fully hidden and not already marked shown.
            // For example, with a height of 100 the margin must be -90 or lower.
            if (animDown != null && -params.topMargin >= topViewHegiht - 10 && !isTopShow) {
                animDown.start();
                isTopShow = true;
            }
        } else {
            // Runs only when the bar is within 10 px of fully shown, that is, when the margin is
            // above -10.
            if (animUp != null && -params.topMargin < 10 && isTopShow) {
                animUp.start();
                isTopShow = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports each key press to the NBS agent before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ErTongOneLevelCategoryActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ErTongOneLevelCategoryActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ErTongOneLevelCategoryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ErTongOneLevelCategoryActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ErTongOneLevelCategoryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
