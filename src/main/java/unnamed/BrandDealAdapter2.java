/*
 * Shows a list of TextInfo entries as square product images with a struck-through original price
 * and a formatted current price, and every item opens the same scheme URL when tapped. Item width
 * is one third of the screen width minus 35dp. It is computed in the constructor and computed
 * again when a ConfigChangedEvent2 arrives through EventBus, which then rebinds every item. The
 * setters supply the shared scheme URL and tracking values, and these are read only when a click
 * happens.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandDealAdapter2 extends RecyclerView.Adapter<ItemViewHolder3> {
    public Context context;
    public int itemWidth;
    public int moduleId;
    public String schemeUrl = "";
    public String staticKey = "";
    public List<TextInfo> items;

    public BrandDealAdapter2(Context context, List items) {
        this.context = context;
        this.items = items;
        // A stored width of 0 means ScreenUtil has no display data yet, so it is filled from this
        // context first; otherwise itemWidth would come out negative.
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setContextDisplay(this.context);
        }
        // Example: on a 1080px-wide screen, if 35dp converts to 105px, each item is (1080 - 105) /
        // 3 = 325px.
        itemWidth = (ScreenUtil.getWidth() - ScreenUtil.dip2px(this.context, 35f)) / 3;
        // Registration is what lets onConfigurationChanged receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public final void refreshItemWidth() {
        itemWidth = (ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 35.0f)) / 3;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder3 holder, int position) {
        if (holder == null) {
            return;
        }
        if (items == null) {
            return;
        }
        TextInfo textInfo = items.get(position);
        // The cast holds because onCreateViewHolder only builds ProductViewHolder2.
        ProductViewHolder2 itemHolder = (ProductViewHolder2) holder;
        // Passing itemWidth as both width and height makes each image square.
        itemHolder.image.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
        ImageLoader2.setImageUrl(itemHolder.image, textInfo.text);
        SpannableString stringPrice = PriceTimeFormatter.formatPrice(textInfo.offset);
        // 中划线价格
        String riceStr = "¥" + textInfo.length / 100;
        // If length is an integer, the division truncates, so 1999 becomes "¥19".
        SpannableString sp = new SpannableString(riceStr);
        // The strikethrough covers the whole string, including the currency sign.
        sp.setSpan(new StrikethroughSpan(), 0, riceStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        itemHolder.originalPrice.setText(sp);
        itemHolder.currentPrice.setText(stringPrice);
        // Each getter reads the adapter field when it is called, so setter calls made after
        // binding still affect clicks on rows that are already bound.
        holder.view.setOnClickListener(new ClickListener() {
            @Override
            public String getStaticKey() {
                return staticKey;
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getModelName() {
                return "brandlist";
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "" + moduleId;
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // With no scheme URL, a short toast replaces navigation.
                if (TextUtils.isEmpty(schemeUrl)) {
                    Toast.makeText(context, "无效的品牌", Toast.LENGTH_SHORT).show();
                } else {
                    SchemeHelper.startFromAllScheme(context, schemeUrl);
                }
            }
        });

    }

    @Override
    public ItemViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so it gets no layout params from the RecyclerView.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.favorite_brand_deal_item, null);
        return new ProductViewHolder2(itemView);
    }


    /**
     * Runs on the main thread because refreshItemWidth calls notifyDataSetChanged, which must
     * touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        refreshItemWidth();
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public void setStaticKey(String staticKey) {
        this.staticKey = staticKey;
    }
}
