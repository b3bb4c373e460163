package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.pintuan.model.PinCommentBigPicItem;

import java.util.ArrayList;
import java.util.List;

/** The full-screen preview of a comment page's pictures, opened at the tapped one. */
public class CommentImageDialog extends ProductImagePreviewDialog {

    public CommentImageDialog(Context context, List<PinCommentBigPicItem> items, int position) {
        super(context, urls(items), position);
    }

    private static List<String> urls(List<PinCommentBigPicItem> items) {
        List<String> urls = new ArrayList<>();
        for (PinCommentBigPicItem item : items) {
            urls.add(item.picUrl);
        }
        return urls;
    }
}
