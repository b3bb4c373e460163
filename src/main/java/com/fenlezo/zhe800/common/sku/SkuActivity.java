/*
 * Shows a bottom-sheet picker where the user chooses a product's variant properties and a
 * quantity, then adds to the cart, opens an order page, posts the selection on EventBus, or sets
 * or cancels a sale reminder. onCreate reads the intent extras and builds a SkuModelV2 in one of
 * two ways: from a passed Product.Sku and Status.Stock, or from a sku request followed by a stock
 * request. Both paths end in setupSkuViews, which adds one SkuPropertyView per property group and
 * refreshes the price, selection text, images, quantity and buttons. The integer source comes from
 * the caller or is rewritten by applyBottomBarStatus. It decides which buttons show, what a click
 * does, which statistics are sent, and whether finishWithResult posts the SkuSelection. Selection
 * state lives in skuModel's groups and is mirrored into selectedProperties, skuStatuses and
 * selectedItem by updateSelection. The SkuDetailHeader is created on window focus once the views
 * exist, and notifySkuChanged keeps it in step.
 */
package com.fenlezo.zhe800.common.sku;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.zhe800.common.selltip.SellTipData;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import unnamed.AnimResources;
import unnamed.CaptchaTipPopup;
import unnamed.DrawableIds8;
import unnamed.ExposeManager;
import unnamed.ImageGalleryDialog;
import unnamed.ImageLoadHelper;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.LayoutRes9;
import unnamed.PageStatistics;
import unnamed.PermissionHelper;
import unnamed.SellTipCallback;
import unnamed.SellTipHelper;
import unnamed.SkuDetailHeader;
import unnamed.SkuOrderHelper;
import unnamed.SkuSelection;
import unnamed.SkuStatusEvent;
import unnamed.SkuValueItem;
import unnamed.StringUtil;
import unnamed.ToastUtil2;
import unnamed.ViewIdResources2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public class SkuActivity  extends Activity implements View.OnClickListener, ImageGalleryDialog.ImageGalleryDialogListener {
    /**
     * Drives button layout, click handling, tracking and result posting. startSkuWithBottomBar
     * sets it to 1001, applyBottomBarStatus may overwrite it with 1, 2, 3 or 12, and onCreate
     * finishes at once when it is below 1.
     */
    public int source;
    /**
     * Product id used in the sku and stock request queries, the size-chart scheme, cart calls and
     * the posted SkuSelection; onCreate finishes when it is empty.
     */
    public String zid;
    /**
     * Used in statistics position values, sell-tip data and the order page; applyBottomBarStatus
     * may replace it with the sell-tip deal id.
     */
    public String dealId;
    public String jk;
    /**
     * Initial count from the "count" extra, default 1. Only updateQuantity reads it;
     * changeQuantity works on numView's text, so after the first change numView holds the real
     * amount.
     */
    public int quantity = 1;

    public ImageView closeButton;
    public TextView priceView;
    public TextView selectedView;
    public TextView addCartView;
    public TextView numAddView;
    public TextView numView;
    public TextView numMinusView;
    public TextView buyView;
    public TextView okView;
    public LinearLayout propertiesLayout;
    public ImageView productImage;
    public LinearLayout topLayout;

    /**
     * Set only by initFromSku, so it stays null on the network path; updateButtons treats null as
     * "can join cart" and the order page receives it as is.
     */
    public Product.Sku sku;
    public Status.Stock stock;

    /**
     * Built either by initFromSku or by fetchSku; it holds the groups, the items, total stock and
     * the buy limit that every refresh method reads.
     */
    public SkuModelV2 skuModel;
    /**
     * Item matching a full selection. updateSelection clears it while any group is unselected, and
     * validateSelection may look it up again before an action.
     */
    public SkuModelV2.SkuItem selectedItem;

    /**
     * Read from the intent in setupSkuViews; updateButtons follows it only when addCart, buyNow
     * and sellTip are all non-null.
     */
    public BottomBarStatus bottomBarStatus;
    /**
     * When non-empty, trackBuyClick sends a StatisticModel carrying this key instead of an
     * ExposeBean.
     */
    public String statisticKey;

    //暂存用户上次选择的属性
    public LinkedList<SkuModelV2.SkuProperty> selectedProperties = new LinkedList<SkuModelV2.SkuProperty>();
    /**
     * One SkuStatus per property group, rebuilt by updateSelection and posted with the selection
     * in postSkuData.
     */
    public ArrayList<SkuStatus> skuStatuses = new ArrayList<SkuStatus>();
    /**
     * The same instance is posted on every postSkuData call; setupSkuViews may seed it first from
     * the "select_sku_str" extra.
     */
    public SkuSelection skuSubmitData = new SkuSelection();

    /**
     * Reminder window passed to SellTipHelper; beginTime also keys isFavorLocal, which chooses
     * both the reminder label and whether remindSellTip favors or cancels.
     */
    public String beginTime;
    public String expireTime;

    public String productName;

    /**
     * 是否使用款式图
     */
    public boolean hasSkuImage = true;


    /**
     * Launches the picker with the bottom slide animation. "select_sku" is added only for a
     * non-empty list and "count" only above 1, so onCreate falls back to a quantity of 1. The
     * begin_time, expire_time and product_name extras are not set here.
     */
    public static void startSku(Activity activity, int source, String zid, String dealId, String jk, Product.Sku sku, Status.Stock stock, ArrayList<SkuStatus> selSkuStatuses, int quantity) {
        Intent intent = new Intent(activity, SkuActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("zid", zid);
        intent.putExtra("dealid", dealId);
        intent.putExtra("jk", jk);
        intent.putExtra("sku", sku);
        intent.putExtra("stock", stock);
        if (selSkuStatuses != null && selSkuStatuses.size() > 0)
            intent.putExtra("select_sku", selSkuStatuses);
        if (quantity > 1)
            intent.putExtra("count", quantity);
        activity.startActivity(intent);
        activity.overridePendingTransition(AnimResources.anim_bottom_in, AnimResources.anim_bottom_out);
    }

    /**
     * @param bottomBarStatus 底部按钮显示状态
     */
    public static void startSkuWithBottomBar(Activity activity, BottomBarStatus bottomBarStatus, String zid, String dealId, String jk, Product.Sku sku, Status.Stock stock, ArrayList<SkuStatus> selSkuStatuses, int quantity,String staticKey) {
        // Always sends source 1001. applyBottomBarStatus replaces it when the bar status is
        // complete. Otherwise it stays 1001: updateButtons has no case for it, and
        // finishWithResult always posts the selection for it.
        Intent intent = new Intent(activity, SkuActivity.class);
        intent.putExtra("source", 1001);
        intent.putExtra("bottomBarStatus", bottomBarStatus);
        intent.putExtra("zid", zid);
        intent.putExtra("dealid", dealId);
        intent.putExtra("jk", jk);
        intent.putExtra("sku", sku);
        intent.putExtra("stock", stock);
        intent.putExtra("statisticKey",staticKey);
        if (selSkuStatuses != null && selSkuStatuses.size() > 0)
            intent.putExtra("select_sku", selSkuStatuses);
        if (quantity > 1)
            intent.putExtra("count", quantity);
        activity.startActivity(intent);
        activity.overridePendingTransition(AnimResources.anim_bottom_in, AnimResources.anim_bottom_out);
    }

    /**
     * Only sources 1 to 3 report anything. A click counts as a cart click when source is 1 and
     * isCart is true, or when source is 2. Everything else in this range counts as a buy-now
     * click.
     */
    public final void trackBuyClick(boolean isCart){
            switch (source) {
                case 1:
                case 2:
                case 3:
                    if(!TextUtils.isEmpty(statisticKey)){
                        // With a statistic key, source 2 always reports the shop-cart click (item
                        // index "1"). Source 3 always reports buy-now (item index "2"). Source 1
                        // follows isCart.
                        if ((source == 1 && isCart) || source == 2) {
                            StatisticModel model = new StatisticModel();
                            model.posType = "detai";
                            model.posValue = "detai_" + dealId;
                            model.modelId = "";
                            model.modelIndex = "1";
                            model.modelItemIndex = "1";
                            model.modelName = "skubar_shopcart";
                            model.visitType = "page_clicks";
                            model.staticKey=statisticKey;
                            PageStatistics.sendWithReferInfo(model,3);
                        }else{
                            StatisticModel model = new StatisticModel();
                            model.posType = "detai";
                            model.posValue = "detai_" + dealId;
                            model.modelId = "";
                            model.modelIndex = "1";
                            model.modelItemIndex = "2";
                            model.modelName = "skubar_buynow";
                            model.visitType = "page_exchange";
                            model.staticKey=statisticKey;
                            PageStatistics.sendWithReferInfo(model,3);
                        }
                    }else{
                        // Without a statistic key an ExposeBean is built instead. Source 1 reports
                        // module "skubar" with id "shopcart" or "buynow", source 2 reports
                        // "shopcart", and source 3 reports "buy".
                        ExposeBean bean = new ExposeBean();
                        bean.posType = "detai";
                        // With a null dealId the position value is left unset rather than becoming
                        // "detai_null".
                        if (dealId != null) {
                            bean.posValue = "detai_" + dealId;
                        }
                        if (source == 1 && isCart) {
                            bean.modelname = "skubar";
                            bean.modelItemIndex = "1";
                            bean.modelId = "shopcart";
                            bean.modelIndex = "1";
                            bean.visit_type = "page_clicks";
                        } else {
                            if (source == 1) {
                                bean.modelname = "skubar";
                                bean.modelItemIndex = "2";
                                bean.modelId = "buynow";
                                bean.modelIndex = "1";
                                bean.visit_type = "page_exchange";
                            } else if (source == 2) {
                                bean.modelname = "shopcart";
                                bean.modelItemIndex = "1";
                                bean.modelId = "";
                                bean.modelIndex = "1";
                                bean.visit_type = "page_clicks";
                            } else if (source == 3) {
                                bean.modelname = "buy";
                                bean.modelItemIndex = "1";
                                bean.modelId = "";
                                bean.modelIndex = "1";
                                bean.visit_type = "page_exchange";
                            }
                        }
                        // Sent through ExposeManager.reportSafely; the method returns nothing
                        // either way.
                        ExposeManager.reportSafely(bean);
                    }
                    break;
            }
    }


    /**
     * Must run before any method that touches these views, since the fields are null until then.
     * Every click lands in onClick, and a tap on the top layout outside the sheet closes it.
     */
    public final void bindViews() {
        this.closeButton = (ImageView) findViewById(ViewIdResources2.id_close);
        this.priceView = (TextView) findViewById(ViewIdResources2.id_price);
        this.selectedView = (TextView) findViewById(ViewIdResources2.id_selected);
        this.addCartView = (TextView) findViewById(ViewIdResources2.id_add_cart);
        this.buyView = (TextView) findViewById(ViewIdResources2.id_buy);
        this.okView = (TextView) findViewById(ViewIdResources2.id_ok);
        this.propertiesLayout = (LinearLayout) findViewById(ViewIdResources2.id_properties);
        this.numAddView = (TextView) findViewById(ViewIdResources2.id_num_add);
        this.numView = (TextView) findViewById(ViewIdResources2.id_num);
        this.numMinusView = (TextView) findViewById(ViewIdResources2.id_num_minus);
        this.productImage = (ImageView) findViewById(ViewIdResources2.id_product_image);
        this.topLayout = (LinearLayout) findViewById(ViewIdResources2.id_top_layout);


        this.closeButton.setOnClickListener(this);
        this.addCartView.setOnClickListener(this);
        this.buyView.setOnClickListener(this);
        this.okView.setOnClickListener(this);
        this.numAddView.setOnClickListener(this);
        this.numMinusView.setOnClickListener(this);
        this.topLayout.setOnClickListener(this);
    }

    /**
     * A complete bottomBarStatus takes precedence and also rewrites source; otherwise the layout
     * is chosen by source. Source values with no case here, such as 1001 with an incomplete bar,
     * leave the layout's default visibility untouched.
     */
    public final void updateButtons() {
        if (bottomBarStatus != null && bottomBarStatus.addCart != null && bottomBarStatus.buyNow != null && bottomBarStatus.sellTip != null) {
            applyBottomBarStatus();
            return;
        }
        switch (source) {
            case 1:
            case 6: {
                okView.setVisibility(View.GONE);

                // A null sku (network path) shows the cart button. When the sku cannot join the
                // cart, buyView takes weight 2 to fill the freed space.
                if (sku == null || sku.isCanJoinCart()) {
                    addCartView.setBackgroundColor(Color.parseColor("#fd8b8b"));
                    addCartView.setVisibility(View.VISIBLE);
                } else {
                    addCartView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buyView.getLayoutParams();
                    layoutParams.weight = 2;
                    buyView.setLayoutParams(layoutParams);
                }
                buyView.setBackgroundColor(0xFFE60044);
                buyView.setVisibility(View.VISIBLE);
            }
            break;
            case 2:
            case 7:
            case 9:
            case 10: {
                okView.setVisibility(View.VISIBLE);
                okView.setText("加入购物车");
                okView.setBackgroundColor(0xFFfd8b8b);
                addCartView.setVisibility(View.GONE);
                buyView.setVisibility(View.GONE);
            }
            break;
            case 8: {
                okView.setVisibility(View.VISIBLE);
                okView.setText("确定");
                okView.setBackgroundColor(0xFFE60044);
                addCartView.setVisibility(View.GONE);
                buyView.setVisibility(View.GONE);
            }
            break;
            case 4: {
                okView.setVisibility(View.VISIBLE);
                okView.setText("立即秒杀");
                addCartView.setVisibility(View.GONE);
                buyView.setVisibility(View.GONE);
            }
            break;
            case 3:
            case 5:
            case 11: {
                okView.setVisibility(View.VISIBLE);
                okView.setText("立即购买");
                addCartView.setVisibility(View.GONE);
                buyView.setVisibility(View.GONE);
            }
            break;
            // Sources 3, 4, 5, 11 and 14 all show only okView with a label; submitOrder decides
            // what the click does.
            case 14: {  //支付定金
                okView.setVisibility(View.VISIBLE);
                okView.setText("支付定金");
                addCartView.setVisibility(View.GONE);
                buyView.setVisibility(View.GONE);
            }
            break;
            case 13: {  //提醒我
                addCartView.setVisibility(View.GONE);
                buyView.setVisibility(View.GONE);
                okView.setVisibility(View.VISIBLE);
                okView.setBackgroundColor(Color.parseColor("#58C846"));

                // The label follows SellTipHelper.isFavorLocal for dealId and beginTime, the same
                // check remindSellTip uses to choose between favoring and cancelling.
                if(SellTipHelper.isFavorLocal(dealId,beginTime))
                    okView.setText("提醒我");
                else
                    okView.setText("取消提醒");

            }
            break;
            // Same layout as source 1 but in green, with buyView carrying the reminder label
            // instead of buying; checkPresaleLogin takes over its click.
            case 12:{
                if(sku == null ||sku.isCanJoinCart()){
                    addCartView.setBackgroundColor(Color.parseColor("#48d400"));
                    addCartView.setVisibility(View.VISIBLE);
                }else{
                    addCartView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buyView.getLayoutParams();
                    layoutParams.weight = 2;
                    buyView.setLayoutParams(layoutParams);
                }
                buyView.setBackgroundColor(Color.parseColor("#58C846"));
                buyView.setVisibility(View.VISIBLE);

                if(SellTipHelper.isFavorLocal(dealId,beginTime))
                    buyView.setText("提醒我");
                else
                    buyView.setText("取消提醒");

            }break;

            // Same as source 13: one green okView with the reminder label, handled by
            // handleRemindOrLogin on click.
            case 15: {
                addCartView.setVisibility(View.GONE);
                buyView.setVisibility(View.GONE);
                okView.setVisibility(View.VISIBLE);
                okView.setBackgroundColor(Color.parseColor("#58C846"));
                if(SellTipHelper.isFavorLocal(dealId,beginTime))
                    okView.setText("提醒我");
                else
                    okView.setText("取消提醒");

            }
        }
    }

    /**
     * The effective maximum is the smallest of total stock, the selected item's count and the buy
     * limit. For example, total 50, item count 8 and limit 5 give 5. It only sets the disabled
     * drawables; changeQuantity sets both states.
     */
    public final void updateQuantity() {
        numView.setText(String.valueOf(quantity));
        int maxQuantity = skuModel.getTotalStock();
        if (selectedItem != null && selectedItem.getCount() < maxQuantity) {
            maxQuantity = selectedItem.getCount();
        }
        if (skuModel != null && skuModel.getMaxBuyLimit() < maxQuantity) {
            maxQuantity = skuModel.getMaxBuyLimit();
        }
        if (quantity <= 1) {
            numMinusView.setBackgroundResource(DrawableIds8.sku_number_minus_unable);
        } else if (quantity >= maxQuantity) {
            numAddView.setBackgroundResource(DrawableIds8.sku_number_add_unable);
        }
    }

    /**
     * Builds nothing, not even the views, unless both arguments have the expected types. When they
     * do, it fills skuModel from the item list, applies stock, and then calls setupSkuViews.
     */
    public final void initFromSku(Serializable mSku, Serializable mStock) {
        if (mSku instanceof Product.Sku && mStock instanceof Status.Stock) {
            sku = (Product.Sku) mSku;

            //任一款式缺少图片时不使用款式图
            boolean missingImage = false;
            // Only items with both a property name and a property number are checked. One such
            // item missing either picture turns sku images off for the whole sku, and an empty
            // item list turns them off too.
            if (sku.getItems() != null && sku.getItems().size() > 0) {
                for (Product.Sku.Item item : sku.getItems()) {
                    if (!TextUtils.isEmpty(item.getPropertyName()) && !TextUtils.isEmpty(item.getPropertyNum())) {
                        if (StringUtil.isEmptyString(item.getSkuPicture()) || StringUtil.isEmptyString(item.getSkuPictureBig())) {
                            missingImage = true;
                            break;
                        }
                    }
                }
                if (missingImage) {
                    sku.hasSkuImg = false;
                    hasSkuImage = false;
                }
            } else {
                sku.hasSkuImg = false;
                hasSkuImage = false;
            }

            stock = (Status.Stock) mStock;
            skuModel = new SkuModelV2();
            skuModel.setHasSize(sku.isHasSize());
            skuModel.setMaxBuyLimit(sku.getMaxBuyLimit());
            // Both branches fill the model the same way; hasSkuImage only matters later in
            // refreshImagesAndTips and notifySkuChanged.
            if (hasSkuImage) {
                if (sku.getItems() != null && sku.getItems().size() > 0) {
                    for (Product.Sku.Item item : sku.getItems()) {
                        // Items without a property number carry the product-level images rather
                        // than a variant. If several exist, the last one processed wins.
                        if (StringUtil.isEmptyString(item.getPropertyNum())) {
                            skuModel.setImageUrl(item.getVPicture());
                            skuModel.setBigImageUrl(item.getVPictureBig());
                        } else {
                            SkuModelV2.SkuItem skuItem = new SkuModelV2.SkuItem(item);
                            //fill item properties
                            fillSkuItemProperties(item, skuItem);
                            skuModel.addItem(skuItem);
                        }
                    }
                }
            } else {
                if (sku.getItems() != null && sku.getItems().size() > 0) {
                    for (Product.Sku.Item item : sku.getItems()) {
                        if (StringUtil.isEmptyString(item.getPropertyNum())) {
                            skuModel.setImageUrl(item.getVPicture());
                            skuModel.setBigImageUrl(item.getVPictureBig());
                        } else {
                            SkuModelV2.SkuItem skuItem = new SkuModelV2.SkuItem(item);
                            //fill item properties
                            fillSkuItemProperties(item, skuItem);
                            skuModel.addItem(skuItem);
                        }
                    }
                }
            }
            // Stock is applied after every item has been added, so applyStock sees the complete
            // item list.
            skuModel.setTotalStock(stock.getTotal());
            skuModel.applyStock(stock.getStockItems());

            setupSkuViews();
        }
    }

    /**
     * Runs the sku request and, only on a 200 response with a body, builds skuModel from JSON. A
     * missing maxBuyLimit defaults to 1000. The stock request is chained from here, so skuModel
     * exists before fetchStock's callback writes to it. On any other response nothing further
     * happens.
     */
    public final void fetchSku(final String zid) {
        String url = "http://mshop.m.mall.example/app/detail/product/sku?productId=" + zid;
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int responseCode, String jsonString) {
                if (responseCode == 200 && !TextUtils.isEmpty(jsonString)) {
                    JsonObjectWrapper json = new JsonObjectWrapper(jsonString);
                    skuModel = new SkuModelV2();
                    skuModel.setHasSize(json.optBoolean("hasSize"));
                    skuModel.setMaxBuyLimit(json.optInt("maxBuyLimit", 1000));
                    JsonArrayWrapper array = json.optJSONArray("items");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JsonObjectWrapper jon = array.getObject(i);
                            // Same split as initFromSku: an item without propertyNum supplies the
                            // product images, and every other item becomes a SkuItem with parsed
                            // properties.
                            if (StringUtil.isEmptyString(jon.optString("propertyNum"))) {
                                //无属性时图片信息解析
                                skuModel.setImageUrl(jon.optString("vPicture"));
                                skuModel.setBigImageUrl(jon.optString("vPictureBig"));
                            } else {
                                //有属性时构建sku项
                                SkuModelV2.SkuItem skuItem = new SkuModelV2.SkuItem(jon);
                                //fill item properties
                                fillItemProperties(jon, skuItem);
                                skuModel.addItem(skuItem);
                            }
                        }
                    }
                    // The sku-image check runs on the parsed SkuItems rather than the raw items,
                    // with the same rule: any item with a property number lacking either image, or
                    // no items at all, turns sku images off.
                    if (skuModel.getItems() != null && skuModel.getItems().size() > 0) {
                        for (SkuModelV2.SkuItem item : skuModel.getItems()) {
                            if (!TextUtils.isEmpty(item.getPropertyNum())) {
                                if (StringUtil.isEmptyString(item.getSkuSmallImageUrl())
                                        || StringUtil.isEmptyString(item.getSkuLargeImageUrl())) {
                                    hasSkuImage = false;
                                    break;
                                }
                            }
                        }
                    } else {
                        hasSkuImage = false;
                    }
                    fetchStock(zid);
                }
            }
        });
    }

    /**
     * Fills total stock and per-item stock into the skuModel that fetchSku built, then sets up the
     * views; nothing happens on a non-200 or empty response.
     */
    public final void fetchStock(String zid) {
        String url = "http://mshop.m.mall.example/app/detail/status/stock?productId=" + zid;
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int responseCode, String jsonString) {
                if (responseCode == 200 && !TextUtils.isEmpty(jsonString)) {
                    JsonObjectWrapper json = new JsonObjectWrapper(jsonString);
                    skuModel.setTotalStock(json.optInt("total"));
                    skuModel.applyStockJson(json.optJSONArray("stockItems"));
                    setupSkuViews();
                }
            }
        });
    }

    /**
     * Also runs on the network path, where the view fields are still unbound, so bindViews comes
     * first. A preselection is applied to the model before the property views are built, so each
     * view starts with its selection shown.
     */
    public final void setupSkuViews() {
        bindViews();

        if (getIntent().hasExtra("bottomBarStatus")) {
            bottomBarStatus = (BottomBarStatus) getIntent().getSerializableExtra("bottomBarStatus");
        }
        // A "select_sku" list takes precedence; the string form is used only when no list extra is
        // present.
        if (getIntent().hasExtra("select_sku") && getIntent().getExtras().get("select_sku") != null
                && getIntent().getSerializableExtra("select_sku") != null
                && getIntent().getSerializableExtra("select_sku") instanceof ArrayList) {
            @SuppressWarnings("unchecked")
            ArrayList<SkuStatus> selSkuStatuses = (ArrayList<SkuStatus>) getIntent().getSerializableExtra("select_sku");
            skuModel.applySelection(selSkuStatuses);
        } else if(getIntent().hasExtra("select_sku_str")){
            // The sku number string seeds both the submitted data and the model's selection.
            String skuNumber = getIntent().getStringExtra("select_sku_str");
            skuSubmitData.onSkuChanged(skuNumber);
            skuModel.selectByNumber(skuNumber);
        }

        //添加属性
        for (SkuModelV2.PropertyGroup group : skuModel.getPropertyGroups()) {
            SkuPropertyView property = new SkuPropertyView(this);
            property.setProperties(group, skuModel.isHasSize());
            property.setOnClickCallback(propertyCallback);
            propertiesLayout.addView(property);
            // Preselected properties are collected here because refreshEnable runs before
            // updateSelection rebuilds this list.
            if (group.getSelected() != null) {
                selectedProperties.add(group.getSelected());
            }
        }
        refreshEnable();
        updateSelection();
        // Until every group has a selection, the lowest price across the model is shown.
        setPriceText(selectedItem == null ? skuModel.getLowestPrice() : selectedItem.getCurPrice());
        refreshImagesAndTips();
        updateQuantity();
        updateButtons();
        // Creates the header now if focus arrived before the views existed, since
        // onWindowFocusChanged skipped it then.
        if (hasWindowFocus()) {
            onWindowFocusChanged(true);
        }
    }

    /**
     * Reached from the ok button only after validateSelection and checkStockLimit pass. Sources 3,
     * 5, 11 and 14 open the order page, 2 and 10 add to the cart, 7 adds and tracks, and 9 posts a
     * SkuStatusEvent. Other sources, such as 4 and 8, do nothing here and rely on
     * finishWithResult(true) posting the selection.
     */
    public final void submitOrder() {
        switch (source) {
            case 3:
            case 5:
            case 11:
            case 14: {
                // When Tao800Application.isLogin() returns false, the login scheme opens instead of the
                // order page.
                if (!Tao800Application.isLogin()) {
                    SchemeHelper.login(this);
                } else {
                    // The quantity comes from numView through parseIntSafe, so unreadable text
                    // orders 1.
                    SkuOrderHelper.openOrderPage(this, dealId, sku, selectedItem, skuModel.getTotalStock(), parseIntSafe(numView.getText().toString()), jk);
                }
            }
            break;
            case 2:
            case 10: {
                SkuOrderHelper.addToCart(zid, jk, selectedItem, parseIntSafe(numView.getText().toString()));
            }
            break;
            case 7: {
                SkuOrderHelper.addToCartAndTrack(zid, jk, selectedItem, parseIntSafe(numView.getText().toString()));
            }
            break;
            case 9: {
                SkuStatusEvent event = new SkuStatusEvent();
                selectedItem.getPropertyNum();
                selectedItem.getCurPrice();
                parseIntSafe(numView.getText().toString());
                EventBus.getDefault().post(event);
            }
            break;
        }
    }

    /**
     * Clicking the image opens a gallery of just this one URL at index -1, with no selection
     * listener.
     */
    public final void showSingleImage(final String smallImage) {
        productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> images = new ArrayList<>();
                images.add(smallImage);
                new ImageGalleryDialog(SkuActivity.this, images, -1).show();
            }
        });
    }

    /**
     * The index is clamped at click time: defaultIndex 5 with 3 images opens at 2. A negative
     * index is passed on unchanged.
     */
    public final void showImageGallery(final List<String> images, final List<String> titles, final int defaultIndex) {
        productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = defaultIndex;
                if (images != null && defaultIndex >= images.size()) {
                    index = images.size() - 1;
                }
                final ImageGalleryDialog dialog = new ImageGalleryDialog(SkuActivity.this, images, titles, index);
                // hasFirstSelected is read when the image is clicked, not when the listener is
                // set. The gallery reports swipes to onImageSelected only while the first group
                // has no selection.
                if (!hasFirstSelected) {
                    dialog.setListener(SkuActivity.this);
                }
                dialog.show();
            }
        });

    }

    /**
     * propertyName and propertyNum are parallel lists separated by ":". For example,
     * "Color-Red:Size-M" with "11:22" yields group 1 titled "Color" with number 11 and sub-name
     * "Red", and group 2 titled "Size" with number 22 and sub-name "M". If the lists have
     * different lengths, the item gets no properties.
     */
    public final void fillSkuItemProperties(Product.Sku.Item item, SkuModelV2.SkuItem skuItem) {
        String propertyName = item.getPropertyName();
        String propertyNum = item.getPropertyNum();
        if (!TextUtils.isEmpty(propertyName) && !TextUtils.isEmpty(propertyNum)) {
            String[] propertyNames = propertyName.split(":");
            String[] propertyNums = propertyNum.split(":");
            if (propertyNames.length > 0 && propertyNums.length > 0) {
                if (propertyNames.length != propertyNums.length) {
                    return;
                }

                // The group id is the segment's position plus one, so the segment order decides
                // which group a property joins.
                for (int i = 0; i < propertyNames.length; i++) {
                    String key = propertyNames[i];
                    String value = propertyNums[i];

                    SkuModelV2.SkuProperty property = createSkuProperty(i + 1, key, value);
                    // Size tips are attached only to properties whose key contains 尺码, and only
                    // when createSkuProperty returned a property.
                    if (property != null && key.contains("尺码")) {
                        property.setSizeTips(buildSizeTips(item.getSize()));
                    }
                    skuItem.addProperty(property);
                }
            }
        }
    }

    /**
     * JSON counterpart of fillSkuItemProperties with the same splitting and length rule; the size
     * tips come from the item's "size" object.
     */
    public final void fillItemProperties(JsonObjectWrapper jon, SkuModelV2.SkuItem skuItem) {
        String propertyName = jon.optString("propertyName");
        String propertyNum = jon.optString("propertyNum");

        if (!TextUtils.isEmpty(propertyName) && !TextUtils.isEmpty(propertyNum)) {
            String[] propertyNames = propertyName.split(":");
            String[] propertyNums = propertyNum.split(":");
            if (propertyNames.length > 0 && propertyNums.length > 0) {
                if (propertyNames.length != propertyNums.length) {
                    return;
                }

                for (int i = 0; i < propertyNames.length; i++) {
                    String key = propertyNames[i];
                    String value = propertyNums[i];
                    SkuModelV2.SkuProperty property = createSkuProperty(i + 1, key, value);
                    if (property != null && key.contains("尺码")) {
                        property.setSizeTips(parseSizeTips(jon.optJSONObject("size")));
                    }

                    skuItem.addProperty(property);
                }
            }
        }
    }

    /**
     * Maps each size row's head to its value in the server's order. A repeated head keeps its
     * first position but takes the later value. Returns null when there are no values.
     */
    public final Map<String, String> buildSizeTips(Product.Sku.Item.Size size) {
        if (size != null && size.getValues() != null && size.getValues().size() > 0) {

            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            for (Product.Sku.Item.Size.Value value : size.getValues()) {
                map.put(value.getHead(), value.getValue());
            }
            return map;
        }
        return null;
    }

    /**
     * JSON counterpart of buildSizeTips with the same ordering and duplicate handling; returns
     * null when "size" or its "values" array is missing or empty.
     */
    public final Map<String, String> parseSizeTips(JsonObjectWrapper size) {
        if (size != null) {
            if (size.optJSONArray("values") != null) {
                JsonArrayWrapper array = size.optJSONArray("values");
                if (array.length() > 0) {
                    Map<String, String> map = new LinkedHashMap<String, String>();
                    for (int i = 0; i < array.length(); i++) {
                        JsonObjectWrapper value = array.getObject(i);
                        String head = value.optString("head");
                        String val = value.optString("value");
                        map.put(head, val);
                    }
                    return map;
                }
            }
        }
        return null;
    }

    /**
     * Splits the key at the first "-" into a group title and a sub-name. For example, "Size-M"
     * with group id 2 gives group ("2", "Size") and property ("Size", value, "M"). A key without
     * "-" returns null and creates no group.
     */
    public final SkuModelV2.SkuProperty createSkuProperty(int groupId, String key, String value) {
        int index = key.indexOf("-");
        if (index > -1) {
            String title = key.substring(0, index);
            String sub = key.substring(index + 1);

            SkuModelV2.PropertyGroup group = new SkuModelV2.PropertyGroup(String.valueOf(groupId), title);
            // The group handed back by findOrAddGroup is used from here on, so the property is
            // added to the model's group.
            group = skuModel.findOrAddGroup(group);

            SkuModelV2.SkuProperty property = new SkuModelV2.SkuProperty(title, value, sub);
            return group.addProperty(property);
        }
        return null;
    }

    /**
     * 发送sku数据
     */
    public final void postSkuData() {
        if (hasSkuImage && selectedItem != null) {
            selectedItem.setSmallImageUrl(selectedItem.getSkuSmallImageUrl());
        }
        skuSubmitData.setSkuId(zid);
        skuSubmitData.setSkuItem(selectedItem);
        skuSubmitData.setStatuses(skuStatuses);
        skuSubmitData.setQuantity(parseIntSafe(numView.getText().toString()));
        EventBus.getDefault().post(skuSubmitData);
    }

    /**
     * Turns the server-supplied bar into the matching source value, so later click, tracking and
     * finish logic follow it. Both buttons give source 1, cart plus reminder or reminder alone
     * gives 12, cart alone gives 2, and buy alone gives 3. When none of the three shows, nothing
     * changes and source stays 1001.
     */
    public final void applyBottomBarStatus() {
        if (bottomBarStatus.addCart.isShow) {
            if (bottomBarStatus.buyNow.isShow) { //两个都显示
                source = 1;
                okView.setVisibility(View.GONE);

                addCartView.setBackgroundColor(bottomBarStatus.addCart.color);
                addCartView.setText(bottomBarStatus.addCart.text);
                addCartView.setVisibility(View.VISIBLE);

                buyView.setBackgroundColor(bottomBarStatus.buyNow.color);
                buyView.setText(bottomBarStatus.buyNow.text);
                buyView.setVisibility(View.VISIBLE);

            } else if (bottomBarStatus.sellTip.isShow) {
                source = 12;
                okView.setVisibility(View.GONE);

                addCartView.setBackgroundColor(bottomBarStatus.addCart.color);
                addCartView.setText(bottomBarStatus.addCart.text);
                addCartView.setVisibility(View.VISIBLE);

                buyView.setBackgroundColor(bottomBarStatus.sellTip.color);
                buyView.setText(bottomBarStatus.sellTip.text);
                buyView.setVisibility(View.VISIBLE);

                // The reminder parameters overwrite dealId as well, so tracking and the order page
                // use the sell-tip deal id from here on.
                beginTime = bottomBarStatus.sellTip.sellTipParams.beginTime;
                expireTime = bottomBarStatus.sellTip.sellTipParams.expireTime;
                dealId = bottomBarStatus.sellTip.sellTipParams.dealId;
                productName = bottomBarStatus.sellTip.sellTipParams.productName;
            } else { //只显示加入购物车
                // With only the cart button, it takes weight 2 to fill the row and source 2 makes
                // the close paths post the selection.
                source = 2;
                addCartView.setBackgroundColor(bottomBarStatus.addCart.color);
                addCartView.setText(bottomBarStatus.addCart.text);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) addCartView.getLayoutParams();
                layoutParams.weight = 2;
                addCartView.setLayoutParams(layoutParams);
                addCartView.setVisibility(View.VISIBLE);

                okView.setVisibility(View.GONE);
                buyView.setVisibility(View.GONE);
            }
        } else {
            if (bottomBarStatus.buyNow.isShow) { //只显示购买
                source = 3;
                buyView.setBackgroundColor(bottomBarStatus.buyNow.color);
                buyView.setText(bottomBarStatus.buyNow.text);
                buyView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buyView.getLayoutParams();
                layoutParams.weight = 2;
                buyView.setLayoutParams(layoutParams);

                okView.setVisibility(View.GONE);
                addCartView.setVisibility(View.GONE);
            } else if (bottomBarStatus.sellTip.isShow) { //仅显示提醒我按钮
                source = 12;
                buyView.setBackgroundColor(bottomBarStatus.sellTip.color);
                buyView.setText(bottomBarStatus.sellTip.text);
                buyView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buyView.getLayoutParams();
                layoutParams.weight = 2;
                buyView.setLayoutParams(layoutParams);

                okView.setVisibility(View.GONE);
                addCartView.setVisibility(View.GONE);

                beginTime = bottomBarStatus.sellTip.sellTipParams.beginTime;
                expireTime = bottomBarStatus.sellTip.sellTipParams.expireTime;
                dealId = bottomBarStatus.sellTip.sellTipParams.dealId;
                productName = bottomBarStatus.sellTip.sellTipParams.productName;
            }
        }
    }

    /**
     * Computes the same maximum as updateQuantity and works on numView's text. For example, with a
     * maximum of 3 and 3 shown, plus shows the limit toast and changes nothing, while minus shows
     * 2 and re-enables both buttons. Decreasing stops at 1.
     */
    public final void changeQuantity(boolean increase) {
        try {
            int maxQuantity = skuModel.getTotalStock();
            if (selectedItem != null && selectedItem.getCount() < maxQuantity) {
                maxQuantity = selectedItem.getCount();
            }
            if (skuModel != null && skuModel.getMaxBuyLimit() < maxQuantity) {
                maxQuantity = skuModel.getMaxBuyLimit();
            }
            // A non-numeric text or a missing model lands in the catch below, leaving the display
            // unchanged.
            int quantity = Integer.parseInt(numView.getText().toString());
            if (increase) {
                quantity++;
                if (quantity > maxQuantity) {
                    ToastUtil2.showToastIfAttached(this,"已达到购买上限～");
                    return;
                }
            } else {
                if (quantity != 1) {
                    quantity--;
                }
            }

            // Both drawables are set on every change so each button switches back to enabled once
            // it is away from its limit.
            if (quantity >= maxQuantity) {
                numAddView.setBackgroundResource(DrawableIds8.sku_number_add_unable);
            } else {
                numAddView.setBackgroundResource(DrawableIds8.sku_number_add);
            }

            if (quantity <= 1) {
                numMinusView.setBackgroundResource(DrawableIds8.sku_number_minus_unable);
            } else {
                numMinusView.setBackgroundResource(DrawableIds8.sku_number_minus);
            }

            numView.setText(String.valueOf(quantity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setPriceText(String price) {
        // Prefixes the yuan sign and a space to whatever price string the model returns.
        priceView.setText("¥ " + price);
    }

    /**
     * Picks the product image and the gallery's start index. It starts from the model's big image
     * and then takes the first entry of the image set. A selection can then replace it: with sku
     * images, the item matching the first and second group selections; otherwise, the first
     * group's item.
     */
    public final void refreshImagesAndTips() {
        String imageUrl = skuModel.getBigImageUrl();

        Set<SkuValueItem> actions = skuModel.getImageSet(hasSkuImage);
        if (actions != null && !actions.isEmpty()) {
            // Only the first element in the set's iteration order is used; the loop breaks on the
            // second.
            boolean isFirst = true;
            for (SkuValueItem action : actions) {
                if (isFirst) {
                    imageUrl = action.getImageUrl();
                    isFirst = false;
                } else {
                    break;
                }
            }
        }

        int defaultIndex = 0;
        // With sku images and two groups the start index is the item's position in skuModel's item
        // list. For example, choosing Blue with no size looks up Blue with the first size and uses
        // that item's position. With a single group it is the selection's position in that group.
        if (hasSkuImage) {
            SkuPropertyView parent1 = (SkuPropertyView) propertiesLayout.getChildAt(0);
            if (parent1 != null && parent1.getSelectedPropertyView() != null) {
                SkuModelV2.SkuItem item = skuModel.findItemFuzzy(parent1.getSelectedPropertyView().getItemProperty());
                if (item != null) {
                    imageUrl = item.getSkuLargeImageUrl();
                }
                // This position in the first group is the start index only when there is no second
                // group.
                int index = parent1.getSkuPropertyGroup().getProperties().indexOf(parent1.getSelectedPropertyView().getItemProperty());

                SkuPropertyView parent2 = (SkuPropertyView) propertiesLayout.getChildAt(1);
                if (parent2 != null) {
                    int secondIndex = 0;
                    if (parent2.getSelectedPropertyView() != null)
                        secondIndex = parent2.getSkuPropertyGroup().getProperties().indexOf(parent2.getSelectedPropertyView().getItemProperty());
                    // The item that carries both selections (the second group's first value while
                    // it has none) gives the image and its position in skuModel's item list, in
                    // whatever order the items come; without one, the first item with the first.
                    List<SkuModelV2.SkuProperty> chosen = Arrays.asList(parent1.getSelectedPropertyView().getItemProperty(),
                            parent2.getSkuPropertyGroup().getProperties().get(secondIndex));
                    SkuModelV2.SkuItem combinedItem = skuModel.findItemFuzzy(chosen);
                    if (combinedItem == null)
                        combinedItem = item;
                    index = skuModel.getItems().indexOf(combinedItem);
                    if (combinedItem != null) {
                        imageUrl = combinedItem.getSkuLargeImageUrl();
                    }
                }
                defaultIndex = index;
            }
        } else {
            // Without sku images the image is the first group's item's regular large image, and
            // the start index is the selection's position in the first group.
            SkuPropertyView parent1 = (SkuPropertyView) propertiesLayout.getChildAt(0);
            if (parent1 != null && parent1.getSelectedPropertyView() != null) {
                SkuModelV2.SkuItem item = skuModel.findItemFuzzy(parent1.getSelectedPropertyView().getItemProperty());
                if (item != null) {
                    imageUrl = item.getLargeImageUrl();
                }
                defaultIndex = parent1.getSkuPropertyGroup().getProperties().indexOf(parent1.getSelectedPropertyView().getItemProperty());
            }
        }
        // 同步款式选择状态
        notifySkuChanged();

        ImageLoadHelper.setUriImage(productImage, Uri.parse(imageUrl));

        //设置图片点击浏览
        actions = skuModel.getImageSet(hasSkuImage);
        if (actions != null && !actions.isEmpty()) {
            List<String> titles = new ArrayList<>();
            List<String> bigPicUrls = new ArrayList<>();
            for (SkuValueItem action : actions) {
                titles.add(action.getTitle());
                bigPicUrls.add(action.getImageUrl());
            }
            showImageGallery(bigPicUrls, titles, defaultIndex);
        } else {
            showSingleImage(imageUrl);
        }
    }

    /**
     * Rebuilds selectedProperties and skuStatuses from the groups. selectedItem is looked up only
     * when every group has a selection. The prompt lists unselected group names first; only when
     * all are chosen does it list the chosen values.
     */
    public final void updateSelection() {
        selectedProperties.clear();
        skuStatuses.clear();
        String skuNames = "";
        String skuNotSelectNames = "";
        for (SkuModelV2.PropertyGroup group : skuModel.getPropertyGroups()) {
            SkuStatus status = new SkuStatus(group.getKey(), group.getValue());
            if (group.getSelected() == null) {
                // Names are joined with "、", and the trailing one is cut off below. For example,
                // "Size、" becomes "请选择Size".
                skuNotSelectNames += group.getValue() + "、";
                status.setSelected(false);
            } else {
                selectedProperties.add(group.getSelected());
                skuNames += group.getSelected().getValue() + "、";
                status.setSelected(true);
                status.setSelectPropertyValue(group.getSelected().getValue());
                status.setSelectPropertyNum(group.getSelected().getNumber());
            }
            skuStatuses.add(status);
        }
        // With no groups at all both lists are empty: findItem is called with an empty list and
        // the prompt text is left unchanged.
        if (selectedProperties.size() == skuModel.getPropertyGroups().size())
            selectedItem = skuModel.findItem(selectedProperties);
        else
            selectedItem = null;

        if (!TextUtils.isEmpty(skuNotSelectNames)) {
            selectedView.setText("请选择" + skuNotSelectNames.substring(0, skuNotSelectNames.length() - 1));
        } else if (!TextUtils.isEmpty(skuNames)) {
            selectedView.setText("已选" + skuNames.substring(0, skuNames.length() - 1));
        }
    }

    /**
     * Created once in onWindowFocusChanged; receives touch events and state updates while it
     * exists.
     */
    public SkuDetailHeader skuPopupWindow = null;
    /**
     * Written only by notifySkuChanged, and read by showImageGallery's click listener and by
     * refreshImagesAndTips' caller chain.
     */
    public boolean hasFirstSelected = false;

    /**
     * Computes the index the header highlights and records whether the first group has a
     * selection. Without sku images, the index is the first group's selected position, or -1 when
     * nothing is chosen. With sku images and a second group, it becomes the matching item's
     * position in the item list.
     */
    public void notifySkuChanged() {
        hasFirstSelected = false;
        SkuPropertyView selectedProperties = (SkuPropertyView) propertiesLayout.getChildAt(0);
        int index = -1;
        if (selectedProperties != null && selectedProperties.getSelectedPropertyView() != null) {
            index = selectedProperties.getSkuPropertyGroup().getProperties().indexOf(selectedProperties.getSelectedPropertyView().getItemProperty());
            hasFirstSelected = true;
        }
        if (hasSkuImage) {
            selectedProperties = (SkuPropertyView) propertiesLayout.getChildAt(1);
            if (selectedProperties != null) {
                int curIndex = 0;
                if (selectedProperties.getSelectedPropertyView() != null) {
                    curIndex = selectedProperties.getSkuPropertyGroup().getProperties().indexOf(selectedProperties.getSelectedPropertyView().getItemProperty());
                }
                // The same item as refreshImagesAndTips picks. If the first group has no
                // selection, index stays -1 and hasFirstSelected is false.
                if (hasFirstSelected) {
                    SkuModelV2.SkuProperty first = ((SkuPropertyView) propertiesLayout.getChildAt(0)).getSelectedPropertyView().getItemProperty();
                    List<SkuModelV2.SkuProperty> chosen = Arrays.asList(first, selectedProperties.getSkuPropertyGroup().getProperties().get(curIndex));
                    SkuModelV2.SkuItem combinedItem = skuModel.findItemFuzzy(chosen);
                    if (combinedItem == null)
                        combinedItem = skuModel.findItemFuzzy(first);
                    index = skuModel.getItems().indexOf(combinedItem);
                }
            }
        }
        // Nothing is sent until onWindowFocusChanged has created the header; it calls this method
        // again right after creating it.
        if (skuPopupWindow != null) {
            skuPopupWindow.updateState(index, hasSkuImage, hasFirstSelected);
        }
    }

    /**
     * 检查购买上限
     */
    public final boolean checkStockLimit() {
        // Only source 8 is checked here; every other source passes. With a maximum of 5 and 6
        // shown, it toasts the limit and blocks the ok action.
        if (source == 8) {
            int quantity = Integer.parseInt(numView.getText().toString());
            int maxQuantity = skuModel.getTotalStock();
            if (selectedItem != null && selectedItem.getCount() < maxQuantity) {
                maxQuantity = selectedItem.getCount();
            }
            if (skuModel != null && skuModel.getMaxBuyLimit() < maxQuantity) {
                maxQuantity = skuModel.getMaxBuyLimit();
            }
            if (quantity > maxQuantity) {
                ToastUtil2.showToastIfAttached(this,"已达到购买上限～");
                return false;
            }
        }
        return true;
    }

    /**
     * 提醒我按钮处理
     */
    public final boolean checkPresaleLogin() {
        // Source 12 uses buyView as the reminder button, so this consumes the click and returns
        // true whether it opens login or toggles the reminder. Login uses request code 101 so
        // onActivityResult can retry.
        if (source == 12) {
            if (!Tao800Application.isLogin()) {
                SchemeHelper.login(this, 101);
            }else{
                remindSellTip(false);
            }
            return true;
        }
        return false;
    }

    /**
     * 开售提醒处理
     */
    public final boolean handleRemindOrLogin() {
        // Sources 13 and 15 use okView as the reminder button; login uses request code 102,
        // retried in onActivityResult.
        if (source == 13 || source == 15) {
            if (!Tao800Application.isLogin()) {
                SchemeHelper.login(this, 102);
            } else {
                remindSellTip(false);
            }
            return true;
        }
        return false;
    }

    /**
     * isFromLogin forces the favor path; otherwise isFavorLocal decides between favoring and
     * cancelling. Both success and failure of the favor call close the sheet. The cancel path
     * closes it only when cancelSellTip returns true.
     */
    public final void remindSellTip(boolean isFromLogin){
        SellTipData data = new SellTipData();
        data.id = dealId;
        data.begin_time = beginTime;
        data.expire_time = expireTime;
        data.isDeal = true;
        data.shortTitle = productName;
        data.isShowToast = true;
        if(isFromLogin || SellTipHelper.isFavorLocal(dealId,beginTime)) {
            SellTipHelper.favorOnActivity(this, data, new SellTipCallback() {
                @Override
                public void SellTipSuccess(String msg) {
                    // Only sources 12 and 13 relabel a button; for source 15 the label is left as
                    // is before the sheet closes.
                    if (source == 12) {
                        buyView.setText("取消提醒");
                    } else if (source == 13) {
                        okView.setText("取消提醒");
                    }
                    finishWithResult(false);
                }

                @Override
                public void SellTipFailed() {
                    finishWithResult(false);
                }

                @Override
                public void favorSuccess(String msg) {

                }

                @Override
                public void favorFailed() {

                }
            });
        }else{
            if(SellTipHelper.cancelSellTip(this, data)){
                if (source == 12) {
                    buyView.setText("提醒我");
                } else if (source == 13) {
                    okView.setText("提醒我");
                }
                finishWithResult(false);
            }
        }
    }

    /**
     * Back closes through finishWithResult, so the source rules on posting the selection and the
     * exit animation still apply.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    /**
     * The cart and buy buttons validate the selection before acting. The buy button first gives
     * source 12 its reminder handling, then requires login; a login redirect leaves the sheet
     * open. The ok button first gives sources 13 and 15 their reminder handling, then also checks
     * the stock limit, tracks, submits and closes with the result posted.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIdResources2.id_close) {
            finishWithResult(false);
        } else if (id == ViewIdResources2.id_add_cart) {
            if (validateSelection()) {
                trackBuyClick(true);
                SkuOrderHelper.addToCart(zid, jk, selectedItem, parseIntSafe(numView.getText().toString()));
                finishWithResult(false);
            }
        } else if (id == ViewIdResources2.id_buy) {
            if (!checkPresaleLogin()) {
                if (validateSelection()) {
                    if (!Tao800Application.isLogin()) {
                        SchemeHelper.login(this);
                    } else {
                        PermissionHelper.checkAndDo(this, new Function1<Integer, Unit>() {
                            @Override
                            public Unit invoke(Integer resultCode) {
                                // Any permission result other than 3 tracks, opens the order page
                                // and closes; with 3 the sheet stays open.
                                if (resultCode != 3) {
                                    trackBuyClick(false);
                                    SkuOrderHelper.openOrderPage(SkuActivity.this, dealId, sku, selectedItem,
                                            skuModel.getTotalStock(),
                                            parseIntSafe(numView.getText().toString()),
                                            jk);
                                    finishWithResult(false);

                                }
                                return null;
                            }
                        });
                    }
                }
            }
        } else if (id == ViewIdResources2.id_ok) {
            if (!handleRemindOrLogin()) {
                if (validateSelection() && checkStockLimit()) {
                    trackBuyClick(false);
                    submitOrder();
                    finishWithResult(true);
                }
            }
        } else if (id == ViewIdResources2.id_num_add) {
            changeQuantity(true);
        } else if (id == ViewIdResources2.id_num_minus) {
            changeQuantity(false);
        } else if (id == ViewIdResources2.id_top_layout) {
            finishWithResult(false);
        }
    }

    /**
     * 验证Sku选择数据
     */
    public final boolean validateSelection() {
        // Uses its own list, separate from the field, so a failed check leaves the field
        // untouched. The first group without a selection is named in a toast and stops the action.
        LinkedList<SkuModelV2.SkuProperty> selectedProperties = new LinkedList<>();
        for (SkuModelV2.PropertyGroup group : skuModel.getPropertyGroups()) {
            if (group.getSelected() == null) {
                Toast.makeText(this, "请选择" + group.getValue(), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                selectedProperties.add(group.getSelected());
            }
        }

        // The item is looked up again when it is missing or has no current price, since the field
        // may lag behind the groups' state.
        if (selectedItem == null || StringUtil.isEmptyString(selectedItem.getCurPrice())) {
            selectedItem = skuModel.findItem(selectedProperties);
        }

        if (selectedItem == null || StringUtil.isEmptyString(selectedItem.getCurPrice())) {
            Toast.makeText(SkuActivity.this, "sku数据获取失败！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes9.sku_new);
        ScreenUtil.setDisplay(this);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        Intent intent = getIntent();
        if (intent.hasExtra("zid")) {
            source = getIntent().getIntExtra("source", -1);
            zid = getIntent().getStringExtra("zid");
            dealId = getIntent().getStringExtra("dealid");
            jk = getIntent().getStringExtra("jk");
            quantity = getIntent().getIntExtra("count", 1);

            // These reminder fields come only from extras here and may be replaced later by
            // applyBottomBarStatus.
            beginTime = getIntent().getStringExtra("begin_time");
            expireTime = getIntent().getStringExtra("expire_time");
            productName = getIntent().getStringExtra("product_name");

            statisticKey = getIntent().getStringExtra("statisticKey");

            //非有效sku
            if (source < 1 || StringUtil.isEmptyString(zid)) {
                finishWithResult(false);
                // Returning stops the model from being built for an activity that is already
                // finishing.
                return;
            }
            if (intent.hasExtra("sku")
                    && intent.hasExtra("stock")) {
                initFromSku(intent.getSerializableExtra("sku"), intent.getSerializableExtra("stock"));
            } else {
                fetchSku(zid);
            }
        } else {
            finishWithResult(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (skuPopupWindow != null)
            skuPopupWindow.handleTouch(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The model and the property layout must both exist; on the network path the layout is
        // null until setupSkuViews runs, which then calls this itself.
        super.onWindowFocusChanged(hasFocus);
        // The header is created once, on the first focus change after the sku views are set up, or
        // when they are set up after the window has focus.
        if (skuPopupWindow == null && skuModel != null && propertiesLayout != null) {
            skuPopupWindow = new SkuDetailHeader();
            skuPopupWindow.attach(this, skuModel.getImageSet(hasSkuImage));
            notifySkuChanged();
        }
    }

    @Override
    public void onImageSelected(int position) {
        if (skuPopupWindow != null)
            skuPopupWindow.updateState(position, hasSkuImage, false);
        Set<SkuValueItem> actions = skuModel.getImageSet(hasSkuImage);
        if (actions == null) {
            return;
        }
        if (!actions.isEmpty()) {
            if (actions != null && actions.size() > position) {
                int i = 0;
                for (SkuValueItem action : actions) {
                    if (i == position) {
                        final String imageUrl = action.getImageUrl();
                        ImageLoadHelper.setUriImage(productImage, Uri.parse(imageUrl));
                        break;
                    }
                    i++;
                }
            }
        }

        List<String> titles = new ArrayList<>();
        List<String> bigPicUrls = new ArrayList<>();
        for (SkuValueItem action : actions) {
            titles.add(action.getTitle());
            bigPicUrls.add(action.getImageUrl());
        }

        showImageGallery(bigPicUrls, titles, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A login result retries the reminder only when it returned RESULT_OK and
        // Tao800Application.isLogin() now returns true.
        if (resultCode == RESULT_OK) {
            // Both request codes retry with isFromLogin true, which favors the reminder instead of
            // checking the local state.
            switch (requestCode) {
                case 101:
                    if (Tao800Application.isLogin()) {
                        remindSellTip(true);
                    }
                    break;
                case 102:
                    if(Tao800Application.isLogin()){
                        remindSellTip(true);
                    }
                    break;
            }
        }
    }

    /**
     * Sources 1, 2, 3, 4, 5, 12 and 1001 post the selection on every close. Other sources post
     * only when sendSkuResult is true, which only the ok button passes. For example, source 8
     * closed with back posts nothing, while source 8 confirmed with ok posts.
     */
    public void finishWithResult(boolean sendSkuResult) {
        switch (source) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 12:
            case 1001:
                postSkuData();
                break;
            default:
                if (sendSkuResult) {
                    postSkuData();
                }
                break;
        }
        finish();
        overridePendingTransition(AnimResources.anim_bottom_in, AnimResources.anim_bottom_out);
    }

    /**
     * A remaining count from 1 to 10 is shown in the popup; any other value, such as -1 from an
     * incomplete selection or 20, shows the size tips without a count.
     */
    public final void showSizeTipsDialog(SkuPropertyView.SpecialPropertyView sizeView, int remainder) {
        Map<String, String> sizeTips = sizeView.getItemProperty().getSizeTips();
        if(remainder > 0 && remainder < 11) {
            new CaptchaTipPopup(this, sizeTips, remainder).showAbove(sizeView);
        } else {
            new CaptchaTipPopup(this, sizeTips).showAbove(sizeView);
        }
    }

    /**
     * Any parse failure returns 1, so empty or non-numeric text counts as one piece.
     */
    public final int parseIntSafe(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Shared by every SkuPropertyView built in setupSkuViews; the size-chart action opens a scheme
     * URL built with zid.
     */
    public SkuPropertyView.PropertyActionCallback propertyCallback = new SkuPropertyView.PropertyActionCallback() {
        @Override
        public void onSizeChartClick() {
            //start size chart.
            SchemeHelper.startFromAllScheme(SkuActivity.this, "http://th5.m.mall.example/h5/native/sizemodel?zid=" + zid);
        }

        @Override
        public void onPropertyChanged(SkuPropertyView view) {
            updateSelection();
            // With a full selection, the item's price and stock count are shown. Otherwise the
            // lowest price is shown, and size tips appear only when this group still has a
            // selection.
            if (selectedItem != null) {
                setPriceText(selectedItem.getCurPrice());
                if (view.getSkuPropertyGroup().getValue().contains("尺码")) {
                    showSizeTipsDialog(view.getSelectedPropertyView(), selectedItem.getCount());
                }
            } else {
                setPriceText(skuModel.getLowestPrice());
                if (view.getSelectedPropertyView() != null) {
                    if (view.getSkuPropertyGroup().getValue().contains("尺码")) {
                        showSizeTipsDialog(view.getSelectedPropertyView(), -1);
                    }
                }
            }

            //使用款式图或切换第一组属性时刷新图片
            if (hasSkuImage || skuModel.getPropertyGroups().indexOf(view.getSkuPropertyGroup()) == 0) {
                refreshImagesAndTips();
            }
            refreshEnable();
        }
    };

    /**
     * 刷新属性是否可选
     * 与用户之前选择的状态有关
     */
    public final void refreshEnable() {
        // The model recomputes which properties stay selectable from selectedProperties, then each
        // child view applies it. Every child of the layout is assumed to be a SkuPropertyView.
        skuModel.refreshEnable(selectedProperties);
        if (propertiesLayout.getChildCount() < 1) {
            return;
        }
        for (int i = 0; i < propertiesLayout.getChildCount(); i++) {
            ((SkuPropertyView) propertiesLayout.getChildAt(i)).setEnable();
        }
    }

}
