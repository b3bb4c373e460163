/*
 * Header strip with four tappable entries (sign-in, baoyou, jingxuan, zhi), each an image and a
 * caption, plus a points badge and a guide bubble over the sign entry. Callers pass server
 * categories through updateCategories or call refresh, and both end in updateSignState. For a
 * logged-in user that method posts a sign-status request, and the callback rewrites the badge and
 * the sign caption. tomorrowHint is shared between that callback and updateSignState, so the last
 * "tomorrow" caption reappears at once on the next refresh. showJifenGuide can take over the badge
 * area whenever a stored preference is set, and each tap opens a destination and records a
 * tracking event with the entry's position.
 */
package com.fenlezo.tao800.home.components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.BaoyouCategoryActivity;
import com.fenlezo.tao800.activities.ZhiCategoryActivity;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;
import com.fenlezo.zhe800.framework.models.BottomCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.CategoryManager;
import unnamed.EventTracker;
import unnamed.HttpClient;
import unnamed.JsonObjectWrapper;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.UserStatus;

public class HomeHeaderHomesetting extends LinearLayout implements View.OnClickListener {

  private Activity activity;
  private FrescoDraweeView signImage;
  private FrescoDraweeView baoyouImage;
  private FrescoDraweeView jingxuanImage;
  private FrescoDraweeView zhiImage;
  private RelativeLayout signLayout;
  private RelativeLayout baoyouLayout;
  private RelativeLayout jingxuanLayout;
  private RelativeLayout zhiLayout;
  private TextView signCategoryText;
  private TextView baoyouText;
  private TextView jingxuanText;
  private TextView zhiText;
  private TextView integralText;
  private TextView jifenGuide;
  /**
   * Last status code from the sign-status response; the value 3 selects the "tomorrow" caption
   * path.
   */
  private int signStatus;
  private String newUserText = "新人礼";
  private String pointsText = "赚积分";
  private String signButtonText = "签到";
  private int currentScore;
  private int tomorrowScore;
  /**
   * Cached caption such as "明日+5". Empty means the plain sign label is shown, and the logged-out
   * path clears it.
   */
  private String tomorrowHint = "";
  /**
   * Set once the guide's pop-in animation has started, so later refreshes show the guide without
   * replaying it.
   */
  private boolean jifenAnimationPlayed = false;
  /**
   * Holds four entries by position (sign, baoyou, jingxuan, zhi). onClick reads index 3, so the
   * list must keep at least four.
   */
  List<BottomCategory> categories;

  public HomeHeaderHomesetting(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
    initCategories();
  }

  public HomeHeaderHomesetting(Context context) {
    super(context);
    initViews(context);
    initCategories();
  }

  private void initViews(Context context) {
    // The cast requires the context to be an Activity, and any other context throws
    // ClassCastException. The activity is used later to start screens.
    activity = (Activity) context;
    // Inflates straight into this view, so the findViewById calls below, including the one on this
    // for jifenGuide, search the same hierarchy.
    View layout = LayoutInflater.from(context).inflate(R.layout.layout_homesetting, this);
    signLayout = (RelativeLayout) layout.findViewById(R.id.rl_sign);
    signLayout.setOnClickListener(this);
    baoyouLayout = (RelativeLayout) layout.findViewById(R.id.rl_baoyou);
    baoyouLayout.setOnClickListener(this);
    jingxuanLayout = (RelativeLayout) layout.findViewById(R.id.rl_jingxuan);
    jingxuanLayout.setOnClickListener(this);
    zhiLayout = (RelativeLayout) layout.findViewById(R.id.rl_zhi);
    zhiLayout.setOnClickListener(this);

    signImage = (FrescoDraweeView) layout.findViewById(R.id.category_img_sign);
    baoyouImage = (FrescoDraweeView) layout.findViewById(R.id.category_img_baoyou);
    jingxuanImage = (FrescoDraweeView) layout.findViewById(R.id.category_img_jingxuan);
    zhiImage = (FrescoDraweeView) layout.findViewById(R.id.category_img_zhi);

    baoyouText = (TextView) layout.findViewById(R.id.category_txt_baoyou);
    jingxuanText = (TextView) layout.findViewById(R.id.category_txt_jingxuan);
    zhiText = (TextView) layout.findViewById(R.id.category_txt_zhi);
    signCategoryText = (TextView) layout.findViewById(R.id.category_txt_sign);
    integralText = (TextView) layout.findViewById(R.id.category_integral);
    jifenGuide = (TextView) findViewById(R.id.jifen_guide);
  }

