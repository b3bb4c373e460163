/*
 * Shows a bottom-anchored coupon sheet that lists the user's coupons, then an optional tip row and
 * the store coupons, and sends a claim request when a coupon row is tapped. Callers construct the
 * dialog, then call setData, which stores the two lists and builds the views, before showing it. A
 * tapped row is remembered in selectedCoupon and passed to CouponAddPresenter. The presenter
 * reports failures back through onCouponError, which disables that same coupon object and
 * refreshes the list. Dismissal is forwarded to an optional CouponDismissListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.pintuan.model.CouponData;

import java.util.List;

/**
 * The dialog is itself the presenter's callback, so claim results for any row come back to this
 * one instance.
 */
public class CouponDialog extends Dialog implements CouponAddPresenter.CouponCallback {

    public RecyclerView recyclerView;
    public Button closeButton;

    public Context context;
    public List<CouponData> coupons;
    public List<CouponData> storeCoupons;
    public CouponAddPresenter presenter;

    /**
     * Holds the coupon whose row was tapped last; onCouponError changes this object, so it must be
     * set before the request goes out.
     */
    public CouponData selectedCoupon;
    /**
     * Stored by setData and passed unchanged to every addCoupon call.
     */
    public int dialogType;
    public CouponDismissListener listener;

    public CouponDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.presenter = new CouponAddPresenter(getContext(), this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Makes the window span the full screen width, sit at the bottom with no decor padding and
        // a transparent background, and dim what is behind it to 60 percent.
        Window window = getWindow();
        window.setDimAmount(0.6f);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.pintuan_coupon_dialog_anim);

        // The listener is read at dismiss time, so setListener may be called before or after the
        // dialog is built.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener != null){
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    public void onCouponError(String status) {
        // Both known codes disable the coupon and redraw the list; code 20106 sets state "2" and
        // 20108 sets state "1", which bind turns into different status texts. Any other status
        // leaves the list unchanged.
        if(status.equals("20106")){
            selectedCoupon.setEnable(false);
            selectedCoupon.setState("2");
            recyclerView.getAdapter().notifyDataSetChanged();

        }else if(status.equals("20108")){
            selectedCoupon.setEnable(false);
            selectedCoupon.setState("1");
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Sizes the list by coupon count so that at most about four rows show before the list scrolls.
     */
    public final void updateListHeight(){
        boolean isDspItem = false;
        // The extra 24dp is added only when store coupons exist and fewer than four own coupons
        // are listed, so the tip row fits without scrolling.
        if(coupons.size() < 4 && storeCoupons.size() > 0){
            isDspItem = true;
        }
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        int totalItems = coupons.size() + storeCoupons.size();
        int dspHeight = isDspItem ? ScreenUtil.dipToPx(context, 24) : 0;
        // The tip row is not counted here. For example, 2 own coupons plus 1 store coupon give 3
        // items, so 343dp, plus 24dp for the tip, which is 367dp. With 5 own coupons and 2 store
        // coupons the height stays at 393dp.
        if(totalItems == 1){
            lp.height = ScreenUtil.dipToPx(context, 121);
        }else if(totalItems == 2){
            lp.height = ScreenUtil.dipToPx(context, 232);
        }else if(totalItems == 3){
            lp.height = ScreenUtil.dipToPx(context, 343);
        }else{
            lp.height = ScreenUtil.dipToPx(context, 393);
        }
        lp.height += dspHeight;
        recyclerView.setLayoutParams(lp);
    }

    /**
     * Inflates the layout, wires the close button, attaches the adapter and divider, then sizes
     * the list; the lists from setData must already be set, because the adapter and
     * updateListHeight read them.
     */
    public void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.pintuan_coupon_dialog, null, false);
        // -2 is WRAP_CONTENT for both sides.
        addContentView(view, new ViewGroup.LayoutParams(-2, -2));

        recyclerView = view.findViewById(R.id.list_view);
        closeButton = view.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps the same list references as the dialog, so the coupon objects changed
        // in onCouponError are the ones it redraws.
        recyclerView.setAdapter(new CouponAdapter(coupons, storeCoupons));

        DividerDecoration deco = new DividerDecoration(context, 1);
        // The filter returns false for every position, so a divider is drawn after the tip row as
        // well as after each coupon.
        deco.setDividerFilter(new DividerDecoration.DividerFilter() {
            @Override
            public boolean skipDivider(int i, RecyclerView recyclerView) {
                return false;
            }
        });
        deco.setDividerDrawable(R.drawable.pintuan_divider_coupon_dialog);
        recyclerView.addItemDecoration(deco);

        // Runs last because it needs both the list sizes and the RecyclerView's layout params.
        updateListHeight();
    }

    /**
     * This is where initView is called, so the views exist only after setData has run.
     */
    public void setData(List<CouponData> coupons, List<CouponData> storeCoupons, int dialogType){
        this.coupons = coupons;
        this.storeCoupons = storeCoupons;
        this.dialogType = dialogType;
        initView();
    }

    public void setListener(CouponDismissListener listener){
        this.listener = listener;
    }

    /**
     * Rows are laid out as the own coupons, then one tip row if any store coupons exist, then the
     * store coupons.
     */
    public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<CouponData> coupons;
        public List<CouponData> storeCoupons;

