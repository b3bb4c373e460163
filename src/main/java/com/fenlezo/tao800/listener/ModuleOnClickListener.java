/*
 * Routes a click on a home-page promotion module to a screen chosen by the module's homeKey, then
 * logs one analytics event for it. The constructor stores the module and its two positions.
 * onClick reads the module's fields, sets moduleId and moduleName for the matching case, in some
 * cases stores moduleName under a preference key, and launches a web view or native activity. The
 * event at the end sends whatever moduleId and moduleName the case set, so each case assigns both
 * before its break. Only case 2 can return before the event, when the module has no category.
 */
package com.fenlezo.tao800.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.PhoneNearActivityV2;
import com.fenlezo.tao800.activities.PromotionActivity;
import com.fenlezo.tao800.activities.SchoolTopicActivity;
import com.fenlezo.tao800.activities.ShareUnclockTopicActivity;
import com.fenlezo.tao800.activities.SpecialTopicActivity;
import com.fenlezo.tao800.activities.TodayDealsActivity;
import com.fenlezo.tao800.activities.TopicListActivityPaging;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.activities.ZeroLotteryActivity;
import com.fenlezo.tao800.activities.faceAc.MuYingMainActivity3;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.bll.category.OneLevelCategoryActivity;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.PromoteBottomCategory;
import com.fenlezo.tao800.utils.CategoryActivityType;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页模块跳转
 */
public class ModuleOnClickListener implements View.OnClickListener {
  /**
   * Same object as mContext, kept typed as Activity so case 8 can start the login screen for a
   * result.
   */
  public Activity mActivity;
  private Context mContext;
  private PromoteBottomCategory mPromoteBottomCategory;
  private int moduleItemIndex;
  private int moduleIndex;
  /**
   * Starts empty, and moduleName starts null; a homeKey that matches no case leaves both
   * unchanged, and the event is sent with those values.
   */
  private String moduleId = "";
  private String moduleName;

  public ModuleOnClickListener(Context context, PromoteBottomCategory bottomCategory,
                               int moduleItemIndex, int moduleIndex) {
    // The cast throws ClassCastException unless the listener is built with an Activity context;
    // several cases also cast mContext to Activity and rely on this.
    mActivity = (Activity) context;
    mPromoteBottomCategory = bottomCategory;
    mContext = context;
    this.moduleItemIndex = moduleItemIndex;
    this.moduleIndex = moduleIndex;
  }

