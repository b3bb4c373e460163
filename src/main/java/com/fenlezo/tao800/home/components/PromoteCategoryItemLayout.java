/*
 * A promo item view with an image, a title and an optional sign-in label. setQiandao sets both
 * texts, and getDes reads the current title back.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class PromoteCategoryItemLayout extends RelativeLayout {
    private TextView titleText;
    private TextView qiandaoText;
    private ImageView promoteImage;
    private boolean initialized = false;
    private Context context;

    public PromoteCategoryItemLayout(Context context) {
        super(context);
        this.context = context;
        inflateViews();

    }

    public PromoteCategoryItemLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        inflateViews();
    }

    /**
     * 初始化views
     */
    private void inflateViews() {
        // Inflating with this as root attaches the item layout's children directly to this view,
        // so the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.item_promote_category_item, this);
        promoteImage = (ImageView) findViewById(R.id.promote_category_img);
        titleText = (TextView) findViewById(R.id.promote_category_txt);
        qiandaoText = (TextView) findViewById(R.id.promote_qiandao);
    }

    public void setQiandao(String title, String qiandao) {
        titleText.setText(title);
        // A null or empty label hides the second text and clears it, so no stale value stays
        // behind.
        if (!TextUtils.isEmpty(qiandao)) {
            qiandaoText.setText(qiandao);
            qiandaoText.setVisibility(VISIBLE);
        } else {
            qiandaoText.setVisibility(GONE);
            qiandaoText.setText("");
        }
    }

    /**
     * Returns whatever title setQiandao last set, or the layout's default text before that.
     */
    public String getDes() {
        return titleText.getText().toString();
    }


}
