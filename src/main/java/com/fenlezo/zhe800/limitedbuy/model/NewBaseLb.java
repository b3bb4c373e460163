/*
 * Holds the common response envelope: an error code, a message and a paging Meta with total and
 * has_next; isSuccess treats an error of 0 as success.
 */
package com.fenlezo.zhe800.limitedbuy.model;

public class NewBaseLb {
    public int error;
    public String message;

    public Meta meta;

    public static final int SUS_CODE = 0;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public Meta getMeta() {
        return meta;
    }

    public boolean isSuccess() {
        return error == getSusCode();
    }

    /**
     * Returns a literal 0 rather than SUS_CODE, so changing only one of them makes isSuccess
     * disagree with the constant.
     */
    public static int getSusCode() {
        return 0;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * Meta is a non-static inner class, so each instance holds a reference to an enclosing
     * NewBaseLb.
     */
    public class Meta {
        public int total;
        public boolean has_next;

        public int getTotal() {
            return total;
        }

        public boolean isHas_next() {
            return has_next;
        }

        public void setHas_next(boolean has_next) {
            this.has_next = has_next;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
