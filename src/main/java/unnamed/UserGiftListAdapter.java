package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.zhe800.framework.models.GiftOrders;

/**
 * Rows of the points orders list (the gift list's tabs): title, points spent and order time of each
 * order. The type is the tab (0 0元兑, 1 现金购, 2 抽奖, 3 拍卖).
 */
public class UserGiftListAdapter extends AbstractListAdapter<GiftOrders> {
    public int type;

    public UserGiftListAdapter(Activity activity) {
        super(activity);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gift_list, null);
        }
        GiftOrders order = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(order.title);
        ((TextView) convertView.findViewById(R.id.gift_score_tv)).setText(order.score + "积分");
        ((TextView) convertView.findViewById(R.id.gift_creat_time_tv)).setText(order.created_at);
        return convertView;
    }
}