  private void initCategories() {
    // Defaults let onClick read index 3 before any server list arrives. The baoyou title comes
    // from CategoryManager.
    categories = new ArrayList<>(4);
    categories.add(0, new BottomCategory("签到", 8));
    categories.add(1, new BottomCategory(CategoryManager.getInstance().getCategoryTitle("baoyou"), 5));
    categories.add(2, new BottomCategory("精选预告", 3));
    categories.add(3, new BottomCategory("值得逛", 6));
  }

  /**
   * Re-runs only the sign-state part and leaves images and captions unchanged.
   */
  public void refresh() {
    updateSignState(integralText, signCategoryText);
  }

  public void updateCategories(List<BottomCategory> categories) {
    // Only a list of exactly four replaces the stored categories. Null or any other size draws the
    // bundled icons and captions but keeps the previous list, so onClick still uses the old
    // entries. The sign caption is not taken from the list because updateSignState overwrites it
    // right after in every case.
    if (categories != null && categories.size() == 4) {
      signImage.loadImage(categories.get(0).picUrl);
      baoyouImage.loadImage(categories.get(1).picUrl);
      jingxuanImage.loadImage(categories.get(2).picUrl);
      zhiImage.loadImage(categories.get(3).picUrl);
      baoyouText.setText(categories.get(1).title);
      jingxuanText.setText(categories.get(2).title);
      zhiText.setText(categories.get(3).title);
      this.categories = categories;
    } else {
      signImage.setImageResource(R.drawable.default_sign_icon);
      baoyouImage.setImageResource(R.drawable.default_baoyou_icon);
      jingxuanImage.setImageResource(R.drawable.default_jingxuan_icon);
      zhiImage.setImageResource(R.drawable.default_zhi_icon);
      signCategoryText.setText(R.string.category_sign);
      baoyouText.setText(CategoryManager.getInstance().getCategoryTitle("baoyou"));
      jingxuanText.setText(R.string.category_jingxuan);
      zhiText.setText(R.string.category_zhi);
    }
    updateSignState(integralText, signCategoryText);
  }


