/*
 * Handles a tap in the share dialog: closes the dialog, builds a plain-text ACTION_SEND carrying
 * the app name, then either sends it straight to the tapped app's activity or, for a row without
 * activityInfo, wraps it in a chooser titled with the share string.
 */
package com.fenlezo.tao800.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import com.fenlezo.tao800.R;

/** Sends the app's name as text through the chosen app; the first row opens the system's share chooser. */
class ShareItemClickListener implements AdapterView.OnItemClickListener {
    private final RecomActivity activity;
    private final Dialog dialog;

    ShareItemClickListener(RecomActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        // Every item in the dialog's adapter must be a ResolveInfo, as ShareListAdapter supplies;
        // any other item type fails this cast.
        ResolveInfo app = (ResolveInfo) parent.getItemAtPosition(position);
        if (app.activityInfo == null) {
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
        } else {
            // Naming the exact component skips the system chooser, so the intent goes straight to
            // the app the user picked.
            send.setClassName(app.activityInfo.packageName, app.activityInfo.name);
            activity.startActivity(send);
        }
    }
}
