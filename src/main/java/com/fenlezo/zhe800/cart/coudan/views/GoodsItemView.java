/*
 * Row for one BrandItem with three click targets, each posting a ValueHolder2 that carries the
 * current item on the default EventBus. The add icon posts with 0 and the image and the whole row
 * post with 1; the image and row clicks also send a tracking call. setData stores the item and
 * position and fills the prices, title and image.
 */
package com.fenlezo.zhe800.cart.coudan.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.expose.ExposeBean;

import org.greenrobot.eventbus.EventBus;

import unnamed.BrandItem;
import unnamed.ExposeManager;
import unnamed.ExposeTracker2;
import unnamed.ImageLoadHelper;
import unnamed.LayoutResources;
import unnamed.ResourceIds4;
import unnamed.ValueHolder2;

/**
 * 购物车商品条目
 */
public class GoodsItemView extends RelativeLayout implements View.OnClickListener{
    public Context context;

    public  BrandItem data;

    public ImageView image;

    public TextView descriptionView;

    public TextView priceView;

    public TextView oriPriceView;

    /**
     * This stays -1 until setData, and reports use position + 1.
     */
    public int position = -1;

    public ImageView addButton;

    public GoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public GoodsItemView(Context context ) {
        super(context);
        this.context = context;
        init();
    }

    public GoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 初始化配置
     */
    public void init() {
        int layoutId = LayoutResources.coudan_shopping_car_goods_item_layout;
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
        addButton = (ImageView) root.findViewById(ResourceIds4.iv_goods_add);
        View dividerView = root.findViewById(ResourceIds4.v_divider);
        // The add icon and the image share this view's onClick, and the row gets the anonymous
        // listener below. A tap on the image is consumed by the image, so it does not also fire
        // the row's listener.
        addButton.setOnClickListener(this);
        image.setOnClickListener(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read at click time, so the event carries whatever setData last
                // stored, possibly null.
                EventBus.getDefault().post(new ValueHolder2(getData(), 1, null));
                ExposeBean deallist = new ExposeBean();
                deallist.posType = "rigup";
                deallist.posValue = "rigup";
                deallist.modelname = "deallist";
                // Row reports have a fixed posValue and modelname, modelIndex "0" and a one-based
                // item index, so position 4 reports "5".
                deallist.modelItemIndex = "" + (getPosition(GoodsItemView.this) + 1);
                deallist.modelId = "" + getGoods(GoodsItemView.this).id;
                deallist.modelIndex = 0 + "";
                deallist.visit_type = "page_exchange";
                ExposeManager.reportSafely(deallist);
            }
        });
    }

    public static int getPosition(GoodsItemView itemView) {
        return itemView.position;
    }

    public static BrandItem getGoods(GoodsItemView itemView) {
        return itemView.data;
    }

    public BrandItem getData() {
        return data;
    }

    @Override
    public void onClick(View v) {
        // Here position holds the clicked view's id; the item index is this.position.
        int position = v.getId();
        if (position == ResourceIds4.iv_goods_add) {
            ValueHolder2 valueHolder2 = new ValueHolder2(getData(), 0, null);
            // The add event differs from the image event only in the 0 it passes where the image
            // passes 1.
            EventBus.getDefault().post(valueHolder2);
        }else if (position == ResourceIds4.iv_goods_image){
            EventBus.getDefault().post(new ValueHolder2(getData(), 1, null));
            // The image click is tracked under "recommend" with the one-based index and the item's
            // dealId.
            ExposeTracker2.trackClick("recommend", (this.position + 1) + "", data.dealId);
        }
    }

    /**
     * 设置数据
     * @param data 商品详情
     * @param position 索引
     */
    public void setData(BrandItem data, int position, boolean checked) {
        this.data = data;
        this.position = position;
        // A null item is stored with its position, and the views keep the previous item's content.
        if(data == null) {
            return;
        }
        String priceOrigin;
        // Whole amounts lose the fraction, so 2000 shows as "20"; otherwise the 100.0 divisor
        // keeps it, so 1990 shows as "19.9".
        if(data.originalPrice % 100 == 0) {
            priceOrigin = (data.originalPrice / 100) + "";
        } else {
            priceOrigin = (data.originalPrice / 100.0) + "";
        }
        String priceDiscount;
        if(data.price % 100 == 0) {
            // Division binds before concatenation, so 2000 gives "¥20"; here the sign is part of
            // the discount text rather than a separate view.
            priceDiscount = "\u00A5" + data.price / 100;
        } else {
            priceDiscount = "\u00A5" + data.price / 100.0;
        }

        if(priceView != null) {
            priceView.setText(priceDiscount);
        }
        setOriPriceText(priceOrigin);
        if(descriptionView != null) {
            //标题
            descriptionView.setText(data.title);
        }
        if(image != null) {
            // The image loads imageUrl directly, with no fallback.
            String middleUrl =  data.imageUrl;
            ImageLoadHelper.setImageUrl(image, middleUrl);
        }
    }

    /**
     * 设置原始价格
     * @param ori 原始价格
     */
    public void setOriPriceText(String ori) {
        // This strikes through the whole "¥" plus amount string, so "19.9" shows as a struck
        // "¥19.9" in a fixed text color.
        String oriPrice = "\u00A5" + ori;
        SpannableString src = new SpannableString(oriPrice);
        StrikethroughSpan span = new StrikethroughSpan();
        src.setSpan(span, 0, oriPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(oriPriceView != null) {
            oriPriceView.setText(src);
            oriPriceView.setTextColor(Color.parseColor("#b5b5b5"));
        }
    }
}
