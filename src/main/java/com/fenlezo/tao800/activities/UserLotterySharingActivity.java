/*
 * Shows a lottery item and the winners' sharing posts for the lottery whose id arrives as the
 * "lottery_id" extra. invoke starts the screen, onCreate reads the extra and binds the views, and
 * initData fetches the lottery's shows as a JSON array and fills the header from its first
 * element. Each entry of that element's "lucky_user" array becomes a UserSharing, which a
 * WinnerUserSharingView appended to the sharing list renders. baseLayout carries the loading,
 * error and success states, and its load-error callback reruns initData.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLotterySharingActivity extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener{
    private Context mContext;
    private String mLotteryId;
    private LinearLayout mMainLayout;
    private ImageView mItemLogoImageView;
    private TextView mItemTitleTextView;
    private TextView mParticipateTextView;
    private TextView mItemCurrentPriceTextView;
    private TextView mItemOriginalPriceTextView;
    private LinearLayout mSharingUserLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before initViews looks up its views. initExtra must run before
        // initData, which reads mLotteryId.
        setView(R.layout.layer_user_lottery_sharing,false);
        initExtra();
        initViews();
        initData();
    }

    private void initExtra() {
        // Stays null if the intent lacks the extra; invoke below always puts the extra, though the
        // value it puts may itself be null.
        mLotteryId = getIntent().getStringExtra("lottery_id");
    }

    private void initViews() {
        mItemLogoImageView = (ImageView) findViewById(R.id.image);
        mItemTitleTextView = (TextView) findViewById(R.id.tv_title);
        mItemCurrentPriceTextView = (TextView) findViewById(R.id.tv_curprice);
        mItemOriginalPriceTextView = (TextView) findViewById(R.id.tv_detail_original_price);
        mParticipateTextView = (TextView) findViewById(R.id.tv_participate);
        mSharingUserLayout = (LinearLayout) findViewById(R.id.layout_sharing_users);
        mMainLayout = (LinearLayout) findViewById(R.id.main_layout);

        // Registering here lets a retry from the error view reach onAgainRefresh, which reruns
        // initData.
        baseLayout.setOnLoadErrorListener(this);
    }

    private void initData() {
       // Neither early exit sends a request or touches the main layout. The missing-id branch sets
       // state 9 and the offline branch sets state 2.
       if(Tao800Util.isNull(mLotteryId)) {
           baseLayout.setLoadStats(9);
           return;
       }
       if (!SuNetEvn.getInstance().isHasNet()) {
           baseLayout.setLoadStats(2);
           return;
       }
       // Kept hidden until a response is parsed completely, so a failed load never reveals
       // half-filled fields.
       mMainLayout.setVisibility(View.INVISIBLE);
       baseLayout.setLoadStats(1);

       ParamBuilder param = new ParamBuilder();
       HttpRequester requester = new HttpRequester();
       // The cookie stored for ParamBuilder.DOMAIN rides on this requester, which is handed to the
       // worker in the trailing Object array.
       requester
               .setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

       // Tao800API.parseGetUrl combines the builder's parameter list with the shows URL for this
       // lottery id.
       String url = Tao800API.parseGetUrl(param.getParamList(),
               "http://api.deals.example/cn/inner/lottery/" + mLotteryId + "/shows");
       NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
           @Override
           public void onResponse(int status, String result) {
               LogUtil.d(ZeroLotteryActivity.class.getSimpleName() + " result = " + result);
               // A non-200 status or an empty body sets state 13 and leaves the main layout
               // hidden.
               if (status != 200 || TextUtils.isEmpty(result)) {
                   baseLayout.setLoadStats(13);
               } else {
                   try {
                       // Cleared first so that a retry through onAgainRefresh does not append a
                       // second copy of the winner rows.
                       mSharingUserLayout.removeAllViews();
                       // Only the first element is read. An empty array, or a body that is not a
                       // JSON array, throws and ends in the catch below with state 13.
                       JSONObject obj = (new JSONArray(result)).getJSONObject(0); //获奖者

                       if (obj.has("title")) {
                           mItemTitleTextView.setText(obj.optString("title"));
                       }
                       if (obj.has("list_image")) {
                           // getJSONArray throws when the value is not an array, and that also
                           // lands in the catch.
                           JSONArray jsonArray = obj.getJSONArray("list_image");
                           if (jsonArray != null && jsonArray.length() > 0) {
                               Image13lLoader.getInstance().loadImage(
                                       (obj.optJSONArray("list_image").get(0)).toString(),
                                       mItemLogoImageView);
                           }
                       }

                       if (obj.has("join_count")) {
                           mParticipateTextView.setText(obj.optInt("join_count") + "人参与");
                       }
                       int textSize = 12;
                       // The current price always reads ￥0. The span covers index 0 to 1, the
                       // currency sign, and the true argument makes its size 12 dip rather than 12
                       // pixels.
                       SpannableString pirce = new SpannableString("￥0");
                       pirce.setSpan(new AbsoluteSizeSpan(textSize, true), 0, 1,
                               Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                       mItemCurrentPriceTextView.setText(pirce);
                       Tao800Util.setPaintFlags(mItemOriginalPriceTextView);
                       if (obj.has("origin_price")) {
                           mItemOriginalPriceTextView.setText("￥"
                                   + Tao800Util.getPrice(obj.optInt("origin_price")));//市场价
                       }


                       if(obj.has("lucky_user")) {  //获奖者
                           // Any exception from this array or one of its entries, including a
                           // value that is not an array, ends in the catch with state 13.
                           JSONArray jsonArray = obj.optJSONArray("lucky_user");
                           int length = jsonArray.length();
                           for (int i = 0;i < length;i++) {
                               UserSharing mUserSharing = new UserSharing(jsonArray.getJSONObject(i));
                               WinnerUserSharingView mSharingView = new WinnerUserSharingView(mContext);
                               // The view is attached before initData fills it, and the winners
                               // get one row each in array order.
                               mSharingUserLayout.addView(mSharingView);
                               mSharingView.initData(mUserSharing);
                           }
                       }

                       // Reached only when every step above succeeded, and the reveal comes just
                       // before state 0.
                       mMainLayout.setVisibility(View.VISIBLE);
                       baseLayout.setLoadStats(0);
                   } catch (Exception e) {
                       LogUtil.w(e);
                       baseLayout.setLoadStats(13);
                   }
               }
           }
       }, new Object[] { requester });

    }

    /**
     * Renders one winner row. It inflates view_user_lottery_sharing into itself and fills in the
     * name, the lottery number, an optional testimonial and one image per non-empty URL from a
     * UserSharing.
     */
    class WinnerUserSharingView extends LinearLayout {
        private TextView mWinnerUserName;
        private TextView mWinnerUseCode;
        private TextView mWinnerUseSpeech;
        private LinearLayout mWinnerUserSharingImg;
        private LinearLayout mSpeechLayout;  //获奖感言布局
        private UserSharing mUserSharing;
        private Context viewContent;

        public WinnerUserSharingView(Context context) {
            super(context);
            this.viewContent = context;
            initView();
        }

        private void initView() {
            // Passing this as the root attaches the inflated content directly, so the lookups
            // below search only this row.
            LayoutInflater.from(getContext()).inflate(R.layout.view_user_lottery_sharing, this);
            mWinnerUserName = (TextView) findViewById(R.id.tv_winner_user_name);
            mWinnerUseCode = (TextView) findViewById(R.id.tv_winner_user_code);
            mWinnerUseSpeech = (TextView) findViewById(R.id.tv_winner_user_speech);
            mWinnerUserSharingImg = (LinearLayout) findViewById(R.id.layout_sharing_img);
            mSpeechLayout = (LinearLayout) findViewById(R.id. layout_user_speech);
        }

        public void initData(UserSharing userSharing){
            this.mUserSharing = userSharing;
            mWinnerUserName.setText(mUserSharing.user_name);
            mWinnerUseCode.setText(mUserSharing.lottery_no);

            // The speech layout is made visible only when a testimonial exists; otherwise it keeps
            // the visibility given in the layout file.
            if (!Tao800Util.isNull(mUserSharing.testimonials)) {
                mWinnerUseSpeech.setText("获奖感言：" + mUserSharing.testimonials);
                mSpeechLayout.setVisibility(View.VISIBLE);
            }

            if (mUserSharing.images != null && mUserSharing.images.length > 0) {
                int count = mUserSharing.images.length;
                for (int k = 0; k < count; k++) {
                    if (!Tao800Util.isNull(mUserSharing.images[k])) {
                        try {
                            // Inflated without a parent so it can be added to the image strip
                            // below. The inner ImageView still gets layout params from its parent
                            // in the inflated tree, so its height can be set first.
                            LinearLayout layout = (LinearLayout) LayoutInflater
                                    .from(viewContent).inflate(R.layout.layer_user_sharing_image,
                                            null);
                            ImageView imageView = (ImageView) layout.findViewById(R.id.img);
                            // The height depends only on the screen width, so every image in every
                            // row gets the same height whatever the picture's size.
                            imageView.getLayoutParams().height = mesureImage();
                            Image13lLoader.getInstance().loadImage(mUserSharing.images[k], imageView);
                            mWinnerUserSharingImg.addView(layout);
                        } catch (Exception e) {
                            LogUtil.w(e);
                            // A failure on one image sets the state of the whole page to 13
                            // through the activity's baseLayout, while rows and images already
                            // added stay in place.
                            baseLayout.setLoadStats(13);
                        }
                    }
                }
            }

        }


        /**
         * Returns the screen width minus 20 dip, scaled by 382/710. For example, WIDTH 1080 with
         * dip2px returning 60 gives (1080 - 60) * 382 / 710 = 389640 / 710 = 548 after integer
         * division. Multiplying before dividing keeps the ratio from truncating to zero.
         */
        private int mesureImage() {
            // A WIDTH of 0 means the screen has not been measured yet. setDisplay needs an
            // Activity, and mContext is this activity, set in onCreate.
            if (ScreenUtil.WIDTH == 0) {
                //首次获取屏幕长度信息
                ScreenUtil.setDisplay((Activity) mContext);
            }
            int height = (ScreenUtil.WIDTH - ScreenUtil.dip2px(mContext, 20F)) * 382 / 710;
            return height;
        }
    }

    /**
     * Holds the winner data parsed from one lucky_user entry. A field stays null when its key is
     * absent.
     */
    class UserSharing implements Serializable{
        public String user_name;
        public String lottery_no;
        public String testimonials;
        public String[] images;


        public UserSharing(JSONObject object) throws JSONException{
            if (object.has("user_name")) {
                this.user_name = object.optString("user_name");
            }
           if (object.has("lottery_no")) {
                this.lottery_no = object.optString("lottery_no");
            }

            if (object.has("testimonials")) {
                this.testimonials = object.optString("testimonials");
            }
            //image只取一张
            if(object.optJSONObject("image") != null){
                this.images = new String[1];
                this.images[0] = object.optJSONObject("image").optString("normal").toString();
            }

        }
    }

    @Override
    protected void handleTitleBarEvent(int buttonId) {

    }

    @Override
    public void onAgainRefresh() {
        // Retries the whole load, including the id and network checks.
        initData();
    }

    /**
     * Supplies the lottery_id extra that initExtra reads.
     */
    public static void invoke(Activity context,String lotteryId) {
        Intent intent = new Intent(context,UserLotterySharingActivity.class);
        intent.putExtra("lottery_id",lotteryId);
        context.startActivity(intent);
    }
}
