/*
 * Binds a sectioned deal list in which each section is a List: element 0 is a header string and
 * the later elements are Deal objects, read at position + 1. getSectionHeaderView shows that
 * header text, or hides it when it is empty. getItemView either shows a banner image or fills a
 * deal row. A banner row is the first section with an empty header, and its URL is at element 1. A
 * deal row gets a corner badge chosen from status and deal kind, price, sales and coupon views,
 * and a click listener that logs an analytics event and opens a brand, topic or deal screen. The
 * source-type setters, setExposeParams and setModuleNameExtend store values that these bindings
 * and clicks read later.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.utils.SettingSwitchUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class TopicItemAdapter extends SectionedBaseAdapter implements SourceType {

    /**
     * Set through the SourceType setters; stamped on each bound deal and passed to the Taobao web
     * view on click.
     */
    private String mSourceType;
    private String mSourceTypeId;
    /**
     * Stays null if setExposeParams is never called, and the click handler then sends an empty
     * refer.
     */
    private ExposePageInfo mExposePageInfo;
    /**
     * Analytics module name sent with each click; setModuleNameExtend appends to it.
     */
    private String moduleName = "deallist";

    /**
     * Caches a row's views in the view tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        RelativeLayout mTopicImgRlayout;
        LinearLayout mContentRlayout;
        ImageView mTopicIv;
        private ImageView image;
        private ImageView ivToptab;
        private TextView title;
        private TextView curPrice;
        private TextView originalPrice;
        private TextView tvStore;
        private TextView mFreePostTv;
        private TextView mSellCountTv;
        private ImageView dealStatusOtherImg;//已抢完/已结束的图片
        private ImageView dealStatusWillStartImg;//即将开始的图片
        private TextView mCouponTipTv;
    }

    public TopicItemAdapter(Activity context) {
        super(context);
    }

    /**
     * A null argument is replaced by a fresh ExposePageInfo, so after this call the field is
     * non-null.
     */
    public void setExposeParams(ExposePageInfo mExposePageInfo) {
        if (mExposePageInfo == null) {
            mExposePageInfo = new ExposePageInfo();
        }
        this.mExposePageInfo = mExposePageInfo;
    }

    /**
     * Appends rather than replaces, so calling with "a" and then "b" gives "deallist/a/b". Input
     * that Tao800Util.isNull rejects leaves the name unchanged.
     */
    public void setModuleNameExtend(String extend) {
        if (!Tao800Util.isNull(extend)) {
            moduleName = moduleName + "/" + extend;
        }
    }

    @Override
    public View getItemView(final int section, final int position, View convertView) {
        ViewHolder holder = null;

        // A recycled view that carries no holder tag is inflated anew as well.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layer_item_topic, null);

            holder.mTopicImgRlayout = (RelativeLayout) convertView
                    .findViewById(R.id.layer_topic_image);
            holder.mContentRlayout = (LinearLayout) convertView.findViewById(R.id.layout_content);
            holder.mTopicIv = (ImageView) convertView.findViewById(R.id.iv_special_topic);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.ivToptab = (ImageView) convertView.findViewById(R.id.iv_top_tab);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.curPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
            holder.originalPrice = (TextView) convertView
                    .findViewById(R.id.tv_detail_original_price);
            holder.tvStore = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.mFreePostTv = (TextView) convertView.findViewById(R.id.tv_baoyou);
            holder.mSellCountTv = (TextView) convertView.findViewById(R.id.tv_sell_count);
            holder.dealStatusOtherImg = (ImageView) convertView.findViewById(R.id.iv_deal_status_other);
            holder.dealStatusWillStartImg = (ImageView) convertView.findViewById(R.id.iv_deal_status_will_start);
            holder.mCouponTipTv = (TextView) convertView.findViewById(R.id.tv_detail_coupon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first section with an empty header is a banner row: its image URL is element 1 and
        // the deal content is hidden. The listener is cleared because a recycled deal row may
        // still carry one.
        if (section == 0 && TextUtils.isEmpty((String) ((List) getList().get(section)).get(0))) {
            holder.mTopicImgRlayout.setVisibility(View.VISIBLE);
            holder.mContentRlayout.setVisibility(View.GONE);
            convertView.setOnClickListener(null);

            Image13lLoader.getInstance().loadImageFade((String) ((List) getList().get(section)).get(1), holder.mTopicIv);
        } else {
            holder.mTopicImgRlayout.setVisibility(View.GONE);
            holder.mContentRlayout.setVisibility(View.VISIBLE);

            // Element 0 of a section is its header, so deals start at index 1; position 0 reads
            // get(1).
            final Deal deal = (Deal) ((List) getList().get(section)).get(position + 1);
            deal.setCTypeAndCId(mSourceType, mSourceTypeId);
            Image13lLoader.getInstance().loadImageFade(deal.getImageUrl(), holder.image);

            // Both status overlays are reset first so a recycled row does not keep the previous
            // deal's image.
            holder.dealStatusOtherImg.setVisibility(View.GONE);
            holder.dealStatusWillStartImg.setVisibility(View.GONE);
            // styleType selects the badge drawn by setToptabImage. Later rules only raise it, so
            // the highest applicable code wins.
            int toptabType = -1;
            int styleType = 0;
            // Status 1 shows the will-start image, 3 shows sold out and 4 shows ended. Any other
            // status marks the deal as purchasable (toptabType 2), and a deal with today == 1 then
            // gets the new badge (1).
            if (Tao800Util.getDealStatus(deal) == 1) {//即将开始
                holder.dealStatusWillStartImg.setVisibility(View.VISIBLE);
            } else if (Tao800Util.getDealStatus(deal) == 3) {//已抢完
                holder.dealStatusOtherImg.setVisibility(View.VISIBLE);
                holder.dealStatusOtherImg.setImageResource(R.drawable.ic_selltip_sellout);
            } else if (Tao800Util.getDealStatus(deal) == 4) {//已结束
                holder.dealStatusOtherImg.setVisibility(View.VISIBLE);
                holder.dealStatusOtherImg.setImageResource(R.drawable.ic_selltip_finish);
            } else {//"抢" 类型
                toptabType = 2;
                if (isDealNew(deal)) {//New
                    styleType = 1;
                }
            }

            // Exclusive deals are raised to badge 3. For example, a purchasable deal that is both
            // new (1) and exclusive ends at 3, unless deal_type2 below lifts it further.
            if (deal.isZhuanXiang && (toptabType == -1 || toptabType == 2) && styleType < 3) {//专享
                styleType = 3;
            }

            // deal_type2 1 raises the badge to 5 and 2 raises it to 4, above every earlier code. 3
            // lifts only 0 or 1 to 2, so an exclusive deal of type 3 keeps badge 3.
            if (deal.deal_type2 == 1) {//品牌
                if (styleType < 5) {
                    styleType = 5;
                }
            } else if (deal.deal_type2 == 2) {//专题
                if (styleType < 4) {
                    styleType = 4;
                }
            } else if (deal.deal_type2 == 3) {//优品

                if (styleType < 2) {
                    styleType = 2;
                }
            }
            setToptabImage(holder.ivToptab, styleType);

            // The store label depends on the chosen badge as well as on deal and shop type.
            Tao800Util.setDealStore(holder.tvStore, styleType,
                    deal.deal_type, deal.shop_type);

            if (deal.isBaoYou) {
                holder.mFreePostTv.setVisibility(View.VISIBLE);
            } else {
                holder.mFreePostTv.setVisibility(View.GONE);
            }
            Tao800Util.initListDealCouponInfoView(holder.mCouponTipTv, deal.couponInfos, deal.deal_type, deal.shop_type);
            // deal_type "1" always shows sales. For "0", the count is hidden when saleSwitch is 1,
            // or when saleSwitch is 0 and sales are zero. INVISIBLE keeps the row's layout space.
            if (deal.deal_type.equals(String.valueOf(1))) {
                holder.mSellCountTv.setVisibility(View.VISIBLE);
            } else if (deal.deal_type.equals(String.valueOf(0))) {
                if (SettingSwitchUtil.saleSwitch == 0) {
                    if (deal.sales_count == 0) {
                        holder.mSellCountTv.setVisibility(View.INVISIBLE);
                    } else {
                        holder.mSellCountTv.setVisibility(View.VISIBLE);
                    }
                } else if (SettingSwitchUtil.saleSwitch == 1) {
                    holder.mSellCountTv.setVisibility(View.INVISIBLE);
                }

            }

            // The text is set even when the view is hidden.
            holder.mSellCountTv.setText("已售" + Tao800Util.getSalesCount(deal.sales_count) + "件");

            holder.title.setText(StringUtil.isNull(deal.shortTitle) ? deal.title : deal.shortTitle);

            // Only the leading currency sign (span 0 to 1) is sized to 12dp; the digits keep the
            // layout's text size.
            SpannableString curPrice = new SpannableString("￥" + Tao800Util.getPrice(deal.price));
            curPrice.setSpan(new AbsoluteSizeSpan(12, true), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.curPrice.setText(curPrice);

            Tao800Util.setPaintFlags(holder.originalPrice);
            holder.originalPrice.setText("￥" + Tao800Util.getPrice(deal.list_price));

            // A new listener is set on every bind so it captures this row's deal and position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Logs the 1-based row number as a string; for example, position 0 logs "1".
                    Analytics2.onEvent2(moduleName,position + 1 + "", deal.id);
                    // Brand deals (deal_type2 1) open the brand page, and topics (2) open wap_url
                    // with the expose refer added. All others route by deal_type: "1" opens the
                    // deal detail page, and any other value opens the native deal URL or the
                    // Taobao web view, depending on Tao800Application.isNativeDealWebView.
                    if (deal.deal_type2 == 1) {
                        OneBrandGroupDetailActivity.launch(mContext, deal.brand_id, "deallist");
                    } else if (deal.deal_type2 == 2) {
                        CommonWebViewActivity5_W2.invoke(mContext, null, Tao800Util.getStandardUrlForActionAddRefer(deal.wap_url, mExposePageInfo != null ? mExposePageInfo.refer : ""));
                    } else {
                        if ("1".equals(deal.deal_type)) {
                            DealDetailWebViewActivity6_w3.invoke(mContext, new com.fenlezo.zhe800.common.models.Deal(deal.id));
                        } else {
                            if (Tao800Application.isNativeDealWebView) {
                                DealCommonWebViewActivity6_w3.invoke(mContext, deal.nativeDealUrl);
                            } else {
                                DealTaoBaoWebViewActivity5_w2.invoke(mContext,
                                        mContext.getString(R.string.webview_tittle), new com.fenlezo.zhe800.common.models.Deal(deal.id), mSourceType,
                                        mSourceTypeId, unnamed.DomainRuleManager.getInstance().getTaoBaoCookie(), null);
                            }
                        }
                    }

                }
            });
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Header views are reused without a holder, so the TextView is looked up on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layer_item_topic_header, null);
        }

        // An empty list leaves the inflated or recycled header as it is.
        if (!Tao800Util.isEmpty(getList())) {
            // An empty header hides the title, which matches the banner section that getItemView
            // draws.
            if (TextUtils.isEmpty((String) ((List) getList().get(section)).get(0))) {
                convertView.findViewById(R.id.tv_topic_header).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.tv_topic_header).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.tv_topic_header)).setText((String) ((List) getList().get(section)).get(0));
            }
        }

        return convertView;
    }

    /**
     * 0:不显示 1:新品 2:优品 3:专享 4:专题 5:品牌
     *
     * @param iv
     * @param flag
     */
    private void setToptabImage(ImageView iv, int flag) {
        // Code 0 hides the badge. Codes 1 to 5 set their drawable. Any other code makes the view
        // visible but leaves its current image.
        if (flag == 0) {
            iv.setVisibility(View.GONE);
            return;
        }
        iv.setVisibility(View.VISIBLE);
        switch (flag) {
            case 1:
                iv.setImageResource(R.drawable.ic_toptab_new_list);
                break;
            case 2:
                iv.setImageResource(R.drawable.ic_toptab_youpin_list);
                break;
            case 3:
                iv.setImageResource(R.drawable.ic_toptab_phone_list);
                break;
            case 4:
                iv.setImageResource(R.drawable.ic_toptab_topics_list);
                break;
            case 5:
                iv.setImageResource(R.drawable.ic_toptab_brands_list);
                break;
            default:
        }
    }

    /**
     * Only today == 1 counts as new.
     */
    private boolean isDealNew(Deal deal) {
        if (deal.today == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the score for Tao800Application.userGrade: grades 0 to 4 read z0Score to z4Score,
     * grade 5 also reads z4Score, and any other grade reads z5Score.
     */
    private int getScore(Deal deal) {
        int score;
        switch (Tao800Application.userGrade) {
            case 0:
                score = deal.z0Score;
                break;
            case 1:
                score = deal.z1Score;
                break;
            case 2:
                score = deal.z2Score;
                break;
            case 3:
                score = deal.z3Score;
                break;
            case 4:
                score = deal.z4Score;
                break;
            case 5:
                score = deal.z4Score;
                break;
            default:
                score = deal.z5Score;
                break;
        }
        return score;
    }

    /**
     * Stored values are applied to deals on their next bind and used by the click handler.
     */
    @Override
    public void setSourceType(String sourcetype) {
        this.mSourceType = sourcetype;
    }

    @Override
    public void setSourceTypeId(String sourcetypeId) {
        this.mSourceTypeId = sourcetypeId;
    }

}
