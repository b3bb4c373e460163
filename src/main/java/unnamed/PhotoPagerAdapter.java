/*
 * Pages a list of comment pictures in a ViewPager, giving each item one inflated preview layout
 * that holds a zoomable PhotoView and a progress bar. instantiateItem returns that page view
 * itself as the page key, and isViewFromObject and destroyItem depend on this. Each page fetches
 * its picture URL asynchronously, showing the bitmap or an error image when the fetch ends. Taps
 * and clicks go to the shared callback. A long press on a loaded picture offers to save it to the
 * gallery after a storage permission request.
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

import com.fenlezo.zhe800.pintuan.compat.photoview.PhotoView;
import com.fenlezo.zhe800.pintuan.model.PinCommentBigPicItem;

import java.util.List;

/**
 * 使用photoView，照片查看用此viewPagerAdapter
 */
public class PhotoPagerAdapter extends PagerAdapter {

    public List<PinCommentBigPicItem> data;
    public Context context;
    public ClickCallBack callback;

    public PhotoPagerAdapter(List<PhotoView> views, List<PinCommentBigPicItem> data, int mSelectedIndex, Context context, ClickCallBack callback) {
        this.data = data;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the pager shows no pages.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Holds because instantiateItem returns the inflated view as the key object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view added in instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = View.inflate(container.getContext(), R.layout.pintuan_comment_image_preview, null);
        final PhotoView photoView = (PhotoView) convertView.findViewById(R.id.photoview);
        final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
        // The view added here must be the same one returned below, since it doubles as the page
        // key.
        container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The save dialog is offered only while the PhotoView reports a visible bitmap.
                if (photoView.getVisibleRectangleBitmap() != null) {
                    ImageSaveDialog imageSaveDialog = new ImageSaveDialog(context, new ClickCallBack() {
                        @Override
                        public boolean callBack(Object[] params) {
                            // The dialog passes its answer as a string in the first parameter, and
                            // only "true" starts the permission request and save.
                            if ("true".equals((String) params[0])) {
                                PermissionRequest request = PermissionHelper.newRequest(context);
                                // The save runs inside the callback registered with onDenied2 and
                                // proceeds only if storage permission is held when that callback
                                // runs.
                                request.onDenied2(list -> {
                                    if (PermissionChecker.hasStoragePermission()) {
                                        try {
                                            // The current drawable goes through toBitmap. A false
                                            // result or any exception shows the failure toast.
                                            if (ImageSaver.save(context, toBitmap(photoView.getDrawable())))
                                                CommonUtils2.showToast(context, "图片已保存至相册~");
                                            else
                                                CommonUtils2.showToast(context, "保存失败");
                                        } catch (Exception e) {
                                            CommonUtils2.showToast(context, "保存失败");
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                request.requestStorage();
                            }
                            return false;
                        }
                    });
                    imageSaveDialog.setMessage("您是否保存图片？");
                    imageSaveDialog.show();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // View taps, photo taps and plain clicks all call the same callback.
        photoView.setOnViewTapListener(new PhotoViewAttacher.ViewTapCallback() {
            @Override
            public void onViewTap(View view, float v, float v2) {
                callback.callBack();
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.callBack();
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.PhotoTapCallback() {
            @Override
            public void onPhotoTap(View view, float v, float v2) {
                callback.callBack();
            }
        });
        // Shown before the fetch starts and hidden in both the success and the failure callback.
        progressBar.setVisibility(View.VISIBLE);
        ImageLoadHelper.fetchBitmap(photoView.getContext(), data.get(position).picUrl, new ImageLoadHelper.BitmapCallback() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                photoView.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Throwable errorDrawable) {
                // On failure a fixed error image takes the picture's place.
                photoView.setImageResource(R.drawable.pintuan_imageviewerr);
                progressBar.setVisibility(View.GONE);
            }
        });
        return convertView;
    }

    /**
     * Returns a bitmap form of the drawable. A BitmapDrawable gives its own bitmap, and a
     * NinePatchDrawable is drawn into a new bitmap. Any other type yields null.
     */
    public final Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof NinePatchDrawable) {
            // Sized to the drawable's intrinsic size. A non-opaque 100x50 drawable gets ARGB_8888
            // at 4 bytes per pixel (20,000 bytes), which keeps transparency. An opaque one gets
            // RGB_565 at half that.
            Bitmap bitmap1 = Bitmap.createBitmap(

                    drawable.getIntrinsicWidth(),

                    drawable.getIntrinsicHeight(),

                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888

                            : Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap1);

            // The bounds must match the new bitmap so the nine-patch fills it exactly when drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),

                    drawable.getIntrinsicHeight());

            drawable.draw(canvas);

            return bitmap1;
        }
        return bitmap;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }
}
