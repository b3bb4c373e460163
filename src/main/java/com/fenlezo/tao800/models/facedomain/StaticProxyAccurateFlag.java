/*
 * Builds a placeholder list item that takes its view key from a wrapped BasePreLoad_3 and picks a
 * header-style layout from that key. For keys 10003, 3, 7 and 8, a click removes this item from
 * the adapter's data, appends the items stored in oo and then calls mFaceCommCallBack. setOo,
 * setmFaceCommCallBack and setTopic must be called before the item is shown or clicked; otherwise
 * the count, the expansion and the forecast text are missing. The item view type comes from the
 * constructor, and the type count comes from the wrapped item.
 */
package com.fenlezo.tao800.models.facedomain;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCache_2;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.ItemAnalysisable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.ViewKeys;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.utils.DateUtil;

import java.util.List;

public class StaticProxyAccurateFlag extends BasePreLoad_3 implements ItemAnalysisable{
	/**
	 * The wrapped item, read only for its view key at construction and for getViewTypeCount.
	 */
	BasePreLoad_3 mBasePreLoad_3;
	
   /**
    * 0 means no explicit type, so getItemViewType falls back to ViewKeys.StaticProxyAccurate.
    */
   int itemViewType;

	public StaticProxyAccurateFlag(BasePreLoad_3 mBasePreLoad_3) {
		// Calls a method on the argument, so a null wrapped item throws here.
		super(mBasePreLoad_3.getViewKey());
		this.mBasePreLoad_3 = mBasePreLoad_3;
	}

	public StaticProxyAccurateFlag(BasePreLoad_3 mBrand, int itemViewType) {
		this(mBrand);
		this.itemViewType = itemViewType;
	}

	@Override
	public void loadAllImage() {
		
	}
	
	/**
	 * The items that replace this placeholder when it is clicked; the header views show their
	 * count.
	 */
	private List<BaseAutoLoadCache_2> oo;
	
	public List<BaseAutoLoadCache_2> getOo() {
		return oo;
	}
	public void setOo(List<BaseAutoLoadCache_2> oo) {
		this.oo = oo;
	}

	public FaceCommCallBack getmFaceCommCallBack() {
		return mFaceCommCallBack;
	}
	public void setmFaceCommCallBack(FaceCommCallBack mFaceCommCallBack) {
		this.mFaceCommCallBack = mFaceCommCallBack;
	}
	
	FaceCommCallBack mFaceCommCallBack ; 


	@Override
	public void OnItemClickListener(FaceBaseActivity_1 mContext, View v, int position, List allData, LoadCursorSetting mLoadCursorSetting) {
		// Clicks with any other view key are ignored.
		if(getViewKey() == 10003||getViewKey() == 3||getViewKey() == 8||getViewKey() == 7){
			allData.remove(this);//替换过程, 将原本需要显示的示例图片进行删除
			// addAll appends at the end, not at this item's old position. For example, [A, flag,
			// B] with oo = [C, D] becomes [A, B, C, D].
			if(oo!=null) allData.addAll(oo);
			// Runs after the list has changed, so the callback sees the new contents.
			if(mFaceCommCallBack!=null)mFaceCommCallBack.callBack();
		}
	}
	/**
	 * The ternary chain sends key 5 to getMuYingView, keys 10003 and 3 to the header, and key 6 to
	 * getNewBrand. Keys 7 and 8 get the forecast view only when time is non-empty, and otherwise
	 * the header. Any other key goes to getBrandView. For example, key 7 after setTopic(con, null)
	 * gets the header layout.
	 */
	@Override
    public View getView(Activity mContext, int position, View convertView,
            ViewGroup parent, LayoutInflater inflater, int faceVIewHashKey,
            Object params[]) {
		// pick the item layout by view key
		return ( getViewKey() == 5) ? getMuYingView(mContext, position, convertView,parent,inflater,faceVIewHashKey,params) : 
				(	getViewKey() == 10003||getViewKey() == 3)?getBrandHeaderView(mContext, position, convertView):
					(getViewKey() == 6)?getNewBrand(mContext, position, convertView,parent,inflater,faceVIewHashKey,params) :
						(getViewKey() == 7||getViewKey() == 8)? ((!StringUtil.isEmpty(time))? getBrandForcastView(mContext, position, convertView, parent, inflater, faceVIewHashKey, params) : getBrandHeaderView(mContext, position, convertView)):
							getBrandView(mContext, position, convertView, parent, inflater, faceVIewHashKey, params) ;
	}

	/**
	 * Inflates a new view each time and ignores convertView. When oo is null, the number keeps the
	 * text from the layout.
	 */
	private View getBrandHeaderView(Activity mContext, int position,View convertView) {
		View v = View.inflate(mContext, R.layout.brandheadermore,null);
		TextView number= (TextView) v.findViewById(R.id.tv_number);
		if(oo != null)
			number.setText(oo.size() + "");
		
		return v;
	}
	
