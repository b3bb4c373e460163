/*
 * Shows a one-line search bubble on the home screen that holds a keyword and reacts to two kinds
 * of tap. init inflates the layout into this frame and wires the listeners. show sets the keyword
 * and makes the bubble visible. A tap on the bubble opens search results for the keyword, reports
 * an exposure and hides the bubble. A tap on the left icon only hides the bubble and reports the
 * close.
 */
package com.fenlezo.tao800.home.components.RedPacket;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import unnamed.CommonUtils2;
import unnamed.ExposeManager;

public class HomeSearchBubbleView extends FrameLayout implements View.OnClickListener {
    public ImageView leftIcon;
    public TextView middleText;
    /**
     * Starts as "" so a tap before show passes an empty keyword, not null.
     */
    public String keyword = "";
    public Context context;

    public HomeSearchBubbleView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public HomeSearchBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * Static route into reportExpose for the close listener; it takes the view as an argument and
     * reports its exposure.
     */
    public static void trackClick(HomeSearchBubbleView view, String itemIndex, String itemId, String visitType) {
        view.reportExpose(itemIndex, itemId, visitType);
    }

    /**
     * Fixed position fields tag every report as the "bubble" module at model index "2". Only the
     * item index, id and visit type vary between the close tap ("2", "close_pao", "page_clicks")
     * and the bubble tap ("3", the encoded keyword, "page_exchange").
     */
    public final void reportExpose(String itemIndex, String itemId, String visitType) {
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.posType = "home";
        exposeBean.posValue = "home";
        exposeBean.modelname = "bubble";
        exposeBean.modelIndex = "2";
        exposeBean.modelId = itemId;
        exposeBean.modelItemIndex = itemIndex;
        exposeBean.visit_type = visitType;
        ExposeManager.reportSafely(exposeBean);
    }

    public final void init(Context context) {
        inflateViews(context);
        setOnClickListener(this);
        // Setting a listener makes the icon clickable, so a tap on it is consumed there and never
        // reaches this frame's own listener in onClick.
        leftIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                HomeSearchBubbleView.this.setVisibility(View.GONE);
                HomeSearchBubbleView.trackClick(HomeSearchBubbleView.this, "2", "close_pao", "page_clicks");
            }
        });
    }

    public final void inflateViews(Context context) {
        this.context = context;
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.home_search_bubble_view, this);
        this.leftIcon = (ImageView) inflatedView.findViewById(R.id.iv_left);
        this.middleText = (TextView) inflatedView.findViewById(R.id.tv_middle);
        // The colour comes from the application's resources rather than the passed context.
        this.middleText.setTextColor(Application.getInstance().getResources().getColor(R.color.home_bubble_text_color));
        this.middleText.setGravity(Gravity.CENTER);
        this.middleText.setSingleLine();
        this.middleText.setEllipsize(TextUtils.TruncateAt.END);
        ImageView rightIcon = (ImageView) inflatedView.findViewById(R.id.iv_right);
    }

    /** Shows the bubble with the keyword a tap will search for. */
    public void show(String keyword) {
        // Stores null as "", so onClick and the encoding call always receive a non-null keyword.
        this.keyword = keyword == null ? "" : keyword;
        this.middleText.setText(this.keyword);
        setVisibility(View.VISIBLE);
    }

    public void onClick(View v) {
        // The context must be an Activity; any other context fails this cast before the report is
        // sent.
        SearchResultActivity.invokeFromHomeSearchBubbleView((Activity) this.context, this.keyword);
        // Reports the keyword only after the activity is launched, passing it through
        // urlEncodeTruncated with a limit of 10.
        reportExpose("3", CommonUtils2.urlEncodeTruncated(this.keyword, 10), "page_exchange");
        setVisibility(View.GONE);
    }
}
