/*
 * Bottom-sheet dialog that lets the user rate a customer-service contact as good, normal or bad
 * and submit that rating through a presenter. The presenter reports back through the view
 * callbacks showLoading, hideLoading and onCommitResult. newInstance packs the arguments into a
 * Bundle, and onCreateView reads them back before building the views, so the nickname, service
 * identifier and flags are ready when the layout is filled. Choosing a radio button sets the
 * rating code and the hint text; the commit click validates that choice and hands it to the
 * presenter. Closing, cancelling and a successful commit all go through dismissDialog and then
 * notify whichever optional listener applies, passing the finish flag along.
 */
package com.fenlezo.zhe800.im.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.im.config.IMConstant;
import com.fenlezo.zhe800.im.domain.MessageContact;

import unnamed.AppResources;
import unnamed.AppraiseContract;
import unnamed.AppraisePresenter;
import unnamed.EventTracker;
import unnamed.LoadingDialog2;
import unnamed.UserManager;
import unnamed.XmppManager;

/**
 * Acts as its own click, radio-group and presenter-view listener, so every callback lands in this
 * one instance and shares its fields.
 */
@NBSInstrumented
public class ServiceAppraiseDialogFragment extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AppraiseContract.AppraiseView {
    ImageView closeIcon;
    RadioGroup ratingGroup;
    TextView sayText;
    EditText appraiseEdit;
    Button commitButton;
    TextView descText;

    private AppraiseContract.Presenter presenter;
    private LoadingDialog2 loadingDialog;
    // "2" good, "1" normal, "0" bad
    private String rating = "2";
    /**
     * Stays empty for good and normal ratings; only a bad rating copies the trimmed comment text
     * into it before submitting.
     */
    private String appraiseContent = "";
    private String nickname = null;

    /**
     * Read from the arguments, then used both as the target of the submitted rating and to look up
     * the cached contact after a successful commit.
     */
    private String serviceJid = null;
    /**
     * When true, the commit click only shows a toast and never reaches the presenter.
     */
    private boolean isEvaluated = false;
    /**
     * Not used by this fragment's own logic; it is only passed on to the dismiss and submit
     * listeners.
     */
    private boolean isFinish = false;
    private SubmitListener submitListener;
    private DismissListener dismissListener;
    private AppraiseCallback callback;
    /**
     * Holds -1 until onCreateView reads the arguments; it is compared with the EVALUATE_CLICK
     * ordinal to decide whether close and submit events are reported.
     */
    private int sourceFrom = -1;

