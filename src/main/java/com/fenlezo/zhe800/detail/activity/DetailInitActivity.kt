/*
 * Shows a screen with two buttons, each opening its own test activity through an explicit Intent
 * with no extras. onCreate inflates the layout first and only then wires the buttons, because the
 * button lookups need the inflated views.
 */
package com.fenlezo.zhe800.detail.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.fenlezo.zhe800.detail.test.activity.DetailTestCustomDataActivity
import com.fenlezo.zhe800.detail.test.activity.DetailTestIdActivity

import unnamed.LayoutRes2
import unnamed.ViewIds3

class DetailInitActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.detail_initactivity)
        // Must come after setContentView, since findViewById searches the current content view;
        // called earlier, it would find no button and setOnClickListener would fail.
        bindTestButtons()
    }

    fun bindTestButtons() {
        // Opens DetailTestIdActivity by class, without passing any data.
        findViewById<Button>(ViewIds3.detail_initactivity_id).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent();
                    intent.setClass(this@DetailInitActivity, DetailTestIdActivity::class.java);
                    startActivity(intent)
                }
            }
        )

        // Same pattern as above, but targets DetailTestCustomDataActivity.
        findViewById<Button>(ViewIds3.detail_initactivity_customdata).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent();
                    intent.setClass(this@DetailInitActivity, DetailTestCustomDataActivity::class.java);
                    startActivity(intent)
                }
            }
        )
    }
}
