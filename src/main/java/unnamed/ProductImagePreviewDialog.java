package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
    private final ViewPager pager;

    public ProductImagePreviewDialog(Context context, final List<String> imageUrls, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        pager = new ViewPager(context);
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
        setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The SKU picker's form: each image shows its name (a colour or size) below it. */
    public ProductImagePreviewDialog(Context context, List<String> imageUrls, final List<String> names, int position) {
        this(context, imageUrls, position);
        final TextView name = new TextView(context);
        name.setTextColor(0xFFFFFFFF);
        name.setGravity(Gravity.CENTER);
        addContentView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ViewPager.OnPageChangeListener showName = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                name.setText(index < names.size() ? names.get(index) : "");
            }
        };
        pager.addOnPageChangeListener(showName);
        showName.onPageSelected(pager.getCurrentItem());
    }

    public void setPreviewListener(OnPreviewListener previewListener) {
        this.previewListener = previewListener;
    }
}
