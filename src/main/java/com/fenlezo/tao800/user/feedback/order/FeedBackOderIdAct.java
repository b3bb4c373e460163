/*
 * Lets the user pick one order and passes its id back to the screen that started this one. A
 * caller starts it for a result through invoke. onCreate sets the layout, wires the title and back
 * button, then adds the order list fragment, whose choice comes back through returnChosenOrder.
 */
package com.fenlezo.tao800.user.feedback.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.statistic.ActivityStatistic;

import androidx.fragment.app.FragmentTransaction;

public class FeedBackOderIdAct extends ActivityStatistic {
    public ImageView backView;
    public TextView titleView;
    public Intent resultIntent=new Intent();

    /**
     * The requestCode returns unchanged in the caller's onActivityResult, so the caller can tell
     * this pick apart from its other requests.
     */
    public static void invoke(Activity act,int requestCode){
        act.startActivityForResult(new Intent(act,FeedBackOderIdAct.class),requestCode);
    }
    /**
     * The caller reads the id under "user_choose_order_id" along with RESULT_OK, and finish then
     * closes the screen.
     */
    public void returnChosenOrder(String order){

        resultIntent.putExtra("user_choose_order_id",order);
        setResult(RESULT_OK,resultIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_deal_custom_fragment_activity);
        initView();
        // This runs after setContentView because the fragment goes into a container view from that
        // layout.
        initFragment();
        setEnablePV(true);
    }

    public final void initFragment() {
        FragmentTransaction trx= getSupportFragmentManager().beginTransaction();

        trx.add(R.id.similar_fragment_container, FeedBackOderListFragment.newInstance());
        trx.commit();
    }

    public void initView() {

        backView= (ImageView) findViewById(R.id.iv_back_similar);
        titleView= (TextView) findViewById(R.id.tv_title);
        titleView.setText("选择订单");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no order id.
                finish();
            }
        });
        
    }
}
