/*
 * Extends Goods to show a deal inside brand pages, choosing a layout by view key: 5 gives a list
 * row, 6 a brand grid cell, and any other key a self-built item layout. The same view key decides
 * how clicks and exposures are attributed. OnItemClickListener fills the PageState channel fields
 * before delegating to Goods, and analysis_A builds a TrackEvent for TrackManager. Both read brand
 * and source arguments from the extras array by position, so callers must pass them in the
 * expected order. loadSettingByJson reads the paging flags from the list response.
 */
package com.fenlezo.tao800.brand.domain;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.share.components.BrandBigDataItemLayout;
import com.fenlezo.tao800.share.components.GoodsBigDataItemLayout;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.List;

import unnamed.LogUtil2;
import unnamed.JsonObjectWrapper;
import unnamed.StringUtil;
import unnamed.RequestParams3;
import unnamed.ProxyView;
import unnamed.TrackSource;
import unnamed.PageState;
import unnamed.TrackEvent;
import unnamed.TrackManager;

public class FaceOneBrandGoods extends Goods {

    public FaceOneBrandGoods(int viewKey) {
        super(viewKey);
    }

    ProxyView loadCallback;

    int addIndex = -1;

    @Override
    public View getView(Activity currentActivity, int index, View convertView, ViewGroup container, LayoutInflater inflater, int itemMangeIndex, Object[] extras) throws Exception {

        // Any failure while building the view is logged and yields a null view, so the exception
        // does not propagate.
        View view;
        try {
            if (getViewKey() == 5) {
                view = getListView(index, convertView, currentActivity, itemMangeIndex);
            } else if (getViewKey() == 6) {
                view = getBrandViewNew(index, convertView, currentActivity, extras);
            } else if (getViewKey() == 6) {
                view = getBrandViewNew(index, convertView, currentActivity, extras);
            } else {
                view = getViewPagerListView(index, convertView, currentActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.error(e.getMessage());
            view = null;
        }
        return view;
    }

    /**
     * 品牌宫格条目布局
     */
    protected View getBrandViewNew(int index, View convertView,
                                   Activity currentActivity, Object[] extras) {
        BrandGridHolder gridHolder;

        if (convertView == null) {
            gridHolder = new BrandGridHolder();
            convertView = View.inflate(currentActivity, R.layout.brand_layer_grid_item, null);
            gridHolder.brandItemLayout = (BrandBigDataItemLayout) convertView.findViewById(R.id.view_left);
            convertView.setTag(gridHolder);
        } else {
            gridHolder = (BrandGridHolder) convertView.getTag();
        }
        // Reset to visible because a recycled cell may have been hidden for an empty item further
        // down.
        gridHolder.brandItemLayout.setVisibility(View.VISIBLE);

        if (!ifisempty) {
            PageState state = null;
            // The first extra, when present, must be a PageState. A non-zero itemDisplayMode turns
            // on the bound layout's display flag; without a PageState the flag is false.
            if (extras != null && extras.length > 0) {
                state = (PageState) extras[0];
            }
            gridHolder.brandItemLayout.bind(this, index, state != null && state.itemDisplayMode != 0);

            // The hot-item icon is set only when brand_category is null.
            if (brand_category == null) {
                gridHolder.brandItemLayout.setBaokuanIcon(this);
            }
            gridHolder.brandItemLayout.setDoubleElevenIcon(this);
            gridHolder.brandItemLayout.hideFavor();
            gridHolder.brandItemLayout.hideTopTab();
            gridHolder.brandItemLayout.setBackGroundResource();
        } else {// 宝贝为空时
            // An empty item keeps its place in the grid but hides the cell's content.
            gridHolder.brandItemLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    class BrandGridHolder {
        private BrandBigDataItemLayout brandItemLayout;
    }


    /**
     * Uses the same holder pattern as getListView but with the brand single-deal layout. It also
     * shows the hot-item badge and hides the store badges and the new icon.
     */
    private View getBrandView(int index, View convertView, Activity currentActivity) {
        FaceOneBrandGoodsHolder holder;

        if (convertView == null) {
            holder = new FaceOneBrandGoodsHolder();

            convertView = View.inflate(currentActivity, R.layout.layer_brand_one_deal_item, null);
            holder.itemLayout = (GoodsBigDataItemLayout) convertView.findViewById(R.id.view_left);
            holder.remainTimeView = (TextView) holder.itemLayout.findViewById(R.id.remain_time);
            convertView.setTag(holder);
        } else {
            holder = (FaceOneBrandGoodsHolder) convertView.getTag();
        }

        if (holder.remainTimeView.getVisibility() == View.VISIBLE) {
            holder.remainTimeView.setVisibility(View.GONE);
        }
        holder.itemLayout.bindGoods(this, index);
        holder.itemLayout.showBaokuan(this);
        holder.itemLayout.hideTianmaoAndShangcheng();
        holder.itemLayout.hideNewIcon();
        holder.itemLayout.updateSalesText();
        return convertView;
    }

    private View getViewPagerListView(int index, View convertView,
                                      Activity currentActivity) {
        FaceOneBrandGoodsHolder holder;

        if (convertView == null) {
            holder = new FaceOneBrandGoodsHolder();
            // No XML is inflated here: the item layout itself becomes the row view, and its holder
            // is stored in the layout's own tag.
            GoodsBigDataItemLayout layout = new GoodsBigDataItemLayout(currentActivity);
            holder.itemLayout = layout;
            convertView = layout;
            holder.remainTimeView = (TextView) holder.itemLayout.findViewById(R.id.remain_time);
            convertView.setTag(holder);
        } else {
            holder = (FaceOneBrandGoodsHolder) convertView.getTag();
        }
        holder.itemLayout.bindGoods(this, index);
        holder.itemLayout.showAgeView();
        return convertView;
    }

    class FaceOneBrandGoodsHolder {
        private TextView remainTimeView;
        private GoodsBigDataItemLayout itemLayout;
    }


    /**
     * Fills the channel name, channel and source page key on pageState according to the view key,
     * then lets Goods handle the click with those values. extras must hold a String at index 0 for
     * key 2, and Strings at indexes 0 and 1 for keys 5 and 6.
     */
    @Override
    public void OnItemClickListener(FaceBaseActivity_1 currentActivity, View view, int index, List itemList, PageState pageState) {
        Object[] extras = pageState.getExtras();
        // 品牌商品类型为10时不处理点击
        if (!"10".equals(brand_product_type)) {
            if (getViewKey() == 2) {
                // Key 2 uses the fixed "muyin" channel, with the category id from extras[0] as the
                // source page key.
                pageState.setChannelName(Application.getInstance().getChannelName("jutag2nd"));
                String categoryId = (String) extras[0];
                pageState.setChannel("muyin");
                pageState.setSourcePageKey(categoryId);
            } else if (getViewKey() == 5) {
                pageState.setChannelName(Application.getInstance().getChannelName("brandlist"));
                String brandId = (String) extras[0];
                String fromType = (String) extras[1];
                pageState.setChannel(TrackSource.getCurrentSource());
                pageState.setSourcePageKey(Application.getInstance().getCurrentPageKey());
            } else if (getViewKey() == 6) {
                String brandId = (String) extras[0];
                String fromType = (String) extras[1];
                // Maps fromType to a channel key. For example, "list_super_brand" gives "psebrand"
                // and "Main" gives "hang". An unlisted value gives "deallist", and a null or empty
                // fromType gives "brandlist". analysis_A repeats this mapping, so click and
                // exposure records carry matching channel names only while both copies stay the
                // same.
                String channelString;
                if (!StringUtil.isEmpty(fromType)) {
                    if (fromType.trim().equals("deallist")) {
                        channelString = "deallist";
                    } else if (fromType.trim().equals("list_super_brand")) {
                        channelString = "psebrand";
                    } else if (fromType.trim().equals("Main")) {
                        channelString = "hang";
                    } else if (fromType.trim().equals("frombrandbanner")) {
                        channelString = "banner";
                    } else if (fromType.trim().equals("brandRecommend")) {
                        channelString = "brandlist";
                    } else if (fromType.trim().equals("frombrandsearch")) {
                        channelString = "brandlist";
                    } else if (fromType.trim().equals("frombrandhomepage")) {
                        channelString = "brandlist";
                    } else {
                        channelString = "deallist";
                    }
                } else {
                    channelString = "brandlist";
                }
                pageState.setChannel(TrackSource.getCurrentSource());
                pageState.setSourcePageKey(Application.getInstance().getCurrentPageKey());
                // An "h5" source with at least four extras uses extras[2] and extras[3] joined by
                // "|" as the channel name. With fewer extras, "h5" is just an unlisted value, so
                // the mapping above has already chosen "deallist".
                if (fromType != null && fromType.trim().equals("h5")) {
                    if (extras.length >= 4) {
                        pageState.setChannelName((String) extras[2] + "|" + (String) extras[3]);
                    } else {
                        pageState.setChannelName(Application.getInstance().getChannelName(channelString));
                    }
                } else {
                    pageState.setChannelName(Application.getInstance().getChannelName(channelString));
                }
            } else {
                // Any other view key is attributed to the brand list, with no extras read.
                pageState.setChannel(TrackSource.getCurrentSource());
                pageState.setSourcePageKey(Application.getInstance().getCurrentPageKey());
                pageState.setChannelName(Application.getInstance().getChannelName("brandlist"));
            }
            super.OnItemClickListener(currentActivity, view, index, itemList, pageState);
        }
    }

    /**
     * Row layout for view key 5. It hides the remaining-time text and the new icon and shows the
     * age view.
     */
    public View getListView(final int index, View convertView, Activity currentActivity, int itemMangeIndex) {
        FaceOneBrandGoodsHolder holder;

        if (convertView == null) {
            holder = new FaceOneBrandGoodsHolder();
            convertView = View.inflate(currentActivity, R.layout.layer_muying_one_deal_item, null);
            holder.itemLayout = (GoodsBigDataItemLayout) convertView.findViewById(R.id.view_left);
            holder.remainTimeView = (TextView) holder.itemLayout.findViewById(R.id.remain_time);
            convertView.setTag(holder);
        } else {
            holder = (FaceOneBrandGoodsHolder) convertView.getTag();
        }

        // The remaining-time text is always hidden in this row, including on recycled views.
        if (holder.remainTimeView.getVisibility() == View.VISIBLE) {
            holder.remainTimeView.setVisibility(View.GONE);
        }

        holder.itemLayout.bindGoods(this, index);
        holder.itemLayout.hideNewIcon();
        holder.itemLayout.showAgeView();
        return convertView;
    }

    /**
     * Records one exposure event when the item is not empty. The event carries source, page key,
     * channel name, item id, position and deal type; it is logged and then queued with
     * TrackManager. Key 2 needs extras[0], and every other key needs extras[0] and extras[1].
     */
    @Override
    public void analysis_A(final int index, PageState pageState, Object[] extras) {
        TrackEvent event = null;
        if (!ifisempty) {
            // Key 2 attributes the exposure to the fixed "muyin" source, with the category id from
            // extras[0] as the page key.
            if (getViewKey() == 2) {
                String categoryId = (String) extras[0];
                event = new TrackEvent(
                        null,
                        "muyin",
                        categoryId,
                        Application.getInstance().getChannelName("jutag2nd"),
                        getID(), index, deal_type);
            } else if (getViewKey() == 5) {
                String brandId = (String) extras[0];
                String fromType = (String) extras[1];
                event = new TrackEvent(null, TrackSource.getCurrentSource()
                        , Application.getInstance().getCurrentPageKey()
                        , Application.getInstance().getChannelName("brandlist")
                        , getID()
                        , index, deal_type);
            } else if (getViewKey() == 6) {
                String brandId = (String) extras[0];
                String fromType = (String) extras[1];
                String channelString;
                if (!StringUtil.isEmpty(fromType)) {
                    if (fromType.trim().equals("deallist")) {
                        channelString = "deallist";
                    } else if (fromType.trim().equals("list_super_brand")) {
                        channelString = "psebrand";
                    } else if (fromType.trim().equals("Main")) {
                        channelString = "hang";
                    } else if (fromType.trim().equals("frombrandbanner")) {
                        channelString = "banner";
                    } else if (fromType.trim().equals("frombrandhomepage")) {
                        channelString = "brandlist";
                    } else if (fromType.trim().equals("brandRecommend")) {
                        channelString = "brandlist";
                    } else if (fromType.trim().equals("frombrandsearch")) {
                        channelString = "brandlist";
                    } else {
                        channelString = "deallist";
                    }
                } else {
                    channelString = "brandlist";
                }
                // The page key gains "_" plus brand_category when one is set. For example, page
                // key "P" and category "C" give "P_C", so exposures are recorded per category.
                String pageKey = null;
                if (brand_category != null) {
                    pageKey = Application.getInstance().getCurrentPageKey() + "_" + brand_category;
                } else {
                    pageKey = Application.getInstance().getCurrentPageKey();
                }
                // With useRealPosition, the event uses realposition instead of the adapter index,
                // and a brand_product_type of "3" reports deal type "6". In both branches the
                // source is "bdrcm" whenever the application's source tag is "bdrcm".
                if (pageState.useRealPosition) {
                    event = new TrackEvent(null,
                            Application.getInstance().getSourceTag().equals("bdrcm") ? "bdrcm" : TrackSource.getCurrentSource(),
                            pageKey
                            , Application.getInstance().getChannelName(channelString)
                            , getID()
                            , realposition
                            , (brand_product_type.equals("3")) ? "6" : deal_type
                    );
                } else {
                    event = new TrackEvent(null,
                            Application.getInstance().getSourceTag().equals("bdrcm") ? "bdrcm" : TrackSource.getCurrentSource(),
                            pageKey
                            , Application.getInstance().getChannelName(channelString)
                            , getID()
                            , index
                            , deal_type);
                }
            } else {
                // Unlike the click handler's fallback, this one still reads extras[0] and
                // extras[1], so other view keys need two extras here.
                String brandId = (String) extras[0];
                String fromType = (String) extras[1];
                event = new TrackEvent(null, TrackSource.getCurrentSource()
                        , Application.getInstance().getCurrentPageKey()
                        , Application.getInstance().getChannelName("brandlist")
                        , getID()
                        , index, deal_type);

            }
            LogUtil.debug("mExposeItem品牌详情", event.toString());
            TrackManager.getInstance().addEvent(event);
        }
    }

    /**
     * Updates the paging flags from the response. has_next is read unconditionally.
     * has_none_accurate is optional and keeps its earlier value when absent. A null object or any
     * read failure sets hasNext to false, treating this page as the last.
     */
    @Override
    protected void loadSettingByJson(PageState pageState, Object pageTag, RequestParams3 result2, JsonObjectWrapper jsonObject) {
        try {
            if (jsonObject != null) {
                pageState.hasNext = jsonObject.getBoolean("has_next");
                if (jsonObject.has("has_none_accurate")) {
                    pageState.hasNoneAccurate = jsonObject.getBoolean("has_none_accurate");
                }
            } else {
                pageState.hasNext = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            pageState.hasNext = false;
        }
    }

}
