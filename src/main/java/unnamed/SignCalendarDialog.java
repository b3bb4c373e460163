/*
 * Shows the check-in calendar as a dialog spanning the display width at the top of the screen,
 * with a calendar grid, a points link, a reminder switch, a revive-by-sharing section and an
 * optional banner image. Callers fill its state through setters (calendar data, banner, revive and
 * banner flags, share data, texts, listeners). show() then asks the refresh listener for data and
 * applies revive and banner visibility and the window style before displaying. Reminder choices
 * flow out through the Boolean callback and back presses through the back listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.CommonSlipButton;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.sign.model.SignCalendarBanner;
import com.fenlezo.zhe800.sign.model.SignCalendarInfo;

import java.util.List;

public class SignCalendarDialog extends Dialog implements View.OnClickListener {

    /**
     * 分享部分
     */
    public int[] rewardTypes = new int[]{1, 2};
    public ShareDialog2 shareDialog;
    public Context context;
    public Window window = null;
    public CommonSlipButton remindSwitch;
    public TextView remindStateText;
    public RelativeLayout closeLayout;
    public GridView calendarGrid;
    public TextView integralText;
    public TextView receiveBtn;
    public TextView reviveTipsText;
    public RelativeLayout reviveLayout;
    public ImageView backBtn;
    public ImageView customImg, grayImg, redImg;
    public TextView daysText;
    public boolean reviveEnabled;
    /**
     * Chooses the t:1 or t:2 form of the revive success event; only 1 gives t:1.
     */
    public int signType = 1;
    public BackListener backListener;
    public String bannerImgUrl;
    public String bannerId;
    public String targetUrl;
    public String nativeUrl;
    /**
     * Key returned to the banner click tracker; stays empty until setBanner copies the banner's
     * key.
     */
    public String statisKey = "";
    public ShareInfo shareData;
    /**
     * Read by updateReviveView when show() runs, so it must be set before show() to take effect.
     */
    public boolean showBanner;
    /**
     * Receives the reminder state chosen in the switch handlers; it is called without a null
     * check, so it must be set before the user touches the switch or its label.
     */
    public ClickCallBack<Boolean> callback;
    public SignRefreshListener refreshListener;
    public SignCalendarAdapter calendarAdapter;

    /**
     * The context is cast to Activity when sizing the window, so it must be an Activity; the
     * layout is set before any findViewById.
     */
    public SignCalendarDialog(final Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        setContentView(R.layout.sign_calendar_dialog);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_colse_dialog);
        integralText = (TextView) findViewById(R.id.tv_sign_my_integral);
        calendarGrid = (GridView) findViewById(R.id.gv_calendar_view);
        calendarAdapter = new SignCalendarAdapter(context);
        // A banner cell in the calendar closes the dialog before opening its target, so the dialog
        // is gone when the new screen starts.
        calendarAdapter.setClickListener(new SignCalendarAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(String targetUrl) {
                dismiss();
                SchemeHelper.startFromAllScheme(context, targetUrl);
            }
        });
        calendarGrid.setAdapter(calendarAdapter);
        TextView signHintText = (TextView) findViewById(R.id.tv_sign_hint);
        receiveBtn = (TextView) findViewById(R.id.tv_receive);
        reviveTipsText = (TextView) findViewById(R.id.tv_revive_tips);
        remindSwitch = (CommonSlipButton) findViewById(R.id.csbt_sign_swith);
        remindStateText = (TextView) findViewById(R.id.tv_sign_switch_state);
        // Tapping the state label reports the inverse of the switch's present state to callback
        // without toggling the switch, and the toast text follows that present state.
        remindStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.callBack(!remindSwitch.isChecked());
                if (remindSwitch.isChecked()) {
                    ToastUtil.show("已开启，小8晚饭后提醒你哦~", false);
                } else {
                    ToastUtil.show("已关闭", false);
                }
            }
        });
        findViewById(R.id.rl_hint);
        customImg = (ImageView) findViewById(R.id.img_custom);
        grayImg = (ImageView) findViewById(R.id.common_gray);
        redImg = (ImageView) findViewById(R.id.common_red);
        daysText = (TextView) findViewById(R.id.tv_sign_days);
        reviveLayout = (RelativeLayout) findViewById(R.id.rl_sign_revive);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        bindClickListeners();
        // A click reports the inverse of isChecked, sets the gray and red images from the state
        // read after the callback, and logs t:1 when checked, t:0 otherwise.
        remindSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.callBack(!remindSwitch.isChecked());
                if (remindSwitch.isChecked()) {
                    grayImg.setVisibility(View.GONE);
                    redImg.setVisibility(View.VISIBLE);
                } else {
                    grayImg.setVisibility(View.VISIBLE);
                    redImg.setVisibility(View.GONE);
                }
                Analytics.onEvent(context, "remind", "s:sign,t:" + (remindSwitch.isChecked() ? "1" : "0"));
            }
        });
        // On a state change the images and toast follow the new value before callback receives it.
        remindSwitch.setOnChangedListener(new OnChangedListener() {
            @Override
            public void onChanged(boolean isChecked) {
                if (isChecked) {
                    grayImg.setVisibility(View.GONE);
                    redImg.setVisibility(View.VISIBLE);
                    ToastUtil.show("已开启，小8晚饭后提醒你哦~", false);
                } else {
                    grayImg.setVisibility(View.VISIBLE);
                    SignCalendarDialog.this.redImg.setVisibility(View.GONE);
                    ToastUtil.show("已关闭", false);
                }
                callback.callBack(isChecked);
                Analytics.onEvent(context, "remind", "s:sign,t:" + (remindSwitch.isChecked() ? "1" : "0"));
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The window spans the display width, dims what lies behind it to 0.7 and sits at the top.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        params.dimAmount = 0.7f;
        params.gravity = Gravity.TOP;
        getWindow().setAttributes(params);
    }

    /**
     * 刷新签到日历
     */
    public void refreshCalendar() {
        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * The signed-day count goes to the adapter before the list, and both before the redraw, so the
     * grid is drawn from matching data.
     */
    public void setCalendarData(List<SignCalendarInfo> signCalendarInfos, int lastDays) {
        calendarAdapter.setSignedCount(lastDays);
        calendarAdapter.setList(signCalendarInfos);
        calendarAdapter.notifyDataSetChanged();
    }


    /**
     * Called from show() each time, so the animation and transparent background are reapplied on
     * every display.
     */
    public void applyWindowStyle() {
        window = getWindow();
        window.setWindowAnimations(R.style.CalendarDialogAnimationNew); // 添加动画
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public void hideReviveLayout() {
        reviveLayout.setVisibility(View.GONE);
    }

    public final void bindClickListeners() {
        receiveBtn.setOnClickListener(this);
        integralText.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    /**
     * Sets the switch, the status label text and the gray/red image pair together so all three
     * agree.
     */
    public void setRemindChecked(boolean checked) {
        remindSwitch.setChecked(checked);
        remindStateText.setText(checked ? "已设置签到提醒" : "已关闭签到提醒");
        if (checked) {
            grayImg.setVisibility(View.GONE);
            redImg.setVisibility(View.VISIBLE);
        } else {
            grayImg.setVisibility(View.VISIBLE);
            redImg.setVisibility(View.GONE);
        }
    }

    /**
     * 显示自定义图片
     */
    public void showBannerIfAny() {
        ImageLoadHelper.setImageUrl(customImg, bannerImgUrl);
        // The click handler is attached only when at least one link is non-blank; with both blank
        // the image is shown but not clickable.
        if (!SchemeUtils.isBlank(targetUrl) || !SchemeUtils.isBlank(nativeUrl)) {//如果跳转链接不为空，则设置点击事件
            customImg.setOnClickListener(new TrackedClickListener() {
                @Override
                public String getStaticKey() {
                    return statisKey;
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    SignCalendarDialog.this.dismiss();
                    ExposeTracker2.track("opmodule", "1", bannerId);
                    // nativeUrl wins over targetUrl when it is non-blank; p_refer=sign is then
                    // appended as a new query (page becomes page?p_refer=sign) or as an extra
                    // parameter (page?id=3 becomes page?id=3&p_refer=sign).
                    String url = targetUrl;
                    if (!SchemeUtils.isBlank(nativeUrl)) {
                        url = nativeUrl;
                    }
                    if (url.contains("?")) {
                        url += "&p_refer=sign";
                    } else {
                        url += "?p_refer=sign";
                    }
                    SchemeHelper.startFromAllScheme(context, url);
                }

                @Override
                public String getModelName() {
                    return "signcalendar";
                }

                @Override
                public String getModelIndex() {
                    return "0";
                }

                @Override
                public String getModelItemIndex() {
                    return "0";
                }

                @Override
                public String getVisitType() {
                    return null;
                }
            });
        }
    }

    /**
     * Only copies values; showBannerIfAny reads the image URL, links, id and key later.
     */
    public void setBanner(SignCalendarBanner banner) {
        this.bannerImgUrl = banner.imgUrl;
        String imgAlt = banner.title;
        this.bannerId = banner.bannerId;
        this.targetUrl = banner.targetUrl;
        this.nativeUrl = banner.nativeUrl;
        this.statisKey = banner.statisKey;
    }

    /**
     * 设置一个标签，用来决定在弹窗显示后，自定义banner要不要显示,这里显示位置区别于下面的复活开关
     */
    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    @Override
    public void onClick(View v) {
        // Each clicked view id picks one branch; ids not listed here do nothing.
        int id = v.getId();
        if (R.id.tv_receive == id) {//复活按钮点击
            shareReviveReward();
        } else if (R.id.tv_sign_my_integral == id) {//我的积分点击
            // The dialog closes before either opening the points page or starting login.
            dismiss();
            if (Tao800Application.isLogin()) {
                ExposeTracker2.track("myscores");
                String scheme;
                // The points page link comes from stored URL config and falls back to a built-in
                // page when blank.
                scheme = PreferenceUtil.getValue(PrefKeys.URL_CONFIG, "mypoint");
                if (SchemeUtils.isBlank(scheme)) {
                    scheme = "http://m.shop.example/mz/my_score";
                }
                SchemeUtils.openScheme(context, scheme, "我的积分");
            } else {
                // When not logged in, login opens with request code 203 and the context, as an
                // Activity, gets a custom enter transition.
                SchemeHelper.login(context, 203);
                ((Activity) context).overridePendingTransition(
                        R.anim.anim_bottom_in, R.anim.anim_zoom_in);
            }
        } else if (R.id.back_btn == id) {//返回按钮点击
            dismiss();
            // The back listener is optional; without one the back button only dismisses.
            if (null != backListener) {
                backListener.goBack();
            }
        }
    }

    public void setReviveEnabled(boolean enabled) {
        this.reviveEnabled = enabled;
    }

    /**
     * 设置签到复活按钮下指示文字相关数据
     *
     * @param buttonText 按钮文案
     * @param tipsText   指引文案
     */
    public void setReceiveTexts(String buttonText, String tipsText) {
        // Blank button or tips text falls back to the built-in revive wording.
        if (SchemeUtils.isBlank(buttonText)) {
            receiveBtn.setText("签到复活");
        } else {
            receiveBtn.setText(buttonText);
        }
        if (SchemeUtils.isBlank(tipsText)) {
            reviveTipsText.setText("昨日断签，可通过分享复活额外赚积分哦~");
        } else {
            reviveTipsText.setText(tipsText);
        }
    }

    public void setCallback(ClickCallBack<Boolean> callback) {
        this.callback = callback;
    }

    public interface BackListener {
        void goBack();
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public void show() {
        // onRefresh runs first and is called without a null check, so a refresh listener must be
        // set; updateReviveView then reads reviveEnabled and showBanner as they stand, the window
        // style is applied, and only then does the dialog appear.
        refreshListener.onRefresh();//在弹窗显示前，刷新弹窗数据
        updateReviveView();
        applyWindowStyle();
        super.show();
    }

    public void setShareData(ShareInfo shareInfo) {
        this.shareData = shareInfo;
    }

    /**
     * 设置签到天数
     *
     * @param days 签到天数
     */
    public void setDaysCount(String days) {
        // days must be a decimal integer string or Integer.valueOf throws; setSignDays checks this
        // first. For "5" the label reads 5 in 23dp bold followed by " 天"; zero or a negative count
        // hides the label.
        if (Integer.valueOf(days) > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString daySpanStr = new SpannableString(" 天");
            SpannableString dayCntSpanStr = new SpannableString(days);
            dayCntSpanStr.setSpan(new AbsoluteSizeSpan(ListUtil.dpToPx(context, 23f)), 0, dayCntSpanStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            dayCntSpanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, dayCntSpanStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(dayCntSpanStr);
            builder.append(daySpanStr);
            daysText.setText(builder);
            daysText.setVisibility(View.VISIBLE);
        } else {
            daysText.setVisibility(View.GONE);
        }
    }

    /** The streak from a check-in answer; a missing or non-numeric value leaves the text as it is. */
    public void setSignDays(String days) {
        // The value is trimmed before the check and before it is passed on, so " 7 " becomes "7";
        // "-2" passes the check and ends up hiding the label.
        if (days == null || !days.trim().matches("-?\\d+")) {
            return;
        }
        setDaysCount(days.trim());
    }

    public void setRefreshListener(SignRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface SignRefreshListener {
        void onRefresh();
    }

    public final void shareReviveReward() {
        // The application-wide share mode is switched to revival before the dialog opens.
        Tao800Application.shareInterface = Tao800Application.ShareInterface.SignRevival;
        // Existing share data is changed in place: each blank title, picture, text or link gets
        // its default, and both enable flags are cleared.
        if (shareData != null) {
            if (SchemeUtils.isBlank(shareData.title)) {
                shareData.title = "示例商城携手谢娜任性送好礼，1元包邮带回家！";
            }
            if (SchemeUtils.isBlank(shareData.smallPic)) {
                shareData.smallPic = "http://img.shop.example/ms/shoph5/dist/img/seller/share.jpg";
            }
            if (SchemeUtils.isBlank(shareData.shareText)) {
                shareData.shareText = "我在示例商城挑选了大波好礼，看上哪件随你心意，我朋友辣么多，来晚了可就没有啦！";
            }
            if (SchemeUtils.isBlank(shareData.outUrl)) {
                shareData.outUrl = "http://m.shop.example/h5/share_checkin";
            }
            shareData.enableFirst = false;
            shareData.enableSecond = false;
            // Share methods named by the data decide the dialog's options through
            // shareMethodIds(); otherwise rewardTypes is used.
            if (!CommonUtils2.isEmptyOrNull(shareData.shareMethod)) {
                shareDialog = new ShareDialog2(context, null,
                        shareData, 11,
                        shareData.shareMethodIds());
            } else {
                shareDialog = new ShareDialog2(context, null,
                        shareData, 11, rewardTypes);
            }
        } else {
            // With no share data a local ShareInfo with all defaults is built; it shadows the
            // field, which stays null.
            ShareInfo shareData = new ShareInfo();
            shareData.title = "示例商城携手谢娜任性送好礼，1元包邮带回家！";
            shareData.shareText = "我在示例商城挑选了大波好礼，看上哪件随你心意，我朋友辣么多，来晚了可就没有啦！";
            shareData.outUrl = "http://m.shop.example/h5/share_checkin";
            shareData.smallPic = "http://img.shop.example/ms/shoph5/dist/img/seller/share.jpg";
            shareData.enableFirst = false;
            shareData.enableSecond = false;
            shareDialog = new ShareDialog2(context, null,
                    shareData, 11,
                    rewardTypes);
        }
        if (shareDialog != null) {
            shareDialog.setTitleText("分享示例商城给好友，即可复活成功哦~");
            shareDialog.show();
        }
    }

    /**
     * Revive section and banner visibility follow their flags at the time of the call; the banner
     * flag only toggles the image, it does not load or bind it.
     */
    public void updateReviveView() {
        if (reviveEnabled) {
            showReviveLayout();
        } else {
            hideReviveLayout();
        }
        if (showBanner) {
            customImg.setVisibility(View.VISIBLE);
        } else {
            customImg.setVisibility(View.GONE);
        }
    }

    public void showReviveLayout() {
        reviveLayout.setVisibility(View.VISIBLE);
        // The revive exposure event is logged each time the section is shown, including on every
        // show() with revive enabled.
        Analytics.onEvent(context, "qiandaofh", "");
    }

    /**
     * Logs the success event tagged by signType, then hides the revive section.
     */
    public void onReviveSuccess() {
        if (signType == 1) {
            Analytics.onEvent(getContext(), "suc", "t:1,s:qiandao");
        } else {
            Analytics.onEvent(getContext(), "suc", "t:2,s:qiandao");
        }
        hideReviveLayout();
    }
}
