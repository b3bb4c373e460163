/*
 * Binds each ExpiredIntegral in the inherited mList to a row of three text views, and inflates a
 * new row only when none is recycled.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.models.ExpiredIntegral;

/**
 * 过期积分记录的adapter
 */
public class ExpiredIntegralAdapter extends BaseListAdapter2<ExpiredIntegral> {

	public ExpiredIntegralAdapter(Activity context) {
		super(context);
	}

	@Override
	public ExpiredIntegral getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Unlike getCount and getItem, this reads mList without a null check, so the list must be
		// set before rows are drawn.
		ExpiredIntegral ei = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_expriedintegral, null);
			holder.descriptionView = (TextView)convertView.findViewById(R.id.tv_settlement_time);
			holder.incomeView = (TextView)convertView.findViewById(R.id.tv_total_integral);
			holder.expireView = (TextView)convertView.findViewById(R.id.tv_expired_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		try{
			// Breaks the description after its 11th character. Shorter or null values are shown as they are.
			holder.descriptionView.setText(ei.description == null || ei.description.length() < 11 ? ei.description : ei.description.substring(0, 11) + "\n" + ei.description.substring(11, ei.description.length()));
			// Shows income followed by score in parentheses; income 50 and score 20 give 50(20).
			holder.incomeView.setText(String.valueOf(ei.income) + "(" +String.valueOf(ei.score) + ")");
			// A value of 10 or more characters keeps only its first 10; shorter or null values are
			// shown unchanged.
			String str = ei.expire_time == null || ei.expire_time.length() < 10 ? ei.expire_time : ei.expire_time.substring(0,10);
			holder.expireView.setText(str);
		}catch (Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView descriptionView;
		private TextView incomeView;
		private TextView expireView;
	}
}
