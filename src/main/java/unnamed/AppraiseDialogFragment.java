/*
 * Shows a dialog anchored to the bottom of the screen in which the user rates a service contact as
 * good, normal or bad (levels "2", "1", "0"). For a bad rating only, the user must also type a
 * reason before submitting. onCreateView reads the arguments set by newInstance, then runs
 * initView, binds the listeners and creates an AppraisePresenter. The commit click passes the
 * user's own jid, serviceJid, the level and the content to presenter.loadPage. The presenter
 * reports back through onError, onClose and onLoadFinished, which show or hide a loading dialog
 * and report the outcome; closing, cancelling and a successful submission notify the optional
 * listeners, passing isFinish.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.fenlezo.zhe800.im.config.IMConstant;
import com.fenlezo.zhe800.im.domain.MessageContact;

/**
 * 用户评价DialogFragment
 *
 */
public class AppraiseDialogFragment extends BaseDialogFragment2 implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CaptchaListener {
    /* 服务商评价等级: 好中差 */
    public String appraiseLevel = "2";
    /* 服务商评价内容 */
    public String appraiseContent = "";
    /* 客服昵称 */
    public String nickname = null;
    /* 服务商jid */
    public String serviceJid = null;
    /* 是否评价过 */
    public boolean isEvaluated = false;
    /* 是否结束对话 */
    public boolean isFinish = false;
    /* 点击频道评价\用户关闭页面评价 */
    public int evaluateFrom = -1;

    /**
     * Views looked up in initView; they stay null until onCreateView has run.
     */
    public RadioGroup ratingGroup;
    public Button commitButton;
    public ImageView closeView;
    public TextView descText;
    public TextView sayText;
    public EditText appraiseInput;

    /**
     * Created in onCreateView and detached in onDestroyView; it receives the submission and
     * answers through the callback methods below.
     */
    public AbstractPageLoader presenter;
    /**
     * Created lazily by onError, reused after that, and dismissed and cleared in onDestroyView.
     */
    public LoadingDialog loadingDialog;

