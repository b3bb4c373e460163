package com.fenlezo.tao800.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * The search history: one keyword a row. Once bound to its list, a tapped row hands its keyword and
 * index (headers left out) to the listener; header and footer rows hand on nothing.
 */
public class SearchAdapter extends AbstractListAdapter<String> {

    public interface onSearchItemClick {
        void onSearchClick(String result, int i);
    }

    private onSearchItemClick mListener;

    public SearchAdapter(Context context) {
        super(context);
    }

    public void SetOnClickListener(onSearchItemClick listener) {
        mListener = listener;
    }

    public void setListView(final ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = position - listView.getHeaderViewsCount();
                if (mListener != null && i >= 0 && i < getCount()) {
                    mListener.onSearchClick(mList.get(i), i);
                }
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_search, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_search_list)).setText(mList.get(position));
        return convertView;
    }
}
