/*
 * Runs a buyer's chat with a shop's customer service on top of IMChatActivity, serving as the view
 * for IMSellerChatPresenter (tabs, coupons, orders, delivery, seller changes) and for
 * DealDetailPresenter (deal and shop loading for deep links). readIntentExtras decides where the
 * contact comes from; a deep link instead waits for showDealWithShop or showPinTuanDealWithShop,
 * which build the contact and start the chat. Once the contact is ready, showWelcomeMessage and
 * onChatResumed set the seller status, input hint, shop notice and delayed common problem list,
 * while exchange messages let the user switch seller or move to platform service. The contact
 * field is replaced in several places and written back into the XmppManager contact cache so both
 * hold the same object.
 */
package com.fenlezo.zhe800.im.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.framework.im.ProductInfo;
import com.fenlezo.zhe800.im.config.IMConstant;
import com.fenlezo.zhe800.im.domain.IMSellerExchangeStatus;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.SaleBeforeDealInfo;
import com.fenlezo.zhe800.im.domain.SaleBeforePinTuanDealInfo;
import com.fenlezo.zhe800.im.domain.SaleBeforeShopInfo;
import com.fenlezo.zhe800.im.domain.ShopMessageContact;
import com.fenlezo.zhe800.im.domain.XMPPMessage;
import com.fenlezo.zhe800.im.model.IMCouponInfo;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.fenlezo.zhe800.im.model.event.ConnectEvent;
import com.fenlezo.zhe800.im.model.event.SendMsgEvent;
import com.fenlezo.zhe800.im.model.resp.DeliverResp;
import com.fenlezo.zhe800.im.model.resp.OrderListResp;
import com.fenlezo.zhe800.im.model.resp.SellerTabResp;
import com.fenlezo.zhe800.im.model.resp.ServerAllocationResp;
import com.fenlezo.zhe800.im.model.resp.ServerResp;
import com.fenlezo.zhe800.im.view.TitleViewForMessage;
import com.fenlezo.zhe800.share.models.Deal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.packet.Message;

import unnamed.FaceCallBack;
import unnamed.LoadingDialog;
import unnamed.PermissionHelper;
import unnamed.StringUtil;
import kotlin.jvm.functions.Function1;
import unnamed.NetworkUtils;
import unnamed.HistoryCallback;
import unnamed.IMSellerChatPresenter;
import unnamed.SellerTabAdapter;
import unnamed.PreferenceUtil;
import unnamed.XmppChatManager;
import unnamed.ExposeTracker2;
import unnamed.XmppManager;
import unnamed.DealDetailPresenter;
import unnamed.DefaultRecyclerAnimator;
import unnamed.MessageSession;
import unnamed.CouponDialogFragment;
import com.fenlezo.zhe800.im.dialog.OrderSelectDialogFragment;
import com.fenlezo.zhe800.im.dialog.SellerAppraiseDialogFragment;
import kotlin.Unit;
import unnamed.BrandStatistics;
import unnamed.ClientInfoMessage;
import unnamed.EmojiParser;
import unnamed.BaseItemAdapter;
import unnamed.DateUtil;
import unnamed.ImView;
import unnamed.MessageListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import unnamed.RequestParams2;
import unnamed.SchemeNavigator;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.StringResources3;
import unnamed.ImMessageStatus;
import unnamed.ConfigKeys;
import unnamed.ShopView;

/**
 * Receives the ImView and ShopView callbacks from the two presenters created in readIntentExtras;
 * several of those callbacks have empty bodies here, so those events change nothing on this
 * screen.
 */
