/*
 * Looks up the search-result fragment's views by resource id in an inflated layout, stores them in
 * the fragment's fields, and sends clicks on six sort layouts to the fragment's single onClick.
 * Construction and unbind form a pair. The constructor fills the fields and attaches the
 * listeners. unbind then empties those fields and detaches each listener, and it may run only once
 * for each binding. ButterKnife's Utils helpers fail when a required id is missing from the source
 * view. The quoted description names the field, and the method if there is one, so the error shows
 * which binding failed.
 */
package com.fenlezo.tao800.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class JdSearchResultFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment being bound until unbind sets it to null, so a second unbind can be
     * detected.
     */
    public JdSearchResultFragment target;

    /**
     * These six keep the clickable views themselves, separate from the fragment's typed fields.
     * unbind can then detach their listeners even after it has nulled the fragment's references.
     */
    public View tvDefaultLayoutView;
    public View tvSalesLayoutView;
    public View tvChooseLayoutView;
    public View byDefaultLayoutView;
    public View byLatestLayoutView;
    public View priceLayoutView;

    public JdSearchResultFragment_ViewBinding(JdSearchResultFragment target, View source) {
        this.target = target;

        // One local is reused for each clickable view: it is found, cast into the typed field,
        // kept for unbind, and then given a listener.
        View view;
        target.layerSearchResultMain = Utils.findRequiredViewAsType(source, R.id.layer_search_result_main, "field 'layerSearchResultMain'", RelativeLayout.class);
        target.sortV2TvDefault = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_default, "field 'sortV2TvDefault'", TextView.class);
        target.sortV2TvSales = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_sales, "field 'sortV2TvSales'", TextView.class);
        target.sortV2TvChoose = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_choose, "field 'sortV2TvChoose'", TextView.class);
        target.sortV2ByDefaultSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_sort_img, "field 'sortV2ByDefaultSortImg'", ImageView.class);
        target.sortV2ByLatestSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_latest_sort_img, "field 'sortV2ByLatestSortImg'", ImageView.class);
        target.sortV2SortLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_sort_layout, "field 'sortV2SortLayout'", LinearLayout.class);
        target.sortV2ByDefaultSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_sort_tv, "field 'sortV2ByDefaultSortTv'", TextView.class);
        target.sortV2ByLatestSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_latest_sort_tv, "field 'sortV2ByLatestSortTv'", TextView.class);
        // Each clickable view is found as a plain View first, so the same object can be cast into
        // the fragment's RelativeLayout field and also keep the listener.
        view = Utils.findRequiredView(source, R.id.sort_v2_tv_default_layout, "field 'sort_v2_tv_default_layout' and method 'onClick'");
        target.sort_v2_tv_default_layout = Utils.castView(view, R.id.sort_v2_tv_default_layout, "field 'sort_v2_tv_default_layout'", RelativeLayout.class);
        tvDefaultLayoutView = view;
        // ButterKnife's DebouncingOnClickListener drops quick repeated clicks before it calls
        // doClick, which keeps a double tap on a sort option from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same fragment method, so the fragment must tell the
                // sort options apart by the id of the clicked view.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_v2_tv_sales_layout, "field 'sort_v2_tv_sales_layout' and method 'onClick'");
        target.sort_v2_tv_sales_layout = Utils.castView(view, R.id.sort_v2_tv_sales_layout, "field 'sort_v2_tv_sales_layout'", RelativeLayout.class);
        tvSalesLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_v2_tv_choose_layout, "field 'sort_v2_tv_choose_layout' and method 'onClick'");
        target.sort_v2_tv_choose_layout = Utils.castView(view, R.id.sort_v2_tv_choose_layout, "field 'sort_v2_tv_choose_layout'", RelativeLayout.class);
        tvChooseLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_v2_by_default_layout, "field 'sort_v2_by_default_layout' and method 'onClick'");
        target.sort_v2_by_default_layout = Utils.castView(view, R.id.sort_v2_by_default_layout, "field 'sort_v2_by_default_layout'", RelativeLayout.class);
        byDefaultLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_v2_by_latest_layout, "field 'sort_v2_by_latest_layout' and method 'onClick'");
        target.sort_v2_by_latest_layout = Utils.castView(view, R.id.sort_v2_by_latest_layout, "field 'sort_v2_by_latest_layout'", RelativeLayout.class);
        byLatestLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_v2_price_layout, "field 'sort_v2_price_layout' and method 'onClick'");
        target.sort_v2_price_layout = Utils.castView(view, R.id.sort_v2_price_layout, "field 'sort_v2_price_layout'", RelativeLayout.class);
        priceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The price arrows and the price label are bound without listeners, so price sorting is
        // only started by a click on the price layout above.
        target.sortByPriceToHigh = Utils.findRequiredViewAsType(source, R.id.sort_v2_price_to_high_layout, "field 'sortByPriceToHigh'", ImageView.class);
        target.sortByPriceToLow = Utils.findRequiredViewAsType(source, R.id.sort_v2_price_to_low_layout, "field 'sortByPriceToLow'", ImageView.class);
        target.sortByPriceTV = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_price_search, "field 'sortByPriceTV'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local and cleared before any other work. A second call then
        // finds null and throws instead of touching views that were already released.
        JdSearchResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field filled by the constructor is nulled here, which stops the fragment keeping
        // views alive after its view is gone. Fragment code that reads these fields after unbind
        // gets null.
        target.layerSearchResultMain = null;
        target.sortV2TvDefault = null;
        target.sortV2TvSales = null;
        target.sortV2TvChoose = null;
        target.sortV2ByDefaultSortImg = null;
        target.sortV2ByLatestSortImg = null;
        target.sortV2SortLayout = null;
        target.sortV2ByDefaultSortTv = null;
        target.sortV2ByLatestSortTv = null;
        target.sort_v2_tv_default_layout = null;
        target.sort_v2_tv_sales_layout = null;
        target.sort_v2_tv_choose_layout = null;
        target.sort_v2_by_default_layout = null;
        target.sort_v2_by_latest_layout = null;
        target.sort_v2_price_layout = null;
        target.sortByPriceToHigh = null;
        target.sortByPriceToLow = null;
        target.sortByPriceTV = null;

        // Each anonymous listener captured the fragment, so detaching it breaks the link from view
        // to fragment. Each view field is then cleared as well.
        tvDefaultLayoutView.setOnClickListener(null);
        tvDefaultLayoutView = null;
        tvSalesLayoutView.setOnClickListener(null);
        tvSalesLayoutView = null;
        tvChooseLayoutView.setOnClickListener(null);
        tvChooseLayoutView = null;
        byDefaultLayoutView.setOnClickListener(null);
        byDefaultLayoutView = null;
        byLatestLayoutView.setOnClickListener(null);
        byLatestLayoutView = null;
        priceLayoutView.setOnClickListener(null);
        priceLayoutView = null;
    }
}
