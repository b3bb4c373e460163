/*
 * Binds a flat list of deals to grid cells and a list of groups to sticky section headers; setList
 * supplies both lists together. getView and getCount read only the deal list, while getNumHeaders
 * and getCountForHeader read only the group list. Each cell's image height comes from mesureImage.
 * Its badges are chosen from the deal's sale flag, begin and expire times, its today flag and the
 * source type. The favorite icon posts an add or remove request and updates FavoriteUtil's local
 * set when the response succeeds. The source type and source type id fields are read both when a
 * cell is bound and when it is clicked.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.database.DataSetObserver;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.UserLoginActivity;
import unnamed.DomainRuleManager;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.tao800.share.models.Group;
import com.fenlezo.tao800.stickygrid.StickyGridHeadersBaseAdapter;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds two separate data sets: mList drives headers and mDateList drives cells. The code here
 * never checks them against each other.
 */
public class StickyGridAdapter extends BaseAdapter implements
        StickyGridHeadersBaseAdapter {
    private int densityWidth = 0;
    private Activity mContext;
    /**
     * The cell position indexes this list directly, and getCount returns its size.
     */
    private List<Deal> mDateList = new ArrayList<Deal>();
    /**
     * Each group's deals list size is reported as that header's cell count.
     */
    private List<Group> mList = new ArrayList<Group>();
    /**
     * Compared with "0" and "11" to allow the new badge, and passed to the web view on click. The
     * empty default never matches, so no new badge is shown.
     */
    private String mSourceType = "";
    /**
     * Only forwarded to the web view when a cell is clicked.
     */
    private String mSourceTypeId = "";

    public StickyGridAdapter(Activity context) {
        mContext = context;
        densityWidth = ScreenUtil.getScreenDensity(mContext);
    }

    /**
     * Returns the value it stores. Click listeners read the field when the click happens, so a
     * later call also changes what already-bound cells send.
     */
    public String setSourceType(String sourceType) {
        mSourceType = sourceType;
        return mSourceType;
    }

    public String setSourceTypeId(String soureTypeId) {
        mSourceTypeId = soureTypeId;
        return mSourceTypeId;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return mDateList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The position is used unchanged as an index into mDateList, so the deal list must cover
        // every position the grid asks for.
        final Deal deal = mDateList.get(position);
        final ViewHolder holder;

        // A recycled view is reused only when it carries the ViewHolder tag set below. Otherwise a
        // fresh cell is inflated and its child views are looked up once.
        if (view != null && view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = newView();

            holder.mDealImgRlayout = (RelativeLayout) view.findViewById(R.id.rlayout_deal_image);
            holder.tianmaoIv = (ImageView) view.findViewById(R.id.iv_tianmao);
            holder.phoneExclusiveIv = (ImageView) view.findViewById(
                    R.id.iv_phone_exclusive);
            holder.useStateIv = (ImageView) view.findViewById(R.id.iv_use_state);
            holder.mFavorIv = (ImageView) view.findViewById(R.id.iv_deal_favor);

            holder.image = (ImageView) view.findViewById(R.id.iv_deal_pic);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.curPrice = (TextView) view.findViewById(R.id.tv_curprice);
            holder.originalPrice = (TextView) view.findViewById(
                    R.id.tv_detail_original_price);
            holder.discount = (TextView) view.findViewById(R.id.tv_detail_discount);
            holder.mBackIntegrationTv = (TextView) view.findViewById(
                    R.id.tv_back_integration);
            holder.mFreePostTv = (TextView) view.findViewById(R.id.tv_baoyou);
            holder.mNewIv = (ImageView) view.findViewById(R.id.iv_new);

            view.setTag(holder);
        }

        // Recomputed on every bind, so recycled cells also pick up the current screen width.
        holder.mDealImgRlayout.getLayoutParams().height = mesureImage();
        Image13lLoader.getInstance()
                .loadImage(deal.getImageUrl(), holder.image);

        // 售完状态
        holder.useStateIv.setVisibility(View.INVISIBLE);
        // Decision: a sold-out deal that has not begun may show the new badge, and one that has
        // begun shows the state stamp. An unsold deal may show the new badge until it expires and
        // the stamp after that. The new badge needs today == 1 and source type "0" or "11".
        if (deal.oos == 1) {
            if (DateUtil.afterNow(deal.begin_time)) {
                // 即将开张有new标签
                if (isDealNew(deal)) {
                    if (mSourceType.equals(String.valueOf(0))
                            || mSourceType.equals(String.valueOf(11))) {
                        holder.mNewIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.mNewIv.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.mNewIv.setVisibility(View.INVISIBLE);
                holder.useStateIv.setVisibility(View.VISIBLE);
            }
        } else {
            if (DateUtil.afterNow(deal.begin_time)) {
                // 即将开张有new标签
                if (isDealNew(deal)) {
                    if (mSourceType.equals(String.valueOf(0))
                            || mSourceType.equals(String.valueOf(11))) {
                        holder.mNewIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.mNewIv.setVisibility(View.INVISIBLE);
                }
            } else {
                if (DateUtil.afterNow(deal.expire_time)) {
                    if (isDealNew(deal)) {
                        if (mSourceType.equals(String.valueOf(0))
                                || mSourceType.equals(String.valueOf(11))) {
                            holder.mNewIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.mNewIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.mNewIv.setVisibility(View.INVISIBLE);
                    holder.useStateIv.setVisibility(View.VISIBLE);
                }
            }
        }

        // 专享优先级最高
        if (deal.isZhuanXiang) {
            // This block runs after the sale-state block so that it can override it, hiding both
            // the new badge and the state stamp for exclusive deals.
            holder.phoneExclusiveIv.setVisibility(View.VISIBLE);
            holder.mNewIv.setVisibility(View.INVISIBLE);
            holder.useStateIv.setVisibility(View.INVISIBLE);
        } else {
            holder.phoneExclusiveIv.setVisibility(View.INVISIBLE);
        }

        // 返现积分
        if (deal.isBackIntegration) {
            holder.mBackIntegrationTv.setVisibility(View.VISIBLE);
        } else {
            holder.mBackIntegrationTv.setVisibility(View.GONE);
        }

        // 包邮
        if (deal.isBaoYou) {
            holder.mFreePostTv.setVisibility(View.VISIBLE);
        } else {
            holder.mFreePostTv.setVisibility(View.GONE);
        }

        // Uses shortTitle unless StringUtil.isNull reports it empty, then falls back to the full
        // title.
        holder.title.setText(StringUtil.isNull(deal.shortTitle) ? deal.title
                : deal.shortTitle);
        // The span covers index 0 to 1, so only the leading currency sign is sized at 12 (true
        // makes the unit dip). The digits from getPrice keep the TextView's size.
        SpannableString ss = new SpannableString("￥"
                + Tao800Util.getPrice(deal.price));
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.curPrice.setText(ss);

        // Resets the icon to GONE first, so a recycled cell hides it for any shop_type other than
        // 1 or 0.
        holder.tianmaoIv.setVisibility(View.GONE);
        if (deal.shop_type == 1) {
            holder.tianmaoIv.setVisibility(View.VISIBLE);
            holder.tianmaoIv.setImageResource(R.drawable.ic_tianmao);
        } else if (deal.shop_type == 0) {
            holder.tianmaoIv.setVisibility(View.VISIBLE);
            holder.tianmaoIv.setImageResource(R.drawable.ic_taobao);
        }

        Tao800Util.setPaintFlags(holder.originalPrice);
        holder.originalPrice
                .setText("￥" + Tao800Util.getPrice(deal.list_price));
        // When getDiscount returns an empty string, the label falls back to "0折" rather than
        // showing a bare suffix.
        if (!TextUtils.isEmpty(Tao800Util.getDiscount(deal.price,
                deal.list_price))) {
            holder.discount.setText(Tao800Util.getDiscount(deal.price,
                    deal.list_price) + "折");
        } else {
            holder.discount.setText("0折");
        }

        // The selected icon appears only when the user is logged in and the deal id is in
        // FavoriteUtil's set. Logged-out users always see the normal icon.
        if (Session2.isLogin()) {
            if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                holder.mFavorIv
                        .setImageResource(R.drawable.ic_deal_big_favor_sel);
            } else {
                holder.mFavorIv
                        .setImageResource(R.drawable.ic_deal_big_favor_nor);
            }
        } else {
            holder.mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
        }

        // A new listener is attached on each bind and captures this deal. A logged-out user is
        // sent to login, and no network shows a toast. Otherwise the favorite set is checked again
        // at click time, so the toggle follows the current state rather than the state at bind
        // time.
        holder.mFavorIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Session2.isLogin()) {
                    if (!SuNetEvn.getInstance().isHasNet()) {
                        Tao800Util.showToast(mContext,
                                mContext.getString(R.string.label_net_error));
                    } else {
                        if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                            cancleFavorDeal(deal, (ImageView) v);
                        } else {
                            favorDeal(deal, (ImageView) v);
                        }
                    }
                } else {
                    UserLoginActivity.invoke(mContext);
                }
            }
        });

        // The boolean passed is the deal's favorite state at click time, and the position is
        // passed 1-based (position + 1).
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                    DealTaoBaoWebViewActivity5_w2.invoke(mContext,
                            mContext.getString(R.string.webview_tittle), deal,
                            mSourceType, mSourceTypeId, true, (position + 1), null, DomainRuleManager.getInstance().getTaoBaoCookie());
                } else {
                    DealTaoBaoWebViewActivity5_w2.invoke(mContext,
                            mContext.getString(R.string.webview_tittle), deal,
                            mSourceType, mSourceTypeId, false, (position + 1), null, DomainRuleManager.getInstance().getTaoBaoCookie());
                }
            }
        });

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Matches getItemViewType, which returns 0 for every position.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    /**
     * Inflated with no parent, so the grid view attaches the returned cell itself.
     */
    private View newView() {
        return LayoutInflater.from(mContext).inflate(
                R.layout.layer_water_fall_deal_item, null);
    }

    private View newHeaderView() {
        return LayoutInflater.from(mContext).inflate(
                R.layout.layer_sticky_grid_header_item, null);
    }

    /**
     * Shared by cells and headers. getHeaderView fills only the three header fields, and getView
     * fills only the rest.
     */
    class ViewHolder {
        private ImageView headerImg;
        private TextView headerName;
        private TextView headerRedate;

        private RelativeLayout mDealImgRlayout;
        private ImageView tianmaoIv;
        private ImageView phoneExclusiveIv;
        private ImageView useStateIv;
        private ImageView mFavorIv;

        private ImageView image;
        private TextView title;
        private TextView curPrice;
        private TextView originalPrice;
        private TextView discount;
        private TextView mFreePostTv;
        private ImageView mNewIv;
        private TextView mBackIntegrationTv;
    }

    /**
     * Both lists are stored by reference, so later changes the caller makes to them are seen here.
     */
    public void setList(List<Group> object, List<Deal> dealList) {
        mList = object;
        mDateList = dealList;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCountForHeader(int header) {
        return mList.get(header).deals.size();
    }

    @Override
    public int getNumHeaders() {
        return mList.size();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View view;
        // Header reuse only checks convertView for null, unlike getView, which also checks the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = newHeaderView();
            viewHolder.headerImg = (ImageView) view
                    .findViewById(R.id.iv_header_group_pic);
            viewHolder.headerName = (TextView) view
                    .findViewById(R.id.tv_header_group_name);
            viewHolder.headerRedate = (TextView) view
                    .findViewById(R.id.tv_header_group_rebate);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        Group obj = mList.get(position);

        // A null group leaves the header's views as they were last bound.
        if (obj != null) {
            Image13lLoader.getInstance().loadImage(obj.logo_image,
                    viewHolder.headerImg);
            viewHolder.headerName.setText(obj.name);
            // The group's discount is shown with the suffix "折起".
            viewHolder.headerRedate.setText(obj.discount + "折起");
        }

        return view;
    }

    /**
     * Disables the icon until a response arrives, so repeated taps cannot send overlapping
     * requests. Posts to the favor URL with "/" and the deal id appended, using the cookie stored
     * for ParamBuilder.DOMAIN.
     */
    private void cancleFavorDeal(final Deal mDeal, final ImageView favorImageView) {
        favorImageView.setClickable(false);
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(
                ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(
                Tao800API.getNetwork().DEAL_FAVOR_URL + "/"
                        + mDeal.id, new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int statusCode, String response) {
                        LogUtil.d("---------- cancel status------------"
                                + statusCode + " ; " + response);
                        // Clickability is restored before parsing, so an empty or malformed body
                        // still re-enables the icon.
                        favorImageView.setClickable(true);
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);
                                final int status = jsonObject
                                        .optInt("status");
                                // Either 201 or 409 in the JSON body counts as done: the icon
                                // returns to normal and the id is removed from the local set. Any
                                // other status leaves both unchanged.
                                if (status == 201
                                        || status == 409) {
                                    favorImageView
                                            .setImageResource(R.drawable.ic_deal_big_favor_nor);
                                    FavoriteUtil.deleteDealFromfavor(
                                            mContext, mDeal.id);
                                }
                            } catch (Exception e) {
                                LogUtil.w(e);
                            }
                        }
                    }
                }, httpRequester);
    }

    /**
     * Sends the deal id as the "dealId" parameter to the base favor URL, with the same cookie and
     * the same click lock as cancleFavorDeal.
     */
    private void favorDeal(final Deal mDeal, final ImageView favorImageView) {
        favorImageView.setClickable(false);
        HttpRequester httpRequester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dealId", mDeal.id);
        httpRequester.setParams(params);
        httpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(
                ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL,
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int statusCode, String response) {
                        LogUtil.d("----------status------------" + statusCode
                                + " ; " + response);
                        favorImageView.setClickable(true);
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);
                                final int status = jsonObject
                                        .optInt("status");
                                // On 201 or 409 the icon turns selected, the id is added to the
                                // local set and an "f" event is logged with "d:<id>,t:1".
                                if (status == 201
                                        || status == 409) {
                                    favorImageView
                                            .setImageResource(R.drawable.ic_deal_big_favor_sel);
                                    FavoriteUtil.putFavorDealId(
                                            mContext, mDeal.id);
                                    Analytics.onEvent(Tao800Application.getInstance(),
                                            "f", "d:" + mDeal.id + ",t:1");
                                }
                            } catch (Exception e) {
                                LogUtil.w(e);
                            }
                        }
                    }
                }, httpRequester);
    }

    /**
     * A deal counts as new only when today equals 1.
     */
    private boolean isDealNew(final Deal deal) {
        return deal.today == 1 ? true : false;
    }

    /**
     * Fills ScreenUtil's width on first use. Example: with WIDTH 1080 and dip2px(20) giving 60,
     * (1080 - 60 - 10) / 2 = 505, and 505 * 300 / 270 = 561 after integer division.
     */
    private int mesureImage() {
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(mContext);
        }
        int wid = (ScreenUtil.WIDTH - ScreenUtil.dip2px(mContext, 20) - 10) / 2;
        wid = wid * 300 / 270;
        return wid;
    }
}
