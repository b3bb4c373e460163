/*
 * RecyclerView holder with chainable setters that find child views by id and keep them in a
 * SparseArray. A view is looked up with findViewById only the first time it is asked for, and
 * later calls get the cached view.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray();
    //已废弃，建议使用itemView
    @Deprecated
    public View rootView;

    public BaseViewHolder2(View view) {
        super(view);
        new LinkedHashSet();
        new LinkedHashSet();
        new HashSet();
        this.rootView = view;
    }

    @Deprecated
    public View getRootView() {
        return rootView;
    }

    /**
     * A null lookup result is stored as well, but get then returns null, so the next call searches
     * again. The cast is unchecked, so a wrong T fails only where the caller uses the view.
     */
    public <T extends View> T getView(int i) {
        View view = this.views.get(i);
        if (view == null) {
            view = this.itemView.findViewById(i);
            this.views.put(i, view);
        }
        return (T) view;
    }

    public BaseViewHolder2 setText2(int i, CharSequence charSequence) {
        ((TextView)this.getView(i)).setText(charSequence);
        return this;
    }

    /**
     * Delegates to setText2, which casts the view, so an id that isn't a TextView throws
     * ClassCastException.
     */
    public BaseViewHolder2 setText(int i, CharSequence charSequence) {
        return setText2(i, charSequence);
    }

    public View getItemView() {
        return itemView;
    }

    public BaseViewHolder2 setVisible(int i, boolean z) {
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden view takes no layout space.
        this.getView(i).setVisibility(z ? 0 : 8);
        return this;
    }

    public BaseViewHolder2 setItemListener(BaseItemAdapter baseItemAdapter) {

        return this;
    }
}
