/*
 * Supplies ViewPager pages, each showing one image URL in a PhotoView. A progress bar shows while
 * the bitmap loads, and an error image appears if loading fails. instantiateItem inflates the
 * page, attaches it to the container and returns the page view itself, which isViewFromObject and
 * destroyItem rely on. Every kind of tap reports the page position to the registered
 * OnImageClickListener. A long press offers to save the shown image: after the dialog confirms, a
 * storage permission request is made, and toBitmap turns the displayed drawable into the bitmap
 * handed to ImageSaver.
 */
package unnamed;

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

import androidx.viewpager.widget.PagerAdapter;

import com.fenlezo.zhe800.pintuan.compat.photoview.PhotoView;

import java.util.List;

/**
 * Image preview viewPager adapter.
 */

public class ImagePreviewAdapter2 extends PagerAdapter {

    /**
     * Used for the save dialog, the permission request and the toasts; pages inflate from the
     * container's own context instead.
     */
    public Context context;
    /**
     * Called with the page position on any tap; it must be set through setClickListener before
     * pages are tapped, since the tap handlers call it directly.
     */
    public OnImageClickListener clickListener;
    /**
     * One page per entry, in list order; getCount and the loader both read it.
     */
    public List<String> imageUrls;

    public ImagePreviewAdapter2(List<String> imageUrls, int currentPosition, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed from the
        // container as it is.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // pages are destroyed and rebuilt from imageUrls.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(container.getContext(), LayoutRes.pintuan_image_preview_item, null);
        final PhotoView photoView = (PhotoView) view.findViewById(ViewIdResources.photoview);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIdResources.progress);

        // A width and height of -1 are MATCH_PARENT, so the page fills the pager.
        container.addView(view, -1, -1);

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The save dialog is offered only when getVisibleRectangleBitmap returns a bitmap.
                if (photoView.getVisibleRectangleBitmap() != null) {
                    ImageSaveDialog dialog = new ImageSaveDialog(context, new ClickCallBack() {
                        @Override
                        public boolean callBack(Object... objects) {
                            // The dialog passes its choice as a string in objects[0]; only "true"
                            // starts the save.
                            if ("true".equals((String) objects[0])) {
                                final PermissionHelper.PermissionRequest permissionRequest = PermissionHelper.newRequest(context);
                                final PhotoView photo = photoView;
                                // The save is registered as the onDenied2 action before
                                // requestStorage runs, and it writes only when
                                // PermissionChecker.isGranted() reports true; a false result from
                                // saveBitmap or any exception shows the failure toast.
                                permissionRequest.onDenied2(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        if (PermissionChecker.isGranted()) {
                                            try {
                                                if (ImageSaver.saveBitmap(context, toBitmap(photo.getDrawable()))) {
                                                    CommonUtils2.showToast(context, "图片已保存至相册~");
                                                } else {
                                                    CommonUtils2.showToast(context, "保存失败");
                                                }
                                            } catch (Exception e) {
                                                CommonUtils2.showToast(context, "保存失败");
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                                permissionRequest.requestStorage();
                            }
                            return false;
                        }
                    });
                    dialog.setMessage("您是否保存图片？");
                    dialog.show();
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        // Three listeners cover view taps, photo taps and plain clicks, and each reports the same
        // page position.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                clickListener.onImageClick(position);
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onImageClick(position);
            }
        });

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                clickListener.onImageClick(position);
            }
        });

        // The bar stays visible until one of the two callbacks below hides it, on success or on
        // failure.
        progressBar.setVisibility(View.VISIBLE);
        ImageLoader2.fetchBitmap(photoView.getContext(), imageUrls.get(position), new ImageLoader2.BitmapCallback() {
            @Override
            public void onLoadFailed(Throwable e) {
                photoView.setImageResource(DrawableResources4.pintuan_imageviewerr);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                photoView.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
            }
        });

        return view;
    }

    /**
     * Returns a BitmapDrawable's own bitmap as it is. A NinePatchDrawable is drawn into a new
     * bitmap at its intrinsic size: for example, a translucent 120 by 40 patch becomes a 120 by 40
     * ARGB_8888 bitmap, while an opaque one uses RGB_565 with no alpha channel. Any other drawable
     * yields null.
     */
    public Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ?
                            Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, since a drawable's default bounds are empty and
            // nothing would be drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    public void setClickListener(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnImageClickListener {

        void onImageClick(int position);
    }
}
