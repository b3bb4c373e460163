/*
 * Shows a dialog that lists gifts and lets the user pick one. onCreate reads the mode, seller key,
 * brand key, brand type and rule from the arguments. The ItemListView getters expose these values,
 * setItems fills the list, and addItem records the chosen gift. mapUI binds the views and sets the
 * header for the mode, then initData builds the adapter and a scroll listener, so mapUI must have
 * run first. In change-gift mode, each time scrolling comes to rest the dialog queues exposure
 * events for gifts that have just become visible. Confirm passes the selected gift to listener and
 * closes the dialog.
 */
package com.fenlezo.zhe800.cart.gift;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.cart.cartbase.basemvp.BaseDialogFragment;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AddressItemBinder;
import unnamed.CancelReasonPresenter;
import unnamed.DealExposeEvent;
import unnamed.ExposeInfo;
import unnamed.ExposureQueueThread;
import unnamed.ItemListView;
import unnamed.LayoutResources;
import unnamed.Logger;
import unnamed.ResourceIds4;
import unnamed.ResultCallback2;
import unnamed.SelectableListAdapter;
import unnamed.Gift;
import unnamed.StyleResources;
import unnamed.ToastUtil;

public class CartGiftDialogFragment extends BaseDialogFragment<CancelReasonPresenter> implements ItemListView, View.OnClickListener {
    /**
     * Used when no arguments or no mode key are given; the adapter also receives it as its
     * selected index.
     */
    public int mode = 100000;

    public RecyclerView recyclerView;
    public FrameLayout emptyView;
    public TextView mainDesView;
    public TextView secondDesView;
    public Button confirmButton;

    public SelectableListAdapter adapter;

    public ResultCallback2 listener;

    public Gift selectedItem;
    public String sellerKey = "";
    public String brandKey = "";
    public int brandType;
    public String brandRule = "";

    public ExposePageInfo exposeInfo;
    /**
     * exposedItems is the set of rows visible at the last idle check, and visibleItems is rebuilt
     * on each check. A gift that scrolls away and then back is therefore reported again.
     */
    public Set<Object> exposedItems = new HashSet<>();
    public Set<Object> visibleItems = new HashSet<>();

    @Override
    public String getName() {
        // A null value is replaced with "" and stored, so later calls return the same non-null
        // value.
        if (TextUtils.isEmpty(brandKey)) brandKey = "";
        return brandKey;
    }

