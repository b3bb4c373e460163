/*
 * Footer strip for the search scroll view: an icon and two text lines filled from a JSON string.
 * initView inflates the layout and caches the three views, so setData works only after
 * construction. setData reads pic, first_line and second_line. It falls back to the default icon
 * when there is no picture, and leaves a text line as it was when its field is empty.
 */
package com.fenlezo.tao800.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import unnamed.ImageLoadHelper;
import unnamed.JsonObjectWrapper;

/**
 * 搜索页scrollview底部样式
 */
public class SearchKuJiaLine extends FrameLayout {
    public ImageView iconView;
    public TextView firstLineView;
    public TextView secondLineView;

    public SearchKuJiaLine(Context context) {
        this(context,null);
    }

    public SearchKuJiaLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layer_search_ku_jia_line_item,this);
        iconView = (ImageView) findViewById(R.id.icon_of_line);
        firstLineView = (TextView) findViewById(R.id.txt_tip_first);
        secondLineView = (TextView) findViewById(R.id.txt_tip_second);
    }

    public void setData(String data) {
        // Empty or null input only resets the icon; both text lines keep what they showed before.
        if (TextUtils.isEmpty(data)) {
            ImageLoadHelper.setResourceImage(iconView, R.drawable.icon_search_kujia_line);
            return;
        }
        JsonObjectWrapper jsonObject = new JsonObjectWrapper(data);
        String imgUrl = jsonObject.optString("pic");
        if (!TextUtils.isEmpty(imgUrl)) {
            // The default icon serves as both placeholder and failure image. Example:
            // {"pic":"","first_line":"A"} shows the default icon, sets the first line to A and
            // leaves the second line unchanged.
            ImageLoadHelper.loadWithPlaceholderAndFailure(iconView, imgUrl,R.drawable.icon_search_kujia_line,R.drawable.icon_search_kujia_line);
        }else{
            ImageLoadHelper.setResourceImage(iconView, R.drawable.icon_search_kujia_line);
        }

        String firstTip = jsonObject.optString("first_line");
        if (!TextUtils.isEmpty(firstTip)){
            firstLineView.setText(firstTip);
        }

        String secondTip = jsonObject.optString("second_line");
        if (!TextUtils.isEmpty(secondTip)){
            secondLineView.setText(secondTip);
        }

    }
}
