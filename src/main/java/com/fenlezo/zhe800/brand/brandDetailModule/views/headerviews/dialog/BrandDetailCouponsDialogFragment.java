/*
 * Shows a full-screen dialog listing brand coupons in a ListView through CouponAdapter. The
 * Context constructor builds the adapter at once, so setCoupons and setCouponListener can run
 * before showDialog adds the fragment. Tapping the main view or the close text dismisses it. The
 * coupon count when views are bound sets the list height, and refreshCoupons re-notifies the
 * adapter after the data changes elsewhere.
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
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSpecialCouponV3Item;

import java.util.ArrayList;
import java.util.List;

import unnamed.CouponAdapter;
import unnamed.DensityUtil;
import unnamed.ResourceIds2;

/**
 * 品牌号优惠券
 */
@NBSInstrumented
public class BrandDetailCouponsDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {
    private ListView listView;
    /**
     * Read only to pick the list height; starts empty, so the shorter height applies until
     * setCoupons runs.
     */
    private List<BrandSpecialCouponV3Item> coupons = new ArrayList<>();
    private CouponAdapter couponAdapter;
    private Context context;


    /**
     * Creates the adapter here so the setters have something to delegate to before the dialog is
     * shown.
     */
    public BrandDetailCouponsDialogFragment(Context mcontext) {
        couponAdapter = new CouponAdapter(mcontext);
        context = mcontext;
    }

    /**
     * For framework restore; the adapter is then created in onCreate.
     */
    public BrandDetailCouponsDialogFragment() {
    }

    /**
     * Besides the listeners and animation, it lets a touch outside the window cancel the dialog;
     * any exception is printed and the view is still returned.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandDetailCouponsDialogFragment",container);
        View view = inflater.inflate(ResourceIds2.Layout.module_brand_coupon_fragment, container);
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

            getDialog().getWindow().setWindowAnimations(ResourceIds2.Style.select_dialog_animstyle);
            getDialog().setOnKeyListener(this);
            getDialog().setCanceledOnTouchOutside(true);
            bindViews(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandDetailCouponsDialogFragment");
        return view;
    }

    /**
     * Stretches the window to full screen with a transparent background on each resume, before
     * super.onResume.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandDetailCouponsDialogFragment");
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;

            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

            window.setBackgroundDrawable(new ColorDrawable(0));
            getDialog().getWindow().setAttributes(attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandDetailCouponsDialogFragment");
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Skips the show when the fragment is already added, so repeated calls add it once.
        if (!this.isAdded()) {
            show(fragmentManager, "brand_detail_coupon_dialog_fragment");
        }
    }

    private void bindViews(View view) {

        // The main view works as a tap-to-close backdrop, handled the same way as the close text.
        view.findViewById(ResourceIds2.Id.module_main_view).setOnClickListener(this);
        view.findViewById(ResourceIds2.Id.module_tv_close).setOnClickListener(this);

        listView = (ListView) view.findViewById(ResourceIds2.Id.module_coupon_list);
        listView.setAdapter(couponAdapter);
        updateListHeight();
    }

    public void setCouponListener(CouponAdapter.Listener listener) {
        // Needs the adapter, which exists after the Context constructor or after onCreate.
        couponAdapter.a(listener);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == ResourceIds2.Id.module_main_view || id == ResourceIds2.Id.module_tv_close) {
            this.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setCoupons(List<BrandSpecialCouponV3Item> coupons) {
        // The list height is fixed in bindViews, so coupons set after the view is bound do not
        // resize it.
        this.coupons = coupons;
        couponAdapter.a(coupons);
    }

    public BrandSpecialCouponV3Item getSelectedCoupon() {
        return couponAdapter.a();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key, back included, to the dialog's default handling.
        return false;
    }

    public void refreshCoupons() {
        couponAdapter.notifyDataSetChanged();
    }

    /**
     * Fewer than three coupons give a 155 dp list, otherwise 215 dp; for example, two coupons pick
     * 155 dp, converted through DensityUtil.dip2px.
     */
    private void updateListHeight() {
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = coupons.size() < 3 ? DensityUtil.dip2px(context, 155.0F) : DensityUtil.dip2px(context, 215.0F);
        listView.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Restored instances have no adapter yet, so one is made with the activity as context.
        if (couponAdapter == null) {
            context = getActivity();
            couponAdapter = new CouponAdapter(context);
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandDetailCouponsDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandDetailCouponsDialogFragment");
    }

}
