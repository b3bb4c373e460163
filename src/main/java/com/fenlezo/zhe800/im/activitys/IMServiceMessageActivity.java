/*
 * Runs an IM customer-service leave-message screen: the user picks a question category from a
 * pop-up list, writes a description and an optional phone number, and submits them to the server.
 * onCreate inflates the layout and wires the clicks, then fills the category list either from
 * intent extras or, when opened from a scheme, from a status request. The category strings land in
 * spinnerItems, which showSpinner turns into SpinnerItemView rows, and a tapped row writes its
 * text into categoryText. onClick checks categoryText and both inputs before posting, and finishes
 * the activity only when the response code is "_200".
 */
package com.fenlezo.zhe800.im.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AnalysisType;
import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.XmppManager;
import unnamed.AnimRes4;
import unnamed.ImColors;
import unnamed.JsonArrayWrapper;
import unnamed.ViewIds12;
import unnamed.JsonObjectWrapper;
import unnamed.LayoutRes8;
import unnamed.LoadingDialog3;
import unnamed.RequestParams4;

/**
 * The activity is the click listener for every view wired in initViews, and onClick dispatches on
 * the clicked view's id.
 */
public class IMServiceMessageActivity extends FaceBaseActivity_1 implements View.OnClickListener {
    /**
     * Set to this in onCreate before initViews wires any click, so toasts and the loading dialog
     * can use it in callbacks.
     */
    public Context context;
    /**
     * Created lazily on the first submit that passes validation.
     */
    public LoadingDialog3 progressDialog;

    public EditText contentInput;
    public EditText contactInput;
    public TextView categoryText;
    public LinearLayout categoryLayout;
    public LinearLayout spinnerContent;
    public RelativeLayout spinnerBg;
    public LinearLayout spinnerContentMain;
    public RelativeLayout backLayout;
    public Button commitButton;

    /**
     * Raw JSON array text of the categories; only the scheme path writes it.
     */
    public String buyerJson;
    /**
     * Category labels in server order, cleared and refilled by fillSpinnerItems and read by
     * showSpinner.
     */
    public ArrayList<String> spinnerItems = new ArrayList<String>();
    /**
     * Both values are sent with each submit; they come from intent extras, or on the scheme path
     * from preferences and the XMPP login name, so extras without these keys leave them null.
     */
    public String userJid = "";
    public String buyerName = "";

