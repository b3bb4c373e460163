/*
 * Loads run in two halves: load() answers memory-cache hits at once on the calling thread,
 * otherwise tags the view with the url and hands the work to a pool of three workers, whose result
 * is posted back to the main thread. Because load() sets images and tags on the view directly, it
 * is meant to be called on the main thread. The view's tag is the only link between a view and its
 * newest request; the worker and the main-thread callback both compare against it. pauseWork and
 * exitTasksEarly are shared by all workers through pauseLock. fetch() fills both caches, so a
 * later load or hasImageCache finds the image.
 */
package com.fenlezo.framework.image.image13;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.universalimageloader.core.DisplayImageOptions;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews: from the memory cache, else from the disk cache
 * (cache/image13), else over HTTP (HttpURLConnection), decoded with BitmapFactory. A view shows
 * the image of the last url asked for it; earlier loads for the same view are dropped. While
 * work is paused (list scrolling) loads wait; once tasks are told to exit early, queued loads
 * are skipped.
 */
public class Image13lLoader {

	private static Image13lLoader instance;

	private final LruCache<String, Bitmap> memoryCache;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Object pauseLock = new Object();
	private boolean pauseWork = false;
	private volatile boolean exitTasksEarly = false;
	private volatile boolean slowNetwork = false;

