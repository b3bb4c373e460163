/*
 * Shows a seller rating dialog pinned to the bottom of the screen, where the user picks 0 to 5
 * stars, may write text, and submits through an AppraisePresenter created in onCreateView. The
 * presenter reports back through showLoading, hideLoading and onCommitResult; success closes the
 * dialog and notifies the success and commit listeners, while failure keeps it open. The rating
 * field drives the form through updateRating, which shows or hides the comment area and sets its
 * style. The fromType argument, compared with the ordinals of IMConstant.SellerEvaluateType,
 * decides which tracking event is sent on close, cancel and submit.
 */
package com.fenlezo.zhe800.im.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.im.config.IMConstant;

import unnamed.AppResources;
import unnamed.AppraiseContract;
import unnamed.AppraisePresenter;
import unnamed.EventTracker;
import unnamed.LoadingDialog2;
import unnamed.UserManager;

@NBSInstrumented
public class SellerAppraiseDialogFragment extends DialogFragment implements View.OnClickListener, AppraiseContract.View2 {

    ImageView closeButton;
    TextView descText;
    RatingBar ratingBar;
    TextView sayText;
    EditText appraiseEdit;
    Button commitButton;

    /**
     * Holds the star count last applied by updateRating; 0 means no rating, and a commit click
     * refuses to submit in that state. The field lives on the fragment, so a recreated view starts
     * from the previous value.
     */
    private int rating = 0;
    private String content = "";

    private LoadingDialog2 loadingDialog;
    private AppraiseContract.Presenter presenter;
    private OnCommitListener commitListener;
    private OnSuccessListener successListener;
    /**
     * Both are filled from the arguments in onCreateView. The jid is sent with the rating, and the
     * nickname only drives the header text.
     */
    private String sellerNickname = null, sellerJid = null;
    /**
     * -1 matches no SellerEvaluateType ordinal, so no tracking event fires before the argument is
     * read.
     */
    private int fromType = -1;

    private OnCloseListener closeListener;

    public interface OnCommitListener {
        void onCommit();
    }

    public interface OnSuccessListener {
        void onSuccess();
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * fromType is compared with SellerEvaluateType ordinals; any other value only stops the
     * tracking events.
     */
    public static SellerAppraiseDialogFragment newInstance(String nickname, String sellerJid, int fromType) {
        Bundle args = new Bundle();
        args.putString("extra_nickname", nickname);
        args.putString("extra_seller_jid", sellerJid);
        args.putInt("extra_from", fromType);
        SellerAppraiseDialogFragment fragment = new SellerAppraiseDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.style.im_dialog_common_bottomAnim);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(SellerAppraiseDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.SellerAppraiseDialogFragment");
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Stretches the window to the display width in pixels and keeps its height. This needs a
        // non-null activity and dialog.
        int width = dm.widthPixels;
        getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Cancelling with back or an outside touch sends the same tracking and close callback as
        // the close button. The listener is registered on every onStart, replacing any earlier
        // one.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // PANEL sends the "judgeclose" event, CHAT_AUTO sends "pushclose", and any other
                // fromType sends nothing.
                if (fromType == IMConstant.SellerEvaluateType.PANEL.ordinal()) {
                    new EventTracker.Builder().setAction("judgeclose").setType(3).track();
                } else if (fromType == IMConstant.SellerEvaluateType.CHAT_AUTO.ordinal()) {
                    new EventTracker.Builder().setAction("pushclose").setType(3).track();
                }
                dismissDialog();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        NBSFragmentSession.fragmentStartEnd(SellerAppraiseDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.SellerAppraiseDialogFragment");
    }

    @Override
    public void showLoading() {
        // Created once and reused; cancelling it asks the presenter to abort the submit in
        // progress.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(getActivity());
            loadingDialog.setMessage(getString(AppResources.string.im_appraise_commit_loading));
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    presenter.cancelCommit();
                }
            });
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();

