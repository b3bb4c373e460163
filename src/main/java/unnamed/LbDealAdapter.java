/*
 * RecyclerView adapter for limited-time deals, built on a load-more base that adds an error
 * footer. Binding fills each recycled row from an LbDeal, choosing labels and the progress bar by
 * the deal's flash status. Corner images load asynchronously and are checked against view tags.
 * Attached holders are tracked so their progress animations can restart when loading more ends.
 * Clicks go to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;
import com.fenlezo.zhe800.limitedbuy.view.DefaultLoadMoreFooterView;
import com.fenlezo.zhe800.limitedbuy.view.LbProgressView;

import java.util.ArrayList;
import java.util.List;

public class LbDealAdapter extends LbLoadMorePresenter<LbDeal, RecyclerView.ViewHolder> implements ListProvider {
  /**
   * Holders currently attached to the window, added and removed by the attach and detach callbacks
   * below.
   */
  public List<DealViewHolder> holders = new ArrayList<>();
  public OnDealClickListener clickListener;
  public Context context;

  /**
   * The footer gets the error listener, so a failed load-more shows a tappable error.
   */
  public LbDealAdapter(Context context, List<LbDeal> dealList, BaseLoadMoreFooterView.OnErrClickListener mErrListener) {
    this.context = context;
    setItems(dealList);
    BaseLoadMoreFooterView mFooterView = new DefaultLoadMoreFooterView(context);
    mFooterView.setOnErrListener(mErrListener);
    setFooterView(mFooterView);
  }

  @Override
  public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes5.lb_session_item, parent, false);
    return new DealViewHolder(itemView);
  }

  @Override
  public void onBindItem(RecyclerView.ViewHolder holder, int position) {
    final LbDeal item = getItem(position);
    int status = item.getFlash_status();
    final DealViewHolder holder2 = (DealViewHolder) holder;
    ImageLoadHelper.setImageUrl(holder2.icon, item.getImage());
    // The stock line shows only when stock is positive and status is 1, with the stock count
    // formatted into the string resource.
    if (item.getStock() > 0 && status == 1) {
      holder2.goodsStock.setVisibility(View.VISIBLE);
      holder2.goodsStock.setText(String.format(context.getResources().getString(StringResources.lb_home_limit), item.getStock()));
    } else {
      holder2.goodsStock.setVisibility(View.GONE);
    }
    // Rows are recycled, so these views are reset to GONE first; otherwise a deal bound earlier
    // could leave its tag or icon showing.
    holder2.discountTag.setVisibility(View.GONE);
    holder2.bottomCornerIcon.setVisibility(View.GONE);
    holder2.cpsPriceIcon.setVisibility(View.GONE);
    holder2.cpsPriceText.setVisibility(View.GONE);
    holder2.priceDevText.setVisibility(View.GONE);
    // Each view is tagged with its url before any fetch starts, so a late callback can tell
    // whether the holder still shows this deal.
    holder2.bottomCornerIcon.setTag(item.getRight_bottom_image());
    holder2.cornerIcon.setTag(item.getPraise_cornor_image());
    if (!TextUtils.isEmpty(item.getPrice_tail_tag())) {
      holder2.priceDevText.setVisibility(View.VISIBLE);
      holder2.priceDevText.setText(item.getPrice_tail_tag());
    }
    if (!TextUtils.isEmpty(item.getRight_bottom_image())) {
      holder2.bottomCornerIcon.setVisibility(View.VISIBLE);
      ImageLoadHelper.fetchBitmap(context, item.getRight_bottom_image(), new ImageLoadHelper.BitmapCallback() {
        @Override
        public void onLoadSuccess(final Bitmap async) {
          // When the holder has been rebound to another deal while loading, its tag differs and
          // the bitmap is dropped rather than shown on the wrong row.
          if (!item.getRight_bottom_image().equals(holder2.bottomCornerIcon.getTag())) {
            return;
          }
          // The size is half the bitmap's pixel size, taken as dp and then converted. A 60×40
          // bitmap gives 30×20 dp, and integer division turns 61 into 30.
          holder2.bottomCornerIcon.getLayoutParams().width = ScreenUtil.dip2px(context, async.getWidth() / 2);
          holder2.bottomCornerIcon.getLayoutParams().height = ScreenUtil.dip2px(context, async.getHeight() / 2);
          holder2.bottomCornerIcon.setImageBitmap(async);
        }

        @Override
        public void onLoadFailed(Throwable e) {

        }
      });
    }
    if (!TextUtils.isEmpty(item.getPraise_cornor_image())) {
      holder2.cornerIcon.setVisibility(View.VISIBLE);
      ImageLoadHelper.fetchBitmap(context, item.getPraise_cornor_image(), new ImageLoadHelper.BitmapCallback() {
        @Override
        public void onLoadSuccess(final Bitmap async) {
          if (!item.getPraise_cornor_image().equals(holder2.cornerIcon.getTag())) {
            return;
          }
          holder2.cornerIcon.getLayoutParams().width = ScreenUtil.dip2px(context, async.getWidth() / 2);
          holder2.cornerIcon.getLayoutParams().height = ScreenUtil.dip2px(context, async.getHeight() / 2);
          holder2.cornerIcon.setImageBitmap(async);
        }

        @Override
        public void onLoadFailed(Throwable e) {

        }
      });
    } else {
      // The corner icon is hidden here, because unlike the bottom icon it was not reset above.
      holder2.cornerIcon.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(item.getDiscount_tag())) {
      holder2.discountTag.setVisibility(View.VISIBLE);
      holder2.discountTag.setText(item.getDiscount_tag());
    }
    // The center label is hidden first, then shown with a different text for status 3 or status 4.
    // Other statuses leave it hidden.
    holder2.centerImage.setVisibility(View.GONE);
    if (status == 3) {
      holder2.centerImage.setVisibility(View.VISIBLE);
      holder2.centerImage.setText("已抢光");
    } else if (status == 4) {
      holder2.centerImage.setVisibility(View.VISIBLE);
      holder2.centerImage.setText("售罄");
    }
    holder2.title.setText(item.getTitle());
    if (TextUtils.isEmpty(item.getDescription())) {
      holder2.description.setVisibility(View.GONE);
    } else {
      holder2.description.setVisibility(View.VISIBLE);
      holder2.description.setText(item.getDescription());
    }
    if (!TextUtils.isEmpty(item.getCoupon_text())) {
      holder2.couponTag.setVisibility(View.VISIBLE);
      holder2.couponTag.setText(item.getCoupon_text());
    } else {
      holder2.couponTag.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(item.getSubsidy_price())) {
      holder2.subsidyTag.setVisibility(View.VISIBLE);
      holder2.subsidyTag.setText(item.getSubsidy_price());
    } else {
      holder2.subsidyTag.setVisibility(View.GONE);
    }
    // Status 1 hides the progress bar. For other statuses it gets the deal id, stock and schedule,
    // and may animate only when no load-more is running; setLoadingMore(false) later turns
    // animation on.
    if (status == 1) {
      holder2.progressView.setVisibility(View.GONE);
    } else {
      holder2.progressView.setVisibility(View.VISIBLE);
      holder2.progressView.setDealId(item.getDealId());
      holder2.progressView.setCanAnimation(!isLoadingMore());
      holder2.progressView.setActivityStock(item.getActivity_stock());// 当前场次总数
      holder2.progressView.setProgress(item.getSchedule());
    }
    holder2.oldPrice.setVisibility(View.VISIBLE);
    holder2.oldPrice.setText(context.getString(StringResources.lb_unit_RMB, item.getList_price()));//可划线,显示定价
    // setFlags replaces every paint flag, so strike-through and anti-aliasing are the only flags
    // left.
    holder2.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder();
    // The "¥ " prefix is set at 10 dp, converted to pixels because AbsoluteSizeSpan takes pixels
    // here. The span covers only those two characters, and the price is appended after them at the
    // view's own size.
    android.text.SpannableString span = new android.text.SpannableString("¥ ");
    span.setSpan(new AbsoluteSizeSpan(ScreenUtil.dip2px(context, 10.0F)), 0, "¥ ".length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.append(span).append(item.getPrice());
    holder2.priceView.setText(builder);
    holder2.priceView.getPaint().setFakeBoldText(true);

    // The action button is always shown with the deal's text, the shared selector background and
    // white text.
    holder2.actionButton.setVisibility(View.VISIBLE);
    holder2.actionButton.setText(item.getButton_text());
    holder2.actionButton.setBackgroundResource(DrawableResources3.lb_home_button_selector);
    holder2.actionButton.setTextColor(context.getResources().getColor(LbColorRes.white));


  }

  @Override
  public void setItems(List list) {
    super.setItems(list);
  }

  @Override
  public void setLoadingMore(boolean loadingMore) {
    // When loading ends, every attached holder's progress view, including hidden ones, gets
    // animation enabled and started.
    super.setLoadingMore(loadingMore);
    if (!loadingMore) {
      for (final DealViewHolder dealViewHolder : holders) {
        dealViewHolder.progressView.setCanAnimation(true);
        dealViewHolder.progressView.startAnimation();
      }
    }
  }

  public void setOnDealClickListener(OnDealClickListener clicListener) {
    this.clickListener = clicListener;
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    if (holder instanceof DealViewHolder) {
      // Holders are recorded before super runs, and detaching removes them, so only on-screen rows
      // restart animations.
      holders.add((DealViewHolder) holder);
    }
    super.onViewAttachedToWindow(holder);
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    if (holder instanceof DealViewHolder) {
      ((DealViewHolder) holder).progressView.clearAnimation();
      holders.remove(holder);
    }
    super.onViewDetachedFromWindow(holder);
  }

  public interface OnDealClickListener {
    public void onDealClick(LbDeal item, int position);
  }

  /**
   * An inner, non-static class, so clicks can read the adapter's clickListener and items.
   */
  public class DealViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;     // 图片
    public SimpleDraweeView cornerIcon;     // 角头
    public TextView title;   // 标题
    public TextView discountTag;   // 折扣标签
    public TextView centerImage;//中间图标
    public TextView description;
    public LbProgressView progressView;
    public TextView priceView;
    public TextView oldPrice;
    public TextView actionButton;
    public TextView goodsStock;
    public SimpleDraweeView bottomCornerIcon;
    public ImageView cpsPriceIcon;
    public TextView cpsPriceText;
    public TextView priceDevText;
    public TextView couponTag;
    public TextView subsidyTag;

    public DealViewHolder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(ViewIds6.icon_img);
      cornerIcon = itemView.findViewById(ViewIds6.corner_icon);
      centerImage = itemView.findViewById(ViewIds6.center_img);
      discountTag = itemView.findViewById(ViewIds6.tv_discount);
      title = itemView.findViewById(ViewIds6.tv_title);
      description = itemView.findViewById(ViewIds6.tv_desc);
      progressView = itemView.findViewById(ViewIds6.progress_view);
      priceView = itemView.findViewById(ViewIds6.tv_price);
      oldPrice = itemView.findViewById(ViewIds6.tv_oldPrice);
      actionButton = itemView.findViewById(ViewIds6.btn_action);
      goodsStock = itemView.findViewById(ViewIds6.goods_stock);
      bottomCornerIcon = itemView.findViewById(ViewIds6.bottom_corner_icon);
      cpsPriceIcon = itemView.findViewById(ViewIds6.cps_price_icon);
      cpsPriceText = itemView.findViewById(ViewIds6.cps_price_tv);
      priceDevText = itemView.findViewById(ViewIds6.tv_price_dev);
      couponTag = itemView.findViewById(ViewIds6.tagQuanTv);
      subsidyTag = itemView.findViewById(ViewIds6.tagSubsityTv);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener is read at click time, so setting it after binding still takes effect,
          // and a null listener ignores clicks.
          if (clickListener == null) {
            return;
          }
          // The position is read at click time because the holder is reused for many positions.
          // When no item is found, only a warning is logged.
          int adapterPosition = getAdapterPosition();
          LbDeal item = getItem(adapterPosition);
          if (item != null) {
            clickListener.onDealClick(item, adapterPosition);
          } else {
            Log.w("LbSessionAdapter", "onClick, null dealbanner item position=" + adapterPosition);
          }
        }
      });
    }
  }
}
