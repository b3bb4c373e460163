/*
 * Wraps Fresco behind static helpers for showing images in views and for fetching images outside a
 * view. Most view methods cast the given ImageView to SimpleDraweeView, so they need a view from
 * createImageView, createPlaceholderImageView or another SimpleDraweeView. They set hierarchy
 * options such as scale type, placeholder, failure image and rounding, then hand a URI or
 * controller to the view. Fetch methods pass an ImageRequest to the shared image pipeline and
 * report through the nested callback interfaces on the UI-thread executor. Nearly every entry
 * point first runs its string through UrlUtil.convertUrl, and initialize must run before any
 * pipeline use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageLoadHelper {
    public static void initialize(Context context) {
        // Sets up the global pipeline that the other methods reach through Fresco, so it has to
        // come before them.
        Fresco.initialize(context);
    }

    public static ImageView createImageView(Context context, ViewGroup.LayoutParams layoutParams) {
        // A default hierarchy is attached here because the view is created in code, not inflated,
        // and the casting helpers below expect a SimpleDraweeView.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).build();
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setLayoutParams(layoutParams);
        simpleDraweeView.setHierarchy(hierarchy);
        return simpleDraweeView;
    }

    public static ImageView createPlaceholderImageView(Context context, ViewGroup.LayoutParams layoutParams, int defaultPlaceholderResId) {
        // The placeholder is centred and only scaled down, while the loaded image is stretched
        // with FIT_XY to fill the view, ignoring aspect ratio.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).setPlaceholderImage(defaultPlaceholderResId, ScalingUtils.ScaleType.CENTER_INSIDE).setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setLayoutParams(layoutParams);
        simpleDraweeView.setHierarchy(hierarchy);
        return simpleDraweeView;
    }

    public static void loadImage(ImageView imageView, String url) {
        // The cast inside setImageUrl throws ClassCastException for a view that is not a
        // SimpleDraweeView.
        setImageUrl(imageView, url);
    }

    public static void setImageUrl(ImageView imageView, String s) {
        // The string is converted here, so callers pass it unconverted.
        s = UrlUtil.convertUrl(s);
        ((SimpleDraweeView) imageView).setImageURI(s);
    }

    /**
     * Shows a bundled asset (an "asset:///..." uri, animated GIFs play on their own) with the
     * given scale type. The uri is used as given, without the remote-url conversion.
     */
    public static void setAssetImageWithScaleType(ImageView imageView, String assetUri, ImageView.ScaleType scaleType) {
        com.facebook.drawee.view.SimpleDraweeView draweeView = (com.facebook.drawee.view.SimpleDraweeView) imageView;
        // The scale type goes on the view's hierarchy, so it also applies to later images shown in
        // the same view.
        draweeView.getHierarchy().setActualImageScaleType(ImageLoadHelper.toScalingScaleType(scaleType));
        // Passing the current controller as the old one lets Fresco reuse it rather than build
        // another.
        draweeView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setUri(android.net.Uri.parse(assetUri))
                .setAutoPlayAnimations(true)
                .setOldController(draweeView.getController())
                .build());
    }

    public static void setImageWithScaleType(ImageView imageView, String s, ImageView.ScaleType scaleType) {
        // -1 for both ids leaves any placeholder and failure images already on the hierarchy
        // untouched, because only ids above zero are applied.
        setImageWithScaleAndPlaceholders(imageView, UrlUtil.convertUrl(s), scaleType, -1, -1);
    }

    public static void setImageWithScaleAndPlaceholders(
            ImageView imageView, String s, ImageView.ScaleType scaleType, int defaultPlaceholderResId, int defaultFailureResId) {
        s = UrlUtil.convertUrl(s);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
        ScalingUtils.ScaleType actualScaleType = ImageLoadHelper.toScalingScaleType(scaleType);
        simpleDraweeView.getHierarchy().setActualImageScaleType(actualScaleType);
        // An id of 0 or -1 keeps whatever placeholder the hierarchy already has, for example one
        // set by an earlier call on the same view.
        if (defaultPlaceholderResId > 0) {
            simpleDraweeView.getHierarchy().setPlaceholderImage(defaultPlaceholderResId, ScalingUtils.ScaleType.FIT_XY);
        }
        if (defaultFailureResId > 0) {
            simpleDraweeView.getHierarchy().setFailureImage(defaultFailureResId, ScalingUtils.ScaleType.FIT_XY);
        }
        simpleDraweeView.setImageURI(s);
    }

    public static void loadAutoPlayAnimated(ImageView imageView, String string, ImageView.ScaleType scaleType) {
        string = UrlUtil.convertUrl(string);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
        simpleDraweeView.getHierarchy().setActualImageScaleType(ImageLoadHelper.toScalingScaleType(scaleType));
        // No old controller is passed here, unlike setAssetImageWithScaleType. Autoplay starts
        // animated images as soon as they are set.
        PipelineDraweeController pipelineDraweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setUri(Uri.parse(string)).setAutoPlayAnimations(true).build();
        simpleDraweeView.setController(pipelineDraweeController);
    }

    /**
     * The view's tag is the only state kept. For example, with tag "a.jpg", a call with "a.jpg"
     * returns without reloading, and a call with "b.jpg" loads it and stores "b.jpg".
     */
    public static void setImageIfChanged(ImageView imageView, String string) {
        string = UrlUtil.convertUrl(string);
        Object tag = imageView.getTag();
        // A non-String tag counts as absent, so the code falls through to the load and the tag is
        // overwritten.
        if (tag != null && tag instanceof String) {
            if (!TextUtils.equals(string, (String) tag)) {
                ImageLoadHelper.setImageUrl(imageView, string);
                // The converted url is stored, so the next call compares a converted string with a
                // converted string.
                imageView.setTag(string);
                return;
            }
            return;
        }
        ImageLoadHelper.setImageUrl(imageView, string);
        imageView.setTag(string);
    }

    public static void setResourceImage(ImageView imageView, int n) {
        ((SimpleDraweeView) imageView).setActualImageResource(n);
    }

    /**
     * A null or empty uri reaches the view as given. Otherwise the uri text is converted and
     * parsed back. This method calls ImageView.setImageURI without casting.
     */
    public static void setUriImage(ImageView imageView, Uri uri) {
        if (uri != null) {
            String string = uri.toString();
            if (!TextUtils.isEmpty((CharSequence) string)) {
                uri = Uri.parse(UrlUtil.convertUrl(string));
            }
        }
        imageView.setImageURI(uri);
    }

    public static void setRoundedImage(ImageView imageView, Uri uri, float f) {
        if (uri != null) {
            String string = uri.toString();
            if (!TextUtils.isEmpty((CharSequence) string)) {
                uri = Uri.parse(UrlUtil.convertUrl(string));
            }
        }
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
        // Every corner gets radius f. Because rounding lives on the hierarchy, it stays for later
        // images in this view.
        simpleDraweeView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(f));
        simpleDraweeView.setImageURI(uri);
    }

    public static void prefetchToDiskCache2(String string) {
        // FULL_FETCH lets the request go to the network when the image is not cached. The returned
        // data source is dropped, so the caller gets no completion signal.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(UrlUtil.convertUrl(string))).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).build();
        Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, null);
    }

    // MATRIX has no Fresco counterpart and is shown as CENTER; unknown types fall back to FIT_XY.
    public static ScalingUtils.ScaleType toScalingScaleType(ImageView.ScaleType scaleType) {
        if (ImageView.ScaleType.MATRIX == scaleType) {
            return ScalingUtils.ScaleType.CENTER;
        }
        if (ImageView.ScaleType.FIT_XY == scaleType) {
            return ScalingUtils.ScaleType.FIT_XY;
        }
        if (ImageView.ScaleType.FIT_START == scaleType) {
            return ScalingUtils.ScaleType.FIT_START;
        }
        if (ImageView.ScaleType.FIT_CENTER == scaleType) {
            return ScalingUtils.ScaleType.FIT_CENTER;
        }
        if (ImageView.ScaleType.FIT_END == scaleType) {
            return ScalingUtils.ScaleType.FIT_END;
        }
        if (ImageView.ScaleType.CENTER == scaleType) {
            return ScalingUtils.ScaleType.CENTER;
        }
        if (ImageView.ScaleType.CENTER_CROP == scaleType) {
            return ScalingUtils.ScaleType.CENTER_CROP;
        }
        if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
            return ScalingUtils.ScaleType.CENTER_INSIDE;
        }
        // Also reached for a null scaleType, because every comparison above is false, so null
        // yields FIT_XY.
        return ScalingUtils.ScaleType.FIT_XY;
    }

    public static void loadWithFallback(DataSource dataSource, Context context, String string, BitmapCallback bitmapCallback) {
        // Delegates unchanged. dataSource is used only to supply the failure cause if the byte
        // fetch fails.
        ImageLoadHelper.loadBytesWithFallback(dataSource, context, string, bitmapCallback);
    }

    /**
     * A second route to a Bitmap: it fetches raw bytes through fetchBytes and decodes them with
     * BitmapFactory. Since fetchBytes yields bytes only for animated images found in the main disk
     * cache, this path decodes for example the first frame of a cached GIF.
     */
    public static void loadBytesWithFallback(final DataSource dataSource, Context context, String string, final BitmapCallback bitmapCallback) {
        ImageLoadHelper.fetchBytes(context, UrlUtil.convertUrl(string), new ByteArrayCallback() {

            @Override
            public void onBytesLoaded(byte[] bytes) {
                // decodeByteArray returns null for bytes it cannot decode, and that null is
                // reported as a failure below.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmapCallback != null) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmapCallback.onLoadSuccess(Bitmap.createBitmap(bitmap));
                        return;
                    }
                    Exception exception = new Exception("fresco request bitmap is null");
                    bitmapCallback.onLoadFailed(exception);
                }
            }

            @Override
            public void onLoadFailed(Throwable throwable) {
                BitmapCallback bitmapCallback2 = bitmapCallback;
                // The throwable from fetchBytes is not forwarded; the cause comes from the
                // original dataSource. Nothing is reported when either the callback or dataSource
                // is null.
                if (bitmapCallback2 != null && dataSource != null) {
                    bitmapCallback2.onLoadFailed(dataSource.getFailureCause());
                }
            }
        });
    }

    public static void loadWithPlaceholders(ImageView imageView, String string, int defaultPlaceholderDrawableResId, int defaultFailureDrawableResId) {
        string = UrlUtil.convertUrl(string);
        // A null converted url becomes an empty string, because Uri.parse rejects null.
        if (string == null) {
            string = "";
        }
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
        if (defaultPlaceholderDrawableResId > 0) {
            simpleDraweeView.getHierarchy().setPlaceholderImage(defaultPlaceholderDrawableResId, ScalingUtils.ScaleType.FIT_XY);
        }
        if (defaultFailureDrawableResId > 0) {
            simpleDraweeView.getHierarchy().setFailureImage(defaultFailureDrawableResId, ScalingUtils.ScaleType.FIT_XY);
        }
        // Every image loaded this way passes through ImagePostprocessor before display.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(string)).setPostprocessor(new ImagePostprocessor()).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(simpleDraweeView.getController()).build();
        simpleDraweeView.setController(controller);
    }

    public static void fetchBitmap(Context context, String string, final BitmapCallback bitmapCallback) {
        // An empty converted url fails at once with "uri is null" and no request is started.
        if (StringUtil.isEmptyString(string = UrlUtil.convertUrl(string))) {
            if (bitmapCallback != null) {
                bitmapCallback.onLoadFailed(new Exception("uri is null"));
            }
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(string)).build();
        // context is passed only as the pipeline's caller-context object.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        BaseBitmapDataSubscriber baseBitmapDataSubscriber = new BaseBitmapDataSubscriber() {

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                BitmapCallback bitmapCallback2 = bitmapCallback;
                if (bitmapCallback2 != null && source != null) {
                    bitmapCallback2.onLoadFailed(source.getFailureCause());
                }
            }

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // BaseBitmapDataSubscriber releases the pipeline's bitmap after this method
                // returns. A null or recycled bitmap is reported as a failure instead of success.
                if (bitmapCallback != null) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmapCallback.onLoadSuccess(Bitmap.createBitmap(bitmap));
                        return;
                    }
                    Exception exception = new Exception("fresco request bitmap is null");
                    bitmapCallback.onLoadFailed(exception);
                }
            }
        };
        // The immediate UI executor delivers callbacks on the UI thread, running them directly
        // when already on it.
        dataSource.subscribe(baseBitmapDataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null for a null context or for a chain ending in a non-Activity, such as the application
     * context.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity)context;
        }
        if (context instanceof ContextWrapper) {
            return ImageLoadHelper.getActivity(((ContextWrapper)context).getBaseContext());
        }
        return null;
    }

    /**
     * Returns raw encoded file bytes, not decoded pixels, read back from the main disk cache after
     * a decode completes. Static images, a missing disk entry and read errors are reported through
     * onLoadFailed.
     */
    public static void fetchBytes(Context context, String string, final ByteArrayCallback byteArrayCallback) {
        if (StringUtil.isEmptyString(string = UrlUtil.convertUrl(string))) {
            if (byteArrayCallback != null) {
                byteArrayCallback.onLoadFailed(new Exception("uri is null"));
            }
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(string)).build();
        // The encoded cache key is built from the same request, so it names this request's entry
        // in the disk cache.
        final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, context);
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        BaseDataSubscriber<CloseableReference<CloseableImage>> baseDataSubscriber = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                ByteArrayCallback byteArrayCallback2 = byteArrayCallback;
                if (byteArrayCallback2 != null && source != null) {
                    byteArrayCallback2.onLoadFailed(source.getFailureCause());
                }
            }

            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // A non-final result, such as an intermediate progressive image, is reported as a
                // failure rather than waited on.
                if (!source.isFinished()) {
                    byteArrayCallback.onLoadFailed(new Exception("fresco request image failed"));
                    return;
                }
                CloseableReference<CloseableImage> result = source.getResult();
                try {
                    if (result != null) {
                        try {
                            // Only animated images are read back as raw bytes from the main disk cache.
                            if (result.get() instanceof CloseableAnimatedImage
                                    && ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                                // Any exception here, for example from the cast or from a null
                                // resource, lands in the outer catch and is reported as a generic
                                // failure.
                                File file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
                                FileInputStream fileInputStream = null;
                                ByteArrayOutputStream outputStream = null;
                                try {
                                    fileInputStream = new FileInputStream(file);
                                    // 1000 bytes is only the chunk size; the output stream grows
                                    // to hold the whole file.
                                    outputStream = new ByteArrayOutputStream(1000);
                                    byte[] buffer = new byte[1000];
                                    int read;
                                    while ((read = fileInputStream.read(buffer)) != -1) {
                                        outputStream.write(buffer, 0, read);
                                    }
                                    byteArrayCallback.onBytesLoaded(outputStream.toByteArray());
                                } catch (FileNotFoundException fileNotFoundException) {
                                    fileNotFoundException.printStackTrace();
                                    byteArrayCallback.onLoadFailed(fileNotFoundException);
                                } catch (IOException iOException) {
                                    iOException.printStackTrace();
                                    byteArrayCallback.onLoadFailed(iOException);
                                } finally {
                                    // An IOException from either close reaches the outer catch and
                                    // is reported through onLoadFailed.
                                    if (fileInputStream != null) {
                                        fileInputStream.close();
                                    }
                                    if (outputStream != null) {
                                        outputStream.close();
                                    }
                                }
                            } else {
                                byteArrayCallback.onLoadFailed(new Exception("fresco request image failed"));
                            }
                        } catch (Exception exception) {
                            byteArrayCallback.onLoadFailed(new Exception("fresco request image failed"));
                        }
                    }
                } finally {
                    // The reference from getResult is closed whichever branch ran; closeSafely
                    // accepts null.
                    CloseableReference.closeSafely(result);
                }
            }

        };
        dataSource.subscribe(baseDataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Only signals whether the decoded fetch produced a result. No image or bytes reach the
     * caller.
     */
    public static void fetchWithCallback(Context context, String string, final SuccessCallback successCallback) {
        if (StringUtil.isEmptyString(string = UrlUtil.convertUrl(string))) {
            if (successCallback != null) {
                successCallback.onLoadFailed(new Exception("uri is null"));
            }
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(string)).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        BaseDataSubscriber<CloseableReference<CloseableImage>> baseDataSubscriber = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                SuccessCallback successCallback2 = successCallback;
                if (successCallback2 != null && source != null) {
                    successCallback2.onLoadFailed(source.getFailureCause());
                }
            }

            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // Runs for each new result, intermediate ones included, because isFinished is not
                // checked here.
                SuccessCallback successCallback2 = successCallback;
                if (successCallback2 != null) {
                    successCallback2.onSuccess();
                }
            }
        };
        dataSource.subscribe(baseDataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    public static Uri getUriForFile(String string) {
        // Builds a file uri from a filesystem path, with no url conversion.
        return UriUtil.getUriForFile(new File(string));
    }

    /**
     * Reports success only. onSuccess fires when the final image is set with non-null info, and
     * failures are swallowed by the empty onFailure.
     */
    public static void loadWithCallback(ImageView imageView, String url, final SuccessCallback successCallback) {
        url = UrlUtil.convertUrl(url);
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>(){

            @Override
            public void onFailure(String string, Throwable throwable) {
            }

            @Override
            public void onFinalImageSet(String string, ImageInfo imageInfo, Animatable animatable) {
                if (imageInfo != null && successCallback != null) {
                    successCallback.onSuccess();
                }
            }

            @Override
            public void onIntermediateImageSet(String string, ImageInfo imageInfo) {
            }
        };
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setOldController(simpleDraweeView.getController()).setControllerListener(controllerListener).setUri(url).build());
    }

    /**
     * Works like loadWithCallback, but takes the SimpleDraweeView directly and forwards the
     * controller's throwable to onLoadFailed.
     */
    public static void loadWithFailureListener(SimpleDraweeView simpleDraweeView, String string, final SuccessCallback successCallback) {
        string = UrlUtil.convertUrl(string);
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>(){

            @Override
            public void onFailure(String id, Throwable throwable) {
                SuccessCallback successCallback2 = successCallback;
                if (successCallback2 != null) {
                    successCallback2.onLoadFailed(throwable);
                }
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (imageInfo != null && successCallback != null) {
                    successCallback.onSuccess();
                }
            }

            // Intermediate images trigger no callback, so only the final outcome is reported.
            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }
        };
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setOldController(simpleDraweeView.getController()).setControllerListener(controllerListener).setUri(string).build());
    }

    /**
     * Like setImageWithScaleAndPlaceholders without the scale type. Only n or n2 above zero
     * replaces the hierarchy's placeholder or failure image.
     */
    public static void loadWithPlaceholderAndFailure(ImageView imageView, String string, int n, int n2) {
        string = UrlUtil.convertUrl(string);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
        if (n > 0) {
            simpleDraweeView.getHierarchy().setPlaceholderImage(n, ScalingUtils.ScaleType.FIT_XY);
        }
        if (n2 > 0) {
            simpleDraweeView.getHierarchy().setFailureImage(n2, ScalingUtils.ScaleType.FIT_XY);
        }
        simpleDraweeView.setImageURI(string);
    }

    public static void loadRgb565(ImageView imageView, String url) {
        url = UrlUtil.convertUrl(url);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
        ImageDecodeOptionsBuilder builder = ImageDecodeOptions.newBuilder();
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha. For example, a
        // 1000x1000 image takes about 2 MB instead of 4 MB.
        builder.setBitmapConfig(Bitmap.Config.RGB_565);
        ImageDecodeOptions options = builder.build();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setImageDecodeOptions(options).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(simpleDraweeView.getController()).build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Like fetchBitmap, except that a missing or recycled bitmap, or a pipeline failure, retries
     * through loadWithFallback. That path reads cached raw bytes and decodes them with
     * BitmapFactory.
     */
    public static void loadBitmap(final Context context, String string, final BitmapCallback bitmapCallback) {
        final String imageUrl = UrlUtil.convertUrl(string);
        if (StringUtil.isEmptyString(imageUrl)) {
            if (bitmapCallback != null) {
                bitmapCallback.onLoadFailed(new Exception("uri is null"));
            }
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        BaseBitmapDataSubscriber baseBitmapDataSubscriber = new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmapCallback != null) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmapCallback.onLoadSuccess(Bitmap.createBitmap(bitmap));
                    } else {
                        // The first dataSource is passed on, so if the fallback byte fetch fails,
                        // the callback sees whatever failure cause that source holds.
                        ImageLoadHelper.loadWithFallback(dataSource, context, imageUrl, bitmapCallback);
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // A null bitmapCallback does not fail here, because the fallback checks it before
                // reporting.
                ImageLoadHelper.loadWithFallback(source, context, imageUrl, bitmapCallback);
            }
        };
        dataSource.subscribe(baseBitmapDataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    public static void pausePipeline() {
        // The isPaused check makes a second pausePipeline in a row do nothing. The pipeline stays
        // paused until resumePipeline runs.
        if (!Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().pause();
        }
    }

    public static void resumePipeline() {
        if (Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().resume();
        }
    }

    /**
     * onLoadSuccess gets only a non-null, non-recycled bitmap. onLoadFailed gets either a data
     * source's failure cause or an exception with a fixed message.
     */
    public static interface BitmapCallback {
        public void onLoadFailed(Throwable throwable);

        public void onLoadSuccess(Bitmap bitmap);
    }

    /**
     * In fetchBytes, onBytesLoaded is reached only for animated images read from the main disk
     * cache.
     */
    public static interface ByteArrayCallback {
        public void onBytesLoaded(byte[] bytes);

        public void onLoadFailed(Throwable throwable);
    }

    /**
     * Carries no payload. onSuccess signals that a fetch produced a result or that a view set its
     * final image.
     */
    public static interface SuccessCallback
    {
        void onSuccess();

        void onLoadFailed(final Throwable throwable);
    }

}
