/*
 * Holds one comment for display: author names, date, text, star level, purchased SKU, append text
 * and date, seller replies, and image URL lists for the first and append comments in small and big
 * form. Every member is public with a plain getter and setter. The setters store the passed list
 * references as given, so later changes made by the caller show through. It implements UniqueItem,
 * but getUniqueId returns null for every instance.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.util.List;

import unnamed.UniqueItem;

public class PinComment implements UniqueItem {

    public String date;
    public String content;
    public String displayName;
    public List<String> first_imgs;
    public List<String> first_imgs_big;
    public List<String> append_imgs;
    public List<String> append_imgs_big;
    public String name;
    /**
     * page is the only int field and reads 0 until it is set.
     */
    public int page;
    /**
     * levelStar, level and level_cn are all Strings, so any numeric star count must be parsed by
     * the reader.
     */
    public String levelStar;
    public String level;
    public String level_cn;
    public String append_date;
    public String append_con;
    public String sku;
    /**
     * Because the boolean field is named isSerious, its accessors are isSerious() and
     * setSerious(), not getIsSerious.
     */
    public boolean isSerious;//严重售后
    public String receiverMobile;
    /**
     * Each PinCommentBigPicItem entry pairs a picture URL with comment text, a nickname and,
     * optionally, a SKU.
     */
    public List<PinCommentBigPicItem> big_img_items;
    public String commentReplyContent;
    public String appendReplyContent;
    public String buyerGrade;
    /**
     * categoryAttribute and activityDays are Strings here, whereas CommentList's CommentInfos has
     * a CategoryAttribute object and an int activityDays, so copying from that type needs a
     * conversion.
     */
    public String categoryAttribute;
    public String activityDays;

    public String getActivityDays() {
        return activityDays;
    }

    public String getAppendReplyContent() {
        return appendReplyContent;
    }

    public String getAppend_con() {
        return append_con;
    }

    public String getAppend_date() {
        return append_date;
    }

    public List<String> getAppend_imgs() {
        return append_imgs;
    }

    public List<String> getAppend_imgs_big() {
        return append_imgs_big;
    }

    public List<PinCommentBigPicItem> getBig_img_items() {
        return big_img_items;
    }

    public String getBuyerGrade() {
        return buyerGrade;
    }

    public String getCategoryAttribute() {
        return categoryAttribute;
    }

    public String getCommentReplyContent() {
        return commentReplyContent;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Every instance returns the same null, so no two comments can be told apart by this id.
     */
    @Override
    public String getUniqueId() {
        return null;
    }

    public List<String> getFirst_imgs() {
        return first_imgs;
    }

    public List<String> getFirst_imgs_big() {
        return first_imgs_big;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelStar() {
        return levelStar;
    }

    public String getLevel_cn() {
        return level_cn;
    }

    public String getName() {
        return name;
    }

    public int getPage() {
        return page;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getSku() {
        return sku;
    }

    public boolean isSerious() {
        return isSerious;
    }

    public void setActivityDays(String activityDays) {
        this.activityDays = activityDays;
    }

    public void setAppendReplyContent(String appendReplyContent) {
        this.appendReplyContent = appendReplyContent;
    }

    public void setAppend_con(String append_con) {
        this.append_con = append_con;
    }

    public void setAppend_date(String append_date) {
        this.append_date = append_date;
    }

    public void setAppend_imgs(List<String> append_imgs) {
        this.append_imgs = append_imgs;
    }

    public void setAppend_imgs_big(List<String> append_imgs_big) {
        this.append_imgs_big = append_imgs_big;
    }

    /**
     * Stores the list itself, not a copy.
     */
    public void setBig_img_items(List<PinCommentBigPicItem> items) {
        this.big_img_items = items;
    }

    public void setBuyerGrade(String buyerGrade) {
        this.buyerGrade = buyerGrade;
    }

    public void setCategoryAttribute(String categoryAttribute) {
        this.categoryAttribute = categoryAttribute;
    }

    public void setCommentReplyContent(String commentReplyContent) {
        this.commentReplyContent = commentReplyContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFirst_imgs(List<String> first_imgs) {
        this.first_imgs = first_imgs;
    }

    public void setFirst_imgs_big(List<String> first_imgs_big) {
        this.first_imgs_big = first_imgs_big;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelStar(String levelStar) {
        this.levelStar = levelStar;
    }

    public void setLevel_cn(String level_cn) {
        this.level_cn = level_cn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setSerious(boolean serious) {
        isSerious = serious;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
