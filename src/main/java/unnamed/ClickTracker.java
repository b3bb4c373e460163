package unnamed;

/**
 * Click and exposure records of the category grid and the detail page (tags, big-picture
 * viewer), sent through ExposeTracker2 as page, page id, module, index, value.
 */
public class ClickTracker {
    public static void track(String module, String index, String value) {
        ExposeTracker2.logClick("jutag", "jutag", module, index, value);
    }

    public static void trackEvaluationClick(String dealId, int index, String tagId) {
        ExposeTracker2.logClick("detai", "detai_" + dealId, "evaluation", String.valueOf(index), tagId);
    }

    public static void trackPicBigDrag(String pageId, String count) {
        ExposeTracker2.logClick("detai", "detai_" + pageId, "picbig", count, "drag");
    }

    public static void trackPicBigExposure(String pageId, String page) {
        ExposeTracker2.trackEvent("detai", "detai_" + pageId, "picbig", page, "exposure");
    }
}
