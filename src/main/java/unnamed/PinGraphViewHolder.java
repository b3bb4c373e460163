/*
 * RecyclerView holder whose item view is a single SimpleDraweeView. bind sizes the image to the
 * screen width, loads its small image and stores the big URL as the view's tag. A tap finds that
 * URL in the shared imageUrls list and opens a preview dialog at its index.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.pintuan.model.PinDetailGraph;

import java.util.List;

public class PinGraphViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SimpleDraweeView imageView;
    public List<String> imageUrls;

    public PinGraphViewHolder(View itemView, List<String> imageUrls) {
        super(itemView);
        imageView = (SimpleDraweeView) itemView;
        this.imageUrls = imageUrls;
        itemView.setOnClickListener(this);
    }

    public void bind(PinDetailGraph graph) {
        int height = 0;
        // Height keeps the source aspect ratio at full screen width, for example width 1080 with a
        // 750×500 graph gives 1080*500/750 = 720; if either dimension is 0 the height stays 0.
        if (graph.getHeight() != 0 && graph.getWidth() != 0) {
            height = ScreenUtil.getWidth() * graph.getHeight() / graph.getWidth();
        }
        // The tag holds the big URL that onClick later looks up in imageUrls.
        imageView.setTag(graph.getBig());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getWidth(), height));
        String url = graph.getSmall();
        // The same default drawable is used for both the loading placeholder and a failed load.
        ImageLoadHelper.loadWithPlaceholderAndFailure(imageView, url, DrawableResources4.default_img_item_list, DrawableResources4.default_img_item_list);
    }

    @Override
    public void onClick(View view) {
        String url = (String) view.getTag();
        // Does nothing when the tag is empty or the URL is not in imageUrls.
        if (!TextUtils.isEmpty(url)) {
            int index = imageUrls.indexOf(url);
            if (index != -1) {
                new ProductImagePreviewDialog(itemView.getContext(), imageUrls, index).show();
            }
        }
    }
}
