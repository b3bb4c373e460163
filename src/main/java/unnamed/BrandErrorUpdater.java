/*
 * Posted by BrandInfoParser when parsing the brand info response throws; on the view's handler
 * thread it shows error code 4.
 */
package unnamed;

public class BrandErrorUpdater implements Runnable {
    public final BrandInfoParser parser;

    public BrandErrorUpdater(BrandInfoParser parser) {
        this.parser = parser;
    }

    @Override
    public void run() {
        BrandInfoCallback callback = parser.callback;

        ((BrandDetailView) callback.presenter.view).showErrorCode(4);
    }
}
