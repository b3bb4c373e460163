/*
 * Shows brand rows in a RecyclerView, each with a title, a discount text, a type label and a
 * nested horizontal list of deals built from that row's data. While collapsed only the first row
 * is listed, and setExpanded switches to the full list. The constructor turns screen width into
 * pixel limits that each bind uses to share the row between title and discount. Tapping a row
 * reports tracking values through TrackedClickListener and opens the row's scheme link, which is
 * also handed to the nested deal adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

public class BrandChildAdapter extends RecyclerView.Adapter<ItemViewHolder3> {

    public Context context;
    public final int minWidth;
    public final int maxWidth;
    public int labelWidth;

    public List<BrandItem2> items;
    public boolean expanded = false;
    /**
     * When false, every row hides its title bar and top divider; the flag is read on each bind, so
     * a change shows only after rows are bound again.
     */
    public boolean showExtra = true;

    public BrandChildAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        // A width of 0 is taken to mean ScreenUtil has no display set yet, and every width below
        // depends on it, so the display is set from this context first.
        if(ScreenUtil.getWidth()==0){
            ScreenUtil.setContextDisplay(this.context);
        }
        // At a density of 3 this gives labelWidth 180 px, minWidth 144 px and maxWidth 180 + 144 =
        // 324 px.
        labelWidth=ScreenUtil.dip2px(this.context,60.0F);
        minWidth= ScreenUtil.dip2px(this.context,48.0F);
        maxWidth = labelWidth+minWidth;
    }

    @Override
    public int getItemCount() {
        // Null or empty data gives no rows; otherwise collapsed mode shows only the first item,
        // however many there are.
        if (items == null || items.size() == 0) {
            return 0;
        }
        if (expanded) {
            return items.size();
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder3 holder, final int position) {
        // Holders of any other type are left unbound.
        if (items == null || !(holder instanceof DealListViewHolder)) {
            return;
        }
        final BrandItem2 item = items.get(position);
        if (item == null) {
            return;
        }
        int subtitleWidht=0,maxTitleWidth=0,maxMaxTitleWidth=0;
        int discountViewMaxWidth = 0;
        // Room for the discount text is estimated as 12 sp per character plus one spare character,
        // and is converted to pixels on the next line.
        subtitleWidht = (item.f.length() + 1) * 12;
        // Example on a 1080 px screen at scale 3 with a two-character discount text: (2 + 1) * 12
        // = 36 sp = 108 px, so the title may use 1080 - 180 - 108 - 20 = 772 px and the discount
        // 1080 - 324 - 20 = 736 px.
        maxTitleWidth = ScreenUtil.getWidth() - labelWidth - ScreenUtil.sp2px(context, subtitleWidht) - 20;
        discountViewMaxWidth = ScreenUtil.getWidth()-maxWidth- 20;
        maxMaxTitleWidth = minWidth;
        // A long discount text on a narrow screen can push the result below minWidth or below
        // zero; it is then raised to minWidth so the title keeps some room.
        if (maxTitleWidth < minWidth) {
            maxTitleWidth = maxMaxTitleWidth;
        }
        ((DealListViewHolder) holder).titleView.setMaxWidth(maxTitleWidth);
        ((DealListViewHolder) holder).titleView.setMinWidth(minWidth);
        ((DealListViewHolder) holder).discountView.setMaxWidth(discountViewMaxWidth);

        ((DealListViewHolder) holder).titleView.setText(item.a);
        ((DealListViewHolder) holder).discountView.setText(item.f);
        if (showExtra) {
            ((DealListViewHolder) holder).titleBarLayout.setVisibility(View.VISIBLE);
            ((DealListViewHolder) holder).topDividerView.setVisibility(View.VISIBLE);
        } else {
            ((DealListViewHolder) holder).titleBarLayout.setVisibility(View.GONE);
            ((DealListViewHolder) holder).topDividerView.setVisibility(View.GONE);
        }
        bindTagView(((DealListViewHolder) holder).labelView, item.d);
        // Each bind sets a new listener that replaces the one left by the row this view showed
        // before, and it captures this bind's item and position.
        holder.view.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getStaticKey() {
                return item.i;
            }

            @Override
            public String getModelItemIndex() {
                // The tracking index is 1-based, so the first row reports "1".
                return position + 1 + "";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Navigation always passes item.c, so only item.c is checked.
                if (TextUtils.isEmpty(item.c)) {
                    Toast.makeText(BrandChildAdapter.this.context, "无效的品牌", Toast.LENGTH_SHORT).show();
                } else {
                    SchemeHelper.startFromAllScheme(BrandChildAdapter.this.context, item.c);
                }
            }

            @Override
            public String getModelIndex() {
                return "2";
            }

            @Override
            public String getModelName() {
                return "brand_fav";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }
        });
        // A new deal adapter and layout manager are built on every bind, so a recycled view
        // carries no deal state over from its previous row.
        BrandDealAdapter2 dealAdapter2 = new BrandDealAdapter2(context, item.e);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            // Horizontal scrolling is refused, so the deals are laid out in a horizontal row that
            // cannot be swiped.
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        dealAdapter2.setSchemeUrl(item.c);
        dealAdapter2.setStaticKey(item.i);
        // The module id is the same 1-based number as the row's tracking index.
        dealAdapter2.setModuleId(position + 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((DealListViewHolder) holder).dealListView.setLayoutManager(linearLayoutManager);
        ((DealListViewHolder) holder).dealListView.setAdapter(dealAdapter2);
    }

    @Override
    public ItemViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, and the holder is always a DealListViewHolder,
        // the only type onBindViewHolder binds.
        View view = LayoutInflater.from(context).inflate(R.layout.favorite_brand_child_item, null);
        return new DealListViewHolder(view);
    }

    public void setExpanded(boolean expanded) {
        // Only stores the flag; getItemCount reads it the next time the list asks, so the adapter
        // must be notified before the row count changes.
        this.expanded = expanded;
    }

    /**
     * Label types other than 0 to 3 clear the label text and background, so a recycled view does
     * not keep the previous row's label.
     */
    public final void bindTagView(TextView labelView, int labelType) {
        switch (labelType) {
            case 0:
                labelView.setText("今日上新");
                labelView.setTextColor(Color.parseColor("#e60044"));
                labelView.setBackgroundResource(R.drawable.fav_red_round_rect_bg);
                break;
            case 1:
                labelView.setText("好口碑");
                labelView.setTextColor(Color.parseColor("#e60044"));
                labelView.setBackgroundResource(R.drawable.fav_red_round_rect_bg);
                break;
            case 2:
                labelView.setText("特卖专场");
                labelView.setTextColor(Color.parseColor("#e60044"));
                labelView.setBackgroundResource(R.drawable.fav_red_round_rect_bg);
                break;
            // Types 0 to 2 share the red text and background; only type 3 uses green.
            case 3:
                labelView.setText("即将上线");
                labelView.setTextColor(Color.parseColor("#3CC43D"));
                labelView.setBackgroundResource(R.drawable.fav_green_round_rect_bg);
                break;
            default:
                labelView.setText("");
                labelView.setBackgroundResource(0);
                break;
        }
    }
}