  /**
   * Returns true and shows the guide when the "user_second_install" preference is set; otherwise
   * it hides the guide and returns false. Callers treat false as meaning the badge area is free
   * for the score or new-user badge.
   */
  public boolean showJifenGuide() {
    LogUtil.d("dev-test jifenGuide PreferencesUtils.getBoolean(IntentBundleFlag.USER_SECOND_INSTALL)：" + PreferenceUtil.getBoolean("user_second_install"));
    if (PreferenceUtil.getBoolean("user_second_install")) {
      jifenGuide.setVisibility(View.VISIBLE);
      if (!jifenAnimationPlayed) {
        // Both axes scale from 0 up to 1.2 and back to 1.0 over 400 ms, giving a pop-in with
        // overshoot.
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(jifenGuide, "scaleY", 0.0f, 1.2f, 1.0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(jifenGuide, "scaleX", 0.0f, 1.2f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator);
        set.setDuration(400);
        if (!set.isRunning()){
          set.start();
          jifenAnimationPlayed = true;
        }
        // A tap hides the guide only until the next call that finds the preference still true,
        // which makes it visible again without animation. The listener is attached once, together
        // with the first animation.
        jifenGuide.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            jifenGuide.setVisibility(View.GONE);
          }
        });
      }
      return true;
    }
    jifenGuide.setVisibility(View.GONE);
    return false;
  }

  /**
   * Logged in: shows the cached hint or the plain sign label at once, then lets the network
   * response correct it. Logged out: drops the cached hint and shows the points label. Unless the
   * guide is showing, it also shows the new-user badge, but only when the new-user type is 1.
   */
  private void updateSignState(TextView signStatusView, TextView tomorrowView) {
    if (UserSession.isLogin()) {
      // 登录以后
      if (ToastUtil.isEmpty(tomorrowHint)) {
        tomorrowView.setText(signButtonText);
      } else {
        tomorrowView.setText(tomorrowHint);
      }
      requestSignStatus(signStatusView, tomorrowView);
    } else {
      // 登录之前
      tomorrowHint = "";
      tomorrowView.setText(pointsText);
      if (!showJifenGuide()) {

        if (UserStatus.getNewUserType() == 1) {
          signStatusView.setVisibility(View.VISIBLE);
          signStatusView.setBackgroundResource(R.drawable.new_person_sign_bg);
          signStatusView.setText(newUserText);
        } else {
          signStatusView.setVisibility(View.GONE);
        }
      }
    }
  }

  private void requestSignStatus(final TextView signStatusView, final TextView tomorrowView) {

    // Posts checkin "0" with the channel and the configured check-in headers.
    RequestParams params = new RequestParams();
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("checkin", "0");
    paramsMap.put("channel", ToastUtil.getChannel());
    params.setParams(paramsMap);
    params.setHeaders(AppSettings.getInstance().getConfig(RequestParams2.CHECKIN));
    HttpClient.getInstance().post(ApiUrls.getInstance().checkSignUrl, new HttpClient.ResponseCallback() {
      @Override
      public void onResponse(int statusCode, String content) {
        // Only status 200 with a non-empty body is handled. Other responses, and parse errors
        // (printed and swallowed), leave the views as they were.
        if (statusCode == 200 && !TextUtils.isEmpty(content)) {
          try {
            JsonObjectWrapper json = new JsonObjectWrapper(content);
            signStatus = json.getInt("status");
            currentScore = json.getInt("current_score");
            tomorrowScore = json.getInt("tomorrow_score");
            LogUtil.d("dev 登录" + "  onPostExecute checkSignStatus:" + tomorrowScore);
            LogUtil.d("dev 登录" + "  onPostExecute signStatus:" + signStatus);

            // Status 3 hides the badge and caches the caption "明日+N"; for example, tomorrow_score
            // 5 gives "明日+5". The guide is still checked, but its result is ignored.
            if (signStatus == 3) {
              signStatusView.setVisibility(View.GONE);
              tomorrowHint = "明日+" + tomorrowScore;
              tomorrowView.setText(tomorrowHint);
              showJifenGuide();
            } else {
              tomorrowView.setText(signButtonText);
              // Any other status shows the sign label. When the guide is not shown, the badge
              // shows the current score on the small background (10 becomes "+10"), or is hidden
              // when the score is 0.
              if (!showJifenGuide()) {
                if (currentScore == 0) {
                  signStatusView.setVisibility(View.GONE);
                } else {
                  signStatusView.setVisibility(View.VISIBLE);
                  signStatusView.setBackgroundResource(R.drawable.new_person_sign_bg_small);
                  String scoreTips = "+" + currentScore;
                  signStatusView.setText(scoreTips);
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

        }
      }
    }, new Object[]{params});
  }

  @Override
  public void onClick(View v) {
    // An id outside the four cases still reaches trackEvent, with position -1 and an empty label.
    int posi = -1;
    String track = "";
    switch (v.getId()) {
      case R.id.rl_sign:
        // Request code 190 identifies this screen's result in the host activity's
        // onActivityResult.
        NewSignActivity.startForResult(activity, 190);
        track = "login";
        posi = 1;
        break;

      case R.id.rl_baoyou:
        // Stores "opmodule" under "jutag" just before opening the baoyou list.
        PreferenceUtil.putString("jutag", "opmodule");
        BaoyouCategoryActivity.invoke(activity, "baoyou");
        track = "baoyou";
        posi = 2;
        break;

      case R.id.rl_jingxuan:
        CommonWebViewActivity5_W2.invoke(activity, "精选预告", ApiUrls.getInstance().forecastUrl);
        track = "forcast";
        posi = 3;
        break;

      case R.id.rl_zhi: {
        track = "guang";
        // A non-empty value on the fourth category opens that value as a web page; otherwise the
        // built-in ZhiCategoryActivity starts. Either way the position is 4.
        BottomCategory cat = categories.get(3);
        if (cat != null && !TextUtils.isEmpty(cat.value)) {
          CommonWebViewActivity5_W2.invoke(activity, "值得逛", cat.value);
          posi = 4;
          break;
        }
        activity.startActivity(new Intent(activity, ZhiCategoryActivity.class));
        posi = 4;
      }
      break;
    }
    // Records each tap under home/rcmop with the position as a string and the entry's label.
    EventTracker.trackEvent("home", "home", "rcmop", posi + "", track);
  }

}
