/*
 * Binds a mixed list of limited-buy entries to a RecyclerView: deal sessions, coupons, showcases
 * and image banners, each with its own holder chosen by the entry's type. getItemType maps the
 * entry type to a view type, and both onCreateItemViewHolder and onBindItemViewHolder branch on
 * it. Session holders are tracked in visibleHolders while attached, so their progress animations
 * can be restarted once the load-more footer hides. Coupon rows that are about to start drive one
 * countdown timer shared by the whole adapter. Banner holders size themselves from the screen
 * width and listen on EventBus for configuration changes while attached. Session, coupon and
 * banner holders forward clicks to the single OnDealClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.limitedbuy.model.LBCouponInfo;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner;
import com.fenlezo.zhe800.limitedbuy.model.MiddleBanner;
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;
import com.fenlezo.zhe800.limitedbuy.view.DefaultLoadMoreFooterView;
import com.fenlezo.zhe800.limitedbuy.view.LBCountDownView2;
import com.fenlezo.zhe800.limitedbuy.view.LbProgressView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * getList, getItem, getHeaderSize, isLoadingMore and setFooterView are inherited rather than
 * defined here; getItem takes an adapter position, while getItemType takes a list index.
 */
public class LbSessionAdapter extends LbLoadMorePresenter<LbDealBanner, RecyclerView.ViewHolder> implements ListProvider, ContentCountable {
    public Context context;
    public OnDealClickListener clickListener;
    /**
     * Coupon of the most recently bound coupon row. Every coupon bind overwrites it, and
     * getCurrentCoupon returns it.
     */
    public LBCouponInfo currentCoupon;
    /**
     * Read only when a showcase holder is created, so it must be set before those holders exist;
     * holders created earlier keep the listener they were given.
     */
    public LimitedBuyShowcaseAdapter.OnDealActionListener showcaseCallback;

    public interface OnDealClickListener {
        void onDealClick(LbDealBanner deal, int position);
    }

    /**
     * The supplied list becomes the item list, and a default load-more footer is installed whose
     * error clicks go to errorListener.
     */
    public LbSessionAdapter(Context context, List<LbDealBanner> list, BaseLoadMoreFooterView.OnErrClickListener errorListener) {
        this.context = context;
        setItems(list);
        DefaultLoadMoreFooterView footerView = new DefaultLoadMoreFooterView(context);
        footerView.setOnErrListener(errorListener);
        BaseLoadMoreFooterView baseLoadMoreFooterView = footerView;
        setFooterView(baseLoadMoreFooterView);
    }

