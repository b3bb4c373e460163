/*
 * Hosts DealSimilarFragment to show deals similar to one deal. The deal id comes either from an
 * intent extra or from the id query parameter of a recognized deep-link URI, and an optional
 * header deal arrives as a Serializable extra. The fragment is added only on first creation, and
 * the back image finishes the activity.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.fragments.DealSimilarFragment;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.common.models.SimpleDeal;

import unnamed.AnalysisType;
import androidx.fragment.app.FragmentTransaction;

public class DealSimilarActivity extends FaceBaseActivity_1 {
    public TextView tvTitle;
    /**
     * Set when the URI's status parameter is similarGone, then passed to the fragment.
     */
    public boolean similarHeadGone = false;
    public static final String ID="id";
    public static final String HEADER="header";
    public static final String STATUS="status";
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_deal_custom_fragment_activity);
        initView();
        // Skipped on recreation because the fragment manager restores the fragment already in the
        // container; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            initFragment();
        }
        setAalytics();
        setEnablePV(true);
    }

    private void setAalytics(){
        setPageId("same");
        setPageName("myfav");
    }

    @Override
    public void initView() {
        imageView = (ImageView) findViewById(R.id.iv_back_similar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getText(R.string.similar_deals));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initFragment() {
        FragmentTransaction factory = getSupportFragmentManager().beginTransaction();
        Intent intent = getIntent();
        String id=null;
        SimpleDeal simpleDeal=null;
        if (intent != null){
            Uri uri = intent.getData();
            // Without a data URI, the id comes from the ID extra, as set by invoke.
            if (uri==null){
                id=intent.getStringExtra(ID);
            }else{
                // A URI with any other prefix leaves id null. If status is absent, calling equals
                // on null throws, the catch prints it, and the id already read is kept with the
                // flag left false.
                if(uri.toString().startsWith("dealapp://m.dealapp.example/mid/deal/similar")
                        || uri.toString().startsWith("zhe800://m.zhe800.com/mid/deal/similar")
                        || uri.toString().startsWith("shopapp://m.shop.example/mid/deal/similar")){
                    try{
                        id=uri.getQueryParameter(ID);
                        String s=uri.getQueryParameter(STATUS);
                        if(s.equals("similarGone")){
                            similarHeadGone =true;
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
            // The header deal is read from the extras in both launch paths.
            if (intent.hasExtra(HEADER)){
                simpleDeal = (SimpleDeal) intent.getSerializableExtra(HEADER);
            }
        }
        factory.add(R.id.similar_fragment_container, DealSimilarFragment.newInstance(
               id ,simpleDeal, similarHeadGone
        ));
        // Lets the add proceed even if the activity state has already been saved.
        factory.commitAllowingStateLoss();

    }

    @Override
    public int getViewKey() {
        return 0;
    }

    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }


    /**
     * Passes the id and header deal as extras with no data URI, so initFragment takes the extra
     * path.
     */
    public static void invoke(Activity context, String id,SimpleDeal simpleDeal){
        Intent intent = new Intent(context,DealSimilarActivity.class);
        intent.putExtra(ID,id);
        intent.putExtra(HEADER,simpleDeal);
        context.startActivity(intent);

    }
}
