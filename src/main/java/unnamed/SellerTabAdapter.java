/*
 * Binds each seller tab entry to the im_item_tab layout and shows only its display title in the
 * tv_title view.
 */
package unnamed;

import com.fenlezo.zhe800.im.model.resp.SellerTabResp;

import java.util.List;

//对标题进行适配
//适配器
public class SellerTabAdapter extends BaseItemAdapter<SellerTabResp.DataBean, BaseViewHolder2> {

    public SellerTabAdapter(final List<SellerTabResp.DataBean> list) {
        super(LayoutRes8.im_item_tab, list);
    }

    @Override
    public void bindItem(final BaseViewHolder2 helper, final SellerTabResp.DataBean item) {
        helper.setText2(ViewIds12.tv_title, item.getTabTitleDisplay());
    }
}
