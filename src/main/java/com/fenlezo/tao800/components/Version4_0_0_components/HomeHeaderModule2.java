/*
 * Builds rows of PromoteOperateItem, each showing two entries. notifyList hides the container when
 * fewer than two entries arrive. Otherwise it drops an odd last entry and walks the list in pairs
 * through subList views, giving each row the stored background colour. setBgColor must be called
 * before notifyList to affect the rows built.
 */
package com.fenlezo.tao800.components.Version4_0_0_components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.components.PromoteOperateItem;
import com.fenlezo.tao800.models.PromoteBottomCategory;

import java.util.ArrayList;
import java.util.List;

public class HomeHeaderModule2 extends LinearLayout {

    private List<PromoteBottomCategory> mList;
    private LinearLayout mLinearLayout;
    private Context mContext;

    private final int MUST_HAS_SIZE = 2; // 推荐位必需出现的组的数量
    private String bgColor; // 背景颜色
    private boolean isReplacePic = true;

    public HomeHeaderModule2(Context context) {
        super(context);
        init(context);
    }

    public HomeHeaderModule2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater;
        inflater = LayoutInflater.from(mContext);
        if (inflater != null) {
            inflater.inflate(R.layout.multi_buttom_category_v5, this);
        }
        mLinearLayout = (LinearLayout) findViewById(R.id.multi_buttom_category_2);
    }

    public void setBgColor(String color) {
        bgColor = color;
    }

    public void notifyList(List<PromoteBottomCategory> mBottomCategoryList) {
        mList = mBottomCategoryList;
        // A null, empty or one-item list hides the container and leaves its old rows in place.
        if (mList == null || mList.size() == 0 || mList.size() < MUST_HAS_SIZE) {
            mLinearLayout.setVisibility(View.GONE);
            return;
        } else {
            mLinearLayout.setVisibility(View.VISIBLE);
            mLinearLayout.removeAllViews();

            if (mList.size() != 0) {
                // 要去过多出来的
                int times = mList.size() % MUST_HAS_SIZE;
                if (times != 0) {
                    mList.remove(mList.get(mList.size() - 1));
                }

                // Each pass takes the first two entries and moves tempList on by two, stopping
                // when it is empty. For example, 5 entries are trimmed to 4 and give rows [0,1]
                // and [2,3].
                List numbers = new ArrayList();
                // 每次截取固定元素的个数
                for (List<PromoteBottomCategory> tempList = mList;
                     tempList.size() != 0 && tempList.size() % MUST_HAS_SIZE == 0;
                     tempList = tempList.subList(MUST_HAS_SIZE, tempList.size())) {
                    int timesTemp = tempList.size() % MUST_HAS_SIZE;
                    List<PromoteBottomCategory> item = tempList.subList(0, MUST_HAS_SIZE);
                    PromoteOperateItem layout = new PromoteOperateItem(mContext);
                    if (bgColor != null) {
                        layout.setBgColor(bgColor);
                    }
                    // Only the size of numbers is used later: setData gets twice the row count so
                    // far, so 2 for the first pair and 4 for the second.
                    numbers.add((times - timesTemp) * MUST_HAS_SIZE);
                    layout.setData(item, numbers.size() * MUST_HAS_SIZE);
                    // Each row fills the width and wraps its height.
                    mLinearLayout.addView(layout, new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }
}
