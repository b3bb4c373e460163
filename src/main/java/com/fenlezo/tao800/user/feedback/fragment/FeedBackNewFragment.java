/*
 * A feedback form screen: the user picks a category from a three-column grid, writes text, and may
 * add contact details, images and an order id; the result is posted to a feedback endpoint.
 * onCreateView inflates the layout, builds the grid and only then binds the annotated views, and
 * onViewCreated loads today's send count and wires the input listeners. submit checks for a
 * network-diagnosis code and the daily limit of 20 before posting, and the network callback
 * updates the stored count and shows a dialog. Several methods cast context to
 * FeedBackNavigationActivity, so the fragment must be hosted by that activity.
 */
package com.fenlezo.tao800.user.feedback.fragment;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.feedback.FeedBackNavigationActivity;
import com.fenlezo.tao800.user.feedback.components.CategoryText;
import com.fenlezo.tao800.user.feedback.components.ImageUploadView;
import com.fenlezo.tao800.user.feedback.order.FeedBackOderIdAct;
import com.fenlezo.zhe800.common.components.MaxControlEditText;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.im.IMSwitchUtil;
import com.fenlezo.zhe800.framework.im.ImSwitchDialog;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetWorkUtil;
import com.fenlezo.zhe800.framework.net.NetworkTomography;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ItemDecorationHelper;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.MessageDialog;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.StringUtil;
import kotlin.Unit;

public class FeedBackNewFragment extends Fragment {
    public View rootView;


    /**
     * Set in onCreateView to the hosting activity; the casts to FeedBackNavigationActivity
     * throughout depend on it.
     */
    public Context context;

    /**
     * Created in initListeners and used only by the diagnosis dialog's confirm button.
     */
    public NetworkTomography networkTomography;

    @BindView(R.id.feedback_tv)
    public MaxControlEditText feedbackTv;

    @BindView(R.id.tel_qq_tv)
    public MaxControlEditText telQqTv;

    @BindView(R.id.grid)
    public ImageUploadView imageUploadView;

    @BindView(R.id.numOfCharacter)
    public TextView numOfCharacter;

    @BindView(R.id.submit_tv)
    public TextView submitTv;

    @BindView(R.id.go_open_im)
    public LinearLayout goOpenIM;

    /**
     * Looked up by hand in initView, not by ButterKnife, because initView runs before bind.
     */
    public RecyclerView navRecyclerView;

    public String[] navNames;

    public String[] navDescriptions;

    /**
     * The category view currently shown as selected; the click handler deselects it when another
     * is chosen, so at most one stays selected.
     */
    public CategoryText selectedCategoryText;

    //订单入口相关
    @BindView(R.id.entrance_of_order_choose)
    public LinearLayout layerOfOrderEntrance;

    @BindView(R.id.layer_num_of_order)
    public RelativeLayout layerOfOrderNum;

    @BindView(R.id.num_of_order)
    public TextView numOfOrder;

    @BindView(R.id.num_of_order_cancel)
    public TextView numOfOrderCancel;

    /**
     * Copied from the host in onCreateView; when true, onViewCreated hides the grid and falls back
     * to defaultCategory and defaultHint.
     */
    public boolean fromSearch = false;

    /**
     * Static, so every instance shares the same count of feedbacks sent today; submit refuses to
     * post once it reaches 20.
     */
    public static int feedbackCount;

    /**
     * Sent as the "category" parameter; replaced by categoryIds[position] when a grid item binds
     * or is clicked, or by defaultCategory in resetNavigation.
     */
    public int category = 99;

    public int defaultCategory = 11;

    public String defaultHint = "我在搜索过程中，遇到......问题或有......建议";

    /**
     * Indexed by grid position in parallel with navNames, so it needs an entry for every position
     * the grid shows.
     */
    public int[] categoryIds = {6, 7, 8, 9, 10, 99};

    /**
     * Created in loadFeedbackCount and reused by the submit callback, so loadFeedbackCount must
     * have run before a response arrives.
     */
    public SimpleDateFormat dateFormat;

