/*
 * Describes one kind of list row: the adapter asks for the type count and each position's type,
 * builds rows through getView, and passes taps to OnItemClickListener with the list and its shared
 * LoadContext.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.util.List;

/** A list item of the data-face lists: its row views and its click. */
public interface ListItemFace {

    void OnItemClickListener(FaceBaseActivity_1 activity, View view, int position, List list, LoadContext loadContext);

    int getItemViewType(int position);

    View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater inflater,
                 int viewType, Object... args) throws Exception;

    int getViewTypeCount();
}
