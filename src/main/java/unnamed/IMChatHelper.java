/*
 * Shows a bottom popup toast that offers to keep waiting for, or go back to, a seller chat, and
 * starts that chat through IMUtils. showWaitToast stores the application in the static appContext,
 * which initPopupToast needs, then picks the text and click action from waitType. The single
 * static popupToast is built lazily on first show and rebuilt after hidePopupToast clears it. The
 * click handlers hide the toast and finish any open IMSellerChatActivity before the IM service
 * call; openSellerChat first finds or registers the XMPP contact.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.im.activitys.IMSellerChatActivity;
import com.fenlezo.zhe800.im.domain.MessageContact;

public class IMChatHelper {
    /**
     * Set only by showWaitToast; it must run before the first showPopupToast, because
     * initPopupToast reads this field.
     */
    public static Application appContext;
    public static final String TAG = "hw0";
    /**
     * The close button cancels this toast but leaves the field set for reuse; hidePopupToast
     * clears it so the next show builds a new one.
     */
    public static SuperToast popupToast;

    public static void showWaitToast(Application app, final int waitType, final OrderDetailHolder holder, final String sourceName) {
        appContext = app;
        Log.d(TAG, "showIMWaitToast isAppIsInBackground =" + AppUtils.isAppInBackground(appContext));
        // While the app is in the background nothing is shown and waitType is not checked, so an
        // invalid value throws only in the foreground.
        if (AppUtils.isAppInBackground(appContext)) {
            return;
        }
        switch (waitType) {
            case 0:
                String message = app.getString(StringResources3.im_wait_continue_tip);
                showPopupToast(message, null);
                break;
            case 1:
                message = app.getString(StringResources3.im_wait_continue_one);
                SpannableString mss = new SpannableString(message);
                // The colour span runs from index 8 to the end, so the string resource must be at
                // least 8 characters long or setSpan throws.
                mss.setSpan(new ForegroundColorSpan(Color.parseColor("#4FA1FA")), 8, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                showPopupToast(mss, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePopupToast();
                        finishSellerChat();
                        // The holder's own wait type, not the waitType argument, decides whether
                        // pre-deal info or order info is sent.
                        if (checkTypeOne(holder.getWaitType())) {
                            IMUtils.invokeServiceWait(com.fenlezo.zhe800.framework.app.Application.getInstance(), holder.getSellerId(), false, holder.getGroupId(), holder.getPreDealInfo(), holder.getSessionId());
                        } else {
                            IMUtils.invokeServiceWait(com.fenlezo.zhe800.framework.app.Application.getInstance(), holder.getSellerId(), false, holder.getGroupId(), holder.getOrderInfo(), holder.getSessionId());
                        }
                    }
                });
                break;
            case 2:
                message = app.getString(StringResources3.im_wait_continue_go);
                mss = new SpannableString(message);
                mss.setSpan(new ForegroundColorSpan(Color.parseColor("#4FA1FA")), 8, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                showPopupToast(mss, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePopupToast();
                        finishSellerChat();
                        openSellerChat(sourceName,holder);
                    }
                });
                break;
            default:
                throw new RuntimeException("waitType range should be 0~2");
        }
    }

    public static void initPopupToast() {
        ScreenUtil.setContextDisplay(appContext);
        popupToast = new SuperToast(appContext);
        popupToast.setDuration(5000);
        popupToast.setPosition(Gravity.BOTTOM
                , 0, ScreenUtil.dip2px(appContext, 59f));
        popupToast.setWidth(ScreenUtil.getWidth() - ScreenUtil.dip2px(appContext, 30f));
    }

    /**
     * Reuses the one popupToast and replaces its text and click listener on every call; passing
     * null removes a listener set by an earlier call.
     */
    public static void showPopupToast(CharSequence text, View.OnClickListener listener) {
        if (popupToast == null) {
            initPopupToast();
        }
        View mView = popupToast.getView();
        TextView mTextView = mView.findViewById(IdRes2.message);
        mTextView.setText(text);
        mTextView.setOnClickListener(listener);
        ImageButton mCloseBtn = mView.findViewById(IdRes2.ib_close);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupToast.cancel();
            }
        });
        SuperToast.cancelAll();
        popupToast.show();
    }

    public static void hidePopupToast() {
        if (popupToast != null) {
            popupToast.cancel();
            popupToast = null;
        }
    }

    /**
     * Keeps only the text before the first "@" and rebuilds the jid on the configured IM host, so
     * "shop42@other" and "shop42" both become "shop42@" followed by IM_Host.
     */
    public static void openSellerChat(String jjd_to, OrderDetailHolder orderDetail) {
        String shopId = jjd_to;
        if (jjd_to.contains("@")) {
            shopId = jjd_to.split("@")[0];
        }
        String jid = shopId + "@" + UrlBuilder.getUrlConfig().IM_Host;
        // A known contact is reused and marked as servicer; chatFor starts at 4 and becomes 1 only
        // for wait type 1, which also switches the payload from order info to pre-deal info.
        if (XmppManager.getInstance().containsContact(jid)) {
            final MessageContact contact = XmppManager.getInstance().getContact(jid);
            contact.setJid(jid);
            contact.setServicer(true);
            XmppManager.getInstance().setLastContact(contact);
            contact.chatFor = 4;
            contact.groupid = orderDetail.getGroupId();
            contact.data = orderDetail.getData();
            if (checkTypeOne(orderDetail.getWaitType())) {
                contact.chatFor = 1;
                IMUtils.invokeService(com.fenlezo.zhe800.framework.app.Application.getInstance(), contact.getJid(), contact.groupid, contact.chatFor, orderDetail.getPreDealInfo(), orderDetail.getSessionId());
            } else {
                IMUtils.invokeService(com.fenlezo.zhe800.framework.app.Application.getInstance(), contact.getJid(), contact.groupid, contact.chatFor, orderDetail.getOrderInfo(), orderDetail.getSessionId());
            }
        } else {
            final MessageContact contact = new MessageContact( 0);
            contact.setJid(jid);
            contact.setServicer(true);
            contact.chatFor = 4;
            contact.groupid = orderDetail.getGroupId();
            contact.data = orderDetail.getData();
            if (addChatContact(contact)) {
                if (checkTypeOne(orderDetail.getWaitType())) {
                    contact.chatFor = 1;
                    IMUtils.invokeService(com.fenlezo.zhe800.framework.app.Application.getInstance(), contact.getJid(), contact.groupid, contact.chatFor, orderDetail.getPreDealInfo(), orderDetail.getSessionId());
                } else {
                    IMUtils.invokeService(com.fenlezo.zhe800.framework.app.Application.getInstance(), contact.getJid(), contact.groupid, orderDetail.getOrderInfo(), orderDetail.getSessionId());
                }
            } else {
                LogUtil.i(TAG, "添加好友失败！");
            }
        }
    }

    //关闭聊天页面
    public static void finishSellerChat() {
        // Only an IMSellerChatActivity in front is finished; any other current activity stays
        // open.
        Activity toast = com.fenlezo.zhe800.framework.app.Application.getInstance().getCurrentActivity();
        if (toast != null) {
            if (toast instanceof IMSellerChatActivity) {
                toast.finish();
            }
        }
    }

    /**
     * 添加联系人
     */
    public static boolean addChatContact(MessageContact entity) {
        // Adds to the roster every time but stores the contact in the map only when its jid is
        // absent, so an existing entry is never replaced; the result is always true.
        XmppManager.getInstance().addToRoster(entity);
        if (entity.isServicer()) {
            XmppManager.getInstance().setLastContact(entity);
        }
        if (!XmppManager.getInstance().containsContact(entity.getJid())) {
            XmppManager.getInstance().putContact(entity.getJid(), entity);
        }
        return true;
    }

    public static boolean checkTypeOne(int waitType) {
        return 1 == waitType;
    }
}