    /**
     * The values go into the fragment's argument Bundle rather than into fields, and onCreateView
     * reads them back under the same keys, so they are available again when the system recreates
     * the fragment.
     */
    public static ServiceAppraiseDialogFragment newInstance(String nickname, String serviceJid,
                                                            boolean evaluated, boolean finish, int from) {
        Bundle args = new Bundle();
        args.putString("extra_nickname", nickname);
        args.putString("extra_service_jid", serviceJid);
        args.putBoolean("extra_isevaluated", evaluated);
        args.putBoolean("extra_isfinish", finish);
        args.putInt("extra_from", from);

        ServiceAppraiseDialogFragment fragment = new ServiceAppraiseDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setSubmitListener(SubmitListener listener) {
        submitListener = listener;
    }

    public AppraiseCallback getCallback() {
        return callback;
    }

    public void setCallback(AppraiseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the no-title style and
        // the bottom animation to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.style.im_dialog_common_bottomAnim);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
         NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.ServiceAppraiseDialogFragment");
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the dialog to the full screen width while keeping the height the window
        // already has; with bottom gravity it then sits as a sheet along the bottom edge.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Cancelling runs the same steps as the close icon in onClick: the optional close event,
        // the dismiss, then the dismiss listener with the finish flag. The listener is set again
        // on every start.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (sourceFrom == IMConstant.ServiceEvaluateType.EVALUATE_CLICK.ordinal())
                    new EventTracker.Builder().setEventName("serviceclose").setEventType(3).report();
                dismissDialog();
                if (dismissListener != null)
                    dismissListener.onDismissed(isFinish);
            }
        });
         NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.ServiceAppraiseDialogFragment");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any checked-change callback enables the commit button before the id is examined; an id
        // that matches none of the three leaves the rating as it was.
        commitButton.setBackgroundColor(Color.parseColor("#e60044"));
        commitButton.setEnabled(true);
        commitButton.setClickable(true);
        if (checkedId == AppResources.id.rb_good) {
            selectGoodRating();
        } else if(checkedId == AppResources.id.rb_normal) {
            selectNormalRating();
        } else if(checkedId == AppResources.id.rb_bad) {
            selectBadRating();
        }
    }

    @Override
    public void showLoading() {
        // The loading dialog is built once and then reused; cancelling it asks the presenter to
        // abandon the commit in progress.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(getActivity());
            loadingDialog.setLoadingText(getString(AppResources.string.im_appraise_commit_loading));
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    presenter.cancelCommit();
                }
            });
        }

        // Skips showing a second time when showLoading is called while the dialog is already up;
        // each time it is shown, the window is made undimmed, unpadded and transparent.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            Window window = loadingDialog.getWindow();
            window.setDimAmount(0f);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCommitResult(boolean success) {
        // On success the sheet closes, the contact held by XmppManager is marked evaluated if it
        // exists, and the submit listener and callback each fire if set. On failure only a toast
        // appears and the dialog stays open, so the user can press commit again.
        if (success) {
            Toast.makeText(getActivity(), AppResources.string.im_appraise_commit_succeed, Toast.LENGTH_SHORT).show();
            dismissDialog();

            MessageContact contact = XmppManager.getInstance().getContact(serviceJid);
            if (contact != null) contact.setEvaluated(true);
            if (submitListener != null) submitListener.onSubmitted(isFinish);
            if (callback != null) callback.onAppraised();
        } else {
            Toast.makeText(getActivity(), AppResources.string.im_appraise_commit_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.ServiceAppraiseDialogFragment",container);
        View rootView = inflater.inflate(AppResources.layout.im_fragment_dialog_server_appraise, container, true);
        ButterKnife.bind(this, rootView);

        // Arguments are read before initViews because initViews needs the nickname to build the
        // highlighted prompt.
        nickname = getArguments().getString("extra_nickname");
        serviceJid = getArguments().getString("extra_service_jid");
        isEvaluated = getArguments().getBoolean("extra_isevaluated");
        isFinish = getArguments().getBoolean("extra_isfinish");
        sourceFrom = getArguments().getInt("extra_from");

        initViews(rootView);
        // Listeners are attached after initViews, so the clearCheck inside resetState cannot reach
        // onCheckedChanged and enable the commit button before the user chooses.
        bindListeners();
        // The presenter exists only from this point on; commit clicks and loading-dialog cancels
        // both call into it.
        presenter = new AppraisePresenter(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.ServiceAppraiseDialogFragment");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached when the view goes. The loading dialog is dropped so that the
        // next showLoading builds a fresh one for whatever activity then hosts the fragment.
        if (presenter != null)
            presenter.detach();
        // The loading dialog belongs to the current activity, so it is closed with the view.
        hideLoading();
        loadingDialog = null;
    }

    private void initViews(View rootView) {
        closeIcon = (ImageView) rootView.findViewById(AppResources.id.ib_close);
        ratingGroup = (RadioGroup) rootView.findViewById(AppResources.id.radioGroup);
        sayText = (TextView) rootView.findViewById(AppResources.id.tv_say);
        appraiseEdit = (EditText) rootView.findViewById(AppResources.id.et_appraise);
        commitButton = (Button) rootView.findViewById(AppResources.id.btn_commit);
        descText = (TextView) rootView.findViewById(AppResources.id.tv_desc);

        // Starts with no rating chosen: rating is empty, the comment box and prompt are hidden,
        // and the commit button is disabled until a choice is made.
        resetState();

        if (!TextUtils.isEmpty(nickname)) {
            String sayText = getString(AppResources.string.im_appraise_service_say, nickname);
            SpannableString spanned = new SpannableString(sayText);
            // Colours the characters from index 2 for the nickname's length, which assumes the
            // formatted string places the nickname two characters in; with the nickname "Amy" the
            // span covers indexes 2 to 5.
            spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")),
                    2, 2 + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.sayText.setText(spanned);
        }
    }

    private void bindListeners() {
        closeIcon.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        ratingGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        if (AppResources.id.ib_close == view.getId()) {
            if (sourceFrom == IMConstant.ServiceEvaluateType.EVALUATE_CLICK.ordinal())
                new EventTracker.Builder().setEventName("serviceclose").setEventType(3).report();
            dismissDialog();
            if (dismissListener != null)
                dismissListener.onDismissed(isFinish);
        } else if (AppResources.id.btn_commit == view.getId()) {
            if (isEvaluated) {
                Toast.makeText(getActivity(), AppResources.string.im_appraise_commit_again, Toast.LENGTH_SHORT).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Good and normal ratings always submit with empty content, so anything typed earlier
            // while bad was selected is not sent.
            if ("2".equals(rating) || "1".equals(rating)) {
                appraiseContent = "";
            } else if ("0".equals(rating)) {
                // a bad rating requires a written comment
                appraiseContent = appraiseEdit.getText().toString().trim();
                // An empty or whitespace-only comment stops the submit; each early return calls
                // onClickEventExit so that the tracing hook stays paired with its enter call.
                if (TextUtils.isEmpty(appraiseContent)) {
                    Toast.makeText(getActivity(), AppResources.string.im_appraise_commit_null, Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
            }

            // Sends the current user's id, the service identifier, the rating code and the
            // content; the result arrives later through onCommitResult.
            presenter.commitAppraise(UserManager.getInstance().getCurrentUserId(), serviceJid, rating, appraiseContent);

            // The submit event is reported when the request starts, not when it succeeds.
            if (sourceFrom == IMConstant.ServiceEvaluateType.EVALUATE_CLICK.ordinal())
                new EventTracker.Builder().setEventName("servicerefer").setEventType(2).report();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void dismissDialog() {
        // Checks for a live, showing dialog, so the cancel, close and success paths can all call
        // this without dismissing twice.
        if (getDialog() != null && getDialog().isShowing())
            getDialog().dismiss();
    }

    private void resetState() {
        // An empty rating marks that nothing is chosen yet; the onClick branches test only "2",
        // "1" and "0".
        rating = "";
        appraiseEdit.setVisibility(View.GONE);
        sayText.setVisibility(View.GONE);
        descText.setText(AppResources.string.im_appraise_service_default);
        ratingGroup.clearCheck();
        commitButton.setBackgroundColor(Color.parseColor("#cccccc"));
        commitButton.setEnabled(false);
        commitButton.setClickable(false);
    }

    private void selectGoodRating() {
        rating = "2";

        appraiseEdit.setVisibility(View.GONE);
        sayText.setVisibility(View.GONE);
        descText.setText(AppResources.string.im_appraise_service_good_desc);
    }

    private void selectNormalRating() {
        rating = "1";

        appraiseEdit.setVisibility(View.GONE);
        sayText.setVisibility(View.GONE);
        descText.setText(AppResources.string.im_appraise_service_normal_desc);
    }

    /**
     * Only the bad rating reveals the comment box and prompt, which matches the onClick rule that
     * a bad rating needs text.
     */
    private void selectBadRating() {
        rating = "0";

        appraiseEdit.setVisibility(View.VISIBLE);
        sayText.setVisibility(View.VISIBLE);
        descText.setText(AppResources.string.im_appraise_service_bad_desc);
    }

    /**
     * Receives the finish flag from the arguments when the dialog is closed or cancelled without
     * submitting.
     */
    public interface DismissListener {
        void onDismissed(boolean isFinish);
    }

    /**
     * Receives the finish flag after a successful commit.
     */
    public interface SubmitListener {
        void onSubmitted(boolean isFinish);
    }

    public interface AppraiseCallback {
        void onAppraised();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.ServiceAppraiseDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.ServiceAppraiseDialogFragment");
    }
}
