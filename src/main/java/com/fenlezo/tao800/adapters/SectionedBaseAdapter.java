/*
 * Each flat position is turned into a section and a row by locate, which walks the sections in
 * order. getItem, getView, the view type and the pinned-header queries all go through it, so a
 * lookup costs one pass over the sections. Subclasses draw headers and rows; setList swaps the
 * data and refreshes the list.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlezo.tao800.share.components.CityHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of sections for the pinned-header list (CityHeaderListView). Each element of the
 * list is one section, itself a List whose element 0 is the section's title and whose further
 * elements are its rows. The flat positions are, per section, one header row and then its rows.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements CityHeaderListView.HeaderAdapter {

    protected Activity mContext;
    private List mList = new ArrayList();

    public SectionedBaseAdapter(Activity context) {
        mContext = context;
    }

    public Activity getContext() {
        return mContext;
    }

    public List getList() {
        return mList;
    }

    public void setList(List list) {
        // A null list becomes an empty one, so getCount returns 0 rather than failing.
        mList = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    public abstract View getItemView(int section, int position, View convertView);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public int getCountForSection(int section) {
        // Element 0 of each section is its title, so the row count is its size minus one; a
        // section holding only its title has 0 rows.
        return ((List) mList.get(section)).size() - 1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0; s < mList.size(); s++) {
            count += 1 + getCountForSection(s);
        }
        return count;
    }

    /** {section, row}; row -1 is the section's header. */
    private int[] locate(int position) {
        // Sections of sizes 3 and 2 give positions 0 header, 1–2 rows, 3 header, 4 row. locate(4)
        // skips section 0 (4 >= 3, leaving 1) and stops in section 1, giving {1, 0}.
        for (int s = 0; s < mList.size(); s++) {
            int size = 1 + getCountForSection(s);
            if (position < size) {
                return new int[]{s, position - 1};
            }
            position -= size;
        }
        // A position past the end is reported as the last section's header.
        return new int[]{mList.size() - 1, -1};
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        // The row index is shifted by one past the title, so a header position (row -1) returns
        // element 0, the section title.
        return ((List) mList.get(at[0])).get(at[1] + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Headers are type 0 and rows type 1, so the list only hands a recycled header view to a
        // header and a row view to a row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent) : getItemView(at[0], at[1], convertView);
    }

    @Override
    public View getHeaderView(int group, View convertView, ViewGroup container) {
        return getSectionHeaderView(group, convertView, container);
    }

    @Override
    public boolean isHeaderPosition(int position) {
        return locate(position)[1] < 0;
    }

    @Override
    public int getHeaderGroup(int position) {
        return locate(position)[0];
    }
}
