/*
 * An adapter for list views over OrderEntry items. It builds styled TextView rows in code and
 * reuses any TextView handed back as convertView. setList swaps the backing list without calling
 * notifyDataSetChanged, so the caller has to trigger the refresh. A tap opens the entry's url
 * through SchemeHelper when it is not empty, then calls onMoreMenuClosed. Nothing in this class
 * calls onMoreMenuDismissed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the order list's "more" menu, one text row per entry. A tap opens the entry's page
 * and tells the listener the menu is done.
 */
public class OrderMoreMenu extends BaseAdapter {

    /** Told when a tap on an entry closes the menu, and when the menu goes away without one. */
    public interface MoreMenuListener {
        void onMoreMenuClosed();

        void onMoreMenuDismissed();
    }

    public final Context context;
    public List<OrderEntry> list = new ArrayList<>();
    public MoreMenuListener moreMenuListener;

    public OrderMoreMenu(Context context) {
        this.context = context;
    }

    public void setList(List<OrderEntry> list) {
        // A null list is replaced by an empty one, so getCount and getItem never dereference null.
        this.list = list == null ? new ArrayList<OrderEntry>() : list;
    }

    public void setMoreMenuListener(MoreMenuListener listener) {
        this.moreMenuListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderEntry getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any TextView row is reused as it is. Other views are ignored, and a new styled row is
        // built instead.
        TextView row = convertView instanceof TextView ? (TextView) convertView : newRow();
        final OrderEntry entry = getItem(position);
        row.setText(entry.desc);
        // The click listener is set again on every bind, so a reused row opens its current entry's
        // url, not that of the entry it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry with an empty url still closes the menu; it just opens nothing.
                if (!TextUtils.isEmpty(entry.url)) {
                    SchemeHelper.startFromAllScheme(context, entry.url);
                }
                if (moreMenuListener != null) {
                    moreMenuListener.onMoreMenuClosed();
                }
            }
        });
        return row;
    }

    private TextView newRow() {
        TextView row = new TextView(context);
        // 14dp of padding on every side, converted to pixels: at a density of 2 that is 28 px.
        int padding = ScreenUtil.dip2px(context, 14);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Rows live inside an AbsListView, so they need AbsListView.LayoutParams: full width and
        // height wrapping the text.
        row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
