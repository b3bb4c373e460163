/*
 * Title header for a second-level category. init inflates the layout and keeps the title TextView.
 * setModel copies the model's title into it only when the title is non-empty.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.models.SecondCategoryIconListModel;

/**
 * 二级分类标题栏
 */
public class CategoryItemTitleView extends FrameLayout {

    public TextView titleView;

    public CategoryItemTitleView(Context context) {
        super(context);
        init(context);
    }

    public CategoryItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.category_item_title_view,this);
        titleView = (TextView) view.findViewById(R.id.operationTitle);
    }

    /**
     * A null or empty title keeps whatever text was shown before, so reusing the view with such a
     * model shows the older title.
     */
    public void setModel(SecondCategoryIconListModel model){
        if (titleView != null){
            if (!TextUtils.isEmpty(model.title)){
                titleView.setText(model.title);
            }
        }
    }



}
