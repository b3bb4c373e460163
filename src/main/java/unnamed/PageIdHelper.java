package unnamed;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

/** The page a list is shown for, with the key (page id) of the items it shows. */
public class PageIdHelper extends FaceViewHelper {

    public PageIdHelper(FaceBaseActivity_1 page) {
        super(page);
    }

    /** The page's view key, which the list's items are built with. */
    public int getPageId() {
        return getBrandKey();
    }
}
