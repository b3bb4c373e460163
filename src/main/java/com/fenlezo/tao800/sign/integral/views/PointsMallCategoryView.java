/*
 * Shows a dropdown grid of point-mall categories for one of four tabs and reports the user's pick.
 * setList fills the shared category list and the adapter. The adapter highlights the item selected
 * for the current tab and draws the grid dividers. An item tap records that tab's selection,
 * redraws, and passes the category id and name to the refresh callback before firing the animator
 * callback. Tapping the view outside the grid hides it and also fires the animator callback, so
 * both callbacks must be set before any tap.
 */
package com.fenlezo.tao800.sign.integral.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.RecommendGridView;
import com.fenlezo.zhe800.framework.models.PointClassify;

import java.util.List;

import unnamed.ListItemCallback;
import unnamed.BaseListAdapter2;

@SuppressWarnings("rawtypes")
public class PointsMallCategoryView<T> extends RelativeLayout implements
		AdapterView.OnItemClickListener {
	/**
	 * Chooses which selection index is read and written; values outside 0–3 record no selection
	 * and highlight no item.
	 */
	private int tabId;
	/**
	 * All four start at 0, so the first item of each tab is highlighted until another is tapped.
	 */
	private int selectedIndexTab0; // 每个tab选中的item索引
	private int selectedIndexTab1;
	private int selectedIndexTab2;
	private int selectedIndexTab3;
	private CategoryAdapter categoryAdapter;
	private RecommendGridView categoryGridView;
	/**
	 * The same list object that setList gives the adapter; onItemClick uses grid positions as
	 * indexes into it.
	 */
	public List<PointClassify> categories;
	ListItemCallback refreshCallback;
	ListItemCallback animatorCallback;
	
	public void setTabId(int tabId) {
		this.tabId = tabId;
	}

	public PointsMallCategoryView(Context context) {
		super(context);
		initView();
	}

	public PointsMallCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.point_mall_category_layout, this);
		categoryGridView = (RecommendGridView) findViewById(R.id.point_mall_category_grid);
		categoryGridView.setOnItemClickListener(this);
		categoryAdapter = new CategoryAdapter(getContext());
		categoryGridView.setAdapter(categoryAdapter);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setVisibility(View.GONE);
				animatorCallback.onCallback();
			}
		});
	}

	public RecommendGridView getCategoryGridView() {
		return categoryGridView;
	}

	@SuppressWarnings("unchecked")
	public void setList(List list) {
		categories = list;
		categoryAdapter.setList(categories);
		categoryAdapter.notifyDataSetChanged();
	}

	
	class CategoryAdapter extends BaseListAdapter2 {

		public CategoryAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.point_mall_category_item, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_point_mall_item);
				holder.bottomLineView = (TextView) convertView.findViewById(R.id.point_category_item_bottom_line);
				holder.rightLineView = (TextView) convertView.findViewById(R.id.point_category_item_right_line);
				convertView.setTag(holder);
			}
			
			// The name color is set on every call because a recycled row may still carry the red
			// highlight of another position.
			holder.nameText.setText(((PointClassify) getList().get(position))
					.getName());
			if (tabId == 0 && position == selectedIndexTab0) {
				holder.nameText.setTextColor(getResources().getColor(
						R.color.app_title_text_select_red));
			} else if (tabId == 1 && position == selectedIndexTab1) {
				holder.nameText.setTextColor(getResources().getColor(
						R.color.app_title_text_select_red));
			} else if (tabId == 2 && position == selectedIndexTab2) {
				holder.nameText.setTextColor(getResources().getColor(
						R.color.app_title_text_select_red));
			} else if (tabId == 3 && position == selectedIndexTab3) {
				holder.nameText.setTextColor(getResources().getColor(
						R.color.app_title_text_select_red));
			} else {
				holder.nameText.setTextColor(getResources().getColor(
						R.color.v_text_color_54));
			}
			
			// 每行4列，最后一列不显示右侧分割线
			if(position%4==3){
				holder.rightLineView.setVisibility(View.INVISIBLE);
			}else{
				holder.rightLineView.setVisibility(View.VISIBLE);
			}
			
			// 最后一行不显示底部分割线
			if(position>((int)Math.ceil(mList.size() / 4.0)-1)*4-1){
				holder.bottomLineView.setVisibility(View.INVISIBLE);
			}else{
				holder.bottomLineView.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}
	}

	class ViewHolder {
		private TextView nameText;

        private TextView bottomLineView;
        private TextView rightLineView;
	}

	public void setRefreshCallBack(
			ListItemCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}
	
	public void setAnimatorCallBack(
			ListItemCallback animatorCallback) {
		this.animatorCallback = animatorCallback;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		if(tabId==0){
			selectedIndexTab0 = position;
		}else if(tabId==1){
			selectedIndexTab1 = position;
		}else if(tabId==2){
			selectedIndexTab2 = position;
		}else if(tabId==3){
			selectedIndexTab3 = position;
		}
		
		// Redraws so that the old highlight clears and the new one shows before the callbacks run.
		categoryAdapter.notifyDataSetChanged();
		refreshCallback.onItemCallback(categories.get(position).getId(),
				categories.get(position).getName());
		animatorCallback.onCallback();
	}
}
