/*
 * Shows a queue screen while the app asks an HTTP allocation service for a customer-service agent,
 * and polls every five seconds until one is assigned or the user leaves. onResume starts the first
 * request through getWaiter. If an agent is assigned, its callback hands the returned server id to
 * getOneAdd, which finds or adds that agent as an XMPP contact, opens the chat and finishes.
 * Otherwise it updates the waiting GIF and text through showGifView and buildWaitingInfo and, for
 * most queue states, schedules another request through waitNext. isgetWaiter marks a pending or
 * scheduled request, isonBackPressed stops further work once the user leaves, and a response is
 * acted on only while XmppTool's shared waitingObj still holds this screen's callback.
 */
package com.fenlezo.framework.im.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.framework.im.domain.MessageContact;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.components.DialogEvaluationIm;
import com.fenlezo.tao800.components.ImProView;
import com.fenlezo.tao800.components.gifView.GifView;
import com.fenlezo.tao800.components.title.TitleView;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONException;
import org.json.JSONObject;

public class IMServiceWaitActivity extends FaceHitBaseActivity_2 {

    /**
     * These constants are the queue states passed to showGifView and buildWaitingInfo; -1 and -2
     * are also compared directly with the server's "station" value, while 1 and 2 are local states
     * for "next in line" and "people ahead".
     */
    private static final int GIF_PLAY_INDEX_ONE = 1;
    private static final int GIF_PLAY_INDEX_MORE = 2;
    private static final int GIF_PLAY_INDEX_FAIL = -1;
    private static final int GIF_PLAY_INDEX_WAIT = -2;
    private static final int GIF_PLAY_INDEX_NO_CON = -3;
    /**
     * Limits the queue-position analytics event to one per activity instance.
     */
    private boolean isAnalysed = false;
    /**
     * JID of the contact given to invoke, forwarded unchanged to talkMessageContact when the chat
     * opens; stays null when none was given.
     */
    String lostLineMessageContact;
    /**
     * Set when the user leaves; getWaiter and both callbacks check it, so no further request or UI
     * update follows.
     */
    boolean isonBackPressed;
    /**
     * True while a request is in flight or a delayed retry is posted; onResume and waitNext start
     * a new one only when it is false, so resuming does not start a second polling chain beside a
     * running one.
     */
    boolean isgetWaiter;
    /**
     * Business group id sent as busUid; becomes "1" when the intent gives none or an empty one.
     */
    private String groupId;
    private ImProView mProView;
    private LinearLayout mLyWaiting;
    private GifView mWaitGifView;
    private TextView mTvWaitTipPre;
    private TextView mTvWaitTipMid;
    private TextView mTvWaitTipLast;
    /**
     * Created once and reused for every poll; its identity is compared with XmppTool's waitingObj
     * so that responses are ignored once another object has taken that slot.
     */
    FaceUIHanderCallBack mFaceUIHanderCallBackForWait;

