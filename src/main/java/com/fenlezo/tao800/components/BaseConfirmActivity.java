/*
 * Shows the integral confirm layout once the base container activity has been created, and ignores
 * every title-bar button event.
 */
package com.fenlezo.tao800.components;

import android.os.Bundle;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;

public class BaseConfirmActivity extends BaseContainerActivity3 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_integral_confirm);
    }

    @Override
    protected void handleTitleBarEvent(int buttonid) {
    }

}
