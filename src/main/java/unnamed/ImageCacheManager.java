/*
 * Clears the Glide and Fresco image caches through a lazily created instance. Disk clearing is
 * kept off the main thread and memory clearing runs on it. clearCaches starts the disk clear and
 * then the memory clear, so when either step is handed to another thread the two may finish in
 * either order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public class ImageCacheManager {
    public static ImageCacheManager mInstance = null;

    public ImageCacheManager() {
        String imageCacheDir = Application.getInstance().getExternalCacheDir() + "/image_cache";
    }

    public static ImageCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new ImageCacheManager();
        }
        return mInstance;
    }

    /**
     * 清除Glide和Fresco缓存
     */
    public void clearCaches() {
        clearDiskCaches2();
        clearMemoryCaches2();
    }

    public void clearDiskCaches2(){
        try {
            // Glide's clearDiskCache must not run on the main thread, so from there the disk work
            // is handed to Application.runInBackground; from any other thread it runs in the
            // caller.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Application.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(Application.getInstance()).clearDiskCache();
                        Fresco.getImagePipeline().clearDiskCaches();
                    }
                });
            } else {
                Glide.get(Application.getInstance()).clearDiskCache();
                Fresco.getImagePipeline().clearDiskCaches();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearMemoryCaches2(){
        // Glide's clearMemory must run on the main thread, so a call from any other thread posts
        // itself to the main looper and returns. The posted call then passes this check and does
        // the clearing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    clearMemoryCaches2();
                }
            });
            return;
        }
        try{
            Glide.get(Application.getInstance()).clearMemory();
            Fresco.getImagePipeline().clearMemoryCaches();
        }catch(Exception e) {
            LogUtil.d("devlog", "Glide清除内存缓存失败" + e);
            e.printStackTrace();
        }
    }
}
