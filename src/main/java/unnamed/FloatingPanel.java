package unnamed;

import android.widget.ListView;

/**
 * Floating Panel
 */
public interface FloatingPanel
{
	/**
	 * Show the floating panel.
	 */
	public void show();

	/**
	 * Return true if the panel is being shown.
	 */
	public boolean isShowing();

	/**
	 * Dismiss the floating panel.
	 */
	public void dismiss();

	/**
	 * Returns the list view for access in the view layer.
	 */
	public ListView getListView();
}
