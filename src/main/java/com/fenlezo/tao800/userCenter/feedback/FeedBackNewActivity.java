/*
 * Lets the user compose feedback with optional contact info and uploaded photos, then posts it to
 * the feedback URL. onCreate reads the category from the launching intent, restores today's
 * submission count from preferences and wires the view listeners. submit first checks whether the
 * text is a diagnosis code, then applies a limit of 20 submissions a day before posting. A 200
 * response whose message is "success" increments the count, writes it back with today's date,
 * clears the inputs and offers the history screen. feedbackCount is static, so every instance in
 * the process shares it.
 */
package com.fenlezo.tao800.userCenter.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.userCenter.feedback.components.FeedBackEditText;
import com.fenlezo.tao800.userCenter.feedback.components.ImageUploadView;
import com.fenlezo.zhe800.framework.app.Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AppSettings;
import unnamed.ClientInfo;
import unnamed.CustomDialog;
import unnamed.Diagnoser;
import unnamed.ApiUrls;
import unnamed.HttpClient;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.NetworkInfo2;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.UserSession;

public class FeedBackNewActivity extends BaseContainerActivity3 {


    /**
     * 基础顶部
     */
    @BindView(R.id.base_title_bar)
    RelativeLayout baseTitleBar;
    /**
     * 返回按钮
     */
    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    /**
     * 标题
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * 进入反馈历史按钮
     */
    @BindView(R.id.right_tv)
    TextView rightTv;
    /**
     * 反馈内容
     */
    @BindView(R.id.feedback_tv)
    FeedBackEditText feedbackTv;
    /**
     * 联系方式（电话或QQ）
     */
    @BindView(R.id.tel_qq_tv)
    FeedBackEditText telQqTv;

