/*
 * Wraps another list item and draws extra rows for it in a brand list: fold headers that expand
 * into hidden items, forecast rows with a countdown, favourite-brand rows with a delete action,
 * and category or age-group separator cells. The proxy copies the wrapped item's view key at
 * construction, and both getView and the click handler branch on that key. Clicking a fold header
 * replaces the proxy in the shared list with the items set through setOo, then calls the shared
 * callback so the list can refresh. setTopic must supply a time before keys 7 and 8 render as
 * forecasts.
 */
package com.fenlezo.tao800.brand.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.domain.BrandFavorite;
import com.fenlezo.tao800.brand.domain.Goods;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCache_2;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.ViewKeys;

import java.util.List;

import unnamed.ClickableItem;
import unnamed.ListItemCallback;
import unnamed.PageState;
import unnamed.StringUtil;
import unnamed.TimeUtil;

/**
 * 精确的代理模式
 * 
 */
public class StaticProxyAccurateFlag extends BasePreLoad_3 implements ClickableItem {
	
	/**
	 * 被代理
	 */
	BasePreLoad_3 mBasePreLoad_3;

	/**
	 * 精确的flag 代理模式
	 * @param mBasePreLoad_3
	 */
	public StaticProxyAccurateFlag(
			BasePreLoad_3 mBasePreLoad_3) {
		super(mBasePreLoad_3.getViewKey());
		this.mBasePreLoad_3 = mBasePreLoad_3;
	}

	/**
	 *公用的 回调 现在在做删除用
	 */
	ListItemCallback mFaceCommCallBack;
	
	/**
	 * Receives the brand library id when the collect button on an on-sale favourite row is tapped;
	 * while null, those taps do nothing.
	 */
	ListItemCallback mFaceCommCallBackForDeleteBrandCollect;

	/**
	 * Items hidden behind a fold header; their count is shown on the header, and on click they are
	 * added to the list in its place.
	 */
	private List<BaseAutoLoadCache_2> extraItems;
	
	/**
	 * Stays 0 when the one-argument constructor is used.
	 */
	int itemViewType;

	/**
	 * index becomes the item view type. 0 falls back to ViewKeys.VIEW_TYPE_FLAG.
	 */
	public StaticProxyAccurateFlag(BasePreLoad_3 mBasePreLoad_3,
			int index) {
		this(mBasePreLoad_3);
		this.itemViewType = index;
	}
	public BasePreLoad_3 getmBasePreLoad_3() {
		return mBasePreLoad_3;
	}
	
	@Override
	public void loadAllImage() {
	
	}

	public List<BaseAutoLoadCache_2> getOo() {
		return extraItems;
	}

	public void setOo(List<BaseAutoLoadCache_2> oo) {
		this.extraItems = oo;
	}

	public ListItemCallback getmFaceCommCallBack() {
		return mFaceCommCallBack;
	}

	public void setmFaceCommCallBack(ListItemCallback mFaceCommCallBack) {
		this.mFaceCommCallBack = mFaceCommCallBack;
	}
	
	public void setFaceCommCallBackForDeleteBrandCollect(
			ListItemCallback mFaceCommCallBackForDeleteBrandCollect) {
		this.mFaceCommCallBackForDeleteBrandCollect = mFaceCommCallBackForDeleteBrandCollect;
	}

	@Override
	public void OnItemClickListener(FaceBaseActivity_1 context,
			View convertView, int position, List customList, PageState pageType) {
		// 看是否 是 折叠头
		if (getViewKey() == 10003 || getViewKey() == 3
				|| getViewKey() == 8 || getViewKey() == 7) {
			customList.remove(this);
			if (null != extraItems)
				customList.addAll(extraItems);
			if (mFaceCommCallBack != null) {
				mFaceCommCallBack.onItemsChanged();
			}
		}
	}

	
	String topic;
	String time;

