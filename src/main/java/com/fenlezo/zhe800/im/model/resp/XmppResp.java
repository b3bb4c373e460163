/*
 * Response model that adds one XmppInfo payload, held in the public data field, to what BaseIM
 * provides.
 */
package com.fenlezo.zhe800.im.model.resp;

import com.fenlezo.zhe800.im.model.XmppInfo;

public class XmppResp extends BaseIM {
        public XmppInfo data;

        public XmppInfo getData() {
            return data;
        }

        public void setData(XmppInfo data) {
            this.data = data;
        }
}
