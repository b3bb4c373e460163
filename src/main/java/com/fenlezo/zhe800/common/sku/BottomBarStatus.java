/*
 * Records the state of the product bottom bar's add-to-cart, buy-now and sell-reminder buttons
 * from their TextViews. For each one it stores whether it is visible, its background color and its
 * text. The buy-now view's text decides whether it is stored as the buy button or as the sell
 * reminder. The type argument then hides parts: ADDCART clears buy-now and the reminder, BUYNOW
 * clears add-to-cart, and any other type, SKU included, keeps what was read. Every nested class is
 * Serializable, so the whole snapshot can be serialized.
 */
package com.fenlezo.zhe800.common.sku;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

public class BottomBarStatus implements Serializable {

    /**
     * These are the type codes the constructor compares against; SKU matches no masking branch.
     */
    public final static int ADDCART=1000;
    public final static int BUYNOW=1001;
    public final static int SKU=1002;

    /**
     * The parts start as default instances, so they are never null even when the constructor
     * leaves them untouched.
     */
    public AddCart addCart=new AddCart();
    public BuyNow buyNow=new BuyNow();
    public SellTip sellTip= new SellTip();

    public BottomBarStatus(int type, TextView addCartTV, TextView buyNowTV, SellTip.SellTipParams sellTipParams){
        if(addCartTV!=null){
            // Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
            addCart. isShow=addCartTV.getVisibility()==View.VISIBLE?true:false;
            if(addCartTV.getBackground()!=null){
                // The background is read as a ColorDrawable to get its solid color; when there is
                // no background, a fixed default color is used.
                addCart.color=((ColorDrawable)addCartTV.getBackground()).getColor();
            }else{
                addCart.color= Color.parseColor("#fd8b8b");
            }
            addCart.text=addCartTV.getText().toString();
        }else{
            addCart. isShow=false;
        }

        if(buyNowTV!=null){
            // If the view is visible but its text matches neither group, buyNow and sellTip keep
            // their default isShow of false; a hidden view has the same result.
            if(buyNowTV.getVisibility()==View.VISIBLE){
                // The text must be exactly "buy now" or begin with "pay deposit", so any text that
                // follows the deposit prefix still matches.
                if(buyNowTV.getText().toString().equals("立即购买")||buyNowTV.getText().toString().startsWith("支付定金")){
                    buyNow.isShow=true;
                    if(buyNowTV.getBackground()!=null){
                        buyNow.color=((ColorDrawable)buyNowTV.getBackground()).getColor();
                    }else{
                        buyNow.color= Color.parseColor("#e60044");
                    }
                    buyNow.text=buyNowTV.getText().toString();

                    sellTip.isShow=false;
                }else if(buyNowTV.getText().toString().equals("开卖提醒")||buyNowTV.getText().toString().equals("取消提醒")||buyNowTV.getText().toString().equals("提醒我")){
                    sellTip.isShow=true;
                    if(buyNowTV.getBackground()!=null){
                        sellTip.color=((ColorDrawable)buyNowTV.getBackground()).getColor();
                    }else{
                        sellTip.color= Color.parseColor("#e60044");
                    }
                    sellTip.text=buyNowTV.getText().toString();
                    // The caller's params object is stored as is; outside this branch the default
                    // empty params remain.
                    sellTip.sellTipParams=sellTipParams;

                    buyNow. isShow=false;
                }
            }
        }else{
            buyNow. isShow=false;
            sellTip.isShow=false;
        }
        //加入购物车时 不显示立即购买和开卖提醒
        if(type==ADDCART){
            buyNow. isShow=false;
            sellTip.isShow=false;
        }
        //立即购买时 不显示加入购物车
        if(type==BUYNOW){
            addCart.isShow=false;
        }
    }


    public  static class AddCart implements Serializable {
        public boolean isShow=false;
        public String text="";
        /**
         * Color stays -1 whenever the constructor does not assign it, such as when the part was
         * never visible.
         */
        public int color=-1;

    }
    public  static class BuyNow implements Serializable {
        public boolean isShow=false;
        public String text="";
        public int color=-1;
    }
    public  static class SellTip implements Serializable {
        public boolean isShow=false;
        public String text="";
        public int color=-1;
        public SellTipParams sellTipParams=new SellTipParams();

        public static class SellTipParams implements Serializable {
            public String dealId = "";
            public String beginTime = "";
            public String expireTime = "";
            public String productName = "";
            /**
             * This no-argument form leaves all four fields as empty strings, which is what SellTip
             * uses by default.
             */
            public SellTipParams(){

            }
            public SellTipParams(String dealId, String beginTime, String expireTime, String productName){
                this.dealId=dealId;
                this.beginTime=beginTime;
                this.expireTime=expireTime;
                this.productName=productName;
            }
        }
    }
}
