/*
 * Shows parsed share content on the view's handler thread and saves the raw response, so the next
 * showShare for the same type can use it.
 */
package unnamed;

public class ShareContentUpdater implements Runnable {
    public final ShareContentParser parser;
    public final ShareInfo shareInfo;

    public ShareContentUpdater(ShareContentParser parser, ShareInfo shareInfo) {
        this.parser = parser;
        this.shareInfo = shareInfo;
    }

    @Override
    public void run() {
        if (28 == parser.callback.shareType) {
            ((BrandDetailView) parser.callback.presenter.view).showBrandSection(shareInfo);
        } else {
            ((BrandDetailView) parser.callback.presenter.view).showSection(shareInfo);
        }

        // The raw JSON is stored, and showShare later parses it again with the same ShareInfo
        // constructor.
        CommonUtils2.saveShareInfo(parser.json, parser.callback.shareType);
    }
}
