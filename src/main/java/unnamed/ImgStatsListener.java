/*
 * Callback that receives an image stats status from TaoCheckDefault.
 */
package unnamed;

import com.fenlezo.zhe800.tmail.view.TaoCheckDefault;

public interface ImgStatsListener {
        void onImgStats(TaoCheckDefault.ImgStats status);
}
