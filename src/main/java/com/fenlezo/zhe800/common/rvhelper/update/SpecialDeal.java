/*
 * Wraps another SimpleDeal as a list entry that always reports its contents as changed, gives no
 * change payload, and returns a fixed layout id.
 */
package com.fenlezo.zhe800.common.rvhelper.update;

import com.fenlezo.zhe800.common.models.SimpleDeal;

public class SpecialDeal extends SimpleDeal {
    public SimpleDeal item;

    public SpecialDeal(SimpleDeal item) {
        this.item = item;
    }

    @Override
    public boolean areContentsTheSame(SimpleDeal item2) {
        return false;
    }

    @Override
    public Object getChangePayload(SimpleDeal item2) {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return 1010103;
    }
}
