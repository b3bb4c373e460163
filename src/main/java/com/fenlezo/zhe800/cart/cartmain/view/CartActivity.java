package com.fenlezo.zhe800.cart.cartmain.view;

import android.os.Bundle;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import unnamed.AnalysisType;

/**
 * The native cart on its own screen, opened by the shopapp://m.shop.example/mid/cart/home link; it
 * hosts CartFragment, which closes it from its title.
 */
public class CartActivity extends FaceBaseActivity_1 {

    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    @Override
    public int getViewKey() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CartFragment(), CartFragment.TAG).commit();
        }
    }
}
