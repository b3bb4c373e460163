/*
 * Serializable holders of stock counts: a deal's total and locked total, and for each SKU item its
 * number, count and locked count. Nothing here computes anything; the public fields are read
 * directly or through the getters.
 */
package com.fenlezo.zhe800.common.sku;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sale status of a deal as the SKU picker needs it: the stock, in total and per SKU.
 */
public class Status implements Serializable {

    public static class Stock implements Serializable {

        public int total;
        public int lockTotal;
        /**
         * Starts as an empty list, so it can be iterated without a null check unless it is
         * replaced.
         */
        public List<StockItem> stockItems = new ArrayList<StockItem>();

        public int getTotal() {
            return total;
        }

        public List<StockItem> getStockItems() {
            return stockItems;
        }

        public static class StockItem implements Serializable {

            public String skuNum = "";
            public int count;
            public int lockCount;

            public String getSkuNum() {
                return skuNum;
            }

            public int getCount() {
                return count;
            }

            public int getLockCount() {
                return lockCount;
            }
        }
    }
}
