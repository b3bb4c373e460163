/*
 * A bottom-sheet screen that lets the user pick how many units of one product SKU to buy. It reads
 * the "zid", "count", "sku" and "stock" extras from the launching intent and closes at once if any
 * of them is missing or if zid is empty. From the serialized sku and stock it builds a SkuModelV2,
 * then shows the price, the quantity and the product image. Every way out (close button, OK,
 * tapping the top area, Back) goes through close(). close() posts a SkuSelection on the default
 * EventBus with the zid, the property-less item and the quantity shown on screen, and then
 * finishes with a slide-from-bottom animation.
 */
package com.fenlezo.zhe800.common.sku;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.AnimResources;
import unnamed.DrawableIds8;
import unnamed.ImageGalleryDialog;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes9;
import unnamed.SkuSelection;
import unnamed.StringUtil;
import unnamed.ToastUtil2;
import unnamed.ViewIdResources2;

public class SkuCountActivity extends Activity implements View.OnClickListener {
    public String zid;
    /**
     * Starting quantity from the "count" extra. After refreshView copies it into numView, the text
     * of numView holds the live quantity and this field is no longer read.
     */
    public int count;

    public TextView priceView, okView, numView, addView, minusView;
    public ImageView closeView, productImage;
    public LinearLayout topLayout;
    public SkuModelV2 model;
    public Product.Sku sku;
    public Status.Stock stock;

    /**
     * The sku item whose property number is empty. It stays null when the sku has no such item,
     * and submitResult posts it as it is.
     */
    public SkuModelV2.SkuItem selectedItem;

