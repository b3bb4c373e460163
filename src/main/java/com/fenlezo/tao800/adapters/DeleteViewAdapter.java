/*
 * Binds a list of Deal rows that can switch into an edit mode with a checkbox on each row, keeping
 * the checked state per position in mListCheckedMap. setList replaces the data and creates or
 * trims that map, the check methods change it, and getView reads it through
 * getPositinCheckedStatus to pick the checkbox image. Each getView call reuses a ViewHolder, then
 * runs the private setters and the abstract setSalesCount, setStore and setOther hooks that
 * subclasses fill in. A tap on a row goes to the DealOnClickListener. setIsEditModel only flips
 * the flag, so rows change only when they are next bound.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.CategoryNavigator;

/**
 * @ClassName: DeleteViewAdapter
 * @Description: 产生删除选项的adapter
 */
public abstract class DeleteViewAdapter extends AbstractListAdapter<Deal> {

    /**
     * Maps a position to its checked flag. It stays null until the first setList call, and until
     * then the methods that guard on null do nothing or return false. It is public, so callers can
     * read or change it directly.
     */
    public Map<Integer, Boolean> mListCheckedMap;
    private ExposePageInfo mExposePageInfo;
    private DealOnClickListener mOnItemListener;
    /**
     * Read at tap time and passed as-is to onDealClick, so they stay empty strings until something
     * assigns them.
     */
    protected String mSourceType = "";
    protected String mSourceTypeId = "";

    private boolean isEditModel = false;//表示是否进入了编辑模式

    /**
     * 带有一个context参数的构造函数
     *
     * @param context
     */
    public DeleteViewAdapter(Activity context) {
        super(context);
    }

