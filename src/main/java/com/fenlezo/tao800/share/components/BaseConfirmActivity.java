/*
 * Shows the layer_integral_confirm layout inside the BaseContainerActivity3 container.
 * handleTitleBarEvent is left empty, so title bar events do nothing here.
 */
package com.fenlezo.tao800.share.components;

import android.os.Bundle;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;

public class BaseConfirmActivity extends BaseContainerActivity3 {
    @Override
    protected void handleTitleBarEvent(int id) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_integral_confirm);


    }

}
