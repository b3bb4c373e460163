/*
 * Builds one tappable popup entry by inflating a layout into this RelativeLayout and keeping its
 * icon, count text and divider views. The item's identity is the tag set on the root view with
 * setItemTag. A click reads that tag, exposes tracking fields derived from it, and hands it to the
 * callback if one is set. initViews runs in both constructors, so the setters can be used right
 * after construction.
 */
package com.fenlezo.zhe800.common.share.components.popup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.ImageUploadListener;
import unnamed.LayoutRes9;
import unnamed.StatisticContext;
import unnamed.TrackedClickListener;
import unnamed.ViewIdResources2;

public class PopupItem extends RelativeLayout implements View.OnClickListener {

    public android.widget.ImageView iconImg;
    public android.widget.TextView cartNumText;
    public View rootView;
    public View splitLine;
    public ImageUploadListener callback;

    public PopupItem(Context context) {
        this(context, null);
    }

    public PopupItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        // Inflating with this as root attaches the layout as children, so the findViewById calls
        // below search it.
        inflate(getContext(), LayoutRes9.popup_item_layout, this);
        rootView = findViewById(ViewIdResources2.popup_item_rootview);
        iconImg = (android.widget.ImageView) findViewById(ViewIdResources2.popup_item_img);
        cartNumText = (android.widget.TextView) findViewById(ViewIdResources2.popup_item_cart);
        splitLine = findViewById(ViewIdResources2.popup_item_view);

        rootView.setOnClickListener(new TrackedClickListener() {
            // Holds the cart tag until the first click replaces it with the root view's tag.
            public String itemTag = "popup_cart";

            @Override
            public String getModelIndex() {
                // Only the tag popup_rigup yields an index; every other tag, including the
                // default, gives an empty string.
                return "popup_rigup".equals(itemTag) ? "2" : "";
            }

            @Override
            public String getModelItemIndex() {
                return "popup_rigup".equals(itemTag) ? "1" : "";
            }

            @Override
            public String getModelName() {
                String modelName = "";
                // Both cart tags map to shopcart and the feedback tag maps to feedback; any other
                // tag leaves the name empty.
                switch (itemTag) {
                    case "popup_cart":
                    case "popup_rigup":
                        modelName = "shopcart";
                        break;
                    case "popup_search_feedback":
                        modelName = "feedback";
                        break;
                }
                return modelName;
            }

            @Override
            public String getStaticKey() {
                // An empty or unset static_key on the outer item falls back to the shared default
                // key.
                return TextUtils.isEmpty(static_key) ? StatisticContext.getDefaultStaticKey() : static_key;
            }

            @Override
            public void onClick(View view) {
                // The tag is stored before super.onClick, so the getters above report the clicked
                // item from then on.
                itemTag = (String) view.getTag();
                super.onClick(view);
                if (null != callback) {
                    callback.clickedItem(itemTag);
                }
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Reacts only to the root view's id and forwards its tag the same way the anonymous
        // listener does.
        String itemTag = (String) view.getTag();
        if (view.getId() == ViewIdResources2.popup_item_rootview) {
            if (null != callback) {
                callback.clickedItem(itemTag);
            }
        }
    }

    public void setCallback(ImageUploadListener callback) {
        this.callback = callback;
    }

    public void setCartNumText(String num) {
        // Setting text also forces the count visible, so hiding it later needs
        // setCartNumVisibility.
        cartNumText.setVisibility(View.VISIBLE);
        cartNumText.setText(num);
    }

    public void setCartNumVisibility(int visibility) {
        cartNumText.setVisibility(visibility);
    }

    public void setIconImgBackground(int id) {
        iconImg.setImageResource(id);
    }

    public void setItemTag(String tag) {
        rootView.setTag(tag);
    }

    public void setSpiltLineVisibility(int visibility) {
        splitLine.setVisibility(visibility);
    }

    public String static_key = "";

    public void setStatic_key(String static_key) {
        this.static_key = static_key;
    }

}
