/*
 * Extends BasePintuan with a good rate, a PinCommentTag list and a total; rate and total are kept
 * as strings, so any parsing or formatting falls to the caller, and tags stays null until set.
 */
package com.fenlezo.zhe800.pintuan.model.resp;

import com.fenlezo.zhe800.pintuan.model.BasePintuan;
import com.fenlezo.zhe800.pintuan.model.PinCommentTag;

import java.util.List;

public class PinCommentInfoResp extends BasePintuan {

    public String good_rate;
    public List<PinCommentTag> tags;
    public String total;

    public String getGood_rate() {
        return good_rate;
    }

    public void setGood_rate(String good_rate) {
        this.good_rate = good_rate;
    }

    public List<PinCommentTag> getTags() {
        return tags;
    }

    public void setTags(List<PinCommentTag> tags) {
        this.tags = tags;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
