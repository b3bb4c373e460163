package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A ListView/GridView adapter over a list of items; subclasses build the rows. */
public abstract class BaseListAdapter2<T> extends BaseAdapter {

    public Context mContext;
    public LayoutInflater mInflater;
    public List<T> mList = new ArrayList<T>();
    /** Grid (true) or list rows, and the first position shown when the mode last changed. */
    public boolean isGridMode;
    public int firstVisiblePosition;

    public BaseListAdapter2(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /** Empties the list. */
    public void clear() {
        setList((List<T>) null);
    }

    public void setList(T[] array) {
        setList(array == null ? null : new ArrayList<T>(Arrays.asList(array)));
    }

    public void setViewMode(boolean gridMode, int firstVisible) {
        isGridMode = gridMode;
        firstVisiblePosition = firstVisible;
        notifyDataSetChanged();
        fitPosition(firstVisible);
    }

    /** Subclasses that lay items out in rows keep the first visible item in view here. */
    public void fitPosition() {
    }

    public void fitPosition(int position) {
    }

    /** In grid mode each row holds two items. */
    @Override
    public int getCount() {
        return isGridMode ? (getItemCount() + 1) / 2 : getItemCount();
    }

    /** The number of rows; subclasses backed by another list override this. */
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null || position < 0 || position >= mList.size() ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setViewMode(boolean gridMode) {
        isGridMode = gridMode;
        notifyDataSetChanged();
        fitPosition();
    }
}
