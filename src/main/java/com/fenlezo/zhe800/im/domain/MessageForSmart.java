/*
 * Models one message in the smart customer-service chat and renders it as a list row. getView
 * dispatches on the type field to one of several builders; most of them inflate a layout once,
 * keep its child views in a holder stored as the view tag, and bind this message's data into it on
 * every call. Per-message state such as evaluated, associationState and isSendSuccess lives on
 * this object, so a recycled row is rebuilt from it each time it is bound. Screen-level actions
 * are handed back through FaceCallBack fields that callers set, and most are null-checked before
 * firing. Answer ratings are posted by notifyAnswerEvaluate, and the load and parse overrides hand
 * list loading to HttpLoader and JsonParser.
 */
package com.fenlezo.zhe800.im.domain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCache_2;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.zhe800.im.view.AssociationItem;
import com.fenlezo.zhe800.im.view.AssociationItemView;
import com.fenlezo.zhe800.im.view.TogoCustomerServiceMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.FaceCallBack;
import unnamed.CopyTipPopup;
import unnamed.MessageValue;
import unnamed.ImageLoadHelper;
import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.LoadContext;
import unnamed.HttpLoader;
import unnamed.JsonParser;
import unnamed.PreferenceUtil;
import unnamed.XmppManager;
import unnamed.ImageLoader;
import unnamed.ImageLoadingListener;
import unnamed.JsonObjectWrapper;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import unnamed.DateUtil;
import unnamed.ResourceIds9;
import unnamed.JsonArrayWrapper;
import unnamed.ViewIds12;
import unnamed.RequestParams2;
import unnamed.RequestTask;
import unnamed.JsonObject2;
import unnamed.LayoutRes;
import unnamed.ImMessageStatus;

/**
 * 智能客服消息
 */
public class MessageForSmart extends BaseAutoLoadCache_2 implements Serializable {

    /**
     * Row kinds that getView dispatches on; getItemViewType returns the type field directly, so
     * every value used must stay below the 11 reported by getViewTypeCount.
     */
    public static final int TYPE_TEXT_SEND = 1;                //发送消息
    public static final int TYPE_TEXT_RECEIVE = 2;            //接收消息
    public static final int TYPE_TIME = 3;                        //时间
    public static final int SetPortraitType = 4;               //首次设置头像
    public static final int ModifyPortraitType = 5;            //修改头像
    public static final int TYPE_ASSOCIATION = 6;    //联想问答
    public static final int SWITCHER_OF_CS_MESSAGE = 7;    //转人工开关消息
    public static final int TYPE_TO_SERVICE_TIP = 8;    //转客服提示
    public static final int TYPE_HTML = 9;                        //html消息
    public static final int TYPE_HOT_QUESTION = 10;                //热点问题
    /**
     * Milliseconds since the epoch; the three-argument constructor fills it from the current
     * clock, and the time and send rows format it for display.
     */
    public long time;
    /**
     * Starts at -1; any value getView does not match, including -1 and TYPE_TEXT_RECEIVE, is drawn
     * as a received text row.
     */
    public int type = -1;
    /**
     * Raw payload whose form depends on type: text with escaped angle brackets and optional
     * [link:...:link] markers, an HTML page for TYPE_HTML, or a JSON array for association rows.
     */
    public String message;
    /**
     * The four-argument constructor sets it true; when false, the send row hides the time and
     * shows a fail icon that triggers a resend.
     */
    public boolean isSendSuccess;
    /**
     * Sent as the uuid parameter when this answer is rated.
     */
    public String id;
    /**
     * -1 means not yet rated, 1 helpful, 0 unhelpful; the rating buttons write it so that a
     * rebound row shows the thank-you text instead of the buttons.
     */
    public int evaluated = -1;
    /**
     * -1 not yet decided, 0 no toggle needed, 1 collapsed with the more button shown, 2 expanded
     * with the fold button shown; stored here so the choice survives row rebinding.
     */
    public int associationState = -1;
    /**
     * Together with isWelcome decides the rating area: it appears only when an answer was found
     * and this is not the welcome message.
     */
    public boolean isFindAnswer;
    public boolean isWelcome;

