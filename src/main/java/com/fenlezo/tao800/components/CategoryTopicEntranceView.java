/*
 * A row of four theme images that each open CategoryDealActivityV2 for the category given to
 * initCategory. A tap stores "recommend" under the "jutag" preference and launches the activity
 * with one of four CategoryActivityType values plus the stored "age" and "sex" preferences. It
 * then logs an analytics event with the image's position, 1 to 4, and a short label. onMeasure
 * sizes the row from its first child's width.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.utils.CategoryActivityType;

/**
 * 频道页的主题入口
 */
public class CategoryTopicEntranceView extends LinearLayout implements View.OnClickListener {
    private ImageView theme1, theme2, theme3, theme4;
    private float scale = 1;
    private Activity mContext;
    /**
     * Set by initCategory; a tap before that passes null to invoke.
     */
    private Category mCategory;

    public CategoryTopicEntranceView(Context context) {
        super(context);
        init(context);
    }

    public CategoryTopicEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Any context that is not an Activity throws ClassCastException here.
        mContext = (Activity) context;
        LayoutInflater.from(mContext).inflate(R.layout.include_one_level_classification_category_topic, this);
        theme1 = (ImageView) findViewById(R.id.iv_theme1);
        theme2 = (ImageView) findViewById(R.id.iv_theme2);
        theme3 = (ImageView) findViewById(R.id.iv_theme3);
        theme4 = (ImageView) findViewById(R.id.iv_theme4);
        theme1.setOnClickListener(this);
        theme2.setOnClickListener(this);
        theme3.setOnClickListener(this);
        theme4.setOnClickListener(this);
    }

    /**
     * Makes the height follow the first child's width at a 153:141 ratio, plus padding above and
     * below. A width of 282 px with 10 px padding gives 306 + 20 = 326 px. getMeasuredWidth() returns the
     * width from this measure, not from the last layout pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View v = getChildAt(0);
        // With no child, the incoming specs reach super unchanged.
        if (v != null) {
            // The unspecified height lets the child report its width under this view's width spec
            // alone, and that width sets the exact height below.
            v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(
                            153 * v.getMeasuredWidth() / 141 + getResources().getDimensionPixelSize(R.dimen.theme_around_padding) * 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Call this before the images can be tapped, since onClick passes the stored category on.
     */
    public void initCategory(Category mCategory) {
        this.mCategory = mCategory;
    }

    @Override
    public void onClick(View view) {
        // Written before the id switch, so it is stored even when the click falls to the default
        // branch and nothing is logged.
        PreferencesUtils.putString("jutag", "recommend");
        int position = 0;
        String interver = "";
        switch (view.getId()) {
            case R.id.iv_theme1:
                CategoryDealActivityV2.invoke(mContext, mCategory, CategoryActivityType.SHANGXIN, PreferencesUtils.getString("age"), PreferencesUtils.getString("sex"));
                position = 1;
                interver = "today";
                break;
            case R.id.iv_theme2:
                CategoryDealActivityV2.invoke(mContext, mCategory, CategoryActivityType.XIAOLIANG, PreferencesUtils.getString("age"), PreferencesUtils.getString("sex"));
                position = 2;
                interver = "sale";
                break;
            case R.id.iv_theme3:
                CategoryDealActivityV2.invoke(mContext, mCategory, CategoryActivityType.DIJIA, PreferencesUtils.getString("age"), PreferencesUtils.getString("sex"));
                position = 3;
                interver = "price";
                break;
            case R.id.iv_theme4:
                CategoryDealActivityV2.invoke(mContext, mCategory, CategoryActivityType.FENGQIANG, PreferencesUtils.getString("age"), PreferencesUtils.getString("sex"));
                position = 4;
                interver = "last";
                break;
            default:
                // Returning here skips the analytics call for any id other than the four images.
                return;
        }
        // Example: tapping iv_theme3 logs position "3" with label "price".
        Analytics2.onEvent2("recommend", position + "", interver);
    }
}
