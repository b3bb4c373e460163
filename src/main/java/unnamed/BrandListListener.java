/*
 * Callbacks for page selection and for retry or cancel actions.
 */
package unnamed;

public interface BrandListListener {

    void onPageSelected2(int position);

    void onRetry();
    void onCancel();
}
