/*
 * Frame that wraps an AutoLoadRecyclerView and adds a floating back-to-top button.
 * setAutoLoadRecyclerView must be called first: it installs the scroll listener that shows or
 * hides the button, adds the button and then the list, and every forwarding setter dereferences
 * the list it stores.
 */
package com.fenlezo.zhe800.order.compoments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;

import unnamed.DrawableResIds;

public class AutoLoadRecyclerWithTop extends FrameLayout {
    public ImageView backToTopButton;
    public AutoLoadRecyclerView recyclerView;
    public Context context;

    public AutoLoadRecyclerWithTop(Context context) {
        super(context);
        this.context = context;
    }

    public AutoLoadRecyclerWithTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public AutoLoadRecyclerView getAutoLoadRecyclerView() {
        return recyclerView;
    }

    /**
     * Passing in a list that already has a parent makes addView throw. The scroll listener set
     * here also replaces any LoadNextPageListener set before.
     */
    public void setAutoLoadRecyclerView(AutoLoadRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setupRecycler();
    }

    public void setAutoLoadRecyclerViewListener(AutoLoadRecyclerView.AutoLoadListener autoLoadListener) {
        recyclerView.setAutoLoadRecyclerViewListener(autoLoadListener);
    }

    public void setHttpRequester(HttpRequester requester) {
        recyclerView.setHttpRequester(requester);
    }

    public void setCacheTime(long cacheTime) {
        recyclerView.setCacheTime(cacheTime);
    }

    public void setRepeateFilter(boolean doRemove) {
        recyclerView.setRepeateFilter(doRemove);
    }

    public void setModuleName(String moduleName) {
        recyclerView.setModuleName(moduleName);
    }

    public void setPageType(int pageType) {
        recyclerView.setPageType(pageType);
    }

    public void setPageCountKey(String pageCountKey) {
        recyclerView.setPageCountKey(pageCountKey);
    }

    public final void setupRecycler() {

        recyclerView.setLoadNextPageOnScrollListener(new AutoLoadRecyclerView.LoadNextPageListener() {
            @Override
            public void onLoadNextPage() {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (backToTopButton != null) {
                    // Shows the button once at least five items are scrolled past with two or more
                    // visible, and hides it within the first five positions; other cases keep the
                    // current state. First item 7 with 3 visible shows it, first item 3 hides it,
                    // and first item 7 with 1 visible changes nothing.
                    if ((firstVisibleItem >= 5) && (visibleItemCount >= 2)) {
                        backToTopButton.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < 5 && (firstVisibleItem >= 0)) {
                        backToTopButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        addBackToTopButton();
        addView(recyclerView);
    }

    public final void addBackToTopButton() {
        if (recyclerView == null) {
            return;
        }
        backToTopButton = new ImageView(context);
        backToTopButton.setImageResource(DrawableResIds.order_back_to_top);
        backToTopButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // RelativeLayout params because the button is added to the AutoLoadRecyclerView, a
        // RelativeLayout, where the bottom and right alignment rules take effect. The margins keep
        // it 25 dp from the right and bottom edges.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, ScreenUtil.dip2px(context, 25.0F), ScreenUtil.dip2px(context, 25.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        backToTopButton.setLayoutParams(params);
        backToTopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null && recyclerView.getRecyclerView() != null) {
                    recyclerView.getRecyclerView().smoothScrollToPosition(0);
                }
            }
        });
        // Starts invisible and appears only after the scroll rule above shows it.
        backToTopButton.setVisibility(View.INVISIBLE);
        recyclerView.addView(backToTopButton);
    }
}
