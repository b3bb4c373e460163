/*
 * Parses a JSON text reply into app names, fills the activity's recomList with a one-line-per-row
 * ArrayAdapter, and shows recomLayer only when at least one name came back; a failed request hides
 * the layer.
 */
package com.fenlezo.tao800.activities;

import android.view.View;
import android.widget.ArrayAdapter;

import com.fenlezo.android.framework.data.IConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Lists the recommended apps' names ({"objects": [{"name": ...}]}); without any, the list's layer hides. */
class RecomDataCallback implements IConsumer {
    private final RecomActivity activity;

    RecomDataCallback(RecomActivity activity) {
        this.activity = activity;
    }

    public void onData(Object data) {
        List<String> names = new ArrayList<>();
        try {
            JSONArray apps = new JSONObject(String.valueOf(data)).getJSONArray("objects");
            for (int i = 0; i < apps.length(); i++) {
                // optString gives an empty string for an entry without "name", so that entry shows
                // as a blank row but still counts toward showing the layer.
                names.add(apps.getJSONObject(i).optString("name"));
            }
        } catch (Exception e) {
            // A malformed reply or a missing "objects" array discards any names already parsed, so
            // a partial list never shows and the layer hides.
            names.clear();
        }
        activity.recomList.setMyAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        activity.recomLayer.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void onError(String errorCode, Throwable throwable) {
        activity.recomLayer.setVisibility(View.GONE);
    }
}
