/*
 * Callbacks a limited-buy screen implements to switch between data-error, network-error and
 * content views and to show or hide its bottom tabs.
 */
package unnamed;

import com.fenlezo.zhe800.limitedbuy.model.resp.LbTabResp;

import java.util.List;

public interface LimitedBuyView {
    void showErrorDataView();

    void showErrorNetView();

    void showContentView();

    /**
     * 显示底部tab
     */
    void addShowBottomTab(List<LbTabResp.TabsBean> list);

    void processNext();

    void hideBottomTab();

}
