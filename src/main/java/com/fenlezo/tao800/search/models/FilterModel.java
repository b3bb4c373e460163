/*
 * Holds two serializable value objects for the search filter screen. FilterModel records the
 * filter state from the previous entry: price bounds, deal type, category URL and selected
 * attributes. The nested FilterCallback carries the user's new selection back. Both take their
 * values through their constructors, except the callback's coupon status, which starts at -1 and
 * changes only through its setter. The field defaults use the empty string for an unset price,
 * type or URL.
 */
package com.fenlezo.tao800.search.models;

import com.fenlezo.tao800.search.widget.attribute.BackAttriData;

import java.io.Serializable;

public class FilterModel implements Serializable{
    //上次进来的最低价
    public String lastMinPrice = "";
    //上次进来的最高价
    public String lastMaxPrice = "";
    //上次进来的类型
    public String lastDealTypeId = "";
    public BackAttriData lastAttribute = null;
    public String lastCategoryUrl = "";

    /**
     * Arguments are stored without checks, so passing null replaces the empty-string default with
     * null.
     */
    public FilterModel(String _lastMinPrice, String _lastMaxPrice, String _lastCategoryUrl, BackAttriData attriData, String _lastDealTypeId) {
        this.lastMinPrice = _lastMinPrice;
        this.lastMaxPrice = _lastMaxPrice;
        this.lastCategoryUrl = _lastCategoryUrl;
        lastAttribute = attriData;
        this.lastDealTypeId = _lastDealTypeId;
    }

    /**
     * 判断用户返回的逻辑
     */
    private boolean isNeedToResetMax() {
        // Returns true only when the previous max price is non-empty. A null field also returns
        // true, because "".equals(null) is false; the min and URL checks below follow the same
        // rule.
        return !"".equals(lastMaxPrice);
    }

    private boolean isNeedToResetMin() {
        return !"".equals(lastMinPrice);
    }

    private boolean isNeedToResetUrl() {
        return !"".equals(lastCategoryUrl);
    }

    /**
     * 搜索回调所得数据，模型类
     */
    public static class FilterCallback implements Serializable{
        public String minPrice = "";
        public String maxPrice = "";
        public String mDealTypeId = "";
        public boolean isScreenNormalStatus;
        public BackAttriData selectedAttr;//选择的属性
        /**
         * The constructor leaves this at -1. Only setTaoCouponStatus changes it.
         */
        public int taoCouponStatus = -1;//使用优惠券状态
        public String selectCatogty = "";//选择的品类

        public FilterCallback(String _dealTypeId, String _minPrice, String _maxPrice, String _selectCatogty, BackAttriData attr, boolean _isScreenNormalStatus) {
            this.mDealTypeId = _dealTypeId;
            this.minPrice = _minPrice;
            this.maxPrice = _maxPrice;
            this.selectCatogty = _selectCatogty;
            this.isScreenNormalStatus = _isScreenNormalStatus;
            this.selectedAttr = attr;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getmDealTypeId() {
            return mDealTypeId;
        }

        public boolean isScreenNormalStatus() {
            return isScreenNormalStatus;
        }

        /**
         * Returns 1 when the deal type id is exactly "2" and -1 otherwise. For example, "2" gives
         * 1, while "1" or "" gives -1. A null mDealTypeId throws NullPointerException, because
         * equals is called on it.
         */
        public int isShangChengSelected() {
            if (mDealTypeId.equals("2")) {
                return 1;
            }
            return -1;
        }

        public int getTaoCouponStatus() {
            return taoCouponStatus;
        }

        public void setTaoCouponStatus(int status) {
            taoCouponStatus = status;
        }

        public BackAttriData getSelectedAttr() {
            return selectedAttr;
        }

        public String getSelectCatogty() {
            return selectCatogty;
        }

    }

    public BackAttriData getLastAttribute() {
        return lastAttribute;
    }

    public String getLastCategoryUrl() {
        return lastCategoryUrl;
    }

    public String getLastDealTypeId() {
        return lastDealTypeId;
    }

    public String getLastMaxPrice() {
        return lastMaxPrice;
    }

    public String getLastMinPrice() {
        return lastMinPrice;
    }
}
