/*
 * Builds one brand row. It inflates the item layout into itself, sizes the banner image to the
 * screen width, and shows either a new-today badge or the active time, plus a discount rule and a
 * divider. The constructor flags position 0 as first before bind runs, because fillViews reads
 * that flag to hide the divider. bind also records the brand id in a fresh SimpleDeal, which the
 * container returns through getDealAt.
 */
package com.fenlezo.tao800.search.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.models.SearchBrandModel;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.DateUtil;
import unnamed.ImageLoader2;
import unnamed.StringUtil;

public class SearchBrandHeaderItem extends LinearLayout {

    public SimpleDeal deal;
    public boolean isFirst = false;

    public SearchBrandHeaderItem(Context context, SearchBrandModel m, int position) {
        super(context);
        if (position == 0) {
            isFirst = true;
        }
        bind(m);
        LogUtil.d("lyl", "begin_time" + m.getBegin_time() + "end_time" + m.getEnd_time() + "today" + m.getToday());
    }

    public void bind(SearchBrandModel m) {
        // Only the id is copied into the deal; other SimpleDeal fields keep their defaults.
        deal = new SimpleDeal();
        deal.id = m.getId();
        fillViews(m.getName(), m.getImg_url(), m.getToday(), m.getBegin_time(), m.getEnd_time(), m.getBanner_discount_rule());
    }

    public void fillViews(String name, String imgUrl, String today, String beginTime, String endTime, String rule) {
        // Inflates the layout into this view on every call, and the lookups below search the views
        // it adds.
        LayoutInflater.from(getContext()).inflate(R.layout.list_search_pinpai_headview_item, this);
        final ImageView imageView = findViewById(R.id.img_search_pinpai_img);
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Banner height is 40% of screen width, e.g. a screen 1080 px wide gives 1080 * 10 / 25 =
        // 432 px.
        params.height = ScreenUtil.getWidth() * 10 / 25;
        final TextView tvTitle = findViewById(R.id.tv_searchv_pinpai_name);

        // 今日上新标志
        final TextView newToday = findViewById(R.id.iv_new_today);
        final TextView activeTime = findViewById(R.id.activetime);
        final View deliverline = findViewById(R.id.deliver_line);
        final TextView tvDiscountInfo = findViewById(R.id.tv_brand_discount_info);

        ImageLoader2.loadImage(imageView, imgUrl);
        // today must not be null; only the exact value "1" shows the badge, and any other value
        // shows the time instead.
        if (today.equals("1")) {
            newToday.setVisibility((View.VISIBLE));
            activeTime.setVisibility((View.GONE));
        } else {
            // check the begin time and end time not empty
            newToday.setVisibility((View.GONE));
            activeTime.setVisibility((View.VISIBLE));
            // When either time is empty, the time view stays visible but is not filled here.
            if (!StringUtil.isEmptyString(beginTime) && !StringUtil.isEmptyString(endTime))
                DateUtil.showActiveTime(activeTime, beginTime, endTime);
        }
        // 折扣标志
        if (!StringUtil.isEmptyString(rule)) {
            tvDiscountInfo.setMaxWidth(ScreenUtil.getWidth() / 2);
            tvDiscountInfo.setText(rule.trim());
            tvDiscountInfo.setCompoundDrawablePadding(8);
            tvDiscountInfo.setVisibility(VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the space of the discount text, so the row layout does
            // not shift.
            tvDiscountInfo.setVisibility(View.INVISIBLE);
        }
        // 判断分割线
        if (isFirst) {
            deliverline.setVisibility(View.GONE);
        } else {
            deliverline.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(name);
    }
}
