/*
 * Wraps another list entry (a BasePreLoad_3), takes over its view key, and builds a flag, header
 * or tag row whose layout depends on that key. getView dispatches on getViewKey() to private
 * builders, and each builder inflates a fresh layout on every call. Callers set state before
 * rendering: oo holds the entries hidden behind a collapsible flag, setTopic supplies con and
 * time, and two callbacks report clicks. Clicking a flag splices oo into the shared list at the
 * flag's slot and fires mFaceCommCallBack so the owner can refresh. getViewTypeCount delegates to
 * the wrapped entry, while getItemViewType uses the type given at construction, or 2 if none was
 * given.
 */
package com.fenlezo.zhe800.brand.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCache_2;
import com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.zhe800.brand.domain.BrandFavorite;
import com.fenlezo.zhe800.brand.domain.Goods;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.util.List;

import unnamed.Callback;
import unnamed.DateUtil;
import unnamed.FaceItem;
import unnamed.FaceSession;
import unnamed.StringUtil;

/**
 * 代理另一个条目的 viewKey，按其类型生成标签、标题等条目视图
 */
public class StaticProxyAccurateFlag extends BasePreLoad_3 implements FaceItem {
	/**
	 * Called with no arguments after OnItemClickListener changes the list. When it is null, the
	 * list still changes but nobody is told.
	 */
	public Callback mFaceCommCallBack;
	/**
	 * Fired only by the collect button of an on-sale favorite row built in getBrandCollectView.
	 */
	public Callback mFaceCommCallBackForDeleteBrandCollect;
	/**
	 * getNewBrand casts this to Goods and getBrandCollectView casts it to BrandFavorite. Keys 6
	 * and 22 therefore need a Goods, and key 17 needs a BrandFavorite, or a ClassCastException is
	 * thrown.
	 */
	public BasePreLoad_3 mBasePreLoad_3;
	/**
	 * These entries replace this flag when it is clicked, and the header row shows their count.
	 */
	public List<BaseAutoLoadCache_2> oo;
	public String con;
	/**
	 * For keys 7 and 8, a non-empty value selects the countdown view over the count header, and
	 * the value is passed to DateUtil.formatCountdown.
	 */
	public String time;
	/**
	 * Zero means no type was given, and getItemViewType then reports 2.
	 */
	public int itemViewType;

	public StaticProxyAccurateFlag(BasePreLoad_3 faceData) {
		// The key is copied from the wrapped entry, so getView and OnItemClickListener dispatch on
		// that entry's key. A null faceData throws here.
		super(faceData.getViewKey());
		this.mBasePreLoad_3 = faceData;
	}

	public StaticProxyAccurateFlag(BasePreLoad_3 faceData, int type) {
		this(faceData);
		itemViewType = type;
	}

	/**
	 * 品牌摘要条目设置监听
	 */
	@Override
	public void OnItemClickListener(FaceBaseActivity_1 Factivity, View v, int position, List mFullList,
			FaceSession mFaceSession) {
		// Keys 10003, 3, 7 and 8 act as collapsible flags. A click removes this item and inserts
		// oo at the flag's position. If oo is null, the flag is only removed.
		if (getViewKey() == 10003 || getViewKey() == 3
				|| getViewKey() == 8
				|| getViewKey() == 7) {
			// The index is read before removal so that oo goes back into the same slot. Example: a
			// flag at index 4 in a 10-item list is removed, and an oo of 3 entries fills indices 4
			// to 6, giving 12 items. If the flag is absent, remove does nothing and oo is
			// appended.
			int index = mFullList.indexOf(this);
			mFullList.remove(this);
			if (oo != null) {
				if (index >= 0) {
					mFullList.addAll(index, oo);
				} else {
					mFullList.addAll(oo);
				}
			}
			if (mFaceCommCallBack != null) {
				mFaceCommCallBack.callBack();
			}
		}

	}// 点击标签后用品牌列表替换标签

