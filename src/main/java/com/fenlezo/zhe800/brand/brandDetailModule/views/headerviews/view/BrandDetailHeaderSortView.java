/*
 * Sort and filter bar for a brand page, with sales, price, in-stock and filter-dialog controls.
 * Each click changes the shared BrandHeaderSortModel fetched by brandId, then notifyFilterChanged
 * sends the model's order key, in-stock flag, tag ids and sizes to the FilterCallBack. The model's
 * view-change listener repaints the controls through updateSortState. The filter dialog returns
 * the chosen categories and sizes, which are joined with '#' and stored in the model. Clicks also
 * go through TrackedClickListener, which is given staticKey and a per-control model name.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandCategorySizeData;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSortItem;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model.BrandHeaderSortModel;

import java.util.List;
import java.util.Map;

import unnamed.BrandCategorySortDialog;
import unnamed.ClickCallBack;
import unnamed.ColorRes3;
import unnamed.DrawableIds4;
import unnamed.LayoutRes6;
import unnamed.TrackedClickListener;
import unnamed.ViewIds8;

/**
 * Only the custom constructor exists, so the view cannot be inflated from XML.
 */
@SuppressLint({"ViewConstructor"})
public class BrandDetailHeaderSortView extends RelativeLayout {
    public TextView saleNumberText;
    public RelativeLayout saleNumberLayout;
    public TextView salePriceText;
    public ImageView priceUpIcon;
    public ImageView priceDownIcon;
    public RelativeLayout priceLayout;
    public CheckBox availableCheck;
    public RelativeLayout availableLayout;
    public TextView chooseText;
    public RelativeLayout chooseLayout;
    public int defaultTextColor;
    public int selectedTextColor;
    public int priceUpChecked;
    public int priceDownChecked;
    // The unchecked arrow drawables are set here; the checked ones are assigned in initColors.
    public int priceUpUnchecked = DrawableIds4.bg_sort_price_top_unchecked;
    public int priceDownUnchecked = DrawableIds4.bg_sort_price_bottom_unchecked;
    public FilterCallBack filterCallback;
    public BrandCategorySortDialog filterDialog;
    public BrandHeaderSortModel model;
    // Hides the sales control, but only when refreshVisibility runs. setForeastBrand alone does
    // not repaint.
    public boolean foreastBrand = false;
    // Handed to every click listener for tracking. It is empty until setStatic_key is called.
    public String staticKey = "";

    public BrandDetailHeaderSortView(Context context, String brandId) {
        super(context);
        // The layout is inflated before bindViews looks up its children. The model is fetched
        // before bindModelListener attaches to it.
        View.inflate(context, LayoutRes6.brand_detail_header_sort_layout, this);
        this.model = BrandHeaderSortModel.getInstance(brandId);
        bindViews();
        initFilterDialog(context);
        bindModelListener();
    }

    public final void notifyFilterChanged() {
        if (filterCallback != null) {
            // In-stock is sent as 1 or 0. Nothing is sent until setDataOnFillterCallBack supplies
            // a callback.
            int availableFlag = model.isAvailable() ? 1 : 0;
            filterCallback.onFilter(model.getCurrentOrderKey(), availableFlag, model.getBg_tag_ids(), model.getSku_sizes());
        }
    }

    public final void initFilterDialog(Context context) {
        filterDialog = BrandCategorySortDialog.newInstance(context);
        filterDialog.setCallback(
                new ClickCallBack() {
                    public boolean callBack(Object[] objs) {
                        // The dialog is expected to pass categories in objs[0] and sizes in
                        // objs[1]. With fewer than two entries the callback ignores the call, and
                        // it returns false in every case.
                        if (objs.length > 1) {
                            String selIds = "";
                            List<BrandSortItem> categorys = (List) objs[0];

                            List<BrandSortItem> sizes = (List) objs[1];
                            String sortSizes = "";
                            if (categorys != null) {
                                // Ids are joined with '#' and no trailing separator: ids 3, 7 and
                                // 9 give "3#7#9". A null or empty list leaves an empty string.
                                for (int i = 0; i < categorys.size(); i++) {
                                    if (i != categorys.size() - 1) {
                                        selIds = selIds + categorys.get(i).getBg_tag_id() + "#";
                                    } else {
                                        selIds = selIds + categorys.get(i).getBg_tag_id();
                                    }
                                }
                            }
                            if (sizes != null) {
                                for (int i = 0; i < sizes.size(); i++) {
                                    if (i != sizes.size() - 1) {
                                        // Sizes are also joined from getBg_tag_id values.
                                        sortSizes = sortSizes + sizes.get(i).getBg_tag_id() + "#";
                                    } else {
                                        sortSizes = sortSizes + sizes.get(i).getBg_tag_id();
                                    }
                                }
                            }
                            // The new selection is stored in the model before the filter callback
                            // reads it back.
                            model.setSortedItem(selIds, sortSizes);
                            notifyFilterChanged();
                        }
                        return false;
                    }
                });
    }

