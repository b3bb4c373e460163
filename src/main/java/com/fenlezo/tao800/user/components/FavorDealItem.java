/*
 * Wraps a list deal row for the favourites list and adds its own label, an edit-mode delete marker
 * and an add-to-cart button. A caller sets the deal with setSimpleDeal and the edit mode with
 * setIsEditModel, then calls setView with the row position to bind everything. A cart tap runs
 * three chained requests: product SKUs, then stock, then a final fetch. The results are stored in
 * the sku and stock fields, and the chain ends in an order page, a direct cart add or the SKU
 * picker. Any failed step shows the same failure toast and stops the chain.
 */
package com.fenlezo.tao800.user.components;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.FavorSimpleDeal;
import com.fenlezo.zhe800.common.sku.Product;
import com.fenlezo.zhe800.common.sku.SkuActivity;
import com.fenlezo.zhe800.common.sku.SkuModelV2;
import com.fenlezo.zhe800.common.sku.Status;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.items.ListDealItemV2;

import unnamed.ExposeTracker2;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.OutUrlPrefix;
import unnamed.CommonUtils2;
import unnamed.RequestParams4;
import unnamed.SkuOrderHelper;
import unnamed.StringUtil;
import unnamed.TrackedClickListener;

public class FavorDealItem extends FrameLayout {
    public ListDealItemV2 dealItemView;
    /**
     * Set by setSimpleDeal and read by every binding and cart step, so it must be set before
     * setView.
     */
    public FavorSimpleDeal deal;
    public ImageView deleteView;
    public boolean editMode;
    public ImageView addCartView;
    public TextView goPingView;
    public String type;
    /**
     * Filled by callLoadSku and callLoadStock and read by addToCartSku. The values stay here until
     * a later successful load replaces them.
     */
    public Product.Sku sku;
    public Status.Stock stock;
    public Context context;
    public ExposePageInfo exposeInfo;

    public FavorDealItem(Context context) {
        super(context);
        init(context);
    }

