/*
 * Shows the outcome of a red packet draw in one dialog with two modes, prize and no prize, that
 * share a single view tree. buildContentView creates the skeleton, and its views must exist before
 * showAward runs, since every later step dereferences them. showAward picks the mode from
 * AwardData2.awardType and sets awardContainer's background from a cached bitmap, a fetched bitmap
 * or a bundled drawable. It then calls the matching show method, which binds views, shows the
 * dialog, posts a BooleanHolder(false) event and records a statistic. Each binder hides the other
 * mode's views, resizes the shared containers and rebuilds its own buttons.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.RedPacket.AwardData2;
import com.fenlezo.zhe800.common.models.RedPacket.RedPacketConfigData;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class RedPacketAwardDialog extends BaseDialog3 implements DialogInterface.OnCancelListener {

    /**
     * Pixel sizes are read once, when the class is first loaded, from the application's resources,
     * so they do not follow the dialog's own context. The award* values size the prize layout, the
     * noPrize* values size the no-prize layout, and closeSize is the edge of the square close
     * button.
     */
    public static final int awardBgWidth = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_award_bg_width);
    public static final int awardBgHeight = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_award_bg_height);
    public static final int awardContentTop = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_award_content_top);
    public static final int awardContentHeight = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_award_content_height);
    public static final int awardTextTop = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_award_text_top);
    public static final int awardTextWidth = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_award_text_width);
    public static final int awardTextHeight = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_award_text_height);
    public static final int noPrizeTitleTop = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_noaward_title_text_top);
    public static final int noPrizeButtonTop = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_noaward_button_text_top);
    public static final int noPrizeBgWidth = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_noaward_bg_width);
    public static final int noPrizeBgHeight = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_noaward_bg_height);
    public static final int noPrizeContentHeight = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_noaward_content_height);
    public static final int closeSize = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources2.redpacket_close_width_height);

    /**
     * These views are created by buildContentView or lazily by the bind methods. The null checks
     * in the binders depend on a mode's fields staying null until that mode is first bound.
     */
    public ImageView closeButton;
    public RelativeLayout backgroundLayout;
    public RelativeLayout awardContainer;//outer layout real
    public TextView actionButton;//use for prize
    public LinearLayout contentLayout;
    public TextView discountText;//use for prize
    public TextView conditionText;//use for prize
    public TextView nameText;//use for prize
    public ImageView noPrizeImage;
    public TextView noPrizeTitle;
    public TextView extraTextOne;
    public TextView extraTextTwo;
    public TextView noPrizeActionButton;//use for no prize
    /**
     * Set by showAward. The prize button's click handler reads its id for statistics.
     */
    public AwardData2 awardData;

    public RedPacketAwardDialog(Context context) {
        super(context);
    }

    @Override
    public void buildContentView() {
        // The full-screen root centers backgroundLayout both ways.
        RelativeLayout containerLayout = new RelativeLayout(context);
        containerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerLayout.setGravity(Gravity.CENTER);

        //outer real layout
        awardContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The id lets closeButton, which sits beside this container in backgroundLayout, be placed
        // below it. The button rules in the binders also name this id.
        awardContainer.setId(ViewIdResources2.redpacket_award_main_view);
        awardContainer.setLayoutParams(lp1);

        backgroundLayout = new RelativeLayout(context);
        // Wrapping width makes backgroundLayout as wide as the award container, which the binders
        // resize, so the close button centers under it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundLayout.setId(ViewIdResources2.redpacket_award_main_view_bg);
        backgroundLayout.setLayoutParams(layoutParams);
        backgroundLayout.setGravity(Gravity.CENTER);

        closeButton = new ImageView(context);
        closeButton.setImageResource(DrawableResources2.red_packet_close);
        // The close button is a closeSize square with a top margin of closeSize, so the gap above
        // it equals one button height.
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(closeSize, closeSize);
        lp4.addRule(RelativeLayout.BELOW, ViewIdResources2.redpacket_award_main_view);
        // MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this call turns centering
        // on.
        lp4.addRule(RelativeLayout.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT);
        lp4.setMargins(0, closeSize, 0, 0);
        closeButton.setLayoutParams(lp4);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Only cancel, by the back key or a touch outside, reaches onCancel. The close button
        // calls dismiss, which does not invoke the cancel listener, so no event is posted on that
        // path.
        setOnCancelListener(this);

        // Registering a listener makes the root clickable, so taps on it are consumed here and do
        // nothing.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // A vertical stack that holds the discount, condition and name texts, or the no-prize
        // image. Its layout params are changed by whichever binder runs last.
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(lp);

        // Nesting is root, then backgroundLayout, then awardContainer with contentLayout inside.
        // The close button is added after awardContainer so the BELOW rule can refer to a sibling.
        awardContainer.addView(contentLayout);
        backgroundLayout.addView(awardContainer);
        backgroundLayout.addView(closeButton);
        containerLayout.addView(backgroundLayout);
        setContentView(containerLayout);
        setBackgroundLayout(backgroundLayout);

    }

    /**
     * 展现中奖付
     */
    public final void showPrizeResult(final AwardData2 awardData2, RedPacketConfigData configData) {
        // Binding happens before show() so the dialog never appears with views left from the other
        // mode. The statistic uses page index 1 and item index 1, keyed by the award id. The
        // button handler reuses this page with item index 2 or 3.
        bindPrizeViews(awardData2, configData);
        show();
        EventBus.getDefault().post(new BooleanHolder(false));
        StatisticBuilder statisticBuilder = new StatisticBuilder();
        statisticBuilder.setPageName("redelp_prize");
        statisticBuilder.setSourceId(awardData2.id);
        statisticBuilder.setPageIndex(1);//页面索引
        statisticBuilder.setItemIndex(1);//位置索引
        statisticBuilder.send();
    }

    /**
     * 展现未中奖
     */
    public final void showNoPrizeResult(final AwardData2 awardData2, RedPacketConfigData configData) {
        // Same sequence as the prize path, but the statistic uses source id "0" and page index 2,
        // since no award id applies.
        bindNoPrizeViews(awardData2, configData);
        show();
        EventBus.getDefault().post(new BooleanHolder(false));
        StatisticBuilder statisticBuilder = new StatisticBuilder();
        statisticBuilder.setPageName("redelp_noprize");
        statisticBuilder.setSourceId("0");
        statisticBuilder.setPageIndex(2);//页面索引
        statisticBuilder.setItemIndex(1);//位置索引
        statisticBuilder.send();
    }

    public final void bindPrizeViews(final AwardData2 award, RedPacketConfigData configData) {
        // A fixed default color string is used unless the config supplies prizeTextColor. The
        // parsed value colors the discount, condition and name texts.
        String configColor = "db2828";
        if (configData != null && configData.documentItem != null && !TextUtils.isEmpty(configData.documentItem.prizeTextColor)) {
            configColor = configData.documentItem.prizeTextColor;
        }
        int awardColor = ColorUtil.parseColor(configColor);

        // Views from an earlier no-prize bind are hidden, not removed. They stay null if no-prize
        // was never bound.
        if (noPrizeImage != null) {
            noPrizeImage.setVisibility(View.GONE);
        }
        if (extraTextOne != null) {
            extraTextOne.setVisibility(View.GONE);
        }
        if (extraTextTwo != null) {
            extraTextTwo.setVisibility(View.GONE);
        }
        if (noPrizeTitle != null) {
            noPrizeTitle.setVisibility(View.GONE);
        }
        if (noPrizeActionButton != null) {
            noPrizeActionButton.setVisibility(View.GONE);
        }
        //setParams for prize
        RelativeLayout.LayoutParams awardLayoutParams = (RelativeLayout.LayoutParams) awardContainer.getLayoutParams();
        // awardContainer takes the prize background size. The rules added below accumulate on the
        // shared contentLayout params, and the no-prize binder changes only their height, so the
        // alignment and top margin persist after switching modes.
        awardLayoutParams.width = awardBgWidth;
        awardLayoutParams.height = awardBgHeight;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, ViewIdResources2.redpacket_award_main_view);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, awardContentTop, 0, 0);
        layoutParams.height = awardContentHeight;

        //actionButton use for prize
        if (actionButton != null) {
            // The old button is removed and a fresh one is made on every bind, so repeated calls
            // leave one button whose listener captures this call's award.
            awardContainer.removeView(actionButton);
        }
        actionButton = new TextView(context);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(awardTextWidth, awardTextHeight);
        lp5.addRule(RelativeLayout.ALIGN_TOP, ViewIdResources2.redpacket_award_main_view);
        lp5.addRule(RelativeLayout.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT);
        lp5.setMargins(0, awardTextTop, 0, 0);
        actionButton.setLayoutParams(lp5);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // A fixed default color is used unless the config supplies buttonTextColor. The no-prize
        // button applies the same rule.
        if (configData == null || configData.documentItem == null || TextUtils.isEmpty(configData.documentItem.buttonTextColor)) {
            actionButton.setTextColor(ColorUtil.parseColor("ec1817"));
        } else {
            actionButton.setTextColor(ColorUtil.parseColor(configData.documentItem.buttonTextColor));
        }
        // With leftCount 0 or less the button shows the go-browse label; with plays remaining it
        // shows the play-again label. The click handler branches on the same test.
        if (award.leftCount <= 0) {
            actionButton.setText("去逛逛");
        } else {
            actionButton.setText("再玩一次");
        }
        actionButton.setMaxLines(1);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (award.leftCount <= 0) {
                    // With no plays left, award.url is opened only when it is non-empty and the
                    // award is either type 0 or couponType 3. Otherwise the type picks a scheme
                    // built from brandOrShopId: 1 opens a brand page, 2 opens a shop page, and any
                    // other type opens nothing. Example: type 1 with couponType 3 and a url opens
                    // the url, while type 1 with couponType 1 opens the brand page even when a url
                    // is set.
                    if (TextUtils.isEmpty(award.url) || (award.type != 0 && award.couponType != 3)) {
                        if (award.type == 1) {
                            SchemeHelper.startFromAllScheme(context, "app://m.shop.example/deal/brand/detail?brand_id=" + award.brandOrShopId);
                        } else if (award.type == 2) {
                            SchemeHelper.startFromAllScheme(context, "http://th5.m.shop.example/h5/shopindex?seller_id=" + award.brandOrShopId);
                        }
                    } else {
                        SchemeHelper.startFromAllScheme(context, award.url);
                    }
                    // Two statistics with identical fields and item index 3 are sent, one through
                    // send and one through sendExchange.
                    StatisticBuilder statisticBuilder = new StatisticBuilder();
                    statisticBuilder.setPageName("redelp_prize");
                    statisticBuilder.setSourceId(awardData.id);
                    statisticBuilder.setPageIndex(1);//页面索引
                    statisticBuilder.setItemIndex(3);//位置索引
                    statisticBuilder.send();
                    //exchange
                    StatisticBuilder exchangeStatisticBuilder = new StatisticBuilder();
                    exchangeStatisticBuilder.setPageName("redelp_prize");
                    exchangeStatisticBuilder.setSourceId(awardData.id);
                    exchangeStatisticBuilder.setPageIndex(1);//页面索引
                    exchangeStatisticBuilder.setItemIndex(3);//位置索引
                    exchangeStatisticBuilder.sendExchange();
                } else {
                    // With plays remaining, the click only records item index 2 and closes the
                    // dialog; no page is opened.
                    StatisticBuilder statisticBuilder = new StatisticBuilder();
                    statisticBuilder.setPageName("redelp_prize");
                    statisticBuilder.setSourceId(awardData.id);
                    statisticBuilder.setPageIndex(1);//页面索引
                    statisticBuilder.setItemIndex(2);//位置索引
                    statisticBuilder.send();
                }
                // Both branches close the dialog through dismiss, so no BooleanHolder event
                // follows a button click.
                dismiss();
            }
        });
        awardContainer.addView(actionButton);

        // Created once and reused on later binds. Children are appended in creation order, so the
        // mode bound first places its views above the other mode's in contentLayout.
        if (discountText == null) {
            discountText = new TextView(context);
            discountText.setGravity(Gravity.TOP);
            discountText.setGravity(Gravity.CENTER_HORIZONTAL);
            discountText.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.addView(discountText, lp6);
        }
        discountText.setVisibility(View.VISIBLE);
        // Coupon types 1 and 2 show award.price through formatWithSuffix; every other type shows
        // award.discount through format.
        if (award.couponType == 1 || award.couponType == 2) {
            discountText.setText(PriceSpanUtil.formatWithSuffix(award.price, 24, 44, 29));
        } else {
            discountText.setText(PriceSpanUtil.format(award.discount, 44, 24));
        }
        discountText.setTextColor(awardColor);


        if (conditionText == null) {
            conditionText = new TextView(context);
            conditionText.setTextSize(16);
            conditionText.setGravity(Gravity.TOP);
            conditionText.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams contLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.addView(conditionText, contLayoutParams);
        }
        conditionText.setVisibility(View.VISIBLE);
        // couponType 2 gets the no-threshold label; 1 and 3 get the minimum-spend text built from
        // fullPrice, so fullPrice 100 yields the text with 100 in it. Any other couponType leaves
        // the text from an earlier bind in place.
        if (award.couponType == 2) {
            conditionText.setText("无门槛优惠券");
        } else if (award.couponType == 1 || award.couponType == 3) {
            conditionText.setText("满" + award.fullPrice + "元可用");
        }
        conditionText.setTextColor(awardColor);

        if (nameText == null) {
            nameText = new TextView(context);
            nameText.setTextSize(11);
            nameText.setGravity(Gravity.TOP);
            nameText.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams contLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.addView(nameText, contLayoutParams);
        }
        nameText.setVisibility(View.VISIBLE);
        // Type 0 shows the name or an empty string. Types 1 and 2 fall back to a session-only or
        // shop-only label when the name is empty. Other types keep the previous text.
        if (award.type == 0) {
            if (TextUtils.isEmpty(award.name)) {
                nameText.setText("");
            } else {
                nameText.setText(award.name);
            }
        } else if (award.type == 1) {
            if (TextUtils.isEmpty(award.name)) {
                nameText.setText("限专场使用");
            } else {
                nameText.setText(award.name);
            }
        } else if (award.type == 2) {
            if (TextUtils.isEmpty(award.name)) {
                nameText.setText("限店铺使用");
            } else {
                nameText.setText(award.name);
            }
        }
        nameText.setTextColor(awardColor);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The same event is posted by both show methods, so a cancel sends the same value as a
        // show.
        EventBus.getDefault().post(new BooleanHolder(false));
    }

    public void showAward(final AwardData2 awardData, final RedPacketConfigData configData, String bgUrl) {
        // A dialog that is already showing ignores the call, as does a null award. Otherwise the
        // award is stored before any asynchronous load so click handlers can read it.
        if (isShowing()) {
            return;
        }
        if (awardData == null) {
            return;
        }
        this.awardData = awardData;
        // The mode comes from AwardData2.awardType, read on the class, not from the award
        // instance: 0 means prize and 1 means no prize. Any other value stores the award but shows
        // nothing.
        if (AwardData2.awardType == 0) {
            //show award region
            if (configData != null && configData.backgoundItem != null && !StringUtil.isEmptyString(configData.backgoundItem.winPrizeWindow)) {
                //已经下载下来了
                if (configData.backgoundItem.winPrizeWindowBitmap != null) {
                    // A config background URL was given. A bitmap already held on the config item
                    // is used at once; otherwise the URL is fetched below.
                    LogUtil.d("prize", "has s winPrizeWindow bitmap");
                    awardContainer.setBackground(new BitmapDrawable(configData.backgoundItem.winPrizeWindowBitmap));
                    showPrizeResult(awardData, configData);
                    return;
                }
                // The dialog is shown from inside the callback, so showing waits for the fetch. A
                // failed load falls back to the bundled prize background, so the result is shown
                // in either case.
                ImageLoadHelper.fetchBitmap(context, configData.backgoundItem.winPrizeWindow, new ImageLoadHelper.BitmapCallback() {
                    @Override
                    public void onLoadFailed(Throwable e) {
                        awardContainer.setBackground(context.getResources().getDrawable(DrawableResources2.redpacket_award_bg));
                        showPrizeResult(awardData, configData);
                    }

                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        awardContainer.setBackground(new BitmapDrawable(bitmap));
                        showPrizeResult(awardData, configData);
                    }
                });
            } else {
                // With no configured background URL, the bundled drawable is applied and the
                // result is shown immediately.
                awardContainer.setBackground(context.getResources().getDrawable(DrawableResources2.redpacket_award_bg));
                showPrizeResult(awardData, configData);
            }
        } else if (AwardData2.awardType == 1) {
            //show no award region
            if (configData != null && configData.backgoundItem != null && !StringUtil.isEmptyString(configData.backgoundItem.noPrizeWindow)) {
                //已经下载下来了
                if (configData.backgoundItem.noPrizeWindowBitmap != null) {
                    // Mirrors the prize branch, using the config's no-prize bitmap or URL and the
                    // bundled no-prize drawable as the fallback.
                    LogUtil.d("prize", "has s noPrizeWindow bitmap");
                    awardContainer.setBackground(new BitmapDrawable(configData.backgoundItem.noPrizeWindowBitmap));
                    showNoPrizeResult(awardData, configData);
                    return;
                }
                ImageLoadHelper.fetchBitmap(context, configData.backgoundItem.noPrizeWindow, new ImageLoadHelper.BitmapCallback() {
                    @Override
                    public void onLoadFailed(Throwable e) {
                        awardContainer.setBackground(context.getResources().getDrawable(DrawableResources2.redpacket_noaward_bg));
                        showNoPrizeResult(awardData, configData);
                    }

                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        awardContainer.setBackground(new BitmapDrawable(bitmap));
                        showNoPrizeResult(awardData, configData);
                    }
                });
            } else {
                awardContainer.setBackground(context.getResources().getDrawable(DrawableResources2.redpacket_noaward_bg));
                showNoPrizeResult(awardData, configData);
            }
        }
    }

    public final void bindNoPrizeViews(final AwardData2 award, final RedPacketConfigData configData) {
        // A fixed color is used only for the title. The button color follows the config rule
        // shared with the prize binder.
        int awardColor = ColorUtil.parseColor("ffffff");
        // Prize views from an earlier bind are hidden, not removed. They stay null if the prize
        // mode was never bound.
        if (discountText != null) {
            discountText.setVisibility(View.GONE);
        }
        if (conditionText != null) {
            conditionText.setVisibility(View.GONE);
        }
        if (nameText != null) {
            nameText.setVisibility(View.GONE);
        }
        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }
        //setParams for no prize
        RelativeLayout.LayoutParams awardLayoutParams = (RelativeLayout.LayoutParams) awardContainer.getLayoutParams();
        // Only the height of contentLayout is changed here. Rules and margins set by an earlier
        // prize bind remain.
        awardLayoutParams.width = noPrizeBgWidth;
        awardLayoutParams.height = noPrizeBgHeight;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.height = noPrizeContentHeight;

        // Created once with 15 pixels of padding on each side and then reused. Later binds only
        // make it visible again.
        if (noPrizeImage == null) {
            noPrizeImage = new ImageView(context);
            int padding = 15;
            noPrizeImage.setPadding(padding, padding, padding, padding);
            noPrizeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams contLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.addView(noPrizeImage, contLayoutParams);
        }
        noPrizeImage.setVisibility(View.VISIBLE);

        //title use for no prize
        if (noPrizeTitle != null) {
            // The title is rebuilt on each bind, like the buttons, so repeated binds do not stack
            // titles. Its text comes from noPrizePromptWords in the config or a default label.
            awardContainer.removeView(noPrizeTitle);
        }
        noPrizeTitle = new TextView(context);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp5.addRule(RelativeLayout.ALIGN_TOP, ViewIdResources2.redpacket_award_main_view);
        lp5.addRule(RelativeLayout.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT);
        lp5.setMargins(0, noPrizeTitleTop, 0, 0);
        noPrizeTitle.setLayoutParams(lp5);
        noPrizeTitle.setGravity(Gravity.CENTER);
        noPrizeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        noPrizeTitle.setTextColor(awardColor);
        if (configData != null && configData.documentItem != null && !TextUtils.isEmpty(configData.documentItem.noPrizePromptWords)) {
            noPrizeTitle.setText(configData.documentItem.noPrizePromptWords);
        } else {
            noPrizeTitle.setText("红包擦肩而过");
        }
        noPrizeTitle.setMaxLines(1);
        awardContainer.addView(noPrizeTitle);
        //actionButton use for no prize
        if (noPrizeActionButton != null) {
            awardContainer.removeView(noPrizeActionButton);
        }
        // This button uses the same size as the prize button but is placed at noPrizeButtonTop.
        noPrizeActionButton = new TextView(context);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(awardTextWidth, awardTextHeight);
        lp6.addRule(RelativeLayout.ALIGN_TOP, ViewIdResources2.redpacket_award_main_view);
        lp6.addRule(RelativeLayout.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT);
        lp6.setMargins(0, noPrizeButtonTop, 0, 0);
        noPrizeActionButton.setLayoutParams(lp6);
        noPrizeActionButton.setGravity(Gravity.CENTER);
        noPrizeActionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        if (configData == null || configData.documentItem == null || TextUtils.isEmpty(configData.documentItem.buttonTextColor)) {
            noPrizeActionButton.setTextColor(ColorUtil.parseColor("ec1817"));
        } else {
            noPrizeActionButton.setTextColor(ColorUtil.parseColor(configData.documentItem.buttonTextColor));
        }
        if (award.leftCount <= 0) {
            noPrizeActionButton.setText("去逛逛");
        } else {
            noPrizeActionButton.setText("再玩一次");
        }
        noPrizeActionButton.setMaxLines(1);
        noPrizeActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A page opens only when no plays are left and the config has a non-empty
                // promoteSellPlaceUrl; that path sends item index 3 through both send and
                // sendExchange. Example: leftCount 0 with an empty URL takes the other branch,
                // records item index 2 and just closes.
                if (award.leftCount <= 0 && configData != null && !TextUtils.isEmpty(configData.promoteSellPlaceUrl)) {
                    SchemeHelper.startFromAllScheme(context, configData.promoteSellPlaceUrl);
                    StatisticBuilder statisticBuilder = new StatisticBuilder();
                    statisticBuilder.setPageName("redelp_noprize");
                    statisticBuilder.setSourceId("0");
                    statisticBuilder.setPageIndex(2);//页面索引
                    statisticBuilder.setItemIndex(3);//位置索引
                    statisticBuilder.send();
                    //exchange
                    StatisticBuilder exchangeStatisticBuilder = new StatisticBuilder();
                    exchangeStatisticBuilder.setPageName("redelp_noprize");
                    exchangeStatisticBuilder.setSourceId("0");
                    exchangeStatisticBuilder.setPageIndex(2);//页面索引
                    exchangeStatisticBuilder.setItemIndex(3);//位置索引
                    exchangeStatisticBuilder.sendExchange();
                } else {
                    StatisticBuilder statisticBuilder = new StatisticBuilder();
                    statisticBuilder.setPageName("redelp_noprize");
                    statisticBuilder.setSourceId("0");
                    statisticBuilder.setPageIndex(2);//页面索引
                    statisticBuilder.setItemIndex(2);//位置索引
                    statisticBuilder.send();
                }
                dismiss();
            }
        });
        awardContainer.addView(noPrizeActionButton);

    }

    @Override
    public void show() {
        // FinishViewEvent is posted 500 ms after show is called through Application.postDelayed.
        // The base class animator starts before super.show() makes the dialog visible.
        Application.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new FinishViewEvent());
            }
        }, 500);
        animator.start();
        super.show();
    }
}
