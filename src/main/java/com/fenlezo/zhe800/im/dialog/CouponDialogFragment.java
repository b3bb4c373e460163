/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists coupons in a vertical
 * RecyclerView and passes a tapped coupon to an OnCouponSelectListener. The list comes from
 * setCoupons if that was called before the view is built, and otherwise from the "extra_data"
 * argument that newInstance writes. onCreateView resolves the list, then initViews builds the
 * adapter and RecyclerView, then setupListeners wires the close button and item taps. That order
 * is required because setupListeners uses both the adapter and the close button. Picking a coupon
 * does not close the dialog; only the close button does.
 */
package com.fenlezo.zhe800.im.dialog;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.im.model.IMCouponInfo;

import java.io.Serializable;
import java.util.List;

import unnamed.AppResources;
import unnamed.CouponAdapter;
import unnamed.DensityUtil;
import unnamed.SpaceItemDecoration;
import unnamed.BaseItemAdapter;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

@NBSInstrumented
public class CouponDialogFragment extends DialogFragment {

    private ImageView closeButton;
    private RecyclerView recyclerView;
    /**
     * Returns null until onCreateView has run, because the adapter is created in initViews; each
     * new view replaces it with a fresh instance.
     */
    public CouponAdapter getAdapter() {
        return adapter;
    }

    private CouponAdapter adapter;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * is used only to defer the initial scroll.
     */
    private Handler handler = new Handler();
    private OnCouponSelectListener selectListener;
    /**
     * Stays null unless setCoupons is called; a non-null value here takes priority over the
     * arguments bundle in onCreateView.
     */
    private List<IMCouponInfo> coupons = null;

    public interface OnCouponSelectListener {
        void onCouponSelected(IMCouponInfo coupon);
    }

    /**
     * Must be called before onCreateView to change what is shown; a later call only replaces the
     * field and does not update an existing adapter.
     */
    public void setCoupons(List<IMCouponInfo> coupons) {
        this.coupons = coupons;
    }

    /**
     * The cast to Serializable throws ClassCastException when the list implementation is not
     * Serializable; an ArrayList passes.
     */
    public static CouponDialogFragment newInstance(List<IMCouponInfo> datas) {
        Bundle args = new Bundle();
        args.putSerializable("extra_data", (Serializable) datas);
        CouponDialogFragment fragment = new CouponDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.style.im_dialog_common_bottomAnim);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(CouponDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.CouponDialogFragment");
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // The dialog spans the full display width in pixels, and its height stays at whatever the
        // window already has. getActivity() and getDialog() must be non-null here, so the fragment
        // has to be shown as a dialog.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        NBSFragmentSession.fragmentStartEnd(CouponDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.CouponDialogFragment");
    }

    public void setSelectListener(OnCouponSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CouponDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.CouponDialogFragment",container);
        // With the null container a DialogFragment normally receives, inflate returns the layout's
        // own root even though attachToRoot is true.
        View view = inflater.inflate(AppResources.layout.im_fragment_dialog_coupon, container, true);

        // Falls back to the arguments only when setCoupons was not called; with no "extra_data"
        // the list stays null and is passed to the adapter as is.
        if (coupons == null) {
            coupons = (List<IMCouponInfo>) getArguments().getSerializable("extra_data");
        }
        initViews(view);

        setupListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(CouponDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.CouponDialogFragment");
        return view;
    }

    private void initViews(View view) {
        closeButton = (ImageView) view.findViewById(AppResources.id.ib_close);
        recyclerView = (RecyclerView) view.findViewById(AppResources.id.recyclerView);

        adapter = new CouponAdapter(coupons);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Adds 10dp of spacing between items, converted to pixels for this screen.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtil.dip2px(getActivity(), 10.0F), 0, 0, true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);
        // Posted rather than run at once, so the scroll to the top happens after onCreateView
        // returns and the adapter is attached.
        handler.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    private void setupListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                if (selectListener != null) {
                    // Reads the item through the fragment's adapter field, because the callback
                    // parameter shadows it; taps are ignored when no listener is set.
                    selectListener.onCouponSelected(CouponDialogFragment.this.adapter.getItem(position));
                }
            }
        });
    }

    private void dismissDialog() {
        // Does nothing when there is no dialog or it is already hidden, so repeated close taps are
        // harmless.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CouponDialogFragment.this.getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CouponDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.CouponDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(CouponDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.CouponDialogFragment");

    }
}