    public final void bindViews() {
        saleNumberText = (TextView) findViewById(ViewIds8.tv_sale_number);
        saleNumberLayout = (RelativeLayout) findViewById(ViewIds8.ll_sale_number);

        salePriceText = (TextView) findViewById(ViewIds8.tv_sale_price);
        priceUpIcon = (ImageView) findViewById(ViewIds8.iv_price_up);
        priceDownIcon = (ImageView) findViewById(ViewIds8.iv_price_down);
        priceLayout = (RelativeLayout) findViewById(ViewIds8.ll_price);

        availableCheck = (CheckBox) findViewById(ViewIds8.cb_available_check);
        availableLayout = (RelativeLayout) findViewById(ViewIds8.ll_available);

        chooseText = (TextView) findViewById(ViewIds8.tv_brand_choose);
        chooseLayout = (RelativeLayout) findViewById(ViewIds8.choose_sort);
        initColors();
        bindClickListeners();
    }

    // Resets every control to its unselected look without touching the model. refreshVisibility
    // repaints from the model after calling it.
    public final void initColors() {
        // The two text colours and the checked drawables are cached here for updateSortState to
        // use.
        defaultTextColor = getContext().getResources().getColor(ColorRes3.brand_sort_text_default);
        selectedTextColor = Color.parseColor("#e60044");
        // The choose text uses a colour selector, so its colour follows the selected state set in
        // updateSortState.
        chooseText.setTextColor(getContext().getResources()
                .getColorStateList(ColorRes3.brand_sort_view_choose_text_color_selector));
        priceUpChecked = DrawableIds4.bg_sort_price_top_checked;
        priceDownChecked = DrawableIds4.bg_sort_price_bottom_checked;

        saleNumberText.setTextColor(defaultTextColor);
        salePriceText.setTextColor(defaultTextColor);
        availableCheck.setTextColor(defaultTextColor);

        priceUpIcon.setImageResource(priceUpUnchecked);
        priceDownIcon.setImageResource(priceDownUnchecked);
        availableCheck.setTextColor(defaultTextColor);
        availableCheck.setChecked(false);
    }

    public final void bindModelListener() {
        // On every model change, all four states are read back and the controls are repainted in
        // one pass.
        model.setSortViewChangeListener(
                new BrandHeaderSortModel.ISortViewChange() {
                    public void notifyViewChange() {
                        boolean saled = model.isOnSaled();
                        int priceType = model.isPrice();
                        boolean available = model.isAvailable();
                        boolean sortedItem = model.isSortedItem();
                        updateSortState(saled, priceType, available, sortedItem);
                    }
                });
    }

    public final void bindClickListeners() {
        // Each control's click changes the model, notifies the filter callback, then calls the
        // tracking base onClick.
        saleNumberLayout.setOnClickListener(
                new TrackedClickListener() {
                    public void onClick(View v) {
                        model.setOnSaled();
                        notifyFilterChanged();
                        super.onClick(v);
                    }

                    public String getStaticKey() {
                        return staticKey;
                    }

                    public String getModelName() {
                        // Reports the model's current order key, or "default" when that key is
                        // empty. "saled" is used only when the model is null.
                        String modelName = model == null ? "saled" : model.getCurrentOrderKey();
                        if (TextUtils.isEmpty(modelName)) {
                            modelName = "default";
                        }
                        return modelName;
                    }

                    public String getVisitType() {
                        return "page_clicks";
                    }

                    public String getModelItemIndex() {
                        return "";
                    }

                    public String getModelIndex() {
                        return "";
                    }
                });
        priceLayout.setOnClickListener(
                new TrackedClickListener() {
                    public void onClick(View v) {
                        model.setPrice();
                        notifyFilterChanged();
                        super.onClick(v);
                    }

                    public String getStaticKey() {
                        return staticKey;
                    }

                    public String getModelName() {
                        // Same naming as the sales control, with "price" as the fallback for a
                        // null model.
                        String modelName = model == null ? "price" : model.getCurrentOrderKey();
                        if (TextUtils.isEmpty(modelName)) {
                            modelName = "default";
                        }
                        return modelName;
                    }

                    public String getVisitType() {
                        return "page_clicks";
                    }

                    public String getModelItemIndex() {
                        return "";
                    }

                    public String getModelIndex() {
                        return "";
                    }
                });


        availableLayout.setOnClickListener(
                new TrackedClickListener() {
                    public void onClick(View v) {
                        model.setAvailable();
                        notifyFilterChanged();
                        super.onClick(v);
                    }

                    public String getStaticKey() {
                        return staticKey;
                    }

                    // In-stock and filter clicks report fixed names instead of the order key.
                    public String getModelName() {
                        return "onsale";
                    }

                    public String getVisitType() {
                        return "page_clicks";
                    }

                    public String getModelItemIndex() {
                        return "";
                    }

                    public String getModelIndex() {
                        return "";
                    }
                });
        chooseLayout.setOnClickListener(
                new TrackedClickListener() {
                    public void onClick(View v) {
                        if (filterDialog != null) {
                            // The view's context must be a FragmentActivity; any other context
                            // makes this cast throw ClassCastException.
                            filterDialog.showDialog(((FragmentActivity) BrandDetailHeaderSortView.this.getContext())
                                    .getSupportFragmentManager());
                        }
                        super.onClick(v);
                    }

                    public String getStaticKey() {
                        return staticKey;
                    }

                    public String getModelName() {
                        return "selection";
                    }

                    public String getVisitType() {
                        return "page_clicks";
                    }

                    public String getModelItemIndex() {
                        return "";
                    }

                    public String getModelIndex() {
                        return "";
                    }
                });
    }


