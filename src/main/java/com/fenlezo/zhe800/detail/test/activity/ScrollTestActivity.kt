/*
 * A test screen for scrolling. One button reveals the nine layouts ll_0 to ll_8, one per tap in
 * order. The other button logs the ScrollView's scrollY next to the top position of ll_8 that
 * ViewUtils.getViewTopInWindow returns, so you can see how the revealed layouts move ll_8. step
 * counts taps and wraps back using modulo.
 */
package com.fenlezo.zhe800.detail.test.activity

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import unnamed.LayoutRes2
import unnamed.ViewIds3
import unnamed.ViewUtils

class ScrollTestActivity : Activity() {
  /**
   * Between taps this holds the index of the next layout to reveal, or 9 after the ninth tap.
   */
  var step: Int = 0
  fun showNextLayout() {
    // After nine taps step is 9, so the modulo makes the tenth tap target ll_0 again. Nothing ever
    // hides the layouts, so taps past the ninth change nothing on screen.
    step %= 9
    when (step) {
      0 -> {
        findViewById<LinearLayout>(ViewIds3.ll_0).visibility = View.VISIBLE
      }
      1 -> {
        findViewById<LinearLayout>(ViewIds3.ll_1).visibility = View.VISIBLE
      }
      2 -> {
        findViewById<LinearLayout>(ViewIds3.ll_2).visibility = View.VISIBLE
      }
      3 -> {
        findViewById<LinearLayout>(ViewIds3.ll_3).visibility = View.VISIBLE
      }
      4 -> {
        findViewById<LinearLayout>(ViewIds3.ll_4).visibility = View.VISIBLE
      }
      5 -> {
        findViewById<LinearLayout>(ViewIds3.ll_5).visibility = View.VISIBLE
      }
      6 -> {
        findViewById<LinearLayout>(ViewIds3.ll_6).visibility = View.VISIBLE
      }
      7 -> {
        findViewById<LinearLayout>(ViewIds3.ll_7).visibility = View.VISIBLE
      }
      8 -> {
        findViewById<LinearLayout>(ViewIds3.ll_8).visibility = View.VISIBLE
      }
    }
    // The increment comes after the reveal, so the next tap picks the following layout.
    step++
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutRes2.scroll_test_activity)
    findViewById<Button>(ViewIds3.btn).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        showNextLayout()
      }
    })
    findViewById<Button>(ViewIds3.btn2).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        findViewById<ScrollView>(ViewIds3.scroller).scrollY
        // Logs under the tag scroll-test, reading scrollY and the window top of ll_8 at the moment
        // of the tap.
        Log.d("scroll-test",
            "scrollY:" +
                findViewById<ScrollView>(ViewIds3.scroller).scrollY +
                " ll_8:" +
                ViewUtils.getViewTopInWindow(findViewById<LinearLayout>(ViewIds3.ll_8)))
      }
    })
  }
}
