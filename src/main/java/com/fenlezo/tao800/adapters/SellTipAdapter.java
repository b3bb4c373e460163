/*
 * Shows a list of deals as rows with image, title, prices, a status badge, start time or sales
 * count and a corner tag, and adds a multi-select delete mode. The shared state is a map from row
 * position to a selected flag, rebuilt by setList and after deletion. Row clicks, the checkbox and
 * long-press change it, and while in edit mode every change reports all, none or some selected to
 * the registered listener, which must be set before edit mode starts because it is called
 * directly. Long-press enters edit mode, and confirming showDeleteDialog removes the flagged deals
 * and leaves it. Outside edit mode a row click logs analytics and opens a page chosen from the
 * deal's status and type fields.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.faceAc.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.models.facedomain.BrandHotGoods;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellTipAdapter extends AbstractListAdapter<Deal> {

    private ExposePageInfo mExposePageInfo;
    /**
     * Keys are row positions 0 to size-1 and a value is true when that row is marked for deletion.
     * Keys must match mList indexes, so the map is rebuilt whenever the list changes.
     */
    private Map<Integer, Boolean> map;
    /**
     * Turned on by a long press and off by exitEditModel or deleteDeals. It decides whether
     * checkboxes show and what a row click does.
     */
    private boolean isEditModel = false;

    private OnSelectStateChangeListener mStatusChangeListener;
    /**
     * The three values reported to OnSelectStateChangeListener by setSelectStatus and deleteDeals.
     */
    public final static int STATE_SELECT_ALL = 1;    ///状态，全选
    public final static int STATE_SELECT_NULL = 2;   ///状态：全部取消
    public final static int STATE_SELECT_NORMAL = 3; ///状态：正常

    public SellTipAdapter(Activity context) {
        super(context);
    }

    @Override
    public void setList(List<Deal> list) {
        super.setList(list);
        // A fresh map drops earlier selections, with one false entry per index, so a list of 3
        // gives {0:false, 1:false, 2:false}. The list must be non-null because size() is called on
        // it.
        map = new HashMap<Integer, Boolean>();
        for (int i = 0, count = list.size(); i < count; i++) {
            map.put(i, false);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;
        final Deal deal = mList.get(position);

        // A new row inflates the layout and caches its views in a ViewHolder tag, and a recycled
        // row reuses them. Every field below is therefore set again on each bind so no state from
        // the previous deal is left behind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layer_sell_tip_list_item, null);
            holder.dealImage = (ImageView) convertView.findViewById(R.id.image);
            holder.ivToptab = (ImageView) convertView.findViewById(R.id.iv_top_tab);
            holder.dealStatusOtherImg = (ImageView) convertView.findViewById(R.id.iv_deal_status_other);
            holder.dealStatusWillStartImg = (ImageView) convertView.findViewById(R.id.iv_deal_status_will_start);
            holder.curPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
            holder.tvStore = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_detail_original_price);
            holder.timeOrCountTv = (TextView) convertView.findViewById(R.id.tv_time_or_count);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ivBaoyou = (TextView) convertView.findViewById(R.id.tv_baoyou);
            holder.deleteCheck = (ImageView) convertView.findViewById(R.id.check_delete);
            holder.mCouponTipTv = (TextView) convertView.findViewById(R.id.tv_detail_coupon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The corner tag code: 0 means no tag, and 1 to 5 follow the tag list below. Each rule
        // only raises it, so the highest applicable code wins.
        int tempTopFlag = 0;

        // The checkbox image is taken from the map on each bind because a recycled row keeps the
        // image of the deal it showed before.
        if (isEditModel) {
            holder.deleteCheck.setVisibility(View.VISIBLE);
            if (getDeleteMapData(position)) {
                holder.deleteCheck.setImageResource(R.drawable.ic_selltip_checkbox_check);
            } else {
                holder.deleteCheck.setImageResource(R.drawable.ic_selltip_checkbox_normal);
            }
        } else {
            holder.deleteCheck.setVisibility(View.GONE);
        }
        deal.setCTypeAndCId("9", "");

        /**************** 加载图片 ****************/
        Image13lLoader.getInstance().loadImageFade(deal.getImageUrl(), holder.dealImage);

        /*************** 初始化标题 *****************/
        Tao800Util.setItemTitle(false, "", deal, holder.titleTv);

        /************** 初始化特价 **************/
        SpannableString spannable = new SpannableString("\u00a5" + Tao800Util.getPrice(deal.price));
        // The size span covers only index 0 to 1, the currency sign, so the sign is drawn at the
        // v_item_deal_origin_price size and the digits keep the view's own text size.
        spannable.setSpan(new AbsoluteSizeSpan((int) mContext.getResources()
                .getDimension(R.dimen.v_item_deal_origin_price)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.curPrice.setText(spannable);

        /************** 初始化原价 **************/
        Tao800Util.setPaintFlags(holder.originalPrice);
        holder.originalPrice.setText("\uFFE5" + Tao800Util.getPrice(deal.list_price));

        /************** 是否包邮 **************/
        holder.ivBaoyou.setVisibility(deal.isBaoYou ? View.VISIBLE : View.GONE);

        /************* 设置售罄和即将开始状态图片 **************/
        holder.dealStatusOtherImg.setVisibility(View.GONE);
        // Both status images and the bottom text are cleared first, so only the branch below that
        // matches this deal's status shows anything.
        holder.dealStatusWillStartImg.setVisibility(View.GONE);

        /************** 设置下方倒计时或者销量 **************/
        holder.timeOrCountTv.setText("");

        /**************优惠券相关信息的展示**************/
        Tao800Util.initListDealCouponInfoView(holder.mCouponTipTv, deal.couponInfos, deal.deal_type, deal.shop_type);

        //1.即将开始，3.已售罄，4.已结束
        if (Tao800Util.getDealStatus(deal) == 1) {
            holder.dealStatusWillStartImg.setVisibility(View.VISIBLE);
            holder.timeOrCountTv.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.timeOrCountTv.setText(DateUtil.getSellTipListItemTime(deal.begin_time));
        } else if (Tao800Util.getDealStatus(deal) == 3) {
            holder.dealStatusOtherImg.setVisibility(View.VISIBLE);
            holder.dealStatusOtherImg.setImageResource(R.drawable.ic_selltip_sellout);
        } else if (Tao800Util.getDealStatus(deal) == 4) {
            holder.dealStatusOtherImg.setVisibility(View.VISIBLE);
            holder.dealStatusOtherImg.setImageResource(R.drawable.ic_selltip_finish);
        } else {
            holder.timeOrCountTv.setTextColor(mContext.getResources().getColor(R.color.v_hint_color));
            Tao800Util.setSellCount(holder.timeOrCountTv, deal);

            if (isDealNew(deal)) {
                tempTopFlag = 1;
            }
        }

        // 角标：1.新上，2.优品，3.手机专享，4.主题，5.品牌
        if (deal.isZhuanXiang) {
            int dealStat = Tao800Util.getDealStatus(deal);
            if (dealStat != 1 && dealStat != 3 && dealStat != 4) {
                if (tempTopFlag < 3) {
                    tempTopFlag = 3;
                }
            }
        }
        // A deal_type2 of 1, 2 or 3 raises the tag to 5, 4 or 2. For example, a new deal (1) with
        // deal_type2 3 ends at 2, while a phone-exclusive deal (3) with deal_type2 3 stays at 3
        // because 3 is not below 2.
        if (deal.deal_type2 == 1) {
            if (tempTopFlag < 5) {
                tempTopFlag = 5;
            }
        } else if (deal.deal_type2 == 2) {
            if (tempTopFlag < 4) {
                tempTopFlag = 4;
            }
        } else if (deal.deal_type2 == 3) {
            if (tempTopFlag < 2) {
                tempTopFlag = 2;
            }
        }

        setToptabImage(holder.ivToptab, tempTopFlag);

        // The chosen tag code also goes to the store label, so the label and the corner image are
        // computed from the same value.
        Tao800Util.setDealStore(holder.tvStore, tempTopFlag, deal.deal_type, deal.shop_type);

        /*************** 动作相关事件 ***************/
        /********************** 设置整个区块的点击事件 **************************/
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In edit mode a tap toggles selection exactly as the checkbox does. It updates
                // the image in place without notifyDataSetChanged, and setDeleteMapData reports
                // the new overall state.
                if (isEditModel) {
                    if (getDeleteMapData(position)) {
                        holder.deleteCheck.setImageResource(R.drawable.ic_selltip_checkbox_normal);
                        setDeleteMapData(position, false);
                    } else {
                        holder.deleteCheck.setImageResource(R.drawable.ic_selltip_checkbox_check);
                        setDeleteMapData(position, true);
                    }
                } else {
                    // The scan flag is one-shot. The first tap after it is set logs with the
                    // "scan" source and clears it, and later taps use onEvent2. Positions are
                    // logged 1-based, so row 0 is sent as "1".
                    if (PreferencesUtils.getBoolean(IntentBundleFlag.IS_FROM_SCAN)) {
                        Analytics2.onEvent("rmnd", "rmnd", "deallist", (position + 1) + "",
                                deal.id, "", "scan");
                        PreferencesUtils.putBoolean(IntentBundleFlag.IS_FROM_SCAN, false);
                    } else {
                        Analytics2.onEvent2("deallist", position + 1 + "", deal.id);
                    }

                    // A sold-out (3) or ended (4) deal shows a toast and opens nothing.
                    if (Tao800Util.getDealStatus(deal) == 3
                            || Tao800Util.getDealStatus(deal) == 4) {
                        Tao800Util.showToast(mContext, "宝贝重新开卖会提醒你");
                    } else {
                        // A brand deal opens the brand group page only when brand_id is present.
                        // Otherwise the tap does nothing beyond the analytics event.
                        if (deal.deal_type2 == 1) {
                            if (!Tao800Util.isNull(deal.brand_id)) {
                                BrandHotGoods brandGoods = new BrandHotGoods(6, deal);
                                OneBrandGroupDetailActivity.invoke(mContext, brandGoods, "deallist");
                            }
                        } else if (deal.deal_type2 == 2) {
                            // The refer value is an empty string when setExposeParams was never
                            // called and mExposePageInfo is still null.
                            CommonWebViewActivity5_W2.invoke(
                                    mContext, null, Tao800Util.getStandardUrlForActionAddRefer(deal.wap_url, mExposePageInfo != null ?
                                            mExposePageInfo.getIntoThemeRefer() : ""
                                    )
                            );
                        } else {
                            if (deal.deal_type2 == 3) {
                            }
                            // Deals with deal_type "1" go to the detail page. Others go to the
                            // native deal page when isNativeDealWebView is set, or else to the
                            // Taobao web view with a flag telling whether the deal id is among the
                            // favorites.
                            if ("1".equals(deal.deal_type)) {
                                DealDetailWebViewActivity6_w3.invoke(mContext, deal,
                                        String.valueOf(9),
                                        "1", position, mExposePageInfo);
                            } else {
                                if (Tao800Application.isNativeDealWebView) {
                                    DealCommonWebViewActivity6_w3.invoke(mContext, deal.nativeDealUrl);
                                } else {
                                    if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                                        DealTaoBaoWebViewActivity5_w2.invoke(mContext, mContext.getString(R.string.webview_tittle), deal,
                                                String.valueOf(9),
                                                "1", true, position, mExposePageInfo, TaoBaoCookieTable.getInstance().getTaoBaoCookie());
                                    } else {
                                        DealTaoBaoWebViewActivity5_w2.invoke(mContext, mContext.getString(R.string.webview_tittle), deal,
                                                String.valueOf(9),
                                                "1", false, position, mExposePageInfo, TaoBaoCookieTable.getInstance().getTaoBaoCookie());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // Same toggle as a row tap in edit mode. The checkbox is only visible in edit mode, so it
        // can only be tapped then.
        holder.deleteCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDeleteMapData(position)) {
                    holder.deleteCheck.setImageResource(R.drawable.ic_selltip_checkbox_normal);
                    setDeleteMapData(position, false);
                } else {
                    holder.deleteCheck.setImageResource(R.drawable.ic_selltip_checkbox_check);
                    setDeleteMapData(position, true);
                }
            }
        });

        // Edit mode is switched on before the pressed row is marked, so setSelectStatus, which
        // does nothing outside edit mode, reports the new state. The redraw then shows checkboxes
        // on every row. Returning true consumes the press so the click listener does not also
        // fire.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isEditModel) {
                    isEditModel = true;
                    setDeleteMapData(position, true);
                    notifyDataSetChanged();
                }
                return true;
            }
        });

        return convertView;
    }

    public void setExposeParams(ExposePageInfo exposePageInfo) {
        // A null argument is replaced with an empty ExposePageInfo, so later reads after this call
        // need no null check.
        mExposePageInfo = exposePageInfo == null ? new ExposePageInfo()
                : exposePageInfo;
    }

    /**
     * 是否为新品
     */
    private boolean isDealNew(Deal deal) {
        // A deal counts as new only when today equals 1.
        if (deal.today == 1) {
            return true;
        }
        return false;
    }

    /**
     * Every selection change is followed by a state report, so the listener always sees the latest
     * all/none/some state while in edit mode.
     */
    private void setDeleteMapData(int position, boolean isCheck) {
        if (null != map) {
            map.put(position, isCheck);
        }
        setSelectStatus();
    }

    private boolean getDeleteMapData(int position) {
        if (null != map) {
            // The stored Boolean is unboxed, so position must be a key in the map. That holds
            // while the map was built from the current list.
            return map.get(position);
        }
        return false;
    }

    /**
     * The flag is cleared first, so selectAllOrNot's state report is skipped and the listener
     * hears nothing on exit. The rows are then redrawn with checkboxes hidden.
     */
    public void exitEditModel() {
        isEditModel = false;
        selectAllOrNot(false);
    }

    public boolean isEditModel() {
        return isEditModel;
    }

    public void selectAllOrNot(boolean isSelectAll) {
        if (null != map) {
            // Walks indexes 0 to size-1, which relies on the keys being contiguous from 0 as
            // setList and deleteDeals build them.
            for (int i = 0, count = map.size(); i < count; i++) {
                map.put(i, isSelectAll);
            }
            setSelectStatus();
            notifyDataSetChanged();
        }
    }

    /**
     * All true gives STATE_SELECT_ALL and all false gives STATE_SELECT_NULL. A mix, or an empty
     * map where neither value is present, gives STATE_SELECT_NORMAL.
     */
    private void setSelectStatus() {
        if (isEditModel) {
            boolean isSelect = map.containsValue(true);
            boolean isNotSelect = map.containsValue(false);
            if (isSelect && !isNotSelect) {
                mStatusChangeListener.onStateChange(STATE_SELECT_ALL);
            } else if (!isSelect && isNotSelect) {
                mStatusChangeListener.onStateChange(STATE_SELECT_NULL);
            } else {
                mStatusChangeListener.onStateChange(STATE_SELECT_NORMAL);
            }
        }
    }

    private void deleteDeals() {
        List<Deal> deleteDealList = new ArrayList<Deal>();
        // Flagged deals are collected first and removed afterwards, because removing by index
        // inside this loop would shift the indexes of deals not yet checked. Each flagged deal is
        // also passed to SignSellTipUtil.remove.
        for (int i = 0, count = map.size(); i < count; i++) {
            if (map.get(i)) {
                SignSellTipUtil.remove(mList.get(i));
                deleteDealList.add(mList.get(i));
            }
        }

        for (Deal tempDel : deleteDealList) {
            mList.remove(tempDel);
        }

        // The map is rebuilt for the remaining deals. For example, 4 deals with positions 1 and 3
        // flagged leave 2 deals and the map {0:false, 1:false}. The listener is then told NULL
        // directly, since setSelectStatus would be skipped now that edit mode is off.
        map = new HashMap<Integer, Boolean>();
        for (int i = 0, count = mList.size(); i < count; i++) {
            map.put(i, false);
        }
        isEditModel = false;
        notifyDataSetChanged();
        mStatusChangeListener.onStateChange(STATE_SELECT_NULL);
    }

    public void showDeleteDialog() {
        // Builds a confirmation dialog from the dialog_wish layout. Cancel only dismisses it, and
        // nothing is deleted until confirm is tapped.
        final Dialog dialogDelete = new Dialog(mContext, R.style.dialog_style);
        View mainView = View.inflate(mContext, R.layout.dialog_wish, null);
        mainView.findViewById(R.id.wish_dialog_cancel_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogDelete.isShowing()) {
                            dialogDelete.dismiss();
                        }
                    }
                }
        );
        mainView.findViewById(R.id.wish_dialog_confirm_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The isShowing check means a second tap arriving after dismissal does not
                        // run deleteDeals again.
                        if (dialogDelete.isShowing()) {
                            deleteDeals();
                            dialogDelete.dismiss();
                            Analytics.onEvent(Tao800Application.getInstance(), "redit");
                        }
                    }
                }
        );
        dialogDelete.setContentView(mainView);
        dialogDelete.show();
    }

    public void release() {
        // Clears the backing list only when it is not empty.
        if (!Tao800Util.isEmpty(getList())) {
            getList().clear();
        }
    }

    /**
     * Maps the tag codes 1 to 5 to their corner images, and hides the image for code 0.
     */
    private void setToptabImage(ImageView iv, int tempTopFlag) {
        if (tempTopFlag == 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            if (tempTopFlag == 1) {
                iv.setImageResource(R.drawable.ic_toptab_new_list);
            } else if (tempTopFlag == 2) {
                iv.setImageResource(R.drawable.ic_toptab_youpin_list);
            } else if (tempTopFlag == 3) {
                iv.setImageResource(R.drawable.ic_toptab_phone_list);
            } else if (tempTopFlag == 4) {
                iv.setImageResource(R.drawable.ic_toptab_topics_list);
            } else if (tempTopFlag == 5) {
                iv.setImageResource(R.drawable.ic_toptab_brands_list);
            }
        }
    }

    public void setOnSelectStateChangeListener(OnSelectStateChangeListener selectChangeListener) {
        mStatusChangeListener = selectChangeListener;
    }

    /**
     * Receives one of the STATE_SELECT_ constants each time the selection state is reported.
     */
    public interface OnSelectStateChangeListener {
        public void onStateChange(int status);
    }

    /**
     * Caches a row's views in the convertView tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        private ImageView dealImage;
        private ImageView dealStatusOtherImg;
        private ImageView dealStatusWillStartImg;
        private ImageView ivToptab;
        private TextView curPrice;
        private TextView tvStore;
        private TextView originalPrice;
        private TextView timeOrCountTv;
        private TextView titleTv;
        private TextView ivBaoyou;
        private ImageView deleteCheck;
        private TextView mCouponTipTv;
    }
}
