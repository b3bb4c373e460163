package com.fenlezo.zhe800.limitedbuy.model;

/** Target of an ObjectAnimator on the property "val": holds the last animated value. */
public class AnimObject {
    private int val;

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }
}
