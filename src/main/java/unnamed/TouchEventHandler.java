/*
 * Declares the scroll-position checks and touch handling that a scrollable view exposes to
 * callers.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchEventHandler {
    void setScrollListener(ColorSink listener);//设置滑动监听器


    boolean isAtEnd();//判断是否滑到底部


    boolean isAtStart();//判断是否滑到顶部


    boolean onTouchEvent(MotionEvent event);//处理触摸事件（与系统同名）
}
