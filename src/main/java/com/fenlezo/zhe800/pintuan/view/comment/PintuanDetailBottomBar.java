/*
 * Implements the fixed bottom bar of a group-buy product page, handling buying alone or as a
 * group, favoriting, the sale reminder, similar products and customer service. Each constructor
 * inflates the layout, wires every button to one onClick dispatcher and registers the bar with
 * EventBus, so its owner must call unregisterEventBus when done. setupData must run before any tap
 * or event, because the handlers read activity, detailData and deal from it. bindProduct then
 * fills prices and picks which controls are visible for the sale state. purchaseType records the
 * last purchase tap, so resumePendingPurchase can repeat it after the user logs in.
 */
package com.fenlezo.zhe800.pintuan.view.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.selltip.SellTipData;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.im.IMSwitchUtil;
import com.fenlezo.zhe800.framework.im.ImSwitchDialog;
import com.fenlezo.zhe800.pintuan.model.DetailOrder;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.ProductStaticInfo;
import com.fenlezo.zhe800.pintuan.model.SemblableDeal;
import com.fenlezo.zhe800.pintuan.model.SkuObj;

import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigBean;
import unnamed.DealManager;
import unnamed.DrawableResources;
import unnamed.ExposeManager;
import unnamed.CommonUtils;
import unnamed.FavorManager;
import unnamed.LayoutRes;
import unnamed.LoginEvent;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.pintuan.activity.PintuanSemblableProductActivity;
import com.fenlezo.zhe800.pintuan.activity.PintuanSkuActivity;
import unnamed.PageRouter;
import unnamed.PinUtil;
import unnamed.PintuanProductPresenter;
import unnamed.QueryCallback;
import unnamed.RemindEvent;
import unnamed.ResultCallback5;
import unnamed.SellTipHelper;
import unnamed.StatisticSender;
import unnamed.StringResourceIds;
import kotlin.Unit;
import unnamed.ViewIdResources;

/**
 * Acts as its own click listener, so every clickable child is told apart by view id in onClick
 * rather than by separate listeners.
 */
public class PintuanDetailBottomBar extends LinearLayout implements View.OnClickListener {

    /**
     * Host screen set by setupData and used for dialogs, routing, login and finishing; it stays
     * null until then.
     */
    public Activity activity;

    /**
     * Direct-purchase button; its tap leads to buyDirectly or the SKU picker in non-group mode.
     */
    public LinearLayout curLayout;
    /**
     * Group-purchase button; its tap leads to buyGroup or the SKU picker in group mode.
     */
    public LinearLayout pinLayout;
    /**
     * Container that bindProduct shows or hides as a whole, swapping it with goHomeButton for sale
     * state 3.
     */
    public LinearLayout buyLayout;

    public Button goHomeButton;

    public TextView peopleText;
    public TextView curPriceText;
    public TextView pinTitlePriceText;
    /**
     * A TextView whose top compound drawable is the favorite icon; only setFavoriteImage changes
     * that drawable.
     */
    public TextView favoriteIcon;
    public TextView semblableProductText;
    /**
     * Its displayed text also serves as the reminder state: setOrCancelRemind compares it with the
     * two remind strings to decide whether to set or cancel.
     */
    public TextView setTipText;

    /**
     * sellLayout and notSellLayout are shown one at a time by bindProduct for sale states 2 and 1.
     */
    public LinearLayout sellLayout;
    public LinearLayout notSellLayout;

    /**
     * Source of the SKU model, static and real-time product info, jump parameters and tracking
     * beans for every action here.
     */
    public PintuanProductPresenter detailData;

    public Deal deal;

    /**
     * Mirrors the icon shown; only applyFavorite writes it, and onClick reads it to choose between
     * adding and removing.
     */
    public boolean isFavorite;

    /**
     * Pending purchase kind: 0 none, 1 group (set by buyGroup), 2 direct (set by buyDirectly).
     */
    public int purchaseType = 0;

    /**
     * All three constructors finish with initViews, so every instance inflates its layout and
     * registers with EventBus.
     */
    public PintuanDetailBottomBar(Context context) {
        super(context);
        initViews(context);
    }

