/*
 * Pairs one picture URL with the comment text, the nickname and, optionally, the SKU of the
 * comment it belongs to.
 */
package com.fenlezo.zhe800.pintuan.model;

public class PinCommentBigPicItem {
    public String picUrl;
    public String commentContent;
    public String userNickName;
    public String sku;


    /**
     * The three-argument form leaves sku null; otherwise both constructors set the same fields.
     */
    public PinCommentBigPicItem(String picUrl, String commentContent, String userNickName) {
        this.picUrl = picUrl;
        this.commentContent = commentContent;
        this.userNickName = userNickName;
    }

    public PinCommentBigPicItem(String picUrl, String commentContent, String userNickName, String sku) {
        this.commentContent = commentContent;
        this.picUrl = picUrl;
        this.userNickName = userNickName;
        this.sku = sku;
    }
}
