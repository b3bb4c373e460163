/*
 * A Fresco postprocessor that first lets the base class fill the destination bitmap. It then draws
 * the source over it through a zero-saturation color matrix, which yields a grayscale image. A
 * fixed name and cache key let the pipeline cache the processed output apart from the original.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class GrayPostprocessor extends BasePostprocessor {
    @Override
    public String getName() {
        return GrayPostprocessor.class.getSimpleName();
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        // A constant key, so every instance of this class shares one cached result per image.
        return new SimpleCacheKey("gray");
    }

    @Override
    public void process(Bitmap destBitmap, Bitmap sourceBitmap) {
        super.process(destBitmap, sourceBitmap);
        Canvas canvas = new Canvas(destBitmap);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);// 去掉饱和度
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        //传入我们设置好的画笔
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);//开始作画
    }
}