    // Accepts an id but stores nothing; the model stays the one chosen by the constructor's
    // brandId.
    public void setBrandId(String brandId) {
    }

    public void setFrom(String from) {
    }

    // Applies the sales control's visibility, resets every control, then repaints from the model's
    // current state.
    public void refreshVisibility() {
        if (foreastBrand) {
            saleNumberLayout.setVisibility(View.GONE);
        } else {
            saleNumberLayout.setVisibility(View.VISIBLE);
        }
        initColors();
        updateSortState(model.isOnSaled(), model.isPrice(), model.isAvailable(), model.isSortedItem());
    }

    // priceType 0 means no price sort, 1 checks the up arrow and 2 checks the down arrow. Any
    // other value, such as 3, shows the selected text colour with both arrows unchecked.
    public final void updateSortState(boolean saled, int priceType, boolean available, boolean sortedItem) {
        saleNumberText.setTextColor(saled ? selectedTextColor : defaultTextColor);
        salePriceText.setTextColor(priceType == 0 ? defaultTextColor : selectedTextColor);
        int priceUpState = priceUpUnchecked;
        int priceDownState = priceDownUnchecked;
        switch (priceType) {
            case 1:
                priceUpState = priceUpChecked;
                priceDownState = priceDownUnchecked;
                break;
            case 2:
                priceUpState = priceUpUnchecked;
                priceDownState = priceDownChecked;
                break;
        }
        priceUpIcon.setImageResource(priceUpState);
        priceDownIcon.setImageResource(priceDownState);
        availableCheck.setChecked(available);
        availableCheck.setTextColor(available ? selectedTextColor : defaultTextColor);
        chooseText.setSelected(sortedItem);
    }

    public void setCategorySizesData(Map<String, List<BrandSortItem>> mbrandCateSizeMaps) {
        if (filterDialog != null) {
            filterDialog.setGroupedItems(mbrandCateSizeMaps);
        }
    }

    // data must not be null. The dialog gets the category list first, then the size map.
    public void setCategorySortDetailData(BrandCategorySizeData data) {
        if (filterDialog != null) {
            filterDialog.setSortItems(data.mBrandCategories);
        }
        setCategorySizesData(data.mBrandCateSizeMaps);
    }

    public void setCurSelectedIds(List<String> selectedIds) {
        if (filterDialog != null) {
            filterDialog.setSelectedTagIds(selectedIds);
        }
    }

    // Until this is set, notifyFilterChanged sends nothing.
    public void setDataOnFillterCallBack(FilterCallBack callBack) {
        filterCallback = callBack;
    }

    public void setForeastBrand(boolean isForeast) {
        foreastBrand = isForeast;
    }

    public interface FilterCallBack {
        /**
         * Receives the joined strings built by the dialog callback, and available as 1 or 0.
         */
        void onFilter(String orderKey, int available, String tagIds, String skuSizes);
    }

    public void setStatic_key(String static_key) {
        // Takes effect on the next click, because each listener reads staticKey when it runs.
        this.staticKey = static_key;

    }

}