    /**
     * Must run after setContentView, because every lookup assumes the layout is already inflated.
     * onClick has no branch for spinnerContentMain's id, so a tap on the panel is consumed there
     * without closing the list.
     */
    public final void initViews() {
        contentInput = (EditText) findViewById(ViewIds12.edt_im_customer_service_msg_content);
        contactInput = (EditText) findViewById(ViewIds12.edt_im_customer_service_msg_contact);
        categoryText = (TextView) findViewById(ViewIds12.tv_im_customer_service_msg);
        categoryLayout = (LinearLayout) findViewById(ViewIds12.layer_im_customer_service_msg);
        spinnerContent = (LinearLayout) findViewById(ViewIds12.layer_im_customer_service_spinner_content);
        spinnerBg = (RelativeLayout) findViewById(ViewIds12.layer_im_customer_service_spinner_bg);
        spinnerContentMain = (LinearLayout) findViewById(ViewIds12.layer_im_customer_service_spinner_content_main);
        backLayout = (RelativeLayout) findViewById(ViewIds12.layer_im_customer_service_msg_back);
        commitButton = (Button) findViewById(ViewIds12.btn_im_customer_service_msg_commit);

        categoryLayout.setOnClickListener(this);
        spinnerBg.setOnClickListener(this);
        spinnerContentMain.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    /**
     * Copies each element of the JSON array into spinnerItems in order, so ["A","B"] yields two
     * rows, A then B. Empty input only shows the failure toast and leaves the old list as it was.
     * If the constructor throws, clear is never reached and the old items also stay.
     */
    public void fillSpinnerItems(String buyerJson) {
        if (StringUtil.isEmptyString(buyerJson)) {
            Toast.makeText(IMServiceMessageActivity.this, "获取留言分类失败", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JsonArrayWrapper buyerList = new JsonArrayWrapper(buyerJson);
            spinnerItems.clear();
            for (int i = 0; i < buyerList.length(); i++) {
                spinnerItems.add(i, buyerList.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Loads the message categories from the server when opened via scheme.
    public final void loadServiceStatus() {
        // The shared XMPP parameters are serialised into the query string appended to the
        // switcher-status URL.
        RequestParams4 params = new RequestParams4();
        XmppManager.getInstance().addCommonParams(params);
        NetworkWorker worker = NetworkWorker.getInstance();
        worker.get(NetworkUtils.appendQueryParams(params.getParamString(), NetworkUtils.getNetwork().IM_CS_STATUS_OF_SWITCHER),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String result) {
                        LogUtil.d("kay-----status = " + statusCode + ",result = " + result);
                        try {
                            JsonObjectWrapper wrapper = new JsonObjectWrapper(result);
                            // Only a "_200" code fills the list; any other code leaves it as it
                            // was, with no toast.
                            if ("_200".equals(wrapper.getString("responsecode"))) {
                                JsonObjectWrapper json = new JsonObjectWrapper(wrapper.getString("data"));
                                // A missing "data" or "buyer" field throws inside this try and
                                // ends in the failure toast below.
                                buyerJson = json.optJSONArray("buyer").toString();
                                fillSpinnerItems(StringUtil.isEmptyString(buyerJson) ? "" : buyerJson);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(IMServiceMessageActivity.this, "获取留言分类失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Object[0]);
        // These two assignments do not depend on the response; they read the saved nickname and
        // the XMPP login name.
        buyerName = PreferenceUtil.getString("NICK_NAME_SETTING");
        userJid = XmppManager.getInstance().getLoginName();
    }

    /**
     * Rows are built only while the container is empty, so later opens reuse the rows made the
     * first time. The view argument is not used. Both the background and the panel are animated in
     * and made visible.
     */
    public final void showSpinner(View v) {
        if (spinnerContent.getChildCount() == 0 && spinnerItems != null) {
            for (int i = 0; i < spinnerItems.size(); i++) {
                SpinnerItemView itemView = new SpinnerItemView(this, spinnerItems.get(i));
                spinnerContent.addView(itemView);
            }
        }
        spinnerBg.startAnimation(AnimationUtils.loadAnimation(this, AnimRes4.im_anim_dialog_bg_in));
        spinnerBg.setVisibility(View.VISIBLE);
        spinnerContentMain.startAnimation(AnimationUtils.loadAnimation(this, AnimRes4.im_anim_dialog_in));
        spinnerContentMain.setVisibility(View.VISIBLE);
    }

    /**
     * The non-scheme path takes the name and JID straight from the extras. A missing or empty
     * category extra becomes "", so fillSpinnerItems shows the failure toast.
     */
    public final void initExtra() {
        Intent intent = getIntent();
        buyerName = intent.getStringExtra("buyerName");
        userJid = intent.getStringExtra("userJid");
        String buyerJson = StringUtil.isEmptyString(intent.getStringExtra("im_service_message_buyer")) ? ""
                : intent.getStringExtra("im_service_message_buyer");
        fillSpinnerItems(buyerJson);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without asking, and the typed text is lost.
        if (v.getId() == ViewIds12.layer_im_customer_service_msg_back) {
            finish();
        } else if (v.getId() == ViewIds12.btn_im_customer_service_msg_commit) {
            // The label still reads "请选择" until a row is picked, because picking overwrites it;
            // this forces a category choice first.
            if ("请选择".equals(categoryText.getText().toString())) {
                Toast.makeText(context, "请选择问题类型", Toast.LENGTH_SHORT).show();
            } else if (StringUtil.isEmptyString(contentInput.getText().toString())) {
                Toast.makeText(context, "请描述您的问题，5~300字之间", Toast.LENGTH_SHORT).show();
            } else if (contentInput.getText().toString().length() < 5) {
                Toast.makeText(context, "请检查字数，5~300字之间", Toast.LENGTH_SHORT).show();
            } else if (!StringUtil.isEmptyString(contactInput.getText().toString())
                    && contactInput.getText().toString().length() != 11) {
                Toast.makeText(context, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is created once and reused on later submits. It cannot be cancelled,
                // so it stays up until the response arrives; on success it is dismissed before
                // the activity finishes.
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog3(context);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.show();
                // The form map is attached to this HttpRequester, which reaches post as its extra
                // argument.
                HttpRequester http = new HttpRequester();
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userJid", userJid);
                params.put("buyerName", buyerName);
                // The phone number comes from the typed field first, otherwise from the logged-in
                // user's stored number if it is non-empty; otherwise phoneNo is left out.
                if (!StringUtil.isEmptyString(contactInput.getText().toString())) {
                    params.put("phoneNo", contactInput.getText().toString());
                } else if (Tao800Application.isUserLoggedIn()
                        && !StringUtil.isEmptyString(Tao800Application.getCurrentUser().getPhoneNumber())) {
                    params.put("phoneNo", Tao800Application.getCurrentUser().getPhoneNumber());
                }
                params.put("userType", "1");
                params.put("messageChannel", "2");
                params.put("messageDetail", contentInput.getText().toString());
                // The category is sent as the label text shown on screen, not as a position in
                // spinnerItems.
                params.put("category", categoryText.getText().toString());
                // The shared XMPP parameters go into the same map before it is attached to the
                // requester.
                XmppManager.getInstance().addCommonMapParams(params);
                http.setParams(params);
                NetworkWorker.getInstance().post(NetworkUtils.getNetwork().IM_CREATE_LEAVE_MESSAGE, new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String result) {
                        LogUtil.d("lihua IM客服留言", result);

                        // Success needs both HTTP 200 and the code "_200". Every other path
                        // (another status, another code, or a parse error) shows the same retry
                        // toast and dismisses the dialog, keeping the form filled so the user can
                        // resubmit.
                        if (statusCode == 200) {
                            try {
                                JsonObjectWrapper json = new JsonObjectWrapper(result);
                                String responsecode = json.optString("responsecode");
                                if ("_200".equals(responsecode)) {
                                    Toast.makeText(context, "提交成功，我们会尽快回复您！", Toast.LENGTH_SHORT).show();
                                    // The dialog is dismissed before finish, so it is no longer
                                    // showing when the activity closes.
                                    progressDialog.dismiss();
                                    IMServiceMessageActivity.this.finish();
                                } else {
                                    Toast.makeText(context, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                LogUtil.d(e.toString());
                                Toast.makeText(context, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(context, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                }, new Object[]{ http });
            }
        } else if (v.getId() == ViewIds12.layer_im_customer_service_msg) {
            // showSpinner ignores its argument; the view passed makes no difference.
            showSpinner(categoryLayout);
        } else if (v.getId() == ViewIds12.layer_im_customer_service_spinner_bg) {
            spinnerBg.startAnimation(AnimationUtils.loadAnimation(this, AnimRes4.im_anim_dialog_bg_out));
            spinnerBg.setVisibility(View.GONE);
            spinnerContentMain.startAnimation(AnimationUtils.loadAnimation(this, AnimRes4.im_anim_dialog_out));
            spinnerContentMain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(LayoutRes8.im_layer_service_message);
        context = this;
        initViews();
        // The base class's scheme flag picks the data source for the category list: a network
        // request or the intent extras.
        if (getIsFromScheme()) {
            loadServiceStatus();
        } else {
            initExtra();
        }
    }

    /**
     * An inner, non-static class, so each row can write the activity's categoryText and hide its
     * overlay directly.
     */
    public class SpinnerItemView extends RelativeLayout {
        public TextView itemText;

        public SpinnerItemView(Context context, String text) {
            super(context);
            bindItem(context, text);
        }

        /**
         * Inflates the row layout into this RelativeLayout as its parent. The final text is
         * captured, so the click writes exactly the label this row shows.
         */
        public void bindItem(final Context context, final String text) {
            LayoutInflater.from(context).inflate(LayoutRes8.im_item_im_service_message_spinner, this);
            itemText = (TextView) findViewById(ViewIds12.tv_im_service_message_spinner_item);
            itemText.setText(text);
            itemText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMServiceMessageActivity.this.categoryText.setText(text);
                    // Changing the color marks the label as a chosen value rather than the
                    // placeholder.
                    IMServiceMessageActivity.this.categoryText.setTextColor(getResources().getColor(
                            ImColors.im_category_deal_right_view_text_color));
                    spinnerBg.startAnimation(AnimationUtils.loadAnimation(context, AnimRes4.im_anim_dialog_bg_out));
                    spinnerBg.setVisibility(View.GONE);
                    spinnerContentMain.startAnimation(AnimationUtils.loadAnimation(context, AnimRes4.im_anim_dialog_out));
                    spinnerContentMain.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The base class's analytics hooks return null or 0 here, and the setter ignores its argument,
     * so this screen supplies no analytics values.
     */
    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    @Override
    public String getModelName() {
        return null;
    }

    @Override
    public void setModelName(String modelName) {
    }

    @Override
    public int getViewKey() {
        return 0;
    }
}
