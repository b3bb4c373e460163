/*
 * Writes each Taobao login result at info level under the TaobaoLogin tag.
 */
package unnamed;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.fenlezo.zhe800.framework.develop.LogUtil;

/**
 * 淘宝(百川)登录结果回调, 子类在结果上追加处理
 */
public class TaobaoLoginCallback implements AlibcLoginCallback {

    @Override
    public void onSuccess(int code, String openId, String nick) {
        // The openId is received but not logged.
        LogUtil.i("TaobaoLogin", "onSuccess code=" + code + " nick=" + nick);
    }

    @Override
    public void onFailure(int code, String msg) {
        LogUtil.i("TaobaoLogin", "onFailure code=" + code + " msg=" + msg);
    }
}
