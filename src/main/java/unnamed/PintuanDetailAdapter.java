/*
 * Feeds a RecyclerView a product detail page in this order: header, tab row, an optional express
 * note, one row per detail image, a banner, and, when recommendations exist, a title row plus rows
 * of two products each, then a no-more row. loadData copies express, images and recommendations
 * out of the presenter and marks the header for one bind. getItemCount, getItemViewType and
 * getRecommendStart all derive positions from the same has* checks, so a change to one section's
 * size or order must be made in all three.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.pintuan.model.PinDetailGraph;
import com.fenlezo.zhe800.pintuan.model.PinExpress;
import com.fenlezo.zhe800.pintuan.model.PinRecommend;
import com.fenlezo.zhe800.pintuan.view.comment.PintuanDetailHeader;
import com.fenlezo.zhe800.pintuan.view.comment.PintuanDetailTab;

import java.util.ArrayList;
import java.util.List;

public class PintuanDetailAdapter extends RecyclerView.Adapter {
    /**
     * These ids only label view types; the order of the tests in getItemViewType decides where
     * each section sits.
     */
    private static final int ITEM_HEADER = 1;
    private static final int ITEM_TAB = 2;
    private static final int ITEM_EXPRESS = 3;
    private static final int ITEM_GRAPHS = 4;
    private static final int ITEM_BANNER = 5;
    private static final int ITEM_RECOMMEND_TITLE = 6;
    private static final int ITEM_GRAPHS_RECOMMEND = 7;
    private static final int ITEM_NO_MORE = 8;

    public Context context;
    public PintuanProductPresenter detailModel;
    public PintuanDetailHeader header;
    public List<PinDetailGraph> graphs;
    public PintuanDetailTab tab;
    public PinExpress express;
    public List<PinRecommend> recommends;
    public PinRecommendClickListener callback;
    public View.OnClickListener clickListener;

    /**
     * loadData sets it and the first header bind clears it, so the header binds once per load and
     * not on every rebind.
     */
    public boolean headerNeedsBind; // 防止 RecyclerView 复用时重复给 Header 绑定数据
    /**
     * Holds the big-image URL of each graph, in order; every image holder gets this same list,
     * which loadData clears and refills in place.
     */
    public List<String> imageUrls = new ArrayList<>();

    public int getSpanCount() {
        return 1;
    }

    public PintuanDetailAdapter(Context context, PintuanProductPresenter detailModel, PinRecommendClickListener callback, View.OnClickListener clickListener, PintuanDetailTab.TabClickListener tabClickListener) {
        this.context = context;
        this.detailModel = detailModel;
        this.callback = callback;
        this.clickListener = clickListener;
        tabListener = tabClickListener;
        // Loading here means the first getItemCount already reflects the presenter's data and the
        // header is marked for binding.
        loadData();
    }

    public PintuanDetailTab.TabClickListener tabListener;

    @Override
    public int getItemCount() {
        // Header, tab, banner and no-more are always counted. Recommendations add a title plus one
        // row per pair, rounded up; for example an express note, 2 graphs and 5 recommendations
        // give 4 + 1 + 2 + (3 + 1) = 11.
        int count = 4;
        if (hasExpress()) {
            count++;
        }
        if (hasGraphs()) {
            count += graphs.size();
        }
        if (hasRecommends()) {
            count += (recommends.size() + 1) / 2 + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The tests run in section order. With an express note, 2 graphs and 5 recommendations: 0
        // header, 1 tab, 2 express, 3-4 graphs, 5 banner, 6 title, 7-9 recommend rows, 10 no-more.
        if (position == 0) {
            return ITEM_HEADER;
        } else if (position == 1) {
            return ITEM_TAB;
        } else if (hasExpress() && position == 2) {
            return ITEM_EXPRESS;
        } else if (hasGraphs() && position < 2 + (hasExpress() ? 1 : 0) + graphs.size()) {
            return ITEM_GRAPHS;
        } else if (position == 2 + (hasExpress() ? 1 : 0) + (hasGraphs() ? graphs.size() : 0)) {
            return ITEM_BANNER;
        } else if (hasRecommends() && position == 2 + (hasExpress() ? 1 : 0) + (hasGraphs() ? graphs.size() : 0) + 1) {
            return ITEM_RECOMMEND_TITLE;
        } else if (hasRecommends() && position > getRecommendStart() && position <= getRecommendStart() + (recommends.size() + 1) / 2) {
            return ITEM_GRAPHS_RECOMMEND;
        } else {
            return ITEM_NO_MORE;
        }
    }

    /**
     * Returns the title row's position when recommendations exist, else 0; recommend rows start
     * one after it.
     */
    public int getRecommendStart() {
        return hasRecommends() ? 2 + (hasExpress() ? 1 : 0) + (hasGraphs() ? graphs.size() : 0) + 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, picks the branch; banner, title and no-more
        // holders bind nothing.
        if (holder instanceof HeaderViewHolder2) {
            if (headerNeedsBind) {
                HeaderViewHolder2 headerViewHolder = (HeaderViewHolder2) holder;
                headerViewHolder.bind();
                headerNeedsBind = false;
            }
        } else if (holder instanceof TabViewHolder) {
            // The right tab is visible only when recommendations exist.
            if (tab != null) {
                tab.setRightTabVisible(hasRecommends());
            }
        } else if (holder instanceof ExpressViewHolder) {
            String express = "";
            // Joins date and content with a newline and uses empty text for a missing part; with
            // neither part the holder gets an empty string.
            if (this.express != null && (!TextUtils.isEmpty(this.express.getDate()) || !TextUtils.isEmpty(this.express.getContent()))) {
                express = (TextUtils.isEmpty(this.express.getDate()) ? "" : this.express.getDate()) + "\n"
                        + (TextUtils.isEmpty(this.express.getContent()) ? "" : this.express.getContent());
            }
            ((ExpressViewHolder) holder).setContent(express);
        } else if (holder instanceof PinGraphViewHolder) {
            // Subtracts header, tab and the optional express row; the bounds check skips binding
            // when the index is past the current list.
            int index = position - 2 - (hasExpress() ? 1 : 0);
            if (graphs != null && index < graphs.size()) {
                ((PinGraphViewHolder) holder).bind(graphs.get(index));
            }
        } else if (holder instanceof PinRecommendGridHolder) {
            // Each row shows two recommended products
            int gridPos = (position - getRecommendStart() - 1);
            // A kept holder's clicks follow the current recommend start, which a reload can move.
            ((PinRecommendGridHolder) holder).itemOffset = getRecommendStart();
            // gridPos is the zero-based row within the recommend block; with start 6, position 8
            // is row 1 and shows items 2 and 3.
            int index = gridPos * 2;
            PinRecommend left = null;
            PinRecommend right = null;
            if (index < recommends.size()) {
                left = recommends.get(index);
            }
            // With an odd-sized list the last row's right item stays null.
            int rightIndex = index + 1;
            if (rightIndex < recommends.size()) {
                right = recommends.get(rightIndex);
            }
            // Flags the final row, whose gridPos is the row count minus one; for 5 recommendations
            // that is row 2.
            if (gridPos == (recommends.size() + 1) / 2 - 1) {
                ((PinRecommendGridHolder) holder).bindProducts(left, right, true);
            } else {
                ((PinRecommendGridHolder) holder).bindProducts(left, right, false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_HEADER) {
            // Header and tab views are built once and reused, so each later holder of that type
            // wraps the same view instance.
            if (header == null) {
                header = new PintuanDetailHeader(context, detailModel, callback, clickListener);
            }
            return new HeaderViewHolder2(header);
        } else if (viewType == ITEM_TAB) {
            if (tab == null) {
                tab = new PintuanDetailTab(context);
                // A new tab starts with the graph tab selected and the stored tab listener
                // attached.
                tab.selectGraphTab();
                tab.setTabClickListener(tabListener);
            }
            return new TabViewHolder(tab);
        } else if (viewType == ITEM_EXPRESS) {
            View view = LayoutInflater.from(context).inflate(R.layout.pintuan_product_item_express, parent, false);
            return new ExpressViewHolder(view);
        } else if (viewType == ITEM_GRAPHS) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            // Image holders get the shared URL list, so a later load changes what they see without
            // new holders.
            return new PinGraphViewHolder(imageView, imageUrls);
        } else if (viewType == ITEM_BANNER) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            // Keeps a 750:200 ratio at full screen width; a 1080-pixel screen gives 200 * 1080 /
            // 750 = 288.
            int height = 200 * ScreenUtil.getWidth() / 750;
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getWidth(), height));
            imageView.setImageResource(R.drawable.pintuan_tuwen_bottom);
            return new BannerViewHolder(imageView);
        } else if (viewType == ITEM_RECOMMEND_TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.pintuan_layout_product_recommend_title, parent, false);
            return new RecommendTitleViewHolder(view);
        } else if (viewType == ITEM_GRAPHS_RECOMMEND) {
            View view = LayoutInflater.from(context).inflate(R.layout.pintuan_layout_product_recommend_item, parent, false);
            return new PinRecommendGridHolder(view, context, callback, getRecommendStart(), recommends);
        } else if (viewType == ITEM_NO_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.pintuan_layer_pintuan_no_more, parent, false);
            return new NoMoreViewHolder(view);
        }
        // An unknown view type returns null.
        return holder;
    }

    public final boolean hasExpress() {
        // Express counts only when its date or content is non-empty; onBindViewHolder applies the
        // same test when it builds the text.
        return express != null && (!TextUtils.isEmpty(express.getDate()) || !TextUtils.isEmpty(express.getContent()));
    }

    public final boolean hasGraphs() {
        return graphs != null && graphs.size() > 0;
    }

    public final boolean hasRecommends() {
        return recommends != null && recommends.size() > 0;
    }

    /**
     * Forwards the mode only once the header view exists.
     */
    public void setHeaderState(boolean isWanfa) {
        if (header != null) {
            header.setWanfaMode(isWanfa);
        }
    }

    /**
     * Tab selection requests before the tab view exists are dropped.
     */
    public void resetTab() {
        if (tab != null) {
            tab.selectGraphTab();
        }
    }

    public void refreshTab() {
        if (tab != null) {
            tab.selectSizeTab();
        }
    }

    /**
     * Without an image-text payload, express, graphs and URLs keep their previous values.
     * Recommendations are re-read whenever a presenter exists, and the header is marked for
     * binding even when the presenter is null.
     */
    public void loadData() {
        if (detailModel != null) {
            if (detailModel.getImageText() != null) {
                express = detailModel.getImageText().getExpress();
                graphs = detailModel.getImageText().getImg_list();
                imageUrls.clear();
                if (graphs != null) {
                    for (PinDetailGraph graph : graphs) {
                        imageUrls.add(graph.getBig());
                    }
                }
            }
            recommends = detailModel.getRecommendList();
        }
        headerNeedsBind = true;
    }

    public void refreshRecommends() {
        // Only the list field changes; counts and the recommend start follow it, so the
        // RecyclerView must be told of the change.
        recommends = detailModel.getRecommendList();
    }

    /**
     * Both pauseHeader and resumeHeader act only once the header view exists.
     */
    public void pauseHeader() {
        if (header != null) {
            header.refreshTuanList();
        }
    }

    public void resumeHeader() {
        if (header != null) {
            header.updateSkuText();
        }
    }
}
