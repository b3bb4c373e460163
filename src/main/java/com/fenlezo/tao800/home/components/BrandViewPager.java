/*
 * Builds a horizontally scrolling strip of brand cards. setGroups clears the previous row and
 * sizes each card from the screen width so three fit across. It then adds one card per group and
 * appends a square "more" tile between two gap-wide spacers, and places the row inside the scroll
 * view. Card taps log analytics and open the brand detail page for that group. The more tile and
 * the separate more button both track an event and call the listener registered with
 * setOnItemClickListener.
 */
package com.fenlezo.tao800.home.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.share.components.BrandSaleItemLayout;
import com.fenlezo.tao800.share.models.Group;
import com.fenlezo.zhe800.framework.analytics.Analytics;

import java.util.List;

import unnamed.DisplayUtil;
import unnamed.EventTracker;
import unnamed.ToastUtil;

public class BrandViewPager extends LinearLayout {
	/**
	 * 每屏展示item数
	 */
	private int columns = 3;
	private Activity activity;
	/**
	 * 品牌数据
	 */
	private List<Group> groups;
	/**
	 * item的宽度
	 */
	private int itemWidth = 0;
	/**
	 * 第一屏的左右边距
	 */
	private int sideMargin = 20;
	/**
	 * 承载整个item的scrollview
	 */
	private BrandScrollView scrollView;
	/**
	 * item之间的间隙
	 */
	private int itemGap;
	/**
	 * 承载item的容器
	 */
	private LinearLayout contentLayout;
	/**
	 * 显示更多的view
	 */
	private BrandMoreView moreView;
	/**
	 * 显示更多按钮
	 */
	TextView moreButton;
	/**
	 * moreview的高度
	 */
	private int moreViewHeight;
	/**
	 * 更多view两侧的间隔
	 */
	private View leftSpacer, rightSpacer;
	private OnItemClickListener itemClickListener;
	/**
	 * 品牌个数
	 */
	private int itemCount = 0;

	public interface OnItemClickListener {
		public void onItemClick();
	}

	public BrandViewPager(Context context) {
		super(context);
		initView(context);
	}

	public BrandViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.setOrientation(VERTICAL);
		// The context is cast to Activity, so this view must be created with an Activity context;
		// any other Context throws ClassCastException here.
		activity = (Activity) context;
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflating into this attaches the layout's children directly, so the findViewById calls
		// below can find the scroll view and the more button.
		inflater.inflate(R.layout.include_brand_sale_v4, this);
		itemGap = getResources().getDimensionPixelSize(R.dimen.brand_sale_item_gap_horizontal);
		// The spacers, more tile and content row are created once here and re-added on every
		// setGroups call after removeAllViews detaches them.
		leftSpacer = new View(activity);
		leftSpacer.setLayoutParams(new ViewGroup.LayoutParams(itemGap, ViewGroup.LayoutParams.MATCH_PARENT));
		rightSpacer = new View(activity);
		rightSpacer.setLayoutParams(new ViewGroup.LayoutParams(itemGap, ViewGroup.LayoutParams.MATCH_PARENT));
		moreView = new BrandMoreView(activity);
		contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentLayout.setOrientation(HORIZONTAL);

		scrollView = (BrandScrollView) findViewById(R.id.view_pager);
		moreButton = (TextView) findViewById(R.id.btn_brand_more);
		moreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Analytics.onEvent(activity, "brand", "s:6,u:" + ToastUtil.getUserId());
				EventTracker.trackEvent("brandmore", "1", "top");
				if (itemClickListener != null) {
					itemClickListener.onItemClick();
				}
			}
		});

	}

	/**
	 * Both containers are emptied first, so repeated calls rebuild the row instead of appending to
	 * it; groups must not be null because size() is called on it.
	 */
	public void setGroups(List<Group> groups) {
		contentLayout.removeAllViews();
		scrollView.removeAllViews();
		this.groups = null;
		this.groups = groups;
		itemCount=groups.size();

		// Example: a 1080 px wide screen at 3x density turns the 20 dp margin into 60 px; with a
		// 30 px gap that gives (1080 - 60 - 30) / 3 = 330 px per card, and integer division drops
		// any remainder.
		itemWidth = (getResources().getDisplayMetrics().widthPixels - DisplayUtil.dipToPx(getContext(), sideMargin) - itemGap)
				/ columns;
		for (int i = 0; i < itemCount; i++) {
			// Copied into final locals so each card's listener keeps its own index and group.
			final int position = i;
			final Group group = groups.get(i);
			BrandSaleItemLayout itemLayout = new BrandSaleItemLayout(activity);
			itemLayout.setItemWidth(itemWidth);
			// When the group has at least one deal, the first deal's price replaces low_price;
			// otherwise low_price is shown as is.
			String price = group.low_price;
			if (group.deals != null && group.deals.size() > 0) {
				price = group.deals.get(0).price + "";
			}
			itemLayout.setData(price, group.image_hd2_deals, group.name);

			contentLayout.addView(itemLayout);
			itemLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Analytics.onEvent(activity, "brand", "s:1,u:" + ToastUtil.getUserId());
					// Reads the list stored at click time; the brand page opens on the group's id.
					OneBrandGroupDetailActivity.launch(activity, BrandViewPager.this.groups.get(position).id, "home_click");
					// The tracked position is 1-based, so the first card reports "1".
					EventTracker.trackEvent("brandlist", (position + 1) + "", group.id);
				}
			});

		}
		moreView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EventTracker.trackEvent("brandmore", "2", "slide");
				if (itemClickListener != null) {
					itemClickListener.onItemClick();
				}

			}
		});
		// The more tile is square, itemWidth - itemGap on each side; with the 330 px and 30 px
		// example it is 300 by 300.
		moreViewHeight = itemWidth - itemGap;
		moreView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth - itemGap, moreViewHeight));
		// The order left spacer, more tile, right spacer places the tile after the last card with
		// a gap on both sides.
		contentLayout.addView(leftSpacer);
		contentLayout.addView(moreView);
		contentLayout.addView(rightSpacer);
		// contentLayout becomes the scroll view's only child, since the scroll view was emptied at
		// the start of this method.
		scrollView.addView(contentLayout);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