    /**
     * Passed to the association and hot-question item views when they are built, so it takes
     * effect only once it is set before the row is bound.
     */
    public FaceCallBack<String> mAssociationCallBack;
    public FaceCallBack mCallBackForSetPortrait;
    public FaceCallBack callBackForClickView;
    public FaceCallBack mResendCallBack;
    /**
     * Given to the TogoCustomerServiceMessage that is rebuilt on every bind of a switcher row.
     */
    public FaceCallBack<String> cs_SwitcherCallBack;//切换人工弹框回调
    public FaceCallBack<Void> mCallBackToService;
    public FaceCallBack<Integer> mCallBackForRefreshList;//刷新重绘list

    /**
     * Leaves message, time and type at their defaults, and isSendSuccess stays false until set.
     */
    public MessageForSmart(int viewKey, FaceCallBack callBackForClickView) {
        super(viewKey);
        this.callBackForClickView = callBackForClickView;
    }

    public void setResendCallBack(FaceCallBack mResendCallBack) {
        this.mResendCallBack = mResendCallBack;
    }

    /**
     * Marks the message as sent and passes view key 0 to the base class.
     */
    public MessageForSmart(String message, long time, int type, FaceCallBack callBack) {
        super(0);
        this.message = message;
        this.time = time;
        this.type = type;
        isSendSuccess = true;
        callBackForClickView = callBack;
    }

    /**
     * Stamps the message with the current time.
     */
    public MessageForSmart(String message, int type, FaceCallBack callBack) {
        this(message, new Date().getTime(), type, callBack);
    }

    /**
     * The instance is its own value; the JSON argument is not read.
     */
    @Override
    public MessageValue getSelfValue(LoadContext loadContext,
                                     JsonObjectWrapper json) throws Exception {
        return this;
    }

    /**
     * Nothing to preload; the portrait is fetched by loadPortrait while the send row is bound.
     */
    @Override
    public void loadAllImage() {
    }

    /**
     * A list item click fires the same callback as the row's own click listener; activity,
     * position and list are not used.
     */
    @Override
    public void OnItemClickListener(FaceBaseActivity_1 activity, View view, int position, List dataList, final LoadContext loadContext) {
        if (callBackForClickView != null) {
            callBackForClickView.callBack();
        }
    }