    @BindView(R.id.grid)
    ImageUploadView imageUploadView;
    /**
     * 照片界面提示
     */
    @BindView(R.id.photo_tip_tv)
    TextView photoTipTv;
    /**
     * 提交按钮
     */
    @BindView(R.id.submit_tv)
    TextView submitTv;
    /**
     * 服务中心跳转红色点提示
     */
    @BindView(R.id.help_center_jump_redpoint)
    ImageView helpCenterJumpRedpoint;
    /**
     * Defaults to 99. loadCategory overwrites it from the "category" extra, also falling back to
     * 99, and submitFeedback sends it as a string.
     */
    int category = 99;
    private Diagnoser diagnoser;
    /**
     * Counts only successful submissions today. onCreate reloads it from preferences, so the
     * static value is refreshed each time the screen opens.
     */
    private static int feedbackCount = 0;
    Context context;
    /**
     * Created in loadFeedbackCount; the response callback reuses it, so it must be built in
     * onCreate before any submission.
     */
    private SimpleDateFormat dateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_new);
        // Views must be bound here before initViews and onResume touch them.
        ButterKnife.bind(this);
        context = this;
        loadCategory();
        loadFeedbackCount();
        initViews();


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume because the unread count can change while another screen is
        // in front.
        if (PreferenceUtil.getInt("tab_red_point_unreadcounts") > 0) {
            helpCenterJumpRedpoint.setVisibility(View.VISIBLE);
        } else {
            helpCenterJumpRedpoint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleTitleBarEvent(int id) {

    }

    private void loadCategory() {
        category = getIntent().getIntExtra("category", 99);
    }

    /**
     * 读取今天已提交的反馈条数（存储格式：日期 + 条数）
     */
    public void loadFeedbackCount(){
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The stored value is a 10-character yyyy-MM-dd date followed by the count. For example,
        // today's date followed by "3" restores a count of 3. A shorter value or another day's
        // date resets it to today plus "0".
        if(PreferenceUtil.getString("feedback_num").length()>=10){
            if(dateFormat.format(new Date()).equals(PreferenceUtil.getString("feedback_num").substring(0,10))){
                feedbackCount = Integer.parseInt(PreferenceUtil.getString("feedback_num").substring(10));
            }else{
                PreferenceUtil.putString("feedback_num",dateFormat.format(new Date())+"0");
                feedbackCount=0;
            }
        }else{
            PreferenceUtil.putString("feedback_num",dateFormat.format(new Date())+"0");
            feedbackCount = 0;
        }
    }

    private void initViews() {
        // Content must be 1 to 300 characters, while contact allows 0 to 11, which makes it
        // optional.
        feedbackTv.setMinMax(1, 300);
        telQqTv.setMinMax(0, 11);
        // Submit stays disabled until the content field's listener reports valid text.
        submitTv.setEnabled(false);
        feedbackTv.setOnInvalidate(new FeedBackEditText.InvalidateListener() {
            @Override
            public void onValidityChanged(boolean isValid) {
                submitTv.setEnabled(isValid);
            }
        });
        imageUploadView.setImageTipListener(new ImageUploadView.ImageTipListener() {
            @Override
            public void onEmptyChanged(boolean empty) {
                // The photo tip is visible only while no photos are chosen.
                photoTipTv.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });
        if (PreferenceUtil.getInt("tab_red_point_unreadcounts") > 0) {
            helpCenterJumpRedpoint.setVisibility(View.VISIBLE);
        } else {
            helpCenterJumpRedpoint.setVisibility(View.GONE);
        }
        diagnoser = new Diagnoser(Application.getInstance());
    }

    @OnClick(R.id.back_rl)
    public void back() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void jumpToFeedBackHistory() {
        FeedBackHistoryActivity.start(this);
    }

    @OnClick(R.id.submit_tv)
    public void submit() {
        // A diagnosis code consumes the tap, so it is never posted and never counts toward the
        // daily limit.
        if (isDiagnosisCode()) {
            //诊断代码
            return;
        }
        // Because only successes increment the count, a count of 19 still allows one more; after
        // it succeeds, later taps get the toast.
        if(feedbackCount<20){
            submitFeedback();
        }else{
            Toast.makeText(context, "亲，一天只能反馈20条哦", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Puts the extra that loadCategory reads back.
     */
    public static void start(Activity context,int category) {
        Intent intent = new Intent(context, FeedBackNewActivity.class);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // request codes of the image picker
        if (requestCode == 1 || requestCode == 2) {

            imageUploadView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean isDiagnosisCode() {
        boolean isDiagnosisCode = false;
        String diagnoseCode = feedbackTv.getText().toString();
        // The text must be exactly six characters with '#' at both ends. For example, "#1234#"
        // passes and the dialog gets "1234", the four characters between the marks.
        if (diagnoseCode.length() != 6 || !diagnoseCode.startsWith("#") || !diagnoseCode.endsWith("#")) {
            return false;
        }
        isDiagnosisCode = true;
        // While a diagnosis is running, this returns true so submit still stops and the text is
        // not posted.
        if (Diagnoser.diagnosing) {
            //正在诊断
            Toast.makeText(context, "诊断模块工作中，请勿重复操作", Toast.LENGTH_SHORT).show();
            return true;
        }

        showDiagnosisDialog(diagnoseCode.substring(1, 5));

        return isDiagnosisCode;
    }

    private void showDiagnosisDialog(final String diagnosisId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("是否开启网络诊断？");
        builder.setNegativeButton(R.string.cancel,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(R.string.confirm,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Diagnosis starts only on confirm, while cancel just closes the dialog;
                        // either way nothing is posted.
                        diagnoser.startDiagnosis(diagnosisId, ClientInfo.getUserAgent());
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    public void submitFeedback() {

        RequestParams requestParams = new RequestParams();
        HashMap<String, String> submitParams = new HashMap<String, String>();

        // The stored session cookie is attached only for a logged-in user, so anonymous feedback
        // goes without it.
        if (UserSession.isLogin()) {
            requestParams.addCookie(AppSettings.getInstance().getString(RequestParams2.KEY_SESSION));
        }
        requestParams.addHeader("User-Agent", ClientInfo.getUserAgent());
        submitParams.put("mobile_type", Build.MODEL);
        submitParams.put("mobile_sys", Build.VERSION.RELEASE);
        // The network status is trimmed before sending.
        submitParams.put("net_status", NetworkInfo2.getNetStatus().trim());
        submitParams.put("category", "" + category);
        submitParams.put("type", "0");
        submitParams.put("content", feedbackTv.getText().toString());

        // contactinfo is sent only when the contact field is non-empty.
        if (!StringUtil.isEmpty(telQqTv.getText().toString())) {
            submitParams.put("contactinfo", telQqTv.getText().toString());
        }

        List<ImageUploadView.PhotoItem> items = imageUploadView.getItems();

        if (!ListUtil.isEmpty(items)) {
            String imagecontent = "";
            // Joins each item's uploadedUrl with commas and then drops the trailing comma. For
            // example, URLs a and b give "a,b".
            for (ImageUploadView.PhotoItem item : items) {
                imagecontent += item.uploadedUrl + ",";
            }
            if (imagecontent.endsWith(",")) {
                imagecontent = imagecontent.substring(0, imagecontent.length() - 1);
            }
            submitParams.put("imagecontent", imagecontent);
        }
        requestParams.setParams(submitParams);


        HttpClient.getInstance().post(ApiUrls.getInstance().feedbackUrl,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(int statuCode, String response) {
                        try {

                            // Success needs both status 200 and a "success" message. Anything
                            // else, or an exception while parsing, shows the failure toast and
                            // leaves the count unchanged.
                            if (statuCode == 200 && ("success").equals(new JsonObjectWrapper(response).getString("message"))) {
                                feedbackCount = feedbackCount+1;
                                // Writes the date plus the new count in the same format
                                // loadFeedbackCount parses.
                                PreferenceUtil.putString("feedback_num",dateFormat.format(new Date())+feedbackCount);
                                showSuccessDialog();
                            } else {
                                showSubmitFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showSubmitFailed();
                        }
                    }
                }, new Object[]{requestParams}
        );

    }

    public void showSubmitFailed() {
        Toast.makeText(context, "反馈上传失败，请重试", Toast.LENGTH_SHORT).show();
    }

    private void showSuccessDialog() {
        // Inputs are cleared before the dialog appears, so the sent text and photos are gone
        // whichever button is pressed.
        clearInputs();
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("反馈成功");
        builder.setMessage("亲，非常感谢您的反馈，我们会尽快改进~");
        builder.setNegativeButton(R.string.cancel,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("我的反馈",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // "我的反馈" opens the history screen, the same as the title bar's right
                        // button.
                        jumpToFeedBackHistory();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void clearInputs() {
        feedbackTv.setText("");
        telQqTv.setText("");
        imageUploadView.clear();
    }

}
