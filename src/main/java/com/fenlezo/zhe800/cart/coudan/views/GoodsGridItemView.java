/*
 * Grid cell for one BrandItem in the coudan list: construction sizes the price text and the square
 * image, inflates the layout and attaches two TrackedClickListener instances, one on the add icon
 * and one on the whole cell. setData stores the item, position and channel and fills the sold
 * count, prices, add-icon visibility, title and image. Both listeners read the current fields
 * through the static getters at click time, so a recycled cell reports the item it shows now. Each
 * click calls the ResultCallback when there is one and reports an ExposeBean through
 * ExposeManager.
 */
package com.fenlezo.zhe800.cart.coudan.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.expose.ExposeBean;

import unnamed.BrandItem;
import unnamed.CategoryUtils;
import unnamed.ExposeManager;
import unnamed.ImageLoadHelper;
import unnamed.LayoutResources;
import unnamed.ResourceIds4;
import unnamed.ResultCallback;
import unnamed.TrackedClickListener;
import unnamed.TrackingInfo;

/**
 * 凑单商品条目
 */
public class GoodsGridItemView extends RelativeLayout {
    public Context context;

    public BrandItem data;

    public ImageView image;

    public TextView descriptionView;

    public TextView priceView;

    public TextView oriPriceView;

    public TextView rmbSymbolView;

    public TextView soldView;

    public ImageView addButton;

    public int imageSize;

    public int priceSize;

    public int oriPriceSize;

    /**
     * This stays -1 until setData runs, and reports use position + 1, so a cell without data
     * reports "0".
     */
    public int position = -1;

    public ResultCallback listener;

    /**
     * Set by setCategoryId; together with channel it builds the posValue and modelname of the
     * click reports.
     */
    public String categoryId = "";
    public String channel = "";

