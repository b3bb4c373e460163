/*
 * Turns a JSON comment-list response into a Cmtlist: a hasNext paging flag and a list of Comments,
 * each with optional image lists for the first review and the follow-up. getCmtlist does all the
 * parsing and fills the nested holders' public fields directly. isliked and isAddedData are left
 * for callers to set. Missing keys fall back to org.json opt defaults instead of failing, so a
 * sparse object still gives a Comments with empty strings and zeros.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.cmtlist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtil;

public class Cmtlist {
	/**
	 * Null, not an empty list, when the response has no comments array or an empty one, so check
	 * it before iterating.
	 */
	public List<Comments> comments;

	public boolean hasNext;
	
	public List<Comments> getComments() {
		return comments;
	}
	public boolean isHasNext() {
		return hasNext;
	}
	public void setComments(List<Comments> comments) {
		this.comments = comments;
	}
	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
	
    /**
     * Returns null for input that StringUtil.isEmptyString treats as empty. Otherwise it returns a
     * new Cmtlist even for text that is not valid JSON: the JSONException is caught and the result
     * has hasNext false and comments null. Example: {"hasNext":true,"comments":[]} gives hasNext
     * true and comments null.
     */
    public static Cmtlist getCmtlist(String jsonObjectStr) {
    	if(StringUtil.isEmptyString(jsonObjectStr))
    		return null;
        Cmtlist mCmtlist = new Cmtlist();
        try {
            JSONObject jsonObject = new JSONObject(jsonObjectStr);
            // optBoolean gives false when the key is missing, so a missing flag reads as no
            // further page.
            mCmtlist.hasNext = jsonObject.optBoolean("hasNext");
            JSONArray commentsArr = jsonObject.optJSONArray("comments");

			if (commentsArr != null && commentsArr.length() > 0) {
				int size = commentsArr.length();
				// Sized to the array length, and entries are added in the response's order.
				mCmtlist.comments = new ArrayList<Comments>(size);
				for (int i = 0; i < size; i++) {
					JSONObject commentObj = commentsArr.optJSONObject(i);
					Comments comments = new Comments();
					
					// optString gives an empty string for a missing key, so absent text fields
					// arrive as "" rather than null.
					comments.commentId= commentObj.optString("commentId");
					comments.nickname= commentObj.optString("nickname");
					comments.buyerGrade= commentObj.optString("buyerGrade");
					comments.createTime= commentObj.optString("createTime");
					comments.content= commentObj.optString("content");
					comments.skuDesc = commentObj.optString("skuDesc");
					
					// The first-review image list stays null when absent or empty. Each entry
					// keeps a small and a big image string.
					JSONArray firstEvidences = commentObj.optJSONArray("firstEvidences");
					if(firstEvidences!=null&&firstEvidences.length()>0){
						int feSzie = firstEvidences.length();
						comments.firstEvidences = new ArrayList<Comments.FirstEvidences>(feSzie);
						for(int j=0;j<feSzie;j++){
							JSONObject feObj = firstEvidences.optJSONObject(j);
							Comments.FirstEvidences fev = new Comments.FirstEvidences();
							fev.small=feObj.optString("small");
							fev.big=feObj.optString("big");
							comments.firstEvidences.add(fev);
						}
					}
					
					comments.commentReplyContent= commentObj.optString("commentReplyContent");
					
					//append
					comments.append = commentObj.optString("append");
					comments.appendTime = commentObj.optString("appendTime");
					
					// Read the same way as firstEvidences but into its own type. It is again null
					// when absent or empty.
					JSONArray appendEvidences = commentObj.optJSONArray("appendEvidences");
					if(appendEvidences!=null&&appendEvidences.length()>0){
						int feSzie = appendEvidences.length();
						comments.appendEvidences = new ArrayList<Comments.AppendEvidences>(feSzie);
						for(int j=0;j<feSzie;j++){
							JSONObject feObj = appendEvidences.optJSONObject(j);
							Comments.AppendEvidences fev = new Comments.AppendEvidences();
							fev.small=feObj.optString("small");
							fev.big=feObj.optString("big");
							comments.appendEvidences.add(fev);
						}
					}
					comments.appendReplyContent= commentObj.optString("appendReplyContent");
					
					comments.categoryAttribute= commentObj.optString("categoryAttribute");
					comments.serious= commentObj.optBoolean("serious");
					// optInt gives 0 for missing or non-numeric values, the same as the field
					// defaults below.
					comments.activityDays= commentObj.optInt("activityDays");
					comments.levelStar= commentObj.optInt("levelStar");
					comments.numLikes= commentObj.optInt("numLikes");
					
					mCmtlist.comments.add(comments);
				}
			}
        } catch (JSONException e) {
            // Only logs the error. The result below is returned as it stands.
            e.printStackTrace();
        }
        return mCmtlist;
    }
    
	/**
	 * Serializable, and so are both evidence types. Since the parser builds ArrayLists, a Comments
	 * can be serialized together with its image lists.
	 */
	public static class Comments implements Serializable{
		public String commentId;
		public String nickname;
		public String buyerGrade;
		public String createTime;
		public String content;
		public String skuDesc;
		/**真实评论图列表**/
		public List<FirstEvidences> firstEvidences;
		/**回复**/
		public String commentReplyContent;
		
		//append
		public String append;
		public String appendTime;
		/**追评图列表**/
		public List<AppendEvidences> appendEvidences;
		/**回复**/
		public String appendReplyContent;
		
		public boolean serious = false;
		public String categoryAttribute;
		public int activityDays = 0;
		public int levelStar;
		public int numLikes = 0;
		
		/**
		 * View state that getCmtlist never sets. Both start false and change only through the
		 * setters or direct writes.
		 */
		public boolean isliked = false;
		public boolean isAddedData = false;
		
		public boolean isAddedData() {
			return isAddedData;
		}
		public void setAddedData(boolean isAddedData) {
			this.isAddedData = isAddedData;
		}
		public boolean isliked() {
			return isliked;
		}
		public void setIsliked(boolean isliked) {
			this.isliked = isliked;
		}
		public String getAppend() {
			return append;
		}
		public String getAppendTime() {
			return appendTime;
		}
		public List<AppendEvidences> getAppendEvidences() {
			return appendEvidences;
		}
		public String getAppendReplyContent() {
			return appendReplyContent;
		}
		public void setAppend(String append) {
			this.append = append;
		}
		public void setAppendTime(String appendTime) {
			this.appendTime = appendTime;
		}
		public void setAppendEvidences(List<AppendEvidences> appendEvidences) {
			this.appendEvidences = appendEvidences;
		}
		public void setAppendReplyContent(String appendReplyContent) {
			this.appendReplyContent = appendReplyContent;
		}
		public String getCommentId() {
			return commentId;
		}
		public String getNickname() {
			return nickname;
		}
		public String getBuyerGrade() {
			return buyerGrade;
		}
		public String getCreateTime() {
			return createTime;
		}
		public String getContent() {
			return content;
		}
		public String getSkuDesc() {
			return skuDesc;
		}
		public List<FirstEvidences> getFirstEvidences() {
			return firstEvidences;
		}
		public String getCommentReplyContent() {
			return commentReplyContent;
		}
		public boolean isSerious() {
			return serious;
		}
		public String getCategoryAttribute() {
			return categoryAttribute;
		}
		public int getActivityDays() {
			return activityDays;
		}
		public int getLevelStar() {
			return levelStar;
		}
		public int getNumLikes() {
			return numLikes;
		}
		public void setCommentId(String commentId) {
			this.commentId = commentId;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setBuyerGrade(String buyerGrade) {
			this.buyerGrade = buyerGrade;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setSkuDesc(String skuDesc) {
			this.skuDesc = skuDesc;
		}
		public void setFirstEvidences(List<FirstEvidences> firstEvidences) {
			this.firstEvidences = firstEvidences;
		}
		public void setCommentReplyContent(String commentReplyContent) {
			this.commentReplyContent = commentReplyContent;
		}
		public void setSerious(boolean serious) {
			this.serious = serious;
		}
		public void setCategoryAttribute(String categoryAttribute) {
			this.categoryAttribute = categoryAttribute;
		}
		public void setActivityDays(int activityDays) {
			this.activityDays = activityDays;
		}
		public void setLevelStar(int levelStar) {
			this.levelStar = levelStar;
		}
		public void setNumLikes(int numLikes) {
			this.numLikes = numLikes;
		}
		/**
		 * Same shape as AppendEvidences but a separate type, so the first-review and follow-up
		 * lists cannot be mixed.
		 */
		public static class FirstEvidences implements Serializable {
			public String small;
			public String big;
			public String getSmall() {
				return small;
			}
			public String getBig() {
				return big;
			}
			public void setSmall(String small) {
				this.small = small;
			}
			public void setBig(String big) {
				this.big = big;
			}
		}
		public static class AppendEvidences implements Serializable{
			public String small;
			public String big;
			public String getSmall() {
				return small;
			}
			public String getBig() {
				return big;
			}
			public void setSmall(String small) {
				this.small = small;
			}
			public void setBig(String big) {
				this.big = big;
			}
		}
	}

}
