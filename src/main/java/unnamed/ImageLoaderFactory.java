/*
 * Static factories build the image loader's parts: display config, disk and memory caches,
 * executor, key generator, decoder, downloader and thread factory. createExecutor builds its
 * threads with createThreadFactory. createDiskCache gives a size limit precedence over a
 * file-count limit. Only its unbounded case uses CacheDirs.getCacheDirectory; the limited cases
 * use getOwnCacheDirectory.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenlezo.zhe800.framework.image.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.QueueProcessingType;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoaderFactory {
    public static ImageDisplayConfig createDefaultConfig() {
        return new DefaultImageDisplayConfig();
    }

    /**
     * Chooses the cache by which limit is positive, checking size first. Size 0 and 100 files
     * gives a CountLimitedDiskCache, and both at 0 (or negative) give an UnboundedDiskCache.
     */
    public static ImageDiskCache createDiskCache(Context context, KeyFactory keyFactory, int defaultDirMaxCacheSize, int defaultDirMaxFiles) {
        File parentDir;
        if (defaultDirMaxCacheSize > 0) {
            parentDir = CacheDirs.getOwnCacheDirectory(context);
            return new SizeLimitedDiskCache(parentDir, keyFactory, defaultDirMaxCacheSize);
        } else if (defaultDirMaxFiles > 0) {
            parentDir = CacheDirs.getOwnCacheDirectory(context);
            return new CountLimitedDiskCache(parentDir, keyFactory, defaultDirMaxFiles);
        } else {
            parentDir = CacheDirs.getCacheDirectory(context);
            return new UnboundedDiskCache(parentDir, keyFactory);
        }
    }

    /**
     * Builds a fixed pool with core and maximum both equal to threadPoolSize and a keep-alive of
     * 0. With LIFO the deque runs the newest queued task first; otherwise a LinkedBlockingQueue
     * without a capacity gives FIFO order.
     */
    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType tasksProcessingType, String typeStr) {
        boolean lifo = tasksProcessingType == QueueProcessingType.LIFO;
        BlockingQueue<Runnable> taskQueue = (BlockingQueue)(lifo?new LIFOLinkedBlockingDeque():new LinkedBlockingQueue());
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue, createThreadFactory(threadPriority, typeStr));
    }

    public static KeyFactory createDefaultFileNameGenerator() {
        return new StringHashKeyFactory();
    }

    public static BitmapDecoder createBaseImageDecoder(boolean loggingEnabled) {
        return new DefaultBitmapDecoder(loggingEnabled);
    }

    public static ImageDownloader createDefaultDownloader(Context context) {
        return new ContextImageDownloader(context);
    }

    /**
     * A size of 0 means one eighth of the heap limit reported in bytes by Runtime, for example 32
     * MiB when maxMemory is 256 MiB. A negative size is passed through unchanged.
     */
    public static KeyValueStore2<String, Bitmap> createMemoryCache(int maxMemoryCacheSize) {
        if(maxMemoryCacheSize == 0) {
            maxMemoryCacheSize = (int)(Runtime.getRuntime().maxMemory() / 8L);
        }

        return new LruMemoryCache(maxMemoryCacheSize);
    }

    /**
     * Uses a "uil-images" subdirectory of the app cache, falling back to the cache directory
     * itself if it cannot be created. The cache is limited to 2097152 (2 × 1024 × 1024) and gets
     * no KeyFactory.
     */
    public static ImageDiskCache createDefaultDiskCache(Context context) {
        File cacheDir = context.getCacheDir();
        File reserveCacheDir = new File(cacheDir, "uil-images");
        if(!reserveCacheDir.exists() && !reserveCacheDir.mkdir()) {
            reserveCacheDir = cacheDir;
        }

        return new SizeLimitedDiskCache(reserveCacheDir, 2097152);
    }

    public static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new ImageLoaderFactory.DefaultThreadFactory(threadPriority, threadNamePrefix);
    }
    
    /**
     * poolNumber is static, so each factory created gets the next number in its prefix, while
     * threadNumber counts threads within one factory. The first factory with prefix "net" names
     * its first thread "image load net 1-thread-1".
     */
    public static class DefaultThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;
        public final int threadPriority;

        public DefaultThreadFactory(int threadPriority, String threadNamePrefix) {
            this.threadPriority = threadPriority;
            SecurityManager s = System.getSecurityManager();
            // Takes the thread group from the SecurityManager when one is installed, otherwise
            // from the creating thread.
            this.group = s != null?s.getThreadGroup():Thread.currentThread().getThreadGroup();
            this.namePrefix = "image load " + threadNamePrefix + " " + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 means the platform default. Each thread is then forced to be
            // non-daemon and given the configured priority.
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            if(t.isDaemon()) {
                t.setDaemon(false);
            }

            t.setPriority(this.threadPriority);
            return t;
        }
    }
}