    public GoodsGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initConfig();
    }

    public GoodsGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initConfig();
    }

    /**
     * 初始化配置
     */
    public void initConfig() {
        // These pixel sizes are passed to buildTwoSizeText in setData.
        priceSize = CategoryUtils.dpToPx(context, 18.0F);
        oriPriceSize = CategoryUtils.dpToPx(context, 12.0F);
        // the picture is a square as wide as its cell, two cells a row
        imageSize = context.getResources().getDisplayMetrics().widthPixels / 2;
        int layoutId = LayoutResources.coudan_main_goods_item_layout;
        inflateLayout(layoutId);
    }

    /**
     * 填充布局
     * @param layoutId 布局Id
     */
    public void inflateLayout(int layoutId) {
        View root = LayoutInflater.from(context).inflate(layoutId, this);
        image = (ImageView) root.findViewById(ResourceIds4.iv_goods_image);
        descriptionView = (TextView) root.findViewById(ResourceIds4.tv_goods_description);
        TextView skuView = (TextView) root.findViewById(ResourceIds4.tv_goods_sku);
        priceView = (TextView) root.findViewById(ResourceIds4.tv_goods_price);
        oriPriceView = (TextView) root.findViewById(ResourceIds4.tv_goods_ori_price);
        rmbSymbolView = (TextView) root.findViewById(ResourceIds4.tv_rmb_symbol);
        soldView = (TextView) root.findViewById(ResourceIds4.tv_deal_sold);
        // The currency sign is set once here; setData only sets the number.
        rmbSymbolView.setText("\u00A5");
        addButton = (ImageView) root.findViewById(ResourceIds4.iv_goods_add);
        View dividerView = root.findViewById(ResourceIds4.v_divider);

        // This applies the half-screen-width square, for example 540 by 540 on a 1080-pixel-wide
        // display, and replaces any layout params the layout file gave the image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        image.setLayoutParams(params);
        addButton.setOnClickListener(new TrackedClickListener() {


            @Override
            public String getModelItemIndex() {
                // The item index is one-based, so position 0 reports "1".
                return (position + 1) + "";
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelName() {
                return "addshopcart";
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getStaticKey() {
                // Missing data gives an empty static key instead of dereferencing null.
                return null == getItemData(GoodsGridItemView.this)? "" : getItemData(GoodsGridItemView.this).staticKey;
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                // The callback needs both a listener and data; its arguments are dealId, the
                // one-based position, id, the constant 2 and two empty strings.
                if (null != getListener(GoodsGridItemView.this) && null != getData())
                    getListener(GoodsGridItemView.this).onDataLoaded(getData().dealId, getPosition(GoodsGridItemView.this) + 1, getData().id, 2, "", "", new TrackingInfo() {

                    });
                // The exposure report is sent even when the callback was skipped. Its posValue is
                // "rigup_" plus the category id and its modelname is "deallist_" plus the channel,
                // so category "12" and channel "home" give "rigup_12" and "deallist_home".
                ExposeBean rigup = new ExposeBean();
                rigup.posType = "rigup";
                rigup.posValue = "rigup_" +getCategoryIdOf(GoodsGridItemView.this);
                rigup.modelname = "deallist_" + getChannel(GoodsGridItemView.this);
                rigup.modelItemIndex = "" +( getPosition(GoodsGridItemView.this) + 1);
                rigup.modelId = null == getItemData(GoodsGridItemView.this) ? "" : getItemData(GoodsGridItemView.this).id;
                rigup.modelIndex = 1 + "";
                rigup.visit_type = "page_clicks";
                ExposeManager.reportSafely(rigup);
            }
        });

        setOnClickListener(new TrackedClickListener() {

            @Override
            public String getModelName() {
                return "deallist";
            }

            @Override
            public String getModelItemIndex() {
                // This uses the same one-based index as the add icon.
                return  (getPosition(GoodsGridItemView.this) + 1)+"";
            }

            @Override
            public String getModelIndex() {
                // The add icon reports a module index of "1", but the cell reports an empty one,
                // with the visit type page_exchange, to TrackedClickListener.
                return  "";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getStaticKey() {
                return null == getItemData(GoodsGridItemView.this)? "" : getItemData(GoodsGridItemView.this).staticKey;
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                // The cell's report is built before the item callback and is sent even when there
                // is no data, in which case modelId is empty.
                ExposeBean rigup = new ExposeBean();
                rigup.posType = "rigup";
                rigup.posValue = "rigup_" + getCategoryIdOf(GoodsGridItemView.this);
                rigup.modelname = "deallist_" + getChannel(GoodsGridItemView.this);
                rigup.modelItemIndex = "" + (getPosition(GoodsGridItemView.this) + 1);
                rigup.modelId = "" + (null == getItemData(GoodsGridItemView.this) ? "" : getItemData(GoodsGridItemView.this).id);
                rigup.modelIndex = 1 + "";
                rigup.visit_type = "page_clicks";
                ExposeManager.reportSafely(rigup);
                // onItemAction receives the item and its zero-based position, whereas onDataLoaded
                // on the add icon gets position + 1.
                if(getListener(GoodsGridItemView.this) != null && getData() != null) {
                    getListener(GoodsGridItemView.this).onItemAction(getData(), getPosition(GoodsGridItemView.this));
                }
            }
        });
    }

    /**
     * These static accessors let the anonymous listeners reach the enclosing cell's fields.
     */
    public static int getPosition(GoodsGridItemView view) {
        return view.position;
    }

    public static ResultCallback getListener(GoodsGridItemView view) {
        return view.listener;
    }

    public BrandItem getData() {
        return data;
    }

    public static BrandItem getItemData(GoodsGridItemView view) {
        return view.data;
    }

    public void setCategoryId(String categoryId){
        this.categoryId = categoryId;
    }

    public static String getCategoryIdOf(GoodsGridItemView view){
        return view.categoryId;
    }

    public static String getChannel(GoodsGridItemView view){
        return view.channel;
    }

    public void setData(BrandItem data, int position, boolean cookDiscount, String channel) {
        // position and channel are stored before the null check, so click reports stay in step
        // even for an empty cell.
        this.data = data;
        this.position = position;
        this.channel = channel;
        if(data == null) {
            return;
        }

        // A sold count shows as the 已售…件 text, so "35" gives 已售35件, and an empty count hides the
        // view.
        if (!TextUtils.isEmpty(data.soldCount)) {
            if (soldView != null) {
                soldView.setText("已售" + this.data.soldCount + "件");
                soldView.setVisibility(View.VISIBLE);
            }
        }else {
            soldView.setVisibility(GONE);
        }

        String priceOrigin;
        // Whole amounts drop the fraction, so 2000 shows as "20"; otherwise the 100.0 divisor
        // keeps it, so 1990 shows as "19.9".
        if(data.originalPrice % 100 == 0) {
            priceOrigin = (data.originalPrice / 100) + "";
        } else {
            priceOrigin = (data.originalPrice / 100.0) + "";
        }
        String priceDiscount;
        // The discount price follows the same rule but gets no ¥ here, because rmbSymbolView
        // carries the sign.
        if(data.price % 100 == 0) {
            priceDiscount = (data.price / 100) + "";
        } else {
            priceDiscount = (data.price / 100.0) + "";
        }

        // 不能加入购物车的商品不显示加号图标
        if(this.data.canAddToCart) {
            addButton.setVisibility(VISIBLE);
        } else {
            addButton.setVisibility(GONE);
        }

        if(priceView != null) {
            // The discount is rendered with the two sizes from initConfig, priceSize and
            // oriPriceSize.
            priceView.setText(CategoryUtils.buildTwoSizeText(priceDiscount, priceSize, oriPriceSize));
        }

        setOriPriceText(priceOrigin);
        if(descriptionView != null) {
            descriptionView.setText(data.title);
        }
        if(image != null) {
            // Only imageUrl is used; there is no middle-image fallback as in the list row.
            String middleUrl = data.imageUrl;
            ImageLoadHelper.setImageUrl(image, middleUrl);
        }
    }

    /**
     * 设置原始价格
     * @param ori 原始价格
     */
    public void setOriPriceText(String ori) {
        // This makes the original-price view visible, strikes through the whole "¥" plus amount
        // string and sets a fixed text color.
        String oriPrice = "\u00A5" + ori;
        SpannableString src = new SpannableString(oriPrice);
        StrikethroughSpan span = new StrikethroughSpan();
        src.setSpan(span, 0, oriPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(oriPriceView != null) {
            oriPriceView.setVisibility(VISIBLE);
            oriPriceView.setText(src);
            oriPriceView.setTextColor(Color.parseColor("#b5b5b5"));
        }
    }
}
