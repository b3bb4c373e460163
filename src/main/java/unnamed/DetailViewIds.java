/*
 * Holds view ids for the detail page's inspection and promise blocks, so detail code names those
 * views through DetailViewIds. DetailLayouts holds their layout ids in the same way. Each constant
 * takes its value from R.id when the class loads.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DetailViewIds {
    public static final int detail_inspect_advantage = R.id.detail_inspect_advantage;
    public static final int detail_inspect_img = R.id.detail_inspect_img;
    public static final int detail_inspect_line = R.id.detail_inspect_line;
    public static final int detail_inspect_tips = R.id.detail_inspect_tips;
    public static final int detail_inspection_container = R.id.detail_inspection_container;
    /**
     * There are four numbered image ids, img0 to img3, so code that fills these slots has room for
     * at most four images.
     */
    public static final int detail_inspection_img0 = R.id.detail_inspection_img0;
    public static final int detail_inspection_img1 = R.id.detail_inspection_img1;
    public static final int detail_inspection_img2 = R.id.detail_inspection_img2;
    public static final int detail_inspection_img3 = R.id.detail_inspection_img3;
    public static final int detail_promise_container = R.id.detail_promise_container;
    public static final int detail_promise_content = R.id.detail_promise_content;
}