    @Override
    public void addItem(Gift item) {
        // Replaces any earlier choice, so only one gift is held, and confirm sends that one.
        selectedItem = item;
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(sellerKey)) sellerKey = "";
        return sellerKey;
    }

    @Override
    public String getType() {
        if (TextUtils.isEmpty(brandRule)) brandRule = "";
        return brandRule;
    }

    @Override
    public int getCount() {
        return brandType;
    }

    @Override
    public void setItems(List<Gift> items) {
        // The selected item is handed over before the items so that the adapter already knows it
        // when it binds the new list.
        adapter.setSelectedItem(selectedItem);
        adapter.setItems(items);

        // 触发一次微小滚动
        recyclerView.smoothScrollBy(0, -1);
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.layer_cart_gift;
    }

    @Override
    public void initData() {
        // The adapter starts with an empty list; its rows arrive later through setItems.
        adapter = new SelectableListAdapter(getActivity(), LayoutResources.layer_item_cart_gift, new ArrayList<>(), getPresenter());
        adapter.setSelectedIndex(mode);
        recyclerView.setAdapter(adapter);
        adapter.setSelectedItem(selectedItem);

        // This manager is the LinearLayoutManager set in mapUI, so the cast in the listener holds
        // only if mapUI ran before this method.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // This page info is shared by every exposure event built in exposeOnScroll.
        exposeInfo = new ExposePageInfo(true, false, "shopc", "shopc", "deallist", null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (AddressItemBinder.isChangeGiftMode(mode)) {
                    exposeOnScroll(newState, (LinearLayoutManager) layoutManager);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    public void setTitle(String text) {
        // The text is shown as a toast rather than as a dialog title.
        ToastUtil.show(text, false);
    }

    @Override
    public void mapUI(View view) {
        recyclerView = (RecyclerView) view.findViewById(ResourceIds4.recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyView = (FrameLayout) view.findViewById(ResourceIds4.empty_view);
        mainDesView = (TextView) view.findViewById(ResourceIds4.tv_gift_main_des);
        secondDesView = (TextView) view.findViewById(ResourceIds4.tv_second_des);
        confirmButton = (Button) view.findViewById(ResourceIds4.bt_confirm);

        if (AddressItemBinder.isChangeGiftMode(mode)) {
            secondDesView.setVisibility(View.GONE);
            mainDesView.setText("更换赠品");
            // The change-gift header is 53dp tall with the second line hidden; the view-gift
            // header is 36.5dp with it shown.
            mainDesView.getLayoutParams().height = Tao800Application.dpToPx(getActivity(), 53);
        } else {
            secondDesView.setVisibility(View.VISIBLE);
            mainDesView.setText("查看赠品");
            mainDesView.getLayoutParams().height = Tao800Application.dpToPx(getActivity(), 36.5f);
        }

        bindClickListeners();
    }

    public final void exposeOnScroll(int newState, LinearLayoutManager layoutManager) {
        try {
            // Only the resting state counts, so the rows are checked once per fling, not on every
            // frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstIndex = layoutManager.findFirstVisibleItemPosition();
                int lastIndex = layoutManager.findLastVisibleItemPosition();
                visibleItems.clear();
                // The loop runs from firstIndex up to and including lastIndex.
                for (int i = Math.max(firstIndex, 0); i <= lastIndex; i++) {
                    // An index outside the list or a non-Gift row throws into the catch below,
                    // which ends the loop and leaves exposedItems unchanged.
                    Object o = adapter.getItems().get(i);
                    if (o != null) {
                        visibleItems.add(o);
                        // Rows already seen at the last idle check are added to the snapshot but
                        // not reported again; null rows are neither reported nor kept.
                        if (exposedItems != null && exposedItems.contains(o))
                            continue;
                    }

                    if (o != null) {
                        Gift cmdtn = (Gift) o;
                        Deal deal = new Deal();
                        // Only the product id is copied into the deal, and the row position i goes
                        // with the event.
                        deal.zid = cmdtn.productId;
                        ExposeInfo exposeInfo = new DealExposeEvent(null, this.exposeInfo, deal, i);
                        Logger.log(exposeInfo.toString());
                        ExposureQueueThread.getInstance().enqueue(exposeInfo);
                    }

                }
                // The snapshot is replaced, not merged: if A, B, C were visible and then B, C, D
                // are, only D is reported, and the next baseline is B, C, D.
                exposedItems.clear();
                exposedItems.addAll(visibleItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindClickListeners() {
        emptyView.setOnClickListener(this);
        mainDesView.setOnClickListener(this);
        secondDesView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the empty area closes the dialog; the two description texts take no action.
        if (id == ResourceIds4.empty_view) {
            dismiss();
        } else if (id == ResourceIds4.tv_gift_main_des) {

        } else if (id == ResourceIds4.tv_second_des) {

        } else if (id == ResourceIds4.bt_confirm) {
            // The listener is called only when both it and a selection exist, but the dialog
            // closes either way.
            if (listener != null && selectedItem != null)
                listener.onResult(selectedItem);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getInt("mode_key", 100000);
            sellerKey = bundle.getString("seller_key", "");
            brandKey = bundle.getString("brand_key", "");
            // Falls back to -1 when the bundle lacks this key; with no bundle at all brandType
            // stays 0.
            brandType = bundle.getInt("brand_type_key", -1);
            brandRule = bundle.getString("brand_rule","");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this must
        // come before the superclass builds the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // On back press this re-applies the bottom-dialog animation before closing.
                // Returning false lets the default back handling still dismiss the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (getDialog().getWindow() != null)
                        getDialog().getWindow().setWindowAnimations(StyleResources.detailBottomDialog);
                }
                return false;
            }
        });
        final Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background show, and gravity
            // on all four edges fills the screen.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.TOP | Gravity.LEFT | Gravity.RIGHT | Gravity.BOTTOM);
            window.setWindowAnimations(StyleResources.detailBottomDialog);
        }
    }

    @Override
    public CancelReasonPresenter createPresenter() {
        // The presenter is given this fragment as its view.
        return new CancelReasonPresenter(this, getActivity());
    }
}
