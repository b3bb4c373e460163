package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

/**
 * Image loading listener with empty steps; subclasses override the ones they need
 * (a = failed, b = started, c = complete, d = cancelled).
 */
public class no0 implements mo0 {
    @Override
    public void a(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void b(String imageUri, View view) {
    }

    @Override
    public void c(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void d(String imageUri, View view) {
    }
}