    /**
     * All three listeners are optional; each is null-checked before use, so an unset listener just
     * skips that notification.
     */
    public OnSuccessListener successListener;
    public OnCloseListener closeListener;
    public OnFinishListener finishListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, StyleResources.im_dialog_common_bottomAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes8.im_fragment_dialog_server_appraise, container, true);
        ButterKnife.bind(this, view);
        // getArguments() is used without a null check, so the fragment must be built through
        // newInstance. These fields are read before initView because initView colours the
        // nickname.
        nickname = getArguments().getString("extra_nickname");
        serviceJid = getArguments().getString("extra_service_jid");
        isEvaluated = getArguments().getBoolean("extra_isevaluated");
        isFinish = getArguments().getBoolean("extra_isfinish");
        evaluateFrom = getArguments().getInt("extra_from");

        // initView runs before bindClickListeners, so the clearCheck in resetRating happens while
        // no checked-change listener is attached and cannot enable the commit button.
        initView(view);
        bindClickListeners();
        presenter = new AppraisePresenter(this);
        return view;
    }

    /**
     * Packs the values under the same keys that onCreateView reads back.
     */
    public static AppraiseDialogFragment newInstance(String nickname, String serviceJid
            , boolean isEvaluated, boolean isFinish, int evaluateFrom) {
        AppraiseDialogFragment baseDialogFragment_appraise = new AppraiseDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_nickname", nickname);
        bundle.putString("extra_service_jid", serviceJid);
        bundle.putBoolean("extra_isevaluated", isEvaluated);
        bundle.putBoolean("extra_isfinish", isFinish);
        bundle.putInt("extra_from", evaluateFrom);
        baseDialogFragment_appraise.setArguments(bundle);
        return baseDialogFragment_appraise;
    }

    @Override
    public void onDestroyView() {
        // Dismisses any visible loading dialog before the view goes away and drops the reference,
        // so a later onError builds a new one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroyView();
        // The null check covers the case where onCreateView never ran and no presenter was
        // created.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the full display width, keeps its current layout height and pins
        // it to the bottom of the screen.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // A cancel, such as the back key, runs the same steps as the close button: the click
        // statistic when opened via EVALUATE_CLICK, the dismiss, and closeListener with isFinish.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //统计
                if (evaluateFrom == IMConstant.ServiceEvaluateType.EVALUATE_CLICK.ordinal()) {
                    EmojiParser.StatisticBuilder statisticBuilder = new EmojiParser.StatisticBuilder();
                    statisticBuilder.setModelName("serviceclose");
                    statisticBuilder.setModelIndex(3);
                    statisticBuilder.trackClick();
                }
                dismissIfShowing();
                if (closeListener != null) {
                    closeListener.onClose(isFinish);
                }
            }
        });
    }

    /**
     * 关闭dialogfragment,如果已经被关闭就不需要再次关闭
     */
    public final void dismissIfShowing() {
        // Checks that the dialog both exists and is showing, so a second call, or a call after it
        // is gone, does nothing.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    public final void initView(View view) {
        closeView = (ImageView) view.findViewById(ViewIds12.ib_close);
        ratingGroup = (RadioGroup) view.findViewById(ViewIds12.radioGroup);
        sayText = (TextView) view.findViewById(ViewIds12.tv_say);
        appraiseInput = (EditText) view.findViewById(ViewIds12.et_appraise);
        commitButton = (Button) view.findViewById(ViewIds12.btn_commit);
        descText = (TextView) view.findViewById(ViewIds12.tv_desc);

        // Starts with no rating: the level is "" and the commit button stays grey and disabled
        // until a radio button is checked.
        resetRating();
        if (!TextUtils.isEmpty(nickname)) {
            // 昵称部分染色...
            String say = getString(StringResources3.im_appraise_service_say, nickname);
            SpannableString spannableString = new SpannableString(say);
            // Colours the nickname on the assumption that it starts at index 2 of the formatted
            // string; for example, the nickname "Amy" is coloured from index 2 up to, but not
            // including, index 5. With an empty or null nickname, sayText keeps its layout text.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")), 2, 2 + nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sayText.setText(spannableString);
        }
    }

    public final void bindClickListeners() {
        closeView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        ratingGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Close button: the statistic is recorded only when the dialog was opened via
        // EVALUATE_CLICK; then the dialog is dismissed and closeListener is told.
        if (ViewIds12.ib_close == v.getId()) {
            //统计

            if (evaluateFrom == IMConstant.ServiceEvaluateType.EVALUATE_CLICK.ordinal()) {
                EmojiParser.StatisticBuilder statisticBuilder2 = new EmojiParser.StatisticBuilder();
                statisticBuilder2.setModelName("serviceclose");
                statisticBuilder2.setModelIndex(3);
                statisticBuilder2.trackClick();
            }
            dismissIfShowing();
            if (closeListener != null) {
                closeListener.onClose(isFinish);
            }
        } else if (ViewIds12.btn_commit == v.getId()) {
            // For a contact that has already been rated, only a toast is shown and nothing is
            // sent.
            if (isEvaluated) { // 再次评价不能评价成功
                Toast.makeText(getActivity(), StringResources3.im_appraise_commit_again, Toast.LENGTH_SHORT).show();
                return;
            }
            // Good and normal ratings send empty content, even if text was typed while bad was
            // selected.
            if ("2".equals(appraiseLevel) || "1".equals(appraiseLevel)) { // 评价满意不提供评价内容
                appraiseContent = "";
            } else if ("0".equals(appraiseLevel)) { // 评价不满意需要提供评价内容
                // A bad rating sends the trimmed input; input of only spaces trims to "" and
                // blocks the submission with a toast.
                appraiseContent = appraiseInput.getText().toString().trim();
                if (TextUtils.isEmpty(appraiseContent)) {
                    Toast.makeText(getActivity(), StringResources3.im_appraise_commit_null, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The submit statistic below is recorded as soon as the request starts, whatever its
            // outcome.
            presenter.loadPage(XmppManager.getInstance().getMyJid(), serviceJid, appraiseLevel, appraiseContent);
            //统计
            if (evaluateFrom == IMConstant.ServiceEvaluateType.EVALUATE_CLICK.ordinal()) {
                EmojiParser.StatisticBuilder statisticBuilder1 = new EmojiParser.StatisticBuilder();
                statisticBuilder1.setModelName("servicerefer");
                statisticBuilder1.setModelIndex(2);
                statisticBuilder1.trackClick();
            }
        }
    }

    /**
     * 评价级别改变
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any change of check turns the commit button red and enables it before the level-specific
        // view changes are applied.
        commitButton.setBackgroundColor(Color.parseColor("#e60044"));
        commitButton.setEnabled(true);
        commitButton.setClickable(true);
        if (checkedId == ViewIds12.rb_good) { // 评价满意,不需输入内容
            selectGoodRating();
        } else if (checkedId == ViewIds12.rb_normal) {
            selectNormalRating();
        } else if (checkedId == ViewIds12.rb_bad) { // 评价不满意需要输入内容
            selectBadRating();
        }
    }

    public final void resetRating() {
        appraiseLevel = "";
        appraiseInput.setVisibility(View.GONE);
        sayText.setVisibility(View.GONE);
        descText.setText(StringResources3.im_appraise_service_default);
        ratingGroup.clearCheck();
        commitButton.setBackgroundColor(Color.parseColor("#cccccc"));
        commitButton.setEnabled(false);
        commitButton.setClickable(false);
    }

    /**
     * Level "0" shows the reason field and the nickname prompt; the other two levels hide both
     * again.
     */
    public final void selectBadRating() {
        appraiseLevel = "0";
        appraiseInput.setVisibility(View.VISIBLE);
        sayText.setVisibility(View.VISIBLE);
        descText.setText(StringResources3.im_appraise_service_bad_desc);
    }

    public final void selectNormalRating() {
        appraiseLevel = "1";
        appraiseInput.setVisibility(View.GONE);
        sayText.setVisibility(View.GONE);
        descText.setText(StringResources3.im_appraise_service_normal_desc);
    }

    public final void selectGoodRating() {
        appraiseLevel = "2";
        appraiseInput.setVisibility(View.GONE);
        sayText.setVisibility(View.GONE);
        descText.setText(StringResources3.im_appraise_service_good_desc);
    }

    //评价提交结果
    @Override
    public void onLoadFinished(boolean success) {
        // On success the dialog closes, the cached contact for serviceJid is flagged as evaluated,
        // and then successListener and finishListener run, in that order.
        if (success) { // 评价成功
            Toast.makeText(getActivity(), StringResources3.im_appraise_commit_succeed, Toast.LENGTH_SHORT).show();
            dismissIfShowing();
            MessageContact contact = XmppManager.getInstance().getContact(serviceJid);
            if (contact != null) {
                contact.setEvaluated(true);
            }
            if (successListener != null) {
                successListener.onSuccess(isFinish);
            }
            if (finishListener != null){
                finishListener.onFinish();
            }
        } else {
            // On failure the dialog stays open, so the user can press commit again.
            Toast.makeText(getActivity(), StringResources3.im_appraise_commit_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError() {
        // The loading dialog is built once; cancelling it asks the presenter to cancel the pending
        // load.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setLoadingText(getString(StringResources3.im_appraise_commit_loading));
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    presenter.cancelLoad();
                }
            });
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            // After show(), the window is set to no dimming behind it, no decor padding and a
            // transparent background.
            Window window = loadingDialog.getWindow();
            window.setDimAmount(0);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onClose() {
        // Hides the loading dialog but keeps the instance so the next onError can reuse it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public interface OnSuccessListener {
        /**
         * 根据 {@link #isFinish} 决定要干什么...
         *
         * @param isFinish
         */
        void onSuccess(boolean isFinish);
    }

    public interface OnCloseListener {
        /**
         * 根据{@link #isFinish}决定要干什么...
         *
         * @param isFinish
         */
        void onClose(boolean isFinish);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Each setter replaces the previous listener; passing null turns that notification off.
     */
    public void setSuccessListener(OnSuccessListener mOnSuccessListener) {
        this.successListener = mOnSuccessListener;
    }

    public void setCloseListener(OnCloseListener mOnCloseListener) {
        this.closeListener = mOnCloseListener;
    }

    public void setFinishListener(OnFinishListener mOnFinishListener){
        this.finishListener = mOnFinishListener;
    }

   public OnFinishListener getFinishListener(){
        return finishListener;
   }
}
