/*
 * Takes a scroll change as the current offsets followed by the previous ones.
 */
package unnamed;

/**
 * WebView 滚动回调
 */
public interface OnScrollChangedCallback {
    void onScroll(int l, int t, int oldl, int oldt);
}
