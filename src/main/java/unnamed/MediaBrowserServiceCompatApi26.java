/*
 * Bridges a media browser service to the API 26 MediaBrowserService so that a load-children
 * request can carry result flags and parcel-encoded items. MediaBrowserServiceImplApi26 receives
 * each onLoadChildren call and wraps the platform result in a ResultWrapper before passing it to
 * the callbacks. Later the callbacks call sendResultWithFlags, which writes the flags into the
 * result reflectively and then sends the items. The reflected field is looked up once in a static
 * block and shared by every wrapper.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Parcel;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MediaBrowserServiceCompatApi26 {
    private static final String TAG = "MBSCompatApi26";
    /**
     * Set once by the static block; stays null when the field lookup fails.
     */
    public static Field sResultFlags;

    static {
        try {
            // setAccessible is needed because mFlags is not public on MediaBrowserService.Result.
            sResultFlags = MediaBrowserService.Result.class.getDeclaredField("mFlags");
            sResultFlags.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.w(TAG, e);
        }
    }

    public interface MediaBrowserServiceCallbacks extends BrowserServiceCompat.LoadChildrenCallback {
        void loadChildren(String parentId, ResultWrapper result, Bundle options);
    }

    /**
     * Holds one pending platform result until the callback delivers items.
     */
    public static class ResultWrapper {
        public MediaBrowserService.Result result;

        public ResultWrapper(MediaBrowserService.Result result) {
            this.result = result;
        }

        /**
         * A null list passes through as null; each parcel is rewound to position 0, read into a
         * MediaItem and then recycled, so the caller must not use those parcels afterwards.
         */
        public List<MediaBrowser.MediaItem> convertToMediaItems(List<Parcel> mediaItems) {
            if (mediaItems == null) {
                return null;
            }
            List<MediaBrowser.MediaItem> items = new ArrayList<>();
            for (Parcel parcel : mediaItems) {
                parcel.setDataPosition(0);
                MediaBrowser.MediaItem item = MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel);
                items.add(item);
                parcel.recycle();
            }
            return items;
        }

        /**
         * Sets the result flags through reflection, then sends the converted items.
         */
        public void sendResultWithFlags(List<Parcel> mediaItems, int resultFlags) {
            // Flags are written before sendResult; an IllegalAccessException is only logged and
            // the items are still sent.
            try {
                sResultFlags.setInt(result, resultFlags);
            } catch (IllegalAccessException e) {
                Log.w(TAG, e);
            }
            result.sendResult(convertToMediaItems(mediaItems));
        }
    }

    public static class MediaBrowserServiceImplApi26 extends BrowserServiceCompat.BrowserServiceImpl {
        public MediaBrowserServiceImplApi26(Context context, MediaBrowserServiceCallbacks serviceCompat) {
            super(context, serviceCompat);
        }

        @Override
        public void onLoadChildren(String parentId,
                                   MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result,
                                   Bundle options) {
            // Fixes the options bundle's class loader before the callback reads its values.
            MediaSessionCompat.ensureClassLoader(options);

            ((MediaBrowserServiceCallbacks) callbacks).loadChildren(
                    parentId, new ResultWrapper(result), options);
        }
    }

    /**
     * Returns the implementation as Object so that callers deal with it only through that
     * reference.
     */
    public static Object createServiceImpl(Context context, MediaBrowserServiceCallbacks callbacks) {
        return new MediaBrowserServiceImplApi26(context, callbacks);
    }

}
