/*
 * Placeholder item holding a recommend flag from its constructor and a tag list that stays null
 * until assigned.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

import java.util.List;

public class BrandPlaceHolderDeal {
    public BrandPlaceHolderDeal(boolean isRecomend){
        isRecommendFlag = isRecomend;
    }
    public List<BrandRecommendTagsBean.TagsBean> mTagsList;
    public  boolean isRecommendFlag = false ;
}
