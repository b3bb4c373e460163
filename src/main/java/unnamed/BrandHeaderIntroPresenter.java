/*
 * Drives a brand header's collect state: the model performs query and toggle requests, and the
 * presenter forwards the resulting state to the listener. setHeaderBean must come first, since
 * both requests read the brand id and type from headerBean.
 */
package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandHeaderIntroBean;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model.BrandHeaderIntroduceModel;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model.IBrandHeaderIntroduceModel;

public class BrandHeaderIntroPresenter {
    public IBrandHeaderIntroduceModel model;
    public OnStateChangedListener view;
    public BrandHeaderIntroBean headerBean;

    public BrandHeaderIntroPresenter(OnStateChangedListener view, Context context) {
        this.view = view;
        model = new BrandHeaderIntroduceModel(context);
    }

    /**
     * 执行收藏或者取消操作
     */
    public void toggleCollect(final boolean isCollected) {
        model.doCollectOperation(headerBean.getBrandId(), headerBean.getBrandType(), isCollected, new IBrandHeaderIntroduceModel.CollectCallbackOperation() {
            // The view is set to the inverse of isCollected; the callback's own collected and
            // isSuccess flags are not read.
            @Override
            public void dealWithDoCollectRes(boolean collected, boolean isSuccess) {
                //通知更新界面
                updateCollectView(!isCollected);
            }
        });
    }

    /**
     * 执行请求API查询收藏状态
     */
    public void queryCollectState(final boolean isCollected) {
        model.queryCollectState(headerBean.getBrandId(),headerBean.getBrandType(),  isCollected,new IBrandHeaderIntroduceModel.QueryCallbackOperation() {
            @Override
            public void dealWithQueryRes(boolean isExisted, boolean isValidated) {
                // The view first mirrors the queried state.
                updateCollectView(isExisted);
                //判断是否符合要求
                if (isValidated && !isExisted) {
                    // When validated but not collected, this runs toggleCollect(false), whose
                    // callback then sets the view to collected.
                    toggleCollect(isExisted);
                }
            }
        });
    }

    public void setHeaderBean(BrandHeaderIntroBean header) {
        headerBean = header;
    }

    /**
     * 更新收藏的界面
     */
    public void updateCollectView(boolean isExisted) {
        view.onStateChanged(isExisted);
    }
}
