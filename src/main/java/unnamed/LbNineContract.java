package unnamed;

import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp;

import java.util.List;

/**
 * The nine-yuan page of the flash sale: what its presenter tells the page after loading the tags.
 */
public interface LbNineContract {

    interface NineView {
        /** The tags came back empty. */
        void showEmpty();

        /** The request failed while offline. */
        void showNetError();

        void showContent();

        void showTags(List<LBTagResp.LbTag> tags);
    }
}
