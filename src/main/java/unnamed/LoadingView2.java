/*
 * Callback contract for a view that shows a keyed message and hides its loading indicator.
 */
package unnamed;

public interface LoadingView2 {
    void showMessage(String key);
    void hideLoading();
}