	private View getBrandView(Activity mContext, int position, View convertView,
			ViewGroup parent, LayoutInflater inflater, int faceVIewHashKey,
			Object[] params) {
		// Gives exactly the same view as getMuYingView.
		return getMuYingView(mContext, position, convertView, parent, inflater, faceVIewHashKey, params);
	}
	private View getNewBrand(Activity mContext, int position, View convertView,
			ViewGroup parent, LayoutInflater inflater, int faceVIewHashKey,
			Object[] params) {
		View view=View.inflate(mContext, R.layout.muying_catelog_brand, null);
		TextView otherage=(TextView) view.findViewById(R.id.otherage);
		ImageView opic=(ImageView) view.findViewById(R.id.otherpicture);
		// With faceVIewHashKey 1, every row shows the label and icon. With 2, only even positions
		// show them; for example, position 3 shows an empty label and a hidden icon. Any other
		// value leaves the layout defaults.
		if(1==faceVIewHashKey){
			otherage.setText("品牌新品");
			opic.setVisibility(View.VISIBLE);
		}else if(2==faceVIewHashKey){
			if(position%2==0){
			otherage.setText("品牌新品");
			opic.setVisibility(View.VISIBLE);
			}else{
				opic.setVisibility(View.GONE);
				otherage.setText("");
			}
		}
		return view;
	}

	String con;
	
	public View getBrandForcastView(Activity mContext, int position,
			View convertView, ViewGroup parent, LayoutInflater inflater,
			int faceVIewHashKey, Object[] params) {
		View view=View.inflate(mContext, R.layout.muying_catelog_brand, null);
		TextView otherage=(TextView) view.findViewById(R.id.otherage);
		ImageView opic=(ImageView) view.findViewById(R.id.otherpicture);
		if(1==faceVIewHashKey){
			// The raw time is shown first and stays when DateUtil returns null; otherwise
			// calculateTime replaces it.
			otherage.setText(time + "");
			calculateTime(otherage,time,"");
			opic.setVisibility(View.VISIBLE);
		}else if(2==faceVIewHashKey){
			if(position%2==0){
				// Unlike the case above, there is no raw-time fallback here, so a null DateUtil
				// result leaves the layout's default text.
				calculateTime(otherage,time,"");
				opic.setVisibility(View.VISIBLE);
			}else{
				opic.setVisibility(View.GONE);
				otherage.setText("");
			}
		}
		return view;
	}
	
	String time;
	/**
	 * Shows con and time joined by a space in the header layout. If time is null, the number keeps
	 * the layout's default text.
	 */
	private View getForeshowView(Activity mContext, int position, View convertView,
			ViewGroup parent, LayoutInflater inflater, int faceVIewHashKey,
			Object[] params) {
		View v = View.inflate(mContext, R.layout.brandheadermore,null);
		TextView number= (TextView) v.findViewById(R.id.tv_number);
		if(time != null)
			number.setText(con + " " + time);
		return v;
	}

	
	
	
	/**
	 * Passes "" as the start time. The view is made visible first, then a result type of 3 hides
	 * it again; the text is set in both cases. A null result leaves the view untouched.
	 */
	private void calculateTime(TextView view, String time, String dbstarttime2) {
		DateUtil.DateResult result = DateUtil.getBrandForeastTime(time, dbstarttime2);
		if(result != null){
			String sentence = result.getResult();
			int type = result.getType();
			if(view.getVisibility() == View.GONE)
				view.setVisibility(View.VISIBLE);
			if(type == 3){
				view.setVisibility(View.GONE);
			}
			view.setText(sentence);
		}
	}

	private View getMuYingView(Activity mContext, int position, View convertView,
			ViewGroup parent, LayoutInflater inflater, int faceVIewHashKey,
			Object[] params) {
		View view=View.inflate(mContext, R.layout.muying_catelog, null);
		TextView otherage=(TextView) view.findViewById(R.id.otherage);
		ImageView opic=(ImageView) view.findViewById(R.id.otherpicture);
		if(1==faceVIewHashKey){
			otherage.setText("其他年龄段品牌");
			opic.setVisibility(View.VISIBLE);
		}else if(2==faceVIewHashKey){
			if(position%2==0){
			otherage.setText("其他年龄段商品");
			opic.setVisibility(View.VISIBLE);
			}else{
				opic.setVisibility(View.GONE);
				otherage.setText("");
			}
		}
		return view; 
	}
	
	@Override
	public void analysis_A(int position, Object[] products) {
		
		
	}

	@Override
	public int getItemViewType(int position) {
		// Any non-zero type given to the constructor wins over the default.
		return itemViewType!=0?itemViewType: ViewKeys.StaticProxyAccurate;
	}


	@Override
	public int getViewTypeCount() {
		// Falls back to 3 types when there is no wrapped item.
		return mBasePreLoad_3!=null? mBasePreLoad_3.getViewTypeCount(): 3;
	}

	
	/**
	 * A non-empty time switches keys 7 and 8 from the header layout to the forecast layout.
	 */
	public void setTopic( String con, String time){
		this.con = con;
		this.time = time;
	}
}