        public CouponAdapter(List<CouponData> coupons, List<CouponData> storeCoupons){
            this.coupons = coupons;
            this.storeCoupons = storeCoupons;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // View type 0 is a coupon row inflated from XML; type 1 is the tip, built in code as a
            // full-width TextView with 10sp text.
            if(type == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.pintuan_coupon_dialog_item, null);
                return new CouponViewHolder(view);
            }else if(type == 1){
                TextView view = new TextView(context);
                view.setText(R.string.pintuan_coupon_dialog_store_tip);
                view.setTextColor(context.getResources().getColor(R.color.pintuan_coupon_dialog_tip_color));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                return new StoreTipViewHolder(view);
            }else{
                return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The tip row needs no data, so only type 0 rows are bound.
            if(getItemViewType(i) == 0) {
                ((CouponViewHolder) holder).bind(getCoupon(i));
            }
        }

        @Override
        public int getItemCount() {
            // Adds 1 for the tip row only when there are store coupons.
            return coupons.size() + storeCoupons.size() + (storeCoupons.isEmpty() ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            // The tip sits directly after the last own coupon, at index coupons.size().
            if(storeCoupons.size() > 0 && position == coupons.size()){
                return 1;
            }else{
                return 0;
            }
        }

        /**
         * Maps an adapter position to a coupon while skipping the tip row. For example, with 2 own
         * and 3 store coupons, positions 0 and 1 are own coupons, position 2 is the tip and gives
         * null, and position 4 gives storeCoupons.get(1).
         */
        public final CouponData getCoupon(int pos){
            if(pos < coupons.size()){
                return coupons.get(pos);
            }else if(pos > coupons.size()){
                return storeCoupons.get(pos - coupons.size() - 1);
            }else {
                return null;
            }
        }

        public class CouponViewHolder extends RecyclerView.ViewHolder {

            public TextView prePriceTv;
            public TextView priceTv;
            public TextView titleTv;
            public TextView dateTv;
            public TextView stateTv;
            public TextView contentTv;
            public TextView tipTv;

            public CouponViewHolder(View view) {
                super(view);
                prePriceTv = view.findViewById(R.id.pre_price_tv);
                priceTv = view.findViewById(R.id.price_tv);
                titleTv = view.findViewById(R.id.title_tv);
                dateTv = view.findViewById(R.id.date_tv);
                stateTv = view.findViewById(R.id.state_tv);
                contentTv = view.findViewById(R.id.content_tv);
                tipTv = view.findViewById(R.id.tip_tv);
            }

            public void bind(final CouponData data){
                // An empty price hides both the price and the view before it.
                if(TextUtils.isEmpty(data.getPrice())){
                    priceTv.setVisibility(View.GONE);
                    prePriceTv.setVisibility(View.GONE);
                }else{
                    prePriceTv.setVisibility(View.VISIBLE);
                    priceTv.setVisibility(View.VISIBLE);
                    priceTv.setText(data.getPrice());
                }

                dateTv.setText(data.getDate());

                // For new-user coupons the title shows the content text and the second line shows
                // the coupon text; other coupons show title and content.
                if(data.is_new_user()){
                    titleTv.setText(data.getContent());
                    if(!TextUtils.isEmpty(data.getCouponText())){
                        contentTv.setVisibility(View.VISIBLE);
                        contentTv.setText(data.getCouponText());
                    }else{
                        // INVISIBLE rather than GONE keeps the row's height the same whether or
                        // not the line has text.
                        contentTv.setVisibility(View.INVISIBLE);
                    }
                }else{
                    titleTv.setText(data.getTitle());
                    if(!TextUtils.isEmpty(data.getContent())){
                        contentTv.setVisibility(View.VISIBLE);
                        contentTv.setText(data.getContent());
                    }else{
                        contentTv.setVisibility(View.INVISIBLE);
                    }
                }

                if(data.is_new_user() && !TextUtils.isEmpty(data.getNew_user_text())){
                    tipTv.setVisibility(View.VISIBLE);
                    tipTv.setText(data.getNew_user_text());
                }else{
                    tipTv.setVisibility(View.INVISIBLE);
                }

                // Enabled coupons get the first state background and text; disabled ones are
                // turned off and get a text picked by their state.
                if(data.isEnable()){
                    stateTv.setBackgroundResource(R.drawable.pintuan_couple_item_state0);
                    itemView.setEnabled(true);
                    itemView.setClickable(true);
                    stateTv.setText(R.string.pintuan_coupon_dialog_state0);
                }else{
                    stateTv.setBackgroundResource(R.drawable.pintuan_couple_item_state1);
                    itemView.setEnabled(false);
                    itemView.setClickable(false);
                    // State "1", set for status 20108, shows the state2 text; any other state,
                    // such as the "2" set for 20106, shows the state1 text.
                    if(data.getState().equals("1")){
                        stateTv.setText(R.string.pintuan_coupon_dialog_state2);
                    }else{
                        stateTv.setText(R.string.pintuan_coupon_dialog_state1);
                    }
                }

                // Stores the tapped coupon first, so a later error callback updates this row, then
                // asks the presenter to claim it; the group flag is sent as "1" or "0".
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedCoupon = data;
                        presenter.addCoupon(data.getCouponId(), dialogType, data.getType(), data.is_group() ? "1" : "0");
                    }
                });
            }
        }

        public class StoreTipViewHolder extends RecyclerView.ViewHolder {
            public StoreTipViewHolder(View view) {
                super(view);
            }
        }
    }

    public interface CouponDismissListener{
        void onDismiss();
    }
}
