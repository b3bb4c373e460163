/*
 * Footer view shown under a list that inflates a layout chosen by the subclass and switches
 * between four mutually exclusive panels: loading, session end, no more data, and error. showState
 * maps an enum value to one of four show methods, and each of them makes one panel visible and
 * hides the other three. setState separately drives a pull gesture through an int phase, rotating
 * the progress arrow when the phase changes and updating the content text. Clicks on the error
 * panel are forwarded to whatever OnErrClickListener was last set through setOnErrListener.
 */
package com.fenlezo.zhe800.limitedbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StringResources;
import unnamed.ViewIds6;

public abstract class BaseLoadMoreFooterView extends FrameLayout {
    public TextView contentView;
    public ImageView progressView;
    public LinearLayout sessionNoMoreLayout,  noMoreLayout, loadingLayout,errLayout;

    // 0/1: idle or loading, 2: release to go to next, 3: changing to next
    public int state = 0;
    public String noMoreText = "no more";
    public RotateAnimation currentAnimation;

    /**
     * Called from initView while the base constructor is still running, so an implementation must
     * not depend on subclass fields, whose initializers have not run yet.
     */
    public abstract int getLoadMoreLayoutResource();

    /**
     * Turns the arrow from 0 to 180 degrees about its own centre; setState plays it only on the
     * move from phase 1 to phase 2.
     */
    public final RotateAnimation rotateUpAnimation = new RotateAnimation(0.0F, 180.0F,
            Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

    /**
     * Turns the arrow from 180 back to 360 degrees, that is upright again; played whenever phase 2
     * is left.
     */
    public final RotateAnimation rotateDownAnimation = new RotateAnimation(180.0F, 360.0F,
            Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

    public BaseLoadMoreFooterView(Context context) {
        super(context);
        initView(context, null);
    }

    public BaseLoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BaseLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * With attachToRoot true the inflater returns this frame itself, so each findViewById searches
     * the inflated children; each cast expects the view with that id to be a LinearLayout,
     * TextView or ImageView.
     */
    public void initView(Context mContext, AttributeSet attrs) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        View view = LayoutInflater.from(mContext).inflate(getLoadMoreLayoutResource(), this, true);
        sessionNoMoreLayout = (LinearLayout) view.findViewById(ViewIds6.ll_session_nomore);
        contentView = (TextView) view.findViewById(ViewIds6.tv_content);
        progressView = (ImageView) view.findViewById(ViewIds6.progress_view);
        loadingLayout = (LinearLayout) view.findViewById(ViewIds6.ll_loading);
        noMoreLayout = (LinearLayout) view.findViewById(ViewIds6.ll_nomore);
        errLayout = (LinearLayout) view.findViewById(ViewIds6.ll_err);
        // Replaces the field's default text with the resource string, so the default is only seen
        // if nothing reads noMoreText before this line.
        noMoreText = mContext.getString(StringResources.lb_app_no_more_data);
    }
    public enum STATE {LOADING, SESSION_NO_MORE, NO_MORE, ERR}

    public void showState(STATE state) {
        switch (state) {
            case LOADING:
                showLoadingView();
                break;
            case SESSION_NO_MORE:
                showSessionNoMoreView();
                break;
            case NO_MORE:
                showNoMoreView();
                break;
            case ERR:
                showErrView();
                break;
        }
    }

    /**
     * The listener is attached again on every call and reads errListener only when clicked, so a
     * listener set after the panel is shown still gets the click.
     */
    public final void showErrView() {
        errLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errListener != null) {
                    errListener.onErrClick();
                }
            }
        });
        loadingLayout.setVisibility(View.GONE);
        sessionNoMoreLayout.setVisibility(View.GONE);
        noMoreLayout.setVisibility(View.GONE);
        errLayout.setVisibility(View.VISIBLE);
    }

    public final void showLoadingView() {
        loadingLayout.setVisibility(View.VISIBLE);
        sessionNoMoreLayout.setVisibility(View.GONE);
        noMoreLayout.setVisibility(View.GONE);
        errLayout.setVisibility(View.GONE);
    }

    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    /**
     * Resets noMoreText from resources, so a value passed to setNoMoreText lasts only until the
     * next call here or to showSessionNoMoreView.
     */
    public final void showNoMoreView() {
        noMoreText = getContext().getString(StringResources.lb_app_no_more_data);
        loadingLayout.setVisibility(View.GONE);
        sessionNoMoreLayout.setVisibility(View.GONE);
        noMoreLayout.setVisibility(View.VISIBLE);
        errLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the pull-to-next text in noMoreText; a later setState(0) or setState(1) copies that
     * text into contentView.
     */
    public final void showSessionNoMoreView() {
        noMoreText = getContext().getString(StringResources.lb_app_pull_to_next);
        loadingLayout.setVisibility(View.GONE);
        sessionNoMoreLayout.setVisibility(View.VISIBLE);
        noMoreLayout.setVisibility(View.GONE);
        errLayout.setVisibility(View.GONE);
    }

    public int getBottomMargin() {
        // Assumes the session panel sits inside a LinearLayout, since the cast to
        // LinearLayout.LayoutParams fails otherwise.
        return ((LinearLayout.LayoutParams) sessionNoMoreLayout.getLayoutParams()).bottomMargin;
    }

    public int getState(){
        return state;
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored; calling setLayoutParams with the same mutated object makes
        // the change take effect in the next layout.
        if (height < 0) return;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sessionNoMoreLayout.getLayoutParams();
        lp.bottomMargin = height;
        sessionNoMoreLayout.setLayoutParams(lp);
    }

    public void setState(int state) {

        // With no visible arrow only the phase is recorded; no text changes and no animation runs.
        if(null == progressView || progressView.getVisibility() == GONE){
            this.state = state;
            return;
        }

        if (state == 2) {
            contentView.setText(StringResources.lb_app_release_to_next);
            // Rotation only happens from phase 1; for example 0 to 2 changes the text but leaves
            // the arrow where it is.
            if (this.state == 1) {
                currentAnimation = rotateUpAnimation;
                currentAnimation.setDuration(500);
                progressView.setAnimation(currentAnimation);
                currentAnimation.start();
                // Fill-after keeps the end rotation once the 500 ms animation finishes, so the
                // arrow stays at 180 degrees until rotateDownAnimation runs.
                currentAnimation.setFillAfter(true);
            }
        } else if (state == 3) {

            if (this.state == 2) {
                currentAnimation = rotateDownAnimation;
                currentAnimation.setDuration(500);
                progressView.setAnimation(currentAnimation);
                currentAnimation.start();
                currentAnimation.setFillAfter(true);
            }
            contentView.setText(StringResources.lb_app_changing_to_next);
        }

        else if (state == 0 || state == 1) {
            // Leaving phase 2 for 0 or 1 turns the arrow back; the text comes from noMoreText, so
            // it depends on which show method ran last.
            if (this.state == 2) {
                currentAnimation = rotateDownAnimation;
                currentAnimation.setDuration(500);
                progressView.setAnimation(currentAnimation);
                currentAnimation.start();
                currentAnimation.setFillAfter(true);
            }
            contentView.setText(noMoreText);
        }

        // Assigned last so that every branch above compares against the previous phase; values
        // outside 0 to 3 skip all branches but are still stored.
        this.state = state;
    }

    /**
     * When null, clicks on the error panel do nothing.
     */
    public OnErrClickListener errListener;

    public void setOnErrListener(OnErrClickListener l){
        errListener = l;
    }

    public interface OnErrClickListener {
        void onErrClick();
    }

    /** Asked to load the page that failed again. */
    public interface OnReLoadListener {
        void onReLoad();
    }

}
