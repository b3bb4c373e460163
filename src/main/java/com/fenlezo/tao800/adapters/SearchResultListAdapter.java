/*
 * Feeds a SwipeListView with Deal rows for search results, one deal per row in list mode or two
 * per row when isGridMode is set. getCount turns the deal list into a row count and caches
 * preSize, lasSize and preSizeofPositin. getItemViewType records the row kind in messageType, and
 * getView reads that field to choose getListView, getGridView, getSpecialGridView or getFakeView,
 * so for a given position getCount and getItemViewType have to run before getView. The stored
 * preference SEARCH_RESULT_NUM_NEXT marks where a second block of results starts; it decides
 * separator rows, title prefixes and the indexes sent to Analytics2. Clicks on list rows log an
 * event and open a brand, web or deal screen chosen by deal_type2 and deal_type.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.faceAc.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.components.BigDataItemLayout;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.models.facedomain.BrandHotGoods;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.CategoryActivityType;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class SearchResultListAdapter extends AbstractListAdapter<Deal> implements SourceType {

	/**
	 * Log tag passed to LogUtil.debug in getCount.
	 */
	public static final String Tag = "DealSwipeListAdapter";

	/**
	 * View type for ordinary deal rows, returned by getItemViewType and compared against
	 * messageType in getView.
	 */
	public static final int COMMON = 0;// 表示普通状态
	/**
	 * View type for the recommend placeholder row, which getFakeView draws from the recommend
	 * layout.
	 */
	public static final int FAKE = 1;//表示是填充布局	

	/**
	 * Set through setSwipeListView; fitPosition reads its first visible position and header count,
	 * so that setter has to be called first.
	 */
	private SwipeListView mListView;

	/**
	 * When true, getCount, getItemViewType and getView switch to a layout that reserves one
	 * placeholder row among the deals.
	 */
	private boolean mHasRecommend = false; // 是否有主播荐使用

	/**
	 * Number of deals shown before the placeholder; in grid mode they fill ceil(n/2) rows, and the
	 * list element at this index is the one the placeholder row stands for.
	 */
	private int mPreRecommendSize = 0;

	/**
	 * Grid row position that getItemViewType reports as FAKE.
	 */
	private int mPreRealPosition; // 填充布局的前一个view的位置

	/**
	 * The empty defaults keep the equals calls on mSourceType from failing before setSourceType is
	 * called.
	 */
	private String mSourceType = "";
	private String mSourceTypeId = "";
	/**
	 * Stays null until setExposeParams is called; click handling and doAnalytics check for null
	 * before reading it.
	 */
	private ExposePageInfo mExposePageInfo;
	/**
	 * Module name sent with click events and handed to each grid cell.
	 */
	private String moduleName = "deallist";
	/**
	 * When true, list positions 0 to 9 get a ranking icon, and grid cells are told to show theirs.
	 */
	private boolean isNeedShowTopDealIcon;
	/**
	 * Carries the current row's label image URL from getListView to case 6 of setToptabImage; it
	 * is set just before that call, so it matches the row being bound.
	 */
	private String labelImgUrl;
	/**
	 * Size of mList at the last getCount call with a non-empty list.
	 */
	private int preSizeofList;
	/**
	 * Row count computed by the last getCount; getSpecialGridView compares against it to find the
	 * final grid row.
	 */
	private int preSizeofPositin;

	public SearchResultListAdapter(Activity c) {
		super(c);
	}

	/**
	 * 设置曝光参数
	 * 
	 * @param exposePageInfo
	 */
	public void setExposeParams(ExposePageInfo exposePageInfo) {
		// A null argument is replaced with an empty ExposePageInfo, so later reads of its fields
		// do not hit null.
		mExposePageInfo = exposePageInfo == null ? new ExposePageInfo() : exposePageInfo;
	}

	@Override
	public void setSourceType(String sourceType) {
		this.mSourceType = sourceType;
	}

	@Override
	public void setSourceTypeId(String sourceTypeId) {
		this.mSourceTypeId = sourceTypeId;
	}

	public void setSwipeListView(SwipeListView swipeListView) {
		setSwipeListView(swipeListView, false);
	}

	/**
	 * With alwaysNoRight the right swipe panel gets zero width; otherwise a listener decides for
	 * each item whether it may slide open.
	 */
	public void setSwipeListView(SwipeListView swipeListView, boolean alwaysNoRight) {
		this.mListView = swipeListView;
		if (alwaysNoRight) {
			this.mListView.setRightViewWidth(0);
		} else {
			this.mListView.setShowItemRightLinstener(new SwipeListView.ShowItemRightLinstener() {

				@Override
				public boolean isRightSlideable(int pointPositon) {
					// Right sliding is allowed only in list mode and only for deals whose
					// deal_type2 is neither 1 nor 2; the touched position indexes mList directly.
					boolean flag = false;
					if (!isGridMode) {
						Deal deal = mList.get(pointPositon);
						flag = !(deal.deal_type2 == 2 || deal.deal_type2 == 1);
					}
					return flag;
				}
			});
		}
	}

	/**
	 * 使mList显示的第一个位置在mListView中显示的第一个位置
	 */
	@Override
	protected void fitPosition() {
		if (mListView == null) {
			new RuntimeException("not set adapterview,please set it in the adapter");
		}
		// The first visible row without headers is mapped into the new layout: in grid mode list
		// item 7 becomes row 7/2 = 3, in list mode grid row 3 becomes item 6, and the header count
		// is added back for setSelection. Nothing moves when the list is empty or the position
		// falls inside the headers.
		int postion = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
		if (postion >= 0 && !Tao800Util.isEmpty(mList)) {
			if (isGridMode) {
				mListView.setSelection(postion / 2 + mListView.getHeaderViewsCount());
			} else {
				mListView.setSelection(postion * 2 + mListView.getHeaderViewsCount());
			}
		}
	}

	/**
	 * 使mList显示的第一个位置在mListView中显示的第一个位置
	 */
	@Override
	protected void fitPosition(int oriPosition) {
		if (mListView == null) {
			new RuntimeException("not set adapterview,please set it in the adapter");
		}
		// Same mapping as fitPosition(), but it starts from a position the caller supplies, which
		// still includes the headers.
		int postion = oriPosition - mListView.getHeaderViewsCount();
		if (postion >= 0 && !Tao800Util.isEmpty(mList)) {
			if (isGridMode) {
				mListView.setSelection(postion / 2 + mListView.getHeaderViewsCount());
			} else {
				mListView.setSelection(postion * 2 + mListView.getHeaderViewsCount());
			}
		}
	}

	/**
	 * Grid rows taken by the deals before the placeholder and by the deals after it; computed in
	 * getCount and read by getSpecialGridView.
	 */
	int preSize;
	int lasSize;

	@Override
	public int getCount() {
		// An empty list gives 0 rows, whatever the mode.
		int size = 0;
		if (!Tao800Util.isEmpty(mList)) {
			preSizeofList = mList.size();
			if (mHasRecommend) {// 是否有主播荐
				if (!Tao800Util.isEmpty(mList)) {
					// Grid rows are ceil(pre/2) before, one placeholder row, and ceil((size - pre
					// - 1)/2) after, where the minus one drops the list element the placeholder
					// stands for. Example: pre 5 with 12 deals gives 3 + 1 + 3 = 7 rows; pre 4
					// with 10 deals gives 2 + 1 + 3 = 6.
					if (isGridMode) {
						if (mPreRecommendSize % 2 == 0) {
							preSize = mPreRecommendSize / 2;
							if ((mList.size() - mPreRecommendSize - 1) % 2 == 0) {
								lasSize = (mList.size() - mPreRecommendSize - 1) / 2;
							} else {
								lasSize = (mList.size() - mPreRecommendSize - 1) / 2 + 1;
							}

							preSizeofPositin = preSize + lasSize + 1;
							size = preSize + lasSize + 1;
						} else {
							preSize = mPreRecommendSize / 2 + 1;
							if ((mList.size() - mPreRecommendSize - 1) % 2 == 0) {
								lasSize = (mList.size() - mPreRecommendSize - 1) / 2;
							} else {
								lasSize = (mList.size() - mPreRecommendSize - 1) / 2 + 1;
							}
							preSizeofPositin = preSize + lasSize + 1;
							size = preSize + lasSize + 1;
						}
					} else {
						// In list mode every element takes one row, including one flagged IsFake,
						// which getItemViewType turns into the placeholder.
						preSizeofPositin = mList.size();
						LogUtil.debug(Tag, "getCoutSize" + mList.size());
						size = mList.size();
					}
				}
			} else {
				preSizeofPositin = super.getCount();
				size = super.getCount();
			}
		}
		return size;
	}
	
	@Override
	public int getViewTypeCount() {
		// Adds one slot to the base class's type count for the FAKE type.
		return super.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Besides returning the type, this stores it in messageType, which getView reads instead
		// of asking again. In grid mode only the row at mPreRealPosition is FAKE; in list mode any
		// element flagged IsFake is.
		if (mHasRecommend) {
			if (isGridMode) {
				if (position == mPreRealPosition) {
					messageType = FAKE;
					return FAKE;
				} else {
					messageType = COMMON;
					return COMMON;
				}
			} else {
				if (mList.get(position).IsFake) {
					messageType = FAKE;
					return FAKE;
				} else {
					messageType = COMMON;
					return COMMON;
				}
			}
		} else {
			messageType = COMMON;
			return COMMON;
		}
	}

	/**
	 * Last type written by getItemViewType. All rows share it, so it is only meaningful for the
	 * position that call just handled.
	 */
	public int messageType = 0;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a placeholder, COMMON grid rows go through getSpecialGridView, which skips the
		// placeholder's list element; without one, getGridView pairs deals straight from the list.
		if (mHasRecommend) {
			if (messageType == COMMON) {
				if (isGridMode) {
					convertView = getSpecialGridView(position, convertView, parent);
				} else {
					convertView = getListView(position, convertView, parent);
				}
			} else if (messageType == FAKE) {
				convertView = getFakeView(position, convertView, parent);
			}
		} else {
			if (isGridMode) {
				convertView = getGridView(position, convertView, parent);
			} else {
				convertView = getListView(position, convertView, parent);
			}
		}
		return convertView;
	}

	/**
	 * Caches the child views of deal_swipe_item_list so recycled rows skip findViewById; it is
	 * stored as the row's tag.
	 */
	class ViewHolder {
		public ImageView ivToptab, image;
		public TextView title, curPrice, originalPrice, mFreePostTv, mSellCountTv, tvStore, tvDiscount, tvEndTime;
		public RelativeLayout rlprice, rlDiscountNew, rightRlayout;
		public LinearLayout llDiscount;
		public ImageView dealStatusOtherImg, dealStatusWillStartImg, mFavorIv;
		public TextView tvSalesPrice, tvSalesContent;
		public TextView mCouponTipTv;
	}

	/**
	 * Looks up every child once and stores the holder as the tag; getListView checks that tag with
	 * instanceof before it reuses a row.
	 */
	void setViewHolderTag(View convertView, ViewHolder holder) {
		holder.image = (ImageView) convertView.findViewById(R.id.image);
		holder.ivToptab = (ImageView) convertView.findViewById(R.id.iv_top_tab);
		holder.title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.curPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
		holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_detail_original_price);
		holder.mFreePostTv = (TextView) convertView.findViewById(R.id.tv_baoyou);
		holder.mSellCountTv = (TextView) convertView.findViewById(R.id.tv_sell_count);
		holder.tvStore = (TextView) convertView.findViewById(R.id.tv_store_name);
		holder.llDiscount = (LinearLayout) convertView.findViewById(R.id.llayout_deal_discount);
		holder.rlDiscountNew = (RelativeLayout) convertView.findViewById(R.id.rlayout_deal_discount_new);
		holder.rlprice = (RelativeLayout) convertView.findViewById(R.id.rlayout_deal_price);
		holder.dealStatusOtherImg = (ImageView) convertView.findViewById(R.id.iv_deal_status_other);
		holder.dealStatusWillStartImg = (ImageView) convertView.findViewById(R.id.iv_deal_status_will_start);
		holder.tvDiscount = (TextView) convertView.findViewById(R.id.tv_lower_discount);
		holder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_end_time);
		// 成交价
		holder.tvSalesContent = (TextView) convertView.findViewById(R.id.tv_sales_content);
		holder.tvSalesPrice = (TextView) convertView.findViewById(R.id.tv_sales_count);
		// 淘800优惠券
		holder.mCouponTipTv = (TextView) convertView.findViewById(R.id.tv_detail_coupon);
		convertView.setTag(holder);
	}


	/**
	 * Inflates the recommend layout on every call and ignores convertView, so placeholder rows are
	 * never reused.
	 */
	private View getFakeView(int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(mContext, R.layout.recommend, null);
		return convertView;
	}

	/**
	 * Binds one deal per row, except for the row at the second-block start and, in some cases, the
	 * row right after it, which get plain layouts.
	 */
	public View getListView(final int position, View convertView, ViewGroup parent) {
		final Deal deal = mList.get(position);
		// SEARCH_RESULT_NUM_NEXT holds, as text, the position where the second block begins, and
		// that position gets list_item_search_shangjiashengtai instead of a deal. The deal is
		// fetched first even here, so position must be within mList.
		if ((position + "").equals(PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT))) {
			convertView = View.inflate(mContext, R.layout.list_item_search_shangjiashengtai, null);
		} else if (((position - 1) + "").equals(PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT))
				&& Integer.parseInt(PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT)) % 2 == 0) {
			// When the start position is even, the next row becomes list_item_null. The click
			// index arithmetic below subtracts these one or two rows.
			convertView = View.inflate(mContext, R.layout.list_item_null, null);
		} else {
			ViewHolder holder;
			// Only a ViewHolder tag shows the row was built from deal_swipe_item_list; the
			// separator rows built above get no holder, so they are replaced by a fresh inflate.
			if (convertView != null && convertView.getTag() != null) {
				if (convertView.getTag() instanceof ViewHolder) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					holder = new ViewHolder();
					convertView = View.inflate(mContext, R.layout.deal_swipe_item_list, null);
					setViewHolderTag(convertView, holder);
				}
			} else {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.deal_swipe_item_list, null);
				setViewHolderTag(convertView, holder);
			}
			boolean isFakeDeal = false;
			// A brand deal (deal_type2 1) that has not expired and has an extend image, short
			// title and wap url is drawn as a promotion: the new discount block shows and the
			// price rows hide. Both branches set all three visibilities because a recycled row may
			// still be in the other state.
			if (deal.deal_type2 == 1 && !DateUtil.beforeNow(deal.expire_time) && !Tao800Util.isNull(deal.getExtendImageUrl()) && !Tao800Util.isNull(deal.extend_short_title) && !Tao800Util.isNull(deal.extend_wap_url)) {
				isFakeDeal = true;
				holder.rlDiscountNew.setVisibility(View.VISIBLE);
				holder.llDiscount.setVisibility(View.GONE);
				holder.rlprice.setVisibility(View.GONE);
			} else {
				isFakeDeal = false;
				holder.rlDiscountNew.setVisibility(View.GONE);
				holder.llDiscount.setVisibility(View.VISIBLE);
				holder.rlprice.setVisibility(View.VISIBLE);
			}

			// 设置流来源
			int toptabFlag = 0;
			// Copies the adapter's source type and id onto the deal before it is shown or clicked.
			deal.setCTypeAndCId(mSourceType, mSourceTypeId);

			// 商品图片
			Image13lLoader.getInstance().loadImageFade((isFakeDeal ? deal.getExtendImageUrl() : deal.getImageUrl()), holder.image);

			// 设置团购状态
			holder.dealStatusOtherImg.setVisibility(View.GONE);
			holder.dealStatusWillStartImg.setVisibility(View.GONE);
			// Status images are hidden first, then shown again for each status. getDealStatus 1
			// maps to 0 with the will-start image, 3 maps to 1 with the sell-out image, 4 maps to
			// 3 with the finish image, and anything else maps to 2, the only case that can mark
			// the deal as new.
			int dealStatus;
			if (Tao800Util.getDealStatus(deal) == 1) {
				holder.dealStatusWillStartImg.setVisibility(View.VISIBLE);
				dealStatus = 0;
			} else if (Tao800Util.getDealStatus(deal) == 3) {
				holder.dealStatusOtherImg.setVisibility(View.VISIBLE);
				holder.dealStatusOtherImg.setImageResource(R.drawable.ic_selltip_sellout);
				dealStatus = 1;
			} else if (Tao800Util.getDealStatus(deal) == 4) {
				holder.dealStatusOtherImg.setVisibility(View.VISIBLE);
				holder.dealStatusOtherImg.setImageResource(R.drawable.ic_selltip_finish);
				dealStatus = 3;
			} else {
				dealStatus = 2;
				if (isDealNew(deal)) {
					// 新品
					toptabFlag = 1;
				}
			}

			// 为你荐 标签
			if (deal.isZhuanXiang && (dealStatus == -1 || dealStatus == 2)) {
				// toptabFlag only rises through these checks, giving the order 5 > 4 > 3 > 2 > 1.
				// A new deal with deal_type2 3 ends at 2; a new isZhuanXiang deal with deal_type2
				// 2 ends at 4.
				if (toptabFlag < 3)
					toptabFlag = 3;
			}
			// 标签优先级：品牌 > 专题 > 优品
			if (deal.deal_type2 == 1) {
				if (toptabFlag < 5)
					toptabFlag = 5;
			} else if (deal.deal_type2 == 2) {
				if (toptabFlag < 4)
					toptabFlag = 4;
			} else if (deal.deal_type2 == 3) {
				if (toptabFlag < 2) {
					toptabFlag = 2;
				}
			}
			// 前十名排名图标
			if (isNeedShowTopDealIcon && (position >= 0 && position <= 9)) {
				toptabFlag = 99;
			}
			if (!Tao800Util.isNull(deal.labelListUrl)) {
				toptabFlag = 6;
				labelImgUrl = deal.labelListUrl;
			}
			setToptabImage(holder.ivToptab, toptabFlag, position);
			// 距结束时间
			if (isFakeDeal) {
				// Promotion rows show the time to expiry, the extend title and a discount computed
				// from price and list_price, falling back to "0折" when the discount is empty.
				holder.tvEndTime.setText(DateUtil.getfakeDealTime(DateUtil.getTimeMillis(deal.expire_time)));
				holder.title.setText(deal.extend_short_title);
				if (!TextUtils.isEmpty(Tao800Util.getDiscount(deal.price, deal.list_price))) {
					holder.tvDiscount.setText(Tao800Util.getDiscount(deal.price, deal.list_price) + "折起");
				} else {
					holder.tvDiscount.setText("0折");
				}
			} else {
				// The store label receives the same toptabFlag that was chosen for the icon.
				Tao800Util.setDealStore(holder.tvStore, toptabFlag, deal.deal_type, deal.shop_type);

				// 包邮
				if (deal.isBaoYou) {
					holder.mFreePostTv.setVisibility(View.VISIBLE);
				} else {
					holder.mFreePostTv.setVisibility(View.GONE);
				}
				// The sales price shows only for deals that pass both isTaoBaoTM and isShowSales;
				// otherwise it is made INVISIBLE, which keeps its space in the layout.
				if (Tao800Util.isTaoBaoTM(deal, toptabFlag)) {
					// 成交价
					if (Tao800Util.isShowSales(deal)) {
						holder.tvSalesPrice.setVisibility(View.VISIBLE);
						holder.tvSalesContent.setVisibility(View.VISIBLE);
						holder.tvSalesContent.setText(deal.salesContent);
						holder.tvSalesPrice.setText(deal.salesPrice);
					} else {
						holder.tvSalesPrice.setVisibility(View.INVISIBLE);
						holder.tvSalesContent.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.tvSalesPrice.setVisibility(View.INVISIBLE);
					holder.tvSalesContent.setVisibility(View.INVISIBLE);
				}
				// 购买人数
				holder.mSellCountTv.setVisibility(View.VISIBLE);
				// Source type 18 hides the buyer count. A deal that has not started (dealStatus 0)
				// has the count made INVISIBLE; for all other deals setSellCount fills it.
				if (mSourceType.equals(String.valueOf(18))) {
					holder.mSellCountTv.setVisibility(View.GONE);
				}
				holder.mSellCountTv.setVisibility(View.VISIBLE);
				if (mSourceType.equals(String.valueOf(18))) {
					holder.mSellCountTv.setVisibility(View.GONE);
				}
				if (dealStatus == 0) {
					holder.mSellCountTv.setVisibility(View.INVISIBLE);
				} else {
					Tao800Util.setSellCount(holder.mSellCountTv, deal);
				}
				// 淘800优惠券
				Tao800Util.initListDealCouponInfoView(holder.mCouponTipTv, deal.couponInfos, deal.deal_type, deal.shop_type);

				// Deals past the SEARCH_RESULT_NUM_NEXT position get the seller_recommend title
				// prefix. This parseInt runs for every deal row, so the preference must hold an
				// integer string here, or Integer.parseInt throws NumberFormatException.
				if (position > Integer.parseInt(PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT))) {
					Tao800Util.setItemTitle(true, mContext.getResources().getString(R.string.seller_recommend), deal, holder.title);
				} else {
					Tao800Util.setItemTitle(false, "", deal, holder.title);
				}

				// Prefixes the price with the fullwidth yen sign and gives only that first
				// character the v_item_deal_origin_price size.
				Spannable s = new SpannableString("\uffe5" + Tao800Util.getPrice(deal.price));
				s.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.v_item_deal_origin_price)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.curPrice.setText(s);
				Tao800Util.setPaintFlags(holder.originalPrice);
				holder.originalPrice.setText("\uffe5" + Tao800Util.getPrice(deal.list_price));
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Positions after the second-block start are reported as module 2 and
					// renumbered from zero inside that block, with the separator row and, for an
					// even start, the blank row removed. With start 10, position 13 becomes 13 -
					// 10 - 2 = 1 and is logged as 2; with start 9, position 12 becomes 12 - 9 - 1
					// = 2 and is logged as 3.
					String model_index = "1";
					int index = position;
					int dealcount = Integer.parseInt(PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT));
					if (index > dealcount) {
						model_index = "2";
						index -= dealcount;
						index -= dealcount % 2 == 0 ? 2 : 1;
					}
					// deal_type "0" is logged as 1 and every other value as 2; the adjusted index
					// is also what the detail screens receive below.
					Analytics2.onEvent(mExposePageInfo == null ? "" : mExposePageInfo.posType, mExposePageInfo == null ? "" : mExposePageInfo.posValue, moduleName, (index + 1) + "", deal.id, model_index, deal.deal_type.equals("0") ? "1" : "2", "spage", mExposePageInfo == null ? "" : mExposePageInfo.exposeVersion);
					// The application-wide click counter counts only deals whose deal_type2 is not
					// 1 or 2, and only from source types 0, 7 and 26.
					if ((mSourceType.equals(String.valueOf(0)) || mSourceType.equals(String.valueOf(7)) || mSourceType.equals(String.valueOf(26))) && deal.deal_type2 != 1 && deal.deal_type2 != 2) {
						Tao800Application.mClickCount++;
					}
					if (deal.deal_type2 == 1) {
						// Repeats the promotion test used during binding, so the click opens what
						// the row shows.
						boolean isFakeDeal = !DateUtil.beforeNow(deal.expire_time) && !Tao800Util.isNull(deal.getExtendImageUrl()) && !Tao800Util.isNull(deal.extend_short_title) && !Tao800Util.isNull(deal.extend_wap_url);
						if (!isFakeDeal) {
							doAnalytics("brand");
							// A regular brand deal logs a brand event and opens the brand group
							// screen with a BrandHotGoods built from the deal.
							BrandHotGoods brandHotGoods = new BrandHotGoods(6, deal);
							OneBrandGroupDetailActivity.invoke(mContext, brandHotGoods, "deallist");
						} else {
							// A promotion opens its extend_wap_url, with the theme refer from
							// mExposePageInfo added when that object is present.
							CommonWebViewActivity5_W2.invoke(mContext, null, Tao800Util.getStandardUrlForActionAddRefer(deal.extend_wap_url, mExposePageInfo != null ? mExposePageInfo.getIntoThemeRefer() : ""));
						}
					} else if (deal.deal_type2 == 2) {
						doAnalytics("theme");
						CommonWebViewActivity5_W2.invoke(mContext, null, Tao800Util.getStandardUrlForActionAddRefer(deal.wap_url, mExposePageInfo != null ? mExposePageInfo.getIntoThemeRefer() : ""));
					} else {
						// For other deals, deal_type "1" opens DealDetailWebViewActivity6_w3. Any
						// other type opens nativeDealUrl when
						// Tao800Application.isNativeDealWebView is set, and otherwise
						// DealTaoBaoWebViewActivity5_w2 with the deal's favorite state and the
						// stored cookie.
						if ("1".equals(deal.deal_type)) {
							DealDetailWebViewActivity6_w3.invoke(mContext, deal, mSourceType, mSourceTypeId, index, mExposePageInfo);
						} else {
							if (Tao800Application.isNativeDealWebView) {
								DealCommonWebViewActivity6_w3.invoke(mContext, deal.nativeDealUrl);
							} else {
								DealTaoBaoWebViewActivity5_w2.invoke(mContext, mContext.getString(R.string.webview_tittle), deal, mSourceType, mSourceTypeId, FavoriteUtil.getFavorDealIds().contains(deal.id), index, mExposePageInfo, TaoBaoCookieTable.getInstance().getTaoBaoCookie());
							}
						}
					}

				};
			});
		}
		return convertView;
	}

	/**
	 * One grid row: two deal cells side by side, plus the row container whose background source
	 * type 6 changes.
	 */
	class GridViewHolder {
		public BigDataItemLayout mLeftDataLayout;
		public BigDataItemLayout mRightDataLayout;
		public LinearLayout llayout_base;
	}

	/**
	 * Configures both cells with source type and id, expose params and module name only when the
	 * row is created. A recycled row keeps the values that were current when it was inflated, so
	 * later changes reach new rows only.
	 */
	void setViewHolderTag(View convertView, GridViewHolder holder) {
		holder.mLeftDataLayout = (BigDataItemLayout) convertView.findViewById(R.id.view_left);
		holder.mRightDataLayout = (BigDataItemLayout) convertView.findViewById(R.id.view_right);
		holder.llayout_base = (LinearLayout) convertView.findViewById(R.id.llayout_base);
		holder.mLeftDataLayout.initType(mSourceType, mSourceTypeId);
		holder.mRightDataLayout.initType(mSourceType, mSourceTypeId);
		holder.mLeftDataLayout.initExposeParams(mExposePageInfo);
		holder.mRightDataLayout.initExposeParams(mExposePageInfo);
		holder.mLeftDataLayout.setModuleName(moduleName);
		holder.mRightDataLayout.setModuleName(moduleName);
		convertView.setTag(holder);
	}

	@Override
	public void setList(List<Deal> list) {
		super.setList(list);
	}

	@Override
	public void setList(Deal[] list) {
		super.setList(list);
	}

	private View getGridView(final int position, View convertView, ViewGroup parent) {

		GridViewHolder holder;
		//半格加中间间隔数就是当前展示的半格位置
		if (("" + position).equals("" + Math.round(Integer.parseInt(PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT)) / 2))) {
			if (Float.parseFloat(PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT)) % 2 == 0) {
				holder = new GridViewHolder();
				convertView = View.inflate(mContext, R.layout.list_item_search_shangjiashengtai, null);
				return convertView;
			} else {
				// This holder is never stored as the tag, so the reuse check below never picks
				// this view up again.
				holder = new GridViewHolder();
				convertView = View.inflate(mContext, R.layout.layer_grid_item_left, null);
				holder.mLeftDataLayout = (BigDataItemLayout) convertView.findViewById(R.id.view_left);
				holder.mRightDataLayout = (BigDataItemLayout) convertView.findViewById(R.id.view_right);
				holder.llayout_base = (LinearLayout) convertView.findViewById(R.id.llayout_base);
				holder.mLeftDataLayout.initType(mSourceType, mSourceTypeId);
				holder.mRightDataLayout.initType(mSourceType, mSourceTypeId);
				holder.mLeftDataLayout.initExposeParams(mExposePageInfo);
				holder.mRightDataLayout.initExposeParams(mExposePageInfo);
				holder.mLeftDataLayout.setModuleName(moduleName);
				holder.mRightDataLayout.setModuleName(moduleName);
			}
		} else {

			// Other rows reuse convertView only when its tag is a GridViewHolder; a null or
			// different view is inflated fresh.
			if (convertView == null) {

				holder = new GridViewHolder();
				convertView = View.inflate(mContext, R.layout.layer_grid_item, null);
				setViewHolderTag(convertView, holder);

			} else if (convertView.getTag() instanceof GridViewHolder) {
				holder = (GridViewHolder) convertView.getTag();
			} else {
				holder = new GridViewHolder();
				convertView = View.inflate(mContext, R.layout.layer_grid_item, null);
				setViewHolderTag(convertView, holder);
			}

			// Source type 6 switches the row background to v_bg_big.
			if (mSourceType.equals(String.valueOf(String.valueOf(6)))) {
				holder.llayout_base.setBackgroundColor(mContext.getResources().getColor(R.color.v_bg_big));
			}
		}

		// Row r shows deals 2r and 2r+1. With an odd deal count, the row at size/2 holds the last
		// deal alone, and its right cell is made INVISIBLE to keep the column width. Example: 7
		// deals give rows 0 to 3, and row 3 shows only deal 6.
		if (getList().size() % 2 == 0) {
			Deal leftDeal = (Deal) getList().get(position * 2);
			Deal rightDeal = (Deal) getList().get(position * 2 + 1);
			holder.mLeftDataLayout.setVisibility(View.VISIBLE);
			holder.mRightDataLayout.setVisibility(View.VISIBLE);
			holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
			holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
			holder.mLeftDataLayout.initSearchDealView(leftDeal, position * 2);
			holder.mRightDataLayout.initSearchDealView(rightDeal, position * 2 + 1);
		} else {
			if (position == (getList().size() / 2)) {
				Deal leftDeal = (Deal) getList().get(position * 2);
				holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
				holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
				holder.mLeftDataLayout.initSearchDealView(leftDeal, position * 2);
				holder.mLeftDataLayout.setVisibility(View.VISIBLE);
				holder.mRightDataLayout.setVisibility(View.INVISIBLE);
			} else {
				Deal leftDeal = (Deal) getList().get(position * 2);
				Deal rightDeal = (Deal) getList().get(position * 2 + 1);
				holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
				holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
				holder.mLeftDataLayout.initSearchDealView(leftDeal, position * 2);
				holder.mRightDataLayout.initSearchDealView(rightDeal, position * 2 + 1);
				holder.mLeftDataLayout.setVisibility(View.VISIBLE);
				holder.mRightDataLayout.setVisibility(View.VISIBLE);
			}
		}
		// An empty listener makes the row itself clickable with no action of its own.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return convertView;
	}

	/**
	 * Grid rows when a placeholder is present. Rows below preSize pair deals from index 0. Rows
	 * from preSize on are shifted back one row and skip list index mPreRecommendSize. The method
	 * relies on preSize and preSizeofPositin from the latest getCount.
	 */
	private View getSpecialGridView(final int position, View convertView, ViewGroup parent) {

		GridViewHolder holder;

		if (convertView == null) {

			holder = new GridViewHolder();
			convertView = View.inflate(mContext, R.layout.layer_grid_item, null);
			setViewHolderTag(convertView, holder);

		} else if (convertView.getTag() instanceof GridViewHolder) {
			holder = (GridViewHolder) convertView.getTag();
		} else {
			holder = new GridViewHolder();
			convertView = View.inflate(mContext, R.layout.layer_grid_item, null);
			setViewHolderTag(convertView, holder);
		}

		if (mSourceType.equals(String.valueOf(String.valueOf(6)))) {
			holder.llayout_base.setBackgroundColor(mContext.getResources().getColor(R.color.v_bg_big));
		}

		holder.mLeftDataLayout.setVisibility(View.VISIBLE);
		holder.mRightDataLayout.setVisibility(View.VISIBLE);
		// Before the placeholder, rows pair deals from index 2r. With an odd mPreRecommendSize,
		// the row at mPreRecommendSize/2 shows only its left deal; 5 deals give rows 0 to 2, and
		// row 2 holds deal 4 alone.
		if (position < preSize) {
			if (mPreRecommendSize % 2 == 0) {
				Deal leftDeal = (Deal) getList().get(position * 2);
				Deal rightDeal = (Deal) getList().get(position * 2 + 1);
				holder.mLeftDataLayout.setVisibility(View.VISIBLE);
				holder.mRightDataLayout.setVisibility(View.VISIBLE);
				holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
				holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
				holder.mLeftDataLayout.initSearchDealView(leftDeal, position * 2);
				holder.mRightDataLayout.initSearchDealView(rightDeal, position * 2 + 1);
			} else {
				if (position == (mPreRecommendSize / 2)) {
					Deal leftDeal = (Deal) getList().get(position * 2);
					holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
					holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
					holder.mLeftDataLayout.initSearchDealView(leftDeal, position * 2);
					holder.mLeftDataLayout.setVisibility(View.VISIBLE);
					holder.mRightDataLayout.setVisibility(View.INVISIBLE);
				} else {
					Deal leftDeal = (Deal) getList().get(position * 2);
					Deal rightDeal = (Deal) getList().get(position * 2 + 1);
					holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
					holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
					holder.mLeftDataLayout.initSearchDealView(leftDeal, position * 2);
					holder.mRightDataLayout.initSearchDealView(rightDeal, position * 2 + 1);
					holder.mLeftDataLayout.setVisibility(View.VISIBLE);
					holder.mRightDataLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// After the placeholder with an even pre, row r starts at (r-1)*2+1: for pre 4, row 3
			// shows deals 5 and 6, so index 4 is never drawn as a cell. With an odd pre it starts
			// at (r-1)*2: for pre 5, row 4 shows deals 6 and 7, skipping index 5.
			int lastSize = getList().size() - mPreRecommendSize - 1;
			if (mPreRecommendSize % 2 == 0) {
				if (lastSize % 2 == 0) {
					Deal leftDeal = (Deal) getList().get((position - 1) * 2 + 1);
					Deal rightDeal = (Deal) getList().get((position - 1) * 2 + 2);
					holder.mLeftDataLayout.setVisibility(View.VISIBLE);
					holder.mRightDataLayout.setVisibility(View.VISIBLE);
					holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
					holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
					holder.mLeftDataLayout.initSearchDealView(leftDeal, (position - 1) * 2 + 1);
					holder.mRightDataLayout.initSearchDealView(rightDeal, (position - 1) * 2 + 2);
				} else {
					// When the deals after the placeholder are odd in number, the last row
					// (preSizeofPositin - 1) shows one deal, or hides both cells if its index is
					// already past the list. Example: pre 4 with 10 deals gives 6 rows, and row 5
					// shows deal 9 alone.
					if (position == preSizeofPositin - 1) {
						if ((position - 1) * 2 + 1 >= getList().size()) {
							holder.mLeftDataLayout.setVisibility(View.GONE);
							holder.mRightDataLayout.setVisibility(View.GONE);
						} else {
							Deal leftDeal = (Deal) getList().get((position - 1) * 2 + 1);
							holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
							holder.mLeftDataLayout.initSearchDealView(leftDeal, (position - 1) * 2 + 1);
							holder.mLeftDataLayout.setVisibility(View.VISIBLE);
							holder.mRightDataLayout.setVisibility(View.INVISIBLE);
						}
					} else {
						Deal leftDeal = (Deal) getList().get((position - 1) * 2 + 1);
						Deal rightDeal = (Deal) getList().get((position - 1) * 2 + 2);
						holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
						holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
						holder.mLeftDataLayout.initSearchDealView(leftDeal, (position - 1) * 2 + 1);
						holder.mRightDataLayout.initSearchDealView(rightDeal, (position - 1) * 2 + 2);
						holder.mLeftDataLayout.setVisibility(View.VISIBLE);
						holder.mRightDataLayout.setVisibility(View.VISIBLE);
					}

				}

			} else {
				if (lastSize % 2 == 0) {
					Deal leftDeal = (Deal) getList().get((position - 1) * 2);
					Deal rightDeal = (Deal) getList().get((position - 1) * 2 + 1);
					holder.mLeftDataLayout.setVisibility(View.VISIBLE);
					holder.mRightDataLayout.setVisibility(View.VISIBLE);
					holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
					holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
					holder.mLeftDataLayout.initSearchDealView(leftDeal, (position - 1) * 2);
					holder.mRightDataLayout.initSearchDealView(rightDeal, (position - 1) * 2 + 1);
				} else {
					// The same last-row rule applies for an odd pre. Pre 5 with 11 deals leaves 5
					// after the placeholder, giving 3 + 1 + 3 = 7 rows, and row 6 shows deal 10
					// alone.
					if (position == preSizeofPositin - 1) {
						if ((position - 1) * 2 >= getList().size()) {
							holder.mLeftDataLayout.setVisibility(View.GONE);
							holder.mRightDataLayout.setVisibility(View.GONE);
						} else {
							Deal leftDeal = (Deal) getList().get((position - 1) * 2);
							holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
							holder.mLeftDataLayout.initSearchDealView(leftDeal, (position - 1) * 2);
							holder.mLeftDataLayout.setVisibility(View.VISIBLE);
							holder.mRightDataLayout.setVisibility(View.INVISIBLE);
						}
					} else {
						Deal leftDeal = (Deal) getList().get((position - 1) * 2);
						Deal rightDeal = (Deal) getList().get((position - 1) * 2 + 1);
						holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
						holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
						holder.mLeftDataLayout.initSearchDealView(leftDeal, (position - 1) * 2);
						holder.mRightDataLayout.initSearchDealView(rightDeal, (position - 1) * 2 + 1);
						holder.mLeftDataLayout.setVisibility(View.VISIBLE);
						holder.mRightDataLayout.setVisibility(View.VISIBLE);
					}

				}
			}
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return convertView;
	}

	/**
	 * 设置图标
	 * 
	 * @param iv
	 * @param flag
	 * @param position
	 */
	private void setToptabImage(ImageView iv, int flag, int position) {
		// Flag 0 hides the icon. Every other flag first makes it visible, so a value with no case
		// below keeps whatever image a recycled row had.
		if (flag == 0) {
			iv.setVisibility(View.GONE);
		} else {
			iv.setVisibility(View.VISIBLE);
			switch (flag) {
			// 新品
			case 1:
				iv.setImageResource(R.drawable.ic_toptab_new_list);
				// The new-item icon is hidden on the category screen while it is in
				// MUYING_SHANGXIN mode; the check compares the simple class name before casting.
				if (getContext().getClass().getSimpleName().equals("CategoryDealActivityV2")) {
					CategoryDealActivityV2 categoryDealActivityV2 = (CategoryDealActivityV2) getContext();
					if (categoryDealActivityV2.getCurrentType() == CategoryActivityType.MUYING_SHANGXIN) {
						iv.setVisibility(View.GONE);
					}
				}

				break;

			// 排名图标
			case 99:
				// Ranking icons are looked up by name, ic_top_deal_list_0 through
				// ic_top_deal_list_9 for the positions the caller allows; getIdentifier returns 0
				// when no such drawable exists.
				int imgId = mContext.getResources().getIdentifier("drawable/ic_top_deal_list_" + position, null, mContext.getPackageName());
				iv.setImageResource(imgId);
				break;
			// 尤品
			case 2:
				iv.setImageResource(R.drawable.ic_toptab_youpin_list);
				break;
			// 手机专场
			case 3:
				iv.setImageResource(R.drawable.ic_toptab_phone_list);
				break;
			// 专题
			case 4:
				iv.setImageResource(R.drawable.ic_toptab_topics_list);
				break;

			case 5:
				iv.setImageResource(R.drawable.ic_toptab_brands_list);
				break;
			case 6:
				// Loads the URL that getListView stored in labelImgUrl just before this call.
				Image13lLoader.getInstance().loadImage(labelImgUrl, iv);
				break;

			default:
				break;
			}
		}
	}

	private void doAnalytics(String on) {
		// Nothing is logged when no expose info was set. Source is 3 for posType home, 5 for jutag
		// and 0 otherwise, giving a payload such as "s:3,u:" followed by the value from
		// Tao800Util.getAnalyticsU.
		if (mExposePageInfo != null) {
			int source = 0;
			if ("home".equals(mExposePageInfo.posType)) {
				source = 3;
			} else if ("jutag".equals(mExposePageInfo.posType)) {
				source = 5;
			}
			Analytics.onEvent(mContext, on, "s:" + source + ",u:" + Tao800Util.getAnalyticsU());
		}
	}

	/**
	 * 判断团购是否是今日新品
	 * 
	 * @param deal
	 * @return
	 */
	private boolean isDealNew(Deal deal) {
		// A deal counts as new only when its today field equals 1; every other value gives false.
		if (deal.today == 1) {
			return true;
		} else {
			return false;
		}
	}

}
