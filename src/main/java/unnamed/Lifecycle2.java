/*
 * Callbacks for showing, hiding, refreshing and closing an implementing component.
 */
package unnamed;

public interface Lifecycle2 {
    public void onShow();
    public void onHide();
    public void onRefresh();
    public void onClose();
}
