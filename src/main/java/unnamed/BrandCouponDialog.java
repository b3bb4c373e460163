/*
 * Shows a list of brand coupons in a dialog fragment whose window fills the screen over a
 * transparent background. The Context constructor builds the adapter at once, while the
 * no-argument constructor leaves it null for onCreate to build from the host activity. With the
 * no-argument constructor, setCoupons, setCouponClickListener, getSelectedCoupon and
 * refreshAdapter therefore need onCreate to have run first. Callers supply coupons and a click
 * callback, then call showCouponDialog. onCreateView inflates the layout and wires the views, and
 * onResume stretches the window. Tapping the main view or the close view dismisses the dialog.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSpecialCouponV3Item;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌优惠券弹框
 */
public class BrandCouponDialog extends BaseDialogFragment2 implements View.OnClickListener, DialogInterface.OnKeyListener {
    /**
     * Owns the coupon items, the selection and the click callback; the dialog delegates to it.
     */
    public CouponListAdapter adapter;
    /**
     * Starts as an empty list; it is read only to choose the list height, while the adapter holds
     * the displayed data.
     */
    public List<BrandSpecialCouponV3Item> coupons = new ArrayList<>();
    public ListView couponList;
    public Context context;

    public  BrandCouponDialog(Context context) {
        adapter = new CouponListAdapter(context);
        this.context = context;
    }

    public BrandCouponDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reached when the fragment was built without a Context, for example when the framework
        // recreates it.
        if (adapter == null) {
            context = getActivity();
            adapter = new CouponListAdapter(context);
        }
    }

    /**
     * 返回已选择的coupon
     */
    public BrandSpecialCouponV3Item getSelectedCoupon() {
        return adapter.getSelectedItem();
    }

    /**
     * 刷新数据
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * listview高度自适应
     */
    public final void adjustListHeight() {
        ViewGroup.LayoutParams para = couponList.getLayoutParams();
        para.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fewer than 3 coupons gives a 155dp list, and 3 or more gives 215dp. For example, 2
        // coupons gives 155dp and 5 gives 215dp. The list is sized when the view is built, so
        // coupons set later do not change the height unless this method runs again.
        para.height =  coupons.size() < 3 ? ScreenUtil.dip2px(context,155f) : ScreenUtil.dip2px(context,215f);
        couponList.setLayoutParams(para);
    }

    /**
     * 设置点击优惠券的事件
     */
    public void setCouponClickListener(CouponListAdapter.OnCouponClickListener callback) {
        adapter.setCallback(callback);
    }

    /**
     * 设置数据
     */
    public void setCoupons(List<BrandSpecialCouponV3Item> coupons) {
        this.coupons = coupons;
        adapter.setItems(coupons);
    }

    /**
     * 显示
     */
    public void showCouponDialog(FragmentManager fragmentManager) {
        // Skipping show when already added keeps a second tap from adding the fragment twice under
        // the same tag.
        if (!this.isAdded()) {
            this.show(fragmentManager, "brand_detail_coupon_dialog_fragment");
        }
    }

    public final void initView(View view) {
        view.findViewById(ViewIds8.module_main_view).setOnClickListener(this);
        //点击关闭按钮
        view.findViewById(ViewIds8.module_tv_close).setOnClickListener(this);
        couponList = view.findViewById(ViewIds8.module_coupon_list);
        couponList.setAdapter(adapter);
        // couponList must be assigned before adjustListHeight, which reads its layout params.
        adjustListHeight();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both views dismiss the same way; any other id is ignored.
        if (i == ViewIds8.module_main_view) {
            dismiss();
        } else if (i == ViewIds8.module_tv_close) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes6.module_brand_coupon_fragment, container);
        // An exception while configuring the dialog is only printed, and the inflated view is
        // still returned.
        try {

            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

            getDialog().getWindow().setWindowAnimations(AnimRes5.select_dialog_animstyle);

            getDialog().setOnKeyListener(this);

            getDialog().setCanceledOnTouchOutside(true);

            initView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        try {
            // Setting width, height and a fully transparent background here makes the dialog
            // window fill the screen.
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            getDialog().getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key, including back, to the dialog's default handling.
        return false;
    }
}
