package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework MediaBrowserService side of a compat media browser service: the framework calls
 * are forwarded to {@link MediaBrowserCallbacks}, and results travel back as parcelled items.
 */
public class MediaBrowserHelper {

    /** The compat service that answers the framework's root and children requests. */
    public interface MediaBrowserCallbacks {
        /** The root to show the client, or null to refuse the connection. */
        MediaBrowserService.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints);

        /** Sends the parcelled children of parentId through the result. */
        void onLoadChildren(String parentId, ResultSender<List<Parcel>> result);
    }

    /**
     * Sends a parcelled result (one MediaItem parcel, or a list of them) to the framework result,
     * turning each parcel back into a MediaItem and recycling it.
     */
    public static class ResultSender<T> {
        public final MediaBrowserService.Result result;

        public ResultSender(MediaBrowserService.Result result) {
            this.result = result;
        }

        @SuppressWarnings("unchecked")
        public void sendResult(T resultObj) {
            if (resultObj instanceof List) {
                List<MediaBrowser.MediaItem> items = new ArrayList<>();
                for (Object parcel : (List<Object>) resultObj) {
                    items.add(toMediaItem((Parcel) parcel));
                }
                result.sendResult(items);
            } else if (resultObj instanceof Parcel) {
                result.sendResult(toMediaItem((Parcel) resultObj));
            } else {
                result.sendResult(null);
            }
        }

        public void detach() {
            result.detach();
        }

        static MediaBrowser.MediaItem toMediaItem(Parcel parcel) {
            parcel.setDataPosition(0);
            MediaBrowser.MediaItem item = MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            return item;
        }
    }

    /** The framework service, bound to the given context, forwarding to the callbacks. */
    public static class MediaBrowserServiceImpl extends MediaBrowserService {
        public final MediaBrowserCallbacks callbacks;

        public MediaBrowserServiceImpl(Context context, MediaBrowserCallbacks callbacks) {
            attachBaseContext(context);
            this.callbacks = callbacks;
        }

        @Override
        public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
            return callbacks.onGetRoot(clientPackageName, clientUid, rootHints);
        }

        @Override
        public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
            callbacks.onLoadChildren(parentId, new ResultSender<List<Parcel>>(result));
        }
    }
}