    /**
     * A single event instance; each call to submitResult fills it in again and posts the same
     * object.
     */
    public SkuSelection resultEvent = new SkuSelection();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes9.sku_count_v2);
        bindViews();
        ScreenUtil.setDisplay(this);
        // Copies the current window attributes and sets the width to -1 (MATCH_PARENT), so the
        // sheet spans the full screen width.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = -1;
        getWindow().setAttributes(params);

        Intent intent = getIntent();
        if (intent.hasExtra("zid")) {
            zid = getIntent().getStringExtra("zid");
            // Defaults to 1 when the extra is absent.
            count = getIntent().getIntExtra("count", 1);
            if (StringUtil.isEmpty(zid)) {
                close();
            } else if (intent.hasExtra("sku") && intent.hasExtra("stock")) {
                Serializable skuObject = intent.getSerializableExtra("sku");
                Serializable stockObject = intent.getSerializableExtra("stock");
                // A model is built only when both extras have the expected types; otherwise this
                // call does nothing and the screen stays open with no model.
                initSkuAndStock(skuObject, stockObject);
            } else {
                close();
            }

        } else {
            close();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Close, OK and the top area all end in close(), so each of them posts the same result
        // event.
        if (id == ViewIdResources2.id_close) {
            close();
        } else if (id == ViewIdResources2.id_ok) {
            close();
        } else if (id == ViewIdResources2.id_num_add) {
            changeNumber(true);
        } else if (id == ViewIdResources2.id_num_minus) {
            changeNumber(false);
        } else if (id == ViewIdResources2.id_top_layout) {
            close();
        }
    }

    public void close() {
        // The result is posted before finish() so it carries the quantity shown at that moment;
        // the transition override must follow finish() to apply to this exit.
        submitResult();
        finish();
        overridePendingTransition(AnimResources.anim_bottom_in, AnimResources.anim_bottom_out);
    }

    /**
     * Called from onCreate and again from refreshView; the second call finds the same views and
     * attaches the same listener again.
     */
    public final void bindViews() {
        closeView = findViewById(ViewIdResources2.id_close);
        priceView = findViewById(ViewIdResources2.id_price);
        TextView stockView = findViewById(ViewIdResources2.id_stock);
        okView = findViewById(ViewIdResources2.id_ok);
        addView = findViewById(ViewIdResources2.id_num_add);
        numView = findViewById(ViewIdResources2.id_num);
        minusView = findViewById(ViewIdResources2.id_num_minus);
        productImage = findViewById(ViewIdResources2.id_product_image);
        topLayout = findViewById(ViewIdResources2.id_top_layout);

        closeView.setOnClickListener(this);
        okView.setOnClickListener(this);
        addView.setOnClickListener(this);
        minusView.setOnClickListener(this);
        topLayout.setOnClickListener(this);
    }

    public final void initSkuAndStock(Serializable skuObject, Serializable stockObject) {
        if (skuObject instanceof Product.Sku && stockObject instanceof Status.Stock) {
            sku = (Product.Sku) skuObject;
            stock = (Status.Stock) stockObject;

            model = new SkuModelV2();
            model.setHasSize(sku.isHasSize());
            model.setMaxBuyLimit(sku.getMaxBuyLimit());
            // Items with an empty property number set the image, the big image, the price and
            // selectedItem; if several exist, the last one wins. Each other item is parsed into
            // property groups and added, and addItem may lower the price. Because setLowestPrice
            // simply overwrites, order matters: items priced "20" and "15" with properties, then a
            // bare item at "25", leave the price at "25".
            if (sku.getItems() != null && sku.getItems().size() > 0) {
                for (Product.Sku.Item item : sku.getItems()) {
                    if (StringUtil.isEmpty(item.getPropertyNum())) {
                        model.setImageUrl(item.getVPicture());
                        model.setBigImageUrl(item.getVPictureBig());
                        model.setLowestPrice(item.getCurPrice());
                        selectedItem = new SkuModelV2.SkuItem(item);
                    } else {
                        SkuModelV2.SkuItem skuItem = new SkuModelV2.SkuItem(item);
                        fillProperties(item, skuItem);
                        model.addItem(skuItem);
                    }
                }
            }

            // Stock is applied after all items exist, because applyStock looks items up by their
            // property numbers.
            model.setTotalStock(stock.getTotal());
            model.applyStock(stock.getStockItems());
            refreshView();
        }
    }

    public final void refreshView() {
        if (model == null) {
            close();
        } else {
            bindViews();
            // The price string is shown as stored, prefixed with a yuan sign.
            priceView.setText("¥ " + model.getLowestPrice());
            numView.setText(String.valueOf(count));
            loadImage();
        }
    }

    public final void bindImageClick(final String imageUrl) {
        productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> images = new ArrayList<>();
                images.add(imageUrl);
                new ImageGalleryDialog(SkuCountActivity.this, images, -1).show();
            }
        });
    }

    public final void fillProperties(Product.Sku.Item item, SkuModelV2.SkuItem skuItem) {
        String propertyName = item.getPropertyName();
        String propertyNumber = item.getPropertyNum();
        // Name and number are colon-separated lists paired by position. For example, name
        // "颜色-红:尺码-L" with number "10-1:20-3" gives two properties, "10-1" and "20-3". If the
        // lists differ in length, the item gets no properties.
        if (!TextUtils.isEmpty(propertyName) && !TextUtils.isEmpty(propertyNumber)) {
            String[] propertyNames = propertyName.split(":");
            String[] propertyNumbers = propertyNumber.split(":");
            if (propertyNames.length > 0 && propertyNumbers.length > 0 && propertyNames.length == propertyNumbers.length) {
                for (int i = 0; i < propertyNames.length; i++) {
                    String propertyName1 = propertyNames[i];
                    String propertyNumber1 = propertyNumbers[i];
                    SkuModelV2.SkuProperty property = createProperty(propertyName1, propertyNumber1);
                    if (property != null) {
                        // Size tips are attached only to the segment whose name contains 尺码;
                        // buildSizeTips may return null.
                        if (propertyName1.contains("尺码")) {
                            property.setSizeTips(buildSizeTips(item.getSize()));
                        }
                    }
                    // A null property (a segment without "-") is dropped by addProperty.
                    skuItem.addProperty(property);
                }
            }
        }
    }

    /**
     * Maps each size head to its value in insertion order. A repeated head keeps its first
     * position but takes the later value. Returns null when there are no values.
     */
    public final Map<String, String> buildSizeTips(Product.Sku.Item.Size size) {
        Map<String, String> tips = null;
        if (size != null && size.getValues() != null && size.getValues().size() > 0) {
            tips = new LinkedHashMap<>();
            for (Product.Sku.Item.Size.Value value : size.getValues()) {
                tips.put(value.getHead(), value.getValue());
            }
        }
        return tips;
    }

    public final SkuModelV2.SkuProperty createProperty(String nameAndValue, String numberAndKey) {
        // "颜色-红" splits into key "颜色" and display name "红". Paired with "10-1", the group is
        // ("10", "颜色") and the property number is the whole "10-1".
        int valueIndex = nameAndValue.indexOf("-");
        if (valueIndex > -1) {
            String key = nameAndValue.substring(0, valueIndex);
            String name = nameAndValue.substring(valueIndex + 1);
            int keyIndex = numberAndKey.indexOf("-");
            if (keyIndex < 0) {
                return null;
            }
            String number = numberAndKey.substring(0, keyIndex);
            // the group is keyed by the number prefix and named by the name prefix
            SkuModelV2.PropertyGroup group = new SkuModelV2.PropertyGroup(number, key);
            // Returns the existing group when one with the same key and value is already there, so
            // items that share a dimension fill one group.
            SkuModelV2.PropertyGroup target = model.findOrAddGroup(group);

            SkuModelV2.SkuProperty property = new SkuModelV2.SkuProperty(key, numberAndKey, name);
            // When the group already holds a property with this number, that instance is returned,
            // so items share property objects with the groups.
            return target.addProperty(property);
        }
        return null;
    }

    public final void submitResult() {
        resultEvent.setSkuId(zid);
        resultEvent.setSkuItem(selectedItem);
        // The quantity is -1 when the number text does not parse as an int.
        resultEvent.setQuantity(parseCount(numView.getText().toString()));
        EventBus.getDefault().post(resultEvent);
    }

    public final void changeNumber(boolean add) {
        try {
            int number = Integer.parseInt(numView.getText().toString());
            if (add) {
                // The cap is the smaller of the buy limit and the total stock. With a limit of 5
                // and a stock of 3, the cap is 3; at 3, tapping add shows the toast and returns
                // before the minus button is restyled.
                int stockTotal = model.getTotalStock();
                if (model.getMaxBuyLimit() < stockTotal) {
                    stockTotal = model.getMaxBuyLimit();
                }
                if ((number + 1) <= stockTotal) {
                    number = number + 1;
                } else {
                    ToastUtil2.showToast(this, "已达到购买上限～");
                    return;
                }
            } else {
                // Decrementing stops at 1, and tapping minus at 1 leaves the number unchanged.
                if (number != 1) {
                    number = number - 1;
                }
            }
            // The minus button looks disabled whenever the quantity is 1 or lower.
            if (number <= 1) {
                minusView.setBackgroundResource(DrawableIds8.sku_number_minus_unable);
            } else {
                minusView.setBackgroundResource(DrawableIds8.sku_number_minus);
            }
            numView.setText(String.valueOf(number));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadImage() {
        String small = model.getImageUrl();
        String large = model.getBigImageUrl();
        // The small image is drawn with rounded corners of radius 5; tapping it opens the big
        // image instead.
        ImageLoadHelper.setRoundedImage(productImage, Uri.parse(small), 5.0F);
        bindImageClick(large);
    }

    public final int parseCount(String source) {
        // -1 marks text that is not a number.
        int count = -1;
        try {
            count = Integer.parseInt(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

}
