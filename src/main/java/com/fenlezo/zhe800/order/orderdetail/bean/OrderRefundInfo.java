package com.fenlezo.zhe800.order.orderdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

/**
 * The after-sale choices of an order: the operations offered (return and refund, refund only,
 * postage top-up, in that order) and the note for what is not supported.
 */
public class OrderRefundInfo implements Serializable {

    /** One after-sale choice: its title, explanation and the page that starts it. */
    public static class Operation implements Serializable {
        public String title;
        public String content;
        public String url;

        public Operation(String title, String content, String url) {
            this.title = title;
            this.content = content;
            this.url = url;
        }

        public Operation(JsonObjectWrapper json) {
            if (json == null) {
                return;
            }
            title = json.optString("title");
            content = json.optString("content");
            url = json.optString("url");
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }

    public List<Operation> operations = new ArrayList<>();
    public Operation unsupportOperation;

    /** A null source gives no operations and no unsupported note. */
    public OrderRefundInfo(JsonObjectWrapper json) {
        if (json == null) {
            return;
        }
        try {
            if (json.has("operations")) {
                JsonArrayWrapper array = json.optJSONArray("operations");
                for (int i = 0; array != null && i < array.length(); i++) {
                    operations.add(new Operation(array.optJSONObject(i)));
                }
            }
            if (json.has("unsupportOperation")) {
                unsupportOperation = new Operation(json.optJSONObject("unsupportOperation"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Operation> getOperations() {
        return operations;
    }

    public Operation getUnsupportOperation() {
        return unsupportOperation;
    }

    /**
     * Replaces the operations with a product's refund buttons, in their order: the label becomes
     * the title, the remark the explanation.
     */
    public void setRefundList(List<CommonOperation> refundList) {
        operations = new ArrayList<>();
        if (refundList == null) {
            return;
        }
        for (CommonOperation operation : refundList) {
            operations.add(new Operation(operation.getCopyWriter(), operation.getCopyWriterRemark(), operation.getUrl()));
        }
    }
}
