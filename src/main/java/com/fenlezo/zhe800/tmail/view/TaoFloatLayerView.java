/*
 * A floating layer made of an image and a close button, whose images the caller sets by resource
 * ID. Tapping close invokes the registered ClosedCallback. The view does not hide itself, so
 * removing it is up to the callback.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public class TaoFloatLayerView extends LinearLayout implements View.OnClickListener {

    public interface ClosedCallback {

        void onClosed();
    }

    public ImageView layerImage, closeImage;
    public ClosedCallback closedCallback;

    public TaoFloatLayerView(Context context) {
        this(context, null);
    }

    public TaoFloatLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        inflate(getContext(), LayoutIds.tao_float_layer_layout, this);
        layerImage = (ImageView) findViewById(ViewIds.tao_float_layer);
        closeImage = (ImageView) findViewById(ViewIds.tao_float_layer_close);
        closeImage.setOnClickListener(this);
    }

    /**
     * Exposes the close button so callers can work with it directly.
     */
    public View getClosedView() {
        return closeImage;
    }

    @Override
    public void onClick(View v) {
        // The ID check means only the close button triggers the callback, and with no callback set
        // the tap does nothing.
        if (ViewIds.tao_float_layer_close == v.getId()) {
            if (closedCallback != null) {
                closedCallback.onClosed();
            }
        }
    }

    public void setTaoFloatLayerImage(int rId) {
        layerImage.setImageResource(rId);
    }

    public void setTaoFloatLayerCloseImage(int rId) {
        closeImage.setImageResource(rId);
    }

    public void setClosedCallback(ClosedCallback closedCallback) {
        this.closedCallback = closedCallback;
    }


}
