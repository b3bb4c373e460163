/*
 * A horizontal strip of related-search chips. setListData stores the list and rebuilds the strip
 * as one horizontal LinearLayout holding an inflated TextView per item. Tapping a chip of type "0"
 * opens search results for its text, and any chip with a tag logs an analytics event. The context
 * field must be an Activity for type-"0" taps, because the click handler casts it.
 */
package com.fenlezo.tao800.share.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.zhe800.common.models.tens.RelatedRecommend;
import com.fenlezo.zhe800.framework.analytics.Analytics;

import java.util.List;

import unnamed.ListUtil;

public class RelatedHorScrollView extends HorizontalScrollView {
    public List<RelatedRecommend> listData;

    public Context context;

    public RelatedHorScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public RelatedHorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RelatedHorScrollView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Removes old children first, because a HorizontalScrollView takes a single direct child. The
     * empty LinearLayout is added even when the list is null or empty, so old chips always
     * disappear. The scroll back to the left edge is queued 100 ms later rather than run
     * immediately.
     */
    public final void populateViews() {
        removeAllViews();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, 0);
            }
        }, 100);
        LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linear.setPadding(0, 10, 0, 10);
        linear.setLayoutParams(layoutParams);
        addView(linear);

        if (ListUtil.isEmpty(listData)) {
            return;
        }
        // The margin is added to the shared params object after the container has used it. It is
        // applied only to chips after the first, so chips sit 10 px apart while the first stays
        // flush.
        layoutParams.setMargins(10, 0, 0, 0);

        for (int i = 0; i < listData.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.horscrollview_textview, null);
            final RelatedRecommend item = listData.get(i);
            if (0 != i) {
                textView.setLayoutParams(layoutParams);
            }

            textView.setText(item.value);
            // The tag holds the same text that the click handler reports. A chip whose value is
            // null has no tag, so its analytics event is skipped.
            textView.setTag(item.value);
            textView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only type "0" navigates. Any other type, including "1", just falls through
                    // to the analytics event.
                    if ("0".equals(item.type)) {
                        SearchResultActivity.invoke((Activity) context, item.value);
                    } else if ("1".equals(item.type)) {
                    }
                    if (v.getTag() != null) {
                        Analytics.onEvent(getContext(), "dsearch", "d:" + v.getTag());
                    }
                }
            });
            linear.addView(textView);
        }
    }

    /**
     * Every call fully rebuilds the strip from the given list.
     */
    public void setListData(List<RelatedRecommend> listData) {
        this.listData = listData;
        populateViews();
    }
}
