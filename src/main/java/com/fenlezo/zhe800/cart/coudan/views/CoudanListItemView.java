/*
 * List row for one coudan item: every constructor inflates the row layout into this view and wires
 * click handling, and setData fills price, title, sku, count, image, error text and selection
 * state from a CoudanGoods. Only the delete icon acts on a click, reporting the item's id and
 * dealId to the ResultCallback listener. Prices are formatted so whole amounts show no fraction,
 * and the original price is struck through.
 */
package com.fenlezo.zhe800.cart.coudan.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.CoudanGoods;
import unnamed.ImageLoadHelper;
import unnamed.LayoutResources;
import unnamed.ResourceIds4;
import unnamed.ResultCallback;

/**
 * 凑单列表条目UI
 */
public class CoudanListItemView extends RelativeLayout implements View.OnClickListener{
    public Context context;

    public CoudanGoods goods;

    public ImageView selectorView;

    public ImageView goodsImage;

    public TextView descriptionView;

    public TextView skuView;

    public TextView priceView;

    public TextView oriPriceView;

    public ImageView deleteButton;

    public ImageView editButton;

    public TextView numberView;

    public TextView errorDescView;

    /**
     * This is set from outside; while it is null, delete clicks do nothing.
     */
    public ResultCallback listener;

    public CoudanListItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CoudanListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CoudanListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void init() {
        int layoutId = LayoutResources.coudan_list_goods_item_layout;
        inflateLayout(layoutId);
    }

    public void inflateLayout(int layoutId) {
        // Inflating with this view as the parent attaches the layout's views directly under this
        // RelativeLayout, so root is this view.
        View root = LayoutInflater.from(context).inflate(layoutId, this);
        selectorView = (ImageView) root.findViewById(ResourceIds4.iv_selector);
        goodsImage = (ImageView) root.findViewById(ResourceIds4.iv_goods_image);
        descriptionView = (TextView) root.findViewById(ResourceIds4.tv_goods_description);
        skuView = (TextView) root.findViewById(ResourceIds4.tv_goods_sku);
        numberView = (TextView) root.findViewById(ResourceIds4.tv_goods_number);
        priceView = (TextView) root.findViewById(ResourceIds4.tv_goods_price);
        errorDescView = (TextView) root.findViewById(ResourceIds4.tv_error_desc);
        oriPriceView = (TextView) root.findViewById(ResourceIds4.tv_goods_ori_price);
        deleteButton = (ImageView) root.findViewById(ResourceIds4.iv_goods_delete);
        editButton = (ImageView) root.findViewById(ResourceIds4.iv_goods_edit);
        View dividerView = root.findViewById(ResourceIds4.v_divider);

        // The selector and edit icons get this listener too, but onClick ignores every id except
        // the delete icon.
        selectorView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    /**
     * 获取商品对象
     * @return 商品对象
     */
    public CoudanGoods getmGoods() {
        return goods;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResourceIds4.iv_goods_delete) {
            if(listener != null) {
                // goods is read at click time, so the ids belong to the item from the latest
                // setData.
                listener.onError(getmGoods().id, getmGoods().dealId);
            }
        }
    }

    /**
     * 设置商品详情
     * @param goods 商品详情
     * @param position 商品索引
     */
    public void setData(CoudanGoods goods, int position) {
        this.goods = goods;
        // A null item is still stored, but the views keep whatever the previous item showed.
        if(goods == null) {
            return;
        }
        String ori = "";
        // Whole amounts lose the fraction: "12" becomes 1200.0, which divides evenly and shows as
        // "12", while "12.5" becomes 1250.0 and shows as "12.5".
        double oriPrice = Double.parseDouble(goods.originalPrice) * 100;
        if(oriPrice % 100 == 0)  {
            ori = (int) oriPrice / 100 + "";
        } else {
            oriPrice /= 100;
            ori = oriPrice + "";
        }
        String disPriceStr;
        // An empty price is shown as empty text, with no currency sign.
        if("".equals(goods.price)) {
            disPriceStr = goods.price;
        } else {
            double disPrice = Double.parseDouble(goods.price) * 100;
            if(disPrice % 100 == 0) {
                // Here the ¥ sign is added to the discount price itself; setOriPriceText adds it
                // for the original price.
                disPriceStr = "\u00a5" + (int) disPrice / 100;
            } else {
                disPrice /= 100;
                disPriceStr =  "\u00a5" + disPrice;
            }
        }
        if(priceView != null) {
            priceView.setText(disPriceStr);
        }
        if(descriptionView != null) {
            //标题
            descriptionView.setText(goods.title);
        }
        if(skuView != null) {
            skuView.setText(goods.sku);
        }
        setOriPriceText(ori);
        if(numberView != null) {
            // A count of 3 shows as "x3".
            numberView.setText("x" + goods.count);
        }
        if(goodsImage != null) {
            String middleImg = goods.middleImageUrl;
            String defaultImg = goods.imageUrl;
            // The image falls back to imageUrl when the middle image is null or empty.
            if(middleImg == null || "".equals(goods.middleImageUrl)) {
                defaultImg = goods.imageUrl;
                middleImg = defaultImg;
            }
            ImageLoadHelper.setImageUrl(goodsImage, middleImg);
        }
        if(errorDescView != null) {
            // The error text shows only when hasError is set and errorDesc is non-empty; otherwise
            // it is cleared, so a reused row does not keep an old message.
            if(goods.hasError && !"".equals(goods.errorDesc)) {
                errorDescView.setText(goods.errorDesc);
            } else {
                errorDescView.setText("");
            }
        }
        if(selectorView != null) {
            // This mirrors goods.isSelected() onto the selector icon.
            selectorView.setSelected(goods.isSelected());
        }
    }

    /**
     * 设置原始价格
     * @param ori 原始价格
     */
    public void setOriPriceText(String ori) {
        // The whole string, sign included, is struck through, so "12" shows as a struck "¥12";
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end outside the span.
        String oriPrice = "\u00a5" + ori;
        SpannableString src = new SpannableString(oriPrice);
        StrikethroughSpan span = new StrikethroughSpan();
        src.setSpan(span, 0, oriPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(oriPriceView != null) {
            oriPriceView.setText(src);
        }
    }
}
