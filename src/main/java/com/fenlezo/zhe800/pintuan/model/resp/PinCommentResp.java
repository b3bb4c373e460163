/*
 * Extends BasePintuan with one list of PinComment entries and a has_next flag; has_next is false
 * and list is null until they are set.
 */
package com.fenlezo.zhe800.pintuan.model.resp;

import com.fenlezo.zhe800.pintuan.model.BasePintuan;
import com.fenlezo.zhe800.pintuan.model.PinComment;

import java.util.List;

public class PinCommentResp extends BasePintuan {

    public List<PinComment> list;
    public boolean has_next;

    public List<PinComment> getList() {
        return list;
    }

    public void setList(List<PinComment> list) {
        this.list = list;
    }

    public boolean isHas_next() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }
}
