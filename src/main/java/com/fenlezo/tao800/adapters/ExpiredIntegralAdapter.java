/*
 * Lists ExpiredIntegral records, each row showing a settlement text, the income with the score in
 * parentheses, and an expiry text. getView reuses row views through a ViewHolder and fills the
 * three TextViews from substrings and values of the record's fields.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.ExpiredIntegral;

public class ExpiredIntegralAdapter extends AbstractListAdapter<ExpiredIntegral> {
    public ExpiredIntegralAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem likewise returns null in that case.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ExpiredIntegral getItem(int i) {
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpiredIntegral expiredIntegral = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_expriedintegral, null);
            holder.settlement_time = (TextView) convertView.findViewById(R.id.tv_settlement_time);
            holder.total_integral = (TextView) convertView.findViewById(R.id.tv_total_integral);
            holder.expired_time = (TextView) convertView.findViewById(R.id.tv_expired_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any failure below is logged and the row is still returned, with any field not yet set
        // left blank. Examples are a description shorter than 11 characters or a null field.
        holder.settlement_time.setText("");
        holder.total_integral.setText("");
        holder.expired_time.setText("");
        try {

            // The description is split after its first 11 characters onto a second line. Example:
            // "abcdefghijkXYZ" shows "abcdefghijk" on one line and "XYZ" on the next.
            holder.settlement_time.setText(expiredIntegral.description.substring(0, 11) + "\n" + expiredIntegral.description.substring(11, expiredIntegral.description.length()));
            // Example: income 5 and score 20 show as "5(20)".
            holder.total_integral.setText(String.valueOf(expiredIntegral.income) + "(" + String.valueOf(expiredIntegral.score) + ")");
            // Only the first 10 characters of expire_time are shown.
            String sxpiredTime = expiredIntegral.expire_time.substring(0, 10);
            holder.expired_time.setText(sxpiredTime);
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView settlement_time, total_integral, expired_time;
    }
}
