/*
 * Shows a bottom-anchored dialog listing IMCouponInfo coupons and passes the tapped coupon to a
 * CouponSelectListener. The list comes from setCoupons if it was called before the view is built;
 * otherwise it comes from the serialized "extra_data" argument stored by newInstance. onCreateView
 * inflates the layout. Then initView finds the close button and the list, builds the CouponAdapter
 * and configures the RecyclerView. After that, bindListeners attaches the click handlers, so it
 * must run after initView because it dereferences the views and the adapter. onStart stretches the
 * dialog window to the screen width and pins it to the bottom.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.im.model.IMCouponInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券弹窗
 */
public class CouponDialogFragment extends BaseDialogFragment2 {
    public RecyclerView recyclerView;
    public ImageView closeButton;

    public CouponAdapter couponAdapter;
    public CouponSelectListener couponListener;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * posted work runs there.
     */
    public Handler handler = new Handler();
    public List<IMCouponInfo> coupons = null;

    /**
     * The list is cast to Serializable, so the List implementation passed in must itself be
     * serializable or the cast throws ClassCastException; a null list is stored as null.
     */
    public static CouponDialogFragment newInstance(List<IMCouponInfo> data) {
        Bundle args = new Bundle();
        args.putSerializable("extra_data", (Serializable) data);

        CouponDialogFragment fragment = new CouponDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The dialog is dismissed only when it exists and is showing, so a call before creation or
     * after dismissal does nothing.
     */
    public final void dismissSafely() {
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    public CouponAdapter getAdapter() {
        return couponAdapter;
    }

    public final void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });

        // couponListener is read at click time, so setListener may be called after the view is
        // built; with no listener, taps are ignored.
        couponAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                if (couponListener != null) {
                    couponListener.onCouponSelected(couponAdapter.getItem(position));
                }
            }
        });
    }

    public final void setupRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dip2px(getActivity(), 10.0F), 0, 0, true);

        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultRecyclerAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(couponAdapter);
        // Posting defers the scroll to a later message on the handler's looper, after this setup
        // has returned and the adapter is attached.
        handler.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });

    }

    public void setListener(CouponSelectListener couponListener) {
        this.couponListener = couponListener;
    }

    /**
     * Takes effect only if called before onCreateView, because the adapter is built from this list
     * in initView and a non-null value makes the fragment skip the argument bundle.
     */
    public void setCoupons(List<IMCouponInfo> coupons) {
        this.coupons = coupons;
    }

    public final void initView(View parentView) {
        closeButton = (ImageView) parentView.findViewById(ViewIds.ib_close);
        recyclerView = (RecyclerView) parentView.findViewById(ViewIds.recyclerView);

        // The adapter is built from whatever list is current; if neither setCoupons nor the
        // arguments supplied one, it gets null.
        couponAdapter = new CouponAdapter(coupons);

        setupRecycler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_TITLE drops the dialog's title area, and the second argument supplies the theme
        // used for the window.
        setStyle(STYLE_NO_TITLE, Styles.im_dialog_common_bottomAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(Layouts.im_fragment_dialog_coupon, container, true);

        // A list given through setCoupons wins; the arguments are read only as a fallback, which
        // also covers a fragment recreated by the system with its saved arguments.
        if (this.coupons == null) {
            this.coupons = (List) getArguments().getSerializable("extra_data");
        }

        initView(layoutView);
        bindListeners();

        return layoutView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Width becomes the display width in pixels, while height keeps the window's current
        // layout attribute, so only the horizontal size changes.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);  //设置宽度
        getDialog().getWindow().setGravity(Gravity.BOTTOM);   //设置显示未知
    }

    public interface CouponSelectListener {
        public void onCouponSelected(IMCouponInfo item);
    }
}
