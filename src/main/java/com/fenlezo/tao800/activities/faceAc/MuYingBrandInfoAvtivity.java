/*
 * Shows a brand's description text for the brand passed in the intent. onCreate checks that a
 * serialized brand is present under IntentBundleFlag.obj, then initView inflates the layout, puts
 * a ProgressLoadingView into the progress container and calls getBrandInfo. getBrandInfo starts a
 * worker thread that runs getInfoByNet, which sends a GET request with the brand id and hands the
 * reply to mFaceCallBack. The callback posts its view changes through getHandler(): on success it
 * fills brand_info and hides the progress container, and on error it shows an error message. The
 * isLoading flag is set before the thread starts and cleared in either callback, so a second
 * request cannot start while one is pending.
 */
package com.fenlezo.tao800.activities.faceAc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import unnamed.AnalysisType;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.domain.Brand;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import unnamed.ProgressLoadingView;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;

import java.io.Serializable;

import org.json.JSONObject;

public class MuYingBrandInfoAvtivity extends FaceHitBaseActivity_2{
    private TextView          brand_ad;
    private ImageView         brand_image;
    private TextView          brand_info;
    private LinearLayout      mProgressLayout;
    private ProgressLoadingView mProView;
    /**
     * True from the moment getBrandInfo starts a request until either callback method runs.
     */
    private boolean           isLoading;
    @Override
    public int getViewKey() {
        return 0;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        // If the base onCreate throws, the activity returns without building any view or starting
        // a request.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            return;
        }
        Intent in = this.getIntent();
        if (in == null) {
            finish();
        }
        // getInfoByNet reads and casts this same extra, so returning before initView when it is
        // absent keeps that request from starting.
        Serializable obj = in.getSerializableExtra(IntentBundleFlag.obj);
        if (obj == null) {
            finish();
            return;
        }
        initView();
    }


    @Override
    public void initView() {
        setContentView(R.layout.muying_brand_lin);
        brand_image = (ImageView) this.findViewById(R.id.brand_image);
        brand_ad = (TextView) this.findViewById(R.id.brand_ad);
        brand_info = (TextView) this.findViewById(R.id.brand_info);
        mProgressLayout = (LinearLayout) this.findViewById(R.id.pro_lin);
        mProView = new ProgressLoadingView(this);
        mProgressLayout.addView(mProView.getView());
        getBrandInfo();
    }

    /**
     * Both methods clear isLoading on the calling thread, while the view work runs later in
     * runnables posted to getHandler(); both return false.
     */
    FaceCallBack       mFaceCallBack = new FaceCallBack() {

        @Override
        public boolean onCallBackErr(final int key, final Object params) {
            getHandler().post(new Runnable() {

                @Override
                public void run() {
                    // The message joins the key and the params text, so the user sees the raw
                    // error data.
                    mProView.showError("出错" + key + String.valueOf(params));
                }
            });
            isLoading = false;
            return false;
        }

        @Override
        public boolean onCallBackData(int form, Object re, Object o, final JSONObject params, long key) {
            isLoading = false;
            getHandler().post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // getString throws when "brand_info" is missing, and a null params also
                        // fails here; the catch below turns either case into the error view.
                        String info = params.getString("brand_info");
                        brand_info.setText("" + info);
                        // Hiding the whole container removes the loading view once the text is
                        // shown.
                        mProgressLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mProView.showError("出错" + String.valueOf(params));
                    }
                }
            });

            return false;
        }
    };

    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    /**
     * The progress container is made visible on every call, but a new request starts only when
     * none is pending.
     */
    private void getBrandInfo() {
        mProgressLayout.setVisibility(View.VISIBLE);
        if (!isLoading) {
            isLoading = true;
            mProView.showLoading("正在获取...", getHandler());
            // The network call runs on its own thread, and results come back only through
            // mFaceCallBack.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    getInfoByNet();
                }
            }).start();
        }
    }

    /** Asks the brand-by-id service for the intent's brand; its answer carries the text under "brand_info". */
    private void getInfoByNet() {
        FaceHttpParamBuilder param = new FaceHttpParamBuilder();
        param.put("brand_id", ((Brand) getIntent().getSerializableExtra(IntentBundleFlag.obj)).getID());
        new FaceUIHanderCallBack(false, getHandler(), mFaceCallBack).sendHttpForGetCallBack(Tao800API.getNetwork().getBrandByID, param, true);
    }

}
