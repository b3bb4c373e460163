/*
 * Renders one row of up to three child-category tiles (left, middle, right), each an icon plus a
 * name, from a SecondCategoryIconListModel. The constructors inflate the row layout and cache the
 * nine views. setModel then sizes all three icons from the screen width and binds one tile per
 * category. Each bound tile gets a TrackedClickListener that reports its position and, through
 * openCategory, writes preference flags and opens either a one-level or a second-level category
 * screen. Positions are computed as model.categoryLine * 3 + index, so each row model carries its
 * line number.
 */
package com.fenlezo.tao800.category.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity;
import com.fenlezo.tao800.category.models.SecondCategoryIconListModel;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.TrackedClickListener;
import unnamed.ClientInfo;
import unnamed.ImageLoader;
import unnamed.PrefUtil;

public class CategoryItemCategoryView extends FrameLayout {
    /**
     * Click listeners read this field at click time, so a later setModel changes the line number
     * and parent category that they report.
     */
    public SecondCategoryIconListModel model;
    public Context context;

    public RelativeLayout leftLayout;
    public RelativeLayout midLayout;
    public RelativeLayout rightLayout;
    public TextView leftName;
    public TextView midName;
    public TextView rightName;
    public ImageView leftIcon;
    public ImageView midIcon;
    public ImageView rightIcon;

    public CategoryItemCategoryView(Context context) {
        super(context);
        initViews(context);
    }

    public CategoryItemCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CategoryItemCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Called by every constructor. The stored context is later cast to Activity for screen metrics
     * and is used to start category screens.
     */
    public final void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.category_item_category_view, this);

        leftName = (TextView) findViewById(R.id.child_category_name_left);
        leftIcon = (ImageView) findViewById(R.id.child_category_icon_left);
        leftLayout = (RelativeLayout) findViewById(R.id.child_category_layout_left);

        midName = (TextView) findViewById(R.id.child_category_name_mid);
        midIcon = (ImageView) findViewById(R.id.child_category_icon_mid);
        midLayout = (RelativeLayout) findViewById(R.id.child_category_layout_mid);

        rightName = (TextView) findViewById(R.id.child_category_name_right);
        rightIcon = (ImageView) findViewById(R.id.child_category_icon_right);
        rightLayout = (RelativeLayout) findViewById(R.id.child_category_layout_right);

    }

    /**
     * Writes into the icon's existing layout params, so it relies on the params created by the
     * inflated layout.
     */
    public final void setIconSize(ImageView icon) {
        icon.getLayoutParams().width = getIconSize();
        icon.getLayoutParams().height = getIconSize();
    }

    public final int getIconSize() {
        if (ScreenUtil.WIDTH == 0) {
            // Fills screen metrics on first use. The context must be an Activity here, or the cast
            // throws ClassCastException.
            ScreenUtil.setDisplay((Activity) context);
        }
        // Takes one third of 72% of the screen width (3.6 / 5), minus a 20 dp margin. For a WIDTH
        // of 1080: 1080 / 5 * 3.6 = 777.6, intValue gives 777, and 777 / 3 gives 259 px before the
        // margin is subtracted.
        int size = new Double(ScreenUtil.WIDTH / 5 * 3.6).intValue() / 3;
        size -= ScreenUtil.dip2px(context, 20.0F);
        return size;
    }

    public void setModel(SecondCategoryIconListModel model) {
        List<Category> categoryList = model.categoryList;
        // A null or empty list leaves the view and the stored model unchanged.
        if (categoryList != null && categoryList.size() > 0) {
            this.model = model;
            // Every case sizes all three icons, so empty slots keep the same dimensions. Lists
            // longer than three fall to default and show only the first three items. Slots beyond
            // the list size are not cleared.
            switch (model.categoryList.size()) {
                case 1:
                    setIconSize(leftIcon);
                    setIconSize(midIcon);
                    setIconSize(rightIcon);
                    bindItem(0, leftName, leftIcon, leftLayout);
                    break;
                case 2:
                    setIconSize(leftIcon);
                    setIconSize(midIcon);
                    setIconSize(rightIcon);
                    bindItem(0, leftName, leftIcon, leftLayout);
                    bindItem(1, midName, midIcon, midLayout);
                    break;
                case 3:
                    setIconSize(leftIcon);
                    setIconSize(midIcon);
                    setIconSize(rightIcon);
                    bindItem(0, leftName, leftIcon, leftLayout);
                    bindItem(1, midName, midIcon, midLayout);
                    bindItem(2, rightName, rightIcon, rightLayout);
                    break;
                default:
                    setIconSize(leftIcon);
                    setIconSize(midIcon);
                    setIconSize(rightIcon);
                    bindItem(0, leftName, leftIcon, leftLayout);
                    bindItem(1, midName, midIcon, midLayout);
                    bindItem(2, rightName, rightIcon, rightLayout);
                    break;
            }
        }
    }

    public final void bindItem(final int index, TextView nameView, ImageView iconView, RelativeLayout
            layoutView) {
        // Reads from the stored model, so it works only after setModel has assigned it and while
        // index is below the list size.
        final Category category = model.categoryList.get(index);
        nameView.setText(category.name);
        ImageLoader.loadImage(iconView, category.pic);

        layoutView.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getModelName() {
                return "jutag2nd";
            }

            @Override
            public String getModelItemIndex() {
                return String.valueOf(model.categoryLine * 3 + index + 1);
            }

            @Override
            public String getStaticKey() {
                // The key combines the clicked child's urlName with the parent category's urlName.
                return ClientInfo.buildStaticKey(category.urlName, model.mCategory.urlName);
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                super.onClick(v);
                // Passes the zero-based position, 7 in the example above; openCategory adds the 1
                // back when logging.
                openCategory(category, model.categoryLine * 3 + index);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public final void openCategory(Category bean, int position) {
        // Only the first tile of the first line (position 0) is logged as "all" instead of its own
        // urlName.
        String urlName = position == 0 ? "all" : bean.urlName;
        //统计逻辑
        AnalyticsLogger.logEvent("list", "jtlst_" + model.mCategory.urlName, "jutag2nd", String.valueOf(position + 1), urlName);
        // jutag is first set to bottom. The second-level branch overwrites it with jutag2nd, while
        // the special_tag 3 branch leaves it and writes home instead.
        PrefUtil.put("jutag", "bottom");
        //special_tag 为 3 时进入一级分类页
        if ("3".equals(bean.special_tag)) {
            PrefUtil.put("home", "jutag2nd");
            OneLevelCategoryActivity.invoke(context, model.mCategory);
        } else {
            PrefUtil.put("jutag", "jutag2nd");
            SecondCategoryDealActivity.invoke(context, model.mCategory.name, bean);
        }
    }
}
