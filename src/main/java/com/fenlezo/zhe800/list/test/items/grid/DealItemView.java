/*
 * Grid deal cell built from an inflated layout. initView, run from the ItemView constructor,
 * inflates the layout into this view, looks up its children, then sizes the cell and its picture
 * area. Subclasses change the layout, the lookups or the sizing by overriding those three steps.
 * The two children kept in fields, rightLayout and picLayout, are assigned during that constructor
 * call.
 */
package com.fenlezo.zhe800.list.test.items.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.list.test.items.ItemView;

import unnamed.LayoutRes7;
import unnamed.ScreenSizes;
import unnamed.ViewIds11;

public class DealItemView extends ItemView<SimpleDeal> {
    public LinearLayout rightLayout;
    public RelativeLayout picLayout;

    public DealItemView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        // The order matters: bindViews finds nothing before the layout is inflated, and the sizing
        // step dereferences picLayout, which bindViews sets.
        inflateLayout(context);
        bindViews();
        setLayoutParams(context);
    }

    public void bindViews() {
        rightLayout = findView(ViewIds11.ll_right);
        picLayout = findView(ViewIds11.include_pic_view);
        ImageView iconLayout = findView(ViewIds11.icon_layout);

        TextView rightBottomText = findView(ViewIds11.tv_right_bottom);

        TextView dealStatusText = findView(ViewIds11.tv_deal_status);

        TextView firstTitleText = findView(ViewIds11.tv_first_title);

        TextView secondTitleText = findView(ViewIds11.tv_second_title);

        TextView secondQuanhouText = findView(ViewIds11.tv_second_quanhou);

        TextView secondRightText = findView(ViewIds11.tv_second_right);

        TextView secondZheText = findView(ViewIds11.tv_second_zhe);

        TextView secondUserdefineText = findView(ViewIds11.tv_second_userdefine);

        TextView secondTimeText = findView(ViewIds11.tv_second_time);

        TextView listPriceText = findView(ViewIds11.tv_list_price);
    }

    public void inflateLayout(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutRes7.grid_deal_item, this);
    }

    /**
     * An overload of View.setLayoutParams that takes a Context. The cell is half the screen wide
     * and one card tall, and the picture is square: a half width of 540 px gives a 540 by 540
     * picture.
     */
    public void setLayoutParams(Context context) {
        setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context),
                ScreenSizes.getCardHeight(context)));
        picLayout.setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context),
                ScreenSizes.getHalfWidth(context)));
    }
}
