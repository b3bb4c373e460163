/*
 * Search-page red packet dialog that takes the user from a sealed packet to an opened coupon. A
 * tap on the open button while logged in goes through PermissionHelper, and a login event can also
 * start the flash-circle bounce. When a bounce ends, an idle shake starts and receiveRedPacket
 * asks for the coupon; the reply's code then reveals the new coupon, shows an already-owned one,
 * shows a toast or closes the dialog. Both reveal paths flip the header, slide the card up and
 * fade in the flower background, then swap the sealed footer for a countdown and browse button.
 * Dismissal unregisters from EventBus and stops the countdown.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.components.redpackets.FlipLayout;
import com.fenlezo.tao800.search.components.redpackets.RedPacketCountdownView;
import com.fenlezo.tao800.search.models.HongBaoModel;
import com.fenlezo.tao800.search.models.SearchCouponModel;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页红包弹窗
 */
public class RedPacketDialog2 extends Dialog {

    /**
     * Length in ms of the reveal after a successful claim; the already-claimed reply passes the
     * same 700 as a literal.
     */
    private static final long ANIM_DURATION = 700;

    public ImageView flashCircleImg;
    public LinearLayout redPacketContent;
    public FlipLayout headerView;
    public ImageView flowerBg;
    public ImageView headerViewBg;
    public TextView redMoneyTv;
    public TextView unitTypeTv;
    public TextView redRuleTv;
    public TextView redUseTypeTv;
    public TextView useTimeTv;

    /**
     * Views of the already-claimed coupon card, filled by showAlreadyHasCoupon.
     */
    public View redPacketAlreadyHasContent;
    public TextView hasCouponTitleTv;
    public TextView hasCouponLeftTv;
    public TextView hasCouponLimitTv;
    public TextView hasCouponTimeTv;

    /**
     * Opened-state footer, made visible with its countdown and browse button wired up when a
     * reveal animation starts.
     */
    public View openedLayout;
    public TextView openedTipTv;
    public RedPacketCountdownView openedCountdownView;
    public TextView openedBrowseTv;

    /**
     * Sealed-state footer; sealedGoOpenTv is the open button whose click begins the claim, and the
     * footer is hidden when a reveal starts.
     */
    public View sealedBottomLayout;
    public TextView sealedGoOpenTv;

    public Context context;
    public HongBaoModel hongBaoModel;

    /**
     * Built once in initAnimators: bounceAnimator is the short pulse whose end sends the claim
     * request, idleShakeAnimator the long pulse that runs until the reply arrives.
     */
    public AnimatorSet bounceAnimator;
    public AnimatorSet idleShakeAnimator;

    public String pageId;

    // 红包是否弹出（领取动画播放了）
    public boolean shown = false;

