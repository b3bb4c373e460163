/*
 * Backs one option grid of the sign filter screen; type picks which of three lists it reads:
 * ranks, score ranges or tags. The selection is not stored here but in the activity's rankIndex,
 * scoreValue and tagIndex, and isSelected compares each option's value with those fields. A tap
 * calls toggle, which sets the activity field to the option's value, or clears it to -1 or an
 * empty string if it already matched, and then redraws.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.zhe800.sign.activity.SignSelectActivity;
import com.fenlezo.zhe800.sign.model.select.SignRankModel;
import com.fenlezo.zhe800.sign.model.select.SignScoreModel;
import com.fenlezo.zhe800.sign.model.select.SignTagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One option grid of the sign filter screen: type 1 ranks, 2 score ranges, 3 tags. A tap selects
 * the option on the activity (rankIndex, scoreValue or tagIndex hold the option's value); tapping
 * the selected option clears it.
 */
public class SignSelectAdapter extends BaseAdapter {
    public static final int TYPE_RANK = 1;
    public static final int TYPE_SCORE = 2;
    public static final int TYPE_TAG = 3;
    /**
     * Both colours are parsed once when the class loads; selected options use the first, all other
     * options the second.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#E62E2E");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    public SignSelectActivity activity;
    public int type;
    public List<SignRankModel> ranks = new ArrayList<SignRankModel>();
    public List<SignScoreModel> scores = new ArrayList<SignScoreModel>();
    public List<SignTagModel> tags = new ArrayList<SignTagModel>();

    public SignSelectAdapter(SignSelectActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Stores the caller's list itself, not a copy; the list must not be null, because getCount
     * reads its size.
     */
    public void setRanks(List<SignRankModel> ranks) {
        this.ranks = ranks;
    }

    public void setScores(List<SignScoreModel> scores) {
        this.scores = scores;
    }

    public void setTags(List<SignTagModel> tags) {
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // Any type other than 1 or 2 falls through to the tag list.
        return type == TYPE_RANK ? ranks.size() : type == TYPE_SCORE ? scores.size() : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return type == TYPE_RANK ? ranks.get(position) : type == TYPE_SCORE ? scores.get(position) : tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String nameAt(int position) {
        return type == TYPE_RANK ? ranks.get(position).name : type == TYPE_SCORE ? scores.get(position).name : tags.get(position).name;
    }

    public boolean isSelected(int position) {
        if (type == TYPE_RANK) {
            // Rank and tag options compare int values, while score options compare strings, so a
            // score option with a null value never counts as selected.
            return activity.rankIndex == ranks.get(position).value;
        } else if (type == TYPE_SCORE) {
            String value = scores.get(position).value;
            return value != null && value.equals(activity.scoreValue);
        }
        return activity.tagIndex == tags.get(position).value;
    }

    public void toggle(int position) {
        boolean selected = isSelected(position);
        if (type == TYPE_RANK) {
            // -1 means no rank is chosen. For example, with rankIndex 3, tapping the rank with
            // value 3 resets it to -1, while tapping the rank with value 5 sets it to 5.
            activity.rankIndex = selected ? -1 : ranks.get(position).value;
        } else if (type == TYPE_SCORE) {
            activity.scoreValue = selected ? "" : scores.get(position).value;
        } else {
            activity.tagIndex = selected ? -1 : tags.get(position).value;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView, and gravity, padding and layout
        // params are set only when no view was passed in.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        if (convertView == null) {
            item.setGravity(Gravity.CENTER);
            item.setPadding(8, 16, 8, 16);
            item.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        item.setText(nameAt(position));
        boolean selected = isSelected(position);
        item.setSelected(selected);
        item.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        // The listener is set again on every bind, so a recycled view toggles its current
        // position.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return item;
    }
}
