/*
 * Supplies ViewPager pages that each show one image from a list of URLs in a zoomable photo view.
 * instantiateItem inflates a page, attaches it to the container, wires taps to the shared callback
 * and a long press to a save-to-gallery dialog, then fetches the bitmap and swaps the spinner for
 * the image or an error drawable. The page view itself is the key object, which isViewFromObject
 * compares by identity and destroyItem removes.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.fenlezo.zhe800.common.share.components.photoview.PhotoView;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.List;

/**
 * 图片预览adapter
 */
public class ImagePreviewAdapter3 extends PagerAdapter {

    public Context context;
    public List<String> photoUrls;
    public ClickCallBack callback;

    /**
     * Keeps only the URL list, context and callback; the view list and start position arguments
     * are not stored.
     */
    public ImagePreviewAdapter3(List<PhotoView> mViewList, List<String> list, int position, Context context, ClickCallBack callback) {
        this.photoUrls = list;// 图片list
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null URL list counts as zero pages.
        return photoUrls == null ? 0 : photoUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager discards every
        // page and rebuilds it through instantiateItem.
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns a BitmapDrawable's own bitmap; a NinePatchDrawable is drawn into a new bitmap at its
     * intrinsic size, using ARGB_8888 unless it reports itself opaque, in which case RGB_565 is
     * used; any other drawable type gives null.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            bitmap = Bitmap
                    .createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View parent = View.inflate(container.getContext(), ShareR.layout.image_preview_item, null);
        final PhotoView photoView = (PhotoView) parent.findViewById(ShareR.id.photoview);
        final ProgressBar progressBar = (ProgressBar) parent.findViewById(ShareR.id.progress);
        // The page is added to the container here, as PagerAdapter requires of instantiateItem,
        // and the same view is returned as the page key.
        container.addView(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The save dialog is offered only while the photo view can produce a bitmap of its
                // visible area.
                if (photoView.getVisibleRectangleBitmap() != null) {
                    WishDialog wishDialog = new WishDialog(context, new ClickCallBack() {
                        @Override
                        public boolean callBack(Object... obj) {
                            // The dialog's first argument is cast to String and only "true" leads
                            // to a save; the callback returns false either way.
                            if ("true".equals((String) obj[0])) {
                                PermissionHelper.PermissionRequest permissionRequest = PermissionHelper.newRequest(context);
                                // The handler is registered before requestStorage is called and
                                // saves only when storage is ready; the whole drawable is
                                // converted, not just the visible area, and a false result or an
                                // exception shows the failure toast.
                                permissionRequest.onDenied2(grantedPermissions -> {
                                    if (PermissionChecker.isStorageReady()) {
                                        try {
                                            if (ImageSaver.saveBitmap(context, drawableToBitmap(photoView.getDrawable()))) {
                                                CommonUtils2.showToast(context, "图片已保存至相册~");
                                            } else {
                                                CommonUtils2.showToast(context, "保存失败");
                                            }
                                        } catch (Exception e) {
                                            CommonUtils2.showToast(context, "保存失败");
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                permissionRequest.requestStorage();

                            }
                            return false;
                        }
                    });
                    wishDialog.setTitle("您是否保存图片？");
                    wishDialog.show();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // View taps, clicks and photo taps all invoke the same callback with no arguments,
        // whichever of these the photo view fires.
        photoView.setOnViewTapListener(new PhotoTapListeners.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                callback.callBack();
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                callback.callBack();
            }
        });
        photoView.setOnPhotoTapListener(new PhotoTapListeners.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                callback.callBack();
            }
        });
        // The spinner stays visible until the fetch either succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);

        ImageLoadHelper.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("devuser", "ImageViewerAdapter开始加载图片");
                // The URL is picked by the page position; the result is posted to the photo view
                // so the image and spinner change on that view's thread, with any exception there
                // printed rather than thrown.
                ImageLoadHelper.fetchBitmap(context, photoUrls.get(position), new ImageLoadHelper.BitmapCallback() {

                    @Override
                    public void onLoadSuccess(final Bitmap bitmap) {
                        photoView.post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    photoView.setImageBitmap(bitmap);
                                    progressBar.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {
                        photoView.post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // On failure the page shows the error drawable in place of the
                                    // image.
                                    photoView.setImageResource(ShareR.drawable.imageviewerr);
                                    progressBar.setVisibility(View.GONE);
                                } catch (Throwable e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        });
        return parent;
    }
}