            // The window is adjusted after each show(): no dim behind it, no decor padding and a
            // transparent background.
            Window window = loadingDialog.getWindow();
            window.setDimAmount(0);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when the loading dialog was never created or is already hidden, so
        // onDestroyView can call it every time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCommitResult(boolean result) {
        // On success the dialog closes, then the success listener runs before the commit listener.
        // On failure only a message appears and the dialog stays open with the user's input.
        if (result) {
            Toast.makeText(getActivity(), AppResources.string.im_appraise_commit_succeed, Toast.LENGTH_SHORT).show();
            dismissDialog();
            if (successListener != null) {
                successListener.onSuccess();
            }
            if (commitListener != null) {
                commitListener.onCommit();
            }
        } else {
            Toast.makeText(getActivity(), AppResources.string.im_appraise_commit_failure, Toast.LENGTH_SHORT).show();
        }
    }

    public void setSuccessListener(OnSuccessListener successListener) {
        this.successListener = successListener;
    }

    public OnCommitListener getCommitListener() {
        return commitListener;
    }

    public void setCommitListener(OnCommitListener commitListener) {
        this.commitListener = commitListener;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(SellerAppraiseDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.SellerAppraiseDialogFragment",container);
        View view = inflater.inflate(AppResources.layout.im_fragment_dialog_seller_appraise, container, true);
        ButterKnife.bind(this, view);

        // getArguments() must be non-null, so the fragment has to be built through newInstance; a
        // missing "extra_from" reads as 0.
        sellerNickname = getArguments().getString("extra_nickname");
        sellerJid = getArguments().getString("extra_seller_jid");
        fromType = getArguments().getInt("extra_from");


        initViews(view);

        bindListeners();
        // A new presenter is created for each view, after the views and listeners are ready, and
        // detached in onDestroyView.
        presenter = new AppraisePresenter(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(SellerAppraiseDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.SellerAppraiseDialogFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismisses and drops the loading dialog, so the next view builds a fresh one for the
        // current activity. Detaching stops the presenter from calling back into a destroyed view.
        super.onDestroyView();
        hideLoading();
        loadingDialog = null;
        if (presenter != null) {
            presenter.detach();
        }
    }

    private void initViews(View view) {
        closeButton = (ImageView) view.findViewById(AppResources.id.ib_close);
        descText = (TextView) view.findViewById(AppResources.id.tv_desc);
        ratingBar = (RatingBar) view.findViewById(AppResources.id.rb_star);
        sayText = (TextView) view.findViewById(AppResources.id.tv_say);
        appraiseEdit = (EditText) view.findViewById(AppResources.id.et_appraise);
        commitButton = (Button) view.findViewById(AppResources.id.btn_commit);

        // Applies the stored rating. On first creation that is 0, so the comment area stays hidden
        // and the button keeps its unrated color until a star is chosen.
        updateRating(rating);

        if (!TextUtils.isEmpty(sellerNickname)) {
            String say = getString(AppResources.string.im_appraise_seller_say, sellerNickname);
            SpannableString spannableString = new SpannableString(say);
            // The colored span covers index 2 up to the nickname length plus 2, so it marks the
            // nickname only when the formatted string puts it right after two characters; for
            // "Ann" the range is [2, 5). The string must be at least that long or setSpan throws.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")),
                    2, sellerNickname.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sayText.setText(spannableString);
        }
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so 3.5 becomes 3. A value outside 0 to 5 updates
                // the field but hits the default case and leaves the form unchanged.
                updateRating((int) rating);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each early return below calls onClickEventExit first, so every enter call is matched by
        // one exit.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        if (AppResources.id.ib_close == v.getId()) {
            if (fromType == IMConstant.SellerEvaluateType.PANEL.ordinal()) {
                new EventTracker.Builder().setAction("judgeclose").setType(3).track();
            } else if (fromType == IMConstant.SellerEvaluateType.CHAT_AUTO.ordinal()) {
                new EventTracker.Builder().setAction("pushclose").setType(3).track();
            }
            dismissDialog();
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else if (AppResources.id.btn_commit == v.getId()) {
            // Submitting with no stars only shows a prompt; nothing is sent or tracked.
            if (rating == 0) {
                Toast.makeText(getActivity(), AppResources.string.im_appraise_seller_commit_null, Toast.LENGTH_SHORT).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The text is trimmed, so input made only of whitespace counts as empty. Ratings of 1
            // or 2 require text, while 3 to 5 may be submitted blank.
            content = appraiseEdit.getText().toString().trim();
            if ((rating == 1 || rating == 2) && TextUtils.isEmpty(content)) {
                Toast.makeText(getActivity(), AppResources.string.im_appraise_commit_null, Toast.LENGTH_SHORT).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Submitting does not close the dialog; that waits for onCommitResult with a true
            // result. The tracking event is sent right after the request starts, whatever its
            // outcome.
            presenter.commitAppraise(UserManager.getInstance().getUserId(), sellerJid, rating, content);
            if (fromType == IMConstant.SellerEvaluateType.PANEL.ordinal()) {
                new EventTracker.Builder().setAction("judgerefer").setType(2).track();
            } else if (fromType == IMConstant.SellerEvaluateType.CHAT_AUTO.ordinal()) {
                new EventTracker.Builder().setAction("pushrefer").setType(2).track();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void dismissDialog() {
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    /**
     * Stores the rating before switching on it. 1 and 2 use the bad style, 3 to 5 the good style,
     * and each non-zero rating sets its own description text.
     */
    private void updateRating(int curRating) {
        this.rating = curRating;
        switch (rating) {
            case 0:
                hideCommentFields();
                break;
            case 1:
                showBadStyle();
                descText.setText(AppResources.string.im_appraise_seller_star1);
                break;
            case 2:
                showBadStyle();
                descText.setText(AppResources.string.im_appraise_seller_star2);
                break;
            case 3:
                showGoodStyle();
                descText.setText(AppResources.string.im_appraise_seller_star3);
                break;
            case 4:
                showGoodStyle();
                descText.setText(AppResources.string.im_appraise_seller_star4);
                break;
            case 5:
                showGoodStyle();
                descText.setText(AppResources.string.im_appraise_seller_star5);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both styles; it shows the description, header and input, and switches the button
     * to its rated background color.
     */
    private void showCommentFields() {
        descText.setVisibility(View.VISIBLE);
        sayText.setVisibility(View.VISIBLE);
        appraiseEdit.setVisibility(View.VISIBLE);
        commitButton.setBackgroundColor(Color.parseColor("#E60044"));
    }

    /**
     * Used only for rating 0; it hides the description, header and input, and gives the button its
     * unrated background color.
     */
    private void hideCommentFields() {
        descText.setVisibility(View.GONE);
        sayText.setVisibility(View.GONE);
        appraiseEdit.setVisibility(View.GONE);
        commitButton.setBackgroundColor(Color.parseColor("#999999"));
    }

    /**
     * Low ratings get the red input background and the bad-rating hint, on top of showing the
     * comment fields.
     */
    private void showBadStyle() {
        showCommentFields();
        appraiseEdit.setBackgroundResource(AppResources.drawable.im_shape_appraise_red);
        appraiseEdit.setHint(AppResources.string.im_appraise_seller_bad_hint);
    }

    /**
     * Ratings of 3 to 5 get the gray input background and the good-rating hint.
     */
    private void showGoodStyle() {
        showCommentFields();
        appraiseEdit.setBackgroundResource(AppResources.drawable.im_shape_appraise_gray);
        appraiseEdit.setHint(AppResources.string.im_appraise_seller_good_hint);
    }
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(SellerAppraiseDialogFragment.this.getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(SellerAppraiseDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.SellerAppraiseDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(SellerAppraiseDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.SellerAppraiseDialogFragment");

    }
}
