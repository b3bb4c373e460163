/*
 * View base whose constructor requires the context to be a FaceBaseActivity_1; any other context
 * throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

public abstract class BaseFaceActivityPresenter extends BaseView2 {
    @Deprecated
    public BaseFaceActivityPresenter(Context context) {
        super(context);
        FaceBaseActivity_1 mActivity = (FaceBaseActivity_1) context;
    }
}
