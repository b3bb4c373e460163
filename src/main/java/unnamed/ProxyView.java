package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.util.List;

/** An item that makes its own list row and handles the click on it. */
public interface ProxyView {

    int getViewTypeCount();

    int getItemViewType(int position);

    View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater inflater,
                 int itemType, Object... data) throws Exception;

    void OnItemClickListener(FaceBaseActivity_1 activity, View view, int position, List list, PageState pageState);

    /** A row tapped on any activity; the face list pages hand it to OnItemClickListener. */
    default void onRowClick(Activity activity, View view, int position, List list, PageState pageState) {
        if (activity instanceof FaceBaseActivity_1) {
            OnItemClickListener((FaceBaseActivity_1) activity, view, position, list, pageState);
        }
    }
}