    /**
     * 带有一个context参数的构造函数
     *
     * @param context
     */
    public DeleteViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void setList(List<Deal> list) {
        super.setList(list);
        // The map is built only once. Later setList calls keep the existing entries below the new
        // list's size and drop the rest, and positions
        // past the first list's size are added as false when first read. The first call needs a
        // non-null list, because its size is read here.
        if (mListCheckedMap == null) {
            mListCheckedMap = new HashMap<>();
            int mLen = list.size();
            for (int i = 0; i < mLen; i++) {
                mListCheckedMap.put(i, false);
            }
        } else if (list != null) {
            // Removes through the iterator, not the map, which avoids a
            // ConcurrentModificationException while walking the key set. Example: keys 0 to 4 with
            // a new list of 3 leave keys 0, 1 and 2.
            for (Iterator<Integer> it = mListCheckedMap.keySet().iterator(); it.hasNext(); ) {
                if (it.next() >= list.size()) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Deal deal = mList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layer_deal_favor_item, null);
            holder.ivDeal = (ImageView) convertView.findViewById(R.id.image);
            holder.ivToptab = (ImageView) convertView.findViewById(R.id.iv_top_tab);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvCurPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
            holder.tvOriginalPrice = (TextView) convertView.findViewById(R.id.tv_detail_original_price);
            holder.tvStore = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.ivFreePost = (TextView) convertView.findViewById(R.id.tv_baoyou);
            holder.mDeleteView = (ImageView) convertView.findViewById(R.id.check_delete);
            holder.ivDealStatusOther = (ImageView) convertView.findViewById(R.id.iv_deal_status_other);
            holder.ivDealStatusWillStart = (ImageView) convertView.findViewById(R.id.iv_deal_status_will_start);
            holder.mCouponTipTv = (TextView) convertView.findViewById(R.id.tv_detail_coupon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setDeleteView(holder, position);
        setBaoYouImg(holder, deal);
        setTitle(holder, deal);
        setPrice(holder, deal);
        setSalesStatus(holder, deal);
        setSalesCount();
        setOther();
        // The listener is replaced on each bind so that it captures this call's deal and position,
        // not those of the row the view was first made for.
        final ViewHolder finalConvertView = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    mOnItemListener.onDealClick(finalConvertView, deal, position, mSourceType, mSourceTypeId);
                }
            }
        });
        return convertView;
    }

    /**
     * Stored as the row view's tag and passed to onDealClick, so a listener can reach the public
     * mDeleteView checkbox image.
     */
    public class ViewHolder {
        private ImageView ivDeal;
        private ImageView ivDealStatusOther, ivDealStatusWillStart;
        private ImageView ivToptab;
        private TextView tvTitle, tvCurPrice, tvOriginalPrice, ivFreePost;
        private TextView mCouponTipTv;
        protected TextView tvStore;
        public ImageView mDeleteView;
    }

    /**
     * Stores the flag without refreshing, so callers must call notifyDataSetChanged to redraw the
     * checkbox. It is ignored before the first setList.
     */
    public void setPositionChecked(int position, boolean check) {
        if (mListCheckedMap != null) {
            mListCheckedMap.put(position, check);
        }
    }

    /**
     * Marks every position of the current list as checked and redraws. It does nothing before the
     * first setList.
     */
    public void setAllChecked() {
        if (mListCheckedMap != null) {
            int mLen = mList.size();
            for (int i = 0; i < mLen; i++) {
                mListCheckedMap.put(i, true);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * 设置底部全选全未选状态
     */
    public void setAllUnCheckedAndRefresh() {
        setAllUnChecked();
        notifyDataSetChanged();
    }

    /**
     * Same loop as setAllChecked but with false and no redraw, for callers that refresh on their
     * own.
     */
    public void setAllUnChecked() {
        if (mListCheckedMap != null) {
            int mLen = mList.size();
            for (int i = 0; i < mLen; i++) {
                mListCheckedMap.put(i, false);
            }
        }

    }

    /**
     * A position with no entry is stored as false before it is returned, so reading a row adds it
     * to the map. One such false entry is enough to make getAllDeleteViewStatus return true.
     */
    public boolean getPositinCheckedStatus(int position) {
        if (mListCheckedMap != null) {
            if (null == mListCheckedMap.get(position)) {
                mListCheckedMap.put(position, false);
            }
            return mListCheckedMap.get(position);
        } else {
            return false;
        }

    }

    /**
     * @return list中有选中项时返回true，其他情况返回false
     */
    public boolean getSelectedStatus() {
        boolean hasChecked = mListCheckedMap.containsValue(true);
        boolean hasNoCheck = mListCheckedMap.containsValue(false);
        // Reduces to hasChecked, because when hasChecked is false the two sides would need
        // !hasNoCheck and hasNoCheck at once. It therefore returns true when at least one entry is
        // true, and false for an empty or all-false map.
        return (hasChecked || !hasNoCheck) && (hasChecked || hasNoCheck);
    }

    /**
     * @return list中单个选项工具栏状态， 全选时返回false，其他状态下返回true
     */
    public boolean getAllDeleteViewStatus() {
        boolean hasChecked = mListCheckedMap.containsValue(true);
        boolean hasNoCheck = mListCheckedMap.containsValue(false);
        // Returns false only when at least one entry is true and none is false. Example: {0:true,
        // 1:true} gives false, while {0:true, 1:false} or an empty map gives true.
        return !hasChecked || hasNoCheck;
    }

    public boolean getIsEditModel() {
        return isEditModel;
    }

    public void setIsEditModel(boolean mIsEditModel) {
        this.isEditModel = mIsEditModel;
    }

    /**
     * In edit mode the checkbox image follows the stored flag for this position. Outside it, the
     * checkbox is set to GONE, so it takes no space in the layout.
     */
    private void setDeleteView(ViewHolder holder, int position) {
        if (isEditModel) {

            holder.mDeleteView.setVisibility(View.VISIBLE);
            if (getPositinCheckedStatus(position)) {
                holder.mDeleteView.setImageResource(R.drawable.ic_selltip_checkbox_check);
            } else {
                holder.mDeleteView.setImageResource(R.drawable.ic_selltip_checkbox_normal);
            }
        } else {
            holder.mDeleteView.setVisibility(View.GONE);
        }

    }

    /**
     * 设置包邮图标
     *
     * @param deal
     */
    private void setBaoYouImg(ViewHolder holder, Deal deal) {
        if (deal.isBaoYou) {
            holder.ivFreePost.setVisibility(View.VISIBLE);
        } else {
            holder.ivFreePost.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param holder
     */
    private void setTitle(ViewHolder holder, Deal deal) {
        // A shortTitle that StringUtil.isNull accepts falls back to the full title.
        holder.tvTitle.setText(StringUtil.isNull(deal.shortTitle) ? deal.title : deal.shortTitle);
    }

    /**
     * 设置价格和原价
     *
     * @param holder
     */
    private void setPrice(ViewHolder holder, Deal deal) {
        SpannableString sp = new SpannableString("￥" + Tao800Util.getPrice(deal.price));
        // The span covers range 0 to 1, so only the leading currency sign is drawn at 12 dip and
        // the digits keep the TextView's own size.
        sp.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvCurPrice.setText(sp);
        Tao800Util.setPaintFlags(holder.tvOriginalPrice);
        holder.tvOriginalPrice.setText("￥" + Tao800Util.getPrice(deal.list_price));
    }

    /**
     * 设置秒杀状态
     *
     * @param holder
     * @param deal
     */
    private void setSalesStatus(final ViewHolder holder, final Deal deal) {
        // Both status images are hidden first so a recycled row drops the previous deal's
        // indicator; only the matching branch below shows one again.
        holder.ivDealStatusOther.setVisibility(View.GONE);
        holder.ivDealStatusWillStart.setVisibility(View.GONE);

        // Holds the final value passed to setToptabImage, where 0 hides the tag.
        int mTopTabStatus = 0;
        Image13lLoader.getInstance().loadImageFade(deal.getImageUrl(), holder.ivDeal);
        int dealStatus;
        // getDealStatus is called once for each branch tested, so up to three times. Status 1
        // shows the will-start image, 3 the sellout image and 4 the finish image. Any other status
        // sets dealStatus to 2, and a deal whose today field is 1 gets tag 1.
        if (CategoryNavigator.getDealStatus(deal) == 1) {
            dealStatus = 0;
            holder.ivDealStatusWillStart.setVisibility(View.VISIBLE);
        } else if (CategoryNavigator.getDealStatus(deal) == 3) {
            dealStatus = 1;
            holder.ivDealStatusOther.setVisibility(View.VISIBLE);
            holder.ivDealStatusOther.setImageResource(R.drawable.ic_selltip_sellout);
        } else if (CategoryNavigator.getDealStatus(deal) == 4) {
            dealStatus = 3;
            holder.ivDealStatusOther.setVisibility(View.VISIBLE);
            holder.ivDealStatusOther.setImageResource(R.drawable.ic_selltip_finish);

        } else {
            dealStatus = 2;
            if (isDealNew(deal)) {
                mTopTabStatus = 1;
            }

        }

        // These checks only raise mTopTabStatus, and only when it is below the new value. Example:
        // with the default status, today 1, isZhuanXiang true and deal_type2 3 go 1 then 3, and
        // stay at 3 because 3 is not below 2; without isZhuanXiang they go 1 then 2.
        if (deal.isZhuanXiang && (dealStatus == -1 || dealStatus == 2) && mTopTabStatus < 3) {
            mTopTabStatus = 3;
        }
        if (deal.deal_type2 == 3 && mTopTabStatus < 2) {
            mTopTabStatus = 2;
        }
        setToptabImage(holder.ivToptab, mTopTabStatus);
        // The subclass's setStore receives the final tag value along with the holder.
        setStore(holder, mTopTabStatus, deal);
    }

    /**
     * 获取销量
     */
    protected abstract void setSalesCount();

    protected abstract void deleteDeals();

    private boolean isDealNew(Deal deal) {
        return deal.today == 1;
    }

    /**
     * 设置左上角topTag图片
     *
     * @param ivTopTab
     * @param mTopTabStatus 1 今日上新 2 优品 3 手机专享 4 专题 5 品牌
     */
    private void setToptabImage(ImageView ivTopTab, int mTopTabStatus) {
        // setSalesStatus produces only values 0 to 3, though 4 and 5 also have images here. Any
        // other nonzero value shows the tag view with whatever image it last held.
        if (mTopTabStatus == 0) {
            ivTopTab.setVisibility(View.GONE);
        } else {
            ivTopTab.setVisibility(View.VISIBLE);
            switch (mTopTabStatus) {
                case 1:
                    ivTopTab.setImageResource(R.drawable.ic_toptab_new_list);
                    break;
                case 2:
                    ivTopTab.setImageResource(R.drawable.ic_toptab_youpin_list);
                    break;
                case 3:
                    ivTopTab.setImageResource(R.drawable.ic_toptab_phone_list);
                    break;
                case 4:
                    ivTopTab.setImageResource(R.drawable.ic_toptab_topics_list);
                    break;
                case 5:
                    ivTopTab.setImageResource(R.drawable.ic_toptab_brands_list);
                    break;

                default:
                    break;
            }

        }

    }

    public void setExposeParams(ExposePageInfo exposePageInfo) {
        // A null argument is replaced by a newly constructed ExposePageInfo, so the field is not
        // null after this call.
        this.mExposePageInfo = exposePageInfo == null ? new ExposePageInfo() : exposePageInfo;

    }

    public abstract String setSourceType(String sourceType);

    public abstract String setSourceTypeId(String sourceTypeId);

    protected abstract void setStore(ViewHolder holder, int mTopTabStatus, Deal deal);

    protected abstract void setOther();

    /**
     * Called with the tapped row's holder, deal and position, plus mSourceType and mSourceTypeId
     * as they are at the moment of the tap.
     */
    public interface DealOnClickListener {
        void onDealClick(ViewHolder holder, Deal deal, int position, String sourceType, String sourceTypeId);
    }

    /**
     * With no listener set, row taps are ignored.
     */
    public void setOnDealClickListener(DealOnClickListener onClickListener) {
        this.mOnItemListener = onClickListener;
    }
}
