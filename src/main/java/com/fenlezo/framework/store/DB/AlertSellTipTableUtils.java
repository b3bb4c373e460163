package com.fenlezo.framework.store.DB;

/** On a new app version: gives a sale-reminder table (SellTipTable's deal_sell) from an older version its current_time column. */
public class AlertSellTipTableUtils {

    public static void alertSellTipTable() {
        AlertUserTableUtils.addColumn(Bean.Database.getInstance(), "deal_sell", "current_time TEXT");
    }
}
