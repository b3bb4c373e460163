/*
 * Every page inflates the same layout and shows one of two parts, hiding the other: the image part
 * (photo and progress) or the trailing part (arrow and hint). Images load asynchronously per page,
 * and a tap on an image reports its index to the single listener. The trailing page's arrow and
 * hint views are kept so the host can reach them through getArrowView and getHintView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenlezo.zhe800.common.share.components.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The group-buy product's gallery: one page per image, then a trailing page whose arrow and hint
 * tell the user to pull on to the product's details. An empty gallery has no pages.
 */
public class ProductImagePagerAdapter extends PagerAdapter {

    public interface OnImageClickListener {
        void onImageClick(int index);
    }

    private final Context context;
    private List<String> images = new ArrayList<>();
    private OnImageClickListener listener;
    private ImageView arrowView;
    private TextView hintView;

    public ProductImagePagerAdapter(Context context, List<String> images) {
        this.context = context;
        setImages(images);
    }

    public void setImages(List<String> images) {
        // A null list becomes an empty one, so getCount and instantiateItem never see null. The
        // pager is not notified here.
        this.images = images != null ? images : new ArrayList<String>();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    public TextView getHintView() {
        return hintView;
    }

    @Override
    public int getCount() {
        // Three images give four pages: positions 0 to 2 are images and position 3 is the trailing
        // page.
        return images.isEmpty() ? 0 : images.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the whole test.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so a new image list is drawn again in full.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = View.inflate(context, R.layout.pintuan_layer_product_banner_more, null);
        ImageView arrow = (ImageView) page.findViewById(ViewIdResources.iv_hint);
        TextView hint = (TextView) page.findViewById(ViewIdResources.tv_hint);
        final PhotoView photoView = (PhotoView) page.findViewById(ViewIdResources.photoview);
        final ProgressBar progressBar = (ProgressBar) page.findViewById(ViewIdResources.progress);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Any position past the last image is the trailing page. Its views are stored for the
        // getters and stay null until the pager first creates that page.
        if (position >= images.size()) {
            photoView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            arrowView = arrow;
            hintView = hint;
            return page;
        }
        arrow.setVisibility(View.GONE);
        hint.setVisibility(View.GONE);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(position);
                }
            }
        });
        // The progress bar is hidden on either outcome; a failed load shows the error drawable in
        // place of the image.
        ImageLoader2.fetchBitmap(context, images.get(position), new ImageLoader2.BitmapCallback() {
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
        return page;
    }
}
