package com.fenlezo.tao800.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The login screen's e-mail suggestions: what the user typed up to "@", completed with each mail domain. */
public class EmailListAdapter extends BaseAdapter {

    public interface OnEmailListener {
        void showEmailChoose(String content);
    }

    private final Context context;
    private List<String> list = new ArrayList<String>();
    private String content = "";
    private OnEmailListener listener;

    public EmailListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored as given, and a null list makes getCount fail. Neither setter calls
     * notifyDataSetChanged, so the caller must refresh the view after changing list or content.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmailOnClickListener(OnEmailListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return content + list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // email is final so each row's click sends the address built for its own position. A
        // recycled view gets a new listener here, so it never sends a previous row's address.
        final String email = getItem(position);
        view.setText(email);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on a row does nothing.
                if (listener != null) {
                    listener.showEmailChoose(email);
                }
            }
        });
        return view;
    }
}
