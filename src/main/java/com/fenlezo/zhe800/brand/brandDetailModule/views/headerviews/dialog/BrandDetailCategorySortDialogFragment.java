/*
 * Shows a full-screen dialog with two grids: categories, of which at most five are marked selected
 * when applied from tag ids, and sku/size items. Callers create it with newInstance, pass data
 * through setSortItems and then setItemsByTagId, may call applySelectedTagIds, and open it with
 * showDialog. A category tap runs the listener installed in initAdapters, which rebuilds the sku
 * list from the chosen categories through BrandSortUtils.filterByGroup, using itemsByTagId as the
 * lookup. Confirm rebuilds selectedItems and selectedCategoryItems and passes them to the
 * SelectionCallback; the left view restores the last confirmed state through resetSelection.
 * Selection state lives partly in these lists and partly in the isSelected flags, which are
 * changed in place on shared BrandSortItem objects.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSortItem;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.component.CategoryGridView;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BrandSortUtils;
import unnamed.CategoryAdapter;
import unnamed.ExposeTracker;
import unnamed.ListUtil;
import unnamed.ResourceIds2;
import unnamed.SelectionCallback;

/**
 * 分类和sku筛选，分类最多选5个
 */
@NBSInstrumented
public class BrandDetailCategorySortDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {
    /**
     * Tag under which showDialog adds this fragment.
     */
    private final String dialogTag = "brand_category_sort_detail";

    /**
     * Grid adapter over the full category list; its listener drives every sku-list rebuild.
     */
    private CategoryAdapter categoryAdapter;
    /**
     * A second CategoryAdapter instance, used for the sku/size grid and fed displayItems.
     */
    private CategoryAdapter skuSizeAdapter;
    /**
     * All categories as given by setSortItems; used as the filterByGroup source whenever no
     * category is chosen.
     */
    private List<BrandSortItem> sortItems;
    /**
     * Sku items now shown; when it is empty, the size layout and the divider are hidden.
     */
    private List<BrandSortItem> displayItems;
    /**
     * Lookup by bg tag id that filterByGroup needs; it is set only by setItemsByTagId.
     */
    private Map<String, List<BrandSortItem>> itemsByTagId;
    private LinearLayout sizeLayout;
    private View divider;

    //选过的放在这里面，点完取消或者空白不改变selected， 点完确定改变。返回时回复sortItems的数据
    private List<BrandSortItem> selectedItems = new ArrayList<>();
    /**
     * Categories as of the last confirm or applySelectedTagIds; resetSelection restores the grids
     * from this list and from selectedItems.
     */
    private List<BrandSortItem> selectedCategoryItems = new ArrayList<>();
    private Context context;
    private SelectionCallback selectionCallback;
    /**
     * Public, and replaced outright by the category listener, so callers holding the old reference
     * do not see later changes.
     */
    public List<BrandSortItem> selectedCategories = new ArrayList<>();
    /**
     * Sku list built in setItemsByTagId from all categories; that method points displayItems at
     * this same object, so the two names share one list until displayItems is reassigned.
     */
    private List<BrandSortItem> filteredItems = new ArrayList<>();

    /**
     * Builds the adapters at once, so the setters work before the fragment is attached.
     */
    private BrandDetailCategorySortDialogFragment(Context mContext) {
        context = mContext;
        initAdapters();
    }

    /**
     * Used by the framework when it restores the fragment; the adapters are then created in
     * onCreate.
     */
    public BrandDetailCategorySortDialogFragment() {
    }

    public static BrandDetailCategorySortDialogFragment newInstance(Context mContext) {
        return new BrandDetailCategorySortDialogFragment(mContext);
    }