	@Override
	public View getView(Activity mContext, int position, View convertView,
			ViewGroup parent, LayoutInflater mInflater, int dimension,
			Object[] extraFunctionMask) {

		// Every branch inflates a new view and ignores convertView. Keys 7 and 8 show a forecast
		// only when time is non-empty and otherwise fall back to the fold header; unlisted keys
		// get the age-group separator through getBrandView.
		if (this.getViewKey() == 5) { 
			return getMuYingView(mContext,position, convertView,
					parent, mInflater, dimension, extraFunctionMask);
		} else if(getViewKey() == 10003 || getViewKey() == 3){
			return getBrandHeaderView(mContext,position, convertView);
		} else if(getViewKey() == 6 || getViewKey() == 22){
			return getNewBrand(mContext,position, convertView,
					parent, mInflater, dimension, extraFunctionMask);
		} else if(getViewKey() == 7 || getViewKey() == 8){
			if(!StringUtil.isEmpty(time)){
				return getBrandForcastView(mContext,position, convertView,
						parent, mInflater, dimension, extraFunctionMask);
			}else{
				return getBrandHeaderView(mContext,position, convertView);
			}
		}else if(this.getViewKey() == 17){
			return getBrandCollectView(mContext,position, convertView);
		}
		else {
			return getBrandView(mContext,position, convertView,
					parent, mInflater, dimension, extraFunctionMask);
		}
	}
	
	private View getForeshowView(Activity mContext, int position,
			View convertView, ViewGroup parent, LayoutInflater mInflater,
			int dimension, Object[] extraFunctionMask){
		View baggeinfo =null;
		baggeinfo = View.inflate(mContext, R.layout.brandheadermore, null);
		TextView tv_number = (TextView) baggeinfo.findViewById(R.id.tv_number);
		if(time != null)
			tv_number.setText(topic + " " + time);
		return baggeinfo;
	}