	private Image13lLoader() {
		// The cache limit is counted in kilobytes: one eighth of the heap, e.g. a 256 MB heap
		// gives 262144 / 8 = 32768 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memoryCache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Sizes are in KB to match the limit; a 1000x1000 ARGB_8888 bitmap is 4,000,000
				// bytes, counted as 3906.
				return value.getByteCount() / 1024;
			}
		};
	}

	public static synchronized Image13lLoader getInstance() {
		if (instance == null) {
			instance = new Image13lLoader();
		}
		return instance;
	}

	private static Context context() {
		if (Application.getInstance() != null) {
			return Application.getInstance();
		}
		return com.fenlezo.zhe800.framework.app.Application.getContext();
	}

	private static File cacheDir() {
		// mkdirs is called on every use, so the directory is recreated if it was removed while the
		// app runs.
		File dir = new File(context().getCacheDir(), "image13");
		dir.mkdirs();
		return dir;
	}

	private static File cacheFile(String url) {
		try {
			// The file name is the 32-character hex MD5 of the url, so fetch and hasImageCache
			// always map one url to the same file.
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(url.getBytes("UTF-8"));
			StringBuilder name = new StringBuilder();
			for (byte b : digest) {
				name.append(String.format("%02x", b));
			}
			return new File(cacheDir(), name.toString());
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, the decimal hashCode names the file instead; it may
			// be negative and may be shared by two urls.
			return new File(cacheDir(), String.valueOf(url.hashCode()));
		}
	}

	public void loadImage(String url, ImageView imageView) {
		load(url, imageView, 0, 0, false, null);
	}

	public void loadImage(String url, ImageView imageView, ImageLoadingListener listener) {
		load(url, imageView, 0, 0, false, listener);
	}

	/** Loads into the view, showing defaultResId while loading and if it fails, and tells the listener. */
	public void loadImage(String url, ImageView imageView, ImageLoadingListener listener, int defaultResId) {
		load(url, imageView, defaultResId, defaultResId, false, listener);
	}

	/** Loads the bitmap for a listener only, with no view to show it in. */
	public void loadImage(String url, ImageLoadingListener listener) {
		load(url, null, 0, 0, false, listener);
	}

	/** defaultResId shows while loading; failResId (0 = keep the default) if the load fails. */
	/** Loads into the view, showing defaultResId while loading and if the load fails. */
	public void loadImage(String url, ImageView imageView, int defaultResId) {
		loadImage(url, imageView, defaultResId, defaultResId);
	}

	public void loadImage(String url, ImageView imageView, int defaultResId, int failResId) {
		load(url, imageView, defaultResId, failResId, false, null);
	}

	/**
	 * Loads into the view with display options. This loader always keeps images in its memory and
	 * disk caches and decodes ARGB_8888, which is what the options callers build ask for.
	 */
	public void loadImage(String url, ImageView imageView, DisplayImageOptions options) {
		load(url, imageView, 0, 0, false, null);
	}

	/** Like loadImage, fading the image in when it comes from disk or network. */
	public void loadImageFade(String url, ImageView imageView) {
		load(url, imageView, 0, 0, true, null);
	}

	public void loadImagePromote(String url, ImageView imageView, int defaultResId) {
		load(url, imageView, defaultResId, 0, false, null);
	}

	public void loadImagePromoteGrid(String url, ImageView imageView, ImageLoadingListener listener) {
		load(url, imageView, 0, 0, false, listener);
	}

	/** True when the image is in the memory or disk cache. */
	public boolean hasImageCache(String url) {
		return !TextUtils.isEmpty(url) && (memoryCache.get(url) != null || cacheFile(url).exists());
	}

	private void load(final String url, final ImageView imageView, final int defaultResId, final int failResId,
			final boolean fade, final ImageLoadingListener listener) {
		// A listener gets onLoadingStarted first, then one of failed, complete or cancelled from
		// whichever path below ends the load.
		if (listener != null) {
			listener.onLoadingStarted(url, imageView);
		}
		if (TextUtils.isEmpty(url)) {
			if (imageView != null && defaultResId != 0) {
				imageView.setImageResource(defaultResId);
			}
			if (listener != null) {
				listener.onLoadingFailed(url, imageView, new FailReason(new IllegalArgumentException("empty url")));
			}
			return;
		}
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			if (imageView != null) {
				imageView.setImageBitmap(cached);
				// Clearing the tag makes any older load still running for this view see a mismatch
				// and drop its result.
				setPending(imageView, null);
			}
			if (listener != null) {
				listener.onLoadingComplete(url, imageView, cached);
			}
			return;
		}
		if (imageView != null) {
			// The tag is set before the task is queued; a later load for the same view overwrites
			// it, which cancels this one.
			setPending(imageView, url);
			if (defaultResId != 0) {
				imageView.setImageResource(defaultResId);
			}
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				waitIfPaused();
				// Checking before fetch means a view recycled while waiting costs no disk or
				// network work.
				if (exitTasksEarly || (imageView != null && !url.equals(getPending(imageView)))) {
					deliverCancelled(url, imageView, listener);
					return;
				}
				Bitmap bitmap = null;
				Throwable error = null;
				try {
					bitmap = fetch(url);
				} catch (Throwable e) {
					error = e;
				}
				final Bitmap result = bitmap;
				// decodeByteArray returns null for data it cannot decode; this turns that into an
				// IOException so the listener still gets a reason.
				final Throwable failure = error == null && bitmap == null ? new IOException("cannot decode " + url) : error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Checked again on the main thread because the view may have been asked
						// for another url during the fetch; the bitmap stays in the memory cache
						// for that case.
						if (imageView != null && !url.equals(getPending(imageView))) {
							if (listener != null) {
								listener.onLoadingCancelled(url, imageView);
							}
							return;
						}
						if (imageView != null) {
							setPending(imageView, null);
						}
						if (result != null) {
							if (imageView != null) {
								imageView.setImageBitmap(result);
								if (fade) {
									AlphaAnimation animation = new AlphaAnimation(0f, 1f);
									animation.setDuration(300);
									imageView.startAnimation(animation);
								}
							}
							if (listener != null) {
								listener.onLoadingComplete(url, imageView, result);
							}
						} else {
							LogUtil.w(failure);
							if (imageView != null && failResId != 0) {
								imageView.setImageResource(failResId);
							}
							if (listener != null) {
								listener.onLoadingFailed(url, imageView, new FailReason(failure));
							}
						}
					}
				});
			}
		});
	}

	private static final int PENDING_KEY = 0x7f130013;

	/**
	 * A keyed tag keeps this loader's url apart from the view's plain setTag value.
	 */
	private static void setPending(ImageView view, String url) {
		view.setTag(PENDING_KEY, url);
	}

	private static String getPending(ImageView view) {
		Object tag = view.getTag(PENDING_KEY);
		// Any tag that is not a String counts as no pending url.
		return tag instanceof String ? (String) tag : null;
	}

	private void deliverCancelled(final String url, final ImageView imageView, final ImageLoadingListener listener) {
		if (listener != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onLoadingCancelled(url, imageView);
				}
			});
		}
	}

	private Bitmap fetch(String url) throws IOException {
		File file = cacheFile(url);
		byte[] data;
		// The disk file is tried first, whatever the scheme of the url.
		if (file.exists()) {
			data = read(new FileInputStream(file));
		} else if (url.startsWith("http://") || url.startsWith("https://")) {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Both connect and read time out after 60 s on a slow network, 20 s otherwise.
			int timeout = slowNetwork ? 60000 : 20000;
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			try {
				int status = connection.getResponseCode();
				// Any status other than 200 fails the load and writes nothing to disk.
				if (status != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + status + " for " + url);
				}
				data = read(connection.getInputStream());
			} finally {
				connection.disconnect();
			}
			// Writing a temp file in the same directory and renaming it means a reader never opens
			// a half-written cache file; if the rename fails, the bytes already in memory are
			// still decoded.
			File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
			FileOutputStream out = new FileOutputStream(tmp);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			if (!tmp.renameTo(file)) {
				tmp.delete();
			}
		} else {
			String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
			data = read(new FileInputStream(path));
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap != null) {
			// Only decoded bitmaps enter the memory cache, so a bad download is fetched again next
			// time unless its disk file remains.
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read reports no more bytes.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			// The stream passed in is always closed here, so callers don't close it themselves.
			in.close();
		}
	}

	private void waitIfPaused() {
		synchronized (pauseLock) {
			// The loop re-checks after each wake-up; exitTasksEarly also releases waiting workers,
			// and an interrupt lets the task go on unpaused.
			while (pauseWork && !exitTasksEarly) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	public void setPauseWork(boolean pause) {
		synchronized (pauseLock) {
			pauseWork = pause;
			if (!pause) {
				// Only unpausing wakes the workers; setting pause just makes tasks that start
				// later wait.
				pauseLock.notifyAll();
			}
		}
	}

	public void pause() {
		setPauseWork(true);
	}

	public void resume() {
		setPauseWork(false);
	}

	public void setExitTasksEarly(boolean exitEarly) {
		exitTasksEarly = exitEarly;
		if (exitEarly) {
			// Unpausing here wakes waiting workers so they see exitTasksEarly and report
			// cancellation instead of staying blocked.
			setPauseWork(false);
		}
	}

	/** On a slow network loads get longer timeouts. */
	public void handleSlowNetwork(boolean slow) {
		slowNetwork = slow;
	}

	public void clearMemoryCache() {
		memoryCache.evictAll();
	}

	/** Trims the memory cache to half; the disk cache is written as images arrive. */
	public void flushCache() {
		// trimToSize drops least recently used entries until the total fits, e.g. a 32768 KB limit
		// leaves at most 16384 KB.
		memoryCache.trimToSize(memoryCache.maxSize() / 2);
	}

	/** Empties the memory and disk caches. */
	public void clearCache() {
		memoryCache.evictAll();
		// Loads already running may write new files after this clears the directory.
		File[] files = cacheDir().listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
