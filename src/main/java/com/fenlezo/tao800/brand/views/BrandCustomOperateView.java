/*
 * Builds and drives a composite view for a brand tab's operations area: a scrolling banner, a
 * container of one-, two- or three-column image modules, and coupon strips shown above or below.
 * The constructor inflates the layout and attaches the banner. A caller then clears, fills and
 * shows each area through the add, show and hide methods, whose boolean results report whether the
 * input matched the expected item count or style. Module taps log a tracking event, then open
 * either a web page or the brand detail screen depending on the item type. Coupon taps pass a
 * login check, a phone-binding check and a stock check before a claim request is sent, and the
 * three callbacks set through the setters let the host react around login, binding and claiming.
 */
package com.fenlezo.tao800.brand.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.brand.fragment.BrandGroupBaseViewPagerFragment;
import com.fenlezo.tao800.home.components.AutoScollBanner;
import com.fenlezo.tao800.share.models.facedomain.BrandBanner;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.EventTracker;
import unnamed.DisplayUtil;
import unnamed.JsonObjectWrapper;
import unnamed.ImageHelper;
import unnamed.RequestHeaders;
import unnamed.HttpRequester;
import unnamed.AppSettings;
import unnamed.LoginNavigator;
import unnamed.SettingKeys;
import unnamed.StringUtil;
import unnamed.UserSession;
import unnamed.BrandModule;
import unnamed.DiscountPaper;
import unnamed.ListItemCallback;
import unnamed.ToastUtil;

/**
 * 品牌运营平台的自定义view
 */
public class BrandCustomOperateView extends RelativeLayout {

    /**
     * Used for inflating, starting screens and showing toasts; the login and bind paths cast it to
     * Activity, so the view must be built with an Activity context for coupon taps to work.
     */
    private Context context;
    // Banner滚动查看控件;
    public AutoScollBanner banner;
    //品牌运营平台自定义小布局集合
    LinearLayout customLayout;
    //品牌运营平台banner区
    LinearLayout bannerList;
    //优惠券区
    LinearLayout discountPaperDownArea;
    /**
     * Receives coupon strips whose position is "0"; the down area receives every other position,
     * including null (see setView).
     */
    LinearLayout discountPaperUpArea;
    //未登录跳转登录前回调
    private ListItemCallback disCountPaperRefreshCallback;
    //跳转绑定手机前回调
    private ListItemCallback bindPhoneCallback;
    //领取优惠券后回调
    private ListItemCallback getDisCountPaperCallback;
    /**
     * True from the moment a claim request is sent until its response arrives; claimDiscountPaper
     * ignores calls while it is set, so a double tap sends only one claim.
     */
    public boolean requestPending = false;

    public BrandCustomOperateView(Context context) {
        super(context);
        this.context = context;
        // Inflating with this view as root attaches the layout's children to it, which is why the
        // findViewById calls that follow can find them on this.
        LayoutInflater.from(this.context).inflate(R.layout.brand_custom_layout, this);
        //小布局集合
        customLayout = (LinearLayout) findViewById(R.id.ll_custom_brand);
        // banner_list
        bannerList = (LinearLayout) findViewById(R.id.banner_list);
        //优惠券区域
        discountPaperDownArea = (LinearLayout) findViewById(R.id.ll_brand_discountpaper_down);
        discountPaperUpArea = (LinearLayout) findViewById(R.id.ll_brand_discountpaper_up);
        // banner
        banner = new AutoScollBanner(context);
        // The banner must be created before addBannerView runs, because that method attaches this
        // exact instance.
        addBannerView();
    }

