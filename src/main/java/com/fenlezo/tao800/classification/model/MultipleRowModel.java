/*
 * Plain row record carrying a numeric type plus text, logo, count, ids, a letter and a last-row
 * flag. Its constructors fill progressively more fields and leave the rest at their declared
 * defaults.
 */
package com.fenlezo.tao800.classification.model;

public class MultipleRowModel {

    public int type;
    public String modelContent = ""; // 文字
    public String modelLogo = ""; //  logo
    public int modelSum = 0; // 品牌信息.品牌总数
    public String id = ""; //品牌id
    public String brandIdForDaDian = ""; //品牌id
    public String zimu = ""; // 字母子选项

    public boolean isLast = false;

    public MultipleRowModel(){
    }

    /**
     * Sets only type and text, so the strings stay empty, modelSum stays 0 and isLast stays false.
     */
    public MultipleRowModel(int type, String modelContent){
        this.type = type;
        this.modelContent = modelContent;
    }
    public MultipleRowModel(int type, String modelContent, String modelLogo, int modelSum, String id, String zimu, boolean isLast){
        this.type = type;
        this.modelContent = modelContent;
        this.modelLogo = modelLogo;
        this.modelSum = modelSum;
        this.id = id;
        this.zimu = zimu;
        this.isLast = isLast;
    }

    /**
     * Same as the seven-argument form plus brandIdForDaDian, which stays empty whenever one of the
     * shorter forms is used.
     */
    public MultipleRowModel(int type, String modelContent, String modelLogo, int modelSum, String id, String zimu, boolean isLast, String brandIdForDaDian){
        this.type = type;
        this.modelContent = modelContent;
        this.modelLogo = modelLogo;
        this.modelSum = modelSum;
        this.id = id;
        this.zimu = zimu;
        this.isLast = isLast;
        this.brandIdForDaDian = brandIdForDaDian;
    }
}
