/*
 * Fresco drawee view fed a URL string from React Native: null clears the controller, a URL ending
 * in .gif in any letter case gets a controller with animation autoplay, and any other URL is
 * loaded with setImageURI.
 */
package com.fenlezo.zhe800.reactnative.view;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class RCTTBImage extends SimpleDraweeView {

    public RCTTBImage(Context context) {
        super(context);
    }

    public void setUrlPath(String urlPath) {
        Log.d("RCTTBImage", "setUrlPath() - " + urlPath);

        if (urlPath == null) {
            setController(null);
            return;
        }

        if (urlPath.toLowerCase().endsWith(".gif")) {
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(urlPath).setAutoPlayAnimations(true).build();
            setController(controller);
        } else {
            setImageURI(Uri.parse(urlPath));
        }
    }
}
