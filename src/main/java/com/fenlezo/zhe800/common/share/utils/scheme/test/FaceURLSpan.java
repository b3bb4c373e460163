/*
 * A clickable text span that, when tapped, first runs its optional click listener and then, if
 * openScheme is set, hands its url to SchemeHelper to open; whether it is underlined is fixed per
 * span and applied each time the text is drawn.
 */
package com.fenlezo.zhe800.common.share.utils.scheme.test;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

/**
 * 文字链接: 点击后按路由打开链接
 */
public class FaceURLSpan extends ClickableSpan {
    private final String url;
    private final boolean underline;
    private final boolean openScheme;
    private final View.OnClickListener listener;

    public FaceURLSpan(String url, boolean underline, boolean openScheme, View.OnClickListener listener) {
        this.url = url;
        this.underline = underline;
        this.openScheme = openScheme;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
        if (openScheme) {
            // Runs after the listener, so the listener sees the tap before the url is opened.
            SchemeHelper.startFromAllScheme(widget.getContext(), url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // ClickableSpan's own drawing turns the underline on, so this call is what makes a false
        // flag draw the link without one.
        ds.setUnderlineText(underline);
    }
}
