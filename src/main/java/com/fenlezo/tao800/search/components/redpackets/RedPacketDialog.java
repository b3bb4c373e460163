/*
 * Shows a red-packet coupon popup that the user opens to claim a coupon, with animations that
 * cover the network request. A tap on the open text, allowed only while canOpen is true and no
 * animation runs, starts flashAnimator. When the flash ends, loopAnimator starts pulsing and
 * claimByType sends a claim request chosen by coupon type. On success, onCouponClaimed fills in
 * the texts, sets received and cancels the loop. The loop's cancel listener then flips the header
 * and starts resultAnimator, whose start sets canOpen to false. Any failure shows a toast and
 * dismisses. dismiss records the coupon as dismissed unless received is set.
 */
package com.fenlezo.tao800.search.components.redpackets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.models.HongBaoModel;
import com.fenlezo.tao800.search.utils.SearchTable;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.io.Serializable;

import unnamed.StatHelper;
import unnamed.PageStatistics;
import unnamed.DensityUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ImageLoader;
import unnamed.RequestParams;
import unnamed.ApiUrls;
import unnamed.StringUtils;

public class RedPacketDialog extends Dialog {
    //页面的id，用于统计
    private static String pageId;
    private Context context;
    //红包实体类
    private HongBaoModel model;
    //动画层
    private RelativeLayout rootLayout;
    //除背景外，其余内容
    private LinearLayout contentLayout;
    //翻转view
    private FlipLayout headerView;
    //金花背景
    private ImageView flowerBg;
    //红包背景
    private ImageView headerViewBg;
    //用于展示的红包图片
    private ImageView flashCircleImg;
    //关闭按钮
    private ImageView closeButton;
    //开红包快点击处
    private TextView goOpenText;
    //红包手气的彩金钱数
    private TextView moneyText;
    //红包的适用规则
    private TextView ruleText;
    //红包的适用平台
    private TextView useTypeText;
    //开红包时的闪烁动画
    private AnimatorSet flashAnimator;
    //打开红包后小红包的晃动动画
    private AnimatorSet loopAnimator;
    //显示红包抢夺的结果动画
    private AnimatorSet resultAnimator;
    //标识红包是否可以打开
    private boolean canOpen = true;
    //标识红包是否已经被领取
    private boolean received = false;
    //获取当前的窗口，供窗口动画使用
    private Window window;

    public RedPacketDialog(@NonNull Context context, HongBaoModel model, String pageId) {
        super(context, R.style.dialog_style);
        // The area behind the dialog is dimmed to 60%.
        getWindow().setDimAmount(0.6f);
        this.context = context;
        this.model = model;
        // pageId is static, so each new dialog replaces the value used by the statistics of every
        // instance.
        this.pageId = pageId;
        initViews();
        loadPicture();
        initAnimators();
        bindListeners();
    }

    private void initViews() {
        setContentView(R.layout.red_packets_layer);
        // A touch outside cancels the dialog, and Dialog.cancel goes through the dismiss override
        // below. That path records the dismissal but sends no close event.
        setCanceledOnTouchOutside(true);
        flashCircleImg = (ImageView) findViewById(R.id.flash_circle_img);
        goOpenText = (TextView) findViewById(R.id.go_open);
        rootLayout = (RelativeLayout) findViewById(R.id.red_packets_root);
        contentLayout = (LinearLayout) findViewById(R.id.red_packet_content);
        headerView = (FlipLayout) findViewById(R.id.header_View);
        flowerBg = (ImageView) findViewById(R.id.flower_bg);
        headerViewBg = (ImageView) findViewById(R.id.header_view_bg);
        closeButton = (ImageView) findViewById(R.id.close_this);
        moneyText = (TextView) findViewById(R.id.red_money_tv);
        ruleText = (TextView) findViewById(R.id.red_rule_tv);
        useTypeText = (TextView) findViewById(R.id.red_use_type_tv);
    }

