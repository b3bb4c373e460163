/*
 * Holds the display values for a brand header intro. Title, detail text and logo url come from the
 * constructor, while brand id, brand type and label are set afterwards through setters and stay
 * null until then.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data.header;

public class BrandHeaderIntroBean {
    /**
     * 品牌介绍信息。
     */
    public String brandTitle;
    public  String brandDetail;
    public String brandLogoImgUrl;
    public String brandId;
    public String brandType;
    public String label;

    /**
     * The detail may be an empty string when neither sales text nor a valid price range applies.
     */
    public BrandHeaderIntroBean(String title,String detail,String logoImgUrl){
        brandTitle =title;
        brandDetail = detail;
        brandLogoImgUrl = logoImgUrl;
    }
    public  String getBrandDetail(){
        return brandDetail;
    }
    public  String getBrandId(){
        return brandId;
    }
    public  String getBrandLogoImgUrl(){
        return brandLogoImgUrl;
    }
    public String getBrandTitle(){
        return brandTitle;
    }

    public String getBrandType() {
        return brandType;
    }
    public String getLabel() {
        return label;
    }
    public void setBrandId(String id){
        brandId = id;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
