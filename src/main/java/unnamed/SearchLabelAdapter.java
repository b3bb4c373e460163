package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.zhe800.common.models.LabelDeal;

import java.util.List;

public class SearchLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<LabelDeal.LabelItemValue> labelItems;

    public SearchLabelAdapter(Context context) {
        this.context = context;
    }

    public static <D> boolean isListEmpty(List<D> list) {
        return list == null || list.isEmpty();
    }

    @Override
    public int getItemCount() {
        return isListEmpty(labelItems) ? 0 : labelItems.size();
    }

    public final void doBrandSearch(String brandName, String brandId) {
        if (context instanceof SearchResultActivity) {
            String key = ((SearchResultActivity) context).getmKey();
            ExposeTracker2.trackClick("searc", "searc_" + CommonUtils2.urlEncodeTruncated(key, 10), "brandconverge", "1", "" + CommonUtils2.urlEncodeTruncated(brandName, 10));
            SearchResultActivity.invoke((Activity) context, key + " " + brandName, true);
            ((Activity) context).finish();
        }
    }

    public final void doHotSelect(LabelDeal.LabelItemValue value){
        String brandName = value.getBrand_name();
        if (context instanceof SearchResultActivity) {
            ((SearchResultActivity)context).clickHotSelect(value.getName_id(), value.getValue_id());
        }
    }

    public final void doRelatedSearch(String brandName, String brandId) {
        if (context instanceof SearchResultActivity) {
            String key = ((SearchResultActivity) context).getmKey();
            ExposeTracker2.trackClick("searc", "searc_" + CommonUtils2.urlEncodeTruncated(key, 10), "related_search", "1", "" + CommonUtils2.urlEncodeTruncated(brandName, 10));
            SearchResultActivity.invoke((Activity) context, brandName, true);
            ((Activity) context).finish();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LabelViewHolder labelViewHolder = (LabelViewHolder) holder;

        final LabelDeal.LabelItemValue item = labelItems.get(position);
        labelViewHolder.label.setText(item.getBrand_name());
        labelViewHolder.label.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getModelName() {
                String modelName = "";
                if (item.getType() == 0) {
                    modelName = "brandlist";
                } else if (item.getType() == 1) {
                    modelName = "related_search";
                } else if (item.getType() ==2){
                    modelName = "property_search";
                }
                return modelName;
            }

            @Override
            public String getModelItemIndex() {
                return (position + 1) + "";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getStaticKey() {
                return item.getStatic_key();
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                switch (item.getType()) {
                    // 品牌
                    case 0:
                        doBrandSearch(item.getBrand_name(), item.getBrand_id());
                        break;
                    // 相关搜索词
                    case 1:
                        doRelatedSearch(item.getBrand_name(), item.getBrand_id());
                        break;
                    // 热门筛选
                    case 2:
                        doHotSelect(item);
                        break;

                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View labelView = LayoutInflater.from(context).inflate(R.layout.search_result_label_text, parent, false);
        LabelViewHolder labelViewHolder = new LabelViewHolder(labelView);
        return labelViewHolder;
    }

    public void setData(List<LabelDeal.LabelItemValue> list){
        labelItems = list;
        notifyDataSetChanged();
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public LabelViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_label_text);
        }
    }
}
