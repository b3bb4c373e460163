/*
 * Adapts a list of SearchRecommend entries into rows that show a keyword and up to three tag
 * views. bindTags hides all three tag views, then reveals tags one by one while their measured
 * width still fits beside the title. Tapping a tag opens SearchResultActivity with the title and
 * the tag joined by a space. Tapping the row passes the word and its position to the listener from
 * setListener. Both click handlers also override TrackedClickListener getters, which return fixed
 * strings and the 1-based position.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.activitys.SearchPageActivity;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.tao800.search.models.SearchRecommend;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendAdapter extends BaseListAdapter2<SearchRecommend> {
    /**
     * Must be set before any row is tapped, because the row click calls it without a null check.
     */
    public SearchRecommendAdapter.OnKeywordClickListener listener;

    public SearchRecommendAdapter(Activity context) {
        super(context);
    }

    public void setListener(SearchRecommendAdapter.OnKeywordClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder {
        public TextView title;
        public LinearLayout tagLayer;
    }

    /**
     * 加载标签
     */
    public final void bindTags(LinearLayout searchRecommendTagLayer, List<String> tags, final TextView tvSearchListItem,final int itemIndex) {
        final int[] tagIds = {R.id.tv_search_tag_0, R.id.tv_search_tag_1, R.id.tv_search_tag_2};
        final TextView[] tagViews;
        double margin = ScreenUtil.dip2px(getContext(), 10);
        double padding = ScreenUtil.dip2px(getContext(), 26); //tagpadding
        double clockmagin = ScreenUtil.dip2px(getContext(), 47);
        double titleLength = tvSearchListItem.getPaint().measureText(tvSearchListItem.getText().toString()) + clockmagin;
        // The width left is ScreenUtil.getWidth() minus the title text and 47dp, and each tag
        // costs its text width plus 10dp and 26dp. Example, if dip2px gives 30, 78 and 141 px: a
        // 1080 screen and a 200 title leave 739. Tags 150 wide then leave 481, then 223, then -35,
        // so the third tag is hidden and the loop stops.
        double screenLeftLength = ScreenUtil.getWidth() - titleLength;
        tagViews = new TextView[3];
        // Recycled rows keep the tag views of an earlier item, so all three are cleared and hidden
        // before any is shown. Each of the three ids must exist in the tag layer, or this throws.
        for (int i = 0; i < tagIds.length; i++) {
            TextView textView = (TextView) searchRecommendTagLayer.findViewById(tagIds[i]);
            textView.setText("");
            textView.setVisibility(View.GONE);
            tagViews[i] = textView;
        }
        // Tags beyond the third are ignored, and tags must not be null.
        for (int i = 0; i < tags.size() && i < tagViews.length; i++) {
            final TextView textView = tagViews[i];
            // The text is set before measuring because measureText reads it from this view.
            textView.setText(tags.get(i));
            screenLeftLength = screenLeftLength - (textView.getPaint().measureText(textView.getText().toString()) + margin + padding);
            if (screenLeftLength > 0) {
                textView.setText(tags.get(i));
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new TrackedClickListener() {
                    @Override
                    public String getModelName() {
                        return "tsearch";
                    }

                    @Override
                    public String getModelItemIndex() {
                        // Reports a 1-based position, e.g. row 0 gives 1.
                        return (itemIndex + 1)+"";
                    }

                    @Override
                    public String getModelIndex() {
                        return "1";
                    }

                    @Override
                    public String getVisitType() {
                        return "page_exchange";
                    }

                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        // Built at click time from the current texts, e.g. title dress and tag red
                        // give dress red.
                        String keyword = tvSearchListItem.getText().toString() + " " + textView.getText().toString();
                        SearchResultActivity.invoke((Activity) SearchRecommendAdapter.this.getContext(), keyword, -1);
                    }

                    @Override
                    public String getStaticKey() {
                        return SearchPageActivity.buildSourceIdParams(tvSearchListItem.getText().toString() + " " + textView.getText().toString());
                    }
                });
            } else {
                textView.setText("");
                textView.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchRecommendAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new SearchRecommendAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_search_recommend, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_search_list);
            holder.tagLayer = (LinearLayout) convertView.findViewById(R.id.search_recommend_tag_layer);
            convertView.setTag(holder);
        } else {
            holder = (SearchRecommendAdapter.ViewHolder) convertView.getTag();
        }
        holder.title.setText(getList().get(position).word);
        bindTags(holder.tagLayer, getList().get(position).getTaglist(), holder.title,position);
        convertView.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getModelName() {
                return "lsearch";
            }

            @Override
            public String getModelItemIndex() {
                return (position+ 1)+"";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The list may have been replaced through setList since this row was bound, so a
                // position past its end is ignored.
                if(getList().size()>position) {
                    listener.onKeywordClick(getList().get(position).word, position);
                }
            }

            @Override
            public String getStaticKey() {
                return SearchPageActivity.buildSourceIdParams(getList().get(position).word);
            }
        });
        return convertView;
    }

    @Override
    public void setList(List<SearchRecommend> newList) {
        // Copies the entries into the existing list instead of keeping newList, so later changes
        // to newList do not reach the adapter. This override sends no change notification, and a
        // null newList throws.
        if (mList == null) {
            mList = new ArrayList<SearchRecommend>();
        }
        mList.clear();
        mList.addAll(newList);
    }

    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword, int itemIndex);
    }
}
