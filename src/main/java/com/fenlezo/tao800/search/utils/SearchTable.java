package com.fenlezo.tao800.search.utils;

import java.io.Serializable;

import unnamed.BaseTable;

public class SearchTable extends BaseTable {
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
