/*
 * Lays out brand labels in a fixed-column grid and turns a tapped label into a new search.
 * setAdapter adds one child per adapter item and watches the adapter for later changes. onMeasure
 * sizes every child to one cell and recomputes the column count and row spacing from isGrid and
 * the offered height. onLayout then places the children row by row, using the columnCount and
 * verticalSpacing that the last measure left behind. A label's click tracks an event and, when the
 * host is SearchResultActivity, opens a search for the current key plus the brand and finishes the
 * current page.
 */
package com.fenlezo.tao800.search.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.zhe800.common.models.LabelDeal;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.security.InvalidParameterException;

import unnamed.BaseListAdapter2;
import unnamed.CommonUtils2;
import unnamed.ExposeTracker2;
import unnamed.StatisticContext;
import unnamed.Styleable;
import unnamed.TrackedClickListener;

/**
 * 标签View
 */
public class JuheBrandLabelView extends ViewGroup {

    /**
     * Cells per row. Both layout passes divide by it, so it must stay above zero. onMeasure
     * overwrites it with 2 or 4 on every pass.
     */
    public int columnCount;
    public float verticalSpacing;
    public float horizontalSpacing;
    /**
     * Chooses the two-column style (2 columns, spacing spread over five gaps) over the four-column
     * style. It is read on each measure.
     */
    public boolean isGrid;

    public JuheBrandLabelView(Context context) {
        this(context, null);
    }