    // 初始化轮播组件;
    public void addBannerView() {
        LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_list);
        // A view can have only one parent, so calling this a second time without first removing
        // the banner throws IllegalStateException. The banner fills the container's width and
        // takes its height from its own content.
        bannerContainer.addView(banner, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    //显示品牌运营平台的Banner
    public void showBanners(List<BrandBanner> list, boolean showTodayTab) {
        // Data is handed to the banner before it is shown, so the first visible frame already
        // holds the new list.
        if (banner != null) {
            LogUtil.debug("bcv1", "show banner");
            // Both the container and the banner view itself are made visible.
            banner.setBannerData(list, showTodayTab);
            banner.setVisibility(VISIBLE);
            bannerList.setVisibility(VISIBLE);
        }
    }

    //隐藏品牌运营平台Banner区
    public void hideBanner() {
        if (banner != null) {
            LogUtil.debug("bcv1", "hidden banner");
            // Only the banner itself is hidden; bannerList keeps whatever visibility showBanners
            // gave it.
            banner.setVisibility(GONE);
        }
    }

    //显示自定义运营区
    public void showCustomLayout() {
        customLayout.setVisibility(VISIBLE);
    }

    //隐藏自定义运营区
    public void hideCustomLayout() {
        customLayout.setVisibility(GONE);
    }

    //清掉数据
    public void clearCustomLayout() {
        if (customLayout != null) {
            // The add methods only append, so this must run before a refill or the old modules
            // stay on screen above the new ones.
            customLayout.removeAllViews();
        }
    }

    //打开品牌详情
    public void openBrandDetail(String deepLink) {
        Intent intent = new Intent(context, OneBrandGroupDetailActivity.class);
        // The deep link travels as the intent's data URI for the detail screen to read; Uri.parse
        // does no validation, so a malformed link still starts the activity.
        intent.setData(Uri.parse(deepLink));
        context.startActivity(intent);
    }

    //打点方法
    public void trackBrandClick(String key, String opModule, String id, String position) {
        LogUtil.debug("bcv", "打点 ：brand brand_" + key + " opmodule " + opModule + " " + id + " " + position + " 5");
        // The event name is "brand_" plus the key, so a key of "12_34" is logged as "brand_12_34";
        // the last argument is always the fixed string "5".
        EventTracker.trackEvent("brand", "brand_" + key, "opmodule", opModule, id, position, "5");
    }


    //解析模块方法 :添加1列模块
    public boolean addOneColumnModule(final BrandModule.Group module, final BrandGroupBaseViewPagerFragment.TabType tabType, final int index, final int position) {
        // Accepts exactly one item; returning false without touching any view lets the caller fall
        // through to the two- or three-column builder.
        if (1 != (module.getContent().getItems()).size()) {
            return false;
        }

        // Inflated without a parent; the finished row is appended to customLayout only at the end,
        // after its click handling is set up.
        LinearLayout local = (LinearLayout) View.inflate(context, R.layout.brand_custom_one_item, null);
        LinearLayout itemLayout = (LinearLayout) local.findViewById(R.id.ll_custom_one);
        FrescoDraweeView simpleView = new FrescoDraweeView(context);
        simpleView.setBackgroundResource(R.drawable.img_default_banner);
        simpleView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        simpleView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The index expression evaluates to 0, so the single item's image is loaded, with the
        // default banner drawable as placeholder.
        simpleView.loadImageWithPlaceholders(module.getContent().getItems().get(2 * 2 - 2 * 2).getImageUrl(), R.drawable.img_default_banner, -1);
        // 链接为空时不可点击
        if (!module.getContent().getItems().get(2 * 2 - 2 * 2).getLink().equals("")) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("bcv-brand", "点击了第 " + position + " 个单列布局");
                    // Builds the tracking key: with index 0 and three tab items, 3 > 1 holds and
                    // the key is the tab id, "_", and item 0's id; with index 2 and three items, 3
                    // > 3 fails and the tab id alone is used.
                    String id = tabType.getmTabTypeItems().size() > index + 1 ? tabType.id + "_" + tabType.getmTabTypeItems().get(index).id : tabType.id;
                    trackBrandClick(id, "1", module.getContent().getItems().get(2 * 2 - 2 * 2).getId(), position + "");
                    //当模块类型为h5时
                    if (module.getContent().getItems().get(2 * 2 - 2 * 2).getType().equals("1")) {
                        // Type "1" opens a web page; the fixed suffix is appended as is, so a link
                        // ending in "?a=1" becomes "?a=1&p_refer=brand".
                        CommonWebViewActivity5_W2.invoke(context, module.getContent().getItems().get(2 * 2 - 2 * 2).getTitle(), module.getContent().getItems().get(2 * 2 - 2 * 2).getLink() + "&p_refer=brand");
                    } else {
                        // Every type other than "1" is treated as a deep link into the brand
                        // detail screen.
                        openBrandDetail(module.getContent().getItems().get(2 * 2 - 2 * 2).getLink());
                    }
                }
            });
        }
        itemLayout.addView(simpleView);
        // Rows stack in the order the add methods are called, so the caller's iteration order
        // decides the on-screen order.
        customLayout.addView(local);
        LogUtil.d("bcv", "单列运营模块添加完毕");
        return true;
    }

    //添加双列布局
    public boolean addTwoColumnModule(final BrandModule.Group module, final BrandGroupBaseViewPagerFragment.TabType tabType, final int index, final int position) {
        // Accepts exactly two items; any other count returns false with nothing added.
        if (2 != (module.getContent().getItems()).size()) {
            return false;
        }

        LinearLayout local = (LinearLayout) View.inflate(context, R.layout.brand_custom_two_item, null);
        LinearLayout itemLayout = (LinearLayout) local.findViewById(R.id.ll_custom_two);
        RelativeLayout leftlayout = (RelativeLayout) itemLayout.findViewById(R.id.ll_custom_tow_left);
        RelativeLayout midLayout = (RelativeLayout) itemLayout.findViewById(R.id.ll_custom_tow_right);
        ImageView leftImg = (ImageView) leftlayout.findViewById(R.id.img_custom_two_left);
        RelativeLayout.LayoutParams leftparams = (RelativeLayout.LayoutParams) leftImg.getLayoutParams();
        leftparams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Height scales the module's height on a 750-unit-wide design to the screen width: with
        // screenWidth 1080 and height "190", 1080 * 190 / 750 = 205200 / 750, truncated to 273
        // pixels. A non-numeric height makes parseInt throw before anything is added to
        // customLayout.
        leftparams.height = DisplayUtil.screenWidth * Integer.parseInt(module.getContent().getHeight()) / 750;
        leftImg.setScaleType(ImageView.ScaleType.FIT_XY);
        leftImg.setLayoutParams(leftparams);
        ImageHelper.getInstance().loadImage(module.getContent().getItems().get(0).getImageUrl(), leftImg);
        // As with the single column, an empty link leaves this half unclickable.
        if (!module.getContent().getItems().get(0).getLink().equals("")) {
            leftlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same tracking-key rule as the one-column module; the key is computed at tap
                    // time from the captured tab and index.
                    String id = tabType.getmTabTypeItems().size() > index + 1 ? tabType.id + "_" + tabType.getmTabTypeItems().get(index).id : tabType.id;
                    trackBrandClick(id, "1", module.getContent().getItems().get(0).getId(), position + "");
                    //当模块类型为h5时
                    if (module.getContent().getItems().get(0).getType().equals("1")) {
                        CommonWebViewActivity5_W2.invoke(context, module.getContent().getItems().get(0).getTitle(), module.getContent().getItems().get(0).getLink() + "&p_refer=brand");
                    } else {
                        openBrandDetail(module.getContent().getItems().get(0).getLink());
                    }
                }
            });
        }


        // The right half is built the same way from item 1, using the same computed height so both
        // halves line up.
        ImageView midImg = (ImageView) midLayout.findViewById(R.id.img_custom_two_right);
        RelativeLayout.LayoutParams oneParams = (RelativeLayout.LayoutParams) midImg.getLayoutParams();
        leftparams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        oneParams.height = DisplayUtil.screenWidth * Integer.parseInt(module.getContent().getHeight()) / 750;
        midImg.setLayoutParams(oneParams);
        midImg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageHelper.getInstance().loadImage(module.getContent().getItems().get(1).getImageUrl(), midImg);
        if (!module.getContent().getItems().get(1).getLink().equals("")) {
            midLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("bcv-brand", "点击了第 " + position + " 个双列布局的右侧布局");

                    String id = tabType.getmTabTypeItems().size() > index + 1 ? tabType.id + "_" + tabType.getmTabTypeItems().get(index).id : tabType.id;
                    trackBrandClick(id, "1", module.getContent().getItems().get(1).getId(), position + "");
                    //当模块类型为h5时
                    if (module.getContent().getItems().get(1).getType().equals("1")) {
                        CommonWebViewActivity5_W2.invoke(context, module.getContent().getItems().get(1).getTitle(), module.getContent().getItems().get(1).getLink() + "&p_refer=brand");
                    } else {
                        openBrandDetail(module.getContent().getItems().get(1).getLink());
                    }
                }
            });
        }
        // Added only after both halves are configured, so a parse failure on the height leaves
        // customLayout unchanged.
        customLayout.addView(local);
        LogUtil.d("bcv", "两列运营模块添加完毕");
        return true;
    }

    //添加3列运营模块
    public boolean addThreeColumnModule(final BrandModule.Group module, final BrandGroupBaseViewPagerFragment.TabType tabType, final int index, final int position) {
        // Accepts exactly three items; the left, middle and right slots map to items 0, 1 and 2.
        if (3 != (module.getContent().getItems()).size()) {
            return false;
        }
        LinearLayout local = (LinearLayout) View.inflate(context, R.layout.brand_custom_three_item, null);
        LinearLayout itemLayout = (LinearLayout) local.findViewById(R.id.ll_custom_three);
        //模块左侧布局
        RelativeLayout leftlayout = (RelativeLayout) itemLayout.findViewById(R.id.ll_custom_three_left);
        RelativeLayout midLayout = (RelativeLayout) itemLayout.findViewById(R.id.ll_custom_three_mid);
        RelativeLayout rightLayout = (RelativeLayout) itemLayout.findViewById(R.id.ll_custom_three_right);
        ImageView leftImg = (ImageView) leftlayout.findViewById(R.id.img_custom_three_left);
        RelativeLayout.LayoutParams leftparams = (RelativeLayout.LayoutParams) leftImg.getLayoutParams();
        leftparams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Same width-scaled height as the other modules, from the module's shared height value.
        leftparams.height = DisplayUtil.screenWidth * Integer.parseInt(module.getContent().getHeight()) / 750;
        leftImg.setLayoutParams(leftparams);
        leftImg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageHelper.getInstance().loadImage(module.getContent().getItems().get(0).getImageUrl(), leftImg);
        // Each of the three slots gets a listener only when its own item has a non-empty link, so
        // a row can mix tappable and inert slots.
        if (!module.getContent().getItems().get(0).getLink().equals("")) {
            leftlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("bcv-brand", "点击了第 " + position + " 个三列布局的左侧布局");

                    String id = tabType.getmTabTypeItems().size() > index + 1 ? tabType.id + "_" + tabType.getmTabTypeItems().get(index).id : tabType.id;
                    trackBrandClick(id, "1", module.getContent().getItems().get(0).getId(), position + "");
                    //当模块类型为h5时
                    if (module.getContent().getItems().get(0).getType().equals("1")) {
                        CommonWebViewActivity5_W2.invoke(context, module.getContent().getItems().get(0).getTitle(), module.getContent().getItems().get(0).getLink() + "&p_refer=brand");
                    } else {
                        openBrandDetail(module.getContent().getItems().get(0).getLink());
                    }
                }
            });
        }


        ImageView midImg = (ImageView) midLayout.findViewById(R.id.img_custom_three_mid);
        RelativeLayout.LayoutParams midParams = (RelativeLayout.LayoutParams) leftImg.getLayoutParams();
        midParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        midParams.height = DisplayUtil.screenWidth * Integer.parseInt(module.getContent().getHeight()) / 750;
        midImg.setLayoutParams(midParams);
        midImg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageHelper.getInstance().loadImage(module.getContent().getItems().get(1).getImageUrl(), midImg);
        if (!module.getContent().getItems().get(1).getLink().equals("")) {
            midLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("bcv-brand", "点击了第 " + module.getContent().getItems().get(1).getId() + " 个 三列布局的中间布局");

                    String id = tabType.getmTabTypeItems().size() > index + 1 ? tabType.id + "_" + tabType.getmTabTypeItems().get(index).id : tabType.id;
                    trackBrandClick(id, "1", module.getContent().getItems().get(1).getId(), position + "");
                    //当模块类型为h5时
                    if (module.getContent().getItems().get(1).getType().equals("1")) {
                        CommonWebViewActivity5_W2.invoke(context, module.getContent().getItems().get(1).getTitle(), module.getContent().getItems().get(1).getLink() + "&p_refer=brand");
                    } else {
                        openBrandDetail(module.getContent().getItems().get(1).getLink());
                    }
                }
            });
        }

        // The right slot reads item 2, the last of the three guaranteed by the size check.
        ImageView rightImg = (ImageView) rightLayout.findViewById(R.id.img_custom_three_right);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) leftImg.getLayoutParams();
        rightParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        rightParams.height = DisplayUtil.screenWidth * Integer.parseInt(module.getContent().getHeight()) / 750;
        rightImg.setScaleType(ImageView.ScaleType.FIT_XY);
        rightImg.setLayoutParams(rightParams);
        ImageHelper.getInstance().loadImage(module.getContent().getItems().get(2).getImageUrl(), rightImg);
        if (!module.getContent().getItems().get(2).getLink().equals("")) {
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("bcv-brand", "点击了第 " + position + " 个三列布局的右侧布局");

                    String id = tabType.getmTabTypeItems().size() > index + 1 ? tabType.id + "_" + tabType.getmTabTypeItems().get(index).id : tabType.id;
                    trackBrandClick(id, "1", module.getContent().getItems().get(2).getId(), position + "");
                    //当模块类型为h5时
                    if (module.getContent().getItems().get(2).getType().equals("1")) {
                        CommonWebViewActivity5_W2.invoke(context, module.getContent().getItems().get(2).getTitle(), module.getContent().getItems().get(2).getLink() + "&p_refer=brand");
                    } else {
                        openBrandDetail(module.getContent().getItems().get(2).getLink());
                    }
                }
            });
        }
        // Appended after all three slots are set up; returns true to tell the caller this layout
        // was used.
        customLayout.addView(local);
        LogUtil.d("bcv", "三列运营模块添加完毕");
        return true;
    }

    //显示优惠券区域
    public void updateDiscountPaperArea(DiscountPaper discountPapers) {

        // Only toggles which area is visible: position "0" shows the up area, and any other value,
        // null included, shows the down area. The coupon views themselves are added by
        // addDiscountPaper.
        if ("0".equals(discountPapers.getPosition())) {
            discountPaperUpArea.setVisibility(VISIBLE);
            discountPaperDownArea.setVisibility(GONE);
        } else {
            discountPaperDownArea.setVisibility(VISIBLE);
            discountPaperUpArea.setVisibility(GONE);
        }
    }

    //隐藏优惠券区域
    public void hideDiscountPapers() {

        discountPaperDownArea.setVisibility(GONE);
        discountPaperUpArea.setVisibility(GONE);

    }

    //清空优惠券区域数据
    public void clearDiscountPapers() {
        // Empties both areas because addDiscountPaper only appends; without this a refresh would
        // duplicate the coupon strips.
        discountPaperDownArea.removeAllViews();
        discountPaperUpArea.removeAllViews();
    }

    //添加优惠券方法
    public boolean addDiscountPaper(final DiscountPaper discountPaper, int style) {
        // The inflated layout holds all three style rows; the branch below shows the chosen row
        // and sets the other two to GONE.
        LinearLayout view = (LinearLayout) View.inflate(context, R.layout.brand_custom_discount_paper, null);
        if (style == 1) {
            LinearLayout one_layout = (LinearLayout) view.findViewById(R.id.discount_paper_one);
            RelativeLayout centerLayout = (RelativeLayout) one_layout.findViewById(R.id.rl_custom_discountPaper_one);
            ImageView centerImage = (ImageView) centerLayout.findViewById(R.id.img_dispaper_one);
            // The item list must hold at least as many entries as the style number; with fewer,
            // get throws IndexOutOfBoundsException before the strip is attached.
            loadDiscountPaperImage(discountPaper.getItems().get(0), discountPaper.getHeight(), centerImage);
            // Style 1 captures item 0 at build time; styles 2 and 3 look their items up in
            // discountPaper on each tap instead.
            final DiscountPaper.Item item = discountPaper.getItems().get(0);
            centerLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDiscountPaperClick(item);
                }
            });
            one_layout.setVisibility(VISIBLE);
            view.findViewById(R.id.discount_paper_two).setVisibility(GONE);
            view.findViewById(R.id.discount_paper_three).setVisibility(GONE);

        } else if (style == 2) {

            LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.discount_paper_two);
            RelativeLayout leftLayout = (RelativeLayout) itemLayout.findViewById(R.id.rl_custom_discountPaper_two_left);
            final RelativeLayout rightLayout = (RelativeLayout) itemLayout.findViewById(R.id.rl_custom_discountPaper_two_right);

            leftLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so the item reflects the list's content when the user
                    // taps, not when the strip was built.
                    DiscountPaper.Item leftItem = discountPaper.getItems().get(0);
                    onDiscountPaperClick(leftItem);
                }
            });

            rightLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    DiscountPaper.Item rightItem = discountPaper.getItems().get(1);
                    onDiscountPaperClick(rightItem);
                }
            });
            ImageView leftImg = (ImageView) leftLayout.findViewById(R.id.img_dispaper_two_left);
            ImageView rightImg = (ImageView) rightLayout.findViewById(R.id.img_dispaper_two_right);

            loadDiscountPaperImage(discountPaper.getItems().get(0), discountPaper.getHeight(), leftImg);
            // Both images use the strip's shared height so the two coupons line up.
            loadDiscountPaperImage(discountPaper.getItems().get(1), discountPaper.getHeight(), rightImg);

            itemLayout.setVisibility(VISIBLE);
            view.findViewById(R.id.discount_paper_one).setVisibility(GONE);
            view.findViewById(R.id.discount_paper_three).setVisibility(GONE);
        } else if (style == 3) {

            LinearLayout itemlayout = (LinearLayout) view.findViewById(R.id.discount_paper_three);
            RelativeLayout leftLayout = (RelativeLayout) itemlayout.findViewById(R.id.rl_custom_discountPaper_three_left);
            RelativeLayout midLayout = (RelativeLayout) itemlayout.findViewById(R.id.rl_custom_discountPaper_three_mid);
            RelativeLayout rightLayout = (RelativeLayout) itemlayout.findViewById(R.id.rl_custom_discountPaper_three_right);

            leftLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiscountPaper.Item leftItem = discountPaper.getItems().get(0);
                    onDiscountPaperClick(leftItem);
                }
            });

            midLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiscountPaper.Item leftItem = discountPaper.getItems().get(1);
                    onDiscountPaperClick(leftItem);
                }
            });

            rightLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiscountPaper.Item leftItem = discountPaper.getItems().get(2);
                    onDiscountPaperClick(leftItem);
                }
            });

            ImageView leftImg = (ImageView) leftLayout.findViewById(R.id.img_dispaper_three_left);
            ImageView midImg = (ImageView) midLayout.findViewById(R.id.img_dispaper_three_mid);
            ImageView rightImg = (ImageView) rightLayout.findViewById(R.id.img_dispaper_three_right);

            loadDiscountPaperImage(discountPaper.getItems().get(0), discountPaper.getHeight(), leftImg);
            loadDiscountPaperImage(discountPaper.getItems().get(1), discountPaper.getHeight(), midImg);
            // All three slots use the same strip height, scaled to the screen width inside
            // loadDiscountPaperImage.
            loadDiscountPaperImage(discountPaper.getItems().get(2), discountPaper.getHeight(), rightImg);

            itemlayout.setVisibility(VISIBLE);
            view.findViewById(R.id.discount_paper_one).setVisibility(GONE);
            view.findViewById(R.id.discount_paper_two).setVisibility(GONE);
        } else {
            // An unknown style returns false without attaching the inflated view anywhere.
            return false;
        }

        // Attaches the strip to the up or down area using the same "0" rule as
        // updateDiscountPaperArea, so the strip lands in the area that method makes visible.
        setView(discountPaper, view);

        return true;
    }

    // 按优惠券状态加载对应图片
    public void loadDiscountPaperImage(DiscountPaper.Item item, int height, ImageView img) {
        RelativeLayout.LayoutParams simpleImgParams = (RelativeLayout.LayoutParams) img
                .getLayoutParams();
        simpleImgParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Scales a 750-unit design height to the screen: with screenWidth 1080 and height 100,
        // 108000 / 750 gives 144 pixels; integer division drops any remainder.
        simpleImgParams.height = DisplayUtil.screenWidth * height / 750;
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setLayoutParams(simpleImgParams);
        // load one image
        if (item.getSoldOut() == 1) {
            ImageHelper.getInstance().loadImage(item.getSoldOutImage(), img);
        } else if (item.getStatus() == 0) {
            ImageHelper.getInstance().loadImage(item.getNormalImage(), img);
        } else {
            ImageHelper.getInstance().loadImage(item.getUnavailableImage(), img);
        }
    }

    /**
     * Places an already built coupon strip: position "0" goes to the up area, every other value,
     * null included, to the down area.
     */
    public void setView(DiscountPaper discountPaper, View view) {

        if ("0".equals(discountPaper.getPosition())) {
            discountPaperUpArea.addView(view);
        } else {
            discountPaperDownArea.addView(view);
        }
    }

    // 点击优惠券：未登录先登录，未绑定手机先绑定，否则领取
    public void onDiscountPaperClick(final DiscountPaper.Item item) {
        // The checks run in a fixed order: login first, then a bound phone number, then sold out,
        // then already claimed, and only an item passing all four is claimed.
        if (UserSession.isLogin()) {
            if (StringUtil.isEmpty(UserSession.getUser().getPhoneNumber())) {
                showBindPhoneDialog(item);
            } else {
                if (item.getSoldOut() == 1) {
                    ToastUtil.showTip(context, "已经抢光啦！下次要早点来哟~");
                } else if (item.getStatus() == 2) {
                    ToastUtil.showTip(context, "亲已经领过了哟，把机会留给其他人吧！");
                } else {
                    claimDiscountPaper(item);
                }
            }
        } else {
            // The refresh callback must have been set before a logged-out user taps a coupon; it
            // runs before the login screen starts, letting the host prepare to reload after login.
            disCountPaperRefreshCallback.onCallback();
            // Starts the login screen for a result with request code 1, so the outcome arrives in
            // the hosting activity's onActivityResult, not in this view.
            LoginNavigator.startForResult((Activity) getContext(), "com.tao800.tuan800.account", "account_login", 1);
        }
    }

    // 请求领取优惠券
    public void claimDiscountPaper(final DiscountPaper.Item item) {
        if (!requestPending) {
            // The analytics event fires once per request actually sent, whatever the server later
            // answers; taps ignored because of requestPending are not counted.
            Analytics.onEvent(context, "getcoupon", "s:brand", "d:" + item.getTrackId());
            RequestHeaders requestParams = new RequestHeaders();
            // The request header string stored in app settings is attached to the claim request.
            requestParams.add(AppSettings.getInstance().getString(
                    SettingKeys.REQUEST_HEADER));
            // The item's fkey is appended to the query as is, without URL encoding.
            String url = "https://th5.m.shop.example/h5/api/coupons/addcoupontouser?fkey=" + item.getFkey();
            // Set before the request goes out so that a second tap arriving before the response is
            // ignored.
            requestPending = true;
            HttpRequester.getInstance().get(url, new HttpRequester.ResponseListener() {
                @Override
                public void onResponse(int responseCode, String result) {
                    // Cleared first on every response, whether it succeeds or fails, so the user
                    // can retry after an error.
                    requestPending = false;
                    if (responseCode == 200 && !StringUtil.isEmpty(result)) {
                        try {
                            JsonObjectWrapper rootResult = new JsonObjectWrapper(result)
                                    .getJsonObject("Result_");
                            // The body is expected to hold a "Result_" object whose "Code" is 0 on
                            // success; any other code carries reasons in "FailDescList".
                            int code = rootResult.getInt("Code");
                            String excuteResult = null;
                            if (code == 0) {
                                excuteResult = "已领取成功，快去使用吧";
                                ToastUtil.show(context, excuteResult);
                            } else {
                                // Only the first failure description is shown, even when the list
                                // holds several.
                                excuteResult = rootResult.getJsonArray("FailDescList").getJsonObject(0).getString("Desc");
                                ToastUtil.show(context, excuteResult);
                            }
                            // 拿到操作结果后，刷新界面
                            getDisCountPaperCallback.onCallback();
                        } catch (Exception e) {
                            // A body that does not match the expected shape is only printed: the
                            // user sees no toast and the claim callback is not called.
                            e.printStackTrace();
                        }
                    } else {
                        // A non-200 code or an empty body shows the network timeout message, and
                        // the claim callback is not called.
                        ToastUtil.show(BrandCustomOperateView.this.getContext(),
                                R.string.label_net_timeout);
                    }
                }
            }, new Object[]{requestParams});
        }
    }

    // 绑定手机
    public void showBindPhoneDialog(final DiscountPaper.Item item) {
        ConfirmDialog dialog = new ConfirmDialog(getContext(), new ConfirmDialog.Listener() {
            @Override
            public void onClick(int button) {
                // Only button code 1 acts; every other code just closes the dialog with no
                // callback and no navigation.
                switch (button) {
                    case 1:
                        // The bind callback receives the tapped item before the binding screen
                        // starts, so the host can remember which coupon to retry; it must be set
                        // beforehand.
                        bindPhoneCallback.onItemCallback(item);
                        // Unlike the login path, this starts the binding screen without asking for
                        // a result.
                        LoginNavigator.start((Activity) context, "com.tao800.tuan800.account",
                                "com.tao800.tuan800", "account_bind");
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.setNegativeText("放弃");
        dialog.setPositiveText("立即绑定");
        dialog.setTitleAndMessage("温馨提示", "亲，领取优惠券需绑定手机号,快去绑定吧！");
        dialog.setNegativeTextColor(R.color.v_text_color_54);
        dialog.setTitleColor(R.color.dialog_title_black_color);
        dialog.show();
    }

    /**
     * Setter for the callback run before a logged-out user is sent to login; none of these setters
     * are null-checked at use, so all three must be called before coupons are shown.
     */
    public void setmDisCountPaperRefreshCallback(ListItemCallback disCountPaperRefreshCallback) {
        this.disCountPaperRefreshCallback = disCountPaperRefreshCallback;
    }

    /**
     * Setter for the callback that receives the tapped item before the phone-binding screen opens.
     */
    public void setmBindPhoneCallback(ListItemCallback bindPhoneCallback) {
        this.bindPhoneCallback = bindPhoneCallback;
    }

    /**
     * Setter for the callback run after a claim response parses, on success and on a
     * server-reported failure alike.
     */
    public void setmGetDisCountPaperCallbcak(ListItemCallback getDisCountPaperCallback) {
        this.getDisCountPaperCallback = getDisCountPaperCallback;
    }

}
