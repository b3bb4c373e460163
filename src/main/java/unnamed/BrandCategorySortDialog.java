/*
 * Full-screen dialog fragment for filtering by category. The upper grid shows allSortItems through
 * gridAdapter. The lower grid shows filteredItems through skuSizeAdapter, and that list is derived
 * from the chosen categories by BrandSortUtils.filterByGroup with groupedItems. Callers create it
 * with a Context, call setSortItems and then setGroupedItems, may preselect with
 * setSelectedTagIds, and open it with showDialog, which reapplies the stored state. Each category
 * change rebuilds the lower grid through the listener installed in setupAdapters; items cached in
 * sortedItems keep their selection only where still offered. Confirm copies both grids' selections
 * into selectedCategoryItems and selectedSkuItems and passes them to the ClickCallBack.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSortItem;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.component.CategoryGridView;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 专场详情页-类目筛选弹层
 */

public class BrandCategorySortDialog extends BaseDialogFragment2 implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Items of the lower grid. This stays null until first derived, and updateVisibility does
     * nothing while it is null.
     */
    public List<BrandSortItem> filteredItems;
    /**
     * Items of the category grid, set by setSortItems; this is the source list for the
     * filterByGroup calls when no category is chosen.
     */
    public List<BrandSortItem> allSortItems;
    /**
     * Map keyed by a tag-id string; every filterByGroup and syncSelection call here passes it
     * alongside an item list.
     */
    public Map<String, List<BrandSortItem>> groupedItems;
    public BrandSortAdapter gridAdapter;
    public ClickCallBack callback;
    public BrandSortAdapter skuSizeAdapter;
    public LinearLayout sizeLayout;
    public View dividerLine;
    public Context context;
    /**
     * Last confirmed lower-grid selection; applyFilter and setSelectedTagIds push it back into
     * skuSizeAdapter.
     */
    public List<BrandSortItem> selectedSkuItems = new ArrayList<>();
    /**
     * Last confirmed category selection; when non-empty, applyFilter filters the lower grid from
     * it instead of from all items.
     */
    public List<BrandSortItem> selectedCategoryItems = new ArrayList<>();
    /**
     * Selection that the listener compares with the new one to find the toggled item; confirm and
     * setSelectedTagIds refill it from selectedCategoryItems.
     */
    public List<BrandSortItem> previousSelectedItems = new ArrayList<>();
    /**
     * Filled by setGroupedItems with the filter over all items, and filteredItems may alias this
     * same list. The listener and confirm read each entry's isSelected flag.
     */
    public List<BrandSortItem> sortedItems = new ArrayList<>(); // 这里是缓存上一次选中的

    public static BrandCategorySortDialog newInstance(Context context) {
        BrandCategorySortDialog dialog = new BrandCategorySortDialog(context);
        return dialog;
    }

    /**
     * Builds both adapters immediately, so setSortItems and setGroupedItems can run before the
     * dialog is shown.
     */
    public BrandCategorySortDialog(Context context) {
        this.context = context;
        setupAdapters();
    }

    public BrandCategorySortDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the no-arg constructor the adapters do not exist yet; here they are built with the
        // host activity as context.
        if (gridAdapter == null) {
            context = getActivity();
            setupAdapters();
        }
    }

    /**
     * Hides the size section and its divider when filteredItems is empty, for example when the
     * group filter for the chosen categories yields nothing.
     */
    public final void updateVisibility() {
        if (!(filteredItems != null))
            return;
        if (sizeLayout != null) {
            sizeLayout.setVisibility(filteredItems.size() == 0 ? View.GONE : View.VISIBLE);
        }
        if (dividerLine != null) {
            dividerLine.setVisibility(filteredItems.size() == 0 ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Records a page_clicks event: true gives confirm, index 1 and modelId category; false gives
     * back, index 2 and an empty modelId.
     */
    public final void logSelectionExpose(boolean isConfirmed) {
        ExposeBean bean = new ExposeBean();
        bean.posType = "bdlst";
        bean.posValue = "select_bdlst";
        bean.modelname = isConfirmed ? "confirm" : "back";
        bean.modelItemIndex = isConfirmed ? "1" : "2";
        bean.modelId = isConfirmed ? "category" : "";
        bean.visit_type = "page_clicks";
        ExposeTracker.track(bean);
    }

    /**
     * Creates both adapters over the current lists and installs the category-grid listener that
     * rebuilds the lower grid on each selection change.
     */
    public final void setupAdapters() {
        gridAdapter = new BrandSortAdapter(context);
        gridAdapter.setSortItems(allSortItems);
        gridAdapter.notifyDataSetChanged();

        skuSizeAdapter = new BrandSortAdapter(context);
        skuSizeAdapter.setSortItems(filteredItems);
        skuSizeAdapter.notifyDataSetChanged();

        gridAdapter.setListener(new BrandSortAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(List<BrandSortItem> sortItems) {
                previousSelectedItems = gridAdapter.getSelectedBuffer();
                String bgOneGroupId = "";
                // This finds the toggled item's tag id. For example, buffer [A] and new [A, B]
                // take this branch and give B's id, while buffer [A, B] and new [A] take the else
                // branch and also give B's id. With several differences, the last one found wins.
                if (previousSelectedItems.size() <= sortItems.size()) {
                    for (int i = 0; i < sortItems.size(); i++) {
                        if (!previousSelectedItems.contains(sortItems.get(i))) {
                            bgOneGroupId = sortItems.get(i).getBg_tag_id();
                        }
                    }
                } else {
                    for (int i = 0; i < previousSelectedItems.size(); i++) {
                        if (!sortItems.contains(previousSelectedItems.get(i))) {
                            bgOneGroupId = previousSelectedItems.get(i).getBg_tag_id();
                        }
                    }
                }
                List<BrandSortItem> checkGroups = groupedItems.get(bgOneGroupId);
                // The lower grid's current selection; cached items that fall out of the new filter
                // are removed from it below.
                List<BrandSortItem> checkSizes = skuSizeAdapter.getSelectedItems();

                List<BrandSortItem> leftChecks;
                // With no category chosen, the lower grid falls back to the filter over all items,
                // the same list that reset produces.
                if (sortItems.size() > 0) {
                    leftChecks = BrandSortUtils.filterByGroup(sortItems, groupedItems);
                } else {
                    leftChecks = BrandSortUtils.filterByGroup(allSortItems, groupedItems);
                }
                //保持上一次的选中
                if (sortedItems != null) {
                    // A cached item stays selected only if the new filter still offers it and the
                    // lower grid had it selected. Its flag is then copied onto the equal element
                    // of leftChecks, so the list given to the adapter carries the same state.
                    for (int i = 0; i < sortedItems.size(); i++) {
                        if (leftChecks.contains(sortedItems.get(i)) && checkSizes.contains(sortedItems.get(i))) {
                            sortedItems.get(i).isSelected = true;
                        } else {
                            sortedItems.get(i).isSelected = false;
                            if (checkSizes.contains(sortedItems.get(i))) {
                                checkSizes.remove(sortedItems.get(i));
                            }
                        }
                        if (leftChecks.contains(sortedItems.get(i))) {
                            leftChecks.get(leftChecks.indexOf(sortedItems.get(i))).isSelected = sortedItems.get(i).isSelected;
                        }
                    }
                }
                if (leftChecks != null) {
                    // filteredItems is replaced by the new list, so after the first change it no
                    // longer aliases sortedItems.
                    filteredItems = leftChecks;
                    updateVisibility();

                    skuSizeAdapter.setSortItems(filteredItems);
                    // An empty result skips notifyDataSetChanged; updateVisibility has already
                    // hidden that section.
                    if (!ListUtil.isEmpty(filteredItems)) {
                        skuSizeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Restores the last confirmed or preselected state, or clears both grids when no selection is
     * stored.
     */
    public final void applyFilter() {
 
        // A stored lower-grid selection alone is enough to take this branch; with no category it
        // rebuilds from all items.
        if (selectedCategoryItems.size() > 0 || selectedSkuItems.size() > 0) {
            // User already made selections
            if (selectedCategoryItems.size() == 0) {
                filteredItems = BrandSortUtils.filterByGroup(allSortItems, groupedItems);
            } else {
                filteredItems = BrandSortUtils.filterByGroup(selectedCategoryItems, groupedItems);
            }
            BrandSortUtils.syncSelection(allSortItems, groupedItems);

            if (skuSizeAdapter != null) {
                skuSizeAdapter.setSortItems(filteredItems);
                skuSizeAdapter.setSelectedItems(selectedSkuItems);
                skuSizeAdapter.notifyDataSetChanged();
            }
            if (gridAdapter != null) {
                gridAdapter.setSelectedItems(selectedCategoryItems);
                gridAdapter.notifyDataSetChanged();
            }
        } else {
            // Fresh open, apply passed-in grouped filters
            BrandSortUtils.syncSelection(allSortItems, groupedItems);
            // The fresh path clears both adapters' selections, so opening without a stored
            // selection starts unselected.
            List<BrandSortItem> groupFiltered = BrandSortUtils.filterByGroup(allSortItems, groupedItems);
            filteredItems = groupFiltered;
            if (skuSizeAdapter != null) {
                skuSizeAdapter.setSortItems(groupFiltered);
                skuSizeAdapter.clearSelection();
            }
            if (gridAdapter != null) {
                gridAdapter.clearSelection();
            }
        }
    }

    /**
     * Null is ignored. gridAdapter must already exist, and this should precede setGroupedItems,
     * which filters allSortItems.
     */
    public void setSortItems(List<BrandSortItem> items) {
        if (items == null) return;

        allSortItems = items;
        gridAdapter.setSortItems(items);
        if (!ListUtil.isEmpty(allSortItems)) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    
    public void setCallback(ClickCallBack callback) {
        this.callback = callback;
    }


    /**
     * Null is ignored. If items are already set, the filter over all items is copied into
     * sortedItems and filteredItems points at that same list; otherwise only the map is stored.
     */
    public void setGroupedItems(Map<String, List<BrandSortItem>> grouped) {
        if (grouped == null) return;
        groupedItems = grouped;
        if (allSortItems != null) {
            List<BrandSortItem> data = BrandSortUtils.filterByGroup(allSortItems, groupedItems);
            sortedItems.clear();
            sortedItems.addAll(data);
            if (data != null) {
                filteredItems = sortedItems;
                skuSizeAdapter.setSortItems(filteredItems);
                if (!ListUtil.isEmpty(filteredItems)) {
                    skuSizeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * executePendingTransactions lets isAdded see a show that is still queued, so a repeated call
     * does not add the fragment twice. The stored state is reapplied on every call.
     */
    public void showDialog(FragmentManager fm) {
        if (fm != null) {
            fm.executePendingTransactions();
        }
        if (!this.isAdded() && fm != null) {
            this.show(fm, "brand_category_sort_detail");
        }
        applyFilter();
        updateVisibility();
    }

    /**
     * tagIds must be non-null. At most 5 category items and 5 lower-grid items are selected, in
     * list order; for example, seven matching categories leave the first five selected and clear
     * the last two. Nothing is selected while filteredItems is null.
     */
    public void setSelectedTagIds(List<String> tagIds) {
        selectedCategoryItems.clear();
        selectedSkuItems.clear();

        if (filteredItems != null) {
            for (BrandSortItem cat : allSortItems) {
                if (tagIds.contains(cat.getBg_tag_id())) {
                    // An equal item already chosen is skipped, so it is not counted twice toward
                    // the cap.
                    if (selectedCategoryItems.contains(cat)) continue;
                    if (selectedCategoryItems.size() < 5) {
                        cat.isSelected = true;
                        selectedCategoryItems.add(cat);
                    } else {
                        cat.isSelected = false;
                    }

                } else {
                    cat.isSelected = false;
                }
            }
        }

        if (filteredItems != null) {
            for (BrandSortItem sku : filteredItems) {
                if (tagIds.contains(sku.getBg_tag_id())) {
                    if (selectedSkuItems.size() < 5) {
                        sku.isSelected = true;
                        selectedSkuItems.add(sku);
                    } else {
                        sku.isSelected = false;
                    }
                } else {
                    sku.isSelected = false;
                }
            }
        }

        // Mirrors the category choice so the next listener call compares against it.
        previousSelectedItems.clear();
        previousSelectedItems.addAll(selectedCategoryItems);
        if (gridAdapter != null) {
            gridAdapter.setSelectedItems(selectedCategoryItems);
            gridAdapter.notifyDataSetChanged();
        }
        if (skuSizeAdapter != null) {
            skuSizeAdapter.setSelectedItems(selectedSkuItems);
            skuSizeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Calls made while the fragment is not resumed are dropped, so dismiss does nothing before
     * onResume or after onPause.
     */
    @Override
    public void dismiss() {
        if (this.isResumed()) {
            super.dismiss();
        }
    }

    /**
     * Wires the confirm, reset and left_view clicks, caches the size section and divider for
     * updateVisibility, and attaches each adapter to its grid.
     */
    public final void initView(View root) {
        root.findViewById(BrandViewIds.module_brand_confirm_btn).setOnClickListener(this);
        root.findViewById(BrandViewIds.module_brand_reset_btn).setOnClickListener(this);
        root.findViewById(BrandViewIds.left_view).setOnClickListener(this);

        sizeLayout = ((LinearLayout) root.findViewById(BrandViewIds.module_layout_size));
        dividerLine = root.findViewById(BrandViewIds.v_cate_divider_line);

        CategoryGridView grid = (CategoryGridView) root.findViewById(BrandViewIds.module_brand_grid_view);
        grid.setAdapter(gridAdapter);

        CategoryGridView skuGrid = (CategoryGridView) root.findViewById(BrandViewIds.module_brand_sku_size_view);
        skuGrid.setAdapter(skuSizeAdapter);

        // Sets the first visibility from filteredItems, which setGroupedItems may already have
        // filled.
        updateVisibility();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == BrandViewIds.module_brand_confirm_btn) {
            this.dismiss();
            logSelectionExpose(true);
            selectedSkuItems.clear();
            // The lower grid's selection, plus any cached sortedItems entry still flagged selected
            // and not already present, forms the confirmed lower-grid choice.
            selectedSkuItems.addAll(skuSizeAdapter.getSelectedItems());

            for (int i = 0; i < sortedItems.size(); i++) {
                if (sortedItems.get(i).isSelected && !selectedSkuItems.contains(sortedItems.get(i))) {
                    selectedSkuItems.add(sortedItems.get(i));
                }
            }
            selectedCategoryItems.clear();
            selectedCategoryItems.addAll(gridAdapter.getSelectedItems());

            previousSelectedItems.clear();
            previousSelectedItems.addAll(selectedCategoryItems);
            // The callback receives the category grid's live selection and the merged lower-grid
            // list.
            if (callback != null && skuSizeAdapter != null && gridAdapter != null) {
                callback.callBack(gridAdapter.getSelectedItems(), selectedSkuItems);
            }
            this.dismiss();
        } else if (id == BrandViewIds.module_brand_reset_btn) {
            // 重置
            filteredItems = BrandSortUtils.filterByGroup(allSortItems, groupedItems);
            // Reset clears only the adapters, not selectedCategoryItems or selectedSkuItems, so
            // closing without confirming lets the next showDialog restore the confirmed choice.
            if (skuSizeAdapter != null) {
                updateVisibility();
                skuSizeAdapter.setSortItems(filteredItems);
                skuSizeAdapter.clearSelection();
            }
            if (gridAdapter != null) {
                gridAdapter.clearSelection();
            }
        } else if (id == BrandViewIds.left_view) {
            // Tapping left_view discards unconfirmed changes by reapplying the stored selection
            // before closing.
            applyFilter();
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes6.module_brand_category_sort_detail, container);
        // Window setup and initView share one try block; if it throws, the inflated view is still
        // returned, but its clicks and grids may be left unwired.
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                if (getDialog().getWindow() != null) {
                    getDialog().getWindow().setWindowAnimations(AnimRes5.module_brand_category_sort_detail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            getDialog().setOnKeyListener(this);
            initView(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back closes the dialog and consumes the key, but unlike left_view it does not reapply
        // the stored selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        // Stretches the window to full screen with a transparent background before the base
        // resume; failures are printed and the resume still runs.
        try {
            WindowManager.LayoutParams p = null;
            if (getDialog().getWindow() != null) {
                p = getDialog().getWindow().getAttributes();
                p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                p.height = ViewGroup.LayoutParams.MATCH_PARENT;
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            getDialog().getWindow().setAttributes(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
