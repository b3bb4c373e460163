/*
 * Pager adapter showing one zoomable page per image URL and, when the list is not empty, one extra
 * trailing page built from the "more" layout. Image pages start with a visible progress bar and
 * load their bitmap asynchronously through ImageLoader2, then show the bitmap or an error
 * drawable. Every kind of tap reports the page position to the listener, and a long press offers
 * to save the displayed image after a storage permission request. The trailing page's icon and
 * text views are kept in fields so the host can restyle them through the getters.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlezo.zhe800.pintuan.compat.photoview.PhotoView;

import java.util.List;

/**
 * 图片预览适配器
 */
public class ImagePreviewAdapter extends PagerAdapter {
    /**
     * Stored as given, so later changes to the caller's list change getCount.
     */
    public List<String> imageUrls;
    public Context context;
    //提示更多图片的文本
    public TextView moreTextView;
    /**
     * Both "more" fields stay null until the trailing page is first instantiated and are
     * overwritten each time it is built again, so the getters return the latest views.
     */
    public ImageView moreImageView;

    //监听
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Every tap handler calls this without a null check, so it must be set before the user can tap
     * a page.
     */
    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ImagePreviewAdapter(List<String> list, int count, Context context) {
        this.imageUrls = list;
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // With 3 URLs this gives 4 pages: positions 0-2 are images and position 3 is the "more"
        // page. An empty list yields 0, with no "more" page.
        return imageUrls.size() == 0 ? 0: imageUrls.size() + 1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view that instantiateItem added and returned for this position.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Positions below the list size are image pages; the single position equal to the size is
        // the "more" page.
        if (position < imageUrls.size()) {
            View itemLayout = View.inflate(container.getContext(), LayoutIds.pintuan_image_preview_item, null);
            //图片
            final PhotoView photoView = (PhotoView) itemLayout.findViewById(ViewIdResources.photoview);
            //进度条
            final ProgressBar progressBar = (ProgressBar) itemLayout.findViewById(ViewIdResources.progress);
            container.addView(itemLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Saving is offered only while the view has a visible bitmap region. Returning
                    // false leaves the long press unconsumed.
                    if (photoView.getVisibleRectangleBitmap() != null) {
                        ImageSaveDialog dialog = new ImageSaveDialog(context, new ClickCallBack() {
                            @Override
                            public boolean callBack(Object... objs) {
                                // The dialog callback's first argument is the string "true" when
                                // the user agreed; any other value does nothing.
                                if ("true".equals((String) (objs[0]))) {
                                    PermissionHelper.Request request = PermissionHelper.newRequest(context);
                                    // The save runs in the callback handed to onDenied2, which is
                                    // registered before requestStorage starts the request, and
                                    // only when StorageChecker reports storage as available. A
                                    // false return from ImageSaver.save and any exception both end
                                    // in the failure toast.
                                    request.onDenied2(granted -> {
                                        if (StorageChecker.isAvailable()) {
                                            try {
                                                if (ImageSaver.save(context, getBitmapFromDrawable(photoView.getDrawable()))) {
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
                                    request.requestStorage();
                                }
                                return false;
                            }
                        });
                        dialog.setMessage("您是否保存图片？");
                        dialog.show();
                    }
                    return false;
                }
            });
            // View taps, plain clicks and photo taps all forward the same captured position, so
            // the listener gets the page index whichever handler fires.
            photoView.setOnViewTapListener(new q51.h() {
                @Override
                public void a(View view, float x, float y) {
                    listener.onItemClick(position);
                }
            });
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
            photoView.setOnPhotoTapListener(new q51.f() {
                @Override
                public void a(View view, float x, float y) {
                    listener.onItemClick(position);
                }
            });
            // The bar stays visible until the load callback replaces the content with the bitmap
            // or the error drawable, and both paths hide it.
            progressBar.setVisibility(View.VISIBLE);
            ImageLoader2.fetchBitmap(photoView.getContext(), imageUrls.get(position), new ImageLoader2.BitmapCallback() {
                @Override
                public void onLoadFailed(Throwable error) {
                    photoView.setImageResource(DrawableIds.pintuan_imageviewerr);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    photoView.setImageBitmap(bitmap);
                    progressBar.setVisibility(View.GONE);
                }
            });
            return itemLayout;
        } else {
            // The "more" page is inflated fresh on each call and given a transparent background, a
            // white icon and white text.
            View itemLayout = LayoutInflater.from(context).inflate(LayoutIds.pintuan_layer_product_banner_more, null);
            moreImageView = (ImageView) itemLayout.findViewById(ViewIdResources.iv_hint);
            moreTextView = (TextView) itemLayout.findViewById(ViewIdResources.tv_hint);
            itemLayout.setBackgroundResource(android.R.color.transparent);
            moreImageView.setImageDrawable(context.getResources().getDrawable(MipmapIds.pin_banner_more_white));
            moreTextView.setTextColor(context.getResources().getColor(android.R.color.white));
            container.addView(itemLayout);
            return itemLayout;
        }
    }

    //转成Bitmap类型的图片
    public Bitmap getBitmapFromDrawable(Drawable drawable) {
        //转换
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            // A nine-patch is drawn at its intrinsic size onto a new bitmap, using ARGB_8888 to
            // keep transparency when it is not opaque and RGB_565 otherwise. Any other drawable
            // type gives null.
            Bitmap bitmap2 = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap2);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap2;
        } else {
            return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE：数据变化时重新创建页面
        return -2;
    }

    public TextView getMoreTextView() {
        return moreTextView;
    }

    public ImageView getMoreImageView() {
        return moreImageView;
    }
}
