/*
 * Shows a product list for one category, opened either through invoke with a serialized Category
 * or through a deep-link URI whose query parameters fill in the category. onCreate reads the
 * category first, uses it to pick between two list fragments, sets the title bar and places the
 * fragment in the content container. It then records a page-view exposure keyed by the category's
 * urlName. The title-bar buttons close the page or switch the fragment between list and grid
 * layout, and the lifecycle overrides wrap each super call in tracing hooks.
 */
package com.fenlezo.tao800.category.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragmentV2;
import com.fenlezo.tao800.home.fragments.OneLevelClassificationFragment;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import unnamed.CommonUtils;
import unnamed.ExposeTracker;
import unnamed.PrefUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

@NBSInstrumented
public class OneLevelCategoryActivity extends BaseContainerActivity3 {
    public NBSTraceUnit _nbs_trace;
    /**
     * The single list fragment shown in the container, created once in onCreate and cast again
     * when the layout switcher is pressed.
     */
    public Fragment fragment;
    /**
     * Stays null when neither the extra nor a matching deep link supplies a category, so every
     * reader checks for null.
     */
    public Category mCategory;

    /**
     * Assigned in onCreate and must be set before initFragment runs, because initFragment uses it
     * without a check.
     */
    public FragmentManager fm;

    private void initExtra() {
        // Read before the URI so that deep-link parameters can overwrite fields of the passed
        // category rather than being overwritten by it.
        mCategory = (Category) getIntent().getSerializableExtra("category");
        initScheme(getIntent());
    }

    private void initFragment(Fragment fragment, boolean isAddToBackStack) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.rl_one_category_content, fragment);
        // onCreate passes false, so the first fragment is not on the back stack and back goes
        // straight to finish.
        if (isAddToBackStack) fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }


    private void initScheme(Intent intent) {

        Uri scheme = intent.getData();
        // Intents without data, such as those from invoke, keep only the extra category.
        if (scheme == null) return;
        String url = scheme.toString().trim();
        // Runs for any data URI, even one that does not match the tag-list prefix below.
        schemeAnalysis(scheme, intent);
        if (url.startsWith("shopapp://m.shop.example/deal/tag/list")) {
            String title = scheme.getQueryParameter("tag_name");
            String parentUrl = scheme.getQueryParameter("tag_parent_url");
            String urlName = scheme.getQueryParameter("tag_url");
            String special_tag = scheme.getQueryParameter("special_tag");
            String level = scheme.getQueryParameter("level");
            if (mCategory == null) mCategory = new Category();
            // Only non-empty parameters overwrite fields; for example tag_name=shoes&level=2 sets
            // name and level but keeps the urlName from the extra.
            if (!CommonUtils.isEmpty(title)) mCategory.name = title;
            if (!CommonUtils.isEmpty(urlName)) mCategory.urlName = urlName;
            if (!CommonUtils.isEmpty(parentUrl)) mCategory.parentUrlName = parentUrl;
            if (!CommonUtils.isEmpty(special_tag)) mCategory.special_tag = special_tag;
            if (!CommonUtils.isEmpty(level)) mCategory.level = level;

            PrefUtil.save("jutag", "scheme");
        }
    }


    public static void invoke(Context context, Category category) {
        Intent intent = new Intent(context, OneLevelCategoryActivity.class);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    private void setAnalysisParam() {
        setPageName("jutag");
        // With urlName "abc" the page id is "jutag_abc"; with no category it is "jutag_".
        setPageId("jutag" + "_" + (mCategory != null ? mCategory.urlName : ""));
        ExposeBean exposeBean = new ExposeBean();
        // Reads back the page name and id through the base-class getters so the exposure record
        // matches the page values.
        exposeBean.posType = getPageName();
        exposeBean.posValue = getPageId();
        exposeBean.modelname = "";
        exposeBean.modelItemIndex = "0";
        exposeBean.modelIndex = "";
        exposeBean.modelId = "0";
        exposeBean.visit_type = "page_view";
        ExposeTracker.track(exposeBean);

    }

    @Override
    public void finish() {
        // When the inherited push id is non-empty, the main screen is started before this page
        // closes, so leaving does not end the app.
        if (!CommonUtils.isEmpty(mPushId)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    @Override
    public void handleTitleBarEvent(int type) {
        switch (type) {
            // left title bar button
            case 7:
                finish();
                break;
            // right title bar button: toggles list/grid layout
            case 8:
                // Assumes the current fragment is a BaseRecyclerViewFragment; the layout returned
                // by switchListGrid is passed on to update the switcher icon.
                initIvSwitcher(((BaseRecyclerViewFragment) fragment).switchListGrid());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back press goes through finish so the push-id rule applies to it as well.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(OneLevelCategoryActivity.class.getName());
        super.onCreate(savedInstanceState);
        setShowPopupWindow(true);
        setView(R.layout.layout_onelevel_category, true);
        // Must run before the fragment is chosen, because the choice and the title depend on
        // mCategory.
        initExtra();
        // special_tag "1" selects the custom fragment; a null category or any other value uses the
        // standard one.
        if (mCategory != null && "1".equals(mCategory.special_tag)) {
            fragment = CustomOneLevelClassificationFragmentV2.newInstance(mCategory, null, false);
        } else {
            fragment = OneLevelClassificationFragment.newInstance(mCategory, null, false);
        }
        // Without a category the title falls back to a fixed label.
        setTitleBar(R.drawable.titile_bar_back_icon, mCategory != null ? mCategory.name : "全部", -1);
        setActivityNameForABTest(mCategory != null ? mCategory.urlName : null);
        fm = getSupportFragmentManager();
        ivListGridSwithcer = ((ImageView) baseLayout.findViewById(R.id.title_right_iv2));
        // The activity itself handles clicks on the list/grid switcher icon.
        ivListGridSwithcer.setOnClickListener(this);
        // Placed after fm is assigned, because initFragment calls fm.beginTransaction.
        initFragment(fragment, false);
        // Runs after initExtra so the page id uses the final urlName.
        setAnalysisParam();
        setEnablePV(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the "home" preference when this page is destroyed.
        PrefUtil.save("home", null);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OneLevelCategoryActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OneLevelCategoryActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OneLevelCategoryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OneLevelCategoryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OneLevelCategoryActivity.class.getName());
        super.onStop();
    }
}
