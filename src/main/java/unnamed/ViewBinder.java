package unnamed;

import android.view.View;

/**
 * An interface for binding data to views.
 */
public interface ViewBinder {
	
	/**
	 * 绑定View
	 *
	 * @param view 要绑定的View
	 * @param data 数据
	 */
	void bind(View view, Object data);
}
