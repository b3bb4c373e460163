/*
 * Extends BasePintuan with a single PinRecommend list, which stays null until setRecommend or the
 * public field assigns it.
 */
package com.fenlezo.zhe800.pintuan.model.resp;

import com.fenlezo.zhe800.pintuan.model.BasePintuan;
import com.fenlezo.zhe800.pintuan.model.PinRecommend;

import java.util.List;

public class PinRecommendResp extends BasePintuan {

    public List<PinRecommend> recommend;

    public List<PinRecommend> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<PinRecommend> recommend) {
        this.recommend = recommend;
    }

}