	private View getBrandCollectView(Activity mContext, int position,
			View convertView) {
		View baggeinfo =null;
		// Key 17 items must wrap a BrandFavorite for this cast; libraryId is final so the click
		// listener can capture it.
		BrandFavorite f = (BrandFavorite) mBasePreLoad_3;
		final String libraryId = f.brand_library_id;
		if(f.isForecast){
			baggeinfo = View.inflate(mContext, R.layout.brand_collect_forcast, null);
			TextView ageLevel2 = (TextView) baggeinfo.findViewById(R.id.otherage);
			ageLevel2.setText(f.begin_time +"开卖");
		}else{
			baggeinfo = View.inflate(mContext, R.layout.brand_collect_onsale, null);
			TextView ageLevel = (TextView) baggeinfo.findViewById(R.id.name);
			TextView ageLevel2 = (TextView) baggeinfo.findViewById(R.id.collect);
			ageLevel.setText(f.name);
			ageLevel2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mFaceCommCallBackForDeleteBrandCollect!=null){
						mFaceCommCallBackForDeleteBrandCollect.onDelete(libraryId);
					}
				}
			});
		}
		return baggeinfo;
	
	}
	
	private View getBrandHeaderView(Activity mContext, int position,
			View convertView) {
		View baggeinfo =null;
		baggeinfo = View.inflate(mContext, R.layout.brandheadermore, null);
		TextView tv_number = (TextView) baggeinfo.findViewById(R.id.tv_number);
		if(extraItems != null)
			tv_number.setText(extraItems.size()+"");
		return baggeinfo;
	
	}

	private View getBrandView(Activity mContext, int position,
			View convertView, ViewGroup parent, LayoutInflater mInflater,
			int dimension, Object[] extraFunctionMask) {
		View baggeinfo =null;
		baggeinfo = getMuYingView(mContext,position, convertView,
				parent, mInflater, dimension, extraFunctionMask);

		return baggeinfo;
	
	}

    private  View getNewBrand(Activity mContext,int position,
			 View convertView,
			 ViewGroup parent,
			 LayoutInflater mInflater, int dimension,
			 Object[] extraFunctionMask){
    	View age =null;
    	// Keys 6 and 22 must wrap a Goods. On odd positions the icon is gone and the label
    	// cleared, so only even-position cells show content.
    	Goods f = (Goods) mBasePreLoad_3;
    	// Key 22 shows the brand category; product type "3" uses the same layout without setting
    	// any text; anything else uses the brand detail flag layout.
    	if(f.getViewKey() == 22){
    		age  = View.inflate(mContext, R.layout.muying_catelog_brand, null);
			TextView ageLevel = (TextView) age.findViewById(R.id.otherage);
			ageLevel.setText(f.brand_category);
			ImageView ageLevelicon = (ImageView)age.findViewById(R.id.otherpicture);
			if(position % 2 == 0){
				ageLevelicon.setVisibility(View.VISIBLE);
			}else{
				ageLevelicon.setVisibility(View.GONE);
				ageLevel.setText("");
			}
		}else if(f.brand_product_type.equals("3")){
				age  = View.inflate(mContext, R.layout.muying_catelog_brand, null);
				TextView ageLevel = (TextView) age.findViewById(R.id.otherage);
				ImageView ageLevelicon = (ImageView)age.findViewById(R.id.otherpicture);
				if(position % 2 == 0){
					ageLevelicon.setVisibility(View.VISIBLE);
				}else{
					ageLevelicon.setVisibility(View.GONE);
					ageLevel.setText("");
				}
		}
		else{
			age  = View.inflate(mContext, R.layout.brand_detail_flag, null);
			TextView ageLevel = (TextView) age.findViewById(R.id.otherage);
			ImageView ageLevelicon = (ImageView)age.findViewById(R.id.otherpicture);
			if(position % 2 == 0){
				ageLevelicon.setVisibility(View.VISIBLE);
			}else{
				ageLevelicon.setVisibility(View.GONE);
				ageLevel.setText("");
			}
		}

		return  age;
    }

    public View getBrandForcastView(Activity mContext, int position,
			View convertView, ViewGroup parent, LayoutInflater mInflater,
			int dimension, Object[] extraFunctionMask) {

			View age = View.inflate(mContext,
					R.layout.muying_catelog_brand, null);
			TextView ageLevel = (TextView) age.findViewById(R.id.otherage);
			ImageView ageLevelicon = (ImageView)age.findViewById(R.id.otherpicture);
			
			// Dimension 1 shows the countdown and icon at every position, dimension 2 only at even
			// positions; any other dimension leaves the layout as inflated.
			if (1 == dimension) {
				// Overwritten by calculateTime unless TimeUtil returns null, in which case the raw
				// time string stays.
				ageLevel.setText(time+"");
				calculateTime(ageLevel, time, "");
				ageLevelicon.setVisibility(View.VISIBLE);
			} else if (2 == dimension) {
				if (position % 2 == 0) {
					calculateTime(ageLevel, time, "");
					ageLevelicon.setVisibility(View.VISIBLE);
				} else {
					ageLevelicon.setVisibility(View.GONE);
					ageLevel.setText("");
				}
			}
			return age;
	}
    
    private void calculateTime(TextView otherage, String dealStartTime,
			String cutStartTime) {
		// A null result leaves the label untouched; otherwise the label is made visible, hidden
		// again when the state is 3, and given the result text either way.
		TimeUtil.TimeResult result = TimeUtil.getTimeResult(dealStartTime, cutStartTime);
		if (result != null) {
			String time = result.getText();
			int result2 = result.getState();
			if (otherage.getVisibility() == View.GONE) {
				otherage.setVisibility(View.VISIBLE);
			}

			if (result2 == 3) {
				otherage.setVisibility(View.GONE);
			}
			otherage.setText(time);
		}
	}
    
	private View getMuYingView(Activity mContext, int position,
			View convertView, ViewGroup parent, LayoutInflater mInflater,
			int dimension, Object[] extraFunctionMask) {

			View age = View.inflate(mContext,
					R.layout.muying_catelog, null);
			TextView ageLevel = (TextView) age.findViewById(R.id.otherage);
			ImageView ageLevelicon = (ImageView)age.findViewById(R.id.otherpicture);
			
			// Dimension 1 labels the cell "other age group brands"; dimension 2 labels even cells
			// "other age group products" and blanks odd ones.
			if (1 == dimension) {
				ageLevel.setText("其他年龄段品牌");
				ageLevelicon.setVisibility(View.VISIBLE);
			} else if (2 == dimension) {
				if (position % 2 == 0) {
					ageLevel.setText("其他年龄段商品");
					ageLevelicon.setVisibility(View.VISIBLE);
				} else {
					ageLevelicon.setVisibility(View.GONE);
					ageLevel.setText("");
				}
			}
			return age;
	}
    

	@Override
	public void analysis_A(int index, PageState pageTypeFor82,
			Object[] deviceInfos) {

	}

	@Override
	public int getItemViewType(int modifyGoodsPosition) {
		// Falls back to ViewKeys.VIEW_TYPE_FLAG when itemViewType is 0, so an explicit index of 0
		// cannot be used as a view type.
		return itemViewType != 0?itemViewType:ViewKeys.VIEW_TYPE_FLAG;
	}
	
	@Override
	public int getViewTypeCount() {
		
		// Reports the wrapped item's count so the adapter sees the same number of view types
		// whether or not an item is proxied; 3 when nothing is wrapped.
		return mBasePreLoad_3 != null?mBasePreLoad_3.getViewTypeCount():3;
	}
	
	/**
	 * A non-empty time switches keys 7 and 8 from the fold header to the forecast view.
	 */
	public void setTopic(String topic,String time) {
		this.topic = topic;
		this.time = time;
	}
}