    /**
     * Delay between polls in milliseconds: 5 * 1000 = 5000.
     */
    public static final int sleepTime = 5 * 1000;
    /**
     * Number (1 to 3) of the GIF asset last loaded, or -1 when none is loaded or loading failed;
     * lets showGifView skip reloading the same asset.
     */
    private int currentPlayGifIndex = -1;
    private MessageContact mMessageContact;
    /**
     * Agent id from the "server" field; getOneAdd cuts it to its local part, e.g. "abc@host"
     * becomes "abc".
     */
    private String serviceNoJid;
    private TextView mWaitProbrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on so the queue stays visible during a long wait.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.im_layer_chat_wait);
        Intent in = getIntent();
        if (in != null) {
            Object s = in.getStringExtra("lostLineMessageContact");
            if (s != null) {
                lostLineMessageContact = (String) s;
            }
            groupId = in.getStringExtra("groupId");
        }
        if (TextUtils.isEmpty(groupId)) {
            groupId = "1";
        }
        // The progress and error view is placed into pro_lin and hidden until onResume shows the
        // queue loading message.
        mProView = new ImProView(this);
        ((ViewGroup) findViewById(R.id.pro_lin)).addView(mProView.getMainView());
        mProView.gone_all();
        mLyWaiting = (LinearLayout) findViewById(R.id.ly_im_waiting);
        mWaitGifView = (GifView) findViewById(R.id.im_waiting_gif);
        mTvWaitTipPre = (TextView) findViewById(R.id.tv_im_waiting_text_pre);
        mTvWaitTipMid = (TextView) findViewById(R.id.tv_im_waiting_text_mid);
        mTvWaitTipLast = (TextView) findViewById(R.id.tv_im_waiting_text_last);
        mWaitProbrom = (TextView) findViewById(R.id.tv_im_waiting_probrom);
        mWaitProbrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertProbrom();
            }
        });
        initTitle();
        setAnalytics2();
    }

    private void setAnalytics2() {
        setPageName("imque");
        setPageId("imque");
    }

    private void initTitle() {
        TitleView mTitleView = new TitleView(this);
        mTitleView.setTitle("客服联系人");
        mTitleView.addIntoView(this, R.id.title_lin);
        Tao800Util.addBackGroundAndTextcolorForIM(this, mTitleView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume, so a screen that is shown again can poll again.
        isonBackPressed = false;
        if (!isgetWaiter) {
            isgetWaiter = true;
            mProView.setLoadingName("正在排队", getHandler());
            getWaiter();
        }
    }

    @Override
    public AnalysisType_B getAnalyticsType() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // While a request or retry is pending, leaving needs confirmation; the dialog callback
        // finishes unless its first element is "false", and a null array also finishes.
        if (isgetWaiter) {
            new DialogEvaluationIm(this, new FaceCommCallBack() {
                @Override
                public boolean callBack(Object[] t) {
                    if (t == null || !"false".equals(t[0])) {
                        isonBackPressed = true;
                        finish();
                    }
                    return false;
                }
            }).setText("不再继续等待客服？").show();
        } else {
            super.onBackPressed();
            // Set after the normal back handling, so any later getWaiter call returns at once.
            isonBackPressed = true;
        }
    }

    private void getWaiter() {
        // A retry posted before the user left ends here without sending.
        if (isonBackPressed) return;
        if (mFaceUIHanderCallBackForWait == null) {
            mFaceUIHanderCallBackForWait = new FaceUIHanderCallBack(true, getHandler(), new FaceCallBack() {
                @Override
                public boolean onCallBackErr(int key, Object params) {
                    // Errors are shown only if the user is still here, this callback is still the
                    // registered waiter and the activity is on top; then the server's message, or
                    // a fallback text for null, is shown and waitNext re-arms polling. In every
                    // other case only the pending flag is cleared.
                    if (!isonBackPressed && mFaceUIHanderCallBackForWait == XmppTool.getInstents().waitingObj && isOnTop()) {
                        isgetWaiter = false;
                        hideWaitingView();
                        mProView.setErrorInfo(params == null ? "未知错误" : "错误信息：" + params.toString());
                        mProView.showLoadFialure();
                        waitNext();
                    } else isgetWaiter = false;
                    return false;
                }

                @Override
                public boolean onCallBackData(int form, Object re, Object o, JSONObject jsonObject, long key) {
                    // Responses after leaving or after waitingObj changed are ignored and return
                    // false; a handled response returns true.
                    if (!isonBackPressed && mFaceUIHanderCallBackForWait == XmppTool.getInstents().waitingObj) {
                        isgetWaiter = false;
                        if (jsonObject != null) {
                            try {
                                JSONObject params = jsonObject.getJSONObject("data");
                                // "success" means an agent was assigned and "server" holds its id.
                                // Otherwise "station" gives the queue state: -1 no agent online
                                // (shown without scheduling a retry), -2 queued with no position,
                                // 0 next in line, and any other value N people ahead. For example,
                                // station 3 plays GIF 1 and shows 3 in the middle text.
                                if (params.getString("status").equals("success")) {
                                    serviceNoJid = params.getString("server");
                                    getOneAdd();
                                } else {
                                    int index = params.getInt("station");
                                    if (index == GIF_PLAY_INDEX_FAIL) {
                                        showGifView(GIF_PLAY_INDEX_FAIL);
                                        buildWaitingInfo(GIF_PLAY_INDEX_FAIL, GIF_PLAY_INDEX_FAIL);
                                    } else if (index == GIF_PLAY_INDEX_WAIT) {
                                        // In the queued-without-position case, the XMPP connection
                                        // state chooses between the queue text and the
                                        // reconnecting text; both cases poll again.
                                        if (XmppTool.getInstents().isConOk()) {
                                            showGifView(GIF_PLAY_INDEX_MORE);
                                            buildWaitingInfo(GIF_PLAY_INDEX_WAIT, GIF_PLAY_INDEX_FAIL);
                                        } else {
                                            showGifView(GIF_PLAY_INDEX_NO_CON);
                                            buildWaitingInfo(GIF_PLAY_INDEX_NO_CON, GIF_PLAY_INDEX_FAIL);
                                        }
                                        waitNext();
                                    } else if (index == 0) {
                                        showGifView(GIF_PLAY_INDEX_ONE);
                                        buildWaitingInfo(GIF_PLAY_INDEX_ONE, GIF_PLAY_INDEX_ONE);
                                        waitNext();
                                    } else {
                                        showGifView(GIF_PLAY_INDEX_MORE);
                                        buildWaitingInfo(GIF_PLAY_INDEX_MORE, index);
                                        waitNext();
                                    }
                                    if (!isAnalysed) {
                                        Analytics.onEvent(IMServiceWaitActivity.this, "immsg", "q:" + index);
                                        isAnalysed = true;
                                    }
                                    // Hides the progress view once the waiting GIF and text are in
                                    // place.
                                    mProView.hideLoadingView();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hideWaitingView();
                                mProView.setErrorInfo("解析错误。");
                                mProView.showLoadFialure();
                            }
                        } else {
                            hideWaitingView();
                            mProView.setErrorInfo("未知错误。");
                            mProView.showLoadFialure();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        // Request parameters: device id, this user's XMPP JID as servedJid, the group id as
        // busUid, and fixed idType 3 and version 2.
        FaceHttpParamBuilder param = new FaceHttpParamBuilder();
        param.put("deviceid", DeviceInfo.getDeviceId());
        param.put("servedJid", XmppTool.getInstents().getJID());
        param.put("busUid", groupId);
        String url = "http://im.example/im.userCenter/im/allocation/servedallocation";
        param.put("idType", 3);
        param.put("version", 2);
        // Registering the callback as waitingObj before sending is what the identity checks in
        // both callbacks rely on.
        XmppTool.getInstents().waitingObj = mFaceUIHanderCallBackForWait;
        mFaceUIHanderCallBackForWait.sendHttpForGetCallBack(url, param, true);
    }

    /**
     * Posts getWaiter after sleepTime on the activity handler; because isgetWaiter is set at once,
     * further calls before the retry runs add nothing.
     */
    private void waitNext() {
        if (!isgetWaiter) {
            isgetWaiter = true;
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWaiter();
                }
            }, sleepTime);
        }
    }

    /**
     * Builds the agent JID from its local part plus IM_Host, so "abc@other" becomes "abc@" +
     * IM_Host. A known contact is reused; otherwise a new MessageContact(0) is added through
     * addFriend. Both are marked as servicer, with chatFor 4 and the group id. On success the chat
     * opens and this screen finishes; if adding fails, an error is shown and polling does not
     * resume.
     */
    void getOneAdd() {
//        服务器jid随着访问服务器的地址变，在后台不一定是和app所访问的im一样
        if (serviceNoJid.contains("@")) {
            serviceNoJid = serviceNoJid.split("@")[0];
        }
        String jid = serviceNoJid + "@" + Tao800API.getNetwork().IM_Host;
        if (XmppTool.getInstents().containsContacts(jid)) {
            mMessageContact = XmppTool.getInstents().getMessageContacts(jid);
            mMessageContact.setJid(jid);
            mMessageContact.setServicer(true);
            XmppTool.getInstents().setmKefuMessageContactForKefu(mMessageContact);
            mMessageContact.chatFor = 4;
            mMessageContact.groupid = groupId;
            XmppTool.getInstents().talkMessageContact(IMServiceWaitActivity.this, mMessageContact, false, lostLineMessageContact, IMpush, "");
            finish();
        } else {
            mMessageContact = new MessageContact(0);
            mMessageContact.setJid(jid);
            mMessageContact.setServicer(true);
            mMessageContact.chatFor = 4;
            mMessageContact.groupid = groupId;
            if (addFriend()) {
                XmppTool.getInstents().talkMessageContact(IMServiceWaitActivity.this, mMessageContact, false, lostLineMessageContact, IMpush, "");
                finish();
            } else {
                mProView.setErrorInfo("添加好友失败！");
                mProView.showLoadFialure();
            }
        }
    }

    /**
     * Sends the friend request for the contact's JID, registers it as the service contact and
     * stores it in XmppTool's contact map if absent. It returns false on any of the four caught
     * XMPP and Smack exceptions, which getOneAdd turns into an error message; getOneAdd marks the
     * contact as servicer before calling.
     */
    private boolean addFriend() {
        try {
            XmppTool.getInstents().addToFriends(mMessageContact.getJid());
            if (mMessageContact.isServicer()) {
                XmppTool.getInstents().setmKefuMessageContactForKefu(mMessageContact);
            }
            if (!XmppTool.getInstents().containsContacts(mMessageContact.getJid())) {
                XmppTool.getInstents().putMessageContacts(mMessageContact.getJid(), mMessageContact);
            }
            return true;
        } catch (XMPPException e) {
            e.printStackTrace();
        } catch (SmackException.NotLoggedInException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts the queue screen with the contact's JID (or null), the push flag and the group id;
     * onCreate replaces a null or empty group id with "1".
     */
    public static void invoke(Activity context, MessageContact messageContact, boolean IMpush, String groupId) {
        Intent in = new Intent(context, IMServiceWaitActivity.class);
        in.putExtra("lostLineMessageContact", messageContact == null ? null : messageContact.getJid());
        in.putExtra("push", IMpush);
        in.putExtra("groupId", groupId);
        context.startActivity(in);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the GIF view's resources when the screen is destroyed.
        if (mWaitGifView != null) mWaitGifView.destroy();
    }

    @Override
    public int getViewKey() {
        return 0;
    }

    /**
     * Maps a state to a GIF asset: FAIL, NO_CON and any unknown state use 3, ONE uses 2, MORE and
     * WAIT use 1. If the waiting layout is hidden, it is shown and the asset always loads;
     * otherwise it reloads only when the number changes. Any exception while opening or playing
     * resets currentPlayGifIndex to -1, so the next call loads again.
     */
    private void showGifView(int index) {
        mProView.gone_all();
        try {
            int gifIndex;
            if (index == GIF_PLAY_INDEX_FAIL) {
                gifIndex = 3;
            } else if (index == GIF_PLAY_INDEX_ONE) {
                gifIndex = 2;
            } else if (index == GIF_PLAY_INDEX_MORE) {
                gifIndex = 1;
            } else if (index == GIF_PLAY_INDEX_WAIT) {
                gifIndex = 1;
            } else if (index == GIF_PLAY_INDEX_NO_CON) {
                gifIndex = 3;
            } else {
                gifIndex = 3;
            }
            if (mLyWaiting.getVisibility() == View.GONE) {
                showWaitingView();
                mWaitGifView.setGifImage(getAssets().open("data/im_loading_" + gifIndex + ".gif"));
                mWaitGifView.showCover();
                mWaitGifView.showAnimation();
                currentPlayGifIndex = gifIndex;
            } else if (currentPlayGifIndex != gifIndex) {
                currentPlayGifIndex = gifIndex;
                mWaitGifView.setGifImage(getAssets().open("data/im_loading_" + gifIndex + ".gif"));
                mWaitGifView.showCover();
                mWaitGifView.showAnimation();
            }
        } catch (Exception e) {
            currentPlayGifIndex = -1;
        }
    }

    /**
     * Fills three text views. Only MORE uses the middle and last parts, with waitingNum as the
     * middle, so 3 appears between the prefix and suffix. Other states clear the middle and last,
     * and an unknown tag clears all three.
     */
    private void buildWaitingInfo(int tag, int waitingNum) {
        String preStr = "";
        String lastStr = "";
        String midStr = "";
        if (tag == GIF_PLAY_INDEX_FAIL) {
            preStr = "很抱歉，当前客服小妹不在线哦，建议您先到常见问题自助解决问题。";
        } else if (tag == GIF_PLAY_INDEX_ONE) {
            preStr = "下一个就是您哦,请稍候";
        } else if (tag == GIF_PLAY_INDEX_MORE) {
            preStr = "您前面还有";
            lastStr = "人排队，请耐心等待...";
            midStr = waitingNum + "";
        } else if (tag == GIF_PLAY_INDEX_WAIT) {
            preStr = "正在排队，请耐心等待...";
        } else if (tag == GIF_PLAY_INDEX_NO_CON) {
            preStr = "呜~掉线了，正在重新连接...";
        }
        mTvWaitTipPre.setText(preStr);
        mTvWaitTipMid.setText(midStr);
        mTvWaitTipLast.setText(lastStr);
    }

    /**
     * Logs a help-center event and opens IM_QUESTION_URL in the web view so the user can look up
     * common questions.
     */
    private void convertProbrom() {
        Analytics2.onEvent2("module", "1", "helpcenter");
        String url = Tao800API.getNetwork().IM_QUESTION_URL;
        CommonWebViewActivity5_W2.invoke(this, null, url);
    }

    public void showWaitingView() {
        mLyWaiting.setVisibility(View.VISIBLE);
    }

    public void hideWaitingView() {
        mLyWaiting.setVisibility(View.GONE);
    }
}
