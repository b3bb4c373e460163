/*
 * One-column list of recommended brands. The Builder collects the context, the items and the
 * compact flag, and build() passes itself to the constructor, which copies those values before
 * initView. initView uses compact to choose between BrandListAdapter3 and BrandRecommendAdapter.
 * The XML constructor sets neither items nor compact, so it always gets BrandRecommendAdapter with
 * null items.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.brand.widget.BrandBaseRecyclerView;

import java.util.List;

import unnamed.BrandListAdapter3;
import unnamed.BrandRecommendAdapter;
import unnamed.LayoutRes6;
import unnamed.ViewIds8;

public class RecommendBrandsView extends FrameLayout {
    public List<Object> items;
    public Context context;
    public View rootView;
    public RecyclerView.Adapter adapter;
    public BrandBaseRecyclerView recyclerView;
    public boolean compact = false;

    /**
     * The Builder's values must be copied before initView runs, because initView reads compact and
     * items when it creates the adapter.
     */
    public RecommendBrandsView(Builder builder) {
        super(Builder.getContext(builder));
        this.context = Builder.getContext(builder);
        this.items = Builder.getItems(builder);
        this.compact = Builder.isCompact(builder);

        initView();
    }

    public RecommendBrandsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView() {
        rootView = LayoutInflater.from(context).inflate(LayoutRes6.recommend_brand_list_layout, this);
        recyclerView = rootView.findViewById(ViewIds8.rv_recommend_brand);
        // A span count of 1 puts one brand on each row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        if (compact) {
            adapter = new BrandListAdapter3(context, items);
        } else {
            adapter = new BrandRecommendAdapter(context, items);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only replaces the field. It does not rebuild the adapter or notify it, so the adapter
     * created in initView keeps what it was given then.
     */
    public void setList(List<Object> items) {
        this.items = items;
    }

    /**
     * Every setter returns the builder so calls can be chained, and setCompact must be called
     * before build() to take effect.
     */
    public static class Builder {
        public List<Object> items;
        public Context context;
        public RecommendBrandsView built;
        public boolean compact = false;

        public Builder setCompact(boolean compact) {
            this.compact = compact;
            return this;
        }

        public Builder(Context context, List<Object> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Each call creates a new view and saves the most recent one in built.
         */
        public RecommendBrandsView build() {
            return built = new RecommendBrandsView(this);
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static List getItems(Builder builder) {
            return builder.items;
        }

        public static boolean isCompact(Builder builder) {
            return builder.compact;
        }
    }
}
