/*
 * Shows the sheet's main pay types in a RecyclerView, one row built in code for each type. It also
 * holds the helpers PaymentGroupAdapter shares: the row layout, its binding and the pay params. On
 * a tap, a row calls the change listener and then posts a PayPostEvent. The event's params are a
 * JSON object of the order id, the pay type, and the group-buy page and params fixed at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.List;

/**
 * The pay sheet's main pay types, one row each (name and note). A tap posts a PayPostEvent with
 * the type's server code and the order's pay params, which the sheet turns into a pay launch.
 */
public class PaymentItemAdapter extends RecyclerView.Adapter<PaymentItemAdapter.Holder> {

    /**
     * Called on each row tap, before the pay event is posted.
     */
    public interface OnChangeListener {
        void onChanged();
    }

    private final Context context;
    private List<PayTypeResponse.PayType> items;
    private final String orderId;
    private final String pintuanUrl;
    private final String pintuanParam;
    private OnChangeListener onChangeListener;
    private PayStatusListener payStatusListener;

    public PaymentItemAdapter(Context context, List<PayTypeResponse.PayType> items, String orderId,
                              String pintuanUrl, String pintuanParam) {
        this.context = context;
        this.items = items;
        this.orderId = orderId;
        this.pintuanUrl = pintuanUrl;
        this.pintuanParam = pintuanParam;
    }

    /**
     * Replaces the list without notifying; the caller must notify the adapter for the rows to
     * change.
     */
    public void setData(List<PayTypeResponse.PayType> items) {
        this.items = items;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    public void setPayStatusListener(PayStatusListener listener) {
        this.payStatusListener = listener;
    }

    /** The pay params a row posts: the order, the pay type, and the group-buy page and params. */
    static String payParams(String orderId, String payType, String pintuanUrl, String pintuanParam) {
        // Builds a JSON object with the keys orderId, payType, pintuanUrl and pintuanParam. With
        // Android's org.json, a null argument drops its key instead of storing null. The checked
        // JSONException of put has to be caught, though string values do not raise it.
        JSONObject o = new JSONObject();
        try {
            o.put("orderId", orderId);
            o.put("payType", payType);
            o.put("pintuanUrl", pintuanUrl);
            o.put("pintuanParam", pintuanParam);
        } catch (Exception ignored) {
        }
        return o.toString();
    }

    /** A row: the type's name over its note. */
    static LinearLayout row(Context context) {
        // Name and note stack vertically with 12 dp padding on every side; bind relies on this
        // child order, with the name at 0 and the note at 1.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(context);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        TextView desc = new TextView(context);
        desc.setTextColor(Color.parseColor("#999999"));
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.addView(name);
        row.addView(desc);
        return row;
    }

    static void bind(LinearLayout row, PayTypeResponse.PayType type) {
        ((TextView) row.getChildAt(0)).setText(type.name);
        TextView desc = (TextView) row.getChildAt(1);
        desc.setText(type.desc);
        // A null or empty note is set to GONE so the row shrinks to the name alone; a recycled row
        // shows the note again when the next type has one.
        desc.setVisibility(type.desc == null || type.desc.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = row(context);
        // Rows are built in code with no parent, so the full width is set here; otherwise the
        // layout manager's default params would apply.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PayTypeResponse.PayType type = items.get(position);
        bind((LinearLayout) holder.itemView, type);
        // Set on every bind, so a recycled holder posts the type now at its position and not the
        // one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChangeListener != null) {
                    onChangeListener.onChanged();
                }
                EventBus.getDefault().post(new PayPostEvent(type.payType,
                        payParams(orderId, type.payType, pintuanUrl, pintuanParam)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