  @Override
  public void onClick(View view) {
    // The module is fixed for the listener's life, so every click on one view takes the same
    // branch.
    switch (mPromoteBottomCategory.homeKey) {
      case 1:
        CommonWebViewActivity5_W2.invoke(mContext, "", Tao800Util
            .getStandardUrlForActionAddRefer(mPromoteBottomCategory.value, "acthomeope"));
        moduleId = mPromoteBottomCategory.value;
        moduleName = "opmodule";
        break;
      case 2: {
        // With no category there is nothing to open, and returning here also skips the analytics
        // event.
        if (mPromoteBottomCategory.category == null) {
          return;
        }
        Category currentCategory = null;
        moduleId = mPromoteBottomCategory.id + "";
        moduleName = "opmodule";
        // A child category is found by scanning its parent's children for a case-insensitive
        // urlName match, and a top-level one is looked up directly by urlName. An empty urlName
        // leaves currentCategory null, so nothing opens but the event is still sent.
        if (!TextUtils.isEmpty(mPromoteBottomCategory.category.urlName)) {
          if (!TextUtils.isEmpty(mPromoteBottomCategory.category.parentUrlName)) {
            List<Category> subCategories = CategoryTable.getInstance().getCategoryByParentUrlName
                    (mPromoteBottomCategory.category.parentUrlName);
            for (Category category : subCategories) {
              if (category.urlName.equalsIgnoreCase(mPromoteBottomCategory.category.urlName)) {
                currentCategory = category;
                break;
              }
            }
          } else {
            currentCategory = CategoryTable.getInstance().getCategoryByUrlName
                    (mPromoteBottomCategory.category.urlName);
          }
        }
        if (currentCategory != null) {
          // A category whose urlName is "taomuying", or any child whose parentUrlName is
          // "taomuying", goes to MuYingMainActivity3 and skips the category screens below.
          if (currentCategory.urlName.equalsIgnoreCase("taomuying") || "taomuying".equalsIgnoreCase(currentCategory.parentUrlName)) {
            MuYingMainActivity3.invoke(mContext, currentCategory.urlName, currentCategory.name);
            // This break leaves the whole switch, not only the if, so the analytics call still
            // runs.
            break;
          }

          // The configured module's parentUrlName picks the screen: a top-level category opens
          // OneLevelCategoryActivity, and a child opens CategoryDealActivityV2 with the module id.
          if (TextUtils.isEmpty(mPromoteBottomCategory.category.parentUrlName)) {
            PreferencesUtils.putString("home",moduleName);
            OneLevelCategoryActivity.invoke(mContext, currentCategory);
          } else {
            PreferencesUtils.putString("jutag",moduleName);
            CategoryDealActivityV2.invoke(mContext, currentCategory, true, mPromoteBottomCategory.id);
          }
        }
      }
      break;
      case 3:
        moduleId = mPromoteBottomCategory.value;
        moduleName = "opmodule";
        // Both branches make the same call and differ only in the boolean, which is true when the
        // deal id in value is among the favourite deal ids.
        if (FavoriteUtil.getFavorDealIds().contains(mPromoteBottomCategory.value)) {
          DealTaoBaoWebViewActivity5_w2.invokeFromPromotion((Activity) mContext, mContext.getString
                  (R.string.webview_tittle), null, "25", "" + mPromoteBottomCategory.id, true,
                  0, mPromoteBottomCategory.value, TaoBaoCookieTable.getInstance()
                  .getTaoBaoCookie());
        } else {
          DealTaoBaoWebViewActivity5_w2.invokeFromPromotion((Activity) mContext, mContext.getString
                  (R.string.webview_tittle), null, "25", "" + mPromoteBottomCategory.id, false,
                  0, mPromoteBottomCategory.value, TaoBaoCookieTable.getInstance().getTaoBaoCookie());
        }
        break;
      case 4:
        moduleId = mPromoteBottomCategory.id + "";
        moduleName = "opmodule";
        // Only value is copied into the Banner, so PromotionActivity receives nothing else from
        // the module.
        Banner fenlan = new Banner();
        fenlan.value = mPromoteBottomCategory.value;
        PreferencesUtils.putString("topic",moduleName);
        PromotionActivity.invoke(mContext, fenlan);
        break;

      case 5:
        moduleId = mPromoteBottomCategory.id + "";
        moduleName = "opmodule";
        Banner topic_banner = new Banner();
        topic_banner.id = mPromoteBottomCategory.id + "";
        topic_banner.type = 10;
        topic_banner.value = mPromoteBottomCategory.value;
        topic_banner.title = mPromoteBottomCategory.title_android;
        topic_banner.imgLittleUrl = mPromoteBottomCategory.picInpage;
        PreferencesUtils.putString("topic",moduleName);
        SpecialTopicActivity.invoke(mContext, topic_banner, mPromoteBottomCategory.id, true);
        break;
      case 6:
        moduleId = mPromoteBottomCategory.id + "";
        moduleName = "opmodule";
        // Builds a topic-list banner with one TopicItem per fenlanEntity, in order, each keeping
        // its title and value; an empty list gives a banner with no items.
        Banner banner = new Banner();
        banner.id = "";
        banner.title = mPromoteBottomCategory.title_android;
        banner.mItemList = new ArrayList<Banner.TopicItem>();
        banner.imgLittleUrl = mPromoteBottomCategory.picInpage;
        for (PromoteBottomCategory.FenlanEntity fenlanEntity : mPromoteBottomCategory
            .fenlanEntities) {
          Banner.TopicItem item = new Banner.TopicItem();
          item.title = fenlanEntity.title;
          item.value = fenlanEntity.value;
          banner.mItemList.add(item);
        }
        PreferencesUtils.putString("topic",moduleName);
        TopicListActivityPaging.invoke(mContext, banner, mPromoteBottomCategory.id, true);
        break;

      case 16:
        moduleId = "today";
        moduleName = "opmodule";
        // Cases 16, 18, 15 and 14 follow one rule. A non-empty wapUrl with point equal to 1 opens
        // that URL in a web view. Otherwise moduleName is first stored under the case's preference
        // key and the native screen opens. Cases 18 and 14 tag the URL with the "acthomeope"
        // refer; cases 16 and 15 do not.
        if (!Tao800Util.isNull(mPromoteBottomCategory.wapUrl) && mPromoteBottomCategory.point == 1) {
          CommonWebViewActivity5_W2.invoke(mContext, mPromoteBottomCategory.title, Tao800Util.getStandardUrlForAction(mPromoteBottomCategory.wapUrl));
        } else {
          PreferencesUtils.putString("today",moduleName);
          LogUtil.d("qjb 当前时间： PROMOTE_HOME_KEY_TODAY_UPDATE" + System.currentTimeMillis());
          CategoryDealActivityV2.invoke(mContext, "publishTime", 7);
        }
        break;
      case 17:
        moduleId = "school";
        moduleName = "opmodule";
        PreferencesUtils.putString("schol",moduleName);
        SchoolTopicActivity.invoke((Activity) mContext);
        break;
      case 10:
        moduleId = mPromoteBottomCategory.id + "";
        moduleName = "opmodule";
        Banner topic_banner1 = new Banner();
        topic_banner1.id = "";
        topic_banner1.value = mPromoteBottomCategory.value;
        topic_banner1.title = "折800";
        ShareUnclockTopicActivity.invoke(mContext, topic_banner1, mPromoteBottomCategory.id, true);
        break;
      case 18:
        moduleId = "ten";
        moduleName = "opmodule";
        if (!Tao800Util.isNull(mPromoteBottomCategory.wapUrl) && mPromoteBottomCategory.point == 1) {
          CommonWebViewActivity5_W2.invoke((Activity) mContext, mPromoteBottomCategory.title, Tao800Util.getStandardUrlForActionAddRefer(mPromoteBottomCategory.wapUrl, "acthomeope"));
        } else {
          PreferencesUtils.putString("ten",moduleName);
          TodayDealsActivity.invoke((Activity) mContext);
        }
        break;
      case 15:
        moduleId = "draw";
        moduleName = "opmodule";
        if (mPromoteBottomCategory.point == 1 && !Tao800Util.isNull(mPromoteBottomCategory.wapUrl)) {
          CommonWebViewActivity5_W2.invoke(mContext, mPromoteBottomCategory.title, Tao800Util.getStandardUrlForAction(mPromoteBottomCategory.wapUrl));
        } else {
          PreferencesUtils.putString("draw",moduleName);
          ZeroLotteryActivity.invoke((Activity) mContext);
        }
        break;
      case 14:
        moduleId = "phone";
        moduleName = "opmodule";
        if (!Tao800Util.isNull(mPromoteBottomCategory.wapUrl) && mPromoteBottomCategory.point == 1) {
          CommonWebViewActivity5_W2.invoke(mContext, mPromoteBottomCategory.title, Tao800Util.getStandardUrlForActionAddRefer(mPromoteBottomCategory.wapUrl, "acthomeope"));
        } else {
          PreferencesUtils.putString("phone",moduleName);
          PhoneNearActivityV2.invoke((Activity) mContext, mPromoteBottomCategory.title);
        }
        break;
      case 8:
        moduleId = mPromoteBottomCategory.id + "";
        moduleName = "opmodule";
        // A logged-in user goes straight to the coupon web page taken from the network config;
        // anyone else is sent to the login screen.
        if (Session2.isLogin()) {
          DealCommonWebViewActivity6_w3.invoke((Activity) mContext, Tao800Util.getStandardUrlForAction(Tao800API.getNetwork().USER_COUPON_WEB_URL));
        } else {
          Intent mIntent = new Intent(mActivity, UserLoginActivity.class);
          // Request code 0x000000a8 (168) marks this login request in the hosting activity's
          // onActivityResult; this listener does not open the coupon page after login.
          mActivity.startActivityForResult(mIntent, 0x000000a8);
        }
        break;
      case 7:
        moduleId = "store";
        moduleName = "opmodule";
        // This category is built in place rather than looked up in CategoryTable, and is opened
        // with the YOUHUIQUAN activity type.
        final Category category = new Category("优惠券使用专区", "", "-1");
        PreferencesUtils.putString("coupo",moduleName);
        CategoryDealActivityV2.invoke(mContext, category, CategoryActivityType.YOUHUIQUAN);
        break;
      case 31:
        moduleId = mPromoteBottomCategory.value;
        moduleName = "opmodule";
        Deal deal = new Deal();
        // value serves as both the deal's wap_url and the source of its id, which is read under
        // the key "id" from the map URLRequest builds from it.
        Map<String, String> map = Tao800Util.URLRequest(mPromoteBottomCategory.value);
        deal.id = map.get("id");
        deal.wap_url = mPromoteBottomCategory.value;
        DealDetailWebViewActivity6_w3.invoke((Activity) mContext, deal, 22, mPromoteBottomCategory.id);
        break;
      default:
        break;

    }

    // 埋点
    Analytics2.onEvent2(moduleName, moduleItemIndex + "", moduleId, moduleIndex + "", " ");
  }

}