	/**
	 * Intentionally empty: this entry does nothing for analysis_A.
	 */
	@Override
	public void analysis_A(int position, FaceSession mFaceSession, Object[] otherArgs) {
	}

	/**
	 * 获得品牌预告条目View
	 * 
	 * @param activity
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param inflater
	 * @param typeOfTime
	 *            1 显示时间，2 仅偶数位置显示时间
	 * @param otherArgs
	 * @return
	 */
	public View getBrandForcastView(Activity activity, int position, View convertView, ViewGroup parent,
			LayoutInflater inflater, int typeOfTime, Object[] otherArgs) {
		// convertView, parent, inflater and otherArgs are ignored, and a new view is inflated on
		// every call.
		View view = View.inflate(activity, R.layout.muying_catelog_brand, null);
		TextView timeText = (TextView) view.findViewById(R.id.otherage);
		ImageView managPic = (ImageView) view.findViewById(R.id.otherpicture);

		if (1 == typeOfTime) {
			// Shows the raw time first; "" + time prints "null" when time is null. calculateTime
			// then overwrites the text only if formatCountdown returns a result.
			timeText.setText("" + time);
			calculateTime(timeText, time, "");
			managPic.setVisibility(View.VISIBLE);
		} else if (2 == typeOfTime) {
			// Even positions show the countdown and image, and odd ones are blanked, so position 3
			// gets an empty text and no image. Any other typeOfTime leaves the layout defaults.
			if (position % 2 == 0) {
				calculateTime(timeText, time, "");
				managPic.setVisibility(View.VISIBLE);
			} else {
				managPic.setVisibility(View.GONE);
				timeText.setText("");
			}
		}

		return view;
	}

	/**
	 * 计算品牌预告时间文字，状态为 3 时隐藏
	 * 
	 * @param tview
	 * @param oldTime
	 * @param currentTime
	 */
	private void calculateTime(TextView tview, String oldTime, String currentTime) {
		// Both callers pass "" as currentTime. A null result leaves the view exactly as it was.
		DateUtil.Result result = DateUtil.formatCountdown(oldTime, currentTime);
		if (result != null) {
			String text = result.getText();
			int state = result.getState();
			// The text is made visible first, so that only state 3 ends up hidden. The text is
			// still written in that case.
			if (tview.getVisibility() == View.GONE) {
				tview.setVisibility(View.VISIBLE);
			}
			if (state == 3) {
				tview.setVisibility(View.GONE);
			}
			tview.setText(text);
		}
	}

	/**
	 * 新款商品条目：奇数位置隐藏标签
	 * 
	 * @param activity
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param inflater
	 * @param typeOfTime
	 * @param otherArgs
	 * @return
	 */
	private View getNewBrand(Activity activity, int position, View convertView, ViewGroup parent,
			LayoutInflater inflater, int typeOfTime, Object[] otherArgs) {
		View view;

		Goods goods = (Goods) mBasePreLoad_3;
		// Key 22 shows brand_category on even positions. A brand_product_type of "3" uses the same
		// layout with no text set. All other goods use brand_detail_flag. A null
		// brand_product_type throws on equals.
		if (goods.getViewKey() == 22) {
			view = View.inflate(activity, R.layout.muying_catelog_brand, null);
			TextView timeText = (TextView) view.findViewById(R.id.otherage);
			timeText.setText(goods.brand_category);
			ImageView managPic = (ImageView) view.findViewById(R.id.otherpicture);
			if (position % 2 == 0) {
				managPic.setVisibility(View.VISIBLE);
			} else {
				managPic.setVisibility(View.GONE);
				timeText.setText("");
			}
		} else if (goods.brand_product_type.equals("3")) {
			view = View.inflate(activity, R.layout.muying_catelog_brand, null);
			TextView timeText = (TextView) view.findViewById(R.id.otherage);
			ImageView managPic = (ImageView) view.findViewById(R.id.otherpicture);
			if (position % 2 == 0) {
				managPic.setVisibility(View.VISIBLE);
			} else {
				managPic.setVisibility(View.GONE);
				timeText.setText("");
			}
		} else {
			view = View.inflate(activity, R.layout.brand_detail_flag, null);
			TextView timeText = (TextView) view.findViewById(R.id.otherage);
			ImageView managPic = (ImageView) view.findViewById(R.id.otherpicture);
			if (position % 2 == 0) {
				managPic.setVisibility(View.VISIBLE);
			} else {
				managPic.setVisibility(View.GONE);
				timeText.setText("");
			}
		}
		return view;
	}

