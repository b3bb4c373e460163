/*
 * Shows the winners' showcase for one lottery. The id comes from the launching intent, and the
 * screen fetches that lottery's shows JSON. It fills the header (title, first image, participant
 * count, struck-through original price) and adds one inflated row per "lucky_user" entry. onCreate
 * must call initExtra, initViews and initData in that order, because initData reads lotteryId and
 * the view fields. Progress and failures are reported as numeric codes on the inherited
 * baseLayout, whose retry callback runs initData again.
 */
package com.fenlezo.tao800.share.operations.lottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.io.Serializable;

import unnamed.RequestParams2;
import unnamed.NetworkUtil;
import unnamed.CommonUtils;
import unnamed.JsonArray;
import unnamed.JsonResponse;
import unnamed.ApiUrls;
import unnamed.ImageLoader;

/**
 * 中奖用户晒单
 */
@NBSInstrumented
public class UserLotterySharingActivity extends BaseContainerActivity3 implements BaseLayout.OnAgainRefreshListener {

    /**
     * Holds the activity itself, set in onCreate; the row views are built with it inside the
     * network callback.
     */
    public Context context;

    public LinearLayout mainLayout;
    public TextView participateView;
    public TextView titleView;
    public TextView originalPriceView;
    public TextView curPriceView;
    public LinearLayout sharingUsersLayout;

