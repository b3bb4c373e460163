package com.fenlezo.zhe800.brand.brandDetailModule.data;

import java.util.List;

/**
 * The brand's recommended tags (Gson form of "/brand/deal/localtags/v1" in the brand info answer):
 * the deal position the tag row goes at and its tags.
 */
public class BrandRecommendTagsBean {
    public int position;
    public List<TagsBean> tags;

    public int getPosition() {
        return position;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public static class TagsBean {
        public String bg_tag_name;
        public String bg_tag_id;

        public String getBg_tag_name() {
            return bg_tag_name;
        }

        public String getBg_tag_id() {
            return bg_tag_id;
        }
    }
}