    /**
     * Works on a list index, not an adapter position. Entry type 1 maps to session view 0, type 3
     * to coupon view 2, type 4 to showcase view 3, and any other type to banner view 1.
     * onCreateItemViewHolder relies on the same numbers.
     */
    @Override
    public int getItemType(int position) {
        switch (((LbDealBanner) getList().get(position)).getType()) {
            case 1:
                return 0;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 1;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only session holders are tracked, because only they carry a progress view that
        // setFooterVisible restarts.
        if (holder instanceof SessionViewHolder) {
            visibleHolders.add((SessionViewHolder) holder);
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof SessionViewHolder) {
            ((SessionViewHolder) holder).progressView.clearAnimation();
            visibleHolders.remove(holder);
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type comes from the list index, found by subtracting the header count, while
        // getItem takes the adapter position unchanged.
        int itemType = getItemType(position - getHeaderSize());
        LbDealBanner dealBanner = getItem(position);
        if (itemType == 0) {
            LbDeal dealItem = dealBanner.getDeal();
            int currentStatus = dealItem.getFlash_status();
            final SessionViewHolder sessionHolder = (SessionViewHolder) holder;
            ImageLoader2.setImageUrl(sessionHolder.icon, dealItem.getImage());
            // The stock line shows only for a deal with positive stock and flash status 1. Every
            // other case hides it, which matters because holders are reused.
            if (dealItem.getStock() <= 0 || currentStatus != 1) {
                sessionHolder.stockText.setVisibility(View.GONE);
            } else {
                sessionHolder.stockText.setVisibility(View.VISIBLE);
                sessionHolder.stockText.setText(String.format(context.getResources().getString(StringResources.lb_home_limit), dealItem.getStock()));
            }
            // Optional views are reset to hidden before the checks below, so a recycled holder
            // never keeps a tag, discount or price suffix from the deal it showed before.
            sessionHolder.discountText.setVisibility(View.GONE);
            sessionHolder.cornerIcon.setVisibility(View.VISIBLE);
            sessionHolder.bottomCornerIcon.setVisibility(View.GONE);
            sessionHolder.bottomCornerIcon.setTag(null);
            sessionHolder.cpsPriceIcon.setVisibility(View.GONE);
            sessionHolder.cpsPriceText.setVisibility(View.GONE);
            sessionHolder.devPriceText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dealItem.getPrice_tail_tag())) {
                sessionHolder.devPriceText.setVisibility(View.VISIBLE);
                sessionHolder.devPriceText.setText(dealItem.getPrice_tail_tag());
            }
            // The bottom corner icon is loaded as a bitmap so its size can follow the image. The
            // URL stored as the view tag lets the callback detect that the holder was rebound in
            // the meantime.
            if (!TextUtils.isEmpty(dealItem.getRight_bottom_image())) {
                sessionHolder.bottomCornerIcon.setVisibility(View.VISIBLE);
                final String bottomUrl = dealItem.getRight_bottom_image();
                sessionHolder.bottomCornerIcon.setTag(bottomUrl);
                ImageLoader2.loadBitmap(this.context, dealItem.getRight_bottom_image(), new ImageLoader2.BitmapCallback() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        // A later bind changed or cleared the tag, so this bitmap belongs to an
                        // earlier deal and is dropped.
                        if (!bottomUrl.equals(sessionHolder.bottomCornerIcon.getTag())) {
                            return;
                        }
                        // The view is sized to half the bitmap's pixel dimensions, read as dp and
                        // converted back to pixels. A 60 by 30 bitmap becomes 30 by 15 dp; because
                        // of integer division, a width of 61 also gives 30.
                        sessionHolder.bottomCornerIcon.getLayoutParams().width = ScreenUtil.dip2px(context, bitmap.getWidth() / 2);
                        sessionHolder.bottomCornerIcon.getLayoutParams().height = ScreenUtil.dip2px(context, bitmap.getHeight() / 2);
                        sessionHolder.bottomCornerIcon.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {

                    }
                });
            }
            // Uses the same tag-guarded load as the bottom icon. When the deal has no corner image
            // the tag is set to null, so a pending callback from the previous deal fails its URL
            // check and does nothing.
            if (!TextUtils.isEmpty(dealItem.getPraise_cornor_image())) {
                sessionHolder.cornerIcon.setVisibility(View.VISIBLE);
                final String cornerUrl = dealItem.getPraise_cornor_image();
                sessionHolder.cornerIcon.setTag(cornerUrl);
                ImageLoader2.loadBitmap(this.context, dealItem.getPraise_cornor_image(), new ImageLoader2.BitmapCallback() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        if (!cornerUrl.equals(sessionHolder.cornerIcon.getTag())) {
                            return;
                        }
                        sessionHolder.cornerIcon.getLayoutParams().width = ScreenUtil.dip2px(context, bitmap.getWidth() / 2);
                        sessionHolder.cornerIcon.getLayoutParams().height = ScreenUtil.dip2px(context, bitmap.getHeight() / 2);
                        sessionHolder.cornerIcon.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {

                    }
                });
            } else {
                sessionHolder.cornerIcon.setTag(null);
                sessionHolder.cornerIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(dealItem.getDiscount_tag())) {
                sessionHolder.discountText.setVisibility(View.VISIBLE);
                sessionHolder.discountText.setText(dealItem.getDiscount_tag());
            }
            sessionHolder.centerText.setVisibility(View.GONE);
            // Flash statuses 3 and 4 each show a fixed overlay label. Any other status leaves the
            // label hidden by the line above.
            switch (currentStatus) {
                case 3:
                    sessionHolder.centerText.setVisibility(View.VISIBLE);
                    sessionHolder.centerText.setText("已抢光");
                    break;
                case 4:
                    sessionHolder.centerText.setVisibility(View.VISIBLE);
                    sessionHolder.centerText.setText("售罄");
                    break;
                default:
                    break;
            }
            sessionHolder.titleText.setText(dealItem.getTitle());
            if (TextUtils.isEmpty(dealItem.getDescription())) {
                sessionHolder.descText.setVisibility(View.GONE);
            } else {
                sessionHolder.descText.setVisibility(View.VISIBLE);
                sessionHolder.descText.setText(dealItem.getDescription());
            }

