package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * The group-buy product's full-screen image preview (its callers named it ImagePreviewDialog, a
 * name the photo picker's preview holds). It reports the page shown, and paging past the last
 * image onto the "more" page asks for the product's details and closes it; a tap closes it.
 */
public class ProductImagePreviewDialog extends Dialog {

    public interface OnPreviewListener {
        void onImageChanged(int position);

        void onDetailRequested();
    }

    private OnPreviewListener previewListener;

    public ProductImagePreviewDialog(Context context, final List<String> imageUrls, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        ProductImagePagerAdapter adapter = new ProductImagePagerAdapter(context, imageUrls);
        adapter.setOnImageClickListener(index -> dismiss());
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                if (previewListener == null) {
                    return;
                }
                if (index < imageUrls.size()) {
                    previewListener.onImageChanged(index);
                } else {
                    previewListener.onDetailRequested();
                    dismiss();
                }
            }
        });
        setContentView(pager, new ViewGroup.LayoutParams(-1, -1));
    }

    public void setPreviewListener(OnPreviewListener previewListener) {
        this.previewListener = previewListener;
    }
}
