package com.fenlezo.tao800.search.utils;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.BaseTable;

/**
 * Table search_table: one row per search red packet (coupon id) with the time it was last shown
 * and whether it was claimed (1) or closed unclaimed (0).
 */
public class SearchTable extends BaseTable {

    private static SearchTable instance;

    public static synchronized SearchTable getInstance() {
        if (instance == null) {
            instance = new SearchTable();
        }
        return instance;
    }

    /** The red packet of this coupon was claimed. */
    public boolean markReceived(String couponId) {
        return save(couponId, 1);
    }

    /** The red packet of this coupon was closed without claiming it. */
    public boolean markDismissed(String couponId) {
        return save(couponId, 0);
    }

    private boolean save(String couponId, int received) {
        if (TextUtils.isEmpty(couponId)) {
            return false;
        }
        return db.execSqlWithArgs("REPLACE INTO search_table (red_packet_id, red_packet_shown_time, red_packet_received) VALUES (?,?,?)",
                couponId, String.valueOf(System.currentTimeMillis()), received);
    }
    @Override
    public void createTable() {
        // red_packet_id is the primary key, so there is at most one row per id.
        db.execSql("CREATE TABLE IF NOT EXISTS search_table (red_packet_id TEXT PRIMARY KEY, red_packet_shown_time TEXT , red_packet_received INTEGER);");
    }

    public static class RedBean implements Serializable{

        String couponId;
        String timeStamp;
        int isReceived;

        /**
         * Only couponId gets an empty string; timeStamp stays null and isReceived is 0.
         */
        public RedBean(){
            this.couponId="";
        }

        public RedBean(String couponId,String timeStamp,int isReceived){
            this.couponId=couponId;
            this.timeStamp=timeStamp;
            this.isReceived=isReceived;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public int getIsReceived() {
            return isReceived;
        }
    }
}
