/*
 * Shows a small grid of shortcut categories and turns a tap into navigation. setList stores the
 * list and host activity, builds a TopGVAdapter over the same list and attaches TopGVItemClick, so
 * adapter and click handler read the same mList by position. A click reports analytics, then
 * routes on the item's urlName: "chongzhi" opens recharge (or login when signed out), and "baoyou"
 * or "fengding" open the deal list of that type.
 */
package com.fenlezo.tao800.bll.category;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import unnamed.AnalyticsCallback;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.PhoneRechargeActivity;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.zhe800.list.enums.CategoryActivityType;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

class CategoryTopGridView extends GridView {
	private List<Category> mList;
	private Activity mContext;
	/**
	 * Click analytics labels, looked up by the tapped position: position 0 gives "charge", 1
	 * "baoyou", 2 "fengding".
	 */
	private String analyArray[] = new String[] {
			"charge", "baoyou", "fengding"
	};
	private AnalyticsCallback mAnalyTicsCallBack;

	public CategoryTopGridView(Context context) {
		super(context);

	}

	public CategoryTopGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CategoryTopGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must be called before the grid is shown or tapped, because both the click handler and
	 * getView read mList and mContext set here.
	 */
	public void setList(List<Category> categorys, Activity context) {
		mList = categorys;
		mContext = context;
		TopGVAdapter topAdapter = new TopGVAdapter(context);
		topAdapter.setList(mList);
		setAdapter(topAdapter);
		setOnItemClickListener(new TopGVItemClick());
	}

	/**
	 * Swallowing every ACTION_MOVE means the grid never scrolls or drags. Down and up events still
	 * pass through, so taps still reach the item click listener.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	class TopGVItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View convertView, int position, long arg3) {
			if (mAnalyTicsCallBack != null) {
				mAnalyTicsCallBack.onItemClickCallback(adapter, position, "jtlst");
			}
			// The first argument is one-based: a tap at position 2 sends "3" with the label
			// "fengding".
			Analytics2.onEvent2("spjutag", position + 1 + "", analyArray[position]);
			Category category = mList.get(position);
			String urlString = category.urlName;
			if ("chongzhi".equals(urlString)) {
				// Signed-out users are sent to login instead of the recharge page.
				if (Session2.isLogin()) {
					PhoneRechargeActivity.invoke(mContext);
				} else {
					UserLoginActivity.invoke(mContext, 120);
				}
			} else if ("baoyou".equals(urlString)) {
				// The "jutag" preference is written before the deal page opens, so that page
				// starts after the value is stored.
				PreferencesUtils.putString("jutag", "spjutag");
				CategoryDealActivityV2.invoke(mContext, Category.toCommon(mList.get(position)), CategoryActivityType.BAOYOU);
			} else if ("fengding".equals(urlString)) {
				PreferencesUtils.putString("jutag", "spjutag");
				CategoryDealActivityV2.invoke(mContext, Category.toCommon(mList.get(position)), CategoryActivityType.FENGDING);
			}
		}
	}

	class TopGVAdapter extends AbstractListAdapter<Category> {

		public TopGVAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder holder;
			Category category = mList.get(position);
			// A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
			// inflated and tagged.
			if (view != null && view.getTag() != null) {
				holder = (ViewHolder) view.getTag();
			} else {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.category_top_grid_item, null);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.img = (ImageView) view.findViewById(R.id.img);
				view.setTag(holder);
			}
			holder.name.setText(category.name);
			// The recharge entry always shows the bundled drawable; other entries load their pic
			// URL.
			if (mList.get(position).urlName.equals("chongzhi")) {
				holder.img.setImageResource(R.drawable.ic_category_chongzhi);
			} else {
				if (!Tao800Util.isNull(category.pic)) {
					Image13lLoader.getInstance().loadImage(category.pic, holder.img, R.drawable.transparent, 0);
				} else {
					// The image is cleared so a recycled row does not keep the previous item's
					// picture.
					holder.img.setImageDrawable(null);
				}
			}
			return view;
		}

		class ViewHolder {
			private TextView name;
			private ImageView img;
		}
	}

	public void setAnalyTicsCallBack(AnalyticsCallback callback) {
		mAnalyTicsCallBack = callback;

	}
}
