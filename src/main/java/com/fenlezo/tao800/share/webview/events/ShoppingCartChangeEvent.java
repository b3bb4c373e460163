/*
 * Holds a shopping-cart count parsed from a string, using 0 when the text is empty or won't parse,
 * and writes that count to preferences as soon as it is built.
 */
package com.fenlezo.tao800.share.webview.events;

import unnamed.PreferencesUtil;
import unnamed.ToastUtil;

public class ShoppingCartChangeEvent {
    private int cart_num; // 购物车商品数量
    public ShoppingCartChangeEvent(String msg) {
        if(ToastUtil.isEmpty(msg)) cart_num = 0;
        else{
            try {
                cart_num = Integer.parseInt(msg);
            } catch (Exception e) {
                cart_num = 0;
            }
        }

        //记录当前的购物车计数
        PreferencesUtil.putInt("current_shopping_cart_count", cart_num);
    }

    public int getMsg() {
        return cart_num;
    }
}
