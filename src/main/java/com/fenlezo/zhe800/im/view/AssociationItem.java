/*
 * A clickable row showing one suggestion title, plus static helpers that turn a JSON array of
 * strings into a set of such rows. Clicking a row passes its title, wrapped in a one-element
 * array, to the given callback. showAssociations parses the response, then replaces the
 * container's children with one row per item, capped at five when fold is set.
 */
package com.fenlezo.zhe800.im.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.FaceCallBack;
import unnamed.JsonArrayWrapper;
import unnamed.LayoutIds;
import unnamed.ListUtil;
import unnamed.ViewIds;

public class AssociationItem extends LinearLayout {
    public AssociationItem(Context context, String title, FaceCallBack<String> callback) {
        super(context);
        LayoutInflater.from(getContext()).inflate(LayoutIds.im_item_association_view_item, this);

        TextView titleView = (TextView) findViewById(ViewIds.tv_im_item_association);
        titleView.setText(title);


        LinearLayout itemLayout = (LinearLayout) findViewById(ViewIds.layer_im_item_association);
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.callBack(new String[]{title});
                }
            }
        });
    }

    public static void showAssociations(LinearLayout associationContent, String response, boolean fold, FaceCallBack<String> callback) {
        ArrayList<String> list = parseItems(response);
        // On this path removeAllViews is never reached, so any rows already in the container stay
        // as they are.
        if (associationContent == null || ListUtil.isEmpty(list)) {
            return;
        }
        // Example: 8 items show 5 rows with fold and 8 without; 3 items show 3 rows either way.
        int showCount = fold ? (list.size() > 5 ? 5 : list.size()) : list.size();
        associationContent.removeAllViews();
        for (int i = 0; i < showCount; i++) {
            associationContent.addView(new AssociationItem(associationContent.getContext(), list.get(i), callback));
        }
    }

    public static ArrayList<String> parseItems(String response) {
        try {
            ArrayList<String> items;
            JsonArrayWrapper wrapper = new JsonArrayWrapper(response);
            // An empty array falls through to return null, the same as a parse error, so a
            // returned list always has at least one item.
            if (wrapper.length() > 0) {
                items = new ArrayList<>();
                for (int i = 0; i < wrapper.length(); i++) {
                    items.add(wrapper.getString(i));
                }
                return items;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
