/*
 * Shows a panel whose texts, visible parts and button actions depend on a flag and a status, and
 * reports button presses to a callback as short code strings. The constructor inflates the layout,
 * looks up every view, splits csInfo into flag and state, and calls bindStatus. bindStatus picks
 * one of three cases: status "NOTHAVE_CS", status "error", or any other status, which is shown as
 * the queue number. Within each case, flag "0" versus any other flag decides which buttons appear
 * and what they send.
 */
package com.fenlezo.zhe800.im.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.im.activitys.MessagesForSmartServiceActivity;

import unnamed.ConfigKeys;
import unnamed.FaceCallBack;
import unnamed.LayoutRes8;
import unnamed.PreferenceUtil;
import unnamed.ViewIds12;

public class TogoCustomerServiceMessage extends LinearLayout {
    public TextView onlineStatusText; //在线状态
    public TextView offlineRemindText;  //在线时间提醒信息 text_remind_cs_offline
    public TextView queueNumText; //num_of_queue
    public TextView writeOrWaitButton; //btn_writemessage_or_waitqueue
    public TextView continueAskButton; //btn_contiueask_or_writemessage
    public TextView robotRemindText; //text_remind_askrobbot
    public TextView queueFailText; //text_remind_queuenum_getfail

    public LinearLayout queueNumLayout;
    public LinearLayout suggestWriteLayout;

    /**
     * Set only in the constructor; bindStatus works from its arguments and never updates these.
     */
    public String csState;
    public String csFlag;
    /**
     * Every listener reads this field at click time, so assigning a new callback later redirects
     * presses without rebinding.
     */
    public FaceCallBack<String> callback;

    /**
     * csInfo is read as flag/state: "1/3" gives csFlag "1" and csState "3". Without a '/' followed
     * by text, split yields one element and the index 1 lookup throws. callb is stored as given; a
     * null callback makes every press do nothing.
     */
    public TogoCustomerServiceMessage(Context context,final String csInfo,final FaceCallBack callb) {
        super(context);

        LayoutInflater.from(getContext()).inflate(
                LayoutRes8.im_switcher_of_customer_service_message,
                this);
        onlineStatusText = (TextView) findViewById(ViewIds12.cs_online_or_buzy_text);
        offlineRemindText = (TextView) findViewById(ViewIds12.text_remind_cs_offline);
        queueNumText = (TextView) findViewById(ViewIds12.num_of_queue);
        writeOrWaitButton = (TextView) findViewById(ViewIds12.btn_writemessage_or_waitqueue);
        continueAskButton = (TextView) findViewById(ViewIds12.btn_contiueask_or_writemessage);
        robotRemindText = (TextView) findViewById(ViewIds12.text_remind_askrobbot);
        queueFailText = (TextView) findViewById(ViewIds12.text_remind_queuenum_getfail);

        queueNumLayout = (LinearLayout) findViewById(ViewIds12.text_remind_num_queue);
        suggestWriteLayout = (LinearLayout) findViewById(ViewIds12.text_suggest_to_writemessage);

        csFlag = csInfo.split("/")[0];
        csState = csInfo.split("/")[1];
        callback  = callb;
        bindStatus(csFlag, csState);
    }


