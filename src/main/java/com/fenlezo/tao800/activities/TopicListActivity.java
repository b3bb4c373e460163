/*
 * Lists the deals of one topic banner, grouped under its item titles. The Banner and an analytics
 * key arrive as intent extras through invoke or invokeIntent; the key picks the adapter's source
 * type and the request endpoint. initData builds one request for 200 deals covering the ids of
 * every banner item. getTopicList then groups the parsed response into title-first rows for the
 * adapter. getIds fills mItemList, which getTopicList needs; getUrl calls getIds while the request
 * is built, so mItemList is filled before the response arrives.
 */
package com.fenlezo.tao800.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenlezo.framework.dataLoadView.DataRequest;
import com.fenlezo.framework.dataLoadView.IConsumer;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.adapters.TopicItemAdapter;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.CityHeaderListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity  extends BaseContainerActivity3 implements
BaseLayout.LoadErrorListener{

	private CityHeaderListView mListView;
	private TopicItemAdapter mAdapter;
	private Banner mBanner;
	private List<List<Object>> mTopicList;
	private List<Banner.TopicItem> mItemList;
	private String mAnalsKey;

	public static Intent invokeIntent(Context context,Banner banner,String analsKey){
		Intent intent=  new Intent();
		intent.setClass(context, TopicListActivity.class);
		intent.putExtra("banner", banner);
		intent.putExtra("analsKey", analsKey);
		return intent;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_topic_list);
		initExtra();
		// Falls back to a fixed default title when there is no banner or its title is empty.
		if(mBanner != null && !TextUtils.isEmpty(mBanner.title)){
			setTitleBar(-1, mBanner.title, -1);
		}else{
			setTitleBar(-1, "热门专题", -1);
		}
		initView();
		registerListener();
		initData(true);
	}
	private void initExtra() {
		Intent intent = getIntent();
		if(intent != null){
			mBanner = (Banner)intent.getSerializableExtra("banner");
			mAnalsKey = intent.getStringExtra("analsKey");
		}
	}
	private void initView() {
		mListView = (CityHeaderListView)findViewById(R.id.v_topic_list);
		mAdapter = new TopicItemAdapter(this);
		mAdapter.setSourceType(""+Tao800Util.getSourceFromAnalytic(mAnalsKey));
		// The source type id is set only when a banner was passed. Without one, initData shows the
		// empty state and never loads.
		if(mBanner != null) mAdapter.setSourceTypeId(mBanner.id);
		mTopicList = new ArrayList<List<Object>>();
	}
	private void registerListener() {
		baseLayout.setOnLoadErrorListener(this);
		mListView.setOnScrollHeaderBar(new CityHeaderListView.ScrollHeaderListener() {
			@Override
			public void onScrollHeader(int pos) {
			}
		});
	}
	
	/**
	 * Each row is a list whose first element is a title string. The optional image row holds ""
	 * and then the small image URL. A deal joins every item whose comma-separated value lists its id.
	 * Items with no deals are dropped. Rows are added to mTopicList, which is created once in
	 * initView, so rows from earlier calls stay.
	 */
	private List<List<Object>> getTopicList(List<Deal> dealList) {
		if(!Tao800Util.isEmpty(mItemList)){
			if(!TextUtils.isEmpty(mBanner.imgLittleUrl)){
				List<Object> mList = new ArrayList<Object>();
				mList.add("");
				mList.add(mBanner.imgLittleUrl);
				mTopicList.add(mList);
			}
			final int length = mItemList.size();
			for (int i =0;i < length;i ++) {
				List<Object> mList = new ArrayList<Object>();
				for (Deal deal : dealList) {
					// Wrapping both sides in commas makes each id match exactly. Value "12,34"
					// becomes ",12,34,", which contains ",34," for deal 34 but not ",3," for deal
					// 3.
					if((","+mItemList.get(i).value+",").contains(","+String.valueOf(deal.id)+",")){
						mList.add(deal);
					}
				}
				if(mList.size() > 0){
					// The title goes in at index 0 after the deals are collected; a null or empty
					// title becomes "".
					mList.add(0, TextUtils.isEmpty(mItemList.get(i).title) ? "" : mItemList.get(i).title);
					mTopicList.add(mList);
				}
			}
		}
		return mTopicList;
	}
	/**
	 * Joins every item value with commas and caches the items in mItemList. Values "12,34" and
	 * "56" give "12,34,56", and no items give an empty string.
	 */
	private String getIds() {
		String allIds = "";
		mItemList = mBanner.mItemList;
		if(!Tao800Util.isEmpty(mItemList)){
			final int length = mItemList.size();
			for (int i =0;i < length;i ++) {
				
				if(i == length - 1){
					allIds += mItemList.get(i).value;
				}else{
					allIds += mItemList.get(i).value+",";
				}
			}
		}
		
		return allIds;
	}
	private void initData(boolean isReNew) {
		baseLayout.setLoadStats(1);
		// A missing banner, or one with no items, skips the request and goes straight to the empty
		// state that a response with no deals also uses.
		if (mBanner != null && !Tao800Util.isEmpty(mBanner.mItemList)) {
			DataRequest dataRequest = DataRequest.create().
					setParams(getUrl()).
					setConsumer(new IConsumer() {
						@Override
						public void onDataResponse(String data) {
							baseLayout.setLoadStats(0);
							// Deals are read from the "objects" field with parser type 106. A null
							// or empty list shows the empty state; only a non-empty list replaces
							// the adapter's rows and attaches the adapter again.
							List<Deal> dealList = (List<Deal>)ModelParser.parseAsJSONObject(data, 106, "objects");
							if(Tao800Util.isEmpty(dealList)) baseLayout.setLoadStats(4);
							if(dealList != null && dealList.size() > 0){
								mAdapter.setList(getTopicList(dealList));
								mListView.setAdapter(mAdapter);
							}
						}
						@Override
						public void onDataError(String exceptionMessage, Throwable cause) {
							baseLayout.setLoadStats(9);
						}
					});
			// isReNew picks renew over submit; onCreate and onAgainRefresh both pass true.
			if(isReNew)
				dataRequest.renew();
			else
				dataRequest.submit();
		} else {
			baseLayout.setLoadStats(4);
		}
	}
	private  String getUrl() {
		  ParamBuilder param = new ParamBuilder();  
		  String allIds = getIds();
		  // If the joined ids are empty, as with a single item whose value is empty, the banner's
		  // own value is sent instead.
		  if(TextUtils.isEmpty(allIds))
			  allIds = mBanner.value;
		  param.append("ids",allIds);
		  param.append("image_type", Tao800Util.getRequestImageType());
		  param.append("image_model", "webp");
		  // Requests a single page of 200; getTopicList does no paging.
		  param.append("per_page",200);
		  param.append("page",1); 
		  // The sale-out flags are sent only when the banner carries them.
		  if(!Tao800Util.isNull( mBanner.bottom_saleout)){
			  param.append( "bottom_saleout", mBanner.bottom_saleout);
		  }
		  if(!Tao800Util.isNull( mBanner.show_saleout)){
			  param.append( "show_saleout", mBanner.show_saleout);
		  }
		  int sourceFrom = Tao800Util.getSourceFromAnalytic(mAnalsKey);
		  // Source codes 16 and 17 from the analytics key use ZHI_CPC_DEAL; any other value uses
		  // SYNC_SELL_DEAL.
		  if(sourceFrom == 17 || sourceFrom == 16){
			  return Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().ZHI_CPC_DEAL);
		  }else{
			  return Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().SYNC_SELL_DEAL);
		  }
		  
	}
	@Override
	protected void handleTitleBarEvent(int i) {
		switch (i) {
		// Title bar event 3 closes the screen; other events are ignored.
		case 3:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onAgainRefresh() {
		initData(true);
	}
	/**
	 * Starts the screen with the same two extras that invokeIntent puts, which initExtra reads
	 * back.
	 */
	public static void invoke(Context activity,Banner banner,String analsKey) {
		Intent intent=  new Intent();
		intent.setClass(activity, TopicListActivity.class);
		intent.putExtra("banner", banner);
		intent.putExtra("analsKey", analsKey);
		activity.startActivity(intent);
	}
	
}
