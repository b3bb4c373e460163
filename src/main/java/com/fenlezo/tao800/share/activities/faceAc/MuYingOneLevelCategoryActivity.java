/*
 * Single-screen host for one baby-products top-level category, opened through invoke with a
 * Category extra. onCreate reads that extra first, uses it for the title, A/B-test name, page id
 * and the exposure record, and then places a MuYingOneLevelClassificationFragment in the content
 * container. The title-bar switcher asks that fragment to toggle between list and grid and
 * refreshes its icon from the result. Leaving goes through finish(), which reopens the main screen
 * when the activity came from a push.
 */
package com.fenlezo.tao800.share.activities.faceAc;

import android.content.Context;
import android.content.Intent;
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
import com.fenlezo.tao800.home.fragments.MuYingOneLevelClassificationFragment;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import unnamed.CommonUtils;
import unnamed.ExposeTracker;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

//母婴一级分类页面
@Deprecated
@NBSInstrumented
public class MuYingOneLevelCategoryActivity extends BaseContainerActivity3 {
   public NBSTraceUnit _nbs_trace;
   public FragmentManager fm;
   public MuYingOneLevelClassificationFragment muYingOneLevelClassificationFragment;

   public Category mCategory;
   public int mCurrentMode = 0;


   /**
    * The Category is passed as a Serializable extra under "category", the same key initExtra reads
    * back.
    */
   public static void invoke(Context context, Category category) {
      Intent homeIntent = new Intent(context, MuYingOneLevelCategoryActivity.class);
      homeIntent.putExtra("category", category);
      context.startActivity(homeIntent);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      NBSTraceEngine.startTracing(MuYingOneLevelCategoryActivity.class.getName());
      super.onCreate(savedInstanceState);
      setShowPopupWindow(true);
      setView(R.layout.layout_onelevel_muying_category, true);
      // The switcher icon lives in the base layout's title bar, and this activity handles its
      // clicks through the base onClick routing.
      ivListGridSwithcer = (ImageView) baseLayout.findViewById(R.id.title_right_iv2);
      ivListGridSwithcer.setOnClickListener(this);

      // Must run before setTitleBar, because the title and the A/B-test name both depend on
      // mCategory; a missing extra leaves it null and the title becomes "全部".
      initExtra();
      setTitleBar(R.drawable.titile_bar_back_icon, mCategory != null ? mCategory.name : "全部", -1);
      if (mCategory != null) {
         setActivityNameForABTest(mCategory.urlName);
      }

      fm = getSupportFragmentManager();
      // The fragment is kept in a field so that the title-bar handler can call switchListGrid on
      // this same instance.
      muYingOneLevelClassificationFragment = MuYingOneLevelClassificationFragment.newInstance(mCategory, null, false);
      initFragment(muYingOneLevelClassificationFragment, false);
      setAnalysisParam();
      NBSAppInstrumentation.activityCreateEndIns();
   }

   private void setAnalysisParam() {
      setPageName("jutag");
      // Without a category, the page id is just "jutag_". The exposure record reuses the page name
      // and id just set, with fixed model fields and visit type "page_view".
      setPageId("jutag_" + (mCategory != null ? mCategory.urlName : ""));
      ExposeBean params = new ExposeBean();
      params.posType = getPageName();
      params.posValue = getPageId();
      params.modelname = "";
      params.modelItemIndex = "0";
      params.modelIndex = "";
      params.modelId = "0";
      params.visit_type = "page_view";
      ExposeTracker.track(params);

   }

   private void initExtra() {
      mCategory = (Category) getIntent().getSerializableExtra("category");
   }


   private void initFragment(Fragment fragment, boolean isList) {
      FragmentTransaction ft = fm.beginTransaction();
      ft.replace(R.id.rl_one_category_content, fragment);
      // Any call with isList false also pushes the replacement onto the fragment back stack;
      // onCreate always passes false.
      if (!isList) {
         ft.addToBackStack(null);
      }
      ft.commit();
   }

   @Override
   public void handleTitleBarEvent(int id) {
      switch (id) {
         case 7:
            finish();
            break;
         case 8://切换列表与标准列表
            // switchListGrid's return value is passed straight to initIvSwitcher to update the
            // switcher icon.
            initIvSwitcher(muYingOneLevelClassificationFragment.switchListGrid());
            break;
      }
   }

   @Override
   public void finish() {
      // Unlike the tab activity, only a push launch (non-empty mPushId) reopens the main screen
      // here.
      if (!CommonUtils.isEmpty(mPushId)) {
         MainActivity.invoke(this);
      }
      super.finish();
   }

   @Override
   public void onBackPressed() {
      // Back calls finish() directly instead of the default handling, so the back-stack entry
      // added in initFragment is never popped on its own first.
      finish();
   }

   @Override
   public void onStart() {
      NBSApplicationStateMonitor.getInstance().activityStarted(MuYingOneLevelCategoryActivity.class.getName());
      super.onStart();
      NBSAppInstrumentation.activityStartEndIns();
   }

   @Override
   public void onRestart() {
      NBSAppInstrumentation.activityRestartBeginIns(MuYingOneLevelCategoryActivity.class.getName());
      super.onRestart();
      NBSAppInstrumentation.activityRestartEndIns();
   }

   @Override
   public void onResume() {
      NBSAppInstrumentation.activityResumeBeginIns(MuYingOneLevelCategoryActivity.class.getName());
      super.onResume();
      NBSAppInstrumentation.activityResumeEndIns();
   }

   @Override
   public void onStop() {
      NBSApplicationStateMonitor.getInstance().activityStopped(MuYingOneLevelCategoryActivity.class.getName());
      super.onStop();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      NBSActionInstrumentation.onKeyDownAction(keyCode, MuYingOneLevelCategoryActivity.class.getName());
      return super.onKeyDown(keyCode, event);
   }

}
