package com.fenlezo.zhe800.common.components.pageIndicatorView.animation.type;

/**
 * How the page indicator moves its selection from one dot to the next.
 */
public enum AnimationType {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP
}
