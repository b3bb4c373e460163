/*
 * Models a comment list response: paged comment entries, rating statistics with tags, and a result
 * code. parseCommentList reads the raw text with org.json, then hands each of the two known
 * sub-objects to Gson. Field names in the nested classes must therefore match the JSON keys
 * exactly. The parser never fills the result member.
 */
package com.fenlezo.zhe800.pintuan.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentList implements Serializable {
    public Result result;
    public CommentInfoPaginate commentInfoPaginate;
    public CommentStatistics commentStatistics;
    public static class Result implements Serializable{
        public int code;
        public String failDescList;
    }

    public static class CommentStatistics implements Serializable {
        public String goodCommentRate;
        public String middleCommentRate;
        public String negativeCommentRate;
        public int totalNum;
        public List<CommentTags> commentTags;
        public static class CommentTags implements Serializable {
            public int index;
            public int tagId;
            public String tagName;
            public int count;
        }
    }
    public static class CommentInfoPaginate implements Serializable {
        public List<CommentInfos> commentInfos;
        public static class CommentInfos implements Serializable {
            public String content; //评价内容
            public String createTime;   //创建时间
            public String userNickname; //用户昵称
            public String firstEvidence;//首评证据
            public String firstUrl; //首评图片
            public String firstUrlBig;  //首评图片
            public String append;   //追评
            public String appendEvidence;   //追评证据
            public String appendUrl; //追评图片
            public String appendUrlBig;  //追评图片
            public String skuDesc;//购买规格
            public String completeTime; //成交时间
            /**
             * Gson builds CommentInfos through its implicit no-argument constructor, so -1 remains
             * when the JSON has no activityDays key.
             */
            public int activityDays = -1;
            public String commentReplyContent;  //评论回复
            public String appendReplyContent;   //追评回复
            public int level;
            public String category; //品类
            public int categoryScore;
            public CategoryAttribute categoryAttribute;
            public int isSerious;
            public int categoryType;
            public String buyerGrade;
        }
        public static class CategoryAttribute implements Serializable {
            public String attribute1;
            public String attribute2;
            public String attribute3;
            public String attribute4;
            public String attribute5;
        }
    }
    /**
     * Returns a CommentList in which commentInfoPaginate and commentStatistics are null when their
     * keys are missing. If the text is not a JSON object, the JSONException is caught and printed,
     * and null is returned, so callers must check for null before reading fields.
     */
    public static CommentList parseCommentList(String data) {
        JSONObject json;
        CommentList commentList;
        try {
            json = new JSONObject(data);
            Gson mGson = new Gson();
            commentList = new CommentList();
            if (json.has("commentInfoPaginate")) {
                // optString turns the nested object back into JSON text, which Gson then maps onto
                // CommentInfoPaginate field by field. commentStatistics below goes the same way.
                commentList.commentInfoPaginate = mGson.fromJson(json.optString("commentInfoPaginate"), CommentInfoPaginate.class);
            }
            if (json.has("commentStatistics")) {
                commentList.commentStatistics = mGson.fromJson(json.optString("commentStatistics"), CommentStatistics.class);
            }
            return commentList;
        } catch (JSONException e) {
            //解析失败
            e.printStackTrace();
        }
        return null;
    }
}
