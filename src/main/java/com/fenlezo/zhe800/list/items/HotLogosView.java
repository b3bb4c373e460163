/*
 * Shows a deal banner's brand logos as a grid of tiles: two columns when the host list is in grid
 * mode, four in list mode. setView takes the logos from simpleDeal, reorders them when there are
 * exactly four, and hands them to the inner LogosAdapter, which inflates each tile and sizes it
 * from the screen width, the grid mode and the page type. A tile click opens the logo's url
 * through DealJumpHelper with the current module name, position and exposure info, then notifies
 * the list listener. simpleDeal, pageType, isGrid and moduleName are shared fields, so the setters
 * must run before setView and getView read them.
 */
package com.fenlezo.zhe800.list.items;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.DealJumpHelper;
import unnamed.AdapterEventListener;
import unnamed.DimenRes;
import unnamed.TrackedClickListener;
import unnamed.DateUtil;
import unnamed.ViewIds;
import unnamed.LayoutRes;
import unnamed.ImageLoader;
import unnamed.BaseListAdapter2;
import unnamed.ScreenSizes;

public class HotLogosView extends GridView {
    public LogosAdapter adapter;
    public Context context;
    public SimpleDeal simpleDeal;
    public boolean isGrid;
    /**
     * Stays zero until setPageType; compared with AbsItem.Pagetype values to choose ADVANCE
     * layouts and sizes.
     */
    public int pageType = 0;
    public String moduleName = "";
    public AdapterEventListener listClickListener;
    public ExposePageInfo exposePageInfo;
    public int itemPosition;

