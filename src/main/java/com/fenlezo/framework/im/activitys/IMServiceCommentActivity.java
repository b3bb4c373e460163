/*
 * Drives a screen where the user rates a chat partner, named by the "JID" extra, as satisfied,
 * average or dissatisfied, and submits the rating over HTTP. onCreate reads the launch extras,
 * builds the views and wires the listeners, then preselects the top rating. Tapping a row checks
 * its radio button, and onCheckedChanged restyles all three rows and stores the choice in
 * selectIndex. The submit button disables itself and calls sendComment, which validates the input
 * and posts the request. The callback then either finishes with RESULT_OK or re-enables the button
 * so the user can retry.
 */
package com.fenlezo.framework.im.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.framework.im.domain.MessageContact;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.components.ImProView;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.components.title.TitleView;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class IMServiceCommentActivity extends FaceBaseActivity_1 implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public static int CommentOK = 1024;
    private ImProView mProView;

    private RadioButton mCbGood;
    private RadioButton mCbMiddle;
    private RadioButton mCbUnGood;

    private TextView mTvGood;
    private TextView mTvMiddle;
    private TextView mTvUnGood;

    private RelativeLayout mLyGood;
    private RelativeLayout mLyMiddle;
    private RelativeLayout mLyUnGood;

    private TextView mTvSubmit;

    /**
     * Holds one of the CHECK_* values and is sent as the "comments" parameter. It starts at 2
     * (CHECK_GOOD), matching the row that initCheck highlights.
     */
    private int selectIndex = 2; // 0：不满意；1：一般；2：满意
    private String JID = null;

    private RelativeLayout mRlyCommentLoading;
    private TextView mLoadingInfo;
    private ProgressBar mLoadingPb;
    private LoadingDialog mDialog;
    private FaceUIHanderCallBack mFaceUIHanderCallBack;
    private Future mFuture;

    public EditText im_evaluation_et;

    /**
     * Row indices shared by selectIndex, setRadioSelected and setRadioUnSelected. Any value other
     * than 1 or 0 falls through to the good row in those methods.
     */
    private static final int CHECK_GOOD = 2;
    private static final int CHECK_MIDDLE = 1;
    private static final int CHECK_UNGOOD = 0;
    /**
     * showToast is set only by the first invoke overload and evaluated only by the second, so
     * whichever extra is absent defaults to false.
     */
    private boolean showToast;
    private boolean evaluated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JID = getIntent().getStringExtra("JID");
        evaluated = getIntent().getBooleanExtra("Evaluated", false);
        showToast = getIntent().getBooleanExtra("ShowToast", false);
        // Without a JID nothing can be submitted, so the activity closes before any layout is set;
        // none of the view fields are assigned in that case.
        if (JID == null) {
            finish();
        } else {
            setContentView(R.layout.im_comment_main_lin);
            initProgressDialog();
            initView();
            addListeners();
            // Must run after initView and addListeners, because setRadioSelected dereferences the
            // row views that initCheckView looks up.
            initCheck();
        }
    }

    @Override
    public void initView() {
        super.initView();
        initMainView();
        initCheckView();
    }

    /**
     * 初始化点击、选中按钮
     */

    private void initCheckView() {

        mLyGood = (RelativeLayout) findViewById(R.id.rly_im_comment_good);
        mLyMiddle = (RelativeLayout) findViewById(R.id.rly_im_comment_middle);
        mLyUnGood = (RelativeLayout) findViewById(R.id.rly_im_comment_ungood);

        mCbGood = (RadioButton) findViewById(R.id.rb_im_comment_good);
        mCbMiddle = (RadioButton) findViewById(R.id.rb_im_comment_middle);
        mCbUnGood = (RadioButton) findViewById(R.id.rb_im_comment_ungood);

        mTvGood = (TextView) findViewById(R.id.tv_im_comment_good);
        mTvMiddle = (TextView) findViewById(R.id.tv_im_comment_middle);
        mTvUnGood = (TextView) findViewById(R.id.tv_im_comment_ungood);

        mTvSubmit = (TextView) findViewById(R.id.tv_im_comment_submit);

        mRlyCommentLoading = (RelativeLayout) findViewById(R.id.rly_im_comment_loading);
        mLoadingInfo = (TextView) findViewById(R.id.comment_loading);
        mLoadingPb = (ProgressBar) findViewById(R.id.pb_comment_loading);

        im_evaluation_et = (EditText) findViewById(R.id.im_evaluation_et);
    }

    @Override
    public void addListeners() {
        super.addListeners();
        mTvSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A chat already marked as evaluated never reaches the network; the user only sees
                // a warning toast.
                if (evaluated) {
                    Tao800Util.showToast(
                            IMServiceCommentActivity.this, "已评价客服，请勿重复提交");
                } else {
                    // Disabled before sending to block double submits. Every failure path below
                    // turns it back on; the success path finishes the activity instead.
                    mTvSubmit.setEnabled(false);
                    sendComment();
                }

            }
        });
        mCbGood.setOnCheckedChangeListener(this);
        mCbMiddle.setOnCheckedChangeListener(this);
        mCbUnGood.setOnCheckedChangeListener(this);

        mLyGood.setOnClickListener(this);
        mLyMiddle.setOnClickListener(this);
        mLyUnGood.setOnClickListener(this);
    }

    @Override
    public int getViewKey() {
        return 0;
    }

    /**
     * ImProView is created with everything hidden; the error callback later writes its message
     * into it.
     */
    private void initMainView() {
        mProView = new ImProView(this);
        mProView.gone_all();
    }

    /**
     * Builds the title bar with the fixed heading and IM styling and inserts it into the title_lin
     * container.
     */
    private void initTitle() {
        TitleView mTitleView = new TitleView(this);
        mTitleView.setTitle("客服评价");
        Tao800Util.addBackGroundAndTextcolorForIM(this, mTitleView);
        mTitleView.addIntoView(this, R.id.title_lin);
    }

    private void sendComment() {
        // With no network the request is skipped and the button is re-enabled at once.
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(this, getString(R.string.app_net_crabs));
            mTvSubmit.setEnabled(true);
        } else {
            // The callback is built on the first submit only and reused for later retries, so it
            // always reports into this activity's handler.
            if (mFaceUIHanderCallBack == null) {
                mFaceUIHanderCallBack = new FaceUIHanderCallBack(true, getHandler(),
                        new FaceCallBack() {

                            @Override
                            public boolean onCallBackErr(int key, Object params) {
                                // Error path: the error text goes to mProView, a short banner is
                                // shown through showCommentInfo, and the dialog and button are
                                // reset.
                                mProView.setErrorInfo(params == null ? "未知错误" : "错误信息："
                                        + params.toString());
                                showCommentInfo("评价失败，请重新提交");
                                mDialog.dismiss();
                                mTvSubmit.setEnabled(true);
                                return false;
                            }

                            @Override
                            public boolean onCallBackData(int form, Object re, Object o,
                                    JSONObject params, long key) {
                                // The dialog opened before the request is closed here whatever the
                                // response holds.
                                mDialog.dismiss();
                                if (params != null) {
                                    try {
                                        boolean is = params.getBoolean("data");
                                        // The value is discarded, but getString throws
                                        // JSONException when "errorinfo" is missing. In that case
                                        // the catch below treats the reply as a failure even if
                                        // "data" was true.
                                        params.getString("errorinfo");
                                        if (is) {
                                            if (showToast) {
                                                Tao800Util.showToast(
                                                        IMServiceCommentActivity.this, "评价成功");
                                            }
                                            // On success, the cached contact for this JID is
                                            // flagged as evaluated, so a later launch of the
                                            // screen can pass Evaluated=true. It is skipped when
                                            // no contact is cached.
                                            MessageContact messageContact = XmppTool
                                                    .getInstents().getMessageContacts(JID);
                                            if (messageContact != null) {
                                                messageContact.setEvaluated(true);
                                            }
                                            // Posting with a 0 ms delay runs setResult and finish
                                            // on a later turn of the handler, after this callback
                                            // has returned.
                                            getHandler().postDelayed(new Runnable() {

                                                @Override
                                                public void run() {
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }
                                            }, 0);

                                        } else {
                                            Tao800Util.showToast(
                                                    IMServiceCommentActivity.this,
                                                    "评价失败，请重新提交");
                                            mTvSubmit.setEnabled(true);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Tao800Util.showToast(
                                                IMServiceCommentActivity.this,
                                                "评价失败，请重新提交");
                                        mTvSubmit.setEnabled(true);
                                    }
                                } else {
                                    Tao800Util.showToast(
                                            IMServiceCommentActivity.this,
                                            "评价失败，请重新提交");
                                    mTvSubmit.setEnabled(true);
                                }
                                // Returns true on both success and failure branches of a delivered
                                // response.
                                return true;
                            }
                        });
            }
            // A dissatisfied rating requires a reason. Whitespace-only text, for example "   ",
            // trims to "" and is rejected before any request is made.
            if (mCbUnGood.isChecked()
                    && im_evaluation_et.getText().toString().trim().equals("")) {
                Tao800Util.showToast(this, "亲，请输入不满意原因哦");
                mTvSubmit.setEnabled(true);
            } else {
                FaceHttpParamBuilder param = new FaceHttpParamBuilder();
                String url = Tao800API.getNetwork().insertUserComments;
                param.put("userjid1", XmppTool.getInstents().getJID());
                param.put("userjid2", JID);
                param.put("comments", selectIndex);
                // Remarks are sent only with the dissatisfied rating; text left in the hidden
                // field for other ratings is ignored.
                if (mCbUnGood.isChecked()) {
                    param.put("remarks", im_evaluation_et.getText().toString().trim());
                }
                mDialog.show();
                // The Future is kept so onBackPressed can cancel a request still in flight.
                mFuture = mFaceUIHanderCallBack.sendHttpForGetCallBack(url, param, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While a request is pending, the first back press cancels it and keeps the screen open. A
        // press after the request is done, cancelled or never started leaves normally.
        if (mFuture != null && !mFuture.isDone() && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mProView.gone_all();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public AnalysisType_B getAnalyticsType() {
        return null;
    }

    /**
     * Fire-and-forget launch. No result is delivered back, and Evaluated stays false, so
     * submission is always attempted.
     */
    public static void invoke(final Activity activity, String jid, boolean showToast) {
        Intent in = new Intent(activity, IMServiceCommentActivity.class);
        in.putExtra("JID", jid);
        in.putExtra("ShowToast", showToast);
        activity.startActivity(in);
    }

    /**
     * Launch for a result. The caller receives RESULT_OK after a successful submit. ShowToast is
     * not set here, so no success toast appears.
     */
    public static void invoke(final Activity activity, int requestCode, String jid,
            boolean evaluated) {
        Intent in = new Intent(activity, IMServiceCommentActivity.class);
        in.putExtra("JID", jid);
        in.putExtra("Evaluated", evaluated);
        activity.startActivityForResult(in, requestCode);
    }

    @Override
    public void onClick(View v) {
        // Checking a radio button fires onCheckedChanged, which does the restyling. Rows only need
        // to set the check; the ungood row relies on that listener to reveal the reason field.
        switch (v.getId()) {
            case R.id.rly_im_comment_good:
                mCbGood.setChecked(true);
                im_evaluation_et.setVisibility(View.GONE);
                break;
            case R.id.rly_im_comment_middle:
                mCbMiddle.setChecked(true);
                im_evaluation_et.setVisibility(View.GONE);
                break;
            case R.id.rly_im_comment_ungood:
                mCbUnGood.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void initCheck() {
        setRadioSelected(CHECK_GOOD);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored. setRadioUnSelected calls setChecked(false) on the other buttons,
        // and those calls re-enter this method with isChecked false, so skipping them avoids
        // recursion.
        if (isChecked) {
            if (buttonView == mCbGood) {
                setRadioSelected(CHECK_GOOD);
                setRadioUnSelected(CHECK_MIDDLE);
                setRadioUnSelected(CHECK_UNGOOD);
                im_evaluation_et.setVisibility(View.GONE);
            } else if (buttonView == mCbMiddle) {
                setRadioSelected(CHECK_MIDDLE);
                setRadioUnSelected(CHECK_GOOD);
                setRadioUnSelected(CHECK_UNGOOD);
                im_evaluation_et.setVisibility(View.GONE);
            } else if (buttonView == mCbUnGood) {
                setRadioSelected(CHECK_UNGOOD);
                setRadioUnSelected(CHECK_MIDDLE);
                setRadioUnSelected(CHECK_GOOD);
                // Showing the reason field with a red background marks it as required for this
                // rating, matching the check in sendComment.
                im_evaluation_et.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.im_edittext_red));
                im_evaluation_et.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the good row by default and swaps in the middle or ungood row by index. It then
     * records the index and applies the selected colours and background. It does not touch the
     * checked state itself.
     */
    private void setRadioSelected(int index) {
        selectIndex = index;
        RadioButton selectRb = mCbGood;
        RelativeLayout selectRly = mLyGood;
        TextView selectTv = mTvGood;
        if (index == CHECK_MIDDLE) {
            selectRb = mCbMiddle;
            selectRly = mLyMiddle;
            selectTv = mTvMiddle;
        } else if (index == CHECK_UNGOOD) {
            selectRb = mCbUnGood;
            selectRly = mLyUnGood;
            selectTv = mTvUnGood;
        }

        // The radio label and the row caption get different colours: im_comment_check for the
        // button and im_comment_check_gray for the text.
        selectRb.setTextColor(getResources().getColor(R.color.im_comment_check));
        selectRly.setBackgroundResource(R.drawable.bg_im_comment_select);
        selectTv.setTextColor(getResources().getColor(R.color.im_comment_check_gray));
    }

    /**
     * Mirrors setRadioSelected with the same index mapping. In addition, it clears the checked
     * state, which keeps exactly one of the three buttons checked.
     */
    private void setRadioUnSelected(int index) {
        RadioButton unselectRb = mCbGood;
        RelativeLayout unselectRly = mLyGood;
        TextView unselectTv = mTvGood;
        if (index == CHECK_MIDDLE) {
            unselectRb = mCbMiddle;
            unselectRly = mLyMiddle;
            unselectTv = mTvMiddle;
        } else if (index == CHECK_UNGOOD) {
            unselectRb = mCbUnGood;
            unselectRly = mLyUnGood;
            unselectTv = mTvUnGood;
        }

        unselectRb.setChecked(false);
        unselectRb.setTextColor(getResources().getColor(R.color.im_comment_uncheck));
        unselectRly.setBackgroundResource(R.drawable.bg_im_comment_unselect);
        unselectTv.setTextColor(getResources().getColor(R.color.im_comment_uncheck));
    }

    /**
     * Shows the inline banner with a spinning progress bar and the same "submitting" text that the
     * dialog uses.
     */
    private void showCommentLoading() {
        mLoadingInfo.setText("提交评价中...");
        mLoadingPb.setVisibility(View.VISIBLE);
        mRlyCommentLoading.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is created once in onCreate and shown for every submit. It is made non-cancelable
     * so only the request callbacks dismiss it.
     */
    private void initProgressDialog() {
        mDialog = new LoadingDialog(this);
        mDialog.setMessage("提交评价中...");
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Reuses the loading banner for a plain message: the progress bar is hidden and the text is
     * replaced.
     */
    private void showCommentInfo(String info) {
        mRlyCommentLoading.setVisibility(View.VISIBLE);
        mLoadingInfo.setText(info);
        mLoadingPb.setVisibility(View.GONE);

        // The banner hides itself 500 ms later. A second call within that window posts another
        // hide, so the earlier hide can close the newer message early.
        mLoadingInfo.postDelayed(new Runnable() {

            @Override
            public void run() {
                mRlyCommentLoading.setVisibility(View.GONE);
            }

        }, 500);
    }
}
