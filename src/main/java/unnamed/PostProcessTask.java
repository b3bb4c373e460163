/*
 * Applies an image's post-processor and then hands the result on for display. run takes the
 * processor from the loading info's options and applies it to the stored bitmap. It wraps the
 * output in a DisplayBitmapTask marked as loaded from the memory cache and posts that task to the
 * given handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.LoadedFrom;

public class PostProcessTask
implements Runnable {
    public final ImageLoaderEngine engine;
    public final Bitmap bitmap;
    public final ImageLoadingInfo displayInfo;
    public final Handler handler;

    public PostProcessTask(ImageLoaderEngine engine, Bitmap bitmap, ImageLoadingInfo displayInfo, Handler handler) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.displayInfo = displayInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.engine.configuration.writeLogs) {
            LogHelper2.info("PostProcess image before displaying [%s]", this.displayInfo.key);
        }
        // The processor's return value, not the stored bitmap, is what gets displayed.
        Bitmap bitmap = this.displayInfo.options.getPostProcessor().process(this.bitmap);
        DisplayBitmapTask displayBitmapTask = new DisplayBitmapTask(bitmap, this.displayInfo, this.engine, LoadedFrom.MEMORY_CACHE);
        this.handler.post(displayBitmapTask);
    }
}
