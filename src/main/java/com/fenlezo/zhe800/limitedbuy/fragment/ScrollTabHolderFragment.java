/*
 * Abstract base fragment that keeps a ScrollTabHolder set from outside, which subclasses call to
 * report list scroll positions.
 */
package com.fenlezo.zhe800.limitedbuy.fragment;

import unnamed.ScrollTabHolder;

public abstract class ScrollTabHolderFragment extends LbBaseFragment implements ScrollTabHolder {
    protected ScrollTabHolder scrollTabHolder;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        this.scrollTabHolder = scrollTabHolder;
    }
}
