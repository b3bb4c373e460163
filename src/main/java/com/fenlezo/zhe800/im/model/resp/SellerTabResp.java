/*
 * Response listing seller tabs: BaseIM supplies the status, and data is a list of entries, each
 * with a title, a display title, reply content and an int custom value. The list and its entries
 * are plain holders with no checks, so data may be null or empty and entries keep the order they
 * arrive in.
 */
package com.fenlezo.zhe800.im.model.resp;

import java.util.List;

public class SellerTabResp extends BaseIM{
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int that reads 0 when absent; what each value selects is not defined here.
         */
        public int custom;
        public String replyContent;
        public String tabTitle;
        /**
         * Kept apart from tabTitle, so the text shown and the title value can differ.
         */
        public String tabTitleDisplay;

        public int getCustom() {
            return custom;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getTabTitle() {
            return tabTitle;
        }

        public String getTabTitleDisplay() {
            return tabTitleDisplay;
        }

        public void setCustom(int custom) {
            this.custom = custom;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public void setTabTitle(String tabTitle) {
            this.tabTitle = tabTitle;
        }

        public void setTabTitleDisplay(String tabTitleDisplay) {
            this.tabTitleDisplay = tabTitleDisplay;
        }
    }
}