            if (!TextUtils.isEmpty(dealItem.getCoupon_text())) {
                sessionHolder.couponTagText.setVisibility(View.VISIBLE);
                sessionHolder.couponTagText.setText(dealItem.getCoupon_text());
            } else {
                sessionHolder.couponTagText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(dealItem.getSubsidy_price())) {
                sessionHolder.subsidyTagText.setVisibility(View.VISIBLE);
                sessionHolder.subsidyTagText.setText(dealItem.getSubsidy_price());
            } else {
                sessionHolder.subsidyTagText.setVisibility(View.GONE);
            }

            // Status 1 hides the progress bar. Any other status shows it for this deal id, with
            // animation allowed only while no load-more is running; setFooterVisible turns
            // animation back on later.
            if (currentStatus == 1) {
                sessionHolder.progressView.setVisibility(View.GONE);
            } else {
                sessionHolder.progressView.setVisibility(View.VISIBLE);
                sessionHolder.progressView.setDealId(dealItem.getDealId());
                sessionHolder.progressView.setCanAnimation(!isLoadingMore());
                sessionHolder.progressView.setActivityStock(dealItem.getActivity_stock());
                sessionHolder.progressView.setProgress(dealItem.getSchedule());
            }
            // Shows the list price struck through. setFlags replaces all paint flags, leaving
            // exactly strike-through and anti-aliasing.
            sessionHolder.oldPriceText.setVisibility(View.VISIBLE);
            sessionHolder.oldPriceText.setText(context.getString(StringResources.lb_unit_RMB, dealItem.getList_price()));
            sessionHolder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The currency sign and its space are drawn at 10 dp, converted to pixels, ahead of
            // the price in the view's own size, and the price paint is set to fake bold.
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
            SpannableString yuanStr = new SpannableString("¥ ");
            yuanStr.setSpan(new AbsoluteSizeSpan(ScreenUtil.dip2px(this.context, 10.0f)), 0, yuanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBuilder.append(yuanStr).append(dealItem.getPrice());
            sessionHolder.priceText.setText(priceBuilder);
            TextPaint paint = sessionHolder.priceText.getPaint();
            paint.setFakeBoldText(true);

            // Button text, background and colour are set on every bind, so they never depend on
            // what the holder showed earlier.
            sessionHolder.actionButton.setVisibility(View.VISIBLE);
            sessionHolder.actionButton.setText(dealItem.getButton_text());
            sessionHolder.actionButton.setBackgroundResource(LbDrawableRes.lb_home_button_selector);
            sessionHolder.actionButton.setTextColor(context.getResources().getColor(LbColorRes.white));
        } else if (itemType == 2) {
            CouponViewHolder couponHolder = (CouponViewHolder) holder;
            // Each coupon bind overwrites the adapter-wide currentCoupon, so it holds the last
            // coupon row bound, not necessarily one on screen.
            currentCoupon = dealBanner.getCoupon();
            String priceStr = context.getString(StringResources.lb_unit_RMB, currentCoupon.getPrice());
            SpannableString ss = new SpannableString(priceStr);
            // Only the first character of the formatted price is set to 18 dp; the rest keeps the
            // view's text size.
            ss.setSpan(new AbsoluteSizeSpan(18, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponHolder.priceText.setText(ss);
            // The condition text is updated only when the coupon provides one.
            if (!TextUtils.isEmpty(currentCoupon.getUse_from_price())) {
                couponHolder.conditionText.setText(currentCoupon.getUse_from_price());
            }
            couponHolder.titleText.setText(currentCoupon.getTitle());
            couponHolder.descText.setText(currentCoupon.getContent());
            // Statuses 1 to 3 show a fixed label with a matching colour, and status 4 depends on
            // how soon the coupon starts. Other values change no status view.
            switch (currentCoupon.getCoupon_status()) {
                case 1:
                    setStatusVisibility(couponHolder, true);
                    couponHolder.statusText.setText(StringResources.lb_coupon_status_going);
                    couponHolder.statusText.setTextColor(context.getResources().getColor(LbColorRes.lb_coupon_status_going));
                    break;
                case 2:
                    setStatusVisibility(couponHolder, true);
                    couponHolder.statusText.setText(StringResources.lb_coupon_status_finish);
                    couponHolder.statusText.setTextColor(context.getResources().getColor(LbColorRes.lb_coupon_status_finish));
                    break;
                case 3:
                    setStatusVisibility(couponHolder, true);
                    couponHolder.statusText.setText(StringResources.lb_coupon_status_done);
                    couponHolder.statusText.setTextColor(context.getResources().getColor(LbColorRes.lb_coupon_status_done));
                    break;
                case 4:
                    // Milliseconds until the coupon starts, measured against server time. At
                    // 360000000 ms or more a static label is shown. Below that, the countdown
                    // layout replaces the label and startCountdown runs, which marks the coupon as
                    // going at once when the value is zero or less.
                    long countDownMs = DateUtil.parseTime(currentCoupon.getStart_time()) - ServerTime.getServerTime();
                    if (countDownMs >= 360000000L) {
                        setStatusVisibility(couponHolder, true);
                        couponHolder.statusText.setText(StringResources.lb_coupon_status_todo);
                        couponHolder.statusText.setTextColor(context.getResources().getColor(LbColorRes.lb_coupon_status_todo));
                        break;
                    } else {
                        setStatusVisibility(couponHolder, false);
                        startCountdown(couponHolder, currentCoupon, countDownMs);
                        break;
                    }
            }
        } else if (itemType == 3) {
            ShowCaseViewHolder showCaseViewHolder = (ShowCaseViewHolder) holder;
            showCaseViewHolder.bind(dealBanner.getShowcase());
        } else {
            final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            MiddleBanner banner = dealBanner.getBanner();
            if (banner != null) {
                ImageLoader2.setImageUrl(bannerViewHolder.bannerImage, banner.getImage_url());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup group, int viewType) {
        // View type numbers match getItemType: 0 is a session, 2 a coupon, 3 a showcase and
        // anything else a banner. Layouts are inflated without attaching to the parent, as
        // RecyclerView requires.
        if (viewType == 0) {
            return new SessionViewHolder(LayoutInflater.from(group.getContext()).inflate(LbLayoutRes.lb_session_item, group, false));
        } else if (2 == viewType) {
            return new CouponViewHolder(LayoutInflater.from(group.getContext()).inflate(LbLayoutRes.lb_item_coupon, group, false));
        } else if (3 == viewType) {
            ShowCaseViewHolder showCaseViewHolder = new ShowCaseViewHolder(LayoutInflater.from(group.getContext()).inflate(LbLayoutRes.lb_item_showcase, group, false));
            showCaseViewHolder.setListener(showcaseCallback);
            return showCaseViewHolder;
        } else {
            return new BannerViewHolder(LayoutInflater.from(group.getContext()).inflate(LbLayoutRes.lb_middle_item_banner, group, false));
        }
    }

    @Override
    public void setItems(List list) {
        super.setItems(list);
    }

    /**
     * When the footer is hidden, every attached session holder may animate again and its progress
     * animation is started. This undoes the setCanAnimation(false) applied at bind time while more
     * items were loading.
     */
    @Override
    public void setFooterVisible(boolean visible) {
        super.setFooterVisible(visible);
        if (!visible) {
            for (SessionViewHolder holder : visibleHolders) {
                holder.progressView.setCanAnimation(true);
                holder.progressView.startAnimation();
            }
        }
    }

    /**
     * View lookups run once per holder here, and onBindItemViewHolder fills the views.
     */
    public class SessionViewHolder extends RecyclerView.ViewHolder {
        public ImageView cpsPriceIcon;
        public TextView cpsPriceText;
        public TextView discountText;
        public ImageView icon;
        public TextView centerText;
        public SimpleDraweeView cornerIcon;
        public SimpleDraweeView bottomCornerIcon;
        public TextView stockText;
        public TextView titleText;
        public TextView descText;
        public LbProgressView progressView;
        public TextView priceText;
        public TextView oldPriceText;
        public TextView actionButton;
        public TextView couponTagText;
        public TextView devPriceText;
        public TextView subsidyTagText;

        public SessionViewHolder(View itemView) {
            super(itemView);
            this.icon = (SimpleDraweeView) itemView.findViewById(ViewIds6.icon_img);
            this.cornerIcon = (SimpleDraweeView) itemView.findViewById(ViewIds6.corner_icon);
            this.centerText = (TextView) itemView.findViewById(ViewIds6.center_img);
            this.discountText = (TextView) itemView.findViewById(ViewIds6.tv_discount);
            this.titleText = (TextView) itemView.findViewById(ViewIds6.tv_title);
            this.descText = (TextView) itemView.findViewById(ViewIds6.tv_desc);
            this.progressView = (LbProgressView) itemView.findViewById(ViewIds6.progress_view);
            this.priceText = (TextView) itemView.findViewById(ViewIds6.tv_price);
            this.oldPriceText = (TextView) itemView.findViewById(ViewIds6.tv_oldPrice);
            this.actionButton = (TextView) itemView.findViewById(ViewIds6.btn_action);
            this.stockText = (TextView) itemView.findViewById(ViewIds6.goods_stock);
            this.bottomCornerIcon = (SimpleDraweeView) itemView.findViewById(ViewIds6.bottom_corner_icon);
            this.cpsPriceIcon = (ImageView) itemView.findViewById(ViewIds6.cps_price_icon);
            this.cpsPriceText = (TextView) itemView.findViewById(ViewIds6.cps_price_tv);

            this.devPriceText = (TextView) itemView.findViewById(ViewIds6.tv_price_dev);
            this.couponTagText = (TextView) itemView.findViewById(ViewIds6.tagQuanTv);
            this.subsidyTagText = (TextView) itemView.findViewById(ViewIds6.tagSubsityTv);

            // The entry is resolved at click time from getAdapterPosition, so a holder that has
            // moved reports its current item. A null entry is logged instead of delivered.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        int position = getAdapterPosition();
                        LbDealBanner dealBanner = getItem(position);
                        if (dealBanner != null) {
                            clickListener.onDealClick(dealBanner, position);
                        } else {
                            Log.w("LbSessionAdapter", "onClick, null dealbanner item position=" + position);
                        }
                    }
                }
            });
        }
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout statusLayout;
        public TextView statusText;
        public TextView priceText;
        public TextView conditionText;
        public TextView titleText;
        public TextView descText;
        public LBCountDownView2 countDownView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            this.countDownView = (LBCountDownView2) itemView.findViewById(ViewIds6.count_down_view);
            this.statusLayout = (LinearLayout) itemView.findViewById(ViewIds6.ll_status);
            this.conditionText = (TextView) itemView.findViewById(ViewIds6.tv_condition);
            this.titleText = (TextView) itemView.findViewById(ViewIds6.tv_title);
            this.descText = (TextView) itemView.findViewById(ViewIds6.tv_desc);
            this.statusText = (TextView) itemView.findViewById(ViewIds6.tv_status);
            this.priceText = (TextView) itemView.findViewById(ViewIds6.tv_price);
            // Routes clicks the same way as session rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        int position = getAdapterPosition();
                        LbDealBanner dealBanner = getItem(position);
                        if (dealBanner != null) {
                            clickListener.onDealClick(dealBanner, position);
                        } else {
                            Log.w("LbSessionAdapter", "onClick, null dealbanner item position=" + position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Keeps its own itemView field, set to the view passed in; refreshSize resizes this view.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.bannerImage = (ImageView) itemView.findViewById(ViewIds6.banner_img);

            // The banner height follows a 220:624 ratio to the screen width with integer division:
            // a 1080-pixel width gives 1080 * 220 / 624 = 380.
            int height = (ScreenUtil.getWidth() * 220) / 624;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtil.getWidth(), height));