    /**
     * Eleven slots let every type constant, the highest being 10, serve as a view type index.
     */
    @Override
    public int getViewTypeCount() {
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    /**
     * Both portrait-hint types share one builder, which chooses its text from type.
     */
    @Override
    public View getView(final Activity activity, int postion, View convertView, ViewGroup parent, LayoutInflater layoutInflater, int layoutId, Object[] params) {
        View view;
        final int itemViewType = getItemViewType(postion);
        if (itemViewType == TYPE_TIME) {
            view = getMessageTimeType(convertView, activity);
        } else if (itemViewType == SetPortraitType) {
            view = getModifyPortraitType(convertView, activity);
        } else if (itemViewType == ModifyPortraitType) {
            view = getModifyPortraitType(convertView, activity);
        } else if (itemViewType == TYPE_TEXT_SEND) {
            view = getSendTextView(convertView, activity);
        } else if (itemViewType == SWITCHER_OF_CS_MESSAGE) {
            view = getCsSwitcherView(convertView, activity);
        } else if (itemViewType == TYPE_HOT_QUESTION) {
            view = getHotQuestionView(convertView, activity);
        } else if (itemViewType == TYPE_TO_SERVICE_TIP) {
            view = getToServiceType(convertView, activity);
        } else if (itemViewType == TYPE_HTML) {
            view = getWebViewType(convertView, activity);
        } else if (itemViewType == TYPE_ASSOCIATION) {
            view = getAssociationView(convertView, activity);
        } else {
            view = getReceiveTextView(convertView, activity);
        }
        // Set on every bind, so a reused row always fires the callback of the message it now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackForClickView != null) {
                    callBackForClickView.callBack();
                }
            }
        });
        return view;
    }

    /**
     * A reused view is assumed to carry a TimeHolder tag; this holds because the adapter only
     * passes back views of the same item type.
     */
    private View getMessageTimeType(View convertView, Activity activity) {
        View view;
        TimeHolder holder;
        if (convertView == null) {
            view = View.inflate(activity, LayoutRes.im_message_time, null);
            holder = new TimeHolder();
            holder.timeText = (TextView) view.findViewById(ViewIds12.id_message_time);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TimeHolder) view.getTag();
        }
        // Formats the stored time as a chat timestamp on every bind, so reused rows show the
        // current message's time.
        holder.timeText.setText(DateUtil.formatChatTime(time));
        return view;
    }

    /**
     * First-time and change hints use the same layout; only the text differs by type.
     */
    private View getModifyPortraitType(View convertView, Activity activity) {
        View view;
        ModifyPortraitHolder holder;
        if (convertView == null) {
            view = View.inflate(activity, LayoutRes.im_message_modify_portrait, null);
            holder = new ModifyPortraitHolder();
            holder.portraitText = (TextView) view.findViewById(ViewIds12.id_modify_portrait);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ModifyPortraitHolder) view.getTag();
        }
        if (type == SetPortraitType) {
            holder.portraitText.setText("点击头像可设置帅帅的聊天头像哦");
        } else if (type == ModifyPortraitType) {
            holder.portraitText.setText("点击头像可修改聊天头像哦");
        }
        return view;
    }

    /**
     * Builds an HTML answer row whose outer layout and WebView both match the width and wrap the
     * height, with the rating area below.
     */
    private View getWebViewType(View convertView, Activity activity) {
        View view;
        WebViewHolder holder;
        if (convertView == null) {
            holder = new WebViewHolder();
            view = View.inflate(activity, LayoutRes.im_message_webview, null);
            holder.layout = (LinearLayout) view.findViewById(ViewIds12.id_web_layout);
            holder.webView = (WebView) view.findViewById(ViewIds12.id_web_message);
            holder.evaluateLayout = (FrameLayout) view.findViewById(ViewIds12.id_evaluate_layout);
            holder.evaluateResult = (TextView) view.findViewById(ViewIds12.id_evaluate_result);
            holder.evaluateRl = (RelativeLayout) view.findViewById(ViewIds12.id_evaluate_rl);
            holder.evaluateYes = (TextView) view.findViewById(ViewIds12.id_evaluate_yes);
            holder.evaluateNo = (TextView) view.findViewById(ViewIds12.id_evaluate_no);
            holder.layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final WebViewHolder holderRef = holder;
            // The client is installed only when the view is created and keeps holderRef, so it
            // updates that same row's views.
            holder.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // After the page loads, both layouts get fresh wrap-content params so the row
                    // can take the page's height, then the list is asked to redraw; with no
                    // refresh callback nothing changes.
                    if (mCallBackForRefreshList != null) {
                        holderRef.layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        holderRef.webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        mCallBackForRefreshList.callBack();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every tapped link is routed to SchemeHelper, and returning true stops the
                    // WebView from loading it itself.
                    SchemeHelper.startFromAllScheme(activity, url);
                    return true;
                }
            });
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (WebViewHolder) view.getTag();
        }
        // Rating state is rebound first; a null base URL makes the WebView render message as UTF-8
        // HTML.
        initEvaluate(holder.evaluateLayout, holder.evaluateResult, holder.evaluateRl, holder.evaluateYes, holder.evaluateNo);
        holder.webView.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
        return view;
    }

    /**
     * The item view is rebuilt on every bind: a reused row has its children removed first, so the
     * layout holds exactly one AssociationItemView.
     */
    private View getHotQuestionView(View convertView, Activity activity) {
        View view;
        HotQuestionHolder holder;
        if (convertView == null) {
            view = View.inflate(activity, LayoutRes.im_message_hot_question, null);
            holder = new HotQuestionHolder();
            holder.layout = (LinearLayout) view.findViewById(ViewIds12.layer_im_association);
            AssociationItemView associationItemView = new AssociationItemView(activity, getMessage(), mAssociationCallBack, 0, true);
            holder.layout.addView(associationItemView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HotQuestionHolder) view.getTag();
            holder.layout.removeAllViews();
            AssociationItemView associationItemView = new AssociationItemView(activity, getMessage(), mAssociationCallBack, 0, true);
            holder.layout.addView(associationItemView);
        }

        return view;
    }

    /**
     * Like the hot-question row, a reused layout is cleared before the new
     * TogoCustomerServiceMessage is added, so only one is ever present.
     */
    private View getCsSwitcherView(View convertView, Activity activity) {
        View view;
        CsSwitcherHolder holder;
        if (convertView == null) {
            view = View.inflate(activity, LayoutRes.im_message_cs_switcher, null);
            holder = new CsSwitcherHolder();
            holder.layout = (LinearLayout) view.findViewById(ViewIds12.layer_im_message_cs_switcher);
            TogoCustomerServiceMessage message = new TogoCustomerServiceMessage(activity, getMessage(), cs_SwitcherCallBack);
            holder.layout.addView(message);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CsSwitcherHolder) view.getTag();
            holder.layout.removeAllViews();
            TogoCustomerServiceMessage message = new TogoCustomerServiceMessage(activity, getMessage(), cs_SwitcherCallBack);
            holder.layout.addView(message);
        }
        return view;
    }

    /**
     * convertView is ignored; a fresh layout and new listeners are built on every bind, so state
     * comes only from associationState.
     */
    private View getAssociationView(View convertView, final Activity activity) {
        View view;
        final AssociationHolder holder;
        view = View.inflate(activity, LayoutRes.im_message_assocation, null);
        holder = new AssociationHolder();
        holder.contentLayout = (LinearLayout) view.findViewById(ViewIds12.layer_im_association_content);
        holder.moreButton = (RelativeLayout) view.findViewById(ViewIds12.btn_im_association_more);
        holder.foldButton = (RelativeLayout) view.findViewById(ViewIds12.btn_im_association_fold);
        // Expanding sets state 2, swaps the buttons and redraws; 2 is the only state that passes
        // false to showAssociations.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                associationState = 2;
                holder.moreButton.setVisibility(View.GONE);
                holder.foldButton.setVisibility(View.VISIBLE);
                AssociationItem.showAssociations(holder.contentLayout, message, false, mAssociationCallBack);
            }
        });
        // Folding returns to state 1, shows the more button again and redraws with the flag set to
        // true.
        holder.foldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                associationState = 1;
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.foldButton.setVisibility(View.GONE);
                AssociationItem.showAssociations(holder.contentLayout, message, true, mAssociationCallBack);
            }
        });
        view.setTag(holder);
        // The first bind parses message as a JSON array: more than five entries start in state 1
        // with more visible, otherwise state 0. For example, seven entries give state 1 and four
        // give state 0; later binds only restore button visibility from the stored state.
        try {
            if (associationState == -1) {
                JsonArrayWrapper array = new JsonArrayWrapper(message);
                if (array.length() > 5) {
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.foldButton.setVisibility(View.GONE);
                    associationState = 1;
                } else {
                    associationState = 0;
                }
            } else if (associationState == 0) {
                holder.moreButton.setVisibility(View.GONE);
                holder.foldButton.setVisibility(View.GONE);
            } else if (associationState == 1) {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.foldButton.setVisibility(View.GONE);
            } else if (associationState == 2) {
                holder.moreButton.setVisibility(View.GONE);
                holder.foldButton.setVisibility(View.VISIBLE);
            }

            // States 0 and 1 pass true and state 2 passes false, matching what the buttons pass
            // when clicked.
            AssociationItem.showAssociations(holder.contentLayout, message, associationState == 2 ? false : true, mAssociationCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * No text is set here; the hint comes from the layout, and only the click listener is bound.
     */
    private View getToServiceType(View convertView, Activity activity) {
        View view;
        ToServiceHolder holder;
        if (convertView == null) {
            view = View.inflate(activity, LayoutRes.im_message_to_service, null);
            holder = new ToServiceHolder();
            holder.toServiceText = (TextView) view.findViewById(ViewIds12.id_to_service);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ToServiceHolder) view.getTag();
        }
        // Replaced on each bind so the current message's callback fires.
        holder.toServiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBackToService != null) {
                    mCallBackToService.callBack();
                }
            }
        });
        return view;
    }

    /**
     * Binds a user-sent bubble: HTML-filtered text, a copy popup on long press, time or fail icon,
     * and the portrait.
     */
    private View getSendTextView(View convertView, final Activity activity) {
        View view;
        SendTextHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(LayoutRes.im_layer_chat_item_send_for_smart, null);
            holder = new SendTextHolder();
            holder.portrait = (ImageView) view.findViewById(ViewIds12.img_portrait);
            holder.messageText = (TextView) view.findViewById(ViewIds12.tv_chat_item_right_send_message);
            holder.timeText = (TextView) view.findViewById(ViewIds12.tv_chat_item_right_send_time);
            holder.failIcon = (ImageView) view.findViewById(ViewIds12.tv_chat_item_send_fail);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SendTextHolder) view.getTag();
        }

        holder.messageText.setText(Html.fromHtml(getFilterText()));
        // Captured after setText, so the popup copies the displayed text with its HTML already
        // interpreted.
        final CharSequence text = holder.messageText.getText();
        // The touch listener writes the last raw screen point into this array and returns false so
        // the long click still fires; the popup then opens at that point.
        final float[] touchPoint = new float[2];
        holder.messageText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchPoint[0] = event.getRawX();
                touchPoint[1] = event.getRawY();
                return false;
            }
        });
        holder.messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new CopyTipPopup(activity).showAt(v, touchPoint, text);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        holder.timeText.setText(DateUtil.formatShortTime(time));
        // A failed send hides the time and shows the icon, whose click hands this message to the
        // resend callback; the success branch restores the time and hides the icon a reused row
        // may still show.
        if (!isSendSuccess) {
            holder.failIcon.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
            holder.failIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mResendCallBack != null) {
                        mResendCallBack.callBack(MessageForSmart.this);
                    }
                }
            });
        } else {
            if (holder.failIcon.getVisibility() == View.VISIBLE) {
                holder.failIcon.setVisibility(View.GONE);
            }
            holder.timeText.setVisibility(View.VISIBLE);
        }
        // The portrait is reloaded on each bind, and its click asks the screen to set or change
        // it.
        loadPortrait(holder.portrait);
        holder.portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击头像 修改头像
                if (mCallBackForSetPortrait != null) {
                    mCallBackForSetPortrait.callBack();
                }
            }
        });
        return view;
    }

    /**
     * Mirrors the send row's copy behaviour but has no send status and adds the rating area; the
     * portrait is always the im_chat_smart_icon resource.
     */
    private View getReceiveTextView(View convertView, final Activity activity) {
        View view;
        ReceiveTextHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(LayoutRes.im_smart_chat_receive, null);
            holder = new ReceiveTextHolder();
            holder.portrait = (ImageView) view.findViewById(ViewIds12.id_image_portrait);
            holder.messageText = (TextView) view.findViewById(ViewIds12.tv_chat_item_left_receive_message);
            holder.evaluateLayout = (FrameLayout) view.findViewById(ViewIds12.id_evaluate_layout);
            holder.evaluateResult = (TextView) view.findViewById(ViewIds12.id_evaluate_result);
            holder.evaluateRl = (RelativeLayout) view.findViewById(ViewIds12.id_evaluate_rl);
            holder.evaluateYes = (TextView) view.findViewById(ViewIds12.id_evaluate_yes);
            holder.evaluateNo = (TextView) view.findViewById(ViewIds12.id_evaluate_no);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ReceiveTextHolder) view.getTag();
        }
        initEvaluate(holder.evaluateLayout, holder.evaluateResult, holder.evaluateRl, holder.evaluateYes, holder.evaluateNo);
        holder.portrait.setImageResource(ResourceIds9.im_chat_smart_icon);
        // Text with link markers is shown as a spannable with LinkMovementMethod so taps reach the
        // spans; when there are no markers or parsing failed, getFilterLink returns null and the
        // HTML-filtered text is used.
        SpannableString link = getFilterLink();
        if (!TextUtils.isEmpty(link)) {
            holder.messageText.setText(link);
            holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.messageText.setText(Html.fromHtml(getFilterText()));
        }
        final CharSequence text = holder.messageText.getText();
        final float[] touchPoint = new float[2];
        holder.messageText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchPoint[0] = event.getRawX();
                touchPoint[1] = event.getRawY();
                return false;
            }
        });
        holder.messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new CopyTipPopup(activity).showAt(v, touchPoint, text);
                return false;
            }
        });
        return view;
    }

    /**
     * Prepares message for Html.fromHtml: newlines become <br /> and escaped brackets become real
     * ones, so tags sent by the server render. Example: "a&lt;b&gt;x&lt;/b&gt;" followed by a
     * newline and "c" becomes "a<b>x</b><br />c". A null message returns null.
     */
    private String getFilterText() {
        if (null != message) {
            String text = message.replaceAll("\\n", "<br />");
            text = text.replaceAll("&lt;", "<");
            text = text.replaceAll("&gt;", ">");
            return text;
        } else {
            return message;
        }
    }

    /**
     * Replaces each [link:{json}:link] marker with its title and spans that title with a click
     * handler. Example: "see [link:{"title":"help","url":...}:link] ok" gives "see help ok" with a
     * span over offsets 4 to 8. Returns null when there is no marker or parsing fails.
     */
    private SpannableString getFilterLink() {
        if (!TextUtils.isEmpty(message) && message.contains("[link:")) {
            try {
                int firstIndex;
                int secondIndex;
                String tmp = message;
                StringBuilder content = new StringBuilder();
                List<LinkSpanInfo> spans = new ArrayList<LinkSpanInfo>();
                do {
                    // Each pass moves text before the next marker into content, or appends the
                    // whole remainder and ends when no marker is left.
                    firstIndex = tmp.indexOf("[link:");
                    if (firstIndex < 0) {
                        content.append(tmp);
                        tmp = null;
                    } else {
                        if (firstIndex > 0) {
                            content.append(tmp.substring(0, firstIndex));
                            tmp = tmp.substring(firstIndex);
                        }
                        // If the closing token is missing, indexOf gives -1, substring throws, and
                        // the catch makes the method return null.
                        secondIndex = tmp.indexOf(":link]");
                        // Offset 6 skips the six characters of "[link:", leaving only the JSON
                        // object.
                        JsonObject2 json = new JsonObject2(tmp.substring(6, secondIndex));
                        LinkSpanInfo info = new LinkSpanInfo(
                                json.getString("title"),
                                content.toString().length(),
                                getClickableSpan(json.getString("url")));
                        spans.add(info);
                        content.append(info.text);
                        // Skips the six characters of ":link]" and continues with the rest.
                        tmp = tmp.substring(secondIndex + 6);
                    }
                } while (!(TextUtils.isEmpty(tmp)));
                SpannableString result = new SpannableString(content);
                for (LinkSpanInfo span : spans) {
                    // Each span covers exactly the title, from its start to start plus the title
                    // length.
                    result.setSpan(span.span, span.start, span.start + span.text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only http and https URLs get a span, which opens the URL with ACTION_VIEW from the tapped
     * view's context; empty or other URLs return null.
     */
    private ClickableSpan getClickableSpan(final String url) {
        if (!StringUtil.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            return new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    widget.getContext().startActivity(intent);
                }
            };
        }
        return null;
    }

    private void loadPortrait(final ImageView imageView) {
        // The default user icon is set first, so a reused row drops its previous image while the
        // URL stored under user_head_view loads.
        imageView.setImageResource(ResourceIds9.im_chat_user_icon);
        ImageLoader.getInstance().display(PreferenceUtil.getString("user_head_view"), imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                // * 圆角矩形
                if (bitmap != null) {
                    // Draws an opaque rounded rectangle with a 10-pixel corner radius on a
                    // transparent bitmap of the same size, then draws the source with SRC_IN so
                    // only the pixels inside the shape remain; the mask colour itself is dropped.
                    Bitmap target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(target);
                    Paint paint = new Paint();
                    Rect desRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    RectF rectF = new RectF(desRect);
                    paint.setAntiAlias(true);
                    canvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(0xff424242);
                    canvas.drawRoundRect(rectF, 10, 10, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bitmap, desRect, desRect, paint);
                    imageView.setImageBitmap(target);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * The rating area is hidden for the welcome message or when no answer was found; otherwise an
     * earlier rating shows its thank-you text (1 gets the encouragement reply, any other value the
     * feedback reply) and an unrated answer shows the yes and no buttons.
     */
    private void initEvaluate(final FrameLayout evaluateLayout, final TextView evaluateResult,
                              final RelativeLayout evaluateRl, TextView evaluateYes, TextView evaluateNo) {
        if (isWelcome || !isFindAnswer) {
            evaluateLayout.setVisibility(View.GONE);
        } else {
            evaluateLayout.setVisibility(View.VISIBLE);
            if (evaluated != -1) {
                evaluateResult.setVisibility(View.VISIBLE);
                evaluateRl.setVisibility(View.GONE);
                if (evaluated == 1) {
                    evaluateResult.setText("感谢您的鼓励，么么哒！");
                } else {
                    evaluateResult.setText("感谢反馈，小折会努力做到更好！");
                }
            } else {
                evaluateRl.setVisibility(View.VISIBLE);
                evaluateResult.setVisibility(View.GONE);
            }
        }
        // Listeners are attached even when the area is hidden; a click first records the rating on
        // this object so later rebinds show the result, posts it, then replaces the buttons with
        // the thank-you text.
        evaluateYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluated = 1;
                notifyAnswerEvaluate(evaluated);
                evaluateResult.setText("感谢您的鼓励，么么哒！");
                evaluateResult.setVisibility(View.VISIBLE);
                evaluateRl.setVisibility(View.GONE);
            }
        });
        evaluateNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluated = 0;
                notifyAnswerEvaluate(evaluated);
                evaluateResult.setText("感谢反馈，小折会努力做到更好！");
                evaluateResult.setVisibility(View.VISIBLE);
                evaluateRl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts uuid and satisfaction, plus XmppManager's common parameters, to the satisfaction
     * endpoint; pairs built by RequestParams2 are copied one by one into the HttpRequester.
     */
    private void notifyAnswerEvaluate(int satisfaction) {
        // Both handlers return false and do nothing, so a non-200 reply is neither retried nor
        // shown.
        final ImMessageStatus status = new ImMessageStatus() {
            @Override
            public boolean onCallBackData(int type, Object param, Object param2, JsonObject2 json, long callTime) {
                return false;
            }

            @Override
            public boolean onCallBackErr(int type, Object param) {
                return false;
            }
        };
        RequestParams2 params = new RequestParams2();
        params.put("uuid", id);
        params.put("satisfaction", satisfaction);
        XmppManager.getInstance().addCommonParams(params);
        HttpRequester requester = new HttpRequester();
        for (org.apache.http.NameValuePair pair : params.build()) {
            requester.getParams().put(pair.getName(), pair.getValue());
        }
        NetworkWorker.getInstance().post(NetworkUtils.getNetwork().IM_SMART_ANSWER_SATISFACTION,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int state, String result) {
                        if (state != 200) {
                            status.onCallBackErr(state, result);
                        }
                    }
                }, requester);
    }

    /**
     * The context's params must be a RequestParams2 for the cast; the user id and common
     * parameters are added before HttpLoader performs the load.
     */
    @Override
    public boolean loadTrueByHttp(LoadContext loadContext,
                                  ImMessageStatus messageStatus, long time) {
        RequestParams2 params = (RequestParams2) loadContext.getParams();
        params.put(RequestParams2.KEY_USER_ID,
                XmppManager.getInstance().getUserId());
        XmppManager.getInstance().addCommonParams(params);
        return HttpLoader.getInstance().load(loadContext,
                messageStatus, true, time);
    }

    /**
     * Parses the response's results array under this instance's view key.
     */
    @Override
    public void parse(LoadContext loadContext,
                      ImMessageStatus messageStatus, String message, long time) {
        JsonParser.parse(message, getViewKey(), loadContext, messageStatus,
                "results", time);
    }

    @Override
    public void loadSettingByJson(LoadContext loadContext, Object loadParam,
                                  ImMessageStatus messageStatus, JsonObjectWrapper jsonObject) {
    }

    //时间
    public class TimeHolder {
        public TextView timeText;
    }

    //接收消息
    public class ReceiveTextHolder {
        public ImageView portrait;
        public TextView messageText;
        /**
         * Rating area views, passed together to initEvaluate on every bind.
         */
        public FrameLayout evaluateLayout;
        public TextView evaluateResult;
        public RelativeLayout evaluateRl;
        public TextView evaluateYes;
        public TextView evaluateNo;
    }

    //发送消息
    public class SendTextHolder {
        public ImageView portrait;
        public TextView messageText;
        public ImageView failIcon;
        public TextView timeText;
    }

    //修改头像
    public class ModifyPortraitHolder {
        public TextView portraitText;
    }

    //联想问答
    public class AssociationHolder {
        public LinearLayout contentLayout;
        public RelativeLayout moreButton;
        public RelativeLayout foldButton;
    }

    //转人工开关消息
    public class CsSwitcherHolder {
        public LinearLayout layout;
    }

    //转人工
    public class ToServiceHolder {
        public TextView toServiceText;
    }

    //热点问题
    public class HotQuestionHolder {
        public LinearLayout layout;
    }

    //html网页
    public class WebViewHolder {
        /**
         * Outer layout whose params are reset together with the WebView's after each page load.
         */
        public LinearLayout layout;
        public WebView webView;
        /**
         * Same rating area views as ReceiveTextHolder, bound by initEvaluate.
         */
        public FrameLayout evaluateLayout;
        public TextView evaluateResult;
        public RelativeLayout evaluateRl;
        public TextView evaluateYes;
        public TextView evaluateNo;
    }

    /**
     * Holds one link title and its start offset, so spans can be applied once the full string
     * exists; span is null for non-web URLs.
     */
    public static class LinkSpanInfo {
        public int start;
        public String text;
        public ClickableSpan span;

        public LinkSpanInfo(String text, int start, ClickableSpan span) {
            this.text = text;
            this.start = start;
            this.span = span;
        }
    }

    /**
     * Hides the soft keyboard for the focused view; context must be an Activity with a focused
     * view, or the cast or getWindowToken call throws.
     */
    private void closeInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setCallBackForClickView(FaceCallBack callBack) {
        this.callBackForClickView = callBack;
    }

    /**
     * Hot-question and switcher rows pass this raw payload to their item views.
     */
    public String getMessage() {
        return message;
    }


    public void set_cs_SwitcherCallBack(FaceCallBack _cs_SwitcherCallBack) {
        this.cs_SwitcherCallBack = _cs_SwitcherCallBack;
    }

    public void setIsSendSuccess(boolean isSendSuccess) {
        this.isSendSuccess = isSendSuccess;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setmAssociationCallBack(FaceCallBack mAssociationCallBack) {
        this.mAssociationCallBack = mAssociationCallBack;
    }

    public void setCallBackForSetPortrait(FaceCallBack mCallBackForSetPortrait) {
        this.mCallBackForSetPortrait = mCallBackForSetPortrait;
    }

    public void setCallBackToService(final FaceCallBack<Void> callBackToService) {
        this.mCallBackToService = callBackToService;
    }

    public void setIsFindAnswer(boolean isFindAnswer) {
        this.isFindAnswer = isFindAnswer;
    }

    /**
     * HTML rows use this to ask the list to redraw once their page has loaded.
     */
    public void setCallBackForRefreshList(FaceCallBack<Integer> callBackForRefreshList) {
        this.mCallBackForRefreshList = callBackForRefreshList;
    }

    /**
     * A welcome message never shows the rating area.
     */
    public void setIsWelcome(boolean isWelcome) {
        this.isWelcome = isWelcome;
    }

}
