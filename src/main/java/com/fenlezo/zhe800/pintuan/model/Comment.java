/*
 * Serializable holder for a comment summary. Statistics carries the good-comment rate, counts and
 * a tag list. Each Quality entry carries one buyer's comment with its list of small and big
 * first-evidence image pairs.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {
    public Statistics statistics;
    public List<Quality> quality;

    /**
     * Every nested type implements Serializable, so a whole Comment graph can be written with Java
     * serialization; a member of a non-serializable type added here would make that fail.
     */
    public static class Quality implements Serializable{
        public String skuDesc;
        public String createTime;
        public String nickname;
        public String content;
        public List<FirstEvidences> firstEvidences;

        public static class FirstEvidences implements Serializable{
            public String small;
            public String big;
        }
    }

    public static class Statistics implements Serializable{
        /**
         * goodCommentRate is a String while the counts are ints, so any arithmetic on the rate
         * needs parsing first.
         */
        public String goodCommentRate;
        public int countWithContent;
        public int totalNum;
        public List<CommmentTags> commentTags;

        public static class CommmentTags implements Serializable {
            public int index;
            public int tagId;
            public String tagName;
            public int count;
        }
    }
}
