package unnamed;

import android.app.Activity;

import com.fenlezo.tao800.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

/**
 * The host a list is shown for: a page or a brand-tab fragment. It gives the list its activity and
 * the view key its items are built with (the host's own key).
 */
public class FaceViewHelper {

    private final FaceBaseActivity_1 page;
    private final FaceBaseFragment fragment;

    public FaceViewHelper(FaceBaseActivity_1 page) {
        this.page = page;
        this.fragment = null;
    }

    public FaceViewHelper(FaceBaseFragment fragment) {
        this.page = null;
        this.fragment = fragment;
    }

    /** The activity the list's views are made in. */
    public Activity getActivity() {
        return fragment != null ? fragment.getActivity() : page;
    }

    /** The host's view key, which the brand items of the list are built with. */
    public int getBrandKey() {
        return fragment != null ? fragment.getViewKey() : page.getViewKey();
    }
}