    /**
     * An empty order text makes buildContent leave out the order prefix.
     */
    public final void resetOrderNumber(){
        numOfOrder.setText("");
        numOfOrderCancel.setVisibility(View.GONE);
    }

    public static FeedBackNewFragment newInstance() {
         return new FeedBackNewFragment();
    }


       /**
        * Runs after onCreateView has bound the views, so resetNavigation and initListeners can use
        * the bound fields.
        */
       @Override
       public void onViewCreated(View view, Bundle savedInstanceState) {
           super.onViewCreated(view, savedInstanceState);
           if (fromSearch){
               resetNavigation();
           }
           loadFeedbackCount();
           initListeners();
       }

    // The stored value is the date (yyyy-MM-dd) followed by the number of feedbacks sent that day
    public void loadFeedbackCount() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (PreferenceUtil.getString("feedback_num").length() >= 10) {
            if (dateFormat.format(new Date()).equals(
                    PreferenceUtil.getString("feedback_num").substring(0, 10))) {
                feedbackCount = Integer.parseInt(PreferenceUtil.getString(
                        "feedback_num").substring(10));
            } else {
                // The left operand is already a String, so "+ 0" appends the digit 0 rather than
                // adding.
                PreferenceUtil.putString("feedback_num",dateFormat.format(new Date())+ 0 + "");
                feedbackCount = 0;
            }
        } else {
            PreferenceUtil.putString("feedback_num",dateFormat.format(new Date()) + 0 + "");
            feedbackCount = 0;
        }
    }

    /**
     * Feedback text must be 5 to 200 characters and contact text at most 20; the submit button
     * follows the feedback field's validity.
     */
    public final void initListeners() {
        feedbackTv.setMinMax(5, 200);
        telQqTv.setMinMax(0, 20);
        // Starts disabled until the feedback field reports valid text through the listener below.
        submitTv.setEnabled(false);
        feedbackTv.setOnInvalidate(new MaxControlEditText.InvalidateListener() {
            @Override
            public void onInvalidate(boolean isValid) {
                submitTv.setEnabled(isValid);
            }
        });
        feedbackTv.setOnLengthChanged(new MaxControlEditText.LengthListener() {
            @Override
            public void onLengthChanged(int length) {
                // Shows the current length against the 200-character maximum, e.g. "12/200".
                numOfCharacter.setText(length + "/200");
            }
        });
        imageUploadView.setImageTipListener(new ImageUploadView.TipListener() {
            @Override
            public void onEmptyChanged(boolean isEmpty) {
            }
        });

        // Mirrors the stored unread count onto the host's red-point indicator; onResume repeats
        // this so it stays current.
        if (PreferenceUtil.getInt("tab_red_point_unreadcounts") > 0) {
            ((FeedBackNavigationActivity)context).setRedPointStatus(true);
        } else {
            ((FeedBackNavigationActivity)context).setRedPointStatus(false);
        }
        networkTomography = new NetworkTomography(Application.getInstance());
    }

    /**
     * Collects device model, OS release, network type, category, content, optional contact and
     * image URLs into a map and posts it; the callback decides between the success dialog and the
     * error toast.
     */
    public void submitFeedback() {
        HttpRequester httpRequester = new HttpRequester();
        HashMap params = new HashMap<String, String>();
        Tao800Application.isUserLoggedIn();
        params.put("mobile_type", Build.MODEL);
        params.put("mobile_sys", Build.VERSION.RELEASE);
        params.put("net_status", NetWorkUtil.getCurrentNetworkType()
                .trim());
        params.put("category", category + "");
        params.put("type", "0");
        // buildContent may prefix the text with the chosen order id.
        params.put("content", buildContent());
        // Contact info is sent only when the field is not empty.
        if (!StringUtil.isEmptyString(telQqTv.getText()
                .toString())) {
            params.put("contactinfo", telQqTv.getText()
                    .toString());
        }
        List<ImageUploadView.ImageItem> imageItems = imageUploadView.getItems();
        if (!ListUtil.isEmpty(imageItems)) {
            String imageUrls = "";
            // Joins the image URLs with commas and then strips the trailing comma, e.g. urls a and
            // b give "a,b".
            for (ImageUploadView.ImageItem item : imageItems) {
                imageUrls += item.url;
                imageUrls += ",";
            }
            imageUrls = imageUrls.endsWith(",") ? imageUrls.substring(0, imageUrls.length() - 1) : imageUrls;
            params.put("imagecontent", imageUrls);
        }
        params.put("imageserver", "zhe800");
        httpRequester.setParams(params);
        NetworkWorker.getInstance().post(
                NetworkUtils.getNetwork().FEEDBACK_COMMITTEXT,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String response) {
                        try {
                            // Success needs both HTTP 200 and a JSON "message" of "success"; any
                            // other response, or a parse exception, goes to showSubmitError, which
                            // re-enables the button.
                            if (statusCode == 200 && "success".equals(new JsonObjectWrapper(response).optString("message"))) {
                                // Stored as today's date followed by the new count, the format
                                // loadFeedbackCount reads back.
                                feedbackCount++;
                                PreferenceUtil.putString("feedback_num",dateFormat
                                        .format(new Date()) + feedbackCount + "");
                                showSuccessDialog();
                            } else {
                                showSubmitError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showSubmitError();
                        }
                    }
                }, httpRequester);
    }

    /**
     * Exactly one of the three callbacks is used: open the IM service, show the plain switch
     * dialog, or show it with a message and phone; each returns Unit.INSTANCE because the
     * callbacks are Kotlin function types.
     */
    @OnClick(R.id.go_open_im)
    public void GoOpenIM() {
        IMSwitchUtil.checkImSwitchOpen(
                () -> {
                    openImService();
                    return Unit.INSTANCE;
                },
                () -> {
                    showImSwitchDialog();
                    return Unit.INSTANCE;
                },
                (imSwitchMessage, imSwitchPhone) ->  {
                    showImSwitchDialogWithMessage(imSwitchMessage, imSwitchPhone);
                    return Unit.INSTANCE;
                });
    }

    public final void openImService() {
        // Builds a scheme URL with fixed query parameters type=1, category=0, a channel and a from
        // value, then hands it to SchemeHelper to open.
        StringBuilder url = new StringBuilder("shopapp://m.shop.example/mid/im/service");
        url.append("?type=").append(1);
        url.append("&category=").append(0);
        url.append("&channel=").append("offline_noproduct");
        url.append("&from=").append("isFromH5Smart");
        SchemeHelper.startFromAllScheme(context, url.toString());
    }

    /**
     * runOnUiThread makes sure the dialog is shown on the UI thread whatever thread the switch
     * check calls back on.
     */
    public final void showImSwitchDialog() {
        ((FeedBackNavigationActivity)context).runOnUiThread(() -> new ImSwitchDialog.Builder(context).show());
    }

    public final void showImSwitchDialogWithMessage(String message, String phone) {
        ((FeedBackNavigationActivity)context).runOnUiThread(() -> new ImSwitchDialog.Builder(context).setMessage(message).setPhone(phone).show());
    }

    public final void showSuccessDialog() {
        // Inputs are cleared before the dialog opens, so the form is empty whichever button is
        // pressed.
        clearInputs();

        MessageDialog.Builder builder = new MessageDialog.Builder(context);

        builder.setTitle("反馈成功");

        builder.setMessage("亲，非常感谢您的反馈，我们会尽快改进~");

        // Cancel refreshes the host's history fragment so the new entry appears there.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((FeedBackNavigationActivity)context).getFeedBackHistoryFragment().refresh();
                dialog.dismiss();
            }
        });

        // The positive button calls setCurrentFragment(true) on the host before closing.
        builder.setPositiveButton("我的反馈", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((FeedBackNavigationActivity)context).setCurrentFragment(true);
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    public void showSubmitError() {
        Toast.makeText(context, "反馈上传失败，请重试", Toast.LENGTH_SHORT).show();
        // submit disabled the button before posting, so this lets the user try again.
        submitTv.setEnabled(true);
    }

    public final void clearInputs() {
        feedbackTv.setText("");
        telQqTv.setText("");
        resetOrderNumber();
        imageUploadView.clearItems();
    }

    /**
     * The order prefix is added only when the order entrance is visible and an id was chosen, e.g.
     * id 12345 gives "【 问题订单id：12345】  " followed by the typed text.
     */
    public String buildContent() {
        String text = feedbackTv.getText()
                .toString();
        if (numOfOrder != null && layerOfOrderEntrance.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(numOfOrder.getText().toString())) {
            String chosen = "【 问题订单id：" + numOfOrder.getText().toString() + "】  ";
            text = chosen + text;
        }
        return text;
    }

    public ImageUploadView getImageUploadView() {
        if (null != imageUploadView) {
            return imageUploadView;
        }
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * initView runs before ButterKnife.bind, so it may only touch rootView and context; the
     * adapter's later binding, which uses feedbackTv, happens in the layout pass after bind.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.feedback_new, container,false);
        context = getActivity();
        if (((FeedBackNavigationActivity) context).isFromSearch()){
            fromSearch = true;
        }
        initView();
        ButterKnife.bind(this,rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * Refreshes the red-point indicator every time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PreferenceUtil.getInt("tab_red_point_unreadcounts") > 0) {
            ((FeedBackNavigationActivity)context).setRedPointStatus(true);
        } else {
            ((FeedBackNavigationActivity)context).setRedPointStatus(false);
        }
    }

    public final void initView(){

        navNames = getResources().getStringArray(R.array.feedback_navigation_item_names);
        navDescriptions = getResources().getStringArray(R.array.feedback_navigation_item_des);
        navRecyclerView = rootView.findViewById(R.id.fbnav_recy);

        // Three category items per row.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);

        navRecyclerView.setHasFixedSize(true);

        navRecyclerView.setLayoutManager(mLayoutManager);

        ItemDecorationHelper.setGridSpacing(20, 20, true, navRecyclerView);

        final NavigationAdapter navigationAdapter = new NavigationAdapter();

        navRecyclerView.setAdapter(navigationAdapter);

    }

    /**
     * One item per navigation name; position 0 becomes the starting category when it is bound.
     */
    public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return navNames.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((CategoryViewHolder)holder).categoryText.setText(navNames[position]);
            // Each time position 0 is bound it is made the current category, sets its hint and
            // order entrance, and becomes the selected view.
            if (position == 0) {
                animateOrderEntrance(position);
                category = categoryIds[position];
                feedbackTv.setHint(navDescriptions[position]);
                ((CategoryViewHolder)holder).categoryText.setSelected(true);
                selectedCategoryText = ((CategoryViewHolder)holder).categoryText;
            }
            ((CategoryViewHolder)holder).categoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateOrderEntrance(position);
                    category = categoryIds[position];
                    feedbackTv.setHint(navDescriptions[position]);
                    if (v instanceof CategoryText) {
                        final CategoryText cv = (CategoryText)v;
                        // Keeps at most one item selected: a first or repeated click just selects,
                        // and any other click first deselects the previous item.
                        if (null == selectedCategoryText) {
                            cv.setSelected(true);
                            selectedCategoryText = cv;
                        } else if (selectedCategoryText == cv) {
                            cv.setSelected(true);
                            selectedCategoryText = cv;
                        } else {
                            selectedCategoryText.setSelected(false);
                            cv.setSelected(true);
                            selectedCategoryText = cv;
                        }
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.feedback_navigation_item, parent, false);
            return new FeedBackNewFragment.CategoryViewHolder(v);
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryText categoryText;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.tv_function_title);
        }
    }
    /**
     * Used when opened from search: hides the grid, switches to category 11 with the default hint,
     * and hides the order entrance.
     */
    public final void resetNavigation() {
        navRecyclerView.removeAllViews();
        this.navRecyclerView.setVisibility(View.GONE);
        category = defaultCategory;
        feedbackTv.setHint(defaultHint);
        layerOfOrderEntrance.setVisibility(View.GONE);
    }

    // The order entrance is only shown for the categories at index 0, 2 and 4
    public final void animateOrderEntrance(int index) {
        final ObjectAnimator flipInAnimator = new ObjectAnimator();
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(layerOfOrderEntrance, "scaleY", 0f, 1f);
        final ObjectAnimator flipOutAnimator = new ObjectAnimator();
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(layerOfOrderEntrance, "scaleY", 1f, 0f);
        if (index == 0 || index == 2 || index == 4) {
            final LayoutTransition transition = new LayoutTransition();
            transition.setDuration(1000);
            transition.setAnimator(LayoutTransition.APPEARING, animator1);
            transition.setAnimator(LayoutTransition.DISAPPEARING, animator2);
            transition.enableTransitionType(LayoutTransition.CHANGING);
            ((ViewGroup) layerOfOrderEntrance.getParent()).setLayoutTransition(transition);
            layerOfOrderEntrance.setVisibility(View.VISIBLE);
            numOfOrder = layerOfOrderEntrance.findViewById(R.id.num_of_order);
            numOfOrderCancel = layerOfOrderNum.findViewById(R.id.num_of_order_cancel);
            layerOfOrderNum = layerOfOrderEntrance.findViewById(R.id.layer_num_of_order);
            // Tapping the order row sends a logged-out user to login, otherwise opens the order
            // picker with request code 111, which handleActivityResult checks.
            layerOfOrderNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tao800Application.isUserLoggedIn()) {
                        SchemeHelper.login(context);
                    } else {
                        FeedBackOderIdAct.invoke(getActivity(), 111);
                    }

                }

            });
        } else {
            layerOfOrderEntrance.setVisibility(View.GONE);
        }
    }

    /**
     * Not a framework callback; it acts only when the host passes a result here, and only for
     * RESULT_OK with request code 111.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (null == numOfOrder) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            if (data.hasExtra("user_choose_order_id")) {
                String tempChosenOrderNo = data.getExtras().getString("user_choose_order_id");
                // The chosen id is shown even if empty, but the cancel button appears only for a
                // non-empty id and clears it through resetOrderNumber.
                numOfOrder.setText(tempChosenOrderNo);
                if (!TextUtils.isEmpty(tempChosenOrderNo)) {
                    numOfOrderCancel.setVisibility(View.VISIBLE);
                    numOfOrderCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetOrderNumber();
                        }
                    });
                }
            }
        }
    }

    /**
     * The diagnosis code is checked first so it is never posted or counted, then the daily limit;
     * the button is disabled after posting so the same feedback is not sent twice while the
     * request runs.
     */
    @OnClick(R.id.submit_tv)
    public void submit() {
        if (checkDiagnosisCommand()) {
            return;
        }
        if (feedbackCount >= 20) {
            Toast.makeText(context, "亲，一天只能反馈20条哦", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        submitFeedback();
        submitTv.setEnabled(false);
    }

    // A text of the form "#xxxx#" starts the network diagnosis with the code between the hashes
    public final boolean checkDiagnosisCommand() {
        String text = feedbackTv.getText()
                .toString();
        if (text.length() == 6 && text.startsWith("#") && text.endsWith("#")) {
            // A static flag on NetworkTomography; while it is set, a second run is refused with a
            // toast.
            if (NetworkTomography.isRunningZhenduan) {
                Toast.makeText(context, "诊断模块工作中，请勿重复操作", Toast.LENGTH_SHORT).show();
            } else {
                showNetworkDiagnosisDialog(text.substring(1, 5));
            }
            return true;
        }
        return false;
    }

    public final void showNetworkDiagnosisDialog(final String s) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage("是否开启网络诊断？");
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Diagnosis starts only after the user confirms, using the four-character
                        // code from checkDiagnosisCommand.
                        networkTomography.startZhenDuan(s);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

}
