/*
 * Vertical LinearLayout that serves as a click listener for views whose tag is an image URL. A
 * click looks up that URL in imageUrls and opens a preview dialog over the whole list, starting at
 * the URL's position. Both imageUrls and the clickable children are filled from outside this
 * class.
 */
package com.fenlezo.zhe800.pintuan.view.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductImagePreviewDialog;

public class PintuanDetailGraphLayout extends LinearLayout implements View.OnClickListener {

    public List<String> imageUrls = new ArrayList<>();

    public PintuanDetailGraphLayout(Context context) {
        super(context);
        initLayout();
    }

    public PintuanDetailGraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PintuanDetailGraphLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public final void initLayout() {
        setOrientation(VERTICAL);
    }

    @Override
    public void onClick(View v) {
        // The cast needs the tag to be a String or null; any other tag type throws
        // ClassCastException.
        String imageUrl = (String) v.getTag();
        if (!TextUtils.isEmpty(imageUrl)){
            // indexOf returns the first match, so a duplicated URL always opens at its first
            // position. A URL that is not in the list opens nothing.
            int index = imageUrls.indexOf(imageUrl);
            if (index != -1){
                ProductImagePreviewDialog dialog = new ProductImagePreviewDialog(getContext(),imageUrls,index);
                dialog.show();
            }

        }
    }

}
