/*
 * A container screen that hosts the order search fragment behind a title bar whose left area
 * closes it. onCreate sets the layout, registers the activity with Tao800Application, wires the
 * back area to finish, and puts a new OrderSearchFragment into the content container; start opens
 * the screen from another activity.
 */
package com.fenlezo.tao800.orderlist.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.orderlist.fragment.OrderSearchFragment;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.app.Tao800Application;

public class OrderSearchActivity extends BaseContainerActivity3 {
    FragmentManager fragmentManager;
    private RelativeLayout titleLeftLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        Tao800Application.addActivity((Context) this);
        titleLeftLayout = (RelativeLayout) findViewById(R.id.title_left_rl);
        titleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fragmentManager = getSupportFragmentManager();
        // A fresh fragment is placed on every onCreate, including recreation after a configuration
        // change, where replace swaps out any fragment the manager restored into the container.
        showFragment(new OrderSearchFragment());
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_search_content, fragment);
        // commit only schedules the transaction, so the fragment is attached when the main thread
        // runs it, not before this call returns.
        fragmentTransaction.commit();
    }

    /**
     * A plain explicit intent with no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, OrderSearchActivity.class);
        context.startActivity(intent);
    }
}
