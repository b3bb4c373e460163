/*
 * Builds a media browser service implementation that answers item loads through a
 * LoadChildrenCallback. create returns it typed as Object. onLoadItem forwards each item request
 * to onLoadChildren2, with the result wrapped in a ResultSender<Parcel>.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

public class BrowserServiceCompat {
    public static Object create(Context context, LoadChildrenCallback callback) {
        return new BrowserServiceImpl(context, callback);
    }

    public static class BrowserServiceImpl extends MediaBrowserHelper.MediaBrowserServiceImpl {
        public BrowserServiceImpl(Context context, LoadChildrenCallback callback) {
            super(context, callback);
        }

        @Override
        public void onLoadItem(String itemId, MediaBrowserService.Result<MediaBrowser.MediaItem> result) {
            ((LoadChildrenCallback) callbacks).onLoadChildren2(itemId,
                    new MediaBrowserHelper.ResultSender<Parcel>(result));
        }
    }

    public interface LoadChildrenCallback extends MediaBrowserHelper.MediaBrowserCallbacks {
        void onLoadChildren2(String parentId, MediaBrowserHelper.ResultSender<Parcel> resultSender);
    }
}
