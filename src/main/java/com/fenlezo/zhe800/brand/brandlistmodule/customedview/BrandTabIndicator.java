/*
 * Combines a fixed "全部" (all) entry with a scrolling tab strip (BrandTabSildingIndicator) bound to
 * a ViewPager, and keeps the 全部 text, its red underline and its cover line in step with the pager.
 * The constructor inflates the layout and caches the child views. Callers then supply the tab list
 * and the pager, and call bindViewPagerListeners. Clicking 全部 while another page is shown sets
 * clickLocked and animates the pager back to page 0. While locked, touches on the strip are
 * swallowed and scroll restyling is skipped, and the lock is cleared 300 ms after a page selection
 * or a scroll report starting at 0.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.customedview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.framework.app.Application;

import java.util.HashMap;
import java.util.List;

import unnamed.ColorRes;
import unnamed.LayoutRes;
import unnamed.ViewIds;

public class BrandTabIndicator extends FrameLayout {
    public static final int GRAY_TEXT_COLOR = Color.parseColor("#333333");
    public static final int RED_COLOR = Color.parseColor("#e60044");
    /**
     * Resolved once at class initialisation from the Application singleton's resources, so that
     * instance must exist before this class is first loaded.
     */
    public static final int WHITE_COLOR = Application.getInstance().getResources().getColor(ColorRes.white);
    public static final int TRANSLUCENT_BG_COLOR = Application.getInstance().getResources().getColor(ColorRes.translucent_background);
    /**
     * Mutable static defaults shared by every instance; the static getters below return these, not
     * the final constants.
     */
    public static int defaultBgColor = WHITE_COLOR;
    public static int unselectedTextColor = GRAY_TEXT_COLOR;
    public static int selectedTextColor = RED_COLOR;
    public BrandTabSildingIndicator pageIndicator;

    public RelativeLayout topCategoryLayout;
    //热门分类-全部
    public TextView categoryAllTextView;
    public TextView categoryAllLineRed;
    public TextView categoryAllLineWhite;
    public ViewPager viewPager;
    /**
     * 点击“全部”后锁定，锁定期间拦截 tab 栏的触摸
     */
    public boolean clickLocked;

    public BrandTabIndicator(Context context) {
        this(context, null);
    }

    public BrandTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Category(-1);
        new HashMap<>();
        new HashMap<>();
        // Runs here so pageIndicator and the other child views are non-null before any setter or
        // listener method is called.
        initView(context);
    }

    public static int getTranslucentBgColor() {
        return TRANSLUCENT_BG_COLOR;
    }

    /**
     * Static pass-through accessors that take the instance explicitly; the anonymous listeners
     * below reach the fields through them.
     */
    public static TextView getCategoryAllLineWhite(BrandTabIndicator brandTabIndicator) {
        return brandTabIndicator.categoryAllLineWhite;
    }

    public static ViewPager getViewPager(BrandTabIndicator brandTabIndicator) {
        return brandTabIndicator.viewPager;
    }

    public static boolean isClickLocked(BrandTabIndicator brandTabIndicator) {
        return brandTabIndicator.clickLocked;
    }

    /**
     * Returns the value just stored, so the call can be used as an expression.
     */
    public static boolean setClickLocked(BrandTabIndicator brandTabIndicator, boolean z) {
        brandTabIndicator.clickLocked = z;
        return z;
    }

    public static int getSelectedTextColor() {
        return selectedTextColor;
    }

    public static TextView getCategoryAllTextView(BrandTabIndicator brandTabIndicator) {
        return brandTabIndicator.categoryAllTextView;
    }

    public static TextView getCategoryAllLineRed(BrandTabIndicator brandTabIndicator) {
        return brandTabIndicator.categoryAllLineRed;
    }

    public static int getUnselectedTextColor() {
        return unselectedTextColor;
    }

    public static void applyCategoryAllBold(BrandTabIndicator brandTabIndicator, boolean z) {
        brandTabIndicator.setCategoryAllNeedBold(z);
    }

    public static int getDefaultBgColor() {
        return defaultBgColor;
    }

    /**
     * Bold is applied only when the strip is configured to bold text on scroll; otherwise the 全部
     * text weight is left unchanged.
     */
    private void setCategoryAllNeedBold(boolean z) {
        if (pageIndicator.getTextChangeBoldOnScroll()) {
            this.categoryAllTextView.getPaint().setFakeBoldText(z);
        }
    }

    /**
     * On every click the handler runs the callback and resets the strip's text colour. It
     * recolours 全部, locks and scrolls only when a pager exists and is not already on page 0.
     */
    public void setOnCategoryAllClickListener(final CategoryClickCallback callback) {
        View.OnClickListener categoryAllClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getViewPager(BrandTabIndicator.this) != null && getViewPager(BrandTabIndicator.this).getCurrentItem() != 0) {
                    getCategoryAllLineWhite(BrandTabIndicator.this).setBackgroundColor(getTranslucentBgColor());
                    // The lock is set before setCurrentItem so the scroll and page events raised
                    // by the smooth scroll to page 0 already see it.
                    setClickLocked(BrandTabIndicator.this, true);
                    getCategoryAllTextView(BrandTabIndicator.this).setTextColor(getSelectedTextColor());
                    getCategoryAllLineRed(BrandTabIndicator.this).setBackgroundColor(getSelectedTextColor());
                    getViewPager(BrandTabIndicator.this).setCurrentItem(0, true);
                }
                if (callback != null) {
                    callback.callBack();
                }
                pageIndicator.setTextColor(getUnselectedTextColor());
            }
        };
        categoryAllTextView.setOnClickListener(categoryAllClick);
    }

    /**
     * Wires the strip's scroll, page-change and touch callbacks; the caller's pageChangeListener
     * receives only onPageSelected, after the 全部 entry has been updated.
     */
    public void bindViewPagerListeners(final ViewPager.OnPageChangeListener pageChangeListener) {
        pageIndicator.setOnScrollChangedListener(new BrandSlidingPageIndicator.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int i, int i2, int i3, int i4) {
                // While locked, a scroll report whose first value is 0 turns the cover line
                // translucent and schedules the unlock 300 ms later on a new Handler for the
                // calling thread's looper.
                if (isClickLocked(BrandTabIndicator.this) && i == 0) {
                    getCategoryAllLineWhite(BrandTabIndicator.this).setBackgroundColor(getTranslucentBgColor());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setClickLocked(BrandTabIndicator.this, false);
                        }
                    }, 300);
                }
            }
        });
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
                BrandTabIndicator brandTabIndicator = BrandTabIndicator.this;
                // States 1 and 2 are ViewPager's dragging and settling states; the red underline
                // is hidden as soon as the pager moves and is made visible again only by the
                // strip's touch listener when page 0 is current.
                if (i == 1 || i == 2) {
                    getCategoryAllLineRed(brandTabIndicator).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
                // Skipped while locked, so the scroll to page 0 started by the 全部 click leaves the
                // cover line alone.
                if (isClickLocked(BrandTabIndicator.this)) {
                    return;
                }
                if (pageIndicator.getScrollX() > 0) {
                    getCategoryAllLineWhite(BrandTabIndicator.this).setBackgroundColor(getTranslucentBgColor());

                }
            }

            @Override
            public void onPageSelected(int i) {
                if (isClickLocked(BrandTabIndicator.this)) {
                    getCategoryAllLineWhite(BrandTabIndicator.this).setBackgroundColor(getTranslucentBgColor());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setClickLocked(BrandTabIndicator.this, false);
                        }
                    }, 300);
                }
                // Page 0 is the 全部 page and gets the selected colour, red underline and bold; any
                // other page returns 全部 to the unselected colour and normal weight, leaving the
                // underline colour as it was.
                if (i == 0) {
                    getCategoryAllTextView(BrandTabIndicator.this).setTextColor(getSelectedTextColor());
                    getCategoryAllLineRed(BrandTabIndicator.this).setBackgroundColor(getSelectedTextColor());
                    applyCategoryAllBold(BrandTabIndicator.this, true);
                } else {
                    TextView categoryAllTextView2 = getCategoryAllTextView(BrandTabIndicator.this);
                    categoryAllTextView2.setTextColor(getUnselectedTextColor());
                    applyCategoryAllBold(BrandTabIndicator.this, false);
                }
                // Null is allowed; only onPageSelected is forwarded.
                ViewPager.OnPageChangeListener listener = pageChangeListener;
                if (listener != null) {
                    listener.onPageSelected(i);
                }
            }
        });
        pageIndicator.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true while locked stops the strip's own touch handling, so it cannot
                // be dragged during the click lock.
                if (isClickLocked(BrandTabIndicator.this)) {
                    return true;
                }
                if (getViewPager(BrandTabIndicator.this) != null && getViewPager(BrandTabIndicator.this).getCurrentItem() == 0) {
                    getCategoryAllLineRed(BrandTabIndicator.this).setVisibility(View.VISIBLE);
                } else {
                    getCategoryAllLineRed(BrandTabIndicator.this).setVisibility(View.GONE);
                }
                if (pageIndicator.getScrollX() >= 0) {
                    getCategoryAllLineWhite(BrandTabIndicator.this).setBackgroundColor(getDefaultBgColor());
                }
                // False lets the strip handle the touch normally after the restyling above.
                return false;
            }
        });
    }

    /**
     * Inflates brand_tab_layout into this FrameLayout and caches its children; each cast must
     * match the layout's view type, otherwise a ClassCastException is thrown.
     */
    public final void initView(Context context) {
        inflate(context, LayoutRes.brand_tab_layout, this);
        pageIndicator = (BrandTabSildingIndicator) findViewById(ViewIds.page_indicator);
        categoryAllLineRed = (TextView) findViewById(ViewIds.category_all_line_red);
        categoryAllLineWhite = (TextView) findViewById(ViewIds.category_all_line_white);
        categoryAllTextView = (TextView) findViewById(ViewIds.all_categary_text_tv);
        topCategoryLayout = (RelativeLayout) findViewById(ViewIds.rl_top_category);
        ImageView imageView = (ImageView) findViewById(ViewIds.iv_category_up_down);
    }

    /**
     * Does nothing until setViewPager has supplied a pager. For 0 it only restyles the 全部 entry
     * and returns without moving the pager; other indices switch the pager and mark the strip tab
     * through setTabStatus.
     */
    public void setCurrentTab(int i) {
        if (pageIndicator != null && viewPager != null && categoryAllLineRed != null && categoryAllTextView != null) {
            if (i == 0) {
                categoryAllLineWhite.setBackgroundColor(TRANSLUCENT_BG_COLOR);
                categoryAllTextView.setTextColor(selectedTextColor);
                categoryAllLineRed.setBackgroundColor(selectedTextColor);
                setCategoryAllNeedBold(true);
                return;
            }
            categoryAllTextView.setTextColor(unselectedTextColor);
            categoryAllLineRed.setVisibility(View.GONE);
            viewPager.setCurrentItem(i);
            pageIndicator.setTabStatus(i);
            setCategoryAllNeedBold(false);
        }
    }

    /**
     * Resets the backgrounds to white and the strip colours to gray and red, then rebuilds the
     * tabs; refreshTabViews throws unless setIndicatorInfo ran first, and it needs the pager's
     * adapter.
     */
    public void setDefaultColor() {
        categoryAllLineWhite.setBackgroundColor(WHITE_COLOR);
        topCategoryLayout.setBackgroundColor(WHITE_COLOR);
        categoryAllTextView.setBackgroundColor(WHITE_COLOR);
        categoryAllLineRed.setBackgroundColor(WHITE_COLOR);
        pageIndicator.setTabUnSelectedColor(GRAY_TEXT_COLOR);
        pageIndicator.setTabSelectedColor(RED_COLOR);
        pageIndicator.refreshTabViews();
    }

    /**
     * Only stores the list in the strip; it is read when the strip builds its tabs in
     * refreshTabViews.
     */
    public void setIndicatorInfo(List list) {
        pageIndicator.setIndicatorInfoList(list);
    }

    /**
     * Hands the pager to the strip and makes a touch on the pager turn the cover line translucent;
     * the listener returns false, so the pager still receives the touch.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        pageIndicator.setViewPager(viewPager);
        this.viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (pageIndicator.getScrollX() >= 0) {
                    getCategoryAllLineWhite(BrandTabIndicator.this).setBackgroundColor(getTranslucentBgColor());
                }
                return false;
            }
        });
    }

    /**
     * Notified on every 全部 click, after any page switch has been requested.
     */
    public interface CategoryClickCallback {
        void callBack();
    }
}
