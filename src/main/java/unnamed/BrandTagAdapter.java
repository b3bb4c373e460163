/*
 * Feeds a list of recommended brand tags into an AdapterView as single-line, centred text cells
 * showing each tag's name. Cell width starts at 80dp and can be recalculated from a container
 * width, after which every cell is refreshed. Tapping a cell posts a RecommendTagEvent with that
 * tag's name and id on the default EventBus, through a tracked click listener that also supplies
 * fixed statistics fields. A null tag list is treated as empty.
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

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandRecommendTagsBean;
import com.fenlezo.zhe800.brand.brandDetailModule.data.RecommendTagEvent;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrandTagAdapter extends BaseAdapter{
    public List<BrandRecommendTagsBean.TagsBean> tags;
    public Context context;
    public int itemWidth;


    public BrandTagAdapter(Context context, List<BrandRecommendTagsBean.TagsBean> tags) {
        this.tags = tags;
        this.context = context;
        itemWidth = ScreenUtil.dip2px(context,80);
    }


    public void updateItemWidth(int width){
        // Subtracts 15dp and gives each cell half of what remains; e.g. width 600px at density 2
        // gives (600 - 30) / 2 = 285px.
        itemWidth=(width-ScreenUtil.dip2px(context,15))/2;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (tags!=null){
            return tags.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (tags!=null){
            return tags.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String tagName;
        if (tags!=null){
            // The empty name only applies when tags is null, and in that case getCount already
            // reports zero.
            tagName = tags.get(position).getBg_tag_name();
        }else {
            tagName="";
        }
        TextView textView;
        if (convertView==null){
            textView = new TextView(context);
            // Layout params are set when a cell is created and again when it is reused, so the
            // current itemWidth applies to every cell.
            textView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            textView.setTextColor(Color.parseColor("#6B6B6B"));
            textView.setEms(6);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.bg_round_rectangle_white);
            textView.setPadding(
                    ScreenUtil.dip2px(context,4),
                    ScreenUtil.dip2px(context,14),
                    ScreenUtil.dip2px(context,4),
                    ScreenUtil.dip2px(context,14));

            // One listener is attached per new cell and kept when the cell is reused, so it reads
            // the position from the view's tag instead of capturing it.
            textView.setOnClickListener(new TrackedClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    int pos = (Integer) v.getTag();
                    EventBus.getDefault().post(new RecommendTagEvent(tags.get(pos).getBg_tag_name(),tags.get(pos).getBg_tag_id()));
                }

                // These overrides return fixed values that the tracked listener uses as its
                // statistics fields; only the static key comes from StatisticContext.
                @Override
                public String getModelName(){return "cacommend";}

                @Override
                public String getModelIndex(){return "";}
                @Override
                public String getModelItemIndex(){return "";}
                @Override
                public String getVisitType(){return "page_exchange";}
                @Override
                public String getStaticKey(){return StatisticContext.getStaticKey();}
            });

        }else {
            textView = (TextView) convertView;
            textView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The tag must be refreshed on every bind, because the shared click listener looks up the
        // tapped tag through it.
        textView.setTag(position);
        textView.setText(tagName);
        return textView;

    }
}
