/*
 * Kotlin helpers: an extension that turns chosen substrings of a TextView into clickable links,
 * and a suspending retry wrapper with optional exponential backoff.
 */
package com.fenlezo.zhe800.framework.kotlin

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.delay

/**
 * TextView设置部分文字点击
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    // Spans are built on a copy of the current text and applied in a single setText at the end.
    val spannableString = SpannableString(this.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Resetting the selection after a tap keeps the tapped span from staying
                // highlighted.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Only the link color is set, so no underline is drawn.
                ds.color = ds.linkColor
            }
        }
        // Only the first occurrence of each substring becomes a link.
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // LinkMovementMethod is what routes taps to the ClickableSpans.
    this.movementMethod =
        LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

suspend inline fun <T> retryBlock(
    times: Int = 2,
    initialDelay: Long = 0,
    maxDelay: Long = 1000,
    factor: Double = 2.0,
    block: suspend () -> T
): T {
    var currentDelay = initialDelay
    // The first times-1 attempts swallow their exceptions, but the final call lets its exception
    // propagate; for example, times=3, initialDelay=500 and factor 2 wait 500 ms, then 1000 ms
    // capped by maxDelay.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With the default initialDelay of 0, retries run back to back.
        if (initialDelay > 0) {
            delay(currentDelay)
            currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
        }
    }
    return block()
}
