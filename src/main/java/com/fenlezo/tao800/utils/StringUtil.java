/*
 * Small text helpers: a test for null or empty strings, and a wrapper that sets a whole string in
 * italics for display.
 */
package com.fenlezo.tao800.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        // The null check comes first, so length() is never called on null. Whitespace-only text
        // counts as non-empty.
        return str == null || str.length() == 0;
    }

    /** The text set in italics. */
    public static SpannableString getItalicString(String str) {
        SpannableString italic = new SpannableString(str);
        italic.setSpan(new StyleSpan(Typeface.ITALIC), 0, italic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return italic;
    }
}
