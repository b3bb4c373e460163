/*
 * Placeholder deal cell whose initView adds nothing, leaving an empty layout.
 */
package com.fenlezo.zhe800.tmail.view.viewholder;

import android.content.Context;

public class TMailNullItem extends TMailItem {
    public TMailNullItem(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {

    }
}