    public FavorDealItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        initViews();
    }

    public void setmExposePageInfo(ExposePageInfo exposePageInfo) {
        this.exposeInfo = exposePageInfo;
        dealItemView.setmExposePageInfo(exposePageInfo);
    }

    public void initViews() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.list_favor_item, this);
        dealItemView = (ListDealItemV2) inflate.findViewById(R.id.list_favor_item);
        deleteView = (ImageView) findViewById(R.id.check_delete);
        addCartView = (ImageView) inflate.findViewById(R.id.tv_add_cart);
        TextView similarView = (TextView) inflate.findViewById(R.id.tv_similar);
        goPingView = (TextView) inflate.findViewById(R.id.tv_similar_go_ping);
    }

    /**
     * Builds one red-framed text label with a leading arrow from the deal's reset label text. Null
     * or empty text returns before the container is touched, and a null container is ignored.
     * Otherwise existing children are removed, so the container holds just this label.
     */
    public void setFavorOwnLabels(Context context, LinearLayout llLabel) {
         String labelText = deal.getResetLabelText();
        if (TextUtils.isEmpty(labelText)) {
            return;
        }
        if (null != llLabel) {
            llLabel.removeAllViews();
            TextView labelView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.item_label_padding), 0, Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.item_label_padding), 0);
            labelView.setTextColor(getResources().getColor(R.color.unified_red));
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Application.getInstance().getResources().getDimensionPixelSize(R.dimen.item_label_text_size));
            labelView.setSingleLine(true);
            labelView.setLayoutParams(layoutParams);
            labelView.setText(labelText);
            labelView.setCompoundDrawablePadding(8);
            labelView.setPadding(0, 0, 8, 0);
            labelView.setBackgroundResource(R.drawable.red_frame_white_bg_normal);
            labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favor_down_red_arrown, 0, 0, 0);
            llLabel.addView(labelView);
            llLabel.setVisibility(View.VISIBLE);
        }
    }

    public void setIsEditModel(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSimpleDeal(FavorSimpleDeal deal) {
        this.deal = deal;
        dealItemView.setSimpleDeal(deal);
    }

    public void setTag(int tag) {
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Binds the inner row as a non-grid item first, then adds this row's label, cart button and
     * delete marker on top.
     */
    public void setView(final int position) {
        dealItemView.setIsGrid(false);
        dealItemView.setView(position);
        dealItemView.setSpecialRightBottom();
        setFavorOwnLabels(context, dealItemView.getLlLabels());
        // The cart listener is attached only when the deal's setAddCart returns true.
        if (deal.setAddCart(addCartView)) {
            addCartView.setOnClickListener(new TrackedClickListener() {

                @Override
                public String getStaticKey() {
                    JsonObjectWrapper vm = new JsonObjectWrapper();
                    vm.put("pageid", "deal");
                    return vm.toString();
                }

                @Override
                public String getVisitType() {
                    return "page_exchange";
                }

                @Override
                public String getModelName() {
                    return "shopcart";
                }

                @Override
                public String getModelIndex() {
                    return "2";
                }

                @Override
                public String getModelItemIndex() {
                    return "";
                }

                // Records the click, stamps the expose info with the cart model, the deal id and
                // the zero-based position, then starts the SKU load. Position 3, for example,
                // stores modelIndex "3" while trackCartClick reports "4".
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    trackCartClick(deal.deal.type, "shopcart", position, deal.id);
                    if (null != exposeInfo) {
                        exposeInfo.modelname = "shopcart";
                        exposeInfo.modelId = deal.id;
                        exposeInfo.modelIndex = position + "";
                    }
                    callLoadSku(deal);
                }
            });
        }
        deal.setGoPingView(goPingView);
        setDeleteView(deleteView);
    }

    /**
     * First step of the cart chain: asks for the product's SKUs by zid. Only a 200 response with a
     * non-empty body moves on to callLoadStock. When the cached network state says offline, the
     * toast shows and no request is sent.
     */
    public final void callLoadSku(final FavorSimpleDeal deal) {
        if (NetworkMonitor.isConnectedCached()) {
            RequestParams4 params = new RequestParams4();
            params.put("productId", deal.deal.zid);
            String url = NetworkUtils.appendQueryParams(params.getParams(), "http://shop.example/app/detail/product/sku");
            NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int code, String response) {
                    if (code == 200 && !CommonUtils2.isEmptyOrNull(response)) {
                        sku = Product.Sku.getSku(response);
                        callLoadStock(deal);
                    } else {
                        Toast.makeText(context, "商品加入购物车失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Object[0]);
        } else {
            Toast.makeText(context, "商品加入购物车失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second step: fetches stock for the same zid, with the URL built by plain concatenation. On a
     * 200 response with a body, it stores the parsed stock before calling addToCartSku.
     */
    public final void callLoadStock(final FavorSimpleDeal deal) {
        String url = "http://shop.example/app/detail/status/stock?productId=" + deal.deal.zid;
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                if (code == 200 && !StringUtil.isEmptyString(response)) {
                    stock = SkuOrderHelper.fromJson3(response, Status.Stock.class);
                    addToCartSku(deal);
                } else {
                    Toast.makeText(context, "商品加入购物车失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Object[0]);
    }

    /**
     * Last step, which needs both earlier results. A null sku, a sku with no items or a null stock
     * shows the toast without sending a request. The fetched response is passed on to the order
     * page, the cart helper or the SKU picker.
     */
    public final void addToCartSku(final FavorSimpleDeal deal) {
        if (sku != null && !ListUtil.isEmpty(sku.getItems()) && stock != null) {
            String ustr = CommonUtils2.buildUrlWithParams(OutUrlPrefix.PREFIX + deal.deal.zid, deal.id, deal.deal.zid);
            NetworkWorker.getInstance().get(ustr, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int code, String response) {
                    if (code == 200 && !StringUtil.isEmptyString(response)) {
                        // A product with exactly one SKU skips the picker. A selling pre-sale deal
                        // goes straight to the order page with quantity 1 and the stock total.
                        // Other deals are added to the cart with a SkuItem priced from
                        // deal.deal.price.
                        if (sku.getItems().size() == 1) {
                            if (deal.isPreSaleSelling()) {
                                SkuOrderHelper.openOrderPage((Activity) context, deal.id,
                                        sku, null,
                                        stock.getTotal(), 1, response);
                            } else {
                                // This local SkuItem shadows the sku field for the rest of this
                                // branch.
                                SkuModelV2.SkuItem sku = new SkuModelV2.SkuItem(
                                        String.valueOf(deal.deal.price));
                                SkuOrderHelper.addToCart(deal.deal.zid, response, sku, 1);
                            }
                        } else {
                            // With several SKUs the picker opens with quantity 1 and mode 11 for a
                            // selling pre-sale, 10 for a finished pre-sale and 6 otherwise.
                            // context must be an Activity here because it is cast.
                            if (deal.isPreSaleSelling()) {
                                SkuActivity.startSku((Activity) context,
                                        11, deal.deal.zid,
                                        deal.id, response,
                                        sku, stock,
                                        null, 1);
                            }
                            else if (deal.isPreSaleFinish()) {
                                SkuActivity.startSku((Activity) context,
                                        10, deal.deal.zid,
                                        deal.id, response,
                                        sku, stock,
                                        null, 1);
                            } else {
                                SkuActivity.startSku((Activity) context,
                                        6, deal.deal.zid,
                                        deal.id, response,
                                        sku, stock,
                                        null, 1);
                            }
                        }
                    } else {
                        Toast.makeText(context, "商品加入购物车失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Object[0]);
        } else {
            Toast.makeText(context, "商品加入购物车失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps deal type 1 to link id "2", type 0 to "1" and any other type to an empty id. It also
     * turns the zero-based position into a one-based index: position 3 gives "4", because position
     * + 1 is added before the string is joined.
     */
    public final void trackCartClick(int dealType, String modelName, int position, String dealId) {
        String link_id = "";
        if (1 == dealType) {
            link_id = "2";
        } else if (0 == dealType) {
            link_id = "1";
        }
        ExposeTracker2.trackClick(modelName, position + 1 + "", dealId, "", link_id);
    }

    private String getThisModelName() {
        return "deallist_" + type;
    }

    /**
     * Outside edit mode the marker is hidden. In edit mode its image shows whether the deal is
     * marked for deletion through isDeleteFavoredDeal.
     */
    private void setDeleteView(ImageView view) {
        if (editMode) {
            view.setVisibility(View.VISIBLE);
            if (deal.isDeleteFavoredDeal) {
                view.setImageResource(R.drawable.ic_favorite_has_selelcted);
            } else {
                view.setImageResource(R.drawable.ic_favorite_unselected);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }


}
