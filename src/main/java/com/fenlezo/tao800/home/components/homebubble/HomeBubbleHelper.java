/*
 * Fetches the home page's bubble list on a worker thread and drops tap-target bubbles already
 * recorded as seen today. It then shows, updates or hides a bottom bubble view on the UI thread.
 * Control runs from loadHomeBubbleDataDelay through the delayed post to loadHomeBubbleData, then
 * bubbleHandle, then initHomeBubbleViewInUIThread and initHomeBubbleView. The seen list lives in
 * BehaviorLogger under a daily date key, and the view is created once and reused for later loads.
 */
package com.fenlezo.tao800.home.components.homebubble;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.fragments.HomeAllFragmentNative;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BehaviorLogger;
import unnamed.RequestParams;
import unnamed.StringUtil;
import unnamed.ApiUrls;

/**
 * 首页划入气泡help
 */
public class HomeBubbleHelper {
    HomeAllFragmentNative mHomeAllFragment;
    private HomeBubbleView mHomeBubbleView;

    /**
     * bFirst and firstBubbleUrls snapshot the stored seen list at this helper's first filtering
     * pass. Later passes filter against that snapshot only, so a bubble first recorded during this
     * helper's life is not filtered again until a new helper reads the updated store.
     */
    boolean bFirst = true;
    String firstBubbleUrls="";

    public HomeBubbleHelper(HomeAllFragmentNative allFragmentNative) {
        mHomeAllFragment = allFragmentNative;
    }

    /**
     * 首页是否显示气泡
     */
    public boolean isHomeBubbleShown(){
        // Still true during the 300 ms fade-out, since the view turns GONE only when that
        // animation ends.
        return mHomeBubbleView != null && mHomeBubbleView.getVisibility() == View.VISIBLE;
    }

    /**
     * 启动划入气泡
     */
    public void loadHomeBubbleDataDelay(final boolean isShow,final boolean bOnCreate) {
        LogUtil.d("HomeBubble", "loadHomeBubbleDataDelay() tid" + Thread.currentThread().getId());
        // A create-time call waits 5000 ms before loading; any other call loads at once.
        Tao800Application.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("HomeBubble", "loadHomeBubbleDataDelay()2 tid" + Thread.currentThread().getId());

                // A home page the tab has since replaced (removed or detached) neither loads nor marks a bubble as seen.
                if (!mHomeAllFragment.isAdded()) {
                    return;
                }
                // postDelayed runs on the main thread; the synchronous request runs off it.
                Tao800Application.runTask(new Runnable() {
                    @Override
                    public void run() {
                        loadHomeBubbleData(isShow, bOnCreate);
                    }
                });
            }
        }, bOnCreate ? 5000 : 0);
    }

    /**
     * On an empty body, a parse failure or any exception homeBubble stays null, and the UI step
     * then hides a bubble already on screen.
     */
    private void loadHomeBubbleData(boolean isShow,boolean bOnCreate) {
        RequestParams params = new RequestParams();
        params.put("point", "0,17,21,59,79");
        HomeBubble homeBubble = null;
        try {
            String url = ApiUrls.buildUrl(params.build(), ApiUrls.get().GET_HOME_BUBBLE_LIST);

            String result = NetworkWorker.getInstance().getSync(url);
            if (!StringUtil.isEmpty(result)) {
                homeBubble = HomeBubble.fromJson(result);
                //埋点以及点击过的气泡不再显示
                bubbleHandle(homeBubble);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initHomeBubbleViewInUIThread(homeBubble, isShow);
    }
    //气泡埋点处理,对已经浏览过的气泡不再显示
    private void bubbleHandle(HomeBubble homeBubble){
        if(homeBubble == null || homeBubble.data == null) return;
        String bubbleDate = BehaviorLogger.get("_h5urlsp", "bubbleDate");
        String bubbleUrls = BehaviorLogger.get("_h5urlsp", "bubbleUrls");
        // When the stored date is not today, the seen list read from storage is dropped and
        // today's date is saved, so the write at the end replaces the earlier list.
        String curDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if(!curDate.equals(bubbleDate)){
            //新的一天清空气泡埋点数据
            BehaviorLogger.put("_h5urlsp", "bubbleDate", curDate);
            bubbleUrls = "";
        }
        if(bFirst){
            firstBubbleUrls = bubbleUrls;
            bFirst = false;
        }
        //对bubbleUrls和首页气泡数据进行比较过滤，若有相同全部不显示
        for (int i = homeBubble.data.size() - 1; i >= 0; --i) {
            HomeBubble.BubbleData data = homeBubble.data.get(i);
            //过滤点击跳转气泡
            if(data.point == 0 || data.point == 21){
                // The match is a substring test on the comma-joined list. For example, snapshot
                // "a,b," drops a bubble with url "b" but keeps "c", which is appended to give
                // "a,b,c,".
                if(firstBubbleUrls.contains(data.url)){
                    //过滤气泡
                    homeBubble.data.remove(i);
                } else {
                    //没被过滤的气泡,更新
                    bubbleUrls = bubbleUrls.concat(data.url + ",");
                }
            }
        }
        BehaviorLogger.put("_h5urlsp", "bubbleUrls", bubbleUrls);
    }

    /**
     * 初始化气泡信息
     */
    private void initHomeBubbleViewInUIThread(final HomeBubble homeBubble, final boolean isShow) {
        // If the activity is gone or finishing, the result is dropped without touching the view.
        Activity activity = mHomeAllFragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeBubbleHelper.this.initHomeBubbleView(homeBubble, isShow);
                }
            });
        }
    }

    private void initHomeBubbleView(HomeBubble homeBubble, boolean isShow) {
        LogUtil.d("HomeBubble", "initHomeBubbleView() tid" + Thread.currentThread().getId());

        if (homeBubble != null && homeBubble.code == 0 && homeBubble.data != null && homeBubble.data.size() != 0) {
            LogUtil.d("homeall", "==" + homeBubble.code);
            if (mHomeBubbleView == null) {
                mHomeBubbleView = new HomeBubbleView(mHomeAllFragment.getActivity());
                mHomeAllFragment.getBaseLayout().addView(mHomeBubbleView);
                // The cast requires the fragment's base layout to be a RelativeLayout, so that
                // addView gave the bubble RelativeLayout params.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHomeBubbleView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                int left_right_padding = Tao800Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_10);
                int bottom_padding = Tao800Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_12);
                layoutParams.leftMargin = left_right_padding;
                layoutParams.rightMargin = left_right_padding;
                layoutParams.bottomMargin = bottom_padding;
            }
            // With isShow false the data is stored in the view but not shown.
            mHomeBubbleView.notiyList(homeBubble, isShow);
        } else if (mHomeBubbleView != null) {
            mHomeBubbleView.hideView();
        }
    }
}