            // Each banner holder registers itself for configuration events while its view is
            // attached. EventBus requires at
            // least one @Subscribe method, which onConfigurationChanged supplies.
            EventBus.getDefault().register(this);
            // Because the detach handler unregisters, an attach re-registers and recomputes the
            // size. The isRegistered check skips the attach that follows the constructor's own
            // registration, since EventBus rejects registering the same subscriber twice.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!EventBus.getDefault().isRegistered(BannerViewHolder.this)) {
                        EventBus.getDefault().register(BannerViewHolder.this);
                        refreshSize();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Unregistering on detach means only attached banners receive configuration
                    // events.
                    EventBus.getDefault().unregister(BannerViewHolder.this);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        int position = getAdapterPosition();
                        LbDealBanner dealBanner = getItem(position);
                        if (dealBanner != null) {
                            clickListener.onDealClick(dealBanner, position);
                        } else {
                            Log.w("LbSessionAdapter", "onClick, null dealbanner item position=" + position);
                        }
                    }
                }
            });
        }

        /**
         * Refreshes the screen metrics from the adapter's context, then rewrites width and height
         * in the existing layout params using the same 220:624 ratio.
         */
        public final void refreshSize() {
            ScreenUtil.setContextDisplay(context);
            int height = (ScreenUtil.getWidth() * 220) / 624;
            itemView.getLayoutParams().width = ScreenUtil.getWidth();
            itemView.getLayoutParams().height = height;
        }

        /**
         * Delivered on the main thread, so the layout params are changed on the UI thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onConfigurationChanged(ConfigChangedEvent event) {
            // 设置默认高度
            refreshSize();
        }
    }

    /**
     * Session holders currently attached to the window, kept current by the adapter's attach and
     * detach callbacks.
     */
    public List<SessionViewHolder> visibleHolders = new ArrayList<>();
    /**
     * One timer for the whole adapter. Starting a countdown pauses the previous one, so only the
     * most recently bound upcoming coupon keeps ticking.
     */
    public CountdownHandler countDownTimer;

    /**
     * Switches between the plain status label and the countdown layout; after each call exactly
     * one of the two is visible.
     */
    public final void setStatusVisibility(CouponViewHolder holder, boolean isStatusText) {
        if (isStatusText) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusLayout.setVisibility(View.GONE);
        } else {
            holder.statusText.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pauses any existing timer before creating one for countdownMs. Each tick keeps the countdown
     * layout visible and passes the remaining milliseconds to the countdown view, and finishing
     * marks the coupon as going. A countdownMs of zero or less skips the timer and marks the
     * coupon at once.
     */
    public final void startCountdown(final CouponViewHolder holder, final LBCouponInfo info, long countdownMs) {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
        if (countdownMs > 0) {
            countDownTimer = new CountdownHandler(countdownMs, 1000) {
                @Override
                public void onFinish() {
                    markCouponGoing(holder, info);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    setStatusVisibility(holder, false);
                    holder.countDownView.updateCountdown(millisUntilFinished);
                }
            };
            countDownTimer.startTimer();
        } else {
            markCouponGoing(holder, info);
        }
    }

    /**
     * Also writes status 1 into the coupon info, so a later bind of the same coupon takes the
     * going branch instead of counting down again. The shared timer is paused first.
     */
    public final void markCouponGoing(CouponViewHolder holder, LBCouponInfo info) {
        cancelCountdown();
        setStatusVisibility(holder, true);
        info.setCoupon_status(1);
        holder.statusText.setText(StringResources.lb_coupon_status_going);
        holder.statusText.setTextColor(context.getResources().getColor(LbColorRes.lb_coupon_status_going));
    }

    /**
     * Pauses the shared timer if one exists; the timer reference itself is kept.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    public LBCouponInfo getCurrentCoupon() {
        return currentCoupon;
    }

    public void setClickListener(OnDealClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShowcaseCallback(LimitedBuyShowcaseAdapter.OnDealActionListener callback) {
        this.showcaseCallback = callback;
    }
}
