package unnamed;

import java.util.List;

/**
 * The forecast list's presenter: asks its view for a page and hands the loaded deals back to it.
 */
public interface AdvancePresenter {

    void requestData(boolean loadMore);

    void setListData(List result);
}