    /**
     * Inflates the layout, drops the title bar, sets the window animation, registers the key
     * listener and binds views; any exception is printed and the view is still returned.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandDetailCategorySortDialogFragment",container);
        View view = inflater.inflate(ResourceIds2.Layout.module_brand_category_sort_detail, container);
        try {
            // Must run before the dialog's content is set, which DialogFragment does after
            // onCreateView returns.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                if (getDialog().getWindow() != null) {
                    getDialog().getWindow().setWindowAnimations(ResourceIds2.Style.module_brand_category_sort_detail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            getDialog().setOnKeyListener(this);

            bindViews(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandDetailCategorySortDialogFragment");
        return view;
    }

    /**
     * Re-applies a full-screen, transparent-background window on every resume, before
     * super.onResume.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandDetailCategorySortDialogFragment");
        try {
            WindowManager.LayoutParams layoutParams = null;
            Window window = getDialog().getWindow();
            if (window != null) {
                layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            getDialog().getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandDetailCategorySortDialogFragment");
    }


    /**
     * Grids receive adapters created earlier, and visibility is refreshed here because
     * displayItems may already have been set before the view existed.
     */
    private void bindViews(View view) {
        view.findViewById(ResourceIds2.Id.module_brand_confirm_btn).setOnClickListener(this);
        view.findViewById(ResourceIds2.Id.module_brand_reset_btn).setOnClickListener(this);
        view.findViewById(ResourceIds2.Id.left_view).setOnClickListener(this);
        sizeLayout = (LinearLayout) view.findViewById(ResourceIds2.Id.module_layout_size);
        divider = view.findViewById(ResourceIds2.Id.v_cate_divider_line);

        CategoryGridView gridView = (CategoryGridView) view.findViewById(ResourceIds2.Id.module_brand_grid_view);
        gridView.setAdapter(categoryAdapter);

        CategoryGridView skuGridView = (CategoryGridView) view.findViewById(ResourceIds2.Id.module_brand_sku_size_view);
        skuGridView.setAdapter(skuSizeAdapter);
        updateDividerVisibility();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == ResourceIds2.Id.module_brand_confirm_btn) {
            // dismiss only takes effect while resumed; see the override below.
            dismiss();
            sendExposeEvent(true);
            //更新sku
            selectedItems.clear();
            selectedItems.addAll(skuSizeAdapter.b());
            for (int i = 0; i < filteredItems.size(); i++) {
                if (filteredItems.get(i).isSelected && !selectedItems.contains(filteredItems.get(i))) {
                    selectedItems.add(filteredItems.get(i));
                }
            }

            //跟新分类
            selectedCategoryItems.clear();
            selectedCategoryItems.addAll(categoryAdapter.b());
            selectedCategories.clear();
            selectedCategories.addAll(selectedCategoryItems);
            // The callback receives the category list straight from categoryAdapter together with
            // the merged sku list.
            if (selectionCallback != null && skuSizeAdapter != null && categoryAdapter != null) {
                selectionCallback.callBack(categoryAdapter.b(), selectedItems);
            }
            dismiss();

        } else if (id == ResourceIds2.Id.module_brand_reset_btn) {
            // Reset rebuilds the sku list from every category but leaves selectedItems and
            // selectedCategoryItems alone, so leaving without confirming restores the previous
            // choice.
            displayItems = BrandSortUtils.filterByGroup(sortItems, itemsByTagId);

            if (skuSizeAdapter != null) {
                updateDividerVisibility();
                skuSizeAdapter.a(displayItems);
                skuSizeAdapter.a();
            }
            if (categoryAdapter != null) {
                categoryAdapter.a();
            }
        } else if (id == ResourceIds2.Id.left_view) {
            // Back-out path: restores the last confirmed state before closing.
            resetSelection();
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Two cases: with nothing confirmed, the flags are synced and the full sku list is shown;
     * otherwise the sku list is built from the confirmed categories, or from all of them if none
     * were confirmed, and both adapters get the confirmed lists back. Example: no categories and
     * two skus confirmed gives the full sku list, with those two skus handed to skuSizeAdapter.b.
     */
    private void resetSelection() {
        if (selectedCategoryItems.size() <= 0 && selectedItems.size() <= 0) {
            BrandSortUtils.syncSelection(sortItems, itemsByTagId);
            displayItems = BrandSortUtils.filterByGroup(sortItems, itemsByTagId);
            if (skuSizeAdapter != null) {
                skuSizeAdapter.a(displayItems);
                skuSizeAdapter.a();
            }
            if (categoryAdapter != null) {
                categoryAdapter.a();
            }
        } else {
            if (selectedCategoryItems.size() == 0) {
                displayItems = BrandSortUtils.filterByGroup(sortItems, itemsByTagId);
            } else {
                displayItems = BrandSortUtils.filterByGroup(selectedCategoryItems, itemsByTagId);
            }
            BrandSortUtils.syncSelection(sortItems, itemsByTagId);
            if (skuSizeAdapter != null) {
                skuSizeAdapter.a(displayItems);
                skuSizeAdapter.b(selectedItems);
                skuSizeAdapter.notifyDataSetChanged();
            }
            if (categoryAdapter != null) {
                categoryAdapter.b(selectedCategoryItems);
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * When called from the constructor, sortItems and displayItems are still null; setSortItems
     * and setItemsByTagId supply the data later.
     */
    private void initAdapters() {
        categoryAdapter = new CategoryAdapter(context);
        categoryAdapter.a(sortItems);
        categoryAdapter.notifyDataSetChanged();

        skuSizeAdapter = new CategoryAdapter(context);
        skuSizeAdapter.a(displayItems);
        skuSizeAdapter.notifyDataSetChanged();

        // items is the list categoryAdapter passes in. cateId is the tag id of the last element
        // found in one list but not the other: in items when selectedCategories is no larger, else
        // in selectedCategories. It stays "" if they match. Example: selectedCategories [A,B] and
        // items [A,B,C] give 2 <= 3, so cateId is C's tag id.
        categoryAdapter.a(new CategoryAdapter.Listener() {
            @Override
            public void a(List<BrandSortItem> items) {
                selectedCategories=categoryAdapter.c();
                String cateId="";
                if(selectedCategories.size()<=items.size()){
                    for(int j=0;j<items.size();j++){
                        if(!selectedCategories.contains(items.get(j))){
                            cateId=items.get(j).getBg_tag_id();
                        }
                    }
                }else {
                    for(int i=0;i<selectedCategories.size();i++){
                        if(!items.contains(selectedCategories.get(i))){
                            cateId=selectedCategories.get(i).getBg_tag_id();
                        }
                    }
                }
                List<BrandSortItem> brandSortItems=itemsByTagId.get(cateId);
                List<BrandSortItem> displayAdapterList = skuSizeAdapter.b();

                List<BrandSortItem> newDisplayItems;
                // An empty category choice falls back to skus for all categories.
                if (items.size() > 0) {
                    newDisplayItems = BrandSortUtils.filterByGroup(items, itemsByTagId);
                } else {
                    newDisplayItems = BrandSortUtils.filterByGroup(sortItems, itemsByTagId);
                }
                // Each sku stays selected only if it is both in the new list and in the sku
                // adapter's list; otherwise it is cleared and removed from that adapter list.
                if (filteredItems != null) {
                    for (int i = 0; i < filteredItems.size(); i++) {
                        //如果过滤的sku中和已选中的完全相同则继续选择，
                        if (newDisplayItems.contains(filteredItems.get(i)) && displayAdapterList.contains(filteredItems.get(i))) {
                            filteredItems.get(i).isSelected = true;
                        } else {
                            filteredItems.get(i).isSelected = false;
                            if(displayAdapterList.contains(filteredItems.get(i))){
                                displayAdapterList.remove(filteredItems.get(i));
                            }
                        }
                        if (newDisplayItems.contains(filteredItems.get(i))) {
                            // The new list may hold a different but equal object, so the flag is
                            // copied onto that instance through indexOf.
                            newDisplayItems.get(newDisplayItems.indexOf(filteredItems.get(i))).isSelected=filteredItems.get(i).isSelected;
                        }
                    }
                }
                // The adapter always gets the new list, but it is notified only when the list is
                // non-empty.
                if (newDisplayItems != null) {
                    displayItems = newDisplayItems;
                    updateDividerVisibility();
                    skuSizeAdapter.a(displayItems);
                    if (!ListUtil.isEmpty(displayItems)) {
                        skuSizeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //设置所有分类数据
    public void setSortItems(List<BrandSortItem> items) {
        // Null is ignored and the previous list is kept; call this before setItemsByTagId, which
        // needs sortItems.
        if (items == null) {
            return;
        }

        sortItems = items;
        categoryAdapter.a(sortItems);
        if (!ListUtil.isEmpty(sortItems)) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    //设置可显示的（既包括分类也包括sku）数据
    public void setItemsByTagId(Map<String, List<BrandSortItem>> filteredItems) {
        // The parameter shadows the field, hence this.filteredItems. Without sortItems only the
        // map is stored; the field list is refilled in place, so any reference to it keeps its
        // identity.
        if (filteredItems == null) {
            return;
        }

        itemsByTagId = filteredItems;
        if (sortItems != null) {
            List<BrandSortItem> items = BrandSortUtils.filterByGroup(sortItems, itemsByTagId);
            this.filteredItems.clear();
            this.filteredItems.addAll(items);
            if (items != null) {
                displayItems = this.filteredItems;
                skuSizeAdapter.a(displayItems);
                if (!ListUtil.isEmpty(displayItems)) {
                    skuSizeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses the dialog and consumes the key; every other key falls through to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        // Calls made while not resumed are silently dropped.
        if (isResumed()) {
            super.dismiss();
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            // Running queued transactions first makes isAdded reflect a show still pending, so the
            // fragment is not added twice.
            fragmentManager.executePendingTransactions();
        }
        if (!this.isAdded() && fragmentManager != null) {
            show(fragmentManager, dialogTag);
        }

        // Runs even when already shown or the manager is null, resyncing the grids with the
        // confirmed state.
        resetSelection();
        updateDividerVisibility();
    }

    public void setSelectionCallback(SelectionCallback callback) {
        this.selectionCallback = callback;
    }

    /**
     * Rebuilds both selections from tag ids, capping each at five; categories are de-duplicated
     * through contains, skus are not. Both loops run only while displayItems is set. Example:
     * seven matching categories mark the first five in sortItems order and clear the other two.
     */
    public void applySelectedTagIds(List<String> selectedTagIds) {
        selectedCategoryItems.clear();
        selectedItems.clear();

        if (displayItems != null) {
            for (BrandSortItem item : this.sortItems) {
                if (selectedTagIds.contains(item.getBg_tag_id())) {
                    if (!selectedCategoryItems.contains(item)) {
                        if (selectedCategoryItems.size() < 5) {
                            item.isSelected = true;
                            selectedCategoryItems.add(item);
                        } else {
                            item.isSelected = false;
                        }
                    }
                } else {
                    item.isSelected = false;
                }
            }
        }
        if (displayItems != null) {
            for (BrandSortItem item : this.displayItems) {
                if (selectedTagIds.contains(item.getBg_tag_id())) {
                    if (selectedItems.size() < 5) {
                        item.isSelected = true;
                        selectedItems.add(item);
                    } else {
                        item.isSelected = false;
                    }
                } else {
                    item.isSelected = false;
                }
            }
        }
        selectedCategories.clear();
        selectedCategories.addAll(selectedCategoryItems);
        if (categoryAdapter != null) {
            categoryAdapter.b(selectedCategoryItems);
            categoryAdapter.notifyDataSetChanged();
        }

        if (skuSizeAdapter != null) {
            skuSizeAdapter.b(selectedItems);
            skuSizeAdapter.notifyDataSetChanged();
        }
    }

    private void updateDividerVisibility() {
        // Does nothing until displayItems exists; the views are null before bindViews.
        if (displayItems != null) {
            if (sizeLayout != null) {
                sizeLayout.setVisibility(displayItems.size() == 0 ? View.GONE : View.VISIBLE);
            }
            if (divider != null) {
                divider.setVisibility(displayItems.size() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Builds a page-click event: a confirm click is tagged confirm, index 1 and model category;
     * otherwise back, index 2 and an empty model id.
     */
    private void sendExposeEvent(boolean isConfirm) {
        ExposeBean bean = new ExposeBean();
        bean.posType = "bdlst";
        bean.posValue = "select_bdlst";
        bean.modelname = isConfirm ? "confirm" : "back";
        bean.modelItemIndex = isConfirm ? "1" : "2";
        bean.modelId = isConfirm ? "category" : "";
        bean.visit_type = "page_clicks";
        ExposeTracker.track(bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // After the framework restores the fragment through the no-arg constructor there are no
        // adapters yet, so they are built with the activity as context.
        if (categoryAdapter == null) {
            context = getActivity();
            initAdapters();
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause and start only add performance-monitoring hooks around the superclass calls.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandDetailCategorySortDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandDetailCategorySortDialogFragment");
    }

}
