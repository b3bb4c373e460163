/*
 * Turns a list of favorited deals into rows that show a status badge, promotion icons, prices and
 * a discount, plus a start-time bar with a reminder button in the two reminder modes. The mode
 * passed to setFavoriteType decides what the reminder button does and where a row tap leads. The
 * reminder button can move a deal from SellTipTable into SellGroupTable, or remove it from
 * SellGroupTable. A row tap opens one of three web view activities, chosen by deal_type and
 * Tao800Application.isNativeDealWebView. A long press confirms and then hands deletion to the
 * OnClickCancleListener, which the handlers call directly, so it has to be registered with
 * setItemOnLongListener before any row is tapped.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.beans.SellGroupTable;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import unnamed.DomainRuleManager;

@Deprecated
public class FavoriteItemAdapter extends AbstractListAdapter<Deal> {

    /**
     * Mode values for setFavoriteType; any other value hides the start-time bar, and a row tap
     * then skips the deal_type check.
     */
    public static final int FAVORITE_SELL_TIP_TYPE = 101;//只有这个类型和开团类型，才具有提醒操作
    public static final int FAVORITE_SELL_GROUP_TYPE = 102;
    public static final int FAVORITE_DEAL_TYPE = 103; //在普通收藏view中显示的item
    private OnClickCancleListener mCancleListener;
    private int mFavoriteType;
    private int mDayTime = -1;

    public FavoriteItemAdapter(Activity context) {
        super(context);
    }

    public int setDayTime(int daytime) {
        return mDayTime = daytime;
    }

    /**
     * The mode is read when a row is bound and again when its click handlers fire, so changing it
     * without redrawing leaves rows showing the old layout but acting in the new mode.
     */
    public int setFavoriteType(int type) {
        mFavoriteType = type;
        return mFavoriteType;
    }


    @Override
    public int getCount() {
        // A list that was never set counts as empty, so getView is not asked for rows and its
        // unchecked mList access is not reached.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Deal getItem(int position) {
        // Returns null when no list is set; the position is passed straight to List.get, which
        // throws for an out-of-range index.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Deal deal = mList.get(position);//从获取的寶貝list中取出這個寶貝相關信息
        // Views are looked up once per inflated row and cached in a ViewHolder stored as the tag;
        // recycled rows reuse those lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.favorite_item_deal_list, null);
            holder.useState = (TextView) convertView.findViewById(R.id.iv_use_state);
            holder.image = (ImageView) convertView.findViewById(R.id.image);//get the image of commodity
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);//get the title of commodity view
            holder.curPrice = (TextView) convertView.findViewById(R.id.tv_curprice);//get the cur price
            holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_detail_original_price);//get the original price
            holder.discount = (TextView) convertView.findViewById(R.id.tv_detail_discount);

            holder.mBackIntegrationIv = (ImageView) convertView.findViewById(R.id.iv_back_integration);//返回积分的显示标志
            holder.mMemberBuyIv = (ImageView) convertView.findViewById(R.id.iv_member_buy);
            holder.mFreePostIv = (ImageView) convertView.findViewById(R.id.iv_free_post);
            holder.mZhuanXiangIv = (ImageView) convertView.findViewById(R.id.iv_phone_exclusive);//手机专享

            holder.mNewIv = (ImageView) convertView.findViewById(R.id.iv_new);//新品推荐

            holder.mDealBeginTimeLayer = (RelativeLayout) convertView.findViewById(R.id.deal_begin_time_layer);
            holder.mDealBeginTimeTv = (TextView) convertView.findViewById(R.id.deal_begin_time_tv);//开卖时间显示
            holder.mDealRemindTv = (TextView) convertView.findViewById(R.id.deal_remind_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset to visible because a recycled row may have been made invisible by an earlier bind
        // in the buying state or in group mode.
        holder.useState.setVisibility(View.VISIBLE);
        // Status rules: a start time still in the future shows "coming" whatever oos is. Otherwise
        // oos == 1 shows "ended". With oos != 1, an expire time in the future means "buying", and
        // a past one means "ended". For example, oos 0 with begin_time past and expire_time future
        // gives the buying state.
        if (deal.oos == 1) {
            if (DateUtil.afterNow(deal.begin_time)) {
                holder.useState.setText(R.string.status_comming);
                holder.useState.setBackgroundResource(R.drawable.ic_bg_comming);
            } else {
                holder.useState.setText(R.string.status_end);
                holder.useState.setBackgroundResource(R.drawable.ic_bg_sell_out);
            }
        } else {
            if (DateUtil.afterNow(deal.begin_time)) {
                holder.useState.setText(R.string.status_comming);
                holder.useState.setBackgroundResource(R.drawable.ic_bg_comming);
            } else {
                if (DateUtil.afterNow(deal.expire_time)) {
                    // The badge is hidden but still gets the buying text, because the row click
                    // handler compares the badge text with status_buying.
                    holder.useState.setVisibility(View.INVISIBLE);
                    holder.useState.setText(R.string.status_buying);
                    holder.useState.setBackgroundResource(R.drawable.ic_bg_buy);
                } else {
                    holder.useState.setText(R.string.status_end);
                    holder.useState.setBackgroundResource(R.drawable.ic_bg_sell_out);
                }
            }
        }
        Image13lLoader.getInstance().loadImage(deal.getImageUrl(), holder.image);
        //返回积分
        if (deal.isBackIntegration) {
            holder.mBackIntegrationIv.setVisibility(View.VISIBLE);
        } else {
            holder.mBackIntegrationIv.setVisibility(View.GONE);
        }

        //会员特惠
        if (deal.isMemberBuy) {
            holder.mMemberBuyIv.setVisibility(View.VISIBLE);
        } else {
            holder.mMemberBuyIv.setVisibility(View.GONE);
        }
        //免运费
        if (deal.isBaoYou) {
            holder.mFreePostIv.setVisibility(View.VISIBLE);
        } else {
            holder.mFreePostIv.setVisibility(View.GONE);
        }
        //手机专享
        if (deal.isZhuanXiang) {
            holder.mZhuanXiangIv.setVisibility(View.VISIBLE);
        } else {
            holder.mZhuanXiangIv.setVisibility(View.GONE);
        }
        //新品标签
        if (deal.today == 1) {
            holder.mNewIv.setVisibility(View.VISIBLE);
        } else {
            holder.mNewIv.setVisibility(View.GONE);
        }

        holder.title.setText(deal.title);

        // The span covers only index 0, the prepended symbol, so only the symbol is resized,
        // whatever the length of the price; for "¥9.9" the digits keep the view's text size.
        SpannableString spannable = new SpannableString("¥" + Tao800Util.getPrice(deal.price));
        spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//货币符号字号为12dip
        holder.curPrice.setText(spannable);
        Tao800Util.setPaintFlags(holder.originalPrice);
        holder.originalPrice.setText("￥" + Tao800Util.getPrice(deal.list_price));
        // When getDiscount returns an empty or null string, the label falls back to "0折" instead
        // of showing a bare suffix.
        if (!TextUtils.isEmpty(Tao800Util.getDiscount(deal.price, deal.list_price))) {
            holder.discount.setText(Tao800Util.getDiscount(deal.price, deal.list_price) + "折");
        } else {
            holder.discount.setText("0折");
        }

        if (mFavoriteType == FAVORITE_SELL_TIP_TYPE) {
            holder.mDealBeginTimeLayer.setVisibility(View.VISIBLE);
            holder.mDealBeginTimeTv.setText("开卖时间：" + deal.begin_time);
            holder.mDealRemindTv.setText("开团提醒");
            // The text set just above is compared after trimming, so the reminder button appears
            // only for deals whose badge reads the ended status.
            if (mContext.getString(R.string.status_end).equals(holder.useState.getText().toString().trim())) {
                holder.mDealRemindTv.setVisibility(View.VISIBLE);
            } else {
                holder.mDealRemindTv.setVisibility(View.GONE);
            }
        } else if (mFavoriteType == FAVORITE_SELL_GROUP_TYPE) {
            // The badge is hidden, but its text stays set, because the group-mode click handler
            // still reads it.
            holder.useState.setVisibility(View.INVISIBLE);
            holder.mDealBeginTimeLayer.setVisibility(View.VISIBLE);
            holder.mDealBeginTimeTv.setText("开卖时间：" + deal.begin_time);
            holder.mDealRemindTv.setText("取消提醒");
        } else {
            holder.mDealBeginTimeLayer.setVisibility(View.GONE);
        }

        // A fresh listener is attached on every bind, so a recycled row acts on the deal it now
        // shows and not on an earlier one.
        holder.mDealRemindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFavoriteType == FAVORITE_SELL_TIP_TYPE) {
                    // The deal is saved to the group table first and then removed from the tip
                    // table. If the removal fails, the group entry is removed again, so the deal
                    // does not end up in both tables. If the save itself fails, nothing happens
                    // and no toast is shown.
                    if (SellGroupTable.getInstance().save(deal)) {
                        if (SellTipTable.getInstance().removeById(deal.id)) {
                            mCancleListener.resumeSellData();
                            SignSellTipUtil.getDealSellTipCount(deal.id);
                            Tao800Util.showToast(mContext, "重新开团添加成功");
                        } else {
                            Tao800Util.showToast(mContext, "重新开团添加失败");
                            SellGroupTable.getInstance().removeById(deal.id);
                        }
                    }
                } else if (mFavoriteType == FAVORITE_SELL_GROUP_TYPE) {
                    // The listener is asked to reload data only when the removal succeeds.
                    if (SellGroupTable.getInstance().removeById(deal.id)) {
                        Tao800Util.showToast(mContext, "取消开团提醒成功");
                        mCancleListener.resumeSellData();
                    } else {
                        Tao800Util.showToast(mContext, "取消开团提醒失败");
                    }
                }
            }
        });


        // This final copy lets the click handler read the badge text at the time of the click;
        // because the handler is replaced on each bind, that text belongs to the current deal.
        final ViewHolder itemHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tip mode opens the deal only while the badge reads "buying" and otherwise shows
                // the start time. Group mode does the reverse: it shows the start time only for
                // "coming", and an ended or buying deal opens.
                if (mFavoriteType == FAVORITE_SELL_TIP_TYPE) {
                    if (mContext.getString(R.string.status_buying).equals(itemHolder.useState.getText().toString())) {
                        // deal_type "1" opens the detail page by id. Other types open either the
                        // common web view with nativeDealUrl or the TaoBao web view with the
                        // cookie from DomainRuleManager, depending on the native flag.
                        if ("1".equals(deal.deal_type)) {
                            DealDetailWebViewActivity6_w3.invokeWithDealId((Activity) mContext, deal.id);
                        } else {
                            if (Tao800Application.isNativeDealWebView) {
                                DealCommonWebViewActivity6_w3.invoke((Activity) mContext, deal.nativeDealUrl);
                            } else {
                                DealTaoBaoWebViewActivity5_w2.invoke((Activity) mContext, mContext.getString(R.string.webview_tittle),
                                        deal.id, DomainRuleManager.getInstance().getTaoBaoCookie(), "");
                            }
                        }
                    } else {
                        Tao800Util.showToast(mContext, "该宝贝开卖时间为" + deal.begin_time + "点");
                    }
                } else if (mFavoriteType == FAVORITE_SELL_GROUP_TYPE) {
                    if (mContext.getString(R.string.status_comming).equals(itemHolder.useState.getText().toString())) {
                        Tao800Util.showToast(mContext, "该宝贝开卖时间为" + deal.begin_time + "点");
                    } else {
                        if ("1".equals(deal.deal_type)) {
                            DealDetailWebViewActivity6_w3.invokeWithDealId((Activity) mContext, deal.id);
                        } else {
                            if (Tao800Application.isNativeDealWebView) {
                                DealCommonWebViewActivity6_w3.invoke((Activity) mContext, deal.nativeDealUrl);
                            } else {
                                DealTaoBaoWebViewActivity5_w2.invoke((Activity) mContext, mContext.getString(R.string.webview_tittle),
                                        deal.id, DomainRuleManager.getInstance().getTaoBaoCookie(), "");
                            }
                        }
                    }
                } else if (mFavoriteType == FAVORITE_DEAL_TYPE) {
                    if ("1".equals(deal.deal_type)) {
                        DealDetailWebViewActivity6_w3.invokeWithDealId((Activity) mContext, deal.id);
                    } else {
                        if (Tao800Application.isNativeDealWebView) {
                            DealCommonWebViewActivity6_w3.invoke((Activity) mContext, deal.nativeDealUrl);
                        } else {
                            DealTaoBaoWebViewActivity5_w2.invoke((Activity) mContext, mContext.getString(R.string.webview_tittle),
                                    deal.id, DomainRuleManager.getInstance().getTaoBaoCookie(), "");
                        }
                    }
                } else {
                    // Modes outside the three constants skip the deal_type check and always use
                    // one of the two generic web views.
                    if (Tao800Application.isNativeDealWebView) {
                        DealCommonWebViewActivity6_w3.invoke((Activity) mContext, deal.nativeDealUrl);
                    } else {
                        DealTaoBaoWebViewActivity5_w2.invoke((Activity) mContext, mContext.getString(R.string.webview_tittle),
                                deal.id, DomainRuleManager.getInstance().getTaoBaoCookie(), "");
                    }
                }
            }
        });
        // Returning true consumes the long press, so the row's click handler does not also fire.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(deal);
                return true;
            }
        });

        return convertView;
    }

    /**
     * The adapter does not remove the deal itself; on confirm the listener does. The negative
     * button has no handler and only closes the dialog.
     */
    private void showDeleteDialog(final Deal deal) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("确认删除？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCancleListener.deleteDeal(deal);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();

    }


    /**
     * Empties the list returned by getList in place rather than replacing it; the clear runs only
     * when Tao800Util.isEmpty reports the list as non-empty.
     */
    public void release() {
        if (!Tao800Util.isEmpty(getList())) {
            getList().clear();
        }
    }


    /**
     * One listener serves both confirmed deletion and the refresh after a reminder change.
     */
    public void setItemOnLongListener(OnClickCancleListener listener) {
        mCancleListener = listener;
    }


    /**
     * deleteDeal is called after the delete dialog is confirmed; resumeSellData is called after a
     * reminder table change succeeds.
     */
    public interface OnClickCancleListener {
        public void deleteDeal(Deal deal);

        public void resumeSellData();
    }

    class ViewHolder {
        private TextView title;
        private TextView curPrice;
        private TextView originalPrice;
        private TextView discount;
        private ImageView image;
        private TextView useState;
        private ImageView mBackIntegrationIv;//返回积分
        private ImageView mMemberBuyIv;//会员特惠
        private ImageView mFreePostIv;//免运费
        private ImageView mZhuanXiangIv;//手机专享
        private ImageView mNewIv;//新品推荐
        private TextView mDealRemindTv;
        private RelativeLayout mDealBeginTimeLayer;
        private TextView mDealBeginTimeTv;

    }
}