    public PintuanDetailBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PintuanDetailBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Inflating with this as the root attaches the layout's views directly under the bar, so
        // the findViewById calls below search its own children.
        LayoutInflater.from(context).inflate(LayoutRes.pintuan_detail_bottom_bar, this);
        buyLayout = (LinearLayout) this.findViewById(ViewIdResources.buy_layout);
        curPriceText = (TextView) this.findViewById(ViewIdResources.cur_price);
        pinTitlePriceText = (TextView) this.findViewById(ViewIdResources.pin_title_price);
        curLayout = this.findViewById(ViewIdResources.cur_layout);
        pinLayout = this.findViewById(ViewIdResources.pin_layout);
        goHomeButton = this.findViewById(ViewIdResources.btn_go_home);
        peopleText = this.findViewById(ViewIdResources.people_tv);
        favoriteIcon = this.findViewById(ViewIdResources.ib_favorite);
        sellLayout = findViewById(ViewIdResources.sell_ll);
        notSellLayout = findViewById(ViewIdResources.not_sell_ll);
        semblableProductText = findViewById(ViewIdResources.semblable_product_tv);
        setTipText = findViewById(ViewIdResources.set_tip_tv);
        curLayout.setOnClickListener(this);
        semblableProductText.setOnClickListener(this);
        pinLayout.setOnClickListener(this);
        goHomeButton.setOnClickListener(this);
        favoriteIcon.setOnClickListener(this);
        setTipText.setOnClickListener(this);
        // The customer-service button has no field; it is only needed here to attach the shared
        // listener.
        findViewById(ViewIdResources.ib_showkefu).setOnClickListener(this);
        // Registering here means every instance stays subscribed until unregisterEventBus is
        // called, and it will receive LoginEvent and RemindEvent for as long as that lasts.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取设置（取消）提醒按紐的文本
     */
    public String getRemindBtnText(){
        return setTipText.getText().toString();
    }

    /**
     * 取消注册EventBus
     */
    public void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * 客服不可用时显示提示
     */
    public final void showImDialog() {
        // Posting to the UI thread lets this be called from a non-UI callback, as openImChat does,
        // while the dialog is still built on the main thread.
        activity.runOnUiThread(() -> {
            new ImSwitchDialog.Builder(activity)
                    .show();
        });
    }

    /**
     * 客服不可用时显示提示，同时提供客服电话
     *
     * @param title 提示文案
     * @param msg 客服电话
     */
    public final void showImDialogWithContact(String title, String msg) {
        activity.runOnUiThread(() -> {
            new ImSwitchDialog.Builder(activity)
                    .setMessage(title)
                    .setPhone(msg)
                    .show();
        });
    }