    /**
     * May be called again to switch state. Each view keeps a single click listener, so every
     * listener set here replaces the earlier one. flag and status must be non-null, since equals
     * is called on them.
     */
    public final void bindStatus(String flag, String status) {

        // Reset first so the failure hint from an earlier "error" call does not stay visible; only
        // the "error" branch shows it again.
        queueFailText.setVisibility(GONE);
        // Read fresh on every call. When it is empty, the offline reminder keeps whatever text it
        // already had.
        String onlineTime = PreferenceUtil.getString("_im", ConfigKeys.IM_SERVICE_TIME);

        if(!TextUtils.isEmpty(onlineTime)){
            offlineRemindText.setText("\u4eb2\uff0c\u5ba2\u670d\u5c0f\u59b9\u5de5\u4f5c\u65f6\u95f4\u4e3a\uff1a" + onlineTime
                    + "\uff0c\u73b0\u5728\u7531\u667a\u80fd \u5ba2\u670d\u5c0f\u6298\u4e3a\u60a8\u670d\u52a1\uff5e");
        }

        LogUtil.d("imlog", "在线时间"+onlineTime);
        // Every status except "NOTHAVE_CS" takes this branch and hides the offline reminder;
        // "error" is split off inside it.
        if (!status.equals("NOTHAVE_CS")) {
            onlineStatusText.setText("\u4eba\u5de5\u5ba2\u670d\u7e41\u5fd9");
            offlineRemindText.setVisibility(GONE);
            if (status.equals("error")) {
                queueFailText.setVisibility(View.VISIBLE);
                queueNumLayout.setVisibility(View.GONE);
                continueAskButton.setText("\u7ee7\u7eed\u54a8\u8be2\u5c0f\u6298");

                // Flag "0" hides the write button and the suggestion and shows the robot hint. Any
                // other flag shows the write button, which sends "2","busy".
                if (flag.equals("0")) {
                    writeOrWaitButton.setVisibility(View.GONE);
                    suggestWriteLayout.setVisibility(View.GONE);
                    robotRemindText.setVisibility(View.VISIBLE);
                } else {
                    writeOrWaitButton.setText("\u53bb\u7559\u8a00");
                    writeOrWaitButton.setVisibility(View.VISIBLE);
                    suggestWriteLayout.setVisibility(View.VISIBLE);
                    robotRemindText.setVisibility(View.GONE);
                    writeOrWaitButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Drops the press when isFastDoubleClick() returns true; the same
                            // guard opens every listener in this class.
                            if (MessagesForSmartServiceActivity.isFastDoubleClick()) return;
                            if (null!=callback) {
                                callback.callBack("2","busy");
                            }
                        }
                    });

                }
                // In the "error" case the continue button sends "1" whatever the flag.
                continueAskButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MessagesForSmartServiceActivity.isFastDoubleClick()) return;
                        if (null!=callback) {
                            callback.callBack("1");
                        }

                    }
                });

            } else {
                // Any status other than the two keywords is treated as queue data and shown
                // verbatim, so status "5" puts "5" into queueNumText.
                writeOrWaitButton.setText("\u6392\u961f\u7b49\u5f85");
                writeOrWaitButton.setVisibility(View.VISIBLE);
                queueNumLayout.setVisibility(View.VISIBLE);
                queueNumText.setText(status);

                // Flag "0" keeps the continue button sending "1". Any other flag relabels it to
                // send "2","busy". For example, flag "1" with status "5" gives continue
                // ("2","busy") and write-or-wait "3".
                if (flag.equals("0")) {
                    continueAskButton.setText("\u7ee7\u7eed\u54a8\u8be2\u5c0f\u6298");
                    suggestWriteLayout.setVisibility(View.GONE);
                    robotRemindText.setVisibility(View.VISIBLE);
                    continueAskButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MessagesForSmartServiceActivity.isFastDoubleClick()) return;
                            if (null!=callback) {
                                callback.callBack("1");
                            }
                        }
                    });

                } else {
                    continueAskButton.setText("\u53bb\u7559\u8a00");
                    suggestWriteLayout.setVisibility(View.VISIBLE);
                    robotRemindText.setVisibility(View.GONE);
                    continueAskButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MessagesForSmartServiceActivity.isFastDoubleClick()) return;
                            if (null!=callback) {
                                callback.callBack("2","busy");
                            }
                        }
                    });
                }
                // Set in both flag cases, so in the queue case this button always sends "3".
                writeOrWaitButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MessagesForSmartServiceActivity.isFastDoubleClick()) return;
                        if (null!=callback) {
                            callback.callBack("3");
                        }
                    }
                });
            }
        } else {
            // With no agent, both labels are set, but the write button is shown and wired only
            // when the flag is not "0", and then it sends "2","beout". The continue button always
            // sends "1".
            onlineStatusText.setText("\u4eba\u5de5\u5ba2\u670d\u4e0d\u5728\u7ebf");

            queueNumLayout.setVisibility(View.GONE);
            robotRemindText.setVisibility(View.GONE);

            writeOrWaitButton.setText("\u53bb\u7559\u8a00");
            continueAskButton.setText("\u7ee7\u7eed\u54a8\u8be2\u5c0f\u6298");

            offlineRemindText.setVisibility(View.VISIBLE);

            if (flag.equals("0")) {
                suggestWriteLayout.setVisibility(View.GONE);
                writeOrWaitButton.setVisibility(View.GONE);
            } else {
                suggestWriteLayout.setVisibility(View.VISIBLE);
                writeOrWaitButton.setVisibility(View.VISIBLE);
                writeOrWaitButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MessagesForSmartServiceActivity.isFastDoubleClick()) return;
                        if (null!=callback) {
                            callback.callBack("2","beout");
                        }
                    }
                });

            }
            continueAskButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MessagesForSmartServiceActivity.isFastDoubleClick()) return;
                    if (null!=callback) {
                        callback.callBack("1");
                    }
                }
            });
        }
    }

}
