/*
 * Adapts a list of lucky users to rows of a lottery's winner list, inflating a row layout only
 * when the list view offers no view to reuse and then filling its three text views. A null list
 * shows as no rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryModel;

import java.util.List;

/**
 * Rows of a lottery's lucky users: name, phone and winning code. The list is kept by reference.
 */
public class LotteryUsersAdapter extends BaseAdapter {
    private final Context context;
    private final List<LotteryModel.LotteryUsers> users;

    public LotteryUsersAdapter(Context context, List<LotteryModel.LotteryUsers> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem or getView for a row.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached; the list view
            // attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lottery_lucky_user, parent, false);
        }
        // Every text is set on each call, so a reused row never keeps the previous user's values.
        LotteryModel.LotteryUsers user = users.get(position);
        ((TextView) convertView.findViewById(R.id.tv_lucky_user_name)).setText(user.name);
        ((TextView) convertView.findViewById(R.id.tv_lucky_user_phone)).setText(user.phone);
        ((TextView) convertView.findViewById(R.id.tv_lucky_user_code)).setText(user.lottery_code);
        return convertView;
    }
}
