/*
 * Shows a satisfaction form where the user rates an IM contact on reply quality, reply speed and
 * service attitude, optionally writes a comment, and then posts it. start() stores the contact in
 * the Application's transfer slot, and onCreate takes it back and clears the slot, closing at once
 * if it is missing. Each rating bar change updates one score field, that bar's text label, and the
 * comment box's hint and background. The submit button validates the scores and the comment before
 * submit() posts them, one request at a time. A successful reply sets RESULT_OK for the caller and
 * closes the screen, while leaving with unsaved input goes through a confirmation dialog.
 */
package com.fenlezo.zhe800.im.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.components.DialogEvaluationIm;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceBaseWrapActivity;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.im.domain.MessageContact;

import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.DataLoadConfig;
import unnamed.DisplayUtil;
import unnamed.HttpClient;
import unnamed.JsonObjectWrapper;
import unnamed.ProgressView;
import unnamed.R;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.TitleBar;
import unnamed.TitleBarListener;
import unnamed.UiUtil;
import unnamed.XmppManager;

public class IMSellerEvaluationActivity extends FaceBaseWrapActivity implements
    RatingBar.OnRatingBarChangeListener
{
    MessageContact messageContact;
    
    /**
     * Star counts from the rating bars, truncated to int; 0 means the bar is not rated yet, which
     * both the submit checks and the back-press check rely on.
     */
    int qualityScore = 0;
    
    int speedScore = 0;
    
    int attitudeScore = 0;
    
    private TextView shopNameView;
    
    private RatingBar respondQualityBar, regenerationBar, serviceAttitudeBar;
    
    private TextView respondQualityText, regenerationText, serviceAttitudeText;
    
    private Button submitButton;
    
    EditText commentEdit;
    
    private TextView leftTextView, rightTextView;
    
    ProgressView progressDialog;
    
    /**
     * Trimmed comment captured just before submit(), so the request sends the text that passed
     * validation.
     */
    String remarks;
    
    /**
     * Set when a post starts and cleared in the response callback, so repeated taps cannot send
     * duplicate evaluations while one is pending.
     */
    boolean isSubmitting;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        
        super.onCreate(savedInstanceState);
        // Reads and then clears the contact that start() put there, so a later launch cannot pick
        // up a stale contact; without one, the screen has nothing to evaluate and finishes before
        // any layout is set.
        messageContact = (MessageContact) Application.getInstance().getTransferData();
        Application.getInstance().setTransferData((Object) null);
        if (null == messageContact)
        {
            finish();
        }
        else
        {
            setContentView(R.layout.im_evaluation);
            initTitleBar();
            
            initView();
            
        }
        
    }
    
    private void initTitleBar()
    {
        TitleBar titleBar = new TitleBar(this, new TitleBarListener(){
            
            @Override
            public void onBackClick()
            {
                // The back arrow goes through onBackPressed, so it gets the same unsaved-input
                // confirmation as the hardware back key.
                onBackPressed();
                
            }
        });
        titleBar.setBackIcon(R.drawable.titile_bar_back_icon);
        titleBar.hideRightButton();
        UiUtil.applyTitleBar(this, titleBar);
        titleBar.setTitle("满意度评价");
        titleBar.attach(this, R.id.title_lin);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Done here rather than in onCreate because views report real widths only after a layout
        // pass; it runs on every focus change, whether focus is gained or lost.
        adjustShopNameWidth();
        super.onWindowFocusChanged(hasFocus);
    }
    
    /**
     * 调整商家名字的宽度
     */
    public void adjustShopNameWidth()
    {
        int maxWidth = computeShopNameMaxWidth();
        // The width is only ever clamped, never widened. The limit is the screen width minus 60dp
        // minus both side labels: e.g. with a 1080 px screen, 180 px for the margin and labels of
        // 200 and 150 px, the limit is 550, so a 700 px name is cut to 550 and a 400 px one keeps
        // its width.
        if (shopNameView.getWidth() >= maxWidth)
        {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) shopNameView.getLayoutParams();
            lp.width = maxWidth;
            shopNameView.setLayoutParams(lp);
        }
        shopNameView.setVisibility(View.VISIBLE);
    }
    
    /**
     * 计算商家名字的最大宽度
     */
    private int computeShopNameMaxWidth()
    {
        // Screen width is a shared static that is 0 until initialized, so it is filled on first
        // use.
        if (DisplayUtil.screenWidth == 0)
        {
            DisplayUtil.initScreenSize(this);
        }
        return DisplayUtil.screenWidth - DisplayUtil.dip2px(this, 60f) - leftTextView.getWidth()
            - rightTextView.getWidth();
    }
    
    @Override
    public void initView()
    {
        shopNameView = (TextView) findViewById(R.id.shopname);
        leftTextView = (TextView) findViewById(R.id.text_left);
        rightTextView = (TextView) findViewById(R.id.text_right);
        // Appending an empty string turns a null name into the text "null" instead of passing null
        // to setText.
        shopNameView.setText(messageContact.getShowName() + "");
        
        respondQualityBar = (RatingBar) findViewById(R.id.RespondQuality);
        respondQualityBar.setOnRatingBarChangeListener(this);
        
        regenerationBar = (RatingBar) findViewById(R.id.regeneration);
        regenerationBar.setOnRatingBarChangeListener(this);
        
        serviceAttitudeBar = (RatingBar) findViewById(R.id.ServiceAttitude);
        serviceAttitudeBar.setOnRatingBarChangeListener(this);
        
        respondQualityText = (TextView) findViewById(R.id.tv_RespondQuality);
        regenerationText = (TextView) findViewById(R.id.tv_regeneration);
        serviceAttitudeText = (TextView) findViewById(R.id.tv_serviceattitude);
        
        submitButton = (Button) findViewById(R.id.im_evaluationsubmit);
        
        commentEdit = (EditText) findViewById(R.id.im_evaluation_et);
        commentEdit.addTextChangedListener(new TextWatcher()
        {
            
            private CharSequence previousText;
            
            private int selectionStart;
            
            private int selectionEnd;
            
            private boolean initialized = true;
            
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                previousText = s;
            }
            
            public void onTextChanged(CharSequence text, int start, int before, int count)
            {
                
            }
            
            public void afterTextChanged(Editable editable)
            {
                
                selectionStart = commentEdit.getSelectionStart();
                selectionEnd = commentEdit.getSelectionEnd();
                // Warns once the length reaches 255 and puts the cursor back at its position; the
                // text itself is not shortened, so over-length input is caught again by the submit
                // check.
                if (editable.length() >= 255)
                {
                    Toast.makeText(IMSellerEvaluationActivity.this,
                        "小八提醒，最多输入255字哦~",
                        Toast.LENGTH_SHORT).show();
                    
                    commentEdit.setSelection(selectionStart);
                }
            }
            
        }
        
        );
        
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Scores are checked in the order attitude, speed, quality, so only the first
                // unrated one is reported on each tap.
                if (attitudeScore <= 0)
                {
                    Toast.makeText(IMSellerEvaluationActivity.this,
                        "请评价卖家服务态度",
                        Toast.LENGTH_LONG).show();
                }
                else if (speedScore <= 0)
                {
                    Toast.makeText(IMSellerEvaluationActivity.this,
                        "请评价卖家回复速度",
                        Toast.LENGTH_LONG).show();
                }
                else if (qualityScore <= 0)
                {
                    Toast.makeText(IMSellerEvaluationActivity.this,
                        "请评价卖家回复质量",
                        Toast.LENGTH_LONG).show();
                }
                else
                {
                    
                    // An empty comment (after trimming) is allowed only when every score is 3 or
                    // more. For example, scores of 5, 5 and 2 with no text show the prompt from
                    // getHintText and do not submit, while 3, 4 and 5 submit with empty remarks.
                    if (commentEdit.getText().toString().trim().equals(""))
                    {
                        if (qualityScore < 3 || speedScore < 3 || attitudeScore < 3)
                        {
                            Toast.makeText(IMSellerEvaluationActivity.this,
                                getHintText(),
                                Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            remarks = commentEdit.getText().toString().trim();
                            submit();
                        }
                    }
                    else
                    {
                        // Length is measured on the trimmed text, so leading and trailing spaces
                        // do not count toward the 255 limit.
                        if(commentEdit.getText().toString().trim().length() > 255)
                        {
                            Toast.makeText(IMSellerEvaluationActivity.this,
                                "评论不能超过255个字哦",
                                Toast.LENGTH_LONG).show();
                        }
                        else{
                        remarks = commentEdit.getText().toString().trim();
                        submit();
                        }
                        
                    }
                }
                
            }
        });
    }
    
    /**
     * These overrides hand null or 0 to the base activity; the only network call on this screen is
     * the post in submit().
     */
    @Override
    public String getModelName()
    {
        return null;
    }
    
    @Override
    public int getLoadType()
    {
        return 0;
    }
    
    @Override
    public DataLoadConfig getDataLoadConfig()
    {
        return null;
    }
    
    final void submit()
    {
        // Blocks a second post while one is pending; the flag is reset as soon as any response
        // arrives.
        if (!isSubmitting)
        {
            isSubmitting = true;
            
            // The progress view is created and attached once, then reused on retries.
            if (null == progressDialog)
            {
                progressDialog = new ProgressView(this);
                progressDialog.attach(this, R.id.pro_lin);
            }
            progressDialog.show("提交...", getLoadingContainer());
            RequestParams2 mRequestParams2 = new RequestParams2();
            // Identifies the evaluator by the user's own XMPP JID and the seller by the contact's
            // JID, followed by the three scores and the trimmed remarks.
            mRequestParams2.put("userjid1", XmppManager.getInstance().getMyJid());
            mRequestParams2.put("userjid2", messageContact.getJid());
            mRequestParams2.put("attitudeComments", attitudeScore);
            mRequestParams2.put("speedComments", speedScore);
            mRequestParams2.put("qualityComments", qualityScore);
            mRequestParams2.put("remarks", remarks);
            XmppManager.getInstance().appendCommonParams(mRequestParams2);
            RequestParams mPrivateParams = new RequestParams();
            // The private parameters from app settings go in the trailing argument array, while
            // the fields in mRequestParams2 are encoded into the URL by buildUrl.
            mPrivateParams.add(AppSettings.getInstance().get(RequestParams2.PRIVATE_PARAM_KEY));
            HttpClient.getInstance().post(ApiUrls.buildUrl(mRequestParams2.getParamsString(),
                ApiUrls.getInstance().sellerEvaluationUrl),
                new HttpClient.ResponseCallback()
                {
                    
                    @Override
                    public void onResponse(int statusCode, String content)
                    {
                        isSubmitting=false;
                        
                        try
                        {
                            JsonObjectWrapper bodyObj = new JsonObjectWrapper(content);
                            if (null != bodyObj)
                            {
                                // Only the exact string "_200" in responsecode counts as success.
                                // Any other value, including a missing field, takes the failure
                                // branch, which dismisses the progress view so the user can try
                                // again.
                                if ("_200".equals(bodyObj.optString("responsecode")))
                                {
                                    // RESULT_OK tells the activity that called start() that the
                                    // evaluation was saved; the soft keyboard is closed before the
                                    // screen finishes.
                                    setResult(Activity.RESULT_OK);
                                    
                                    // 隐藏软键盘
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (getCurrentFocus() != null
                                        && getCurrentFocus().getWindowToken() != null)
                                    {
                                        imm.hideSoftInputFromWindow(getCurrentFocus()
                                            .getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                    finish();
                                }
                                else
                                {
                                    UiUtil.showToast(IMSellerEvaluationActivity.this,
                                        "提交失败，请重试!");
                                    progressDialog.dismiss();
                                }
                            }
                            else
                            {
                                UiUtil.showToast(IMSellerEvaluationActivity.this,
                                    "提交失败，请重试!");
                                progressDialog.dismiss();
                            }
                        }
                        catch (Exception e)
                        {
                            // A response that fails to parse is logged and reported as a failed
                            // submit. isSubmitting is already cleared, so the button works again.
                            e.printStackTrace();
                            UiUtil.showToast(IMSellerEvaluationActivity.this,
                                "提交失败，请重试!");
                            progressDialog.dismiss();
                        }
                    }
                },
                new Object[] {
                mPrivateParams });
        }
        
    }
    
    /**
     * The contact goes into the shared slot rather than into the intent, because onCreate reads it
     * from there; requestCode comes back with RESULT_OK after a successful post.
     */
    public static void start(Activity activity, int requestCode, MessageContact mMessageContact)
    {
        Intent intent = new Intent(activity, IMSellerEvaluationActivity.class);
        Application.getInstance().setTransferData(mMessageContact);
        activity.startActivityForResult(intent, requestCode);
    }
    
    @Override
    public void onBackPressed()
    {
        // Leaves directly only when nothing has been entered. The text check is not trimmed, so a
        // comment of only spaces still brings up the confirmation.
        if (qualityScore == 0 && speedScore == 0 && attitudeScore == 0 && commentEdit.getText()
            .toString()
            .equals(""))
        {
            super.onBackPressed();
        }
        else
        {
            DialogEvaluationIm popupWindow = new DialogEvaluationIm(this, new FaceCommCallBack(){
                
                @Override
                public boolean callBack(Object[] o)
                {
                    // The dialog reports the choice as a string in the first element; only "true"
                    // closes the screen, and any other value keeps the user on the form.
                    String data = (String) o[0];
                    if ("true".equals(data))
                    {
                        finish();
                    }
                    return false;
                }
            });
            popupWindow.show();
        }
    }
    
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        int id = ratingBar.getId();
        if (id == R.id.RespondQuality)
        {
            // The cast truncates. If a bar reports a fractional rating such as 3.5, the score
            // becomes 3, while setRatingLabel matches no branch and keeps the previous label.
            qualityScore = (int) rating;
            setRatingLabel(respondQualityText, rating);
            updateHintAndBackground();
        }
        else if (id == R.id.regeneration)
        {
            speedScore = (int) rating;
            setRatingLabel(regenerationText, rating);
            updateHintAndBackground();
        }
        else if (id == R.id.ServiceAttitude)
        {
            attitudeScore = (int) rating;
            setRatingLabel(serviceAttitudeText, rating);
            updateHintAndBackground();
        }
    }
    
    private void updateHintAndBackground()
    {
        // Tiers run from best to worst. All 5s gives a praise prompt, and all 3 or more gives an
        // improvement prompt. If any bar is still 0, the hint is neutral; otherwise a rated score
        // below 3 turns the box red and asks for a reason. E.g. 1, 0, 5 stays neutral because
        // speed is unrated, while 1, 4, 5 goes red.
        if (qualityScore == 5 && speedScore == 5 && attitudeScore == 5)
        {
            commentEdit.setHint("再表扬卖家几句？...");
            commentEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.im_edittext_default));
        }
        else if (qualityScore >= 3 && speedScore >= 3 && attitudeScore >= 3)
        {
            commentEdit.setHint("说一说卖家还有待改进的地方哦...");
            commentEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.im_edittext_default));
        }
        else if ((qualityScore > 2 && speedScore > 2 && attitudeScore > 2)
            || !(qualityScore != 0 & speedScore != 0 & attitudeScore != 0))
        {
            commentEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.im_edittext_default));
            commentEdit.setHint("店家服务可还行？快来说说看...");
        }
        else
        {
            commentEdit.setHint("请输入差评原因帮助卖家改正...");
            commentEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.im_edittext_red));
        }
    }
    
    public void setRatingLabel(TextView textView, float rating)
    {
        // Maps whole-star counts 0 to 5 to labels, with 0 clearing the label; any other value
        // leaves the text unchanged.
        if (rating == 0)
        {
            textView.setText("");
        }
        else if (rating == 1)
        {
            textView.setText("很差");
        }
        else if (rating == 2)
        {
            textView.setText("较差");
        }
        else if (rating == 3)
        {
            textView.setText("一般");
        }
        else if (rating == 4)
        {
            textView.setText("较好");
        }
        else if (rating == 5)
        {
            textView.setText("很好");
        }
    }
    
    public String getHintText()
    {
        // Uses the same tiers as updateHintAndBackground but with its own wording. The submit
        // button calls it only when all three scores are above 0 and at least one is below 3, so
        // from there it always returns the request for a bad-review reason.
        String str = "";
        if (qualityScore == 5 && speedScore == 5 && attitudeScore == 5)
        {
            str = "再表扬卖家几句？...";
        }
        else if (qualityScore >= 3 && speedScore >= 3 && attitudeScore >= 3)
        {
            str = "说一说卖家还有待改进的地方哦...";
        }
        else if (qualityScore > 2 && speedScore > 2 && attitudeScore > 2)
        {
            str = "对卖家的服务还有话要说...";
        }
        else
        {
            if (qualityScore == 0 && speedScore == 0 && attitudeScore == 0)
            {
                str = "对卖家的服务还有话要说...";
            }
            else
                str = "请输入差评原因哦";
        }
        
        return str;
    }
}
