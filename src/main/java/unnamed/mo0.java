package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

/**
 * Image loading listener: a = failed, b = started, c = complete, d = cancelled.
 */
public interface mo0 {
    void a(String imageUri, View view, FailReason failReason);

    void b(String imageUri, View view);

    void c(String imageUri, View view, Bitmap loadedImage);

    void d(String imageUri, View view);
}
