/*
 * Error-page panel managed by RCTTBPageErrorManager. The constructor inflates page_error_layout
 * into this RelativeLayout and keeps its image and two text views, and the setters fill them from
 * React props, the image through the shared ImageLoader instance.
 */
package com.fenlezo.zhe800.reactnative.view;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.fenlezo.zhe800.reactnative.R;

import unnamed.ImageLoader;

public class RCTTBPageErrorView extends RelativeLayout {

    ImageView img;
    TextView titleTv;
    TextView subtitleTv;

    public RCTTBPageErrorView(ReactContext reactContext) {
        super(reactContext);
        LayoutInflater.from(reactContext).inflate(R.layout.page_error_layout, this);
        img = (ImageView) findViewById(R.id.img);
        titleTv = (TextView) findViewById(R.id.title);
        subtitleTv = (TextView) findViewById(R.id.subtitle);
    }

    public void setImagePath(String imagPath) {
        // The path and target view are passed to ImageLoader, which does the loading.
        ImageLoader.getInstance().display(imagPath, img);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleTv.setText(subtitle);
    }
}