    private void loadPicture() {
        // With no picture URL nothing is loaded into the image; when a URL is present, transparent
        // drawables act as placeholder and error images.
        if (!TextUtils.isEmpty(model.getPic())) {
            //供闪动效果加载图片的占位图
            ImageLoader.loadImage(flashCircleImg, model.getPic(), R.drawable.transparent, R.drawable.transparent);
        }
    }

    private void initAnimators() {
        //准备实现点击后的闪动动画
        flashAnimator = new AnimatorSet();
        ObjectAnimator scaleXAni = new ObjectAnimator();
        //红包先放大为正常的1.3倍，再缩小为正常大小
        scaleXAni = ObjectAnimator.ofFloat(flashCircleImg, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator scaleYAni = new ObjectAnimator();
        //红包先放大为正常的1.3倍，再缩小为正常大小
        scaleYAni = ObjectAnimator.ofFloat(flashCircleImg, "scaleY", 1f, 1.3f, 1f);
        //将此动画循环两次，加上其本身的一次，此动画共执行三次
        scaleXAni.setRepeatCount(2);
        scaleYAni.setRepeatCount(2);
        //两个动画同时执行
        flashAnimator.playTogether(scaleXAni, scaleYAni);
        flashAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // AnimatorSet.setDuration applies 400 ms to each child, and with 2 repeats each child runs
        // 3 × 400 = 1200 ms before the set ends.
        flashAnimator.setDuration(400);
        flashAnimator.setupStartValues();

        //准备实现领取后红包晃动的动画
        loopAnimator = new AnimatorSet();
        ObjectAnimator scaleXAni1 = new ObjectAnimator();
        scaleXAni1 = ObjectAnimator.ofFloat(flashCircleImg, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator scaleYAni1 = new ObjectAnimator();
        scaleYAni1 = ObjectAnimator.ofFloat(flashCircleImg, "scaleY", 1f, 1.3f, 1f);
        //重复循环30次，防止动画结束
        scaleXAni1.setRepeatCount(30);
        // 31 runs of 400 ms is about 12.4 s. If no successful claim cancels the loop before then,
        // it ends normally, and the cancel listener that shows the result never fires.
        scaleYAni1.setRepeatCount(30);
        loopAnimator.playTogether(scaleXAni1, scaleYAni1);
        loopAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        loopAnimator.setDuration(400);
        loopAnimator.setupStartValues();

        //准备领取结果的动画
        resultAnimator = new AnimatorSet();
        //内容层上移动画
        ObjectAnimator moveAniUp = new ObjectAnimator();
        // The content rises by 185dp, converted to pixels for the current screen density.
        moveAniUp = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, -DensityUtil.dip2px(context, 185));
        moveAniUp.setInterpolator(new AccelerateDecelerateInterpolator());
        //五金花背景放大动画
        ObjectAnimator bgScaleX = new ObjectAnimator();
        bgScaleX = ObjectAnimator.ofFloat(flowerBg, "scaleX", 0.5f, 1f);
        ObjectAnimator bgScaleY = new ObjectAnimator();
        bgScaleY = ObjectAnimator.ofFloat(flowerBg, "scaleY", 0.5f, 1f);
        //金花背景淡入动画
        ObjectAnimator bgFadeIn = new ObjectAnimator();
        bgFadeIn = ObjectAnimator.ofFloat(flowerBg, "alpha", 0f, 1f);
        // This overrides every child's duration, so the rise, the scale-up from 0.5 to 1 and the
        // fade-in all take 700 ms together.
        resultAnimator.setDuration(700);
        resultAnimator.playTogether(moveAniUp, bgScaleX, bgScaleY, bgFadeIn);

        resultAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Because canOpen becomes false as the result animation begins, later taps on the
                // open text are ignored.
                headerViewBg.setVisibility(View.GONE);
                goOpenText.setText("领取成功");
                canOpen = false;
            }
        });
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close button sends the close event. Outside touches and dismissals
                // caused by failures skip trackClose.
                trackClose();
                dismiss();
            }
        });

        goOpenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops a restart while either animation runs, and after a success once
                // canOpen is false.
                if (canOpen && !flashAnimator.isRunning() && !loopAnimator.isRunning()) {
                    flashCircleImg.setVisibility(View.VISIBLE);
                    flashAnimator.start();
                    trackOpen();
                }
            }
        });

        flashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The claim request is sent only after the flash finishes, not on the tap. The
                // loop starts first so the image keeps pulsing while the request is pending.
                loopAnimator.start();
                //闪动完成，即将进行红包内容的展示效果，开始领取
                claimByType();
            }
        });

        loopAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                //闪动的图片结果后内容显示之前消失掉
                flashCircleImg.setVisibility(View.INVISIBLE);
                //接收到领取成功的通知后翻转出结果
                headerView.flip();
                // The result is revealed only on cancellation, which onCouponClaimed triggers;
                // failure paths dismiss the dialog instead.
                resultAnimator.start();
            }
        });
    }

    /**
     * 利用缓存的数据的类型选择相对应的方式进行领取活动
     */
    private void claimByType() {
        // Type 1 claims a platform coupon, types 2 and 3 claim a shop coupon, and any other type
        // dismisses at once. An empty coupon id sends no request and shows no message, so the loop
        // keeps pulsing.
        switch (model.getCoupon_type()) {
            case 1:
                //平台券
                claimPlatformCoupon(model.getCoupon_id());
                break;
            case 2:
            case 3:
                //商家券或品牌券
                claimShopCoupon(model.getShop_id(), model.getCoupon_id());
                break;
            default:
                //未知的类型，直接关闭此dialog
                dismiss();
                break;
        }
    }

    private void claimPlatformCoupon(final String id) {
        if (!TextUtils.isEmpty(id)) {
            RequestParams params = new RequestParams();
            params.put("fkey", id);
            String url = ApiUrls.appendParams(params.toQueryString(), "http://th5.m.deals.example/h5/api/coupons/addcoupontouser");
            NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int i, String stringResponse) {
                    // A non-200 status, a blank body or any exception during parsing falls through
                    // to the generic failure toast. The success and reported-error branches return
                    // early, so the toast shows only on those fallback paths.
                    if (i == 200 && !StringUtils.isBlank(stringResponse)) {
                        try {
                            JsonObjectWrapper root = new JsonObjectWrapper(stringResponse);
                            JsonObjectWrapper result = root.optJSONObject("Result_");
                            JsonObjectWrapper activityInfo = root.optJSONObject("ActivityInfo");
                            // Code 0 means success; the displayed values come from the sibling
                            // ActivityInfo object, not from Result_.
                            int code = result.optInt("Code");
                            JsonArrayWrapper failDesList = result.optJSONArray("FailDescList");
                            if (code == 0) {
                                PlatformCouponInfo couponInfo = new PlatformCouponInfo(activityInfo);
                                moneyText.setText(couponInfo.getPrice());
                                ruleText.setText(couponInfo.getHowToUse());
                                useTypeText.setText(couponInfo.getDescription());
                                // The texts are set before the claim is marked, so they are
                                // already filled in when the header flips.
                                onCouponClaimed(id);
                                return;
                            } else {
                                showPlatformError(failDesList);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    showMessage("领取失败");
                }
            });
        }
    }

    private void claimShopCoupon(String sellerId, final String couponId) {
        if (!TextUtils.isEmpty(couponId)) {
            RequestParams params = new RequestParams();
            params.put("sellerId", sellerId);
            params.put("couponId", couponId);
            String url = ApiUrls.appendParams(params.toQueryString(), "http://th5.m.deals.example/h5/api/shopcoupons/appget");
            NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int i, String stringResponse) {
                    // The shop endpoint uses lower-case keys, and its code is compared as the
                    // string "0" rather than as an int.
                    if (i == 200 && !StringUtils.isBlank(stringResponse)) {
                        try {
                            JsonObjectWrapper root = new JsonObjectWrapper(stringResponse);
                            JsonObjectWrapper result = root.optJSONObject("result");
                            JsonObjectWrapper couponCodeInfo = root.optJSONObject("couponCodeInfo");
                            JsonObjectWrapper couponInfo = couponCodeInfo.optJSONObject("couponInfo");
                            JsonArrayWrapper failDesList = result.optJSONArray("failDescList");
                            String code = result.optString("code");
                            if ("0".equals(code)) {
                                BrandOrShopCouponInfo couponInfoModel = new BrandOrShopCouponInfo(couponInfo);
                                moneyText.setText(couponInfoModel.getAmount());
                                ruleText.setText(couponInfoModel.getHowToUse());
                                useTypeText.setText(couponInfoModel.getDescription());
                                onCouponClaimed(couponId);
                                return;
                            } else {
                                showShopError(failDesList);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    showMessage("领取失败");
                }
            });
        }
    }

    /**
     * 对于领取完成的活动的一些操作
     */
    private void onCouponClaimed(String couponCode) {
        // received is set before the loop is cancelled, so any later dismiss or close click treats
        // the coupon as claimed and skips the dismissal record and the close event.
        this.received = true;
        SearchTable.getInstance().markReceived(couponCode);
        //通过外部动画触发器，触发动画结果展示
        loopAnimator.cancel();
        trackClaim();
    }

    /**
     * 处理领取平台活动的抢夺失败
     *
     * @param failDesList 失败的结果
     */
    private void showPlatformError(JsonArrayWrapper failDesList) {
        JsonObjectWrapper item;
        // Shows the Desc text of the first entry; an empty list falls back to the generic failure
        // message.
        if (failDesList.length() >= 1 && failDesList != null) {
            item = failDesList.getObject(0);
            showMessage(item.optString("Desc"));
        } else {
            showMessage("领取失败");
        }
    }

    /**
     * 处理店铺商标抢夺失败
     */
    private void showShopError(JsonArrayWrapper errorList) {
        JsonObjectWrapper item;
        // Same as the platform case, but the shop response uses the lower-case key "desc".
        if (errorList.length() >= 1 && errorList != null) {
            item = errorList.getObject(0);
            showMessage(item.optString("desc"));
        } else {
            showMessage("领取失败");
        }
    }

    /**
     * 显示失败时的提示语
     *
     * @param message 提示语内容
     */
    private void showMessage(String message) {
        // Every failure path ends here, so each toast is followed by a dismissal. Since received
        // is still false, that dismissal records the coupon as dismissed.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        dismiss();
    }

    @Override
    public void show() {
        // The window animation and the transparent background are set before super.show, so they
        // apply to this appearance.
        prepareWindow();
        super.show();
        trackShow();
    }

    @Override
    public void dismiss() {
        //如果还未领取，
        if (!received) {
            // Any dismissal without a successful claim records the coupon id: the close button, an
            // outside touch, an unknown type or a failure.
            SearchTable.getInstance().markDismissed(model.getCoupon_id());
        }
        super.dismiss();
    }

    /**
     * 设置窗口的动画效果
     */
    public void prepareWindow() {
        window = getWindow();
        window.setWindowAnimations(R.style.CalendarDialogAnimation);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * 埋点：弹窗显示
     */
    private void trackShow() {
        // The four tracking methods send the same fields and differ only in modelName:
        // float_hongbao on show, float_close on close, float_Open on open and float_Quan on claim.
        StatisticModel params = new StatisticModel();
        params.posType = "searc";
        params.posValue = "searc";
        params.modelId = "";
        params.modelItemIndex = "";
        params.modelIndex = "1";
        params.visitType = "page_clicks";
        params.modelName = "float_hongbao";
        params.staticKey = buildPageParams();
        PageStatistics.sendWithReferInfo(params, 3);
    }

    /**
     * 埋点：弹窗关闭
     */
    private void trackClose() {
        //如果还未领取，才触发该事件
        if (!received) {
            StatisticModel params = new StatisticModel();
            params.posType = "searc";
            params.posValue = "searc";
            params.modelId = "";
            params.modelItemIndex = "";
            params.modelIndex = "1";
            params.visitType = "page_clicks";
            params.modelName = "float_close";
            params.staticKey = buildPageParams();
            PageStatistics.sendWithReferInfo(params, 3);
        }
    }

    /**
     * 埋点：开始领取（也是点击并打开）
     */
    private void trackOpen() {
        StatisticModel params = new StatisticModel();
        params.posType = "searc";
        params.posValue = "searc";
        params.modelId = "";
        params.modelItemIndex = "";
        params.modelIndex = "1";
        params.visitType = "page_clicks";
        params.modelName = "float_Open";
        params.staticKey = buildPageParams();
        PageStatistics.sendWithReferInfo(params, 3);
    }

    /**
     * 埋点：领取成功
     */
    private void trackClaim() {
        StatisticModel params = new StatisticModel();
        params.posType = "searc";
        params.posValue = "searc";
        params.modelId = "";
        params.modelItemIndex = "";
        params.modelIndex = "1";
        params.visitType = "page_clicks";
        params.modelName = "float_Quan";
        params.staticKey = buildPageParams();
        PageStatistics.sendWithReferInfo(params, 3);
    }

    /**
     * 构建页面属性
     */
    private String buildPageParams() {
        // Produces a JSON object with a single pageid key; the resulting string is the staticKey
        // for every event.
        JsonObjectWrapper pageInfo = new JsonObjectWrapper();
        pageInfo.put("pageid", StatHelper.formatStatValue(pageId, 10));
        return pageInfo.toString();
    }

    /**
     * Holds the values from a platform claim response, read from ActivityInfo, and formats them
     * for display.
     */
    public class PlatformCouponInfo implements Serializable {
        //面值
        private String Price;
        //满？减
        private String UseFromPrice;
        //使用平台，0：全场通用，其他：部分商品可用
        private int VarietyFlag;
        //根据 是否用额 0：满减 其他：直减 来显示内容
        private int CouponType;

        public PlatformCouponInfo(JsonObjectWrapper couponInfo) {
            Price = couponInfo.optString("Price");
            UseFromPrice = couponInfo.optString("UseFromPrice");
            VarietyFlag = couponInfo.optInt("VarietyFlag");
            CouponType = couponInfo.optInt("CouponType");
        }

        public String getPrice() {
            // Cuts at the first dot, so "10.00" becomes "10" and "5" stays "5".
            int dot = Price.indexOf(".");
            return dot < 0 ? Price : Price.substring(0, dot);
        }

        private String getUseFromPrice() {
            int dot = UseFromPrice.indexOf(".");
            return dot < 0 ? UseFromPrice : UseFromPrice.substring(0, dot);
        }

        public String getDescription() {
            // VarietyFlag 0 gives the storewide text; any other value gives the partial-items
            // text.
            return VarietyFlag == 0 ? "全 场 通 用" : "部分商品可用";
        }

        public String getHowToUse() {
            // CouponType 0 builds a threshold text from the truncated UseFromPrice, so "99.00"
            // becomes "满99可用"; any other value shows the direct-reduction text.
            return (CouponType == 0) ? ("满" + getUseFromPrice() + "可用") : " 直减 ";
        }
    }

    /**
     * Holds the values from a shop or brand claim response, read from couponCodeInfo.couponInfo.
     */
    public class BrandOrShopCouponInfo implements Serializable {
        //面值
        private String amount;
        private String quato;
        private int type;

        public BrandOrShopCouponInfo(JsonObjectWrapper info) {
            amount = info.optString("amount");
            quato = info.optString("quato");
            type = info.getInt("type");
        }

        public String getAmount() {
            // Unlike the platform price, the amount is returned untruncated, so "10.00" stays
            // "10.00".
            return amount;
        }

        public String getQuato() {
            return quato;
        }

        public String getDescription() {
            return "部分商品可用";
        }

        public String getHowToUse() {
            // The threshold case here is type 1, not 0 as in the platform class, and quato is used
            // as is: "99.00" gives "满99.00可用". All other types show the direct-reduction text.
            return (type == 1) ? ("满" + getQuato() + "可用") : " 直减 ";
        }
    }
}