    public HotLogosView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter(context);
    }

    public HotLogosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter(context);
    }

    public HotLogosView(Context context) {
        super(context);
        initAdapter(context);
    }

    public final void initAdapter(Context context) {
        this.context = context;
        adapter = new LogosAdapter(context);
        setAdapter(adapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void setView(int position) {
        itemPosition = position;
        // Requires simpleDeal and its banner to be non-null.
        final List<SimpleDeal.Logos> lists = simpleDeal.banner.logosList;
        // Only a list of exactly four is applied; any other size, or null, leaves the adapter's
        // current list as it was. In grid mode, items 1 and 2 swap to give [0, 2, 1, 3], so the
        // rows read 0, 2 then 1, 3 and the source order runs down the columns; list mode keeps the
        // original order.
        if (lists != null && lists.size() == 4) {
            List<SimpleDeal.Logos> newlist = new ArrayList<>();
            newlist.add(lists.get(0));
            newlist.add(lists.get(isGrid ? 2 : 1));
            newlist.add(lists.get(isGrid ? 1 : 2));
            newlist.add(lists.get(3));
            adapter.setList(newlist);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds one tile's child views and is stored as the tile's tag, so reused tiles skip the
     * findViewById lookups.
     */
    public class ViewHolder {
        public ImageView logoImage;
        public TextView nameText;
        public TextView promotionText;
    }

    public class LogosAdapter extends BaseListAdapter2<SimpleDeal.Logos> {
        public Context context;

        public LogosAdapter(Context context) {
            super(context);
            this.context = context;
        }

        public int getScreenWidth() {
            return ScreenUtil.getWidth();
        }

        /**
         * Half the width left after removing four grid margins; if ScreenUtil has no width yet,
         * the context must be an Activity. For a 1080 px screen and a 20 px margin: (1080 - 80) /
         * 2 = 500.
         */
        public int getColumnWidth() {
            if (ScreenUtil.getWidth() == 0) {
                ScreenUtil.setDisplay((Activity) context);
            }
            return (ScreenUtil.getWidth() - context.getResources().getDimensionPixelOffset(DimenRes
                    .grid_margin_left_right) * 4) / 2;
        }

        /**
         * Grid mode splits one column into two tiles, and list mode splits the screen into four.
         * With the numbers above, that gives 250 in grid mode and 270 in list mode.
         */
        public int getItemWidth() {
            return isGrid ? getColumnWidth() / 2 : getScreenWidth() / 4;
        }

        /**
         * A grid tile is half of a column-wide box with a 37:54 width-to-height shape on ADVANCE
         * pages and 37:49 otherwise; a list tile is a third of the screen width tall. From a 500
         * column: 500 * 54 / 37 = 729, halved to 364, and 500 * 49 / 37 = 662, halved to 331. A
         * 1080 screen gives 360 in list mode.
         */
        public int getItemHeight() {
            return isGrid ? (pageType == AbsItem.Pagetype.ADVANCE.value() ? getColumnWidth() * 54 / 37 / 2
                    : getColumnWidth() * 49 / 37 / 2) : getScreenWidth() * 25 / 75;
        }

        public void setTipText(TextView tv, SimpleDeal.Logos logos) {
            if (tv == null) return;
            // tip_type 1 is formatted through DateUtil and 2 is shown as-is. Any other value
            // clears the text.
            switch (logos.tip_type) {
                case 1:
                    tv.setText(DateUtil.format(logos.tip_value));
                    break;
                case 2:
                    tv.setText(logos.tip_value);
                    break;
                default:
                    tv.setText("");
                    break;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SimpleDeal.Logos logos = mList.get(position);
            ViewHolder holder;
            // The layout and tile size are chosen only when a tile is first created; a reused tile
            // keeps the ones it was made with.
            if (convertView == null) {
                holder = new ViewHolder();
                if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
                    convertView = View.inflate(context, LayoutRes.hot_brand_item_advance, null);
                } else {
                    convertView = View.inflate(context, LayoutRes.hot_brand_item, null);
                }
                convertView.setLayoutParams(new AbsListView.LayoutParams(getItemWidth(), getItemHeight()));
                holder.logoImage = (ImageView) convertView.findViewById(ViewIds.iv_logo);
                holder.nameText = (TextView) convertView.findViewById(ViewIds.tv_name);
                holder.promotionText = (TextView) convertView.findViewById(ViewIds.tv_promotion);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A new listener is set on every bind, so a click uses this position's logos and not
            // those the reused tile showed before.
            convertView.setOnClickListener(new TrackedClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    DealJumpHelper dealJump = DealJumpHelper.getInstance();
                    dealJump.setContext(context);
                    // itemPosition is this view's position in the host list, not the tile's
                    // position within the grid.
                    dealJump.setPosition(itemPosition);
                    dealJump.setExposeInfo(exposePageInfo);
                    dealJump.setDeal(simpleDeal);
                    dealJump.jumpToScheme(logos.url, moduleName, isGrid ? "grid" : "list");
                    onItemClicked();
                }

                @Override
                public String getModelName() {
                    return moduleName;
                }

                @Override
                public String getVisitType() {
                    return "page_exchange";
                }

                @Override
                public String getModelIndex() {
                    return simpleDeal.id;
                }

                @Override
                public String getModelItemIndex() {
                    // Reported one-based, so itemPosition 0 is sent as "1".
                    return String.valueOf(itemPosition + 1);
                }

                @Override
                public String getStaticKey() {
                    return simpleDeal.getStaticKey();
                }
            });
            ImageLoader.loadImage(holder.logoImage, logos.logo_url);
            holder.nameText.setText(logos.name);
            // ADVANCE tiles show the tip text; other tiles have the logo fill in its own coupon
            // info.
            if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
                setTipText(holder.promotionText, logos);
            } else {
                logos.setLogoCouponInfo(holder.promotionText);
            }
            return convertView;
        }

        public void onItemClicked() {
            if (listClickListener != null) {
                listClickListener.onListClicked();
            }
        }
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
        // Grid mode puts two columns in a half-width, card-height cell; list mode puts four
        // columns across the full screen at small-banner height.
        if (isGrid) {
            setNumColumns(2);
            setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getCardHeight(context)));
        } else {
            setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getScreenWidth(context), ScreenSizes.getSmallBannerHeight
                    (context)));
            setNumColumns(4);
        }
        // This check runs after the mode branch, so an ADVANCE page ends at half width and cover
        // height even in list mode; pageType must be set before setIsGrid for this to apply.
        if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
            setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getCoverHeight(context)));
        }

    }


    public void setOnListClickedListener(AdapterEventListener listener) {
        listClickListener = listener;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setSimpleDeal(SimpleDeal simpleDeal) {
        this.simpleDeal = simpleDeal;
    }

    /**
     * Static accessors that return the given view's fields.
     */
    public static SimpleDeal getSimpleDeal(HotLogosView hotLogosView) {
        return hotLogosView.simpleDeal;
    }

    public static int getItemPosition(HotLogosView hotLogosView) {
        return hotLogosView.itemPosition;
    }

    public static String getModuleName(HotLogosView hotLogosView) {
        return hotLogosView.moduleName;
    }

    public void setmExposePageInfo(ExposePageInfo exposePageInfo) {
        this.exposePageInfo = exposePageInfo;
    }

    public static ExposePageInfo getExposePageInfo(HotLogosView hotLogosView) {
        return hotLogosView.exposePageInfo;
    }
}
