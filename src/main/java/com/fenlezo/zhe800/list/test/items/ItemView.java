/*
 * Base item view whose constructor runs the subclass's initView; findView returns a child view
 * cast to the type the caller assigns.
 */
package com.fenlezo.zhe800.list.test.items;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class ItemView<T> extends RelativeLayout {
    public ItemView(Context context) {
        super(context);
        initView(context);
    }
    public abstract void initView(Context context);
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }
}
