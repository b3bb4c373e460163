/*
 * Hosts a fragment that lists deals similar to one deal, under a fixed title bar with a back
 * button. start() puts the deal id into the intent extras under "id". onCreate reads that id when
 * it adds the fragment to its container, then sets the page name and id.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.userCenter.fragments.DealSimilarFragment;

import unnamed.BusinessInfo;

public class DealSimilarActivity extends FaceBaseActivity_1 {

    private TextView titleText;
    private ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_deal_custom_fragment_activity);
        initViews();
        // The fragment is added only on first creation; after recreation the restored fragment is
        // kept, which avoids a duplicate.
        if (savedInstanceState == null) {
            addSimilarFragment();
        }
        initPageInfo();
    }


    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back_similar);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getResources().getText(R.string.similar_deals));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealSimilarActivity.this.finish();
            }
        });
    }

    private void addSimilarFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reads the "id" extra put there by start().
        transaction.add(R.id.similar_fragment_container,DealSimilarFragment.newInstance(getIntent().getExtras().getString("id")));
        // Commits even after the activity state has been saved, at the cost of losing the
        // transaction if state is later restored.
        transaction.commitAllowingStateLoss();
    }

    public static void start(Activity context, String dealId) {
        Intent intent = new Intent(context, DealSimilarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", dealId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public BusinessInfo getOzConfig() {
        return null;
    }

    private void initPageInfo() {
        setPageId("same");
        setPageName("myfav");
    }


}
