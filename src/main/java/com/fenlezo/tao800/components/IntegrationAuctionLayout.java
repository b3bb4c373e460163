/*
 * Shows one points-auction deal with bid stepper buttons, a countdown and an auction-record status
 * strip, and passes the chosen bid to an OnSubmitAuction listener. Construction inflates the
 * layout and wires the three clickable views to onClick. initData must run before any click,
 * because it stores the deal and the minimum bid that the stepper logic reads. The bid is kept
 * only as text in mAuctionIntegrationTv and is parsed back by getAuctionIntegration on each step
 * or submit. setSubmitStatus, setLoadStatus and setLeftTime are separate updaters that a caller
 * invokes as data arrives.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.WelfareRaffleDeals;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

public class IntegrationAuctionLayout extends LinearLayout implements View.OnClickListener{

	/**
	 * Status codes for setLoadStatus. LOADED_OK has no case of its own and falls to the default
	 * branch, which hides the status layer.
	 */
	public static final int LOADING_PROGRESS=1;
	public static final int LOADED_OK=0;
	public static final int LOAD_FAILURE_NO_CACHE = 2;
    public static final int LOAD_FAILURE_HAS_CACHE=3;    
    public static final int LOADED_NO_DATA = 4; 
    public static final int LOAD_HANDLER_ERR = 5;    
    /**
     * Used only by setSubmitStatus. It shares the value 1 with LOADING_PROGRESS, but the two are
     * never compared against each other.
     */
    public static final int SUBMIT_AUCTION_ALREADY=1;
    
	private ImageView mImageView;
	private ImageView mRankIv;
	private TextView mTitleTv;
	private TextView mCurIntegrationTv;
	private TextView mPriceTv;
	private TextView mReduceIntegrationTv;
	private TextView mAddIntegrationTv;
	private TextView mAuctionIntegrationTv;
	private TextView mAuctionSubmitTv;
	private TextView mLeftDayTv;
	private TextView mLeftHourTv;
	private TextView mLeftMinuteTv;
	private TextView mLeftSecondTv;
	private TextView tv_tell_message;

	private TextView		mLoadStatusTV;
	private LinearLayout	mLoadStatuslayout;
	private TextView		mLoadRecordTV;
	private ProgressBar		mLoadPro;
	
	/**
	 * Lowest allowed bid, which is the current auction score plus one minimum step. It is set in
	 * initData and enforced by the reduce button.
	 */
	private int mMinScore;	
    private Context mContext;
    private OnSubmitAuction mOnSubmitAuction;
    private WelfareRaffleDeals mDeal;
    
    public IntegrationAuctionLayout(Context context) {
		super(context);
		init(context);
	}
	
	public IntegrationAuctionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public IntegrationAuctionLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
    
	public void setOnSubmitAuction(OnSubmitAuction onSubmitAuction){
		mOnSubmitAuction=onSubmitAuction;
	}

	/**
	 * Inflates the layout into this view itself, so the findViewById calls below resolve its own
	 * children. Listeners are registered last because they need those lookups to have finished.
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater
				.from(mContext)
				.inflate(R.layout.include_integration_auction,
						this);

		mImageView = (ImageView) findViewById(R.id.deal_image);
		mRankIv = (ImageView) findViewById(R.id.iv_required_user_rank);
		mTitleTv = (TextView) findViewById(R.id.tv_title);	
		
		mCurIntegrationTv=(TextView)findViewById(R.id.tv_cur_integration);
		mPriceTv=(TextView)findViewById(R.id.tv_price);
		
		mReduceIntegrationTv=(TextView)findViewById(R.id.tv_reduce_integration);
		mAddIntegrationTv=(TextView)findViewById(R.id.tv_add_integration);
		mAuctionIntegrationTv=(TextView)findViewById(R.id.tv_auction_integration);
		mAuctionSubmitTv=(TextView)findViewById(R.id.tv_auction_submit);
		
		mLeftDayTv=(TextView)findViewById(R.id.tv_last_day);
		mLeftHourTv=(TextView)findViewById(R.id.tv_last_hour);
		mLeftMinuteTv=(TextView)findViewById(R.id.tv_last_minute);
		mLeftSecondTv=(TextView)findViewById(R.id.tv_last_second);
		tv_tell_message = (TextView) findViewById(R.id.tv_tell_message);
		mLoadStatuslayout = 	(LinearLayout) findViewById(R.id.layer_auction_record_status);
		mLoadStatusTV = 	(TextView) findViewById(R.id.tv_auction_record_status);
		mLoadRecordTV = (TextView) findViewById(R.id.tv_auction_record);
		mLoadPro = 		(ProgressBar) findViewById(R.id.auction_record_refresh_progress);
		
		registerListeners();
	}
	
	private void registerListeners() {
		mReduceIntegrationTv.setOnClickListener(this);
		mAddIntegrationTv.setOnClickListener(this);
		mAuctionSubmitTv.setOnClickListener(this);
	}
	
	public void initData(WelfareRaffleDeals deal) {
		mDeal=deal;
		Image13lLoader.getInstance().loadImage(deal.image_url_normal, mImageView);
		mTitleTv.setText(deal.title);
		tv_tell_message.setText(Html.fromHtml(deal.description).toString().trim());
		mCurIntegrationTv.setText(deal.auctionScore+"积分");
		mPriceTv.setText("￥ "+Tao800Util.getPrice(deal.price));
		
		mAddIntegrationTv.setText("+"+deal.minAddIntegral);
		mReduceIntegrationTv.setText("-"+deal.minAddIntegral);
		// With an auctionScore of 100 and a minAddIntegral of 10, the minimum bid is 110.
		mMinScore=deal.auctionScore+deal.minAddIntegral;
		
		// A bid already shown above the new minimum is kept across refreshes, and an empty or
		// too-low bid is reset. For example, a shown 130 against a new minimum of 120 stays 130,
		// while against a minimum of 140 it becomes 140. The empty check runs first, so the parse
		// never sees blank text.
		if(TextUtils.isEmpty(mAuctionIntegrationTv.getText().toString().trim())||getAuctionIntegration()<=mMinScore){
			mAuctionIntegrationTv.setText(String.valueOf(mMinScore));
		}
		mLoadRecordTV.setText( "竞拍记录("+ deal.join_count +")");
		// Rank 1 hides the badge without collapsing its space, and any other rank shows the grade
		// bitmap.
		if(deal.required_user_rank == 1){
			mRankIv.setVisibility(View.INVISIBLE);
		}else{
			mRankIv.setVisibility(View.VISIBLE);
			mRankIv.setImageBitmap(Tao800Util.getGrade(deal.required_user_rank));
		}
		
		// Any status other than 2 locks the bid controls and the submit button.
		if(deal.status!=2){
			mAuctionSubmitTv.setText("已结束");
			mAuctionSubmitTv.setEnabled(false);
			mAddIntegrationTv.setEnabled(false);
			mReduceIntegrationTv.setEnabled(false);
		}else{
			// If the logged-in user is the deal's current auctionUserId, only submit is disabled,
			// and the steppers stay usable.
			if(Session2.isLogin()&&Session2.getLoginUser().getId().equals(deal.auctionUserId)){
				mAuctionSubmitTv.setText("已出价");
				mAuctionSubmitTv.setEnabled(false);
			}else{
				mAuctionSubmitTv.setText("确认出价");
				mAuctionSubmitTv.setEnabled(true);
			}
			mAddIntegrationTv.setEnabled(true);
			mReduceIntegrationTv.setEnabled(true);
		}
	}
	
	public void setSubmitStatus(int status){
		if(status==SUBMIT_AUCTION_ALREADY){
			mAuctionSubmitTv.setText("已出价");
			mAuctionSubmitTv.setEnabled(false);
		}else{
			mAuctionSubmitTv.setText("确认出价");
			mAuctionSubmitTv.setEnabled(true);
		}
		
	}
	/**
	 * The cached-failure and handler-error cases hide the strip and show a toast instead. Unknown
	 * codes just hide it.
	 */
	public void setLoadStatus(int loadStats) {
		switch (loadStats){
		case LOADING_PROGRESS:
			mLoadStatuslayout.setVisibility(View.VISIBLE);
			mLoadStatusTV.setVisibility(View.VISIBLE);
			mLoadStatusTV.setText("加载中…");
			mLoadPro.setVisibility(View.VISIBLE);
			break;
		case LOAD_FAILURE_NO_CACHE:
			mLoadStatuslayout.setVisibility(View.VISIBLE);
			mLoadStatusTV.setVisibility(View.VISIBLE);
			mLoadStatusTV.setText("获取记录失败，请下拉刷新");
			mLoadPro.setVisibility(View.GONE);
			break;
		case LOAD_FAILURE_HAS_CACHE:
			mLoadStatuslayout.setVisibility(View.GONE);
			Tao800Util.showToast(mContext, R.string.label_net_error);
			break;
		case LOADED_NO_DATA:
			mLoadStatuslayout.setVisibility(View.VISIBLE);
			mLoadStatusTV.setVisibility(View.VISIBLE);
			mLoadStatusTV.setText("暂无相关记录");
			mLoadPro.setVisibility(View.GONE);
			break;
		case LOAD_HANDLER_ERR:
			mLoadStatuslayout.setVisibility(View.GONE);
			Tao800Util.showToast(mContext, R.string.label_data_error);
			break;
		default:
			mLoadStatuslayout.setVisibility(View.GONE);
			break;
		}
	}
    
	@Override
	public void onClick(View v) {
		// The reduce button refuses to go at or below the minimum. With a minimum of 110 and a
		// step of 10, a bid of 120 drops to 110, and the next click shows a toast instead.
		if(v==mReduceIntegrationTv){
			int score=getAuctionIntegration();
			if(score<=mMinScore){
				Tao800Util.showToast(mContext, "当前价格为最低竞拍价");
			}else{
				mAuctionIntegrationTv.setText(String.valueOf(score-mDeal.minAddIntegral));
			}
		}else if(v==mAddIntegrationTv){
			// The add button has no upper bound.
			int score=getAuctionIntegration();
			mAuctionIntegrationTv.setText(String.valueOf(score+mDeal.minAddIntegral));
		}else if(v==mAuctionSubmitTv){
			// The listener must have been set through setOnSubmitAuction before this click,
			// because it is called without a null check.
			int score=getAuctionIntegration();
			mOnSubmitAuction.submitAuction(score);
		}
	}
	
	/**
	 * Parses the displayed bid. Text that is not an integer, including empty text, throws
	 * NumberFormatException.
	 */
	public int getAuctionIntegration(){
		return Integer.valueOf(mAuctionIntegrationTv.getText().toString().trim());
	}

	/**
	 * 设置剩余时间
	 * @param timeSource 结束时间
	 */
	public void setLeftTime(String timeSource) {
		// Updates only for a non-empty end time that is still in the future. The remaining time
		// must split into four colon-separated parts, which fill the day, hour, minute and second
		// fields in that order. Any other result leaves the previous values on screen.
		if (!TextUtils.isEmpty(timeSource)) {
			boolean isAfterNow = DateUtil.afterNow(timeSource);
			if (isAfterNow) {
				String dayLeftTime = DateUtil.getDayLeftTime(mContext, DateUtil.getDValueTime(timeSource));
				String[] split = dayLeftTime.split(":");
				if (split != null && split.length == 4) {
					mLeftDayTv.setText(split[0]);
					mLeftHourTv.setText(split[1]);
					mLeftMinuteTv.setText(split[2]);
					mLeftSecondTv.setText(split[3]);
				}
			} 
		}
	}

	public interface OnSubmitAuction{
		public void submitAuction(int integral);
	}
}
