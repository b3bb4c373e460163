/*
 * A concrete subclass of BaseBrandQuickIndexAdapter that declares nothing of its own.
 */
package unnamed;

public class DefaultBrandQuickIndexAdapter extends
        BaseBrandQuickIndexAdapter {
}
