/*
 * Serializable holder for a product's basic fields, with empty-string, zero and false defaults so
 * unset values need no null checks; the nested Image holds one picture's small and big strings.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.product

import java.io.Serializable

class ProductBase: Serializable{

    var zid:String="";
    var dealId:Int?;
    var url:String="";
    var sellerId=0
    var images:List<Image>;
    var orgPrice:String="";
    var brandId=0;
    var title:String="";
    var baoyou=false;
    var subjectId=0;
    var canJoinCart=false;
    var installment:String="";
    var goodsType=0;
    var discountPriceStr:String="";
    var subtitle:String="";
    var price: List<String> = ArrayList<String>();
    var curPrice: List<String> = ArrayList<String>();
    var listPrice:String = "";
    var dealSoldText="";

    /**
     * dealId and images have no initializer, so this constructor must set them.
     */
    constructor(){
        dealId=0;
        images=ArrayList()
        curPrice=ArrayList()
    }



    class Image :Serializable{
        var small:String?=null;
        var big:String?=null;
        var isStatistic =false;
    }
}
