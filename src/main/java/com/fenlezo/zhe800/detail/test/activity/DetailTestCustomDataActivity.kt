/*
 * Test screen for viewing and editing the zid, title and canJoinCart of the product held by
 * ProductDataHolder, then opening that deal through DealNavigator. onCreate turns TestModeSwitch
 * on, sets zid, title and canJoinCart on the holder from ProductKeys, and binds the views;
 * bindButtons fills the editors first. Each OK button writes one field back into the held product
 * and shows a toast. onDestroy turns test mode off again.
 */
package com.fenlezo.zhe800.detail.test.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.DealNavigator
import unnamed.LayoutRes2
import unnamed.ProductDataHolder
import unnamed.ProductKeys
import unnamed.TestModeSwitch
import unnamed.ToastHelper
import unnamed.ViewIds3

class DetailTestCustomDataActivity : Activity() {
    /**
     * Fills the editors before wiring clicks, so the fields show the current values; this throws
     * if the held product has no base.
     */
    fun bindButtons() {
        fillEditors()
        findViewById<Button>(ViewIds3.detail_testctmdataact_enter).setOnClickListener {
            // The product is read at click time, so only values already saved with the OK buttons
            // are used to open the deal.
            val product = ProductDataHolder.instance.get()
            DealNavigator.instance.openDeal(this, product.base!!.zid)
        }
        // The normal-deal button is given a listener that does nothing.
        findViewById<Button>(ViewIds3.detail_testctmdataact_normaldeal).setOnClickListener(NoOpClickListener())
    }

    fun bindEditListeners() {
        findViewById<Button>(ViewIds3.detail_testctmdataact_productbasezid_ok).setOnClickListener {
            val product = ProductDataHolder.instance.get()
            val editText = findViewById<EditText>(ViewIds3.detail_testctmdataact_productbasezid)
            // Typed text takes effect only when OK is pressed; an edit that is never confirmed is
            // not saved.
            product.base!!.zid = editText.text.toString()
            ToastHelper.instance.show("SUCCESS")
        }
        findViewById<TextView>(ViewIds3.detail_testctmdataact_product).setOnClickListener {
            // Toggles only between VISIBLE and GONE; a layer that is INVISIBLE counts as hidden
            // and becomes VISIBLE.
            findViewById<LinearLayout>(ViewIds3.detail_testctmdataact_product_layer).visibility = if (findViewById<LinearLayout>(ViewIds3.detail_testctmdataact_product_layer).visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        findViewById<Button>(ViewIds3.detail_testctmdataact_productbasetitle_ok).setOnClickListener {
            val product = ProductDataHolder.instance.get()
            val editText = findViewById<EditText>(ViewIds3.detail_testctmdataact_productbasetitle)
            product.base!!.title = editText.text.toString()
            ToastHelper.instance.show("SUCCESS")
        }
        findViewById<Button>(ViewIds3.detail_testctmdataact_productbasecanjoincart_ok).setOnClickListener {
            val product = ProductDataHolder.instance.get()
            val editText = findViewById<EditText>(ViewIds3.detail_testctmdataact_productbasecanjoincart)
            // Only the exact text "true" stores true; "True", "1" or an empty field all store
            // false.
            product.base!!.canJoinCart = ("true"==editText.text.toString())
            ToastHelper.instance.show("SUCCESS")
        }
    }

    /**
     * The canJoinCart field shows the Boolean as text, so it round-trips through the check in the
     * canJoinCart OK handler.
     */
    fun fillEditors() {
        val productBaseId = findViewById<EditText>(ViewIds3.detail_testctmdataact_productbasezid)
        productBaseId.setText(ProductDataHolder.instance.get().base!!.zid )
        val productBaseTitle= findViewById<EditText>(ViewIds3.detail_testctmdataact_productbasetitle)
        productBaseTitle.setText(ProductDataHolder.instance.get().base!!.title )
        val productBaseCanJoinCart = findViewById<EditText>(ViewIds3.detail_testctmdataact_productbasecanjoincart)
        productBaseCanJoinCart.setText(ProductDataHolder.instance.get().base!!.canJoinCart.toString() )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.detail_testcustomdataactivity)
        // Test mode is turned on before the holder is seeded and stays on until onDestroy.
        TestModeSwitch.instance.enabled = (true)
        ProductDataHolder.instance.zid = (ProductKeys.instance.zid())
        ProductDataHolder.instance.title = (ProductKeys.instance.title())
        ProductDataHolder.instance.canJoinCart = (ProductKeys.instance.canJoinCart())
        bindButtons()
        bindEditListeners()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Resets the flag set in onCreate, so test mode does not outlive this screen.
        TestModeSwitch.instance.enabled = (false)
    }
}
