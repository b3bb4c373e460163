/*
 * List adapter that shows one route step per row, with its description and time, in the order of
 * the list it was given.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.models.RouteInfo;

import java.util.List;

/**
 * The steps of one parcel's trace for the gift screens, each row its description and time, in the order given.
 */
public class RouteAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference, not copied, so rows follow the caller's list; a null list makes getCount
     * throw.
     */
    private final List<RouteInfo> mList;

    public RouteAdapter(Context context, List<RouteInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public RouteInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both texts are set again below, so no earlier step's
        // text remains.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_route_info, null);
        }
        RouteInfo info = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(info.desc);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(info.time);
        return convertView;
    }
}
