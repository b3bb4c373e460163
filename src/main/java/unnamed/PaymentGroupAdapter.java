/*
 * Feeds an ExpandableListView with groups of pay types, pairing each entry of two parallel lists:
 * names gives a group's title and groups its pay types. Child rows reuse PaymentItemAdapter's row
 * layout and binding. A child tap first tells the change listener, then posts the same
 * PayPostEvent a main row posts, built from the order id and the group-buy page and params fixed
 * at construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The pay sheet's folded groups ("more pay types"): a group title, its pay types as children.
 * A child tap posts a PayPostEvent as a main row does.
 */
public class PaymentGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Called on every child tap, just before the pay event is posted.
     */
    public interface OnChangeListener {
        void onChanged();
    }

    private final Context context;
    private List<String> names;
    private List<List<PayTypeResponse.PayType>> groups;
    private final String orderId;
    private final String pintuanUrl;
    private final String pintuanParam;
    private OnChangeListener onChangeListener;
    private PayStatusListener payStatusListener;

    public PaymentGroupAdapter(Context context, List<String> names, List<List<PayTypeResponse.PayType>> groups,
                               String orderId, String pintuanUrl, String pintuanParam) {
        this.context = context;
        this.names = names;
        this.groups = groups;
        this.orderId = orderId;
        this.pintuanUrl = pintuanUrl;
        this.pintuanParam = pintuanParam;
    }

    /**
     * Swaps both lists but sends no notify call itself; the caller must call notifyDataSetChanged
     * for the list to redraw.
     */
    public void setData(List<String> names, List<List<PayTypeResponse.PayType>> groups) {
        this.names = names;
        this.groups = groups;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    public void setPayStatusListener(PayStatusListener listener) {
        this.payStatusListener = listener;
    }

    @Override
    public int getGroupCount() {
        // Counts only complete pairs of title and group: with 3 names and 2 groups the list shows
        // 2 groups, and a null list on either side shows none.
        return groups == null || names == null ? 0 : Math.min(names.size(), groups.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<PayTypeResponse.PayType> g = groups.get(groupPosition);
        // A null group counts as empty rather than failing.
        return g == null ? 0 : g.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return names.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, unique only inside one group; hasStableIds returns false, so
        // they are not treated as stable across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView or builds a new one; the 12 dp padding is converted to pixels
        // by screen density, for example 24 px at density 2.
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        title.setPadding(pad, pad, pad, pad);
        title.setTextColor(Color.parseColor("#666666"));
        title.setText(names.get(groupPosition));
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The row must come from PaymentItemAdapter.row, because bind reads the name and the note
        // as its first and second children.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : PaymentItemAdapter.row(context);
        final PayTypeResponse.PayType type = groups.get(groupPosition).get(childPosition);
        PaymentItemAdapter.bind(row, type);
        // The listener is set again on every bind, because a recycled row would otherwise still
        // post the pay type it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChangeListener != null) {
                    onChangeListener.onChanged();
                }
                EventBus.getDefault().post(new PayPostEvent(type.payType,
                        PaymentItemAdapter.payParams(orderId, type.payType, pintuanUrl, pintuanParam)));
            }
        });
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
