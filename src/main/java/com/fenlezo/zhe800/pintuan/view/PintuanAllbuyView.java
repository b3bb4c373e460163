/*
 * Shows a two-column grid of all-buy products as the view side of AllbuyPresenter. bind must run
 * before any other method: it attaches to the presenter and wires the scroll listener, adapter and
 * grid. The presenter calls back through onExpose and shouldLoadMore, which turn page scroll
 * distances into grid positions using the height of the first child. Item clicks either open an
 * in-app detail scheme or track and open a web URL.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.model.event.AllbuyExposeEvent;
import com.fenlezo.zhe800.pintuan.model.event.ProductListSlideEvent;

import unnamed.AllbuyPresenter;
import unnamed.AllbuyScrollListener;
import unnamed.DensityUtil;
import unnamed.DeviceUtil2;
import unnamed.DimenUtils;
import unnamed.ExposeTracker;
import unnamed.PintuanAllbuyAdapter;
import unnamed.PintuanR;
import unnamed.SpaceItemDecoration;
import unnamed.SpmStatBuilder;
import unnamed.UrlBuilder;
import unnamed.UrlOpener2;
import unnamed.ZidRegistry;

public class PintuanAllbuyView extends LinearLayout implements PintuanAllbuyAdapter.OnItemClickListener ,AllbuyPresenter.View{
  private Context context;
  private EmptySupportRecyclerView recyclerView;
  private PintuanAllbuyAdapter adapter;
  private LinearLayout allBuyLayout;
  private LinearLayout titleLayout;
  /**
   * Both are read once in the constructor. With the 48dp header they give the visible height used
   * to judge whether the list top has come on screen.
   */
  private int screenHeight = 0;
  private int statusBarHeight = 0;
  /**
   * Height of one grid row, taken from the first laid-out child when first needed. While it stays
   * 0, no positions are computed and neither callback acts.
   */
  private int itemHeight = 0;
  private GridLayoutManager layoutManager;
  private SpaceItemDecoration itemDecoration;
  private String posType;
  private String posValue;
  protected AllbuyScrollListener scrollListener;
  private AllbuyPresenter presenter;
  private ItemAttributeId itemAttributeId;
  private Toast toast;

  public PintuanAllbuyView(Context context) {
    this(context,null);
  }

  public PintuanAllbuyView(Context context, AttributeSet attrs) {
    this(context,attrs,0);
  }

  public PintuanAllbuyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    LayoutInflater.from(context).inflate(PintuanR.layout.pintuan_item_all_buy, this, true);
    allBuyLayout = (LinearLayout) findViewById(PintuanR.id.all_buy_ll);
    recyclerView = (EmptySupportRecyclerView) findViewById(PintuanR.id.all_buy_recycler_view);
    titleLayout = (LinearLayout) findViewById(PintuanR.id.title_ll);
    screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
    statusBarHeight = DeviceUtil2.getStatusBarHeight(context);
    LogUtil.i("PintuanAllbuyView","screenheight:"+screenHeight+" statusbarheight:"+statusBarHeight);

  }

  public void bind(String posType, String posValue, ItemAttributeId itemAttributeId, AllbuyPresenter presenter) {
    this.posType = posType;
    this.posValue = posValue;
    this.itemAttributeId = itemAttributeId;
    this.presenter = presenter;
    // The title is hidden while the presenter has no products; onDataLoaded shows it once data
    // arrives.
    if (this.presenter.getProducts() == null || this.presenter.getProducts().isEmpty()) {
      titleLayout.setVisibility(GONE);
    } else {
      titleLayout.setVisibility(VISIBLE);
    }
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    // The view's width is forced to the full screen width, whatever the parent offers.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels, LayoutParams.WRAP_CONTENT);
    setLayoutParams(params);
    this.presenter.attachView(this);
    // Each bind adds another scroll listener and item decoration, so calling bind more than once
    // stacks them.
    recyclerView.addOnScrollListener(this.presenter.getScrollListener());
    adapter = new PintuanAllbuyAdapter(context,this.presenter.getProducts());
    itemDecoration =  new SpaceItemDecoration(DensityUtil.dpToPx(context, 5), 0, 0, false);
    recyclerView.addItemDecoration(itemDecoration);
    layoutManager=new GridLayoutManager(context,2);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      // Every item takes one of the two spans, so each row holds exactly two products; the
      // position maths below depends on that.
      @Override public int getSpanSize(int position) {
        return 1;
      }
    });
    recyclerView.setLayoutManager(layoutManager);
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);

  }

  @Override
  public void onItemClick(final Product item,int position) {
    new SpmStatBuilder.Builder().setModule("deal_recommend").setDealId(String.valueOf(item.getDeal_id())).setType(2).setPosition(
        item.getPosition_num() + 1).setStaticKey(item.getStaticKeyStr()).submit();
    Deal deal = presenter.toDeal(item);

    ExposeBean expbean = presenter.buildExposeBean(
        "deallist", item.getPosition_num(), deal.zid, "0",
        "page_exchange", itemAttributeId);
    // Normal products whose zid is not in ZidRegistry.zidMap open the in-app detail scheme. Every
    // other product goes to the tracked web URL in the else branch.
    if (item.is_normal() && !ZidRegistry.zidMap.containsKey(item.getZid())) {
      if (DeviceUtil2.isNetworkAvailable(context)) {
        ExposeTracker.trackClick(expbean);
        String url =
            "shopapp://m.shop.example/mid/pina/detail"
                + "?zid="
                + item.getZid()
                + "&deal_id="
                + item.getDeal_id();
        Intent intent = new Intent();
        intent.putExtra("item_attribute_id",item.getItem_attribute_id());
        SchemeHelper.startFromAllScheme(context, url,intent);
      } else {
        // With no network, only a toast is shown and no click is tracked.
        showToast(context.getString(PintuanR.string.pintuan_app_no_net_crabs));
      }
    } else {
      ExposeTracker.trackClick(expbean);
      ExposeBean bean = new ExposeBean();
      bean.isNeedExpose = true;
      bean.posType = posType;
      bean.posValue = posValue;
      // Tracked positions are 1-based, while getPosition_num is 0-based.
      bean.modelItemIndex = String.valueOf(item.getPosition_num() + 1);
      bean.modelname = "deallist";
      bean.modelId = deal.zid;
      bean.modelIndex = "0";
      bean.item_attribute_id = DeviceUtil2.formatItemAttributeId(itemAttributeId);
      ExposeTracker.trackPositionClick(bean);
      String url = UrlBuilder.buildUrl(deal.wap_url, "deal_recommend", String.valueOf(item.getPosition_num() + 1),
          item.getDeal_id(), "2");
      UrlOpener2.open(context, url);
    }
  }

  @Override
  public void onExpose(AllbuyExposeEvent mEvent) {
    int startPosition = 0;
    int endPosition = 0;
    int titlePosition = titleLayout.getHeight();
    int itemtitleHeight = DimenUtils.dpToPx(context, 48);
    if(itemHeight==0) {
      if (recyclerView.getChildAt(0) != null) {
        itemHeight = recyclerView.getChildAt(0).getHeight();
      }
    }
    // Positions count two per row. The first branch covers a list top already scrolled past the
    // page top. For example, with title 100, list offset 1000, total 1700 and row height 300:
    // (1700-1100)/300 = 2 rows, giving start 4 and end 9, which spans three rows.
    if(itemHeight!=0) {
      if (mEvent.mTotalDistance > titlePosition + mEvent.mListDistangce) {
        startPosition = 2 * ((mEvent.mTotalDistance - (titlePosition + mEvent.mListDistangce)) / itemHeight);
        endPosition = startPosition + 5;
      } else if (mEvent.mTotalDistance > titlePosition + mEvent.mListDistangce - (screenHeight - itemtitleHeight -
          statusBarHeight)){
        endPosition = (((mEvent.mTotalDistance - (titlePosition + mEvent.mListDistangce - (screenHeight - itemtitleHeight -
            statusBarHeight))) / itemHeight + 1) * 2 - 1);
      }
      // This is called even when both stay 0, which happens when the list top is still below the
      // visible area.
      presenter.expose(startPosition,endPosition,mEvent.mExposePageInfo);
      LogUtil.i("PintuanAllbuyView","曝光:"+startPosition+" "+endPosition);
    }

  }

  @Override
  public void triggerScroll() {
    // Scrolls one pixel down and back, which fires the attached scroll listeners; when both moves
    // are possible, the offset ends where it started.
    recyclerView.scrollBy(0,1);
    recyclerView.scrollBy(0,-1);
  }

  @Override
  public void onDataLoaded(int inserted) {
    if (presenter.getProducts().isEmpty()) {
      setVisibility(GONE);
    } else {
      setVisibility(VISIBLE);
      titleLayout.setVisibility(VISIBLE);
    }
    presenter.updateState();
    // The first page rebinds everything. Later pages announce only the tail: with 30 items after
    // 10 were added, the range starts at 20. This requires the adapter count to already include
    // the new items.
    if (presenter.isFirstPage()) {
      adapter.notifyDataSetChanged();
    } else {
      adapter.notifyItemRangeInserted(adapter.getItemCount() - inserted, inserted);
    }
  }

  @Override
  public boolean shouldLoadMore(ProductListSlideEvent event){
    boolean isloadMore = false;
    int startPosition = 0;
    int endPosition = 0;
    int titlePosition = titleLayout.getHeight();
    int itemtitleHeight = DimenUtils.dpToPx(context, 48);
    if(itemHeight==0) {
      if (recyclerView.getChildAt(0) != null) {
        itemHeight = recyclerView.getChildAt(0).getHeight();
      }
    }
    if (itemHeight != 0) {
      if (event.mTotalDistance > titlePosition + event.mListDistangce) {
        startPosition = 2 * ((event.mTotalDistance - (titlePosition + event.mListDistangce)) / itemHeight);
        endPosition = startPosition + 5;
      } else if (event.mTotalDistance > titlePosition + event.mListDistangce - (screenHeight - itemtitleHeight -
          statusBarHeight)) {
        endPosition = (((event.mTotalDistance - (titlePosition + event.mListDistangce - (screenHeight - itemtitleHeight -
            statusBarHeight))) / itemHeight + 1) * 2 - 1);
      }
      LogUtil.i("PintuanAllbuyView","allbuy position:"+startPosition+" "+endPosition);
      if(presenter.getProducts().size()-10<=endPosition){
        isloadMore = true;
      }
    }
    return isloadMore;
  }

  @Override
  public void hideView() {
    setVisibility(GONE);
  }

  public void setScrollListener(AllbuyScrollListener mScrollListener) {
    this.scrollListener = mScrollListener;
  }

  public void showToast(String text) {
    // A single Toast is reused, so repeated calls replace its text instead of stacking new toasts;
    // empty text shows nothing.
    if (toast == null) {
      toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }
    if (!TextUtils.isEmpty(text)) {
      toast.setText(text);
      toast.show();
    }
  }

}
