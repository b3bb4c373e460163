/*
 * Builds a two-pane category screen, with a ListView of category names on the left and a
 * VerticalViewPager of category pages on the right, kept in step through selectedIndex. setList
 * must run before taps use categories, because it fills both adapters and registers the page
 * listener. A list tap and a pager page change both go through setListAndGridSelect, which records
 * the index, repaints the list highlight and moves the pager. The list then scrolls the chosen row
 * to its top, and autoScrolling marks that scroll until the list comes to rest.
 */
package com.fenlezo.tao800.category.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.HashMap;
import java.util.List;

import unnamed.BaseListAdapter2;
import unnamed.CategoryIconPagerAdapter;
import unnamed.ExposeTracker2;
import unnamed.StatisticContext;
import unnamed.StatisticItemClickListener;
import unnamed.ViewBinder;

/**
 * 新的分类界面左侧列表和右侧viewpager
 */
public class CategoryNewLayoutViewPager extends LinearLayout {

    /**
     * Index of the highlighted category. CategoryAdapter.getView reads it to pick colours, and the
     * analytics binding reads it too. It starts at 0, which matches the selection setList makes.
     */
    public int selectedIndex = 0;
    public CategoryAdapter categoryAdapter;
    public ListView listView;

    public VerticalViewPager viewPager;
    public CategoryIconPagerAdapter pagerAdapter;
    public Context context;

    public List<Category> categories;
    /**
     * Set true just before each smoothScrollToPositionFromTop call and cleared by the scroll
     * listener once the list reports idle.
     */
    public boolean autoScrolling;

    /**
     * Optional. When set, it is given this view and the selected category's urlName on each touch
     * and on each selection.
     */
    public ViewBinder analyticsCallback;