	/**
	 * 默认品牌条目View
	 * 
	 * @param activity
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param inflater
	 * @param typeOfTime
	 *            1 2
	 * @param otherArgs
	 * @return
	 */
	private View getBrandView(Activity activity, int position, View convertView, ViewGroup parent,
			LayoutInflater inflater, int typeOfTime, Object[] otherArgs) {
		// typeOfTime is passed through unchanged, so getMuYingView reads it as otherViewType.
		return getMuYingView(activity, position, convertView, parent, inflater, typeOfTime, otherArgs);
	}

	/**
	 * 显示主题和时间的标题
	 * 
	 * @param activity
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param inflater
	 * @param typeOfTime
	 * @param otherArgs
	 * @return
	 */
	private View getForeshowView(Activity activity, int position, View convertView, ViewGroup parent,
			LayoutInflater inflater, int typeOfTime, Object[] otherArgs) {
		View view = View.inflate(activity, R.layout.brandheadermore, null);
		TextView timeText = (TextView) view.findViewById(R.id.tv_number);
		// When time is null, the layout's default text stays even if con is set.
		if (time != null) {
			timeText.setText(con + " " + time);
		}
		return view;
	}

	/**
	 * 其他年龄段标签条目
	 * 
	 * @param activity
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param inflater
	 * @param otherViewType
	 *            1 品牌标签，2 商品标签（仅偶数位置显示）
	 * @param args
	 * @return
	 */
	private View getMuYingView(Activity activity, int position, View convertView, ViewGroup parent,
			LayoutInflater inflater, int otherViewType, Object[] args) {
		View view = View.inflate(activity, R.layout.muying_catelog, null);
		TextView timeText = (TextView) view.findViewById(R.id.otherage);
		ImageView managPic = (ImageView) view.findViewById(R.id.otherpicture);
		// Values other than 1 and 2 leave the inflated layout unchanged.
		if ((1 == otherViewType)) {
			timeText.setText("其他年龄段品牌");
			managPic.setVisibility(View.VISIBLE);
		} else if (2 == otherViewType) {
			if (position % 2 == 0) {
				timeText.setText("其他年龄段商品");
				managPic.setVisibility(View.VISIBLE);
			} else {
				managPic.setVisibility(View.GONE);
				timeText.setText("");
			}

		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		if (mBasePreLoad_3 != null) {
			return mBasePreLoad_3.getViewTypeCount();
		} else {
			// Used only when the wrapped entry has been cleared, because the constructor always
			// sets it.
			return 3;
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (itemViewType != 0) {
			return itemViewType;
		} else {
			return 2;
		}
	}

	@Override
	public View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater inflater,
			int typeOfTime, Object[] otherArgs) {

		View view = null;
		// Routing: 5 builds the other-age tag, 10003 and 3 build the count header, 6 and 22 build
		// goods tags, 7 and 8 build the forecast or header, 17 builds the favorite row, and any
		// other key builds the other-age tag through getBrandView.
		if (getViewKey() == 5) {
			view = getMuYingView(activity, position, convertView, parent, inflater, typeOfTime, otherArgs);

		} else if ((getViewKey() == 10003) || (getViewKey() == 3)) {
			view = getBrandHeaderView(activity, position, convertView);
		} else if (getViewKey() == 6) {
			view = getNewBrand(activity, position, convertView, parent, inflater, typeOfTime, otherArgs);
		} else if (getViewKey() == 22) {
			view = getNewBrand(activity, position, convertView, parent, inflater, typeOfTime, otherArgs);
		} else if (getViewKey() == 7 || getViewKey() == 8) {
			if (!StringUtil.isEmpty(time)) { // 品牌预告
				view = getBrandForcastView(activity, position, convertView, parent, inflater, typeOfTime, otherArgs);
			} else {
				view = getBrandHeaderView(activity, position, convertView);
			}
		} else if (getViewKey() == 17) {
			view = getBrandCollectView(activity, position, convertView);
		} else {
			view = getBrandView(activity, position, convertView, parent, inflater, typeOfTime, otherArgs);
		}
		return view;
	}

	private View getBrandHeaderView(Activity activity, int position, View convertView) {
		View view = View.inflate(activity, R.layout.brandheadermore, null);
		TextView timeText = (TextView) view.findViewById(R.id.tv_number);
		// Shows how many entries the flag will expand to, so an oo of 5 shows "5". When oo is
		// null, the layout default text stays.
		if (oo != null) {
			timeText.setText("" + oo.size());
		}
		return view;
	}

	public List<BaseAutoLoadCache_2> getOo() {
		return oo;
	}

	public void setOo(List<BaseAutoLoadCache_2> oo) {
		this.oo = oo;
	}

	public Callback getmFaceCommCallBack() {
		return mFaceCommCallBack;
	}

	/**
	 * 设置标题内容和时间
	 * 
	 * @param con
	 * @param time
	 */
	public void setTopic(String con, String time) {
		// Both values are read only at render time, so they must be set before the row is drawn.
		this.time = time;
		this.con = con;

	}

	public void setmFaceCommCallBack(Callback mFaceCommCallBack) {
		this.mFaceCommCallBack = mFaceCommCallBack;
	}

	public BasePreLoad_3 getmBasePreLoad_3() {
		return mBasePreLoad_3;
	}

	public void setFaceCommCallBackForDeleteBrandCollect(Callback mFaceCommCallBackForDeleteBrandCollect) {
		this.mFaceCommCallBackForDeleteBrandCollect = mFaceCommCallBackForDeleteBrandCollect;
	}

	private View getBrandCollectView(Activity activity, final int position, View convertView) {
		View view = null;
		final BrandFavorite brand = (BrandFavorite) mBasePreLoad_3;
		// brand_type 0 or 3 sends major_brand_id; any other type sends id. For brand_type 1 the
		// callback therefore receives id twice.
		final String b = brand.brand_type == 0 || brand.brand_type == 3 ? brand.major_brand_id : brand.id;
		// Forecast rows show begin_time followed by "开卖" and have no collect button. On-sale rows
		// show the major brand name and a collect button.
		if (brand.isForecast) {
			view = View.inflate(activity, R.layout.brand_collect_forcast, null);
			TextView timeText = (TextView) view.findViewById(R.id.otherage);
			timeText.setText(brand.begin_time + "开卖");
		} else {
			view = View.inflate(activity, R.layout.brand_collect_onsale, null);
			TextView nameView = (TextView) view.findViewById(R.id.name);
			TextView collectView = (TextView) view.findViewById(R.id.collect);
			nameView.setText(brand.major_brand_name);
			collectView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// These calls bracket the click so the monitoring agent records it; the exit
					// call runs even when no callback is set.
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (mFaceCommCallBackForDeleteBrandCollect != null) {
						// The receiver must read the arguments in this order: brand id, the chosen
						// id b, then brand_type.
						mFaceCommCallBackForDeleteBrandCollect.callBack(new Object[] { brand.id, b,
								brand.brand_type });
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		return view;
	}

}