    /**
     * searchCouponModel may be null; when the user is logged in and it reports the coupon as
     * already taken, the dialog opens straight into the claimed card with no animation.
     */
    public RedPacketDialog2(Context context, HongBaoModel hongBaoModel,
            SearchCouponModel searchCouponModel, String pageId) {
        super(context, R.style.dialog_style);
        Window window = getWindow();
        if (window != null) {
            // Dims the content behind the dialog to 0.6 on the 0 to 1 dim scale.
            window.setDimAmount(0.6f);
        }
        this.context = context;
        this.hongBaoModel = hongBaoModel;
        this.pageId = pageId;
        // Order matters: every later step reads views found by initViews, and initListeners
        // attaches a listener to bounceAnimator, so initAnimators must run before it.
        initViews();
        loadPic();
        initAnimators();
        initListeners();
        if (Tao800Application.isUserLoggedIn() && searchCouponModel != null
                && searchCouponModel.isIsget()) {
            showCoupon(searchCouponModel);
        }
        // Registered after setup so onEventUserLogin works on a fully built dialog; release, run
        // from the dismiss listener, unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 销毁
     */
    public final void release() {
        // Stops the countdown that a reveal started, so it no longer ticks after the dialog is
        // gone.
        if (openedCountdownView != null) {
            openedCountdownView.cancelCountdown();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 弹出已领取优惠券界面
     */
    public final void showCoupon(SearchCouponModel searchCouponModel) {
        // Duration 0 flips the header without animation and makes the slide and fade set finish at
        // once, as used when the constructor restores the claimed state.
        showAlreadyHasCoupon(searchCouponModel, 0);
    }

    /**
     * 弹出吐司
     */
    public final void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 弹出吐司，并且关闭对话框
     */
    public final void showToastAndDismiss(String msg) {
        showToast(msg);
        this.dismiss();
    }

    /**
     * 初始化窗口样式
     */
    public final void applyWindowStyle() {
        // Called from show() before super.show(), so the enter animation and the transparent
        // background are already set when the window appears.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.CalendarDialogAnimation);// 设置窗口弹出动画
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    /**
     * 显示优惠券已领取
     */
    public final void showAlreadyHasCoupon(final SearchCouponModel couponModel, long duration) {
        redPacketAlreadyHasContent.setVisibility(View.VISIBLE);
        flashCircleImg.setVisibility(View.INVISIBLE);
        hasCouponTitleTv.setText(couponModel.getReceivemsg());
        String compulsoryPrice;
        // Coupon type 2 is shown as a discount ending in 折, other types as an amount ending in 元;
        // the unit is always the last character.
        if (couponModel.getCoupontype() == 2) {
            compulsoryPrice = couponModel.getDiscount() + "折";
        } else {
            compulsoryPrice = couponModel.getPrice() + "元";
        }
        SpannableString spannableString = new SpannableString(compulsoryPrice);
        // Only that last unit character is set to 12dp. For price "20" the text is "20元", length
        // 3, so the span covers index 2 to 3.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), spannableString.length() - 1,
                spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Longer text gets a smaller font: "20元" (3 chars) uses 27, while "1000.5元" (7 chars) uses
        // 25.
        if (compulsoryPrice.length() > 5) {
            hasCouponLeftTv.setTextSize(25);
        } else {
            hasCouponLeftTv.setTextSize(27);
        }
        hasCouponLeftTv.setText(spannableString);
        hasCouponLimitTv.setText(couponModel.getHowToUse());
        hasCouponTimeTv.setText(couponModel.getDescriptionShort());
        // Marks the packet as opened so that a later login event does not replay the bounce.
        shown = true;
        if (duration == 0) {
            this.headerView.flipImmediately();
        } else {
            headerView.flipWithAnimation();
        }
        AnimatorSet animatorset = new AnimatorSet();
        ObjectAnimator moveAnim = new ObjectAnimator();
        // Slides the card up by 185dp, converted to pixels for this screen, while the flower
        // background grows from half size and fades in over the same duration.
        moveAnim = ObjectAnimator.ofFloat(redPacketAlreadyHasContent, "translationY", 0.0f,
                -ScreenUtil.dip2px(context, 185f));
        moveAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX = ObjectAnimator.ofFloat(flowerBg, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY = ObjectAnimator.ofFloat(flowerBg, "scaleY", 0.5f, 1f);
        ObjectAnimator alpha = new ObjectAnimator();
        alpha = ObjectAnimator.ofFloat(flowerBg, "alpha", 0.0f, 1f);
        animatorset.setDuration(duration);
        animatorset.playTogether(moveAnim, scaleX, scaleY, alpha);
        animatorset.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                sealedBottomLayout.setVisibility(View.GONE);
                openedLayout.setVisibility(View.VISIBLE);
                openedTipTv.setVisibility(View.GONE);
                // One adjusted time is read and used for the countdown, its suffix and the button
                // text, so all three agree.
                long currentTime = couponModel.getAdjustedCurrentTime();
                openedCountdownView.startCountdown(couponModel.getCountdownTime(currentTime));
                openedCountdownView.setSecondText(couponModel.getCountDownSuffix(currentTime));
                openedBrowseTv.setText(couponModel.getButtonText(currentTime));
                openedBrowseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the coupon's use link and then dismisses, which also runs release
                        // through the dismiss listener.
                        SchemeHelper.startFromAllScheme(context, couponModel.getUseurl());
                        dismiss();
                    }
                });
                headerViewBg.setVisibility(View.GONE);
            }
        });
        animatorset.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserLogin(IdentityChangeEvent identityChangeEvent) {
        // Only identity events of type 1 are acted on; every other type is ignored.
        if (identityChangeEvent.type == 1) {
            // 用户登录事件
            if (sealedGoOpenTv != null && !shown) {
                // Waits 500 ms and then checks again, because the user may have logged out or a
                // reveal may have run during the delay.
                sealedGoOpenTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Tao800Application.isUserLoggedIn() && !shown) {
                            // The bounce starts only when neither pulse is running, so a claim
                            // already under way is not restarted; the flash circle is made visible
                            // first.
                            if (bounceAnimator != null && idleShakeAnimator != null
                                    && !bounceAnimator.isRunning()
                                    && !idleShakeAnimator.isRunning()) {
                                flashCircleImg.setVisibility(View.VISIBLE);
                                bounceAnimator.start();
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * 显示红包内容
     */
    public final void showRedPacketContent(final SearchCouponModel couponModel, long duration) {
        // Hides the claimed card and shows the new-coupon card; both cards share flowerBg,
        // headerView and the opened footer.
        redPacketAlreadyHasContent.setVisibility(View.GONE);
        redPacketContent.setVisibility(View.VISIBLE);
        flashCircleImg.setVisibility(View.INVISIBLE);
        // Type 2 shows the discount with a 折 label and other types show the price with a 元 label;
        // text over 4 chars drops from 54 to 52, so "12.5" stays at 54, "100.5" uses 52 and a null
        // value uses 54.
        if (couponModel.getCoupontype() == 2) {
            String compulsoryPrice = couponModel.getDiscount();
            if (compulsoryPrice != null && compulsoryPrice.length() > 4) {
                redMoneyTv.setTextSize(52);
            } else {
                redMoneyTv.setTextSize(54);
            }
            redMoneyTv.setText(compulsoryPrice);
            unitTypeTv.setText("折优惠券");
        } else {
            String compulsoryPrice = couponModel.getPrice();
            if (compulsoryPrice != null && compulsoryPrice.length() > 4) {
                redMoneyTv.setTextSize(52);
            } else {
                redMoneyTv.setTextSize(54);
            }
            redMoneyTv.setText(compulsoryPrice);
            unitTypeTv.setText("元优惠券");
        }
        redRuleTv.setText(couponModel.getHowToUse());
        redUseTypeTv.setText(couponModel.getDescription());
        useTimeTv.setText(couponModel.getFormatUseTime());
        // Marks the packet as opened, which onEventUserLogin checks.
        shown = true;
        if (duration == 0) {
            this.headerView.flipImmediately();
        } else {
            headerView.flipWithAnimation();
        }
        AnimatorSet animatorset = new AnimatorSet();
        ObjectAnimator moveAnim = new ObjectAnimator();
        moveAnim = ObjectAnimator.ofFloat(redPacketContent, "translationY", 0.0f,
                -ScreenUtil.dip2px(context, 185f));
        moveAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX = ObjectAnimator.ofFloat(flowerBg, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY = ObjectAnimator.ofFloat(flowerBg, "scaleY", 0.5f, 1f);
        ObjectAnimator alpha = new ObjectAnimator();
        alpha = ObjectAnimator.ofFloat(flowerBg, "alpha", 0.0f, 1f);
        animatorset.setDuration(duration);
        animatorset.playTogether(moveAnim, scaleX, scaleY, alpha);
        animatorset.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                sealedBottomLayout.setVisibility(View.GONE);
                openedLayout.setVisibility(View.VISIBLE);
                // Unlike the claimed card, this state shows the red-packet message in the tip
                // line.
                openedTipTv.setVisibility(View.VISIBLE);
                openedTipTv.setText(couponModel.getRedmsg());
                long currentTime = couponModel.getAdjustedCurrentTime();
                openedCountdownView.startCountdown(couponModel.getCountdownTime(currentTime));
                openedCountdownView.setSecondText(couponModel.getCountDownSuffix(currentTime));
                openedBrowseTv.setText(couponModel.getButtonText(currentTime));
                openedBrowseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemeHelper.startFromAllScheme(context, couponModel.getUseurl());
                        dismiss();
                    }
                });
                headerViewBg.setVisibility(View.GONE);
            }
        });
        animatorset.start();
    }

    /**
     * The three report methods send the same page-click record to PageStatistics and differ only
     * in modelName: float_Open, float_Quan after a successful claim and float_hongbao on each
     * show.
     */
    public final void reportFloatOpen() {
        StatisticModel model = new StatisticModel();
        model.posType = "searc";
        model.posValue = "searc";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "1";
        model.visitType = "page_clicks";
        model.modelName = "float_Open";
        // staticKey carries the page id as JSON, built by buildStatisticKey.
        model.staticKey = buildStatisticKey();
        PageStatistics.sendWithReferInfo(model, 3);
    }

    public final void reportFloatCoupon() {
        StatisticModel model = new StatisticModel();
        model.posType = "searc";
        model.posValue = "searc";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "1";
        model.visitType = "page_clicks";
        model.modelName = "float_Quan";
        model.staticKey = buildStatisticKey();
        PageStatistics.sendWithReferInfo(model, 3);
    }

    public final void reportFloatHongbao() {
        StatisticModel model = new StatisticModel();
        model.posType = "searc";
        model.posValue = "searc";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "1";
        model.visitType = "page_clicks";
        model.modelName = "float_hongbao";
        model.staticKey = buildStatisticKey();
        PageStatistics.sendWithReferInfo(model, 3);
    }

    @Override
    public void show() {
        // Style first so that this showing uses the enter animation; the hongbao display is
        // reported once the dialog is shown.
        applyWindowStyle();
        super.show();
        reportFloatHongbao();
    }

    /**
     * 领取红包接口
     */
    public final void receiveRedPacket(final int id) {
        // The packet id is sent as redbag_id in the query string of the claim URL.
        RequestParams4 requestParams = new RequestParams4();
        requestParams.put("redbag_id", id);
        String url = NetworkUtils.appendQueryParams(requestParams.getParamString(),
                NetworkUtils.getNetwork().SEARCH_RECEIVE_REDBAG_URL);
        NetworkWorker.getInstance().get(url, new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseStr) {
                // Any reply ends the waiting shake, whatever its outcome.
                idleShakeAnimator.cancel();
                // A non-200 status, or a body that SearchListUtil.isInvalidKeyword rejects, counts
                // as a failed claim.
                if (statusCode != 200
                        || SearchListUtil.isInvalidKeyword(responseStr)) {
                    showToast("领取失败");
                    return;
                }
                try {
                    SearchCouponModel searchCouponModel = SearchCouponModel.parse(responseStr);
                    if (searchCouponModel != null) {
                        String msg = searchCouponModel.getErrmsg();
                        // The server's message is used for the toasts below, and 领取失败 replaces it
                        // when it is empty.
                        if (TextUtils.isEmpty(msg)) {
                            msg = "领取失败";
                        }
                        // The code picks the result: 0 reveals the new coupon over 700 ms and
                        // reports float_Quan, 3 shows the owned coupon, 1 and unknown codes show a
                        // toast and close, 2 only shows a toast, and 401 opens login when logged
                        // out and then shows a toast.
                        switch (searchCouponModel.getCode()) {
                            case 0: // 领取成功
                                showRedPacketContent(searchCouponModel, ANIM_DURATION);
                                reportFloatCoupon();
                                break;
                            case 1: // 提示错误信息，关闭对话框
                                showToastAndDismiss(msg);
                                break;
                            case 2: // 提示错误信息
                                showToast(msg);
                                break;
                            case 3: // 已领取优惠券
                                showAlreadyHasCoupon(searchCouponModel, 700);
                                break;
                            case 401:
                                if (!Tao800Application.isUserLoggedIn()) {
                                    SchemeHelper.login(context, 173);
                                }
                                showToast(msg);
                                break;
                            default:
                                showToastAndDismiss(msg);
                                break;
                        }
                        // Every parsed reply ends here; only a null parse or a thrown exception
                        // reaches the generic failure toast below.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showToast("领取失败");
            }
        });
    }

    /**
     * 构造统计对象 staticKey
     */
    public final String buildStatisticKey() {
        JsonObjectWrapper pageInfo = new JsonObjectWrapper();
        // The page id goes through CommonUtils2.urlEncodeTruncated with limit 10 and is stored
        // under pageid.
        pageInfo.put("pageid", CommonUtils2.urlEncodeTruncated(pageId, 10));
        return pageInfo.toString();
    }

    /**
     * 初始化界面控件
     */
    public final void initViews() {
        setContentView(R.layout.red_packets_layer);
        // A tap outside closes the dialog, which also runs release through the dismiss listener.
        setCanceledOnTouchOutside(true);
        flashCircleImg = (ImageView) findViewById(R.id.flash_circle_img);
        redPacketContent = (LinearLayout) findViewById(R.id.red_packet_content);
        headerView = (FlipLayout) findViewById(R.id.header_View);
        flowerBg = (ImageView) findViewById(R.id.flower_bg);
        headerViewBg = (ImageView) findViewById(R.id.header_view_bg);

        redMoneyTv = (TextView) findViewById(R.id.red_money_tv);
        unitTypeTv = (TextView) findViewById(R.id.unitType);
        redRuleTv = (TextView) findViewById(R.id.red_rule_tv);
        redUseTypeTv = (TextView) findViewById(R.id.red_use_type_tv);
        useTimeTv = (TextView) findViewById(R.id.useTimeTv);
        redPacketAlreadyHasContent = findViewById(R.id.red_packet_already_has_content);
        hasCouponTitleTv = (TextView) findViewById(R.id.hasCouponTitleTv);
        hasCouponLeftTv = (TextView) findViewById(R.id.hasCouponLeftTv);
        hasCouponLimitTv = (TextView) findViewById(R.id.hasCouponLimitTv);
        hasCouponTimeTv = (TextView) findViewById(R.id.hasCouponTimeTv);

        openedLayout = findViewById(R.id.openedLayout);
        openedTipTv = (TextView) findViewById(R.id.openedTipTv);
        openedCountdownView = (RedPacketCountdownView) findViewById(R.id.openedCountdownView);
        openedBrowseTv = (TextView) findViewById(R.id.openedBrowseTv);

        sealedBottomLayout = findViewById(R.id.sealedBottomLayout);
        sealedGoOpenTv = (TextView) findViewById(R.id.sealedGoOpen);
    }

    /**
     * 初始化动画效果
     */
    public final void initAnimators() {
        // Both sets pulse the flash circle 1.0 to 1.3 to 1.0 in 400 ms cycles; the duration is set
        // on the AnimatorSet and so applies to each child.
        bounceAnimator = new AnimatorSet();
        ObjectAnimator scaleX = new ObjectAnimator();
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleX = ObjectAnimator.ofFloat(flashCircleImg, "scaleX", 1.0f, 1.3f, 1.0f);
        scaleY = ObjectAnimator.ofFloat(flashCircleImg, "scaleY", 1.0f, 1.3f, 1.0f);
        // Repeat count 2 means three cycles, about 1.2 s, before the end listener sends the claim
        // request.
        scaleX.setRepeatCount(2);
        scaleY.setRepeatCount(2);
        bounceAnimator.playTogether(scaleX, scaleY);
        bounceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bounceAnimator.setDuration(400);
        bounceAnimator.setupStartValues();
        idleShakeAnimator = new AnimatorSet();
        ObjectAnimator scaleXIdle = new ObjectAnimator();
        ObjectAnimator scaleYIdle = new ObjectAnimator();
        scaleXIdle = ObjectAnimator.ofFloat(flashCircleImg, "scaleX", 1.0f, 1.3f, 1.0f);
        scaleYIdle = ObjectAnimator.ofFloat(flashCircleImg, "scaleY", 1.0f, 1.3f, 1.0f);
        // 30 repeats give 31 cycles, about 12.4 s of waiting shake unless a reply cancels it
        // sooner.
        scaleXIdle.setRepeatCount(30);
        scaleYIdle.setRepeatCount(30);
        idleShakeAnimator.playTogether(scaleXIdle, scaleYIdle);
        idleShakeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        idleShakeAnimator.setDuration(400);
        idleShakeAnimator.setupStartValues();
    }

    /**
     * 初始化监听器
     */
    public final void initListeners() {
        sealedGoOpenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out tap opens login and stops here; a later login event of type 1 can
                // start the bounce through onEventUserLogin.
                if (!Tao800Application.isUserLoggedIn()) {
                    SchemeHelper.login(context, 173);
                    return;
                }
                // When logged in, the claim is handed to PermissionHelper.checkAndDo with an
                // AnimationTrigger bound to this dialog.
                PermissionHelper.checkAndDo(context, new AnimationTrigger(RedPacketDialog2.this));
            }
        });
        bounceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The request goes out right after the bounce; the idle shake covers the wait and
                // is cancelled in onSuccess.
                idleShakeAnimator.start();// 进入微抖动中，等待请求成功
                receiveRedPacket(hongBaoModel.getId());
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal by any path, including outside taps and the browse button, comes
                // through here to unregister and stop the countdown.
                release();
            }
        });
    }

    /**
     * 加载红包图片
     */
    public final void loadPic() {
        // The picture is loaded only when a URL is set, with transparent drawables as both default
        // images.
        if (!TextUtils.isEmpty(hongBaoModel.getPic())) {
            ImageLoader.loadWithDefault(flashCircleImg, hongBaoModel.getPic(), R.drawable.transparent,
                    R.drawable.transparent);
        }
    }

}