    public JuheBrandLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JuheBrandLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }


    /**
     * Appends the child at the end index, so children keep the adapter's order. onLayout relies on
     * that order when it fills rows left to right.
     */
    @Override
    public void addView(View child) {
        addView(child, getChildCount());
    }

    /**
     * isGrid is still false while the constructor calls this, so the fallbacks resolve to 4
     * columns and 16dp vertical spacing. Horizontal spacing falls back to 10dp. Values are read by
     * index from Styleable.GridView.
     */
    public void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                Styleable.GridView);
        try {
            columnCount = a
                    .getInteger(1, isGrid ?2:4);
            // 读取后未使用
            a.getBoolean(0,
                    false);
            verticalSpacing = a.getDimension(3,
                    ScreenUtil.dip2px(getContext(), isGrid?18.0F:16.0F));
            horizontalSpacing = a.getDimension(
                    2,
                    ScreenUtil.dip2px(getContext(), 10.0F));

        } finally {
            // Recycling in finally returns the TypedArray even when a lookup throws.
            a.recycle();
        }
    }

    /**
     * Static entry used by the adapter observer to rebind an existing TextView. It sets the text
     * and replaces the view's click listener with this view's own.
     */
    public static void  bindLabel(JuheBrandLabelView juheView, TextView textView, String brandName){
        juheView.setupLabel(textView, brandName);
    }

    public static void onLabelClick(JuheBrandLabelView juheBrandLabelView, String brandName) {
        juheBrandLabelView.startBrandSearch(brandName);
    }

    /**
     * Does nothing unless the view's context is SearchResultActivity. Otherwise it tracks the
     * event with the current key and brand, each passed through urlEncodeTruncated with limit 10.
     * It then opens a search for the key and brand joined by a space (key "phone" and brand "Acme"
     * give "phone Acme") and finishes the current activity.
     */
    public final void startBrandSearch(String brandName) {// 开始标签搜索
        Context context = getContext();
        if (context instanceof SearchResultActivity) {
            SearchResultActivity activity = (SearchResultActivity) context;
            String searchKey = activity.getmKey();
            ExposeTracker2.trackEvent("searc","searc_"+CommonUtils2.urlEncodeTruncated(searchKey,10),"brandconverge","1",""+ CommonUtils2.urlEncodeTruncated(brandName,10));
            SearchResultActivity.invoke((Activity) context, searchKey + " " + brandName, true);
            activity.finish();
        }
    }

    /**
     * 设置标签文字及点击跳转
     *
     * @param textView 要设置的标签
     * @param brandName 品牌名
     */
    public final void setupLabel(TextView textView, String brandName) {
        textView.setText(brandName);
        // super.onClick runs the listener's tracking before the search starts. The get overrides
        // supply fixed tracking fields, and the static key is read at click time.
        textView.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                onLabelClick(JuheBrandLabelView.this, brandName);
                LogUtil.d("lyl","66");
            }

            @Override
            public String getModelName() {
                return "brandconverge";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }

            @Override
            public String getStaticKey() {
                return StatisticContext.getStaticKey();
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        float viewWidth = r - l - getPaddingLeft() - getPaddingRight();
        // Cell width uses the same formula as onMeasure. With 720px content width, 30px horizontal
        // spacing and 4 columns: (720 - 90) / 4 = 157.5, truncated to 157.
        int size = (int) ((viewWidth - horizontalSpacing * (columnCount - 1)) / columnCount);
        int maxHeight = 0;
        int left, top;
        top = getPaddingTop();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cHeight = child.getMeasuredHeight();
            maxHeight = Math.max(maxHeight, cHeight);

            int end = i + 1; // 对已有元素的末尾游标的补偿，主要确保contentCount表示列内有几个元素
            // A row closes when i+1 fills it or when the last child is reached. contentCount is
            // then that row's size, which for a partial row is i % columnCount + 1. With 6
            // children and 4 columns, i=3 places children 0 to 3, and i=5 gives 5 - 4 + 1 = 2,
            // placing children 4 and 5.
            if (end % columnCount == 0 || i == getChildCount() - 1) {
                int contentCount = end % columnCount == 0 ? columnCount : (i
                        - (i / columnCount) * columnCount + 1);
                for (int j = 0; j < contentCount; j++) {
                    View cView = getChildAt(end - contentCount + j);
                    // The x offset is the column times (cell + spacing). With cell 157 and spacing
                    // 30, the third column (j=2) starts at 374 plus left padding. Children keep
                    // their measured size.
                    left = (int) ((size + horizontalSpacing) * (j % columnCount)
                            + getPaddingLeft());
                    cView.layout(left, top, left + cView.getMeasuredWidth(), top
                            + cView.getMeasuredHeight());
                }

                //放完这一行后，开始放下一行的
                top = (int) (top + (maxHeight + verticalSpacing));
                // The reset makes each row's height depend only on that row's tallest child.
                maxHeight = 0;

            }

        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LogUtil.d("lyl","宽"+width+"///"+"高"+height+isGrid);
        float viewWidth = width - getPaddingLeft() - getPaddingRight();
        // The count is forced from isGrid here, so a value from setColumnCount or from attributes
        // is replaced before layout.
        columnCount = isGrid ? 2 : 4;
        int size = (int) ((viewWidth - horizontalSpacing * (columnCount - 1)) / columnCount);
        // Cell height keeps an 88:155 ratio to cell width. For example, a width of 157 gives
        // 157*88/155 = 89 after integer division.
        int viewHeight = (size*88/155);
        if(isGrid){
            columnCount=2;
            int a= (getChildCount()+1)/2;//标签个数除以2
            // Rows are ceil(children/2), so 5 children give 3 rows. The height left after padding
            // and those rows is divided by 5 in integer arithmetic, then stored as a float.
            verticalSpacing = (height - getPaddingTop() - getPaddingBottom() -a*viewHeight)/5;
        }else {
            columnCount=4;
            // Subtracts two rows at an 88/163 ratio. With height 400, no padding and a cell of
            // 157: 157*2*88/163 = 169, so spacing is (400 - 169) / 3 = 77.
            verticalSpacing = (height - getPaddingTop() - getPaddingBottom() -size*2*88/163)/3;
        }
        // Every child is measured EXACTLY to one cell, whatever its own layout params request.
        int widthSpec = MeasureSpec.makeMeasureSpec(size,MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(viewHeight,MeasureSpec.EXACTLY);
        for(int i = 0 ; i < getChildCount() ; i++){
            View child = getChildAt(i);
            child.measure(widthSpec, heightSpec);
        }

        //第一行从0开始
        int top = 0;

        // Sums row heights, with spacing only between rows. With 8 children, 4 columns, cell
        // height 89 and spacing 77, the total is 89 + 77 + 89 = 255.
        for(int i = 0 ; i < getChildCount() ; i++){
            View child = getChildAt(i);
            int cHeight = child.getMeasuredHeight();
            maxHeight = Math.max(maxHeight, cHeight);

            int end = i + 1;
            //换行，最后一行不加间距
            if(end % columnCount == 0 && end != getChildCount()){
                top += maxHeight + verticalSpacing;
                maxHeight = 0;
            }
        }

        if(getChildCount()!=0){
            top += maxHeight;
        }

        // Width takes the full spec size. Height is the content plus padding, capped at the spec
        // size, so 255 against 400 gives 255.
        setMeasuredDimension( width , Math.min(height, getPaddingTop() + getPaddingBottom() + top));
    }

    /**
     * Children are built here only from the adapter's current items, and later changes arrive only
     * through the observer. Each call registers one more observer.
     */
    public void setAdapter(final BaseListAdapter2<LabelDeal.LabelItemValue> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                LogUtil.d("qjb-test onChanged begin:" + System.currentTimeMillis());
                // With exactly 8 children and 8 items, the existing TextViews are rebound in place.
                // Any other count rebuilds every child from the adapter.
                if (getChildCount() == 8 && adapter.getCount() == 8) {
                    // Rebound labels get setupLabel's listener, which calls startBrandSearch, in
                    // place of the listener the adapter attached in getView.
                    for (int i = 0; i < getChildCount() && i < adapter.getList().size(); i++) {
                        LabelDeal.LabelItemValue value = adapter.getList().get(i);
                        String brandName = value.brand_name;
                        bindLabel(JuheBrandLabelView.this, (TextView) getChildAt(i), brandName);
                    }
                } else {
                    removeAllViews();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        addView(adapter.getView(i, null, JuheBrandLabelView.this));
                    }
                }
            }
        });
    }

    /**
     * Rejects zero and negatives because the count is a divisor in both layout passes. The layout
     * request still ends in onMeasure resetting the count from isGrid.
     */
    public void setColumnCount(int columncount) {
        if (columncount <= 0)
            throw new InvalidParameterException("can't less than 0");

        this.columnCount = columncount;
        requestLayout();
    }

    /**
     * Only stores the flag; it is used the next time this view is measured.
     */
    public void setIsGrid(boolean isGrid){
        this.isGrid=isGrid;
    }
}