    /**
     * 打开客服聊天
     */
    public void openImChat() {
        // Three outcomes. When the switch is open, a logged-in user gets a chat request and anyone
        // else goes to login. When it is closed, a plain dialog appears. When it is closed with
        // contact data, the dialog shows the title and phone. Each lambda returns Unit.INSTANCE
        // because the callback type demands a value. The callbacks run on the app's pool thread:
        // the chat request shows its loading dialog, so it runs on the main thread.
        IMSwitchUtil.checkImSwitchOpen(() -> {
            activity.runOnUiThread(() -> {
                if (Tao800Application.isUserLoggedIn()) {
                    detailData.requestImService();
                } else {
                    SchemeHelper.login(activity);
                }
            });
            return Unit.INSTANCE;
        }, () -> {
            showImDialog();
            return Unit.INSTANCE;
        }, (title, msg) -> {
            showImDialogWithContact(title, msg);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onClick(View view) {
        // Returns to the main screen and finishes this activity, so the detail page is left rather
        // than stacked under the home screen.
        if (view.getId() == ViewIdResources.btn_go_home) {
            MainActivity.invoke(activity, 3);
            activity.finish();
            StatisticSender.sendStatistic("home", 9, 0, "", "", "page_exchange");
        } else if (view.getId() == ViewIdResources.pin_layout) {
            // With no SKU map or at most one entry the order is placed at once, and buyGroup fills
            // in the lone SKU. With two or more, the SKU picker opens, and the boolean argument
            // true marks a group purchase.
            if (detailData.getSkuViewModel().getSkuMap() == null || detailData.getSkuViewModel().getSkuMap().size() <= 1) {
                buyGroup();
            } else {
                PintuanSkuActivity.startPintuanSku(activity,detailData.getSkuViewModel(),detailData.getStaticInfo(),true,detailData.getJumpKeyParam(),detailData.isPinOpen());
            }
        } else if (view.getId() == ViewIdResources.cur_layout) {
            if (detailData.getSkuViewModel().getSkuMap() == null || detailData.getSkuViewModel().getSkuMap().size() <= 1) {
                buyDirectly();
            } else {
                // Same choice as the group branch, but the picker is opened with false for a
                // direct purchase.
                PintuanSkuActivity.startPintuanSku(activity,detailData.getSkuViewModel(),detailData.getStaticInfo(),false,detailData.getJumpKeyParam(),detailData.isPinOpen());
            }
        } else if (view.getId() == ViewIdResources.ib_showkefu) {
            contactCustomerService();
        } else if (view.getId() == ViewIdResources.semblable_product_tv) {
            openSemblableProducts();
            StatisticSender.sendStatistic("similar", 14, 0, "", "", "page_exchange");
        } else if (view.getId() == ViewIdResources.ib_favorite) {
            // Favoriting needs a logged-in user; otherwise login opens, and the favorite tap is
            // not replayed afterwards.
            if (Tao800Application.isUserLoggedIn()) {
                if (isFavorite) {
                    removeFavorite();
                } else {
                    addFavorite();
                    StatisticSender.sendStatistic("collect", 10, 0, "", "", "page_clicks");
                }
            } else {
                SchemeHelper.login(getContext(), 2);
            }
        } else if (view.getId() == ViewIdResources.set_tip_tv) {
            setOrCancelRemind();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LoginEvent loginEvent) {
        // Both the reminder label and the favorite icon depend on the current user, so both are
        // re-read when one of these two login event types arrives.
        if (loginEvent.type == 1 || loginEvent.type == 2) {
            refreshRemindText();
            queryFavoriteState();
        }
    }

    /**
     * 订阅提醒或取消成功后的文案显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetOrCancelTip(RemindEvent remindEvent) {
        // Ignores invalid events and events for other deals, because every open detail page
        // receives the same broadcast.
        if (remindEvent.valid && remindEvent.dealId.equals(deal.id)) {
            // Status 500 switches the label to the cancel text so the next tap cancels, and also
            // marks the favorite icon; status 501 restores the set-reminder text; other statuses
            // change nothing.
            if (remindEvent.status == 500) {
                setTipText.setText(StringResourceIds.pintuan_lb_middle_remind_cancel);
                applyFavorite(true);
            } else if (remindEvent.status == 501) {
                setTipText.setText(StringResourceIds.pintuan_lb_middle_remind);
            }
        }
    }

    private void setFavoriteImage(int resId) {
        // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to its
        // minimum size first; without them the icon would have zero size.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        favoriteIcon.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Keeps the icon and isFavorite in step, so later taps choose add or remove from what the user
     * sees.
     */
    public final void applyFavorite(boolean isFavoriteState) {
        if (isFavoriteState) {
            setFavoriteImage(DrawableResources.pintuan_favorite);
            isFavorite = true;
        } else {
            setFavoriteImage(DrawableResources.pintuan_favorite_not);
            isFavorite = false;
        }
    }

    /**
     * 检查收藏状态
     */
    public void queryFavoriteState() {
        // A logged-out user always sees the not-favorite icon; a logged-in user's state is queried
        // by deal id.
        if (Tao800Application.isUserLoggedIn()) {
            DealManager.getInstance().queryDealFavor(deal.id, new QueryCallback() {
            });
        } else {
            applyFavorite(false);
        }
    }

    public void addFavorite() {
        // The request names the deal by id in title, with type 1 and the value "5" that also marks
        // goods in the reminder calls below.
        ConfigBean configBean = new ConfigBean();
        configBean.title = deal.id;
        configBean.enabled = true;
        configBean.type = 1;
        configBean.url = "5";
        // The icon only flips after the server reports success; a failure leaves the icon and flag
        // unchanged.
        FavorManager.addFavor(configBean, new ResultCallback5() {
            @Override
            public void success(String json) {
                applyFavorite(true);
            }

            @Override
            public void failed() {
            }
        });
    }

    public final void removeFavorite() {
        ConfigBean favorBean = new ConfigBean();
        favorBean.title = deal.id;
        favorBean.enabled = true;
        favorBean.type = 1;
        favorBean.url = "5";
        // Unlike addFavorite, the cancel request also carries the product's sales begin time as
        // its subtitle.
        favorBean.subtitle = this.detailData.getStaticInfo().getProduct().getSales_begin_time();
        FavorManager.cancelFavor(favorBean, new ResultCallback5() {
            @Override
            public void success(String json) {
                applyFavorite(false);
            }

            @Override
            public void failed() {
            }
        });
    }

    /**
     * Must run before any click or event reaches the bar; deal is taken once here, so a later
     * change of deal inside the presenter is not seen.
     */
    public void setupData(Activity activity, PintuanProductPresenter detailData) {
        this.activity = activity;
        this.detailData = detailData;
        this.deal = detailData.getDeal();
    }

    public void openSemblableProducts() {
        SemblableDeal semblableDeal = new SemblableDeal();
        ProductStaticInfo.Product staticProduct = this.detailData.getStaticInfo().getProduct();
        // Only the first shop image is passed, and only when the list exists and is not empty;
        // otherwise the similar-products page gets no image.
        if (staticProduct.getShop_images() != null && !staticProduct.getShop_images().isEmpty()) {
            semblableDeal.setImage(staticProduct.getShop_images().get(0));
        }
        // The sale start text comes from the real-time info, while every other field below comes
        // from the static info.
        semblableDeal.setSale_start_cn(this.detailData.getRealTimeInfo().getProduct().getSale_start_cn());
        semblableDeal.setTitle(staticProduct.getTitle());
        semblableDeal.setPrice(staticProduct.getPin_price());
        semblableDeal.setShop_price(staticProduct.getCur_price());
        semblableDeal.setDiffPrice(staticProduct.getDis_price());
        semblableDeal.setZid(staticProduct.getZid());
        semblableDeal.setDeal_id(deal.id);
        semblableDeal.setStatic_key(staticProduct.getStatic_key());

        // The tag flag is left at its default when the product has no hbfriends data.
        if (this.detailData.getStaticInfo().getProduct().getHbfriends() != null) {
            semblableDeal.setHbTagShow(this.detailData.getStaticInfo().getProduct().getHbfriends().is_tag_show());
        }

        // Built with the same fields as in setSellTip, so the similar-products page can set a
        // reminder for this deal.
        SellTipData sellTipData = new SellTipData();
        sellTipData.id = deal.id;
        sellTipData.begin_time = this.detailData.getStaticInfo().getProduct().getSales_begin_time();
        sellTipData.expire_time = this.detailData.getStaticInfo().getProduct().getShow_end_time();
        sellTipData.isDeal = true;
        sellTipData.goodType = "5";
        semblableDeal.setSellTipData(sellTipData);

        PintuanSemblableProductActivity.launch(activity, semblableDeal);

        // For a zid of 123 the position value is "pdetail_123".
        String dealIdStr = "pdetail_" + deal.zid;
        ExposeManager.reportSafely(
                detailData.buildExposeBean("pdetail", dealIdStr, "button ", 0, "similar", "3", "page_exchange", detailData.getItemAttributeId())
        );
    }

    /**
     * A null product returns before anything is touched. Sale state 2 shows the buy row, 1 shows
     * the not-on-sale row and refreshes the reminder label, and 3 hides the buy area in favor of
     * the home button. Any other value leaves visibility as it was.
     */
    public void bindProduct(ProductStaticInfo.Product product, int sellState) {
        if (product == null) {
            return;
        }
        curPriceText.setText(product.getCur_price());
        pinTitlePriceText.setText(product.getPin_price());
        // For 3 people, "3" is formatted into the people-count string; a count of 0 or less hides
        // the text.
        if (product.getPeople() > 0) {
            peopleText.setVisibility(View.VISIBLE);
            peopleText.setText(String.format(getContext().getString(StringResourceIds.pintuan_product_people),
                    String.valueOf(product.getPeople())));
        } else {
            peopleText.setVisibility(View.GONE);
        }

        if (sellState == 2) {
            buyLayout.setVisibility(View.VISIBLE);
            goHomeButton.setVisibility(View.GONE);
            sellLayout.setVisibility(View.VISIBLE);
            notSellLayout.setVisibility(View.GONE);
        } else if (sellState == 1) {
            buyLayout.setVisibility(View.VISIBLE);
            goHomeButton.setVisibility(View.GONE);
            sellLayout.setVisibility(View.GONE);
            notSellLayout.setVisibility(View.VISIBLE);
            refreshRemindText();
        } else if (sellState == 3) {
            buyLayout.setVisibility(View.GONE);
            goHomeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置或取消提醒
     */
    private void setSellTip(final boolean favor) {
        // Without a deal there is no id to key the reminder on, so nothing is sent.
        if (deal == null) {
            return;
        }
        final SellTipData sellTipData = new SellTipData();
        sellTipData.id = deal.id;
        sellTipData.begin_time = detailData.getStaticInfo().getProduct().getSales_begin_time();
        sellTipData.expire_time = detailData.getStaticInfo().getProduct().getShow_end_time();
        sellTipData.isDeal = true;
        sellTipData.goodType = "5";
        // This method never changes setTipText; the label changes only through
        // onEventSetOrCancelTip or refreshRemindText.
        if (favor) {
            SellTipHelper.favorOnActivity(activity, sellTipData, null);
        } else {
            SellTipHelper.cancelSellTip(activity, sellTipData);
        }
    }

    /**
     * 根据是否已设置提醒刷新提醒按钮文案
     */
    public final void refreshRemindText() {
        // Logged-out users always get the set-reminder text. For a logged-in user the label is
        // chosen from a local record keyed by deal id, the goods type "5" and the sales begin
        // time, the same values setSellTip sends.
        if (Tao800Application.isUserLoggedIn()) {
            if (!SellTipHelper.isFavorLocalWithSuffix(deal.id, "5", detailData.getStaticInfo().getProduct().getSales_begin_time())) {
                setTipText.setText(StringResourceIds.pintuan_lb_middle_remind_cancel);
            } else {
                setTipText.setText(StringResourceIds.pintuan_lb_middle_remind);
            }
        } else {
            setTipText.setText(StringResourceIds.pintuan_lb_middle_remind);
        }
    }

    public final ExposeBean buildExposeBean(String page, int itemIndex, String modelType, String clickType, String funType, ItemAttributeId attrId) {
        // The position value is a string resource formatted with the deal's zid, and the first
        // argument is fixed to "pdetail" whatever page is passed.
        return PinUtil.buildTrackParams("pdetail", getContext().getString(StringResourceIds.pintuan_contact_service_pos_value, deal.zid),
                page, itemIndex, modelType, clickType, funType, attrId);
    }

    public final void contactCustomerService() {
        // The tap is reported before openImChat runs, so it is counted even when the chat ends in
        // login or in a dialog.
        ExposeBean exposeBean = buildExposeBean("im", 1, "customservice", "1", "page_exchange", detailData.getItemAttributeId());
        ExposeManager.reportSafely(exposeBean);
        StatisticSender.sendStatistic("customservice", 8, 0, "", "", "page_exchange");
        openImChat();
    }

    public final void buyDirectly() {
        // Set before the login check, so a logged-out tap is remembered and resumePendingPurchase
        // can replay the direct purchase after login.
        purchaseType = 2;
        if (Tao800Application.isUserLoggedIn()) {
            StatisticSender.sendStatistic("directbuy", 11, 0, "", "", "page_exchange");
            DetailOrder detailOrder = new DetailOrder();
            detailOrder.setId(detailData.getStaticInfo().getProduct().getDealid());
            detailOrder.setZid(detailData.getStaticInfo().getProduct().getZid());
            detailOrder.setTuan_flag("0");

            // With exactly one SKU the loop runs once, filling its code, description and a count
            // of 1. A null or empty map sends the order without SKU fields, and a larger map is
            // never filled in.
            if(detailData.getSkuViewModel().getSkuMap() != null && detailData.getSkuViewModel().getSkuMap().size() == 1){
                Iterator<Map.Entry<String, SkuObj>> iterator = detailData.getSkuViewModel().getSkuMap().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, SkuObj> next = iterator.next();
                    SkuObj value = next.getValue();
                    detailOrder.setSku_num(value.getSku());
                    detailOrder.setSku_name(value.getSku_desc());
                    detailOrder.setBuy_count(String.valueOf(1));
                }
            }

            // A direct order carries the current price; buyGroup sends the group price instead and
            // sets the group flag to "1".
            detailOrder.setCur_price(String.valueOf(detailData.getStaticInfo().getProduct().getCur_price()));
            
            // The order is passed as a query string from DetailOrder.toString(), followed by the
            // presenter's jump parameters.
            String url = "http://pina.m.shop.example/detailorder/detailorder.html" + detailOrder.toString() +detailData.getJumpKeyParam();
            PageRouter.openUrl(activity, url);
        } else {
            SchemeHelper.login(activity);
        }
    }

    public void buyGroup() {
        // Marks a pending group purchase so it can be replayed after login, in the same way
        // buyDirectly marks 2.
        purchaseType = 1;
        if (Tao800Application.isUserLoggedIn()) {
            StatisticSender.sendStatistic("groupbuy", 12, 0, "", "", "page_exchange");
            final DetailOrder detailOrder = new DetailOrder();
            detailOrder.setId(detailData.getStaticInfo().getProduct().getDealid());
            detailOrder.setZid(detailData.getStaticInfo().getProduct().getZid());
            detailOrder.setTuan_flag("1");
            detailOrder.setCur_price(String.valueOf(detailData.getStaticInfo().getProduct().getPin_price()));

            if(detailData.getSkuViewModel().getSkuMap() != null && detailData.getSkuViewModel().getSkuMap().size() == 1){
                Iterator<Map.Entry<String, SkuObj>> iterator = detailData.getSkuViewModel().getSkuMap().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, SkuObj> next = iterator.next();
                    SkuObj value = next.getValue();
                    detailOrder.setSku_num(value.getSku());
                    detailOrder.setSku_name(value.getSku_desc());
                    detailOrder.setBuy_count(String.valueOf(1));
                }
            }

            // Opens the same order page as buyDirectly; only the flag, price and tracking call
            // differ.
            PageRouter.openUrl(activity, "http://pina.m.shop.example/detailorder/detailorder.html" + detailOrder.toString() +detailData.getJumpKeyParam());
        } else {
            SchemeHelper.login(activity);
        }
    }

    /**
     * Replays the remembered purchase, then clears it. If the user is still logged out, the replay
     * just opens login again and the reset below drops the pending purchase.
     */
    public void resumePendingPurchase() {
        if (purchaseType == 1) {
            buyGroup();
        } else if (purchaseType == 2) {
            buyDirectly();
        }
        // Resetting after the call undoes the value the buy method just stored, so a second call
        // with no new tap does nothing.
        purchaseType = 0;
    }

    public void setOrCancelRemind() {
        if (Tao800Application.isUserLoggedIn()) {
            // The action depends on which remind string the label shows; if it matches neither,
            // the tap does nothing.
            if (setTipText.getText().toString().equals(getResources().getString(StringResourceIds.pintuan_lb_middle_remind))) {
                setSellTip(true);
                String dealIdStr = "pdetail_" + deal.zid;
                ExposeManager.reportSafely(
                        detailData.buildExposeBean("pdetail", dealIdStr, "button ", 1, "remind", "3", "page_clicks", detailData.getItemAttributeId())
                );
                StatisticSender.sendStatistic("remind", 13, 0, "", "", "page_clicks");
            } else if (setTipText.getText().toString().equals(getResources().getString(StringResourceIds.pintuan_lb_middle_remind_cancel))) {
                setSellTip(false);
                String dealIdStr = "pdetail_" + deal.zid;
                ExposeManager.reportSafely(
                        detailData.buildExposeBean("pdetail", dealIdStr, "button ", 2, "offremind", "3", "page_clicks", detailData.getItemAttributeId())
                );
            }
        } else {
            // Logged-out users are sent to login; the reminder tap is not replayed afterwards.
            SchemeHelper.login(getContext(), 1);
        }
    }
}
