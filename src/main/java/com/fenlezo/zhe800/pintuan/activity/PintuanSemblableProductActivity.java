/*
 * Similar-products screen: it receives a SemblableDeal through the intent, hands it to a
 * SemblableDealFragment placed in fl_content, and shows a fixed title with a back control that
 * finishes the activity. Views are bound before the fragment is added, and a fragment restored
 * after recreation is reused instead of being created again.
 */
package com.fenlezo.zhe800.pintuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.pintuan.model.SemblableDeal;

import unnamed.LayoutRes;
import unnamed.SemblableDealFragment;
import unnamed.StringResourceIds;
import unnamed.ViewIdResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * 相似产品Activity
 */
public class PintuanSemblableProductActivity extends PintuanBaseActivity implements View.OnClickListener {

    public TextView titleView;
    public RelativeLayout backLayout;
    public SemblableDealFragment productFragment;

    /**
     * The deal is put under the "deal" key, which loadProductFragment reads back with
     * getSerializableExtra.
     */
    public static void launch(Activity activity, SemblableDeal deal) {
        Intent intent = new Intent(activity, PintuanSemblableProductActivity.class);
        intent.putExtra("deal", deal);
        activity.startActivity(intent);
    }

    public final void loadProductFragment() {
        // A fragment already in fl_content after recreation is kept, and the method returns early;
        // only a fresh start reads the intent and adds a new fragment, so the content never holds
        // two copies.
        Fragment restored = getSupportFragmentManager().findFragmentById(ViewIdResources.fl_content);
        if (restored instanceof SemblableDealFragment) {
            productFragment = (SemblableDealFragment) restored;
            return;
        }
        Intent intent = getIntent();
        // The extra is cast to SemblableDeal; if the key is absent, null is passed to newInstance.
        productFragment = SemblableDealFragment.newInstance((SemblableDeal) intent.getSerializableExtra("deal"));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(ViewIdResources.fl_content, productFragment);
        transaction.commit();
    }

    public final void initViews() {
        FrameLayout contentView = (FrameLayout) findViewById(ViewIdResources.fl_content);
        titleView = (TextView) findViewById(ViewIdResources.tv_title_detail);
        // The title comes from a string resource id, so it is the same for every deal.
        titleView.setText(StringResourceIds.pintuan_semblable_product_title);
        backLayout = (RelativeLayout) findViewById(ViewIdResources.back_rl);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(LayoutRes.pintuan_activity_semblable);
        initViews();
        // Runs after initViews so the layout holding fl_content is already set.
        loadProductFragment();
        setEnablePV(true);
    }

    @Override
    public void onClick(View v) {
        // back_rl is the only view registered with this listener, so other views never reach this
        // method.
        if (v.getId() == ViewIdResources.back_rl) {
            finish();
        }
    }

}
