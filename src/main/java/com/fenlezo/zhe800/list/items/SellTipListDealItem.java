/*
 * A ListDealItemV2 that binds as usual and then hides the text at the image's bottom left.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.util.AttributeSet;

public class SellTipListDealItem extends ListDealItemV2 {
    public SellTipListDealItem(Context context){
       this(context, null);
    }

    public SellTipListDealItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setView(int i) {
        super.setView(i);
        // Checked because the text is bound only once bindViews has found it.
        if (leftBottomText != null) {
            leftBottomText.setVisibility(GONE);
        }
    }
}
