package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A RecyclerView adapter over a list of items that its owner can read and replace. */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    private List list;

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** Same as setList: replaces the items and redraws. */
    public void setData(List list) {
        setList(list);
    }

    /** The adapter this one wraps (header/footer wrappers); a plain adapter wraps none. */
    public RecyclerView.Adapter getInnerAdapter() {
        return null;
    }
}