    /**
     * Filled by initExtra from the "lottery_id" extra, the same key that invoke writes.
     */
    public String lotteryId;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and activityCreateEndIns closes it after loading
        // begins, so the whole creation is measured.
        NBSTraceEngine.startTracing(UserLotterySharingActivity.class.getName());
        super.onCreate(bundle);
        context = this;
        // Must precede initViews, since findViewById only finds views once this layout is set.
        setView(R.layout.layer_user_lottery_sharing, true);
        setTitleBar(R.drawable.titile_bar_back_icon, "中奖用户晒单", -1);
        initExtra();
        initViews();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Runs on create and on every retry; both guards are checked again each time, so a retry after
     * regaining network proceeds to the request.
     */
    public final void initData() {
        // With no id there is nothing to request: code 9 is shown and no call is made.
        if (CommonUtils.isEmpty(lotteryId)) {
            baseLayout.setLoadStats(9);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            baseLayout.setLoadStats(2);
            return;
        }
        // Content stays hidden while loading and becomes visible only after a full successful
        // parse.
        mainLayout.setVisibility(View.INVISIBLE);
        baseLayout.setLoadStats(1);
        RequestParams2 rp = new RequestParams2();
        HttpRequester hr = new HttpRequester();
        // The id is concatenated into the URL path, then the common parameters from RequestParams2
        // are appended; all view updates happen in the callback below.
        NetworkWorker.getInstance().get(ApiUrls.appendParams(rp.getParams(), "http://zapi.zhe800.com/cn/inner/lottery/" + lotteryId + "/shows"), new NetworkWorker.ICallback() {
            @Override public void onResponse(int i, String s) {
                LogUtil.d(ZeroLotteryActivity.class.getSimpleName() + " result = " + s);
                // Only status 200 with a non-empty body is parsed; anything else shows code 13 and
                // the content stays hidden.
                if (i == 200 && !TextUtils.isEmpty(s)) {
                    try {
                        JsonArray arr = new JsonArray(s);
                        // Only the first element of the response array is read; any exception in
                        // this block ends in code 13.
                        JsonResponse jr = arr.getObject(0);
                        if (jr.has("title")) {
                            titleView.setText(jr.optString("title"));
                        }
                        if (jr.has("list_image")) {
                            // Only the first URL of "list_image" is loaded, and only when the
                            // array is non-empty.
                            JsonArray arr1 = jr.getJSONArray("list_image");
                            if (arr1 != null && arr1.length() > 0) {
                                ImageLoader.loadImage(imageView, jr.optJSONArray("list_image").getString(0));
                            }
                        }
                        if (jr.has("join_count")) {
                            // For example, a join_count of 35 shows "35人参与".
                            participateView.setText(jr.optInt("join_count") + "人参与");
                        }

                        String str = "￥0";
                        SpannableString spanStr = new SpannableString(str);
                        // The 12dp size (true means dip units) covers only index 0, the "￥" sign.
                        // The current price always shows ￥0,
                        // whatever the response holds.
                        spanStr.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        curPriceView.setText(spanStr);
                        // The strike-through is applied whether or not "origin_price" is present.
                        CommonUtils.strikeThrough(originalPriceView);
                        if (jr.has("origin_price")) {
                            originalPriceView.setText("￥" + CommonUtils.formatPrice(jr.optInt("origin_price")));
                        }

                        // Cleared first so a retry does not stack a second copy of the winner
                        // rows.
                        sharingUsersLayout.removeAllViews();
                        if(jr.has("lucky_user")){
                            JsonArray arrSharings = jr.optJSONArray("lucky_user");
                            int len = arrSharings.length();
                            for(int j=0; j< len; j++){
                                // Each winner object becomes a UserSharing; the row is attached
                                // before it is filled.
                                UserSharing sharing = new UserSharing(arrSharings.getObject(j));
                                SharingItemView sharingItemView = new SharingItemView(context);
                                sharingUsersLayout.addView(sharingItemView);
                                sharingItemView.bindSharing(sharing);
                            }
                        }

                        mainLayout.setVisibility(View.VISIBLE);
                        baseLayout.setLoadStats(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        baseLayout.setLoadStats(13);
                    }
                } else {
                    baseLayout.setLoadStats(13);
                }
            }
        }, hr);
    }

    /**
     * Registered in initViews as the load-error listener; it repeats the whole load.
     */
    @Override public void onAgainRefresh() {
        initData();
    }

    public final void initExtra() {
        lotteryId = getIntent().getStringExtra("lottery_id");
    }

    public final void initViews() {
        imageView = (ImageView) findViewById(R.id.image);

        titleView = (TextView) findViewById(R.id.tv_title);
        curPriceView = (TextView) findViewById(R.id.tv_curprice);
        originalPriceView = (TextView) findViewById(R.id.tv_detail_original_price);
        participateView = (TextView) findViewById(R.id.tv_participate);

        sharingUsersLayout = (LinearLayout) findViewById(R.id.layout_sharing_users);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        // Makes this activity receive retry requests from the load layout.
        baseLayout.setOnLoadErrorListener(this);
    }

    /**
     * Only title bar event type 7 closes the screen; other types are ignored.
     */
    @Override public void handleTitleBarEvent(int type) {
        if (type == 7) {
            finish();
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded first; super's result is still returned, so normal key
        // handling is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, UserLotterySharingActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(UserLotterySharingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(UserLotterySharingActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(UserLotterySharingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(UserLotterySharingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * One winner row. The constructor inflates the row layout into this view, and bindSharing then
     * fills it. As an inner class it uses the activity for screen metrics and for baseLayout.
     */
    public class SharingItemView extends LinearLayout{

        public Context context;
        public UserSharing sharing;

        public TextView winnerNameView;
        public TextView winnerCodeView;
        public TextView speechView;

        public LinearLayout sharingImageLayout;
        public LinearLayout speechLayout;

        public SharingItemView(Context context) {
            super(context);
            this.context = context;
            initChildViews();
        }

        public void bindSharing(UserSharing sharing){
            this.sharing = sharing;
            winnerNameView.setText(sharing.user_name);
            winnerCodeView.setText(this.sharing.lottery_no);

            // The speech block is made visible only for non-empty testimonials; otherwise it keeps
            // its layout's default visibility.
            if(!CommonUtils.isEmpty(this.sharing.testimonials)){
                speechView.setText("获奖感言：" + this.sharing.testimonials);
                speechLayout.setVisibility(VISIBLE);
            }

            // images is null when the winner JSON had no "image" key, so the row then gets no
            // pictures.
            if(this.sharing.images!=null && this.sharing.images.length > 0){
                for(int i=0, len=this.sharing.images.length; i< len; i++){
                    // Empty URLs are skipped rather than producing blank image slots.
                    if(!CommonUtils.isEmpty(this.sharing.images[i])) {
                        try{
                        LinearLayout imageLayout = (LinearLayout) LayoutInflater.from(context)
                                .inflate(R.layout.layer_user_sharing_image, null);
                        ImageView imageView = (ImageView)imageLayout.findViewById(R.id.img);
                            // The height is set from the screen width before loading, so each
                            // picture keeps the same proportions.
                            imageView.getLayoutParams().height = computeImageHeight();
                        ImageLoader.loadImage(imageView, this.sharing.images[i]);
                        sharingImageLayout.addView(imageLayout);
                         }catch (Exception e){
                            e.printStackTrace();
                            // A failure on one image marks the page with code 13, but rows and
                            // images already added remain.
                            baseLayout.setLoadStats(13);
                        }
                    }
                }
            }
        }

        public final void initChildViews(){
            LayoutInflater.from(getContext()).inflate(R.layout.view_user_lottery_sharing, this);
            winnerNameView = (TextView)findViewById(R.id.tv_winner_user_name);
            winnerCodeView = (TextView)findViewById(R.id.tv_winner_user_code);
            speechView = (TextView)findViewById(R.id.tv_winner_user_speech);
            sharingImageLayout = (LinearLayout)findViewById(R.id.layout_sharing_img);
            speechLayout = (LinearLayout)findViewById(R.id.layout_user_speech);
        }

        /**
         * Height is the screen width minus 20dp, scaled by 382/710. At width 1080 with 20dp =
         * 60px, 1020 * 382 = 389640, and 389640 / 710 = 548 in integer division.
         */
        public final int computeImageHeight(){
            // A width of 0 is treated as unset and is filled from this activity's display before
            // use.
            if(ScreenUtil.WIDTH == 0){
                ScreenUtil.setDisplay(UserLotterySharingActivity.this);
            }
            int width = ScreenUtil.WIDTH - ScreenUtil.dip2px(context, 20);
            // Multiplying before dividing keeps integer precision; dividing first would yield 0
            // for every width.
            return width *382 / 710;
        }
    }

    /**
     * 用户晒单信息数据结构
     */
    public class UserSharing implements Serializable{

        public String user_name;
        public String lottery_no;
        public String testimonials;
        public String[] images;

        /**
         * Each field stays null when its key is missing, so bindSharing must allow nulls.
         */
        public UserSharing(JsonResponse jr) throws Exception{
            if(jr.has("user_name")){
                this.user_name = jr.optString("user_name");
            }

            if(jr.has("lottery_no")){
                this.lottery_no = jr.optString("lottery_no");
            }

            if(jr.has("testimonials")){
                this.testimonials = jr.optString("testimonials");
            }

            // The image is an object whose "normal" string becomes the only entry, so images has
            // length 1 whenever present.
            if(jr.has("image")){
                this.images = new String[1];
                this.images[0] = jr.optJSONObject("image").optString("normal");
            }
        }
    }

    /**
     * Starts the screen with the id under the "lottery_id" key, the key initExtra reads, so the
     * two must match.
     */
    public static void invoke(Activity context, String lotteryId) {
        Intent intent = new Intent(context, UserLotterySharingActivity.class);
        intent.putExtra("lottery_id", lotteryId);
        context.startActivity(intent);
    }
}