    /**
     * Both constructors inflate the layout and then wire the listeners, and the list stays empty
     * until setList is called.
     */
    public CategoryNewLayoutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new HashMap<>();
        this.context = context;
        initViews();
        setListeners();
    }

    public CategoryNewLayoutViewPager(Context context) {
        super(context);
        new HashMap<>();
        this.context = context;
        initViews();
        setListeners();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Re-binds analytics to the current category before the touch reaches child views.
        // Exceptions are swallowed so that a touch before setList, when categories is still null,
        // still reaches super.
        try {
            if (analyticsCallback != null)
                analyticsCallback.bind(this, categories.get(selectedIndex).urlName);
        } catch (Exception e) {

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Must run before setListeners, which uses listView. The inflated layout needs a ListView with
     * id listView and a VerticalViewPager with id view_pager, or the casts fail.
     */
    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.category_layout_base_view, this);
        listView = (ListView) this.findViewById(R.id.listView);
        categoryAdapter = new CategoryAdapter(context);
        listView.setAdapter(categoryAdapter);
        viewPager = (VerticalViewPager) findViewById(R.id.view_pager);
        LinearLayout iconContainerLayout = (LinearLayout) findViewById(R.id.operatingLocLinearLayout);
    }

    public final void setListeners() {
        listView.setScrollContainer(true);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is SCROLL_STATE_IDLE, meaning the scroll started by a tap or a page
                // change has finished.
                if (scrollState == 0 && autoScrolling) {
                    autoScrolling = false;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The getters below describe this click to StatisticItemClickListener.
        listView.setOnItemClickListener(new StatisticItemClickListener() {
            public int selectedPosition = 0;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored first so the getters already describe the tapped row if super.onItemClick
                // reads them. For example, tapping row 2 makes getModelItemIndex return "3".
                selectedPosition = position;
                super.onItemClick(parent, view, position, id);

                // Logged on every tap, including a re-tap of the selected row. The position is
                // sent 1-based, so row 0 is sent as "1".
                ExposeTracker2.trackEvent("list", "jtlst_" + categories.get(position).urlName, "tab", position + 1 + "", categories.get(position).urlName);
                if (selectedIndex != position) {
                    setListAndGridSelect(position);
                    //在第一项并且滚动到顶部或者滚动到最后位置的时候 特殊处理 类似这种交互 显示有点问题
                    if ((position != 0 || view.getTop() != 0) && (parent.getLastVisiblePosition() != parent.getCount() - 1 || listView.getHeight() != listView.getChildAt(parent.getCount() - 1 - parent.getFirstVisiblePosition()).getBottom())) {
                        // Reached unless row 0 is tapped while it sits flush with the top, or the
                        // last row is visible with its bottom exactly at the list's height. In
                        // those end positions the row cannot be scrolled to the top.
                        autoScrolling = true;
                        // Brings the tapped row to the list's top edge over 450 ms.
                        listView.smoothScrollToPositionFromTop(position, 0, 450);
                    }

                }
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "tab";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getStaticKey() {
                // Built from the tapped row in selectedPosition, not from selectedIndex.
                return StatisticContext.buildStaticKey(categories.get(selectedPosition).urlName, "jlist");
            }

            @Override
            public String getModelItemIndex() {

                return "" + (selectedPosition+1);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Uses 3.6/5 of the screen width minus 68dp, then takes a third of that and halves it. For
     * example, with a width of 1080px and 68dp equal to 204px: 1080/5=216, 216×3.6=777,
     * 777−204=573, 573/3=191, 191×60/120=95. context must be an Activity for the lazy ScreenUtil
     * setup.
     */
    public final int getItemWidth() {
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setDisplay((Activity) context);
        }
        int itemWidth = (int) ((ScreenUtil.getWidth() / 5) * 3.6) - ScreenUtil.dip2px(context, 68);
        itemWidth = (itemWidth / 3) * 60 / 120;
        return itemWidth;
    }

    /**
     * getItemWidth plus 40dp.
     */
    private int getMaxLineWidth() {
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setDisplay((Activity) context);
        }
        int itemWidth = getItemWidth() + ScreenUtil.dip2px(context, 40);
        return itemWidth;
    }

    /**
     * For example, with a width of 1080px and 20dp equal to 60px: 777−60=717, and 717×136/420=232.
     */
    private int getThemeImageHeight() {
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setDisplay((Activity) context);
        }
        int itemWidth = (int) ((ScreenUtil.getWidth() / 5) * 3.6) - ScreenUtil.dip2px(context, 20);
        return itemWidth * 136 / 420;
    }

    public void setAnalyticsCallback(ViewBinder callback) {
        analyticsCallback = callback;
    }

    /**
     * Replaces the data, resets the selection and list position to row 0, and builds a new pager
     * adapter over the same list.
     */
    public void setList(List<Category> listCategory) {
        this.categories = listCategory;
        categoryAdapter.setList(categories);
        setListAndGridSelect(0);
        if (listView != null) {
            listView.setSelection(0);
        }

        pagerAdapter = new CategoryIconPagerAdapter(context, categories);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Makes the list follow a page swiped on the pager. The setCurrentItem call inside
                // targets the page already shown.
                setListAndGridSelect(arg0);
                autoScrolling = true;
                listView.smoothScrollToPositionFromTop(arg0, 0, 450);
                // Starts the shown page and stops both neighbours. The bounds checks keep page 0
                // and the last page from using index -1 or getCount().
                pagerAdapter.startItem(arg0);
                if (arg0 - 1 >= 0)
                    pagerAdapter.stopItem(arg0 - 1);
                if (arg0 + 1 < pagerAdapter.getCount())
                    pagerAdapter.stopItem(arg0 + 1);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Shared by list taps, page changes and setList. If categories is null or the position is out
     * of range, the lookup throws and is printed, and selectedIndex, the highlight and the pager
     * all stay unchanged.
     */
    public void setListAndGridSelect(int position) {
        try {
            if (analyticsCallback != null)
                analyticsCallback.bind(this, categories.get(position).urlName);
            this.selectedIndex = position;
            // Makes getView repaint each row against the new selectedIndex.
            categoryAdapter.notifyDataSetChanged();
            this.viewPager.setCurrentItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the rows of the left list. mList and mInflater come from BaseListAdapter2.
     */
    public class CategoryAdapter extends BaseListAdapter2<Category> {
        public CategoryAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int pos = position;
            final ViewHolder holder;
            // A recycled row is reused only if it carries a ViewHolder tag. Otherwise a fresh row
            // is inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.category_layout_list_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.parent_category_name);
                holder.bottomLine = (TextView) convertView.findViewById(R.id.bottom_line);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.category_layout);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(mList.get(position).name);
            // The selected row gets a red outer background around a white inner layout with red
            // text. Other rows are f9 grey throughout with deep grey text.
            if (selectedIndex == pos) {
                convertView.setBackgroundColor(getResources().getColor(R.color.unified_red));
                holder.layout.setBackgroundColor(getResources().getColor(R.color.white));
                holder.nameText.setTextColor(getResources().getColor(R.color.unified_red));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.v_color_f9));
                holder.layout.setBackgroundColor(getResources().getColor(R.color.v_color_f9));
                holder.nameText.setTextColor(getResources().getColor(R.color.deep_gray));
            }
            return convertView;
        }

        public class ViewHolder {

            public TextView nameText;//左侧列表 分类名字
            public TextView bottomLine;//左侧列表 line
            public RelativeLayout layout;//左侧列表 背景
        }
    }
}
