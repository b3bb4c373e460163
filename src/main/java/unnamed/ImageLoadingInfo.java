/*
 * Holds everything one image load needs: the URI, the target holder, the listener, the downloader
 * and both scale types, plus values taken from the display options. The constructor reads the
 * image scale type, the extra object and the decoding options from DisplayOptions once. It then
 * copies the decoding options field by field into a new BitmapFactory.Options. Setting a field on
 * this copy while decoding, such as inSampleSize or inJustDecodeBounds, leaves the display
 * options' own object as it was. The getters only return the fields.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;

import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.ImageScaleType;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.ViewScaleType;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.download.ImageDownloader;

public class ImageLoadingInfo {
    public final LoadingListener listener;
    public final LabelHolder imageAware;
    public final ImageScaleType imageScaleType;
    public final String uri;
    public final ViewScaleType viewScaleType;
    public final ImageDownloader downloader;
    public final Object extra;
    /**
     * This load's own options object; getDecodingOptions returns this same object, so a caller
     * that changes it changes only this load's settings.
     */
    public final BitmapFactory.Options decodingOptions;

    public ImageLoadingInfo(String str, LabelHolder labelHolder, LoadingListener loadingListener, ViewScaleType viewScaleType, ImageDownloader imageDownloader, DisplayOptions displayOptions) {
        this.uri = str;
        this.imageAware = labelHolder;
        this.listener = loadingListener;
        this.imageScaleType = displayOptions.getImageScaleType();
        this.viewScaleType = viewScaleType;
        this.downloader = imageDownloader;
        this.extra = displayOptions.getExtra();
        this.decodingOptions = new BitmapFactory.Options();
        // displayOptions and its decoding options must both be non-null, or construction throws a
        // NullPointerException.
        copyOptions(displayOptions.getDecodingOptions(), this.decodingOptions);
    }

    public final void copyOptions(BitmapFactory.Options options, BitmapFactory.Options options2) {
        options2.inDensity = options.inDensity;
        options2.inDither = options.inDither;
        options2.inInputShareable = options.inInputShareable;
        options2.inJustDecodeBounds = options.inJustDecodeBounds;
        options2.inPreferredConfig = options.inPreferredConfig;
        options2.inPurgeable = options.inPurgeable;
        options2.inSampleSize = options.inSampleSize;
        options2.inScaled = options.inScaled;
        options2.inScreenDensity = options.inScreenDensity;
        options2.inTargetDensity = options.inTargetDensity;
        // inTempStorage is copied as a reference, like inBitmap below, so both option objects
        // share one scratch array.
        options2.inTempStorage = options.inTempStorage;
        copyPreferQualityOption(options, options2);
        copyBitmapOptions(options, options2);
    }

    @TargetApi(10)
    public final void copyPreferQualityOption(BitmapFactory.Options options, BitmapFactory.Options options2) {
        options2.inPreferQualityOverSpeed = options.inPreferQualityOverSpeed;
    }

    @TargetApi(11)
    public final void copyBitmapOptions(BitmapFactory.Options options, BitmapFactory.Options options2) {
        // The reuse bitmap is shared, not copied: both option objects point at the same Bitmap.
        options2.inBitmap = options.inBitmap;
        options2.inMutable = options.inMutable;
    }

    public BitmapFactory.Options getDecodingOptions() {
        return this.decodingOptions;
    }

    public ImageDownloader getDownloader() {
        return this.downloader;
    }

    public Object getExtra() {
        return this.extra;
    }

    public String getUri() {
        return this.uri;
    }

    public ImageScaleType getImageScaleType() {
        return this.imageScaleType;
    }

    public LabelHolder getImageAware() {
        return this.imageAware;
    }

    public LoadingListener getListener() {
        return this.listener;
    }

    public ViewScaleType getViewScaleType() {
        return this.viewScaleType;
    }
}
