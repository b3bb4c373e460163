/*
 * Builds and shows a dialog that lists discount entries. The Builder collects the title, coupon
 * items, callback and cancel flag. build() inflates the layout, wires the close button, attaches a
 * CouponAdapter, and sizes the list by how many coupons there are. The adapter draws each
 * PinCouponItem as either a tuan row or a coupon row, followed by a footer cell. Tapping a row
 * that has a URL records exposure and click tracking, then hands the URL to OnUseListener, with
 * parameters appended when it is http. The holders are inner classes of the Builder, so they share
 * its coupons, callback and page-name fields.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.pintuan.model.PinCouponItem;
import com.fenlezo.zhe800.pintuan.model.PinCouponQuan;
import com.fenlezo.zhe800.pintuan.model.PinCouponTuan;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.DrawableIds;
import unnamed.ExposeTracker;
import unnamed.IdRes3;
import unnamed.ImageLoader;
import unnamed.LayoutRes4;
import unnamed.PinUtil;
import unnamed.StringRes2;
import unnamed.StyleRes1;
import unnamed.TrackBuilder;

public class TuanDiscountDialog extends Dialog {
	/**
	 * Outside-touch cancel is enabled here, but build() later overrides it with the builder's
	 * cancelable flag.
	 */
	public TuanDiscountDialog(Context context, int theme) {
		super(context, theme);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		public Context context;
		public CharSequence title;
		/**
		 * The adapter reads this field live; passing null to setCoupons makes build() fail at
		 * coupons.size().
		 */
		public List<PinCouponItem> coupons = new ArrayList<>();
		public OnUseListener callback;
		/**
		 * This defaults to false, so unless setCancelable(true) is called, neither back nor
		 * outside touch closes the dialog.
		 */
		public boolean cancelable;

		public RecyclerView recyclerView;
		public CouponAdapter adapter;
		public ImageView closeView;

		/**
		 * These three page names are the fixed arguments that both row types pass to
		 * PinUtil.buildTrackParams when they are tapped.
		 */
		public String pageName = "ptoast";
		public String leaderPageName = "ptoast_leader";
		public String dealListPageName = "deallist";


		/**
		 * Constructor using a context for this builder and the dialog it
		 * creates.
		 */
		public Builder(Context context) {
			this.context = context;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * This setter returns nothing, so it cannot be chained. It must be called before a row
		 * with a URL is tapped, because the click handlers call the callback without a null check.
		 */
		public void setCallback(OnUseListener callback) {
			this.callback = callback;
		}

		public Builder setCoupons(List<PinCouponItem> coupons) {
			this.coupons = coupons;
			return this;
		}

		/**
		 * Set the Dialog title from a String
		 */
		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public TuanDiscountDialog build() {
			// instantiate the dialog with the custom Theme
			View layout = LayoutInflater.from(context).inflate(LayoutRes4.pintuan_dialog_tuan_discount, null);
			final TuanDiscountDialog dialog = new TuanDiscountDialog(context, StyleRes1.pintuan_custom_dialog);
			DialogHelper.adjust(dialog, context);
			// An empty title leaves whatever text the layout itself defines.
			if (!TextUtils.isEmpty(title)) {
				((TextView) layout.findViewById(IdRes3.title)).setText(title);
			}
			closeView = (ImageView) layout.findViewById(IdRes3.close);
			// The close icon dismisses the dialog even when cancelable is false.
			closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					dialog.dismiss();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			recyclerView = (RecyclerView) layout.findViewById(IdRes3.list);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The adapter holds no list of its own; it reads the builder's coupons field every
			// time.
			adapter = new CouponAdapter();
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
			recyclerView.setAdapter(adapter);

			dialog.setCancelable(cancelable);
			dialog.setContentView(layout);
			// The single cancelable flag controls both the back key and outside touches.
			dialog.setCanceledOnTouchOutside(cancelable);

			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

			// The count excludes the footer: 1 coupon gives 115dp, 2 give 190dp, 3 give 273dp, and
			// 0 or 4 or more give 285dp, with any extra rows scrolling. The params object is
			// changed in place before the dialog is first laid out.
			if (coupons.size() == 1) {
                layoutParams.height = ScreenUtil.dipToPx(context,115f);
            } else if (coupons.size() == 2) {
                layoutParams.height = ScreenUtil.dipToPx(context,190f);
            } else if (coupons.size() == 3) {
                layoutParams.height = ScreenUtil.dipToPx(context,273f);
            } else {
                layoutParams.height = ScreenUtil.dipToPx(context,285);
            }
			return dialog;
		}

		public interface OnUseListener {
			void onUseUrl(String url);
		}

		public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

			@Override
			public int getItemCount() {
				// The plus one is the footer, so even an empty coupon list shows one footer cell.
				return coupons.size() + 1;
			}

			@Override
			public int getItemViewType(int position) {
				// The last position is always the footer (type 2). Item type 1 maps to view type 0
				// (tuan) and item type 2 maps to view type 1 (coupon); any other item type gives
				// -1.
				if (position == getItemCount() - 1) {
					return 2;
				}
				PinCouponItem couponItem = coupons.get(position);
				if (couponItem.getType() == 1) {
					return 0;
				} else if (couponItem.getType() == 2) {
					return 1;
				}
				return -1;
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
				// The footer and unknown types have no data, so they bind nothing.
				int viewType = getItemViewType(position);
				if (viewType == 0) {
					TuanViewHolder tuanViewHolder = (TuanViewHolder) holder;
					final PinCouponTuan tuan = coupons.get(position).getHead();
					tuanViewHolder.bind(tuan, position);
				} else if (viewType == 1) {
					CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
					final PinCouponQuan coupon = coupons.get(position).getCoupon();
					couponViewHolder.bind(coupon, position);
				}
			}

			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				if (viewType == 0) {
					View view = LayoutInflater.from(context).inflate(LayoutRes4.pintuan_item_discount_tuan, parent, false);
					return new TuanViewHolder(view);
				} else if (viewType == 1) {
					View view = LayoutInflater.from(context).inflate(LayoutRes4.pintuan_item_discount_quan, parent, false);
					return new CouponViewHolder(view);
				} else if (viewType == 2) {
					View view = LayoutInflater.from(context).inflate(LayoutRes4.pintuan_item_discount_bottom, parent, false);
					return new FooterViewHolder(view);
				}
				// View type -1 falls through to an empty plain View wrapped as a footer, so an
				// unknown item type renders as a blank row.
				return new FooterViewHolder(new View(context));
			}
		}

		public class TuanViewHolder extends RecyclerView.ViewHolder {

			public ImageView imgIcon;
			public ImageView imgCover;
			public RelativeLayout itemLayout;
			public TextView tuanPrice;
			public TextView zhePrice;
			public TextView tuanTitle;
			public TextView time;
			public TextView btnUse;

			public TuanViewHolder(View itemView) {
				super(itemView);
				imgIcon = (ImageView) itemView.findViewById(IdRes3.img_icon);
				imgCover = (ImageView) itemView.findViewById(IdRes3.img_cover);
				itemLayout = (RelativeLayout) itemView.findViewById(IdRes3.item_layout);
				tuanPrice = (TextView) itemView.findViewById(IdRes3.tuan_price);
				zhePrice = (TextView) itemView.findViewById(IdRes3.zhe_price);
				tuanTitle = (TextView) itemView.findViewById(IdRes3.tuan_title);
				time = (TextView) itemView.findViewById(IdRes3.time);
				btnUse = (TextView) itemView.findViewById(IdRes3.btn_use);
			}

			/**
			 * A null head returns early, leaving the recycled row's previous content in place.
			 */
			public void bind(final PinCouponTuan tuan, final int position) {
				if (tuan == null) {
					return;
				}
				ImageLoader.loadWithDefault(imgIcon, tuan.getImg_url(), DrawableIds.default_img_deal_grid, DrawableIds.default_img_deal_grid);
				// Head type 2 and head type 1 each get their own cover drawable; any other value
				// clears the cover with resource 0.
				if (tuan.getHead_type() == 2) {
					imgCover.setImageResource(DrawableIds.pintuan_cover_te_hui);
				} else if (tuan.getHead_type() == 1) {
					imgCover.setImageResource(DrawableIds.pintuan_cover_mian_dan);
				} else {
					imgCover.setImageResource(0);
				}

				if (!TextUtils.isEmpty(tuan.getCoupon_title())) {
					ViewGroup.LayoutParams layoutParams = tuanTitle.getLayoutParams();
					// Height is fixed at one line plus 4px. The new height stays on the recycled
					// view even when a later title is empty.
					layoutParams.height = tuanTitle.getLineHeight() + 4;
					tuanTitle.setLayoutParams(layoutParams);
					tuanTitle.setText(tuan.getCoupon_title());
				} else {
					tuanTitle.setText("");
				}

				tuanPrice.setText(tuan.getCoupon_price());

				// The discount label is prefixed to the price, and the whole string is struck
				// through.
				String str = context.getString(StringRes2.pintuan_discount_price) + tuan.getPrice();
				SpannableString ss = new SpannableString(str);
				StrikethroughSpan deleteLine = new StrikethroughSpan(){
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);

						ds.setStrikeThruText(true);
					}
				};
				ss.setSpan(deleteLine, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				zhePrice.setText(ss);

				StringBuilder sb = new StringBuilder();
				// The result reads "start-end", plus " (form)" only when coupon_form is non-empty;
				// for example, A, B and F give "A-B (F)".
				sb.append(tuan.getStart_time()).append("-").append(tuan.getEnd_time())
						.append(TextUtils.isEmpty(tuan.getCoupon_form()) ? "" : " (" + tuan.getCoupon_form() + ")");
				time.setText(sb.toString());

				if (TextUtils.isEmpty(tuan.getDetail_url())) {
					// INVISIBLE keeps the button's space. The row's click listener is still
					// attached, but it does nothing without a URL.
					btnUse.setVisibility(View.INVISIBLE);
				} else {
					btnUse.setVisibility(View.VISIBLE);
				}

				itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						String url = tuan.getDetail_url();
						if (!TextUtils.isEmpty(url)) {

							//曝光统计
							ExposeTracker.track(PinUtil.buildTrackParams(pageName, leaderPageName, dealListPageName, position, tuan.getZid(), "", "page_exchange", null));

							// This click-tracking record uses the fixed action "popbuttonuse" and
							// is sent before the callback runs.
							TrackBuilder.Builder trackBuilder = new TrackBuilder.Builder();
							trackBuilder.setAction("popbuttonuse");
							trackBuilder.setType(1);
							trackBuilder.setExtra("");
							trackBuilder.build();

							// Only URLs starting with "http" get the deal id and zid appended
							// through CommonUtils; other schemes pass through unchanged.
							if (url.startsWith("http")) {
								url = CommonUtils.appendUrlParams(url, tuan.getDeal_id(), tuan.getZid());
							}
							callback.onUseUrl(url);
						}
						NBSActionInstrumentation.onClickEventExit();
					}
				});
			}
		}

		public class CouponViewHolder extends RecyclerView.ViewHolder {

			public RelativeLayout itemLayout;
			public TextView tvQuan;
			public TextView tvTitle;
			public TextView tvLimit;
			public TextView tvTime;
			public TextView btnUse;

			public CouponViewHolder(View itemView) {
				super(itemView);
				itemLayout = (RelativeLayout) itemView.findViewById(IdRes3.item_layout);
				tvQuan = (TextView) itemView.findViewById(IdRes3.tv_quan);
				tvTitle = (TextView) itemView.findViewById(IdRes3.tv_title);
				tvLimit = (TextView) itemView.findViewById(IdRes3.tuan_limit);
				tvTime = (TextView) itemView.findViewById(IdRes3.time);
				btnUse = (TextView) itemView.findViewById(IdRes3.btn_use);
			}

			/**
			 * Mirrors the tuan row, except that it has no image and adds a condition line that
			 * uses the same one-line height rule.
			 */
			public void bind(final PinCouponQuan coupon, final int position) {
				if (coupon == null) {
					return;
				}

				tvQuan.setText(coupon.getCoupon_price());

				if (!TextUtils.isEmpty(coupon.getCoupon_title())) {
					ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
					layoutParams.height = tvTitle.getLineHeight() + 4;
					tvTitle.setLayoutParams(layoutParams);
					tvTitle.setText(coupon.getCoupon_title());
				} else {
					tvTitle.setText("");
				}

				if (!TextUtils.isEmpty(coupon.getCoupon_condition())) {
					ViewGroup.LayoutParams layoutParams = tvLimit.getLayoutParams();
					layoutParams.height = tvLimit.getLineHeight() + 4;
					tvLimit.setLayoutParams(layoutParams);
					tvLimit.setText(coupon.getCoupon_condition());
				} else {
					tvLimit.setText("");
				}

				tvTime.setText(coupon.getStart_time() + "-" + coupon.getEnd_time()
						+ (TextUtils.isEmpty(coupon.getCoupon_form()) ? "" : " (" + coupon.getCoupon_form() + ")"));

				if (TextUtils.isEmpty(coupon.getCoupon_url())) {
					btnUse.setVisibility(View.INVISIBLE);
				} else {
					btnUse.setVisibility(View.VISIBLE);
				}

				itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						String url = coupon.getCoupon_url();
						if (!TextUtils.isEmpty(url)) {

							//曝光统计
							ExposeTracker.track(PinUtil.buildTrackParams(pageName, leaderPageName, dealListPageName, position, "", "", "page_exchange", null));

							TrackBuilder.Builder trackBuilder = new TrackBuilder.Builder();
							trackBuilder.setAction("popbuttonuse");
							trackBuilder.setType(1);
							trackBuilder.setExtra("");
							trackBuilder.build();

							if (url.startsWith("http")) {
								url = CommonUtils.appendUrlParams(url, "", "");
							}
							// The URL is passed to the callback without a null check, so a
							// callback must already be set.
							callback.onUseUrl(url);
						}
						NBSActionInstrumentation.onClickEventExit();
					}
				});
			}
		}

		/**
		 * The footer has no fields and is never bound; its content comes entirely from the
		 * inflated layout.
		 */
		public class FooterViewHolder extends RecyclerView.ViewHolder {

			public FooterViewHolder(View itemView) {
				super(itemView);
			}
		}
	}
}
