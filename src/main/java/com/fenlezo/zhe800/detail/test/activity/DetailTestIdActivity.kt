/*
 * A test screen that opens a deal by id and previews a scheme built from two input fields.
 * onCreate must set the content view before setupListeners, because every listener looks up its
 * views by id. setupListeners renders the preview once, wires the enter button to DealNavigator
 * with the zid field's text, and makes both fields rebuild the preview on every change. The dealid
 * field affects only the preview, never the navigation.
 */
package com.fenlezo.zhe800.detail.test.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import unnamed.DealNavigator
import unnamed.LayoutRes2
import unnamed.ViewIds3

class DetailTestIdActivity : Activity() {
  /**
   * This var is read on every rebuild, so a new prefix shows up at the next keystroke or preview
   * call.
   */
  var schemePrefix = "shopapp://m.shop.example/deal/detail?"

  fun setupListeners() {
    // Renders the preview right away, so the bare prefix is visible before anything is typed.
    updateSchemePreview()
    findViewById<Button>(ViewIds3.detail_initactivity_enter).setOnClickListener(object : android.view.View.OnClickListener {
      override fun onClick(v: View?) {
        // The raw zid text is passed as is, including when it is empty.
        DealNavigator.navigate(
            this@DetailTestIdActivity,
            findViewById<EditText>(ViewIds3.detail_initactivity_edit_zid).text.toString())
      }

    })
    findViewById<EditText>(ViewIds3.detail_initactivity_edit_zid).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {}

      override fun beforeTextChanged(s: CharSequence,
                                     start: Int,
                                     count: Int,
                                     after: Int) {
      }

      override fun onTextChanged(s: CharSequence,
                                 start: Int,
                                 before: Int,
                                 count: Int) {
        // onTextChanged fires after the text has changed, so the rebuild reads the new value.
        updateSchemePreview()
      }

    })
    findViewById<EditText>(ViewIds3.detail_initactivity_edit_dealid).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {}

      override fun beforeTextChanged(s: CharSequence,
                                     start: Int,
                                     count: Int,
                                     after: Int) {
      }

      override fun onTextChanged(s: CharSequence,
                                 start: Int,
                                 before: Int,
                                 count: Int) {
        updateSchemePreview()
      }

    })
  }

  /**
   * The else branch of the zid check takes in the whole dealId expression, so dealId appears only
   * when zid is set. For example, zid 12 with dealid 34 gives productId=12&dealId=34, zid 12 with
   * an empty dealid gives productId=12, and an empty zid gives the bare prefix even if dealid is
   * 34.
   */
  fun updateSchemePreview() {
    val tvScheme: TextView = findViewById<TextView>(ViewIds3.detail_initactivity_scheme)
    tvScheme.text = "生成的scheme:\n" + schemePrefix +
        (if (TextUtils.isEmpty(findViewById<EditText>(ViewIds3.detail_initactivity_edit_zid).text)) "" else "productId=${findViewById<EditText>(
            ViewIds3.detail_initactivity_edit_zid)
            .text}" +
        if (TextUtils.isEmpty(
            findViewById<EditText>(ViewIds3.detail_initactivity_edit_dealid).text)) "" else "&dealId=${findViewById<EditText>(
            ViewIds3.detail_initactivity_edit_dealid).text}")
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutRes2.detail_testidactivity)
    setupListeners()

  }
}