public class IMSellerChatActivity extends IMChatActivity
  implements ImView, ShopView
{
  /**
   * These five titles are also matched as literal strings in setupTabClicks, so changing one here
   * does not change which tab action runs.
   */
  public static final String[] tabTitles = { "优惠券", "订单查询", "售后申请", 
    "发货提醒", "给客服评分" };

  /**
   * Guards checkEvaluatePrompt so the evaluation prompt is appended at most once per activity
   * instance, however far messageCount climbs afterwards.
   */
  public boolean evaluatePrompted;

  /**
   * Created in readIntentExtras only after the im_map_rn branch has returned, and detached in
   * onDestroy.
   */
  public IMSellerChatPresenter presenter;

  /**
   * Cached status notice in the message list; showExchangeMessage builds it only when this is
   * null, so its text reflects the exchange status at build time until removeExchangeMessage
   * clears it.
   */
  public XMPPMessage exchangeMessage;

  /**
   * showChangeSellerLoading creates a new dialog on every call and overwrites this field, so
   * hideChangeSellerLoading can only dismiss the most recent one.
   */
  public LoadingDialog progressDialog;

  /**
   * Starts empty in initView and is filled by showSellerTabs; loadTabsIfEmpty uses its size to
   * decide whether tabs still need loading.
   */
  public SellerTabAdapter tabAdapter;

  /**
   * Reused across order queries: showOrderList creates it once and afterwards only swaps the data
   * and listeners.
   */
  public OrderSelectDialogFragment orderDialog;

  /**
   * Created on the first showCoupons call and reused; refreshCoupons and handleCouponClick both
   * assume it has been created.
   */
  public CouponDialogFragment couponDialog;

  /**
   * Recreated on every showAppraiseDialog call unless the current one is still showing;
   * forwardToContact checks it to delay forwarding until the dialog closes.
   */
  public SellerAppraiseDialogFragment appraiseDialog;

  /**
   * Shared by showLoading and hideLoading and by the presenter callbacks routed to them; created
   * once, and cancelling it disposes the presenter's subscriptions.
   */
  public LoadingDialog loadingDialog;
  /**
   * Formatted date plus jid recorded by showCommonProblems when it schedules the list;
   * commonProblemRunnable writes it to preferences only once the list has actually been inserted.
   */
  public String dayShopKey;
  /**
   * Deal id from the intent, deep link or pin-tuan response; an empty value sends goH5Smart and
   * toZheServer to the contact's own deal id and counts toward the offline checks in
   * showWelcomeMessage.
   */
  public String dealId = "";

  /**
   * zid and seller id come only from the deep link; onDisconnected reuses them to retry loading,
   * and goH5Smart falls back to sellerId when no seller group id is known.
   */
  public String zid = "";
  public String sellerId = "";

  /**
   * Read from the isFromUserCenter extra; onChatResumed uses it to scroll to new messages instead
   * of posting the join notice and common problems.
   */
  public boolean fromUserCenter = false;

  /**
   * One-based page of the order list: reset to 1 by loadSellerGroupPage, increased by the
   * load-more listener and stepped back by showLoadAllComplete and showLoadMoreError.
   */
  public int pageIndex = 1;

  /**
   * Timestamp of the last coupon request, used by requestDealZid to drop taps closer than one
   * second apart.
   */
  public long lastRefreshTime = 0L;

  /**
   * Running total of the counts passed to onUnreadCountChanged; checkEvaluatePrompt compares it
   * with 7.
   */
  public int messageCount = 0;

  /** Set when this screen hands over to another one (goH5Smart, toZheServer). */
  public boolean leaving;

  /** Whether the seller can answer now; false while offline. */
  public boolean sellerAvailable = true;
  /**
   * Parsed from the deep link's category parameter; the value 1 makes isOfflineProduct true, which
   * selects the zid-based loading and link parameters.
   */
  public int category = 0;

  /**
   * Invoked by handleExchangeStatus for the STOP status: shows the seller-change loading dialog
   * and asks the presenter to change seller for the current jid.
   */
  public FaceCallBack connectCallback = new FaceCallBack() {
    @Override
    public boolean callBack(Object[] paramArrayOfObject) {
      IMSellerChatActivity.this.showChangeSellerLoading();
      IMSellerChatActivity.this.requestOnlineStatus();
      return false;
    }
  };

  /**
   * Attached to the evaluation prompt added by checkEvaluatePrompt; tapping it opens the appraise
   * dialog as CHAT_AUTO and records a click under the pushjudge model.
   */
  public transient FaceCallBack autoEvaluateCallback = new FaceCallBack() {
    @Override
    public boolean callBack(Object[] paramArrayOfObject) {
      IMSellerChatActivity.this.showAppraiseDialog(IMConstant.SellerEvaluateType.CHAT_AUTO);
      EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
      localBuilder.setModelName("pushjudge");
      localBuilder.setModelIndex(1);
      localBuilder.trackClick();
      return false;
    }
  };

  // Handles taps inside the common problem list: a question is echoed as a reply, the two
  // special keys expand or fold the list.
  public FaceCallBack<String> commonProblemCallback = new FaceCallBack<String>() {
    @Override
    public boolean callBack(String... paramVarArgs) {
      // Calls with no arguments do nothing; any other call hides the soft keyboard after handling
      // the tapped key.
      if ((paramVarArgs != null) && (paramVarArgs.length > 0)) {
        LogUtil.d("im_faq", "常见问题:" + paramVarArgs[0]);
        // Any key other than the two special ones is a question: it is added to the list as an
        // incoming message of type 17 carrying the question text as its body.
        if ((!"im_smart_refresh_list".equals(paramVarArgs[0])) && (!"commom_problem_isfold".equals(paramVarArgs[0]))) {
          XMPPMessage localXMPPMessage = new XMPPMessage(0);
          localXMPPMessage.setMessageContact(IMSellerChatActivity.this.contact);
          localXMPPMessage.isSend = false;
          Message localMessage = new ClientInfoMessage().getMessage();
          localMessage.setBody(paramVarArgs[0]);
          localXMPPMessage.setGetMessage(localMessage);
          localXMPPMessage.messageType = 17;
          MessageSession localMessageSession = IMSellerChatActivity.this.messageListView;
          if (localMessageSession != null) {
            localMessageSession.addMessage(localXMPPMessage);
          }
        } else {
          MessageSession localMessageSession = IMSellerChatActivity.this.messageListView;
          // Only the first message of type 13 in the list has its fold state changed; the loop
          // breaks after it, so later messages of that type keep their state.
          if ((localMessageSession != null) && (localMessageSession.getMessages().size() > 0)) {
            int i = IMSellerChatActivity.this.messageListView.getMessages().size();
            for (int j = 0; j < i; j++) {
              XMPPMessage localXMPPMessage = (XMPPMessage)IMSellerChatActivity.this.messageListView.getMessages().get(j);
              if (localXMPPMessage.messageType == 13) {
                if ("im_smart_refresh_list".equals(paramVarArgs[0])) {
                  LogUtil.d("im_faq", "最后一个且 展开");
                  IMSellerChatActivity.this.messageListView.notifyDataChanged();
                  localXMPPMessage.setReminderWhenNoResFoldStatus(true);
                }
                if ("commom_problem_isfold".equals(paramVarArgs[0])) {
                  LogUtil.d("im_faq", "收起来");
                  localXMPPMessage.setReminderWhenNoResFoldStatus(false);
                }
                break;
              }
            }
          }
        }
        IMSellerChatActivity.this.hideSoftInput();
      }
      return false;
    }
  };

  // Shows the common problem list when the seller has not answered in time.
  public Runnable commonProblemRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        // When the seller replied before the delay ran out, nothing is shown and the key is not
        // stored, so a later showCommonProblems on the same day can schedule the list again.
        if (IMSellerChatActivity.this.hasNewMessage) {
          LogUtil.d("im_seller", "seller has replied.");
          return;
        }
        // The list is inserted at most once per stored key, even if the runnable was queued again.
        if (PreferenceUtil.getString("_im", ConfigKeys.DAY_SHOP_KEY).equals(IMSellerChatActivity.this.dayShopKey)) {
          return;
        }
        // The list is added only while this screen is on top and the contact carries a question
        // list; any exception here, including one from a missing contact.data, is printed and the
        // list is skipped.
        if ((IMSellerChatActivity.this.messageListView.onTop)
          && (IMSellerChatActivity.this.contact.data.getAutoDeliveredInfo().getQuestionList() != null)) {
          XMPPMessage localXMPPMessage = new XMPPMessage(0);
          localXMPPMessage.setReminderWhenNoRespond(IMSellerChatActivity.this.contact.data.getAutoDeliveredInfo().getQuestionList());
          localXMPPMessage.setReminderWhenNoResFoldStatus(false);
          localXMPPMessage.setmReminderWhenNoResCallBack(IMSellerChatActivity.this.commonProblemCallback);
          localXMPPMessage.setTime(System.currentTimeMillis());
          IMSellerChatActivity.this.messageListView.addMessage(localXMPPMessage);
          // Storing the key only after insertion is what lets showCommonProblems skip scheduling
          // for the rest of that day with the same seller.
          PreferenceUtil.putString("_im", ConfigKeys.DAY_SHOP_KEY, IMSellerChatActivity.this.dayShopKey);
          LogUtil.d("im_faq", " 常见问题，将sp时间及商家存为：" + IMSellerChatActivity.this.dayShopKey);
        }
      } catch (Exception localException) {
        localException.printStackTrace();
      }
    }
  };

  public final void requestOnlineStatus()
  {
    // Asks the presenter to change seller for the contact's current jid; the outcome comes back
    // through the presenter callbacks such as onSellerExchangeStatus or showEmpty.
    this.presenter.changeSeller(this.contact.getJid());
  }

  /**
   * The window token comes from the focused view, so nothing is hidden when no view has focus.
   */
  private void hideSoftInput()
  {
    Activity localActivity = this.activity;
    if ((localActivity != null) && ((localActivity instanceof Activity)) && (localActivity.getCurrentFocus() != null)) {
      ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * Opens the H5 shop page configured under shop_detail with a seller_id query; an empty id opens
   * nothing and records no exposure.
   */
  public final void openSellerShopFor(String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      SchemeNavigator.openScheme(this, CommonUtils2.getH5UrlByKey("shop_detail") + "?seller_id=" + paramString);
      ExposeTracker2.record("module", "1", "sellershop");
    }
  }

  /**
   * Same shop_detail page but keyed by deal id, passing the id both as id and as p_refer.
   */
  public final void openShopDetailFor(String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      SchemeNavigator.openScheme(this, CommonUtils2.getH5UrlByKey("shop_detail") + "?id=" + paramString + "&pub_page_from=shopclient&p_refer=" + paramString);
      ExposeTracker2.record("module", "1", "sellershop");
    }
  }

  /**
   * The three booleans and channel go into extras that IMChatActivity and readIntentExtras read
   * back, and the contact travels as the seller extra through putSellerExtras.
   */
  public static void startChat(Activity paramActivity, MessageContact paramMessageContact, boolean paramBoolean1, String paramString, boolean paramBoolean2) {
    Intent localIntent = new Intent(paramActivity, IMSellerChatActivity.class);
    // Starting this chat from itself, as
    // forwardToSeller does, replaces the running instance instead of stacking a second one.
    localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    localIntent.putExtra("isFromThroughConnection", paramBoolean1);
    localIntent.putExtra("im_channel", paramString);
    localIntent.putExtra("push", paramBoolean2);
    putSellerExtras(localIntent, paramMessageContact);
    paramActivity.startActivity(localIntent);
  }

  /**
   * chatForObj is sent only when it is a Deal or a String; any other type is dropped, so
   * readIntentExtras then gets null for ChatForObj.
   */
  public static void putSellerExtras(Intent paramIntent, Serializable paramSerializable) {
    paramIntent.putExtra("seller", paramSerializable);
    if ((paramSerializable instanceof MessageContact)) {
      Object localObject = ((MessageContact)paramSerializable).chatForObj;
      if ((localObject instanceof Deal))
        paramIntent.putExtra("ChatForObj", (Deal)localObject);
      else if ((localObject instanceof String))
        paramIntent.putExtra("ChatForObj", (String)localObject);
    }
  }

  /**
   * Shows the exchange-failure text as a long toast.
   */
  @Override
  public void onRequestFailed()
  {
    Toast.makeText(this.activity, StringResources3.im_exchange_failure, Toast.LENGTH_LONG).show();
  }

  /**
   * Builds the contact from the plain chatFor extras: a Deal from individual fields, a
   * ShopMessageContact without alternative jids, and chatFor defaulting to 1 when the extra is
   * absent.
   */
  public final void initDealFromIntent(Intent paramIntent)
  {
    Deal localDeal = new Deal();
    localDeal.id = paramIntent.getStringExtra("dealid");
    localDeal.image_url_si1 = paramIntent.getStringExtra("image_url_si1");
    localDeal.shortTitle = paramIntent.getStringExtra("shortTitle");
    localDeal.fprice = paramIntent.getStringExtra("fprice");
    localDeal.wap_url = paramIntent.getStringExtra("wap_url");
    localDeal.zid = paramIntent.getStringExtra("zid");
    // When no wap_url was passed, a detail link is built from the deal id, or left empty when
    // there is no id either.
    if (CommonUtils2.isEmptyOrNull(localDeal.wap_url)) {
      localDeal.wap_url = (TextUtils.isEmpty(localDeal.id) ? "" : "http://m.shop.example/m/detail/" + localDeal.id);
    }
    String str1 = paramIntent.getStringExtra("mainJid");
    String str2 = paramIntent.getStringExtra("busUid");
    String str3 = paramIntent.getStringExtra("name");
    this.contact = new ShopMessageContact(str1, null, str2, str3);
    this.contact.chatFor = paramIntent.getIntExtra("chatFor", 1);
    this.contact.setChatForObj(localDeal);
  }

  /**
   * Parses the json extra: type decides what the chat is about, channel becomes pageId, j_info
   * supplies the seller, and data holds the deal or order details.
   */
  public final void parseJsonSeller(String paramString)
  {
    LogUtil.d("im_seller", "IMSellerChatActivity, json = " + paramString);
    try {
      if (!StringUtil.isNullString(paramString)) {
        JsonObjectWrapper localJsonObjectWrapper1 = new JsonObjectWrapper(paramString);
        String str1 = localJsonObjectWrapper1.optString("type");
        // A missing or empty type stops parsing before pageId or the contact are touched.
        if (StringUtil.isEmptyString(str1)) {
          LogUtil.d("im_seller", "type 出错201504102148");
          return;
        }
        this.pageId = localJsonObjectWrapper1.optString("channel");
        // Without j_info the contact already held by the activity is kept and only its chat target
        // is changed below.
        if (localJsonObjectWrapper1.has("j_info")) {
          JsonObjectWrapper localJsonObjectWrapper3 = localJsonObjectWrapper1.getJSONObject("j_info");
          String str2 = localJsonObjectWrapper3.optString("jid");
          // jids is a comma-separated list; for example "a,b" gives two alternative jids, and an
          // empty value gives an array with one empty string.
          String[] arrayOfString = localJsonObjectWrapper3.optString("jids").split(",");
          String str3 = localJsonObjectWrapper3.optString("busUid");
          String str4 = localJsonObjectWrapper3.optString("name");
          this.contact = new ShopMessageContact(str2, arrayOfString, str3, str4);
        }
        // A missing data object is printed and left null, so the branches below work on whatever
        // the wrapper returned.
        JsonObjectWrapper localJsonObjectWrapper2 = null;
        try {
          localJsonObjectWrapper2 = localJsonObjectWrapper1.getJSONObject("data");
        }
        catch (Exception localException2) {
          localException2.printStackTrace();
        }
        // For deals, the finally block sets chatFor to 1 even when the Deal could not be built,
        // leaving chatForObj null.
        if ("deal".equals(str1)) {
          Deal localDeal = null;
          try {
            if (localJsonObjectWrapper2 != null) {
              localDeal = new Deal(localJsonObjectWrapper2, true);
            }
          }
          catch (Exception localException1) {
            localException1.printStackTrace();
          } finally {
            this.contact.setChatForObj(localDeal);
            this.contact.chatFor = 1;
          }
        } else if ("order".equals(str1)) {
          // Order chats (chatFor 2) and after-sale chats (chatFor 3) both store the order id
          // string as chatForObj and copy dealid only when data contains it.
          this.contact.setChatForObj(localJsonObjectWrapper2.optString("orderid"));

          if (localJsonObjectWrapper2.has("dealid"))
            this.contact.setDealid(localJsonObjectWrapper2.optString("dealid"));
          this.contact.chatFor = 2;
        }
        else if ("after_service".equals(str1)) {
          this.contact.setChatForObj(localJsonObjectWrapper2.optString("orderid"));
          if (localJsonObjectWrapper2.has("dealid"))
            this.contact.setDealid(localJsonObjectWrapper2.optString("dealid"));
          this.contact.chatFor = 3;
        }
      }
    } catch (Exception localException3) {
      localException3.printStackTrace();
    }
  }

  @Override
  public void onDisconnected()
  {
    // The error view's retry reloads the deal and shop the same way initDealFromUri did: by zid
    // for offline products, otherwise by deal id, each with sellerId.
    showServerError(true, true, new ErrorClickCallback()
    {
      @Override
      public void onErrorClick() {
        if (IMSellerChatActivity.this.isOfflineProduct()) {
          IMSellerChatActivity.this.loginLoader.loadPinDealAndShop(IMSellerChatActivity.this.zid, IMSellerChatActivity.this.sellerId);
        } else {
          IMSellerChatActivity.this.loginLoader.loadDealAndShop(IMSellerChatActivity.this.dealId, IMSellerChatActivity.this.sellerId);
        }
      }
    });
  }

  @Override
  public void onPullUpLoad()
  {
    // Unlike a pull-down, a pull-up always rechecks the seller status, which may switch the chat
    // to the stopped state.
    refreshSellerPage();
    handleSellerStatus();
  }

  /**
   * Horizontal list for the service tabs; setHasFixedSize tells the RecyclerView that data changes
   * do not alter its own size.
   */
  public final void setupTabRecycler()
  {
    // Tabs scroll sideways.
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    this.recyclerView.setItemAnimator(new DefaultRecyclerAnimator());
    this.recyclerView.setHasFixedSize(true);
    this.recyclerView.setAdapter(this.tabAdapter);
  }

  public final void setupTabClicks()
  {
    this.tabAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener()
    {
      @Override
      public void onItemClick(BaseItemAdapter paramAnonymousBaseItemAdapter, View paramAnonymousView, int paramAnonymousInt)
      {
        SellerTabResp.DataBean localDataBean = IMSellerChatActivity.this.tabAdapter.getItem(paramAnonymousInt);
        // Positions without data are ignored.
        if (localDataBean == null) return;

        // Built-in tabs (custom 0) are recognised only by their exact title; a title not among the
        // five leaves i at -1 and no action runs.
        if (localDataBean.getCustom() == 0) {
          if (TextUtils.isEmpty(localDataBean.getTabTitle()))
            return;

          String str = localDataBean.getTabTitle();
          int i = -1;
          switch (str) {
          case "优惠券":
            i = 0; break;
          case "订单查询":
            i = 1; break;
          case "售后申请":
            i = 2; break;
          case "发货提醒":
            i = 3; break;
          case "给客服评分":
            i = 4;
          }
          switch (i) {
          case 0: {
            EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
            localBuilder.setModelName("csscoupon");
            localBuilder.setModelIndex(1);
            localBuilder.trackClick();
            // The coupon tab loads coupons for the Deal's zid, throttled to one request per second
            // by requestDealZid.
            IMSellerChatActivity.this.requestDealZid();
            break;
          }
          case 1: {
            EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
            localBuilder.setModelName("cssorder");
            localBuilder.setModelIndex(2);
            localBuilder.trackClick();
            // The order tab only loads when the seller group id is known; see loadSellerGroupPage.
            IMSellerChatActivity.this.loadSellerGroupPage();
            break;
          }
          case 2: {
            EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
            localBuilder.setModelName("cssapply");
            localBuilder.setModelIndex(3);
            localBuilder.trackExchange();
            // The after-sale tab opens the fixed refund-list page through SchemeHelper instead of
            // calling the presenter.
            SchemeHelper.startFromAllScheme(IMSellerChatActivity.this.activity, "http://th5.m.shop.example/orders/client/get_refund_list#apply");
            break;
          }
          case 3: {
            EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
            localBuilder.setModelName("csslogistics");
            localBuilder.setModelIndex(4);
            localBuilder.trackClick();
            // The delivery tab asks for the seller's delivery info for the Deal's zid; the answer
            // is shown by showDeliverInfo.
            IMSellerChatActivity.this.requestDealOrders();
            break;
          }
          case 4: {
            EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
            localBuilder.setModelName("cssjudge");
            localBuilder.setModelIndex(5);
            localBuilder.trackClick();
            // Rating opens the appraise dialog as TAB, unless one is already showing.
            IMSellerChatActivity.this.showAppraiseDialog(IMConstant.SellerEvaluateType.TAB);
          }
          }
        } else if (localDataBean.getCustom() == 1) {
          if ("自定义1".equals(localDataBean.getTabTitle())) {
            EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
            localBuilder.setModelName("csscustom01");
            localBuilder.setModelIndex(6);
            localBuilder.trackClick();
          } else if ("自定义2".equals(localDataBean.getTabTitle())) {
            EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
            localBuilder.setModelName("csscustom02");
            localBuilder.setModelIndex(7);
            localBuilder.trackClick();
          } else if ("自定义3".equals(localDataBean.getTabTitle())) {
            EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
            localBuilder.setModelName("csscustom03");
            localBuilder.setModelIndex(8);
            localBuilder.trackClick();
          } else if ("自定义4".equals(localDataBean.getTabTitle())) {
            EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
            localBuilder.setModelName("csscustom04");
            localBuilder.setModelIndex(9);
            localBuilder.trackClick();
          } else if ("自定义5".equals(localDataBean.getTabTitle())) {
            EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
            localBuilder.setModelName("csscustom05");
            localBuilder.setModelIndex(10);
            localBuilder.trackClick();
          } else if ("自定义6".equals(localDataBean.getTabTitle())) {
            EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
            localBuilder.setModelName("csscustom06");
            localBuilder.setModelIndex(11);
            localBuilder.trackClick();
          }

          // The display title goes out as the user's own message, then the configured reply is
          // shown locally; either step is skipped when its text is empty.
          if (!TextUtils.isEmpty(localDataBean.getTabTitleDisplay())) {
            IMSellerChatActivity.this.sendTextMessageAsync(localDataBean.getTabTitleDisplay());
          }
          if (!TextUtils.isEmpty(localDataBean.getReplyContent()))
            IMSellerChatActivity.this.sendLocalText(localDataBean.getReplyContent());
        }
      }
    });
  }

  public final void loadTabsIfEmpty()
  {
    // Tabs load only once per screen; afterwards the adapter holds data and later calls, such as
    // those from refreshSellerTabs, do nothing.
    if (this.tabAdapter.getData().size() == 0)
      if ((this.contact != null) && ((this.contact.chatForObj instanceof Deal))) {
        Deal localDeal = (Deal)this.contact.chatForObj;
        // The zid is available only when the chat is about a Deal; other chats request tabs with a
        // null zid and the page id only.
        this.presenter.loadSellerTabs(localDeal.zid, this.pageId);
      } else {
        this.presenter.loadSellerTabs(null, this.pageId);
      }
  }

  @Override
  public void showSellerTabs(List<SellerTabResp.DataBean> paramList)
  {
    // The tab strip stays hidden until the first tab list arrives.
    this.serviceTab.setVisibility(View.VISIBLE);
    this.tabAdapter.setData(paramList);
  }

  @Override
  public void readIntentExtras()
  {
    // The super call runs first so the inherited state it reads is set before this class
    // overwrites contact and the ids.
    super.readIntentExtras();
    this.activity = this;
    Intent localIntent = getIntent();
    // An im_map_rn extra wins over every other source: it carries data.id as deal id and j_info as
    // the seller, fixes chatFor at 3, and returns before the presenters are created.
    if (localIntent.hasExtra("im_map_rn")) {
      JsonObjectWrapper localJsonObjectWrapper = new JsonObjectWrapper(localIntent.getStringExtra("im_map_rn"));
      try {
        this.dealId = new JsonObjectWrapper(localJsonObjectWrapper.getString("data")).getString("id");
        this.fromUserCenter = localIntent.getBooleanExtra("isFromUserCenter", false);
        JsonObjectWrapper localJsonObjectWrapper1 = new JsonObjectWrapper(localJsonObjectWrapper.getString("j_info"));
        String str1 = localJsonObjectWrapper1.optString("jid");
        String[] arrayOfString1 = localJsonObjectWrapper1.optString("jids").split(",");
        String str2 = localJsonObjectWrapper1.optString("busUid");
        String str3 = localJsonObjectWrapper1.optString("name");
        this.contact = new ShopMessageContact(str1, arrayOfString1, str2, str3);
        this.contact.chatFor = 3;
        if ((this.contact.chatForObj instanceof Deal))
          this.contact.chatForObj = ((this.contact.chatForObj instanceof Deal) ? this.contact.chatForObj : null);
        else if ((this.contact.chatForObj instanceof String))
          this.contact.chatForObj = ((this.contact.chatForObj instanceof String) ? this.contact.chatForObj : null);
        // When the cache already knows this jid, the cached read, unread, online and mode state is
        // copied onto the new contact, and the new contact then replaces the cache entry.
        if (XmppManager.getInstance().containsContact(this.contact.getJid())) {
          MessageContact localMessageContact = XmppManager.getInstance().getContact(this.contact.getJid());
          this.contact.setEvaluated(localMessageContact.isEvaluated());
          this.contact.unReadMessageList = localMessageContact.unReadMessageList;
          this.contact.setHisUnReadNum(localMessageContact.getUnReadNum());
          this.contact.setLastMessageConStr(localMessageContact.getLastMessageConStr());
          this.contact.lastMessageTimeLong = localMessageContact.lastMessageTimeLong;
          this.contact.lastActionTime = localMessageContact.lastActionTime;
          this.contact.setIsOnline(localMessageContact.isOnLine());
          this.contact.setMode(localMessageContact.getMode());
          XmppManager.getInstance().putContact(this.contact.getJid(), this.contact);
        }
      } catch (Exception localException) {
        localException.printStackTrace();
      }
      return;
    }
    // Both presenters must exist before initDealFromUri, because a deep link starts loading
    // through loginLoader right away.
    this.presenter = new IMSellerChatPresenter(this);
    this.loginLoader = new DealDetailPresenter(this);

    // A deep link defers the contact until the loader answers, so the extras below are not read.
    if (initDealFromUri()) {
      return;
    }

    this.dealId = localIntent.getStringExtra("dealid");
    this.fromUserCenter = localIntent.getBooleanExtra("isFromUserCenter", false);

    this.pageId = localIntent.getStringExtra("im_channel");
    // The extras are tried in this order and only the first one present is used: seller, jid,
    // json, chatFor, seller_busUid; without any of them contact keeps its inherited value.
    if (localIntent.hasExtra("seller")) {
      this.contact = ((MessageContact)localIntent.getSerializableExtra("seller"));
      this.contact.chatForObj = localIntent.getSerializableExtra("ChatForObj");
    } else if (localIntent.hasExtra("jid")) {
      this.contact = new MessageContact(0);
      this.contact.setExtraJid(localIntent.getStringExtra("jid"));
      this.contact.setName(localIntent.getStringExtra("name"));
    } else if (localIntent.hasExtra("json")) {
      parseJsonSeller(localIntent.getStringExtra("json"));
    } else if (localIntent.hasExtra("chatFor")) {
      initDealFromIntent(localIntent);
    } else if (localIntent.hasExtra("seller_busUid")) {
      this.contact = new ShopMessageContact(null, null, localIntent.getStringExtra("busUid"), null);
    }
    // Runs for every extras-based source so a contact built from extras shares state with the
    // cached contact of the same jid.
    syncContactFromCache();
  }

  // Reads the seller chat deep link; returns true when this intent was such a link.
  public final boolean initDealFromUri()
  {
    Intent localIntent = getIntent();
    boolean bool = false;
    // Without an intent or data URI this is not a deep link and readIntentExtras goes on to the
    // extras.
    if (localIntent == null) {
      return false;
    }
    Uri localUri = getIntent().getData();
    if (localUri == null) {
      return false;
    }
    // The link is matched by prefix (its own form or the router's), so query parameters do not affect the match. skipInit stays
    // true until applySaleBeforeDeal or applyPinTuanDeal clears it.
    if (localUri.toString().startsWith("shopapp://m.shop.example/mid/im/seller")
        || localUri.toString().startsWith("zhe800://m.zhe800.com/mid/im/seller")) {
      this.skipInit = true;
      // The loading view stays visible while the deal and shop are fetched; applySaleBeforeDeal or
      // applyPinTuanDeal then starts the real chat.
      this.statusView.showLoadingWithName("加载中...", getHandler());
      try {
        this.zid = localUri.getQueryParameter("zid");
        this.dealId = localUri.getQueryParameter("deal_id");
        this.sellerId = localUri.getQueryParameter("seller_id");
        this.pageId = localUri.getQueryParameter("channel");
        // A non-numeric category throws, which the catch below turns into the server error view.
        if (!TextUtils.isEmpty(localUri.getQueryParameter("category"))) {
          this.category = Integer.parseInt(localUri.getQueryParameter("category"));
        }
        // A usable link needs a seller id plus either zid or deal id; for example zid set and
        // seller_id empty shows the error and loads nothing.
        if ((TextUtils.isEmpty(this.zid) && TextUtils.isEmpty(this.dealId)) || TextUtils.isEmpty(this.sellerId)) {
          showServerError(true, false, null);
        } else {
          if (!TextUtils.isEmpty(this.sellerId)) {
            JsonObjectWrapper localJsonObjectWrapper = new JsonObjectWrapper();
            localJsonObjectWrapper.put("pageid", this.sellerId);
            BrandStatistics.updatePageInfo(localJsonObjectWrapper.toString());
          }
          // Offline products (category 1) load by zid through loadPinDealAndShop; all others load
          // by deal id.
          if (isOfflineProduct()) {
            this.loginLoader.loadPinDealAndShop(this.zid, this.sellerId);
          } else {
            this.loginLoader.loadDealAndShop(this.dealId, this.sellerId);
          }
        }
      } catch (Exception localException) {
        showServerError(true, false, null);
        localException.printStackTrace();
      }
      // True is returned even after an error, so readIntentExtras still skips the extras for a
      // matching link.
      bool = true;
    }
    return bool;
  }

  public final void syncContactFromCache()
  {
    // Does nothing without a contact; otherwise the jid falls back to the extra jid, which covers
    // contacts built from the jid extra.
    if (this.contact != null)
    {
      String str = this.contact.getJid();
      if (TextUtils.isEmpty(str)) {
        str = this.contact.getExtraJid();
      }
      if (XmppManager.getInstance().containsContact(str))
      {
        MessageContact localMessageContact = XmppManager.getInstance().getContact(str);
        this.contact.setEvaluated(localMessageContact.isEvaluated());
        this.contact.unReadMessageList = localMessageContact.unReadMessageList;
        this.contact.setHisUnReadNum(localMessageContact.getUnReadNum());
        this.contact.setLastMessageConStr(localMessageContact.getLastMessageConStr());
        this.contact.lastMessageTimeLong = localMessageContact.lastMessageTimeLong;
        this.contact.lastActionTime = localMessageContact.lastActionTime;
        this.contact.setIsOnline(localMessageContact.isOnLine());
        this.contact.setMode(localMessageContact.getMode());
        // After the copy, this contact replaces the cached one, so updates made through either
        // reference reach the same object.
        XmppManager.getInstance().putContact(str, this.contact);
      }
    }
  }

  @Override
  public void setupTitleView()
  {
    this.titleView = new TitleViewForMessage(this);
    // Tapping the title prefers the seller group page, then sellerId, then a shop page by the
    // contact's deal id, this activity's dealId, or finally the id of a Deal chat target; with
    // none of these nothing opens.
    this.titleView.setMessageConOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView) {
        String str = null;
        if ((IMSellerChatActivity.this.contact.data != null) && (!TextUtils.isEmpty(IMSellerChatActivity.this.contact.data.getSellerGroupId())))
          str = IMSellerChatActivity.this.contact.data.getSellerGroupId();
        else if (!TextUtils.isEmpty(IMSellerChatActivity.this.sellerId))
          str = IMSellerChatActivity.this.sellerId;
        if (!TextUtils.isEmpty(str)) {
          EmojiParser.StatisticBuilder localBuilder = new EmojiParser.StatisticBuilder();
          localBuilder.setModelName("into");
          localBuilder.setModelIndex(1);
          localBuilder.trackExchange();
          IMSellerChatActivity.this.openSellerShopFor(str);
        } else if (!CommonUtils2.isEmptyOrNull(IMSellerChatActivity.this.contact.getDealid()))
          IMSellerChatActivity.this.openShopDetailFor(IMSellerChatActivity.this.contact.getDealid());
        else if (!TextUtils.isEmpty(IMSellerChatActivity.this.dealId))
          IMSellerChatActivity.this.openShopDetailFor(IMSellerChatActivity.this.dealId);
        else {
          Object localObject = IMSellerChatActivity.this.contact.getChatForObj();
          if ((localObject != null) && ((localObject instanceof Deal)))
          {
            Deal localDeal = (Deal)localObject;
            IMSellerChatActivity.this.openShopDetailFor(localDeal.id);
          }
        }
      }
    });
    // The super call runs after the listener is set, on the titleView created here.
    super.setupTitleView();
  }

  public final void loadSellerGroupPage() {
    // Without a seller group id no order request is made; a new query always restarts at page 1.
    if ((this.contact.data != null) && (!TextUtils.isEmpty(this.contact.data.getSellerGroupId()))) {
      this.pageIndex = 1;
      this.presenter.loadOrderList(this.contact.data.getSellerGroupId(), this.pageIndex);
    }
  }

  public final void requestDealOrders() {
    // Delivery info is only requested for Deal chats, using the Deal's zid.
    if ((this.contact != null) && ((this.contact.chatForObj instanceof Deal))) {
      Deal localDeal = (Deal)this.contact.chatForObj;
      this.presenter.getSellerDeliverInfo(localDeal.zid);
    }
  }

  public final void requestDealZid() {
    if ((this.contact != null) && ((this.contact.chatForObj instanceof Deal))) {
      // Math.abs keeps the throttle working if the clock moves backwards; for example taps at 10.0
      // s and 10.6 s send one request, while a tap at 11.2 s sends another.
      long l = Math.abs(System.currentTimeMillis() - this.lastRefreshTime);
      if (l > 1000L) {
        this.lastRefreshTime = System.currentTimeMillis();
        Deal localDeal = (Deal)this.contact.chatForObj;
        this.presenter.loadCouponInfos(localDeal.zid);
      }
    }
  }

  @Override
  public void sendTextMessage(String paramString)
  {
    // On the first outgoing message, when the join notice has not been sent yet for this contact,
    // the notice and the common problem schedule go out before the message itself.
    if ((this.sentCount == 0) && (this.contact.getReceiveUserAccess() == false)) {
      sendUserJoinedNotice();
      showCommonProblems();
    }
    super.sendTextMessage(paramString);
  }

  /**
   * Offline and stopped states both hide the input area and show the status notice, whose text
   * depends on the status set here.
   */
  public void setOfflineStatus() {
    this.contact.setSellerExchangeStatus(IMSellerExchangeStatus.OFFLINE);
    this.editLayout.setVisibility(View.GONE);
    showExchangeMessage();
  }

  public void setStopStatus()
  {
    this.contact.setSellerExchangeStatus(IMSellerExchangeStatus.STOP);
    this.editLayout.setVisibility(View.GONE);
    showExchangeMessage();
  }

  @Override
  public void onWindowFocusChanged(boolean paramBoolean)
  {
    super.onWindowFocusChanged(paramBoolean);
  }

  public final void refreshSellerPage()
  {
    // Does nothing when the screen is not on top; the UI steps are posted to the handler so they
    // run after the current callback.
    if (isOnTop())
    {
      requestDealService();

      getHandler().post(new Runnable() {
        @Override
        public void run() {
          IMSellerChatActivity.this.showMainLayout();
          IMSellerChatActivity.this.updateInputHint();
          IMSellerChatActivity.this.sendDealMessage();
        }
      });
    }
  }

  @Override
  public void finish()
  {
    // leaving is set by goH5Smart and toZheServer before they call finish, so those hand-overs go
    // through baseFinish instead of the inherited finish.
    if (this.leaving)
      baseFinish();
    else
      super.finish();
  }

  @Override
  public void setOnTop(boolean paramBoolean)
  {
    super.setOnTop(paramBoolean);
    // While a deep link is still loading (skipInit) the input area and hint are left alone, since
    // the contact they read is not built yet.
    if (!this.skipInit) {
      refreshEditLayout();
      updateInputHint();
    }
  }

  @Override
  public String getModelName()
  {
    // Returns no model name, and setModelName below ignores its argument.
    return null;
  }

  @Override
  public void setModelName(String paramString)
  {
  }

  @Override
  public int getViewKey()
  {
    // Fixed view key 13 for this screen.
    return 13;
  }

  @Override
  public void showEvaluationInvite()
  {
    // The evaluation invite opens the appraise dialog as ASK_COMMENT_AUTO; showEvaluationDialog
    // opens it as PANEL.
    showAppraiseDialog(IMConstant.SellerEvaluateType.ASK_COMMENT_AUTO);
  }

  @Override
  public void showEvaluationDialog()
  {
    showAppraiseDialog(IMConstant.SellerEvaluateType.PANEL);
  }

  @Override
  public void onServiceMessage(XMPPMessage paramXMPPMessage)
  {
  }

  @Override
  public void onPullDownRefresh()
  {
    refreshSellerPage();
    // A missing or day-old seller reply rechecks the seller status; a recent reply goes straight
    // to onChatResumed.
    if (hasStaleMessage())
      handleSellerStatus();
    else
      onChatResumed();
  }

  @Override
  public void onClose()
  {
    // The failure text is only shown when the screen is on top.
    if (isOnTop())
      getHandler().post(new Runnable() {
        @Override
        public void run() {
          IMSellerChatActivity.this.showErrorStatus(-1, "获取联系人失败");
        }
      });
  }

  @Override
  public void onSellerExchanged(String paramString, IMSellerExchangeStatus paramIMSellerExchangeStatus)
  {
    this.contact.setSellerExchangeStatus(paramIMSellerExchangeStatus);
    this.contact.setExchange(true);
    this.contact.setSellerExchangeStatus(paramIMSellerExchangeStatus);
    this.contact.setJid(paramString);
    // ConnectEvent(true) tells subscribers the seller change succeeded; showEmpty posts
    // ConnectEvent(false) for the failing case.
    EventBus.getDefault().post(new ConnectEvent(true));
  }

  @Override
  public void showEmpty() {
    Toast.makeText(this.activity, StringResources3.im_exchange_connect_failure, Toast.LENGTH_LONG).show();
    EventBus.getDefault().post(new ConnectEvent(false));
  }

  @Override
  public void onServerAllocated(ServerAllocationResp.DataBean paramDataBean) {
    // Assumes the contact is a ShopMessageContact; the cast happens even when the screen is not on
    // top.
    ShopMessageContact localShopMessageContact = (ShopMessageContact)this.contact;
    if (isOnTop()) {
      ServerAllocationResp.DataBean.ServedallocationInfoBean localServedallocationInfoBean = paramDataBean.getServedallocationInfo();
      // A success status adopts the allocated server as jid, any other status falls back to the
      // contact's getRandom() value, before the contact is refreshed and the login check runs.
      localShopMessageContact.setJid("success".equals(localServedallocationInfoBean.getStatus()) ? localServedallocationInfoBean.getServer() : localShopMessageContact.getRandom());
      fillContactFromAllocation(localShopMessageContact, paramDataBean);
      this.contact = localShopMessageContact;
      checkLoginAndConnect();
    }
  }

  public final void fillContactFromAllocation(ShopMessageContact paramShopMessageContact, ServerAllocationResp.DataBean paramDataBean) {
    ServerResp.DataBean.UserInfoBean localUserInfoBean = paramDataBean.getUserInfo();
    // Online status 1 or 2 counts as online; the welcome text is kept only when its flag is 1,
    // otherwise it is cleared to null.
    paramShopMessageContact.name = localUserInfoBean.getNickname();
    if ((localUserInfoBean.getOnlinestatus() == 1) || (localUserInfoBean.getOnlinestatus() == 2))
      paramShopMessageContact.isOnLine = true;
    else {
      paramShopMessageContact.isOnLine = false;
    }
    if (localUserInfoBean.getIsWelmsg() == 1)
      paramShopMessageContact.welcomeString = localUserInfoBean.getWelmsg();
    else {
      paramShopMessageContact.welcomeString = null;
    }
    paramShopMessageContact.data = paramDataBean;

    if ((paramDataBean == null) || (paramDataBean.getServedallocationInfo() == null))
      return;
    // Work time decides the exchange status: null gives OFFLINE, true gives SERVER, false gives
    // OFFLINE_ALL; without allocation info the previous status stays.
    if (paramDataBean.getServedallocationInfo().getWaiterWorkTime() == null)
      paramShopMessageContact.setSellerExchangeStatus(IMSellerExchangeStatus.OFFLINE);
    else if (paramDataBean.getServedallocationInfo().getWaiterWorkTime().booleanValue())
      paramShopMessageContact.setSellerExchangeStatus(IMSellerExchangeStatus.SERVER);
    else
      paramShopMessageContact.setSellerExchangeStatus(IMSellerExchangeStatus.OFFLINE_ALL);
  }

  // After seven messages the chat offers an evaluation once.
  public final void checkEvaluatePrompt() {
    if (this.evaluatePrompted) return;
    // Example: counts of 3 and then 4 reach 7 and append the prompt; later counts add nothing
    // because evaluatePrompted is set.
    if (this.messageCount >= 7) {
      this.evaluatePrompted = true;
      XMPPMessage localXMPPMessage = new XMPPMessage(0);
      // The prompt is appended with the current time and the autoEvaluateCallback, which opens the
      // appraise dialog when tapped.
      localXMPPMessage.messageType = 8;
      localXMPPMessage.setFaceCommCallBackForEvaluat(this.autoEvaluateCallback);
      localXMPPMessage.setTime(System.currentTimeMillis());
      this.messageListView.appendMessage(localXMPPMessage);
    }
  }

  public final void handleSellerStatus() {
    // With no server data the chat just resumes; with data, a seller status of false switches to
    // the stopped state instead.
    if (this.contact.data != null) {
      if (this.contact.data.isSellerStatus())
        onChatResumed();
      else
        setStopStatus();
    }
    else
      onChatResumed();
  }

  @Override
  public void onUnreadCountChanged(int paramInt)
  {
    // The parameter is added as a count, so the prompt check runs on every call.
    this.messageCount += paramInt;
    checkEvaluatePrompt();
  }

  // Schedules the common problem list at most once per day and seller.
  public final void showCommonProblems() {
    // The key joins today's formatted date with the contact's jid, so the same seller on another
    // day, or another seller today, gives a different key.
    String str1 = DateUtil.formatDate(System.currentTimeMillis()) + this.contact.getJid();
    LogUtil.d("im_faq", "当前时间和商家名格式化为：" + str1);
    // Equality with the stored key means the list was already inserted today for this seller, so
    // nothing is scheduled.
    if (PreferenceUtil.getString("_im", ConfigKeys.DAY_SHOP_KEY).equals(str1)) {
      LogUtil.d("im_faq", "sp中所存时间及店家是：" + PreferenceUtil.getStringByKey(ConfigKeys.DAY_SHOP_KEY));
      LogUtil.d("im_faq", "属于同一天 的 同一个商家，不再显示常见问题");
      return;
    }
    String str3 = PreferenceUtil.getString("_im", ConfigKeys.DELAY_MINUTES);
    LogUtil.d("im_faq", "延时：" + str3);
    // The delay is in minutes; for example a stored "5" posts the runnable after 300000 ms, while
    // a missing or unparsable value uses the 2-minute default of 120000 ms.
    getHandler().postDelayed(this.commonProblemRunnable, parseDelayMinutes(str3).longValue() * 60L * 1000L);
    // The key is only held in memory here; commonProblemRunnable persists it once the list is
    // actually shown.
    saveDayShopKey(str1);
  }

  public Long parseDelayMinutes(String paramString)
  {
    Long localLong;
    try
    {
      // Any parse failure, including null or text, returns 2.
      localLong = Long.parseLong(paramString);
    } catch (Exception localException) {
      localLong = 2L;
    }
    return localLong;
  }

  public final void handleExchangeStatus() {
    // Reached from the exchange notices: SERVER opens the chat, OFFLINE changes seller with a
    // loading dialog, STOP goes through connectCallback; other statuses do nothing.
    switch (this.contact.getSellerExchangeStatus()) {
    case SERVER:
      this.presenter.openChat();
      break;
    case OFFLINE:
      this.presenter.changeSellerWithLoading(this.contact.getJid(), true);
      break;
    case STOP:
      this.connectCallback.callBack(new Object[0]);
      break;
    default:
      break;
    }
  }

  @Override
  public void onContactStatusChanged()
  {
    // Ignored while another screen is on top.
    if (!isOnTop()) return;
    if (this.titleView != null) {
      this.titleView.setonline(this.contact.getUserOnlineStatus());
    }
    updateInputHint();
    // Only when the contact comes online and a status notice was actually removed does the welcome
    // text show, or, without one, a config request for the jid.
    if ((this.contact.isOnLine()) && (removeExchangeMessage())) {
      if (!StringUtil.isEmptyString(this.contact.welcomeString))
        showWelcomeMessage(this.contact.welcomeString);
      else
        this.contactInfoLoader.requestConfig(this.contact.getJid());
    }
  }

  public final String offlineTitleOrDefault(String paramString) {
    // An empty configured tip falls back to the built-in offline text; serverTitleOrDefault does
    // the same with the platform-service text.
    return TextUtils.isEmpty(paramString) ? getString(StringResources3.im_exchange_offline_all) : paramString;
  }

  public final String serverTitleOrDefault(String paramString) {
    return TextUtils.isEmpty(paramString) ? getString(StringResources3.im_exchange_zhe_server) : paramString;
  }

  public final void updateInputHint() {
    // Hint text follows the contact's online flag and is reapplied after every status change that
    // calls this.
    if (this.contact.isOnLine()) {
      this.inputEditText.setHint(StringResources3.im_input_online);
    } else {
      this.inputEditText.setHint(StringResources3.im_intput_offline);
    }
  }

  public final void handleCouponClick(final IMCouponInfo coupon)
  {
    // The coupon is claimed only when the permission helper reports a result other than 3; the
    // claim runs on the coupon dialog's activity UI thread, so couponDialog must already exist.
    PermissionHelper.checkAndDo(this, new Function1<Integer, Unit>()
    {
      @Override
      public Unit invoke(Integer paramAnonymousInteger) {
        if (paramAnonymousInteger.intValue() != 3) {
          IMSellerChatActivity.this.couponDialog.getActivity().runOnUiThread(new Runnable()
          {
            @Override
            public void run() {
              // Type 1 needs the coupon's fkey for a platform claim; types 2 and 3 need a seller
              // group id for a shop claim; other types do nothing.
              switch (coupon.getType()) {
              case 1:
                if (!TextUtils.isEmpty(coupon.getFkey()))
                  IMSellerChatActivity.this.presenter.receivePlatformCoupon(coupon.getFkey(), coupon);
                break;
              case 2:
              case 3:
                if ((IMSellerChatActivity.this.contact.data != null) && (!TextUtils.isEmpty(IMSellerChatActivity.this.contact.data.getSellerGroupId())))
                  IMSellerChatActivity.this.presenter.receiveShopCoupon(String.valueOf(coupon.getId()), IMSellerChatActivity.this.contact.data.getSellerGroupId(), coupon);
              }
            }
          });
        }

        return null;
      }
    });
  }

  public final void showServerExchangeMessage() {
    // Unlike exchangeMessage, a new type 54 notice is created on every call, so repeated calls add
    // repeated notices.
    final XMPPMessage localXMPPMessage = new XMPPMessage(0);
    localXMPPMessage.setMessageContact(this.contact);
    localXMPPMessage.isSend = false;
    localXMPPMessage.setTime(System.currentTimeMillis());
    localXMPPMessage.messageType = 54;
    localXMPPMessage.setIExcangeSellerCallback(new XMPPMessage.ExchangeSellerCallback() {
      @Override
      public void onExchange() {
        IMSellerChatActivity.this.handleExchangeStatus();
      }
    });

    if (this.messageListView != null)
      getHandler().post(new Runnable() {
        @Override
        public void run() {
          IMSellerChatActivity.this.messageListView.addMessage(localXMPPMessage);
        }
      });
  }

  public final void showExchangeMessage()
  {
    // The text is chosen only when the notice is first built: STOP and OFFLINE use fixed strings,
    // SERVER and OFFLINE_ALL use stored tips with built-in defaults, and other statuses use the
    // offline-all tip.
    if (this.exchangeMessage == null) {
      this.exchangeMessage = new XMPPMessage(0);
      this.exchangeMessage.setMessageContact(this.contact);
      this.exchangeMessage.isSend = false;
      Message localMessage = new ClientInfoMessage().getMessage();
      String str = getString(StringResources3.im_exchange_offline_all);
      String str3 = PreferenceUtil.getString("_im", ConfigKeys.EXCHANGE_OFFLINE_ALL_TIP);
      String str2 = PreferenceUtil.getString("_im", ConfigKeys.EXCHANGE_SERVER_TIP);
      LogUtil.d("im_faq", "提示语为" + str);
      String str1;
      switch (this.contact.getSellerExchangeStatus()) {
      case STOP:
        str1 = getString(StringResources3.im_exchange_stop);
        break;
      case OFFLINE:
        str1 = getString(StringResources3.im_exchange_offline);
        break;
      case OFFLINE_ALL:
        str1 = offlineTitleOrDefault(str3);
        break;
      case SERVER:
        str1 = serverTitleOrDefault(str2);
        break;
      default:
        str1 = offlineTitleOrDefault(str3);
      }
      this.exchangeMessage.messageType = 15;
      localMessage.setBody(str1);
      this.exchangeMessage.setGetMessage(localMessage);
    }
    // The callback is reattached on every call, so an existing notice still routes taps to
    // handleExchangeStatus.
    this.exchangeMessage.setIExcangeSellerCallback(new XMPPMessage.ExchangeSellerCallback() {
      @Override
      public void onExchange() {
        IMSellerChatActivity.this.handleExchangeStatus();
      }
    });
    // Adding is posted to the handler, so it runs after the current callback and after any removal
    // made earlier in it.
    if (this.messageListView != null)
      getHandler().post(new Runnable() {
        @Override
        public void run() {
          IMSellerChatActivity.this.messageListView.addMessage(IMSellerChatActivity.this.exchangeMessage);
        }
      });
  }

  public final boolean removeExchangeMessage()
  {
    boolean bool = false;
    // Returns true only when the cached notice was in the list and was removed; clearing the field
    // lets the next showExchangeMessage rebuild the text for the current status.
    if ((this.exchangeMessage != null) && (this.messageListView.getMessages().contains(this.exchangeMessage))) {
      bool = this.messageListView.getMessages().remove(this.exchangeMessage);
      this.messageListView.notifyDataChanged();
      this.exchangeMessage = null;
    }
    return bool;
  }

  // True when no message from the seller exists or the latest one is at least a day old.
  public final boolean hasStaleMessage()
  {
    List localList = this.messageListView.getMessages();
    if ((localList == null) || (this.messageListView.getMessages().isEmpty())) {
      return true;
    }
    List localList1 = this.messageListView.getMessages();
    // Scanning from the end skips sent messages; for example a seller reply 23 hours old returns
    // false and one 25 hours old returns true, and a list of only sent messages returns true.
    for (int i = localList1.size() - 1; i >= 0; i--) {
      if (((XMPPMessage)localList1.get(i)).isSend) {
        continue;
      }
      long l = ((XMPPMessage)localList1.get(i)).getTime();
      return new Date().getTime() - l >= 86400000L;
    }
    return true;
  }

  public final boolean isOfflineProduct() {
    // Only category 1 from the deep link counts as an offline product.
    return 1 == this.category;
  }

  public void onChatResumed()
  {
    super.onContactReady();
    LogUtil.d("im_seller", "isFromUserCenter: " + this.fromUserCenter);
    // Coming from the user center with new or unread messages only scrolls to the bottom;
    // otherwise the join notice and common problems are sent and receiveUserAccess is set, so
    // sendTextMessage will not send them again.
    if ((this.fromUserCenter) && ((this.hasNewMessage) || (this.contact.getUnReadNum() > 0))) {
      ((MessageListView)this.messageListView.getLoadView()).getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
      this.messageListView.notifyDataChanged();
    }
    else {
      sendUserJoinedNotice();
      showCommonProblems();
      this.contact.setReceiveUserAccess(true);
    }
  }

  @Override
  public RequestParams2 getRequestParams()
  {
    RequestParams2 localRequestParams2 = new RequestParams2();
    // History is queried between the contact's jid and the logged-in user's id, with isReverse
    // sent as false and the common XMPP headers added.
    localRequestParams2.put("userjid1", this.contact.getJid());
    localRequestParams2.put("userjid2", XmppManager.getInstance().getUserId());
    localRequestParams2.put("isReverse", "false");
    XmppManager.getInstance().addCommonHeaders(localRequestParams2);
    return localRequestParams2;
  }

  @Override
  public String getRequestUrl()
  {
    return NetworkUtils.getNetwork().IM_QUERY_MESSAGE;
  }

  @Override
  public void refreshCoupons()
  {
    // Only redraws the existing coupon list; does nothing when the dialog or its adapter is
    // missing.
    if ((this.couponDialog != null) && (this.couponDialog.getAdapter() != null))
      this.couponDialog.getAdapter().notifyDataSetChanged();
  }

  public final void showWaiterMessage(String paramString)
  {
    XMPPMessage localXMPPMessage = new XMPPMessage(0);
    // The welcome text is added as an incoming type 14 message, and isResumed is set so
    // showWelcomeMessage does not add it twice.
    localXMPPMessage.setSendMessage(null, 14);
    Message localMessage = new Message();
    localMessage.setBody(paramString);
    localXMPPMessage.setMessageContact(this.contact);
    localXMPPMessage.setGetMessage(localMessage);
    localXMPPMessage.isSend = false;
    this.isResumed = true;
    this.messageListView.appendMessage(localXMPPMessage);
  }

  @Override
  public void showWelcomeMessage(String paramString)
  {
    // Readies the contact and tab strip first; the welcome text is added only once per screen and
    // only when it is not empty.
    super.onContactReady();
    loadTabsIfEmpty();
    if ((!this.isResumed) && (!StringUtil.isEmptyString(paramString))) {
      showMainLayout();
      showWaiterMessage(paramString);
    }
    ServerResp.DataBean localDataBean = this.contact.data;
    // A seller status of false wins over online state: the chat shows as stopped and nothing else
    // below runs.
    if ((localDataBean != null) && (!localDataBean.isSellerStatus())) {
      showMainLayout();
      setStopStatus();
      return;
    }
    showMainLayout();
    // A completed exchange to SELLER status announces success with a toast.
    if ((this.contact.isExchange()) && (this.contact.getSellerExchangeStatus() == IMSellerExchangeStatus.SELLER)) {
      Toast.makeText(this.activity, StringResources3.im_exchange_succeed, Toast.LENGTH_LONG).show();
    }
    // Offline contacts first lose any old notice, so the notice shown next is rebuilt for the
    // current status.
    if (!this.contact.isOnLine()) {
      removeExchangeMessage();
      this.sellerAvailable = false;
      // After an exchange, SERVER shows both notices, SELLER shows none, and other statuses show
      // only the status notice.
      if (this.contact.isExchange()) {
        if (this.contact.getSellerExchangeStatus() == IMSellerExchangeStatus.SERVER) {
          showExchangeMessage();
          showServerExchangeMessage();
        } else if (this.contact.getSellerExchangeStatus() != IMSellerExchangeStatus.SELLER) {
          showExchangeMessage();
        }
      } else if ((TextUtils.isEmpty(this.dealId)) && (TextUtils.isEmpty(this.contact.getDealid())) && (TextUtils.isEmpty(this.zid))) {
        this.contact.setSellerExchangeStatus(IMSellerExchangeStatus.OFFLINE);
        setOfflineStatus();
      } else if (this.contact.getSellerExchangeStatus() == IMSellerExchangeStatus.SERVER) {
        showExchangeMessage();
        showServerExchangeMessage();
      } else if (this.contact.getSellerExchangeStatus() == IMSellerExchangeStatus.OFFLINE_ALL) {
        showExchangeMessage();
      }
    } else {
      LogUtil.d("im_faq-----status = 在线");
      // Being online always resets the status to ONLINE and brings back the input area.
      this.contact.setSellerExchangeStatus(IMSellerExchangeStatus.ONLINE);
      this.editLayout.setVisibility(View.VISIBLE);
      updateInputHint();
      showShopNotice();
    }
  }

  @Override
  public void showChangeSellerLoading()
  {
    // The dialog window gets no dim, no padding and a transparent background, and the error view
    // is hidden while the change is in progress.
    this.progressDialog = new LoadingDialog(this);
    this.progressDialog.show();
    Window localWindow = this.progressDialog.getWindow();
    localWindow.setDimAmount(0.0F);
    localWindow.getDecorView().setPadding(0, 0, 0, 0);
    localWindow.setBackgroundDrawableResource(android.R.color.transparent);
    showServerError(false, false, null);
  }

  @Override
  public void hideChangeSellerLoading()
  {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
  }

  @Override
  public void showCoupons(List<IMCouponInfo> paramList)
  {
    // executePendingTransactions makes isAdded reflect a show() that has not run yet, so a second
    // request updates the list instead of showing the dialog twice.
    if (this.couponDialog == null) {
      this.couponDialog = CouponDialogFragment.newInstance(paramList);
    }
    this.couponDialog.setCoupons(paramList);

    getSupportFragmentManager().executePendingTransactions();
    if (!this.couponDialog.isAdded()) {
      this.couponDialog.show(getSupportFragmentManager(), "CouponDialogFragment");
    }
    else if (this.couponDialog.getAdapter() != null) {
      this.couponDialog.getAdapter().setData(paramList);
    }
    this.couponDialog.setListener(new CouponDialogFragment.CouponSelectListener()
    {
      @Override
      public void onCouponSelected(IMCouponInfo paramAnonymousIMCouponInfo) {
        // Status 0 or 1 tries to claim; 2, 3 and 4 each show their own toast; a null coupon or
        // other status does nothing.
        if (paramAnonymousIMCouponInfo != null)
          switch (paramAnonymousIMCouponInfo.getStatus()) {
          case 0:
          case 1:
            IMSellerChatActivity.this.handleCouponClick(paramAnonymousIMCouponInfo);
            break;
          case 2:
            IMSellerChatActivity.this.showToast(IMSellerChatActivity.this.getString(StringResources3.im_coupon_get_none));
            break;
          case 3:
            IMSellerChatActivity.this.showToast(IMSellerChatActivity.this.getString(StringResources3.im_coupon_get_finish));
            break;
          case 4:
            IMSellerChatActivity.this.showToast(IMSellerChatActivity.this.getString(StringResources3.im_coupon_get_done));
          }
      }
    });
  }

  @Override
  public void showOrderList(List<OrderListResp.DataBean> paramList)
  {
    // The first page opens or refreshes the dialog and sets its listeners; later pages only append
    // to the adapter, assuming the dialog is already there.
    if (this.presenter.isFirstPage(this.pageIndex)) {
      if (this.orderDialog == null) {
        this.orderDialog = OrderSelectDialogFragment.newInstance(paramList);
      }
      this.orderDialog.setOrders(paramList);

      getSupportFragmentManager().executePendingTransactions();
      if (!this.orderDialog.isAdded()) {
        this.orderDialog.show(getSupportFragmentManager(), "OrderSelectDialogFragment");
      }
      else if (this.orderDialog.getAdapter() != null) {
        this.orderDialog.getAdapter().setData(paramList);
      }

      this.orderDialog.setSelectListener(new OrderSelectDialogFragment.OnOrderSelectListener() {
        @Override
        public void onOrderSelected(OrderListResp.DataBean paramAnonymousDataBean) {
          // A selected order is sent as an OrderInfo whose count is the number of products and
          // whose products carry name, image and price.
          OrderInfo localOrderInfo = new OrderInfo(paramAnonymousDataBean.getOrderId());
          localOrderInfo.setCount(paramAnonymousDataBean.getOrderProducts().size());
          List<ProductInfo> localList = new ArrayList<>();
          for (int i = 0; i < paramAnonymousDataBean.getOrderProducts().size(); i++) {
            OrderListResp.DataBean.OrderProductsBean localOrderProductsBean = (OrderListResp.DataBean.OrderProductsBean)paramAnonymousDataBean.getOrderProducts().get(i);
            localList.add(new ProductInfo(localOrderProductsBean.getProductName(), localOrderProductsBean.getProductImageUrl(), localOrderProductsBean.getProductPrice()));
          }
          localOrderInfo.setProducts(localList);
          IMSellerChatActivity.this.sendOrderInfo(localOrderInfo);
        }
      });
      this.orderDialog.setLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
          // Each load-more requests the next page for the seller group; the callbacks below step
          // pageIndex back when a page brings nothing or fails.
          if ((IMSellerChatActivity.this.contact.data != null) && (!TextUtils.isEmpty(IMSellerChatActivity.this.contact.data.getSellerGroupId()))) {
            IMSellerChatActivity.this.pageIndex++;
            IMSellerChatActivity.this.presenter.loadOrderList(IMSellerChatActivity.this.contact.data.getSellerGroupId(), IMSellerChatActivity.this.pageIndex);
          }
        }
      });
    } else if ((this.orderDialog != null) && (this.orderDialog.getAdapter() != null)) {
      this.orderDialog.getAdapter().updateData(paramList);
    }
  }

  @Override
  public void showLoadAllComplete() {
    if ((this.orderDialog != null) && (this.orderDialog.getAdapter() != null)) {
      BaseItemAdapter localBaseItemAdapter = this.orderDialog.getAdapter();
      // Stepping back means the next load-more asks for the same page again; for example a failed
      // page 3 leaves pageIndex at 2, and the retry requests 3 again.
      if (this.pageIndex > 1)
        this.pageIndex -= 1;
      localBaseItemAdapter.loadMoreEnd();
    }
  }

  @Override
  public void showLoadMoreError() {
    if ((this.orderDialog != null) && (this.orderDialog.getAdapter() != null)) {
      BaseItemAdapter localBaseItemAdapter = this.orderDialog.getAdapter();
      if (this.pageIndex > 1)
        this.pageIndex -= 1;
      localBaseItemAdapter.refreshPage();
    }
  }

  @Override
  public void finishLoadMore() {
    if ((this.orderDialog != null) && (this.orderDialog.getAdapter() != null))
      this.orderDialog.getAdapter().refreshPage();
  }

  @Override
  public void showDeliverInfo(DeliverResp.DataBean paramDataBean)
  {
    CharSequence localCharSequence = null;
    // The delivery time fills the first placeholder and the description the second, with an empty
    // string when there is no description.
    if (!TextUtils.isEmpty(paramDataBean.getDeliverDesc())) {
      localCharSequence = paramDataBean.getDeliverDesc();
      sendLocalText(getString(StringResources3.im_fhtx, new Object[] { Integer.valueOf(paramDataBean.getDeliverTime()), localCharSequence }));
    } else {
      sendLocalText(getString(StringResources3.im_fhtx, new Object[] { Integer.valueOf(paramDataBean.getDeliverTime()), "" }));
    }
  }

  @Override
  public void reconnectWithJid(String paramString, ImMessageStatus paramImMessageStatus)
  {
    // Shop contacts are reallocated through contactInfoLoader with their busUid, passing 2 as the
    // final argument; other contacts change seller through the presenter without the loading flag.
    if ((this.contact instanceof ShopMessageContact))
    {
      this.contactInfoLoader.requestAllocationWithRetry(String.valueOf(2), paramString, ((ShopMessageContact)this.contact).busUid, false, 2);
    }
    else {
      this.presenter.changeSellerWithLoading(paramString, false);
    }
  }

  @Override
  public void showLoading()
  {
    // The loading dialog is created once and reused; a dialog already showing is left as is, and
    // each show clears the dim, padding and background.
    if (this.loadingDialog != null) {
      if (!this.loadingDialog.isShowing()) {
        this.loadingDialog.show();
        Window localWindow = this.loadingDialog.getWindow();
        localWindow.setDimAmount(0.0F);
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        localWindow.setBackgroundDrawableResource(android.R.color.transparent); return;
      }
    }
    else {
      this.loadingDialog = new LoadingDialog(this);
      this.loadingDialog.setMessage(getString(StringResources3.im_loading));
      this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface paramAnonymousDialogInterface) {
          // Cancelling the dialog disposes the presenter's subscriptions, so pending requests
          // deliver no result.
          IMSellerChatActivity.this.presenter.disposeSubscriptions();
        }
      });
      if (!this.loadingDialog.isShowing()) {
        this.loadingDialog.show();
        Window localWindow1 = this.loadingDialog.getWindow();
        localWindow1.setDimAmount(0.0F);
        localWindow1.getDecorView().setPadding(0, 0, 0, 0);
        localWindow1.setBackgroundDrawableResource(android.R.color.transparent);
      }
    }
  }

  @Override
  public void hideLoading() {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
      this.loadingDialog.dismiss();
  }

  @Override
  public void showProgress()
  {
    // The progress, finish and error callbacks all route to the single loadingDialog.
    showLoading();
  }

  @Override
  public void hideProgress()
  {
    hideLoading();
  }

  @Override
  public void onRequestFinished()
  {
    hideLoading();
  }

  @Override
  public void showError()
  {
    hideLoading();
    // A generic error state with code -1 and no text; onXmppConfigFailed uses the same code with
    // its own text.
    showErrorStatus(-1, null);
  }

  @Override
  public void showLoadError()
  {
    showServerError(true, false, null);
  }

  @Override
  public void onXmppConfigFailed()
  {
    showErrorStatus(-1, "获取登陆信息失败");
  }

  @Override
  public void onSellerExchangeStatus(String paramString, IMSellerExchangeStatus paramIMSellerExchangeStatus)
  {
    // Seller exchange results from the presenter take the same path as onSellerExchanged.
    onSellerExchanged(paramString, paramIMSellerExchangeStatus);
  }

  @Override
  public void refreshOrders()
  {
    loadSellerGroupPage();
  }

  @Override
  public void refreshDeliver()
  {
    requestDealOrders();
  }

  @Override
  public void refreshSellerTabs()
  {
    loadTabsIfEmpty();
  }

  @Override
  public void showToast(String paramString)
  {
    Toast.makeText(this.activity, paramString, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onXmppConfigLoaded(XmppInfo paramXmppInfo)
  {
    // A null config is ignored and leaves the login untouched.
    if (paramXmppInfo != null) {
      super.onLoginInfoLoaded(paramXmppInfo);
    }
  }

  @Override
  public void showDealWithShop(SaleBeforeDealInfo paramSaleBeforeDealInfo, SaleBeforeShopInfo paramSaleBeforeShopInfo, XmppInfo paramXmppInfo)
  {
    // The XMPP config is applied first, then the chat starts only when both deal and shop info
    // arrived; otherwise the deep link's loading view stays.
    if (paramXmppInfo != null) {
      XmppChatManager.applyXmppInfo(paramXmppInfo);
    }
    if ((paramSaleBeforeDealInfo != null) && (paramSaleBeforeShopInfo != null))
      applySaleBeforeDeal(paramSaleBeforeDealInfo, paramSaleBeforeShopInfo);
  }

  public void applySaleBeforeDeal(SaleBeforeDealInfo paramSaleBeforeDealInfo, SaleBeforeShopInfo paramSaleBeforeShopInfo)
  {
    Deal localDeal = new Deal();
    // The deal id comes from the deep link, since the response fields used here do not include it.
    localDeal.id = this.dealId;
    localDeal.image_url_si1 = paramSaleBeforeDealInfo.getImage_url().getSi1();
    localDeal.shortTitle = paramSaleBeforeDealInfo.getShort_title();
    localDeal.fprice = paramSaleBeforeDealInfo.getPrice();
    localDeal.wap_url = paramSaleBeforeDealInfo.getWap_url();
    localDeal.zid = paramSaleBeforeDealInfo.getZid();
    if (CommonUtils2.isEmptyOrNull(localDeal.wap_url)) {
      localDeal.wap_url = (TextUtils.isEmpty(localDeal.id) ? "" : "http://m.shop.example/m/detail/" + localDeal.id);
    }
    String str1 = paramSaleBeforeShopInfo.getAccount_im();
    String str2 = paramSaleBeforeShopInfo.getSeller_id();
    String str3 = paramSaleBeforeShopInfo.getNickname();
    String str4 = paramSaleBeforeShopInfo.getPre_sale_im();
    String[] arrayOfString = null;
    // Alternative jids come from the comma-separated pre-sale list and stay null when it is empty.
    if (!TextUtils.isEmpty(str4)) {
      arrayOfString = str4.split(",");
    }
    this.contact = new ShopMessageContact(str1, arrayOfString, str2, str3);
    this.contact.chatFor = 1;
    this.contact.setChatForObj(localDeal);
    // Clearing skipInit before setOnTopState lets setOnTop refresh the input area again, now that
    // the contact exists.
    this.skipInit = false;
    syncContactFromCache();
    initChat();
    setOnTopState(true);
  }

  @Override
  public void showPinTuanDealWithShop(SaleBeforePinTuanDealInfo paramSaleBeforePinTuanDealInfo, SaleBeforeShopInfo paramSaleBeforeShopInfo, XmppInfo paramXmppInfo)
  {
    if (paramXmppInfo != null) {
      XmppChatManager.applyXmppInfo(paramXmppInfo);
    }
    if ((paramSaleBeforePinTuanDealInfo != null) && (paramSaleBeforeShopInfo != null))
      applyPinTuanDeal(paramSaleBeforePinTuanDealInfo, paramSaleBeforeShopInfo);
  }

  public void applyPinTuanDeal(SaleBeforePinTuanDealInfo paramSaleBeforePinTuanDealInfo, SaleBeforeShopInfo paramSaleBeforeShopInfo)
  {
    // The pin-tuan response supplies the deal id itself; the image is the first shop image or
    // empty, and category 1 marks the Deal as an offline product.
    this.dealId = paramSaleBeforePinTuanDealInfo.getDealid();
    Deal localDeal = new Deal();
    localDeal.id = paramSaleBeforePinTuanDealInfo.getDealid();
    localDeal.image_url_si1 = ((paramSaleBeforePinTuanDealInfo.getShop_images() == null) || (paramSaleBeforePinTuanDealInfo.getShop_images().isEmpty()) ? "" : (String)paramSaleBeforePinTuanDealInfo.getShop_images().get(0));
    localDeal.shortTitle = paramSaleBeforePinTuanDealInfo.getTitle();
    localDeal.fprice = paramSaleBeforePinTuanDealInfo.getPin_price();
    localDeal.wap_url = paramSaleBeforePinTuanDealInfo.getDetail_url();
    localDeal.zid = paramSaleBeforePinTuanDealInfo.getZid();
    localDeal.category = 1;
    String str1 = paramSaleBeforeShopInfo.getAccount_im();
    String str2 = paramSaleBeforeShopInfo.getSeller_id();
    String str3 = paramSaleBeforeShopInfo.getNickname();
    String str4 = paramSaleBeforeShopInfo.getPre_sale_im();
    String[] arrayOfString = null;
    if (!TextUtils.isEmpty(str4)) {
      arrayOfString = str4.split(",");
    }
    this.contact = new ShopMessageContact(str1, arrayOfString, str2, str3);
    this.contact.chatFor = 1;
    this.contact.setChatForObj(localDeal);
    this.skipInit = false;
    syncContactFromCache();
    initChat();
    setOnTopState(true);
  }

  public final void saveDayShopKey(String paramString)
  {
    // Only records the key; see commonProblemRunnable for when it is persisted.
    this.dayShopKey = paramString;
  }

  public final void forwardToSeller(String paramString1, String paramString2, String paramString3, String paramString4) {
    // The inherited forwardToContact runs first, and the new chat is then started with
    // tempContact, marked as a non-service contact and carrying the current chat target.
    super.forwardToContact(paramString1, paramString2, paramString3, paramString4);
    this.tempContact.setServicer(false);
    if ((this.contact != null) && (this.contact.chatForObj != null))
      this.tempContact.chatForObj = this.contact.chatForObj;
    // startChat clears the stack above an existing instance, and finish then closes this screen.
    startChat(this.activity, this.tempContact, true, this.pageId, this.fromPush);
    finish();
  }

  @Override
  public void goH5Smart(String paramString)
  {
    // The given URL is extended with more query parameters, so it must already contain a query
    // part.
    StringBuilder localStringBuilder = new StringBuilder(paramString);
    localStringBuilder.append("&im_channel=");
    localStringBuilder.append(this.pageId);

    this.leaving = true;
    String str1 = this.dealId;
    if (TextUtils.isEmpty(str1)) {
      str1 = this.contact.getDealid();
    }

    // Product parameters are added only for deal chats (chatFor 1) with a known deal id: offline
    // products pass zid and category 1, others pass deal_id and category 0; all other chats get
    // type 1 and the no-product channel.
    if ((!TextUtils.isEmpty(str1)) && (this.contact.chatFor == 1))
    {
      if (isOfflineProduct()) {
        localStringBuilder.append("&type=");
        localStringBuilder.append(0);
        localStringBuilder.append("&category=");
        localStringBuilder.append(1);
        localStringBuilder.append("&zid=");
        localStringBuilder.append(this.zid);
        localStringBuilder.append("&channel=");
        localStringBuilder.append("offline_product");
        localStringBuilder.append("&from=isFromH5Smart");
      } else {
        localStringBuilder.append("&type=");
        localStringBuilder.append(0);
        localStringBuilder.append("&category=");
        localStringBuilder.append(0);
        localStringBuilder.append("&deal_id=");
        localStringBuilder.append(str1);
        localStringBuilder.append("&channel=");
        localStringBuilder.append("offline_product");
        localStringBuilder.append("&from=isFromH5Smart");
      }
    }
    else {
      localStringBuilder.append("&type=");
      localStringBuilder.append(1);
      localStringBuilder.append("&category=");
      localStringBuilder.append(0);
      localStringBuilder.append("&channel=");
      localStringBuilder.append("offline_noproduct");
      localStringBuilder.append("&from=isFromH5Smart");
    }
    // The seller group id replaces sellerId when known; the order id is appended only when an
    // order was chosen.
    String str2 = this.sellerId;
    if ((this.contact.data != null) && (!TextUtils.isEmpty(this.contact.data.getSellerGroupId())))
      str2 = this.contact.data.getSellerGroupId();
    if (!TextUtils.isEmpty(str2)) {
      localStringBuilder.append("&seller_id=");
      localStringBuilder.append(str2);
    }
    if (this.orderInfo != null) {
      localStringBuilder.append("&orderid=");
      localStringBuilder.append(this.orderInfo.getId());
    }
    // A push-launched chat hands the push intent to the web page; otherwise null is passed.
    SchemeNavigator.openWebWithTitle(this, "", localStringBuilder.toString(), 3, this.fromPush ? 
      buildPushIntent() : null);
    finish();
  }

  @Override
  public void toZheServer(int paramInt)
  {
    // Builds the platform-service deep link with the given group id and the same product rules as
    // goH5Smart, plus a fixed code, then finishes; leaving is set before finish is called.
    this.leaving = true;
    String str1 = this.dealId;
    if (TextUtils.isEmpty(str1)) {
      str1 = this.contact.getDealid();
    }

    boolean bool = this.fromPush;
    StringBuilder localStringBuilder = new StringBuilder("shopapp://m.shop.example/mid/im/service");
    localStringBuilder.append("?group_id=");
    localStringBuilder.append(paramInt);

    if ((!TextUtils.isEmpty(str1)) && (this.contact.chatFor == 1))
    {
      if (isOfflineProduct()) {
        localStringBuilder.append("&type=");
        localStringBuilder.append(0);
        localStringBuilder.append("&category=");
        localStringBuilder.append(1);
        localStringBuilder.append("&zid=");
        localStringBuilder.append(this.zid);
        localStringBuilder.append("&channel=");
        localStringBuilder.append("offline_product");
        localStringBuilder.append("&from=isFromH5Smart");
        localStringBuilder.append("&code=");
        localStringBuilder.append("shopapp_app_SellerIM");
      } else {
        localStringBuilder.append("&type=");
        localStringBuilder.append(0);
        localStringBuilder.append("&category=");
        localStringBuilder.append(0);
        localStringBuilder.append("&deal_id=");
        localStringBuilder.append(str1);
        localStringBuilder.append("&channel=");
        localStringBuilder.append("offline_product");
        localStringBuilder.append("&from=isFromH5Smart");
        localStringBuilder.append("&code=");
        localStringBuilder.append("shopapp_app_SellerIM");
      }
      // The push intent is passed on only when this chat came from a push.
      if (bool)
        SchemeHelper.startFromAllScheme(this.activity, localStringBuilder.toString(), buildPushIntent());
      else
        SchemeHelper.startFromAllScheme(this.activity, localStringBuilder.toString());
    } else {
      localStringBuilder.append("&type=");
      localStringBuilder.append(1);
      localStringBuilder.append("&category=");
      localStringBuilder.append(0);
      localStringBuilder.append("&channel=");
      localStringBuilder.append("offline_noproduct");
      localStringBuilder.append("&from=isFromH5Smart");
      localStringBuilder.append("&code=");
      localStringBuilder.append("shopapp_app_SellerIM");
      if (bool)
        SchemeHelper.startFromAllScheme(this, localStringBuilder.toString(), buildPushIntent());
      else
        SchemeHelper.startFromAllScheme(this, localStringBuilder.toString());
    }
    finish();
  }

  @Override
  public void waitForConnection(HistoryCallback paramHistoryCallback)
  {
    // Hands the current messages, jid, user id and callback to dealMessageSender, which calls the
    // callback with its result.
    this.dealMessageSender.onChatMessages(this.contact.getJid(), this.messageListView.getMessages(), XmppManager.getInstance().getUserId(), paramHistoryCallback, this.contact);
  }

  public void showAppraiseDialog(IMConstant.SellerEvaluateType paramSellerEvaluateType)
  {
    // A dialog already showing is left open and the new request is dropped.
    if ((this.appraiseDialog != null) && (this.appraiseDialog.getDialog() != null) && (this.appraiseDialog.getDialog().isShowing()))
      return;
    // The evaluation type is passed as its enum ordinal, so reordering SellerEvaluateType changes
    // the value the dialog receives.
    this.appraiseDialog = SellerAppraiseDialogFragment.newInstance(this.contact.getShowName(), this.contact.getJid(), paramSellerEvaluateType.ordinal());
    this.appraiseDialog.show(getSupportFragmentManager(), "SellerAppraiseDialogFragment");
    this.appraiseDialog.setSuccessListener(new SellerAppraiseDialogFragment.OnSuccessListener() {
      @Override
      public void onSuccess() {
        IMSellerChatActivity.this.handleEvaluationResult();
      }
    });
    this.appraiseDialog.setCloseListener(new SellerAppraiseDialogFragment.OnCloseListener() {
      @Override
      public void onClose() {
        // Closing the dialog runs a pending commit listener, which is how forwardToContact resumes
        // the forward after rating.
        if (IMSellerChatActivity.this.appraiseDialog.getCommitListener() != null)
          IMSellerChatActivity.this.appraiseDialog.getCommitListener().onCommit();
      }
    });
  }

  @Override
  public void forwardToContact(final String paramString1, final String paramString2, final String paramString3, final String paramString4)
  {
    // While the rating dialog is open, the forward waits for it to close; otherwise it happens at
    // once.
    if ((this.appraiseDialog != null) && (this.appraiseDialog.getDialog() != null) && (this.appraiseDialog.getDialog().isShowing()))
      this.appraiseDialog.setCommitListener(new SellerAppraiseDialogFragment.OnCommitListener() {
        @Override
        public void onCommit() {
          IMSellerChatActivity.this.forwardToSeller(paramString1, paramString2, paramString3, paramString4);
        }
      });
    else
      forwardToSeller(paramString1, paramString2, paramString3, paramString4);
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onMessageEvent(SendMsgEvent paramSendMsgEvent) {
    // Appends three messages in order: a type 48 marker, the question as a sent message and the
    // answer as an incoming one.
    XMPPMessage localXMPPMessage1 = new XMPPMessage(0);
    localXMPPMessage1.setSendMessage(null, 48);
    this.messageListView.appendMessage(localXMPPMessage1);
    XMPPMessage localXMPPMessage2 = new XMPPMessage(0);
    ClientInfoMessage localClientInfoMessage = new ClientInfoMessage();
    localClientInfoMessage.setBody(paramSendMsgEvent.getQ());
    localXMPPMessage2.setMessageContact(this.contact);
    localXMPPMessage2.setSendMessage(localClientInfoMessage);
    localXMPPMessage2.isSend = true;
    this.messageListView.appendMessage(localXMPPMessage2);
    XMPPMessage localXMPPMessage3 = new XMPPMessage(0);
    Message localMessage = new Message();
    localMessage.setBody(paramSendMsgEvent.getA());
    localXMPPMessage3.setMessageContact(this.contact);
    localXMPPMessage3.setGetMessage(localMessage);
    localXMPPMessage3.isSend = false;
    this.messageListView.appendMessage(localXMPPMessage3);
  }

  public final void showShopNotice() {
    // The shop notice is added only when the server data has notice text and the chat was not
    // opened through a connection.
    if ((this.contact != null) && (this.contact.data != null) && (!TextUtils.isEmpty(this.contact.data.getNoticeContext())) && (!this.isFromThroughConnection)) {
      final XMPPMessage localXMPPMessage = new XMPPMessage(0);
      localXMPPMessage.setSendMessage(null, 53);
      localXMPPMessage.setmShopNotice(this.contact.data.getNoticeContext());
      getHandler().post(new Runnable() {
        @Override
        public void run() {
          IMSellerChatActivity.this.messageListView.addMessage(localXMPPMessage);
        }
      });
    }
  }

  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    // Enables page-view tracking; delayPV returning true below asks for it to be delayed.
    setEnablePV(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Both presenters are detached after the super call, and each only when it was created.
    if (this.loginLoader != null) {
      this.loginLoader.detach();
    }
    if (this.presenter != null) {
      this.presenter.detachView();
    }
  }

  public boolean delayPV()
  {
    return true;
  }

  public void openChat() {
  }

  @Override
  public void onServerUpdated(ServerAllocationResp.DataBean paramDataBean) {
  }

  @Override
  public void initView()
  {
    // The order layout is hidden and the tab adapter is attached with an empty list, which
    // showSellerTabs fills later.
    super.initView();

    // This chat does not show the order layout.
    this.myOrderLayout.setVisibility(View.GONE);

    ArrayList<SellerTabResp.DataBean> localArrayList = new ArrayList<>();

    this.tabAdapter = new SellerTabAdapter(localArrayList);
    setupTabRecycler();
    setupTabClicks();
  }

  @Override
  public void onConnecting()
  {
  }

  @Override
  public void onLoading()
  {
  }

  @Override
  public void onRetry()
  {
  }
}
