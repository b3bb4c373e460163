/*
 * Binds WelfareRaffleDeals to rows of a points-exchange list whose content depends on mType. Type
 * 3 gets an auction badge, a bid count, an auction score and a click to AuctionActivity. Type 2
 * shows a lottery badge for active deals. Types 0 and 1 can show a points-plus-cash price. The
 * status badge, rank badge, price texts and click target are all derived from deal fields on every
 * bind, and getView reads mType each time. So setListType must be called before rows are bound.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.sign.integral.activitys.IntegralConfirmActivity;
import com.fenlezo.tao800.sign.integral.activitys.IntegralDetailActivity;
import com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals;
import com.fenlezo.tao800.activities.AuctionActivity;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

public class IntegralBuyListAdapter extends AbstractListAdapter<WelfareRaffleDeals> {

    private int mDayTime;
    private int mType;
    
    public IntegralBuyListAdapter(Activity context) {
        super(context);

    }
    
    public int setDayTime(int daytime){
    	this.mDayTime =daytime;
    	return this.mDayTime;
    }
    
    /**
     * Stores the mode and returns it. Rows already shown keep their text until they are bound
     * again.
     */
    public int setListType(int type){
    	this.mType = type;
    	return this.mType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView, which reads mList directly, is never reached
        // with a null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WelfareRaffleDeals getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WelfareRaffleDeals deals = mList.get(position);
        ViewHolder holder;
        // A new row is inflated and its seven child views are looked up once, then stored in the
        // tag. Recycled rows reuse the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layer_integral_buy_list, null);
            holder.useState = (ImageView) convertView.findViewById(R.id.iv_use_state);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.curPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
            holder.free_post = (TextView) convertView.findViewById(R.id.tv_free_post);
            holder.price = (TextView) convertView.findViewById(R.id.tv_detail_original_price);
            holder.required_user_rank = (ImageView) convertView.findViewById(R.id.tv_required_user_rank);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //竞拍商品状态不一样
        if(mType == 3){
        	// In auction mode only status 2 counts as running, and every other status shows the
        	// sold-out badge.
        	if(deals.status == 2){
        		holder.useState.setImageResource(R.drawable.ic_integral_auction);
        	}else{
        		holder.useState.setImageResource(R.drawable.ic_integral_sell_out);
        	}
        }else{
	        // Statuses are: 1 not started; 2 running, with a lottery badge for type 2 and an
	        // exchange badge otherwise; 3 decided by end time; anything else finished.
	        switch (deals.status) {
	            case 1:
	                holder.useState.setImageResource(R.drawable.ic_integral_no_start);
	                break;
	            case 2:
	            	//活动中
	                holder.useState.setImageResource(mType == 2?R.drawable.ic_integral_lottery:R.drawable.ic_integral_exchange);
	                break;
	            case 3:
	            	//判断结束时间是否还没到
	            	if(DateUtil.afterNow(deals.end_time)){
	            		// Status 3 whose end time is still ahead shows sold out. Once the end time
	            		// has passed it shows finished.
	            		holder.useState.setImageResource(R.drawable.ic_integral_sell_out);
	            	}else{
	            		holder.useState.setImageResource(R.drawable.ic_integral_finish);
	            	}
	            	break;
	            default:
	                holder.useState.setImageResource(R.drawable.ic_integral_finish);
	                break;
	        }
        }
        // Visibility is reset first because rank 1 and unknown ranks hide the badge, and a
        // recycled row would otherwise stay hidden.
        holder.required_user_rank.setVisibility(View.VISIBLE);
        // Rank 1 and unknown ranks hide the badge. Ranks 2 to 6 map to the z1 to z5 images, and
        // rank 7 reuses the z5 image. Hidden cases still set an image.
        switch (deals.required_user_rank) {
            case 1:
                holder.required_user_rank.setVisibility(View.INVISIBLE);
                holder.required_user_rank.setImageResource(R.drawable.new_z0_user_center);
                break;
            case 2:
                holder.required_user_rank.setImageResource(R.drawable.new_z1_user_center);
                break;
            case 3:
                holder.required_user_rank.setImageResource(R.drawable.new_z2_user_center);
                break;
            case 4:
                holder.required_user_rank.setImageResource(R.drawable.new_z3_user_center);
                break;
            case 5:
                holder.required_user_rank.setImageResource(R.drawable.new_z4_user_center);
                break;
            case 6:
                holder.required_user_rank.setImageResource(R.drawable.new_z5_user_center);
                break;
            case 7:
                holder.required_user_rank.setImageResource(R.drawable.new_z5_user_center);
                break;
            default:
                holder.required_user_rank.setVisibility(View.INVISIBLE);
                holder.required_user_rank.setImageResource(R.drawable.new_z0_user_center);
                break;
        }
        //包邮
        holder.free_post.setVisibility(View.VISIBLE);
        // free_post was made visible just above, so a recycled row that was hidden for a cash deal
        // shows again. Auction rows show the bid count, and others show the deal's value.
        if(mType == 3){
        	holder.price.setText("出价" +deals.join_count+"次");
        }else{
        	holder.price.setText("价值" + Tao800Util.getPrice(deals.price)+"元");
        }
        
        
        // A trailing space is appended to every title.
        holder.title.setText(deals.title + " ");
        // Tags the deal model itself with type "13" and an empty id on every bind.
        deals.setCTypeAndCId("13", "");
        // Always loads image_url_normal with a fade, whatever the network. getImageUrl is not
        // consulted here.
        Image13lLoader.getInstance().loadImageFade(deals.image_url_normal, holder.image);
        
        // Auction rows show auctionScore. Types 0 and 1 with deal_type 1 show points plus cash and
        // hide the free-post label. For example, required_integral 200 gives "200积分+" +
        // getPrice(deal_cur_price) + "元". Everything else shows points only.
        if(mType == 3){
        	holder.curPrice.setText(deals.auctionScore+"积分");
        }else if(mType == 0){
            if(deals.deal_type == 1){
             	//积分加现金
                holder.curPrice.setText(deals.required_integral + "积分+"+ Tao800Util.getPrice(deals.deal_cur_price) + "元");
                holder.free_post.setVisibility(View.GONE);
             }else{
                 //正常积分换购
                 holder.curPrice.setText(deals.required_integral + "积分");
             }
        }else if(mType == 1){
        	if(deals.deal_type == 1){
            	//积分加现金
                holder.curPrice.setText(deals.required_integral + "积分+"+ Tao800Util.getPrice(deals.deal_cur_price) + "元");
                holder.free_post.setVisibility(View.GONE);
            }else{
            	//正常积分换购
            	holder.curPrice.setText(deals.required_integral + "积分");
            }
       }else{
        	holder.curPrice.setText(deals.required_integral + "积分");
        }
        // The click logs an event, then routes. Auctions open AuctionActivity with url_name + "_"
        // + id. Type 1 cash deals go straight to IntegralDetailActivity, and all other deals go
        // through IntegralConfirmActivity first. A second event is logged after navigation starts.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is logged one-based, so the third row sends "3" along with the deal
                // id.
                Analytics2.onEvent2("deallist", "" + (position + 1), deals.id);
                //进入详情的时候记数
                if(mType == 3){
                	// 竞拍界面点击
              		AuctionActivity.invoke((Activity) mContext, deals.url_name+"_"+deals.id);
                }else{
                	//积分换购类页面详情点击
                	if(mType == 1 && deals.deal_type == 1){
                        // 直接进入
                        IntegralDetailActivity.start3((Activity) mContext, mType, deals.id);
                	}else{
                		// 前置确认页面
                		IntegralConfirmActivity.startWithDeal((Activity) mContext, mType, deals);
                	}
                }
                // Logged after the screen is launched, under "dscore" with "d:" + the deal id.
                Analytics.onEvent(mContext, "dscore", "d:"+deals.id);
            }
        });

        return convertView;
    }

    class ViewHolder {

        private ImageView useState;

        private ImageView image;

        private TextView title;

        private TextView free_post;

        private TextView price;

        private TextView curPrice;

        private ImageView required_user_rank;

    }
    
    /**
     * Uses the normal image on Wi-Fi. Otherwise it uses the small image unless the normal one is
     * already cached.
     */
    private String getImageUrl(WelfareRaffleDeals mDeal) {
        String imgUrl = mDeal.image_url_small;
        if (Tao800Application.netType == ConnectivityManager.TYPE_WIFI) {
            imgUrl = mDeal.image_url_normal;
        } else {
            if (Image13lLoader.getInstance().hasImageCache(mDeal.image_url_normal)) {
                imgUrl = mDeal.image_url_normal;
            }
        }
        return imgUrl;
    }
    
    /**
     * Clears the adapter's list in place and notifies the view, but only when the list held items.
     */
    public void release() {
        if (!Tao800Util.isEmpty(getList())) {
            getList().clear();
            notifyDataSetChanged();
        }
    }
}
