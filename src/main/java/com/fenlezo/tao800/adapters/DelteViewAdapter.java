/*
 * Renders a list of Deal rows for a favourites-style list. Each row shows an image, title, prices,
 * a free-shipping badge, a sale-status badge and a corner tab, and in edit mode a per-row checkbox
 * for bulk deletion. getView inflates a row or reuses one, fills its ViewHolder through a fixed
 * sequence of setters, and forwards row taps to the registered DealOnClickListener. Checkbox state
 * lives in mListCheckedMap, keyed by row position, and setList rebuilds it as all unchecked each
 * time the data is replaced. Subclasses supply the sales count, store line, extra decoration,
 * source type values and deletion.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DelteViewAdapter extends AbstractListAdapter<Deal> {
	
	private ExposePageInfo mExposePageInfo;
	private DealOnClickListener mOnItemListener;
	private int mDayTime = -1;
	protected String mSourceType = "";
	protected String mSourceTypeId = "";

	//是否在编辑删除收藏模式下
	private boolean isEditModel = false;
	
	/**
	 * Maps each row position to its checked flag. It stays null until setList first runs, which
	 * the null checks in the selection setters allow for; its keys are positions 0 to n-1 of the
	 * last list set.
	 */
	public Map<Integer, Boolean> mListCheckedMap;
	private int densityWidth = ScreenUtil.getScreenDensity(mContext);
	
	public DelteViewAdapter(Context context) {
		super(context);
	}
	
	public DelteViewAdapter(Activity context) {
		super(context);
	}
	
	@Override
	public void setList(List<Deal> list) {
		super.setList(list);
		
		// A fresh map drops earlier selections, so replacing the list clears every checkbox; a
		// 3-item list yields {0:false, 1:false, 2:false}.
		mListCheckedMap = new HashMap<Integer, Boolean>();
		int length = list.size();
		for (int i = 0; i < length; i++) {
			mListCheckedMap.put(i, false);
		}
	}
	
	public class ViewHolder {
		private ImageView ivDeal;
		private ImageView ivToptab;
		private TextView tvTitle;
		private TextView tvCurPrice;
		private TextView tvOriginalPrice;
		protected TextView tvStore;
		private ImageView ivFreePost;
		public ImageView mDeleteView;
		private ImageView ivDealStatusOther, ivDealStatusWillStart;
		private TextView mCouponTipTv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// index and deal are final so the listener created below captures this row's values; the
		// listener is replaced on every bind, so a recycled view never reports its old position.
		final int index = position;
		final Deal deal = mList.get(index);
		
		final ViewHolder tempHolder;
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layer_deal_favor_item, null);
			holder.ivDeal = (ImageView) convertView.findViewById(R.id.image);
			holder.ivToptab = (ImageView) convertView.findViewById(R.id.iv_top_tab);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvCurPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
			holder.tvOriginalPrice = (TextView) convertView.findViewById(R.id.tv_detail_original_price);
			holder.tvStore = (TextView) convertView.findViewById(R.id.tv_store_name);
			holder.ivFreePost = (ImageView) convertView.findViewById(R.id.iv_baoyou);
			holder.mDeleteView = (ImageView) convertView.findViewById(R.id.check_delete);
			holder.ivDealStatusOther = (ImageView)convertView.findViewById(R.id.iv_deal_status_other);
			holder.ivDealStatusWillStart = (ImageView)convertView.findViewById(R.id.iv_deal_status_will_start);
			holder.mCouponTipTv = (TextView)convertView.findViewById(R.id.tv_detail_coupon);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Runs on both inflate and reuse, so a recycled row's checkbox visibility and image follow
		// the current position and mode.
		setDeleteView(holder, position);
		
		// A final copy of the holder is needed because the anonymous listener can only capture
		// final locals.
		tempHolder = holder;

		setBaoYouImg(holder, deal);
		setTitle(holder,deal);
		setPrice(holder, deal);
		// setSalesStatus also loads the deal image and calls setStore, so the store line is filled
		// only after the corner tab has been decided.
		setSalesStatus(holder, deal);
		setSalesCount();
		setOther();
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				if(mOnItemListener != null){
					mOnItemListener.onDealClick(tempHolder, deal, index, mSourceType, mSourceTypeId);
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Changes only the map; the visible checkbox follows on the next rebind, e.g. after
	 * notifyDataSetChanged.
	 */
	public void setPositionChecked(int positon, boolean ischeck) {
		if (mListCheckedMap != null) {
			mListCheckedMap.put(positon, ischeck);
		}
	}
	
	//全选
	public void setAllChecked() {
		if (mListCheckedMap != null) {
			// Looping 0 to size-1 reaches every key because setList creates consecutive keys
			// starting at 0.
			int length = mListCheckedMap.size();
			for (int i = 0; i < length; i++) {
				mListCheckedMap.put(i, true);
			}
			notifyDataSetChanged();
		}
	}
	
	//全部取消
	public void setAllUnChecked() {
		if (mListCheckedMap != null) {
			int length = mListCheckedMap.size();
			for (int i = 0; i < length; i++) {
				mListCheckedMap.put(i, false);
			}
			notifyDataSetChanged();
		}
	}
	
	public boolean getPositinCheckedStatus(int postion) {
		if (mListCheckedMap != null) {
			return mListCheckedMap.get(postion);
		}
		
		return false;
	}
	
	//判断是否有选中项
	public boolean getSelectedStatus() {
		// Returns true when at least one row is checked, whether or not all are, and false when
		// none are or the map is empty; the four branches reduce to containSelect.
		boolean isAllSelect;
		boolean containSelect = mListCheckedMap.containsValue(true);
		boolean containUnSelect = mListCheckedMap.containsValue(false);
		if (containSelect && !containUnSelect) {
			isAllSelect = true;
		} else if (!containSelect && containUnSelect){
			isAllSelect = false;
		} else if (containSelect && containUnSelect){
			isAllSelect = true;
		}else {
			isAllSelect = false;
		}
		
		return isAllSelect;
	}
	
	//判断是否未全选
	public boolean getAllDeleteViewStatus() {
		// Returns false only when every entry is true; a mix, all unchecked, or an empty map give
		// true. With 3 rows and one checked it returns true; with all three checked, false.
		boolean isAllSelect;
		boolean containSelect = mListCheckedMap.containsValue(true);
		boolean containUnSelect = mListCheckedMap.containsValue(false);
		if (containSelect && !containUnSelect) {
			isAllSelect = false;
		} else if (!containSelect && containUnSelect){
			isAllSelect = true;
		} else if (containSelect && containUnSelect){
			isAllSelect = true;
		}else {
			isAllSelect = true;
		}
		
		return isAllSelect;
	}
	
	public boolean getIsEditModel() {
		return isEditModel;
	}
	
	//设置是否在编辑的处理中，true是编辑删除收藏模式，false是正常模式
	public void setIsEditModel(boolean mIsEditModel) {
		// Only stores the flag; checkboxes appear or hide when rows are next bound through
		// setDeleteView.
		this.isEditModel = mIsEditModel;
	}
	
	private void setDeleteView(ViewHolder holder, int position){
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
	
	private void setBaoYouImg(ViewHolder holder, Deal deal){
		if (deal.isBaoYou) {
			holder.ivFreePost.setVisibility(View.VISIBLE);
		} else {
			holder.ivFreePost.setVisibility(View.GONE);
		}
	}
	
	private void setTitle(ViewHolder holder, Deal deal){
		String title = deal.title;
		// shortTitle replaces the full title whenever StringUtil.isNull reports it as set.
		if(!StringUtil.isNull(deal.shortTitle)){
			title = deal.shortTitle;
		}
		holder.tvTitle.setText(title);
	}
	
	private void setPrice(ViewHolder holder, Deal deal){
		SpannableString ss=new SpannableString("￥"+ Tao800Util.getPrice(deal.price));  
		// 12 with dip=true sizes just the first character, the currency sign, at 12dp, so "￥19.9"
		// shows a small sign while the digits keep the TextView's size.
		AbsoluteSizeSpan ab = new AbsoluteSizeSpan(12,true);
		ss.setSpan(ab, 0, 1,   
		                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		
		holder.tvCurPrice.setText(ss);

		Tao800Util.setPaintFlags(holder.tvOriginalPrice);

		holder.tvOriginalPrice.setText("￥"+ Tao800Util.getPrice(deal.list_price));
	}
	
	protected abstract void setSalesCount();
	
	protected abstract void setStore(ViewHolder holder, int topTabType, Deal deal);
	
	protected abstract void setOther();

	private void setSalesStatus(ViewHolder holder, Deal deal){
		//先设置Gone,在设置状态的时候，再setVisible
		holder.ivDealStatusOther.setVisibility(View.GONE);
		holder.ivDealStatusWillStart.setVisibility(View.GONE);
		
		// Selects the corner tab: 0 hides it, 1 comes from a new hot deal, and 3 and 2 from the
		// checks below, which only ever raise the value.
		int toptabFlag = 0;
		Image13lLoader.getInstance().loadImageFade(deal.getImageUrl(), holder.ivDeal);
		int status;
		if(Tao800Util.getDealStatus(deal) == 1){//即将开始
			status = 0;
			holder.ivDealStatusWillStart.setVisibility(View.VISIBLE);
		} else if(Tao800Util.getDealStatus(deal) == 3) {//抢光了
			status = 1;
			holder.ivDealStatusOther.setVisibility(View.VISIBLE);
			holder.ivDealStatusOther.setImageResource(R.drawable.ic_selltip_sellout);
		} else if(Tao800Util.getDealStatus(deal) == 4){//已结束
			status = 3;
			holder.ivDealStatusOther.setVisibility(View.VISIBLE);
			holder.ivDealStatusOther.setImageResource(R.drawable.ic_selltip_finish);
		} else {// 热卖
			status = 2;
			if (isDealNew(deal)) {
				toptabFlag = 1;
			}
		}
		
		//专享
		if(deal.isZhuanXiang && (status == -1 || status == 2)){
			// Exclusivity applies only to hot-selling rows (status 2) and overrides the new tab,
			// taking 1 to 3.
			if(toptabFlag < 3)
				toptabFlag = 3;
		}
		
		// Raises 0 or 1 to 2 but leaves 3, so exclusivity outranks this type. A new, non-exclusive
		// deal with deal_type2 3 goes 1 to 2; a new, exclusive one stays at 3.
		if(deal.deal_type2 == 3){
			if(toptabFlag < 2)
				toptabFlag = 2;
		}

		// setStore receives the final flag, so subclasses can shape the store line around the
		// chosen tab.
		setToptabImage(holder.ivToptab, toptabFlag);
		setStore(holder,toptabFlag,deal);
	}
	
	private boolean isDealNew(Deal deal){
		if(deal.today == 1){
			return true;
		}
		return false;
	}
	
	private void setToptabImage(ImageView iv, int style){
		// Style 0 hides the tab; 4 and 5 have drawables here, but setSalesStatus only produces 0
		// to 3.
		if(style == 0){
			iv.setVisibility(View.GONE);
		}else{
			iv.setVisibility(View.VISIBLE);
			switch (style) {
			case 4:
				iv.setImageResource(R.drawable.ic_toptab_topics_list);
				break;
			case 1:
				iv.setImageResource(R.drawable.ic_toptab_new_list);
				break;
			case 2:
				iv.setImageResource(R.drawable.ic_toptab_youpin_list);
				break;
			case 3:
				iv.setImageResource(R.drawable.ic_toptab_phone_list);
				break;
			case 5:
				iv.setImageResource(R.drawable.ic_toptab_brands_list);
				break;
			}
		}
	}
	
	public void setExposeParams(ExposePageInfo info) {
		// Null is replaced with a new ExposePageInfo, so the field is non-null after any call.
		this.mExposePageInfo = info == null ? new ExposePageInfo() : info;
	}
	
	/**
	 * The callback receives the row holder, deal and position, plus mSourceType and mSourceTypeId
	 * read at tap time rather than at bind time.
	 */
	public interface DealOnClickListener{
		public void onDealClick(ViewHolder holder, final Deal deal, int position, String sourceType, String sourceTypeId);
	}
	
	public abstract String setSourceType(String sourceType);
	
	public abstract String setSourceTypeId(String sourceTypeId);
	
	protected abstract void deleteDeals();
	
	/**
	 * Holds a single listener, so a later call replaces it; passing null turns taps into no-ops,
	 * since getView checks for null before calling it.
	 */
	public void setOnDealClickListener(DealOnClickListener listener){
		this.mOnItemListener = listener;
	}
	
}
