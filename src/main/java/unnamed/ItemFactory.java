package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.util.List;

/**
 * Makes the views of a list's items for the page's activity: each item draws itself (ProxyView)
 * and takes the taps on its view.
 */
public class ItemFactory {
    private final FaceBaseActivity_1 activity;

    public ItemFactory(FaceBaseActivity_1 activity) {
        this.activity = activity;
    }

    public FaceBaseActivity_1 getActivity() {
        return activity;
    }

    /** The item's view; an item that can't draw itself keeps its place empty. */
    public View getView(Object item, int position, View convertView, ViewGroup parent, int itemType, PageState pageState) {
        View view = null;
        if (item instanceof ProxyView) {
            try {
                view = ((ProxyView) item).getView(activity, position, convertView, parent,
                        LayoutInflater.from(activity), itemType, pageState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view != null ? view : new View(activity);
    }

    public void onItemClick(Object item, View view, int position, List<Object> items, PageState pageState) {
        try {
            if (item instanceof ClickableItem) {
                ((ClickableItem) item).analysis_A(position, pageState, pageState.getExtras());
            }
            if (item instanceof ProxyView) {
                ((ProxyView) item).OnItemClickListener(activity, view, position, items, pageState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
