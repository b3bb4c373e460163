/*
 * Fills ListView rows showing a points-history entry's description, time and signed score. Each
 * row's three TextViews are cached in a ViewHolder kept as the view's tag. Recycled rows reuse
 * that holder instead of looking the views up again.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.models.IntegralHistory;

/**
 * 积分历史记录
 */
public class IntegralHistoryAdapter extends BaseListAdapter2<IntegralHistory> {

    public IntegralHistoryAdapter(Activity context) {
        super(context);
    }

    @Override
    public IntegralHistory getItem(int i) {
        // A null list gives a null item here and a count of 0 from getCount.
        if (mList == null) {
            return null;
        }
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IntegralHistory data = mList.get(i);
        ViewHolder holder;
        // A new row is inflated and its holder stored as the tag. A recycled row reads the holder
        // back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_integral_history, null);
            holder.setHistoryView((TextView) view.findViewById(R.id.tv_history));
            holder.setTimeView((TextView) view.findViewById(R.id.tv_history_time));
            holder.setScoreView((TextView) view.findViewById(R.id.tv_score));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The text is cleared for an empty description so a recycled row does not keep the
        // previous entry's text.
        if (!StringUtil.isEmpty(data.description)) {
            holder.getHistoryView().setText(data.description);
        } else {
            holder.getHistoryView().setText("");
        }
        holder.getTimeView().setText(data.historyTime);
        // Positive scores get a "+" prefix and a red colour; zero and negative scores are shown
        // as-is in grey. For example, 5 shows "+5", -3 shows "-3" and 0 shows "0". Both branches
        // set the colour because rows are recycled.
        if (data.score > 0) {
            holder.getScoreView().setText("+" + data.score);
            holder.getScoreView().setTextColor(Color.parseColor("#F84737"));
        } else {
            holder.getScoreView().setText(data.score + "");
            holder.getScoreView().setTextColor(Color.parseColor("#767676"));
        }
        return view;
    }

    /**
     * Per-row cache of the three text views, filled once when the row is inflated.
     */
    public class ViewHolder {

        private TextView historyView;

        private TextView timeView;

        private TextView scoreView;

        public TextView getHistoryView() {
            return historyView;
        }

        public void setHistoryView(TextView historyView) {
            this.historyView = historyView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public void setTimeView(TextView timeView) {
            this.timeView = timeView;
        }

        public TextView getScoreView() {
            return scoreView;
        }

        public void setScoreView(TextView scoreView) {
            this.scoreView = scoreView;
        }
    }

}
