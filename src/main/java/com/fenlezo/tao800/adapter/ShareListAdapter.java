/*
 * Backs the share dialog's list: each row is a TextView, reused when possible, labelled from the
 * ResolveInfo at that position. ShareItemClickListener reads the same items back through getItem.
 */
package com.fenlezo.tao800.adapter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import java.util.List;

/** The share dialog's rows: an app's label; the first row (an empty ResolveInfo) is the share chooser. */
public class ShareListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Raw list whose every element must be a ResolveInfo, since getItem casts without a check.
     */
    private final List apps;

    public ShareListAdapter(Context context, List apps) {
        this.context = context;
        this.apps = apps;
    }

    public int getCount() {
        return apps.size();
    }

    public ResolveInfo getItem(int position) {
        return (ResolveInfo) apps.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ResolveInfo app = getItem(position);
        // A ResolveInfo with null activityInfo gets the share string in place of a label, and any
        // other loads its label through the package manager. This is the same test
        // ShareItemClickListener uses to decide when to open the chooser.
        row.setText(app.activityInfo == null ? context.getString(R.string.share)
                : app.loadLabel(context.getPackageManager()));
        return row;
    }
}
