/*
 * Single-method callback that receives a boolean flag; callers decide when to invoke it.
 */
package unnamed;

public interface OnStateChangedListener {
    void onStateChanged(boolean volatileFlag);
}
