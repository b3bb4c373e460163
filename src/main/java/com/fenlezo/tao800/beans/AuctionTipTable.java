/*
 * Keeps one local record per auction deal URL name, holding the logged-in user's id, the save time
 * in milliseconds and the auction score, all through the singleton's inherited db helper. saveDeal
 * writes or replaces a record, and getDealByUrlName reads it back through paserDeal.
 * removeByUrlName and removeAll delete records.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.WelfareRaffleDeals;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AuctionTipTable extends Bean{

	public static final String TABLE_NAME = "auction_tip";
	private static final String URL_NAME = "url_name";
    private static final String DEAL_SAVE_TIME = "deal_save_time";//保存团购时间
    private static final String DEAL_AUCTION_INTEGRAL = "deal_auction_integral";//保存拍卖团购所需积分
    private static final String USER_ID = "user_id";//记录用户

    public static AuctionTipTable getInstance(){
    	return AuctionTipTableHolder.instance;
    }

    private static class AuctionTipTableHolder {
        private static AuctionTipTable instance = new AuctionTipTable();
    }

    @Override
    public void createTable() {
        // url_name is the primary key, so a later saveDeal for the same URL name replaces the
        // earlier row even if another user saved it.
        String sql = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+URL_NAME+" TEXT PRIMARY KEY, "
        		+USER_ID+" TEXT, "+DEAL_SAVE_TIME+" TEXT, "+DEAL_AUCTION_INTEGRAL+" TEXT);";
        db.execSql(sql);
    }
    public boolean saveDeal(String urlName,int auctionScore){
    	String sql = StringUtil.simpleFormat("replace into %s ("+URL_NAME+", "+USER_ID+", "+DEAL_SAVE_TIME+", "+DEAL_AUCTION_INTEGRAL+") values (?,?,?,?)",
                TABLE_NAME);
    	// Session2.getLoginUser() must return a user because its id is written. The save time
    	// comes from System.currentTimeMillis.
    	return db.execSql(sql,urlName,Session2.getLoginUser().getId(),System.currentTimeMillis(),auctionScore);
    }
    
    /**
     * Returns the first mapped row, or null when none matches. Any exception while mapping is
     * logged and also yields null.
     */
    public synchronized WelfareRaffleDeals getDealByUrlName(String dealUrl) {
        String sql = "SELECT * FROM auction_tip WHERE url_name=?";
        WelfareRaffleDeals toReturn = null;
        Cursor cursor = db.getDb().rawQuery(sql, new String[]{dealUrl});
        try {
            List<WelfareRaffleDeals> dealList = paserDeal(cursor);
            if (!Tao800Util.isEmpty(dealList)) {
            	toReturn = dealList.get(0);
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return toReturn;
    }
    
    /**
     * Reads url_name, user_id and the score column into WelfareRaffleDeals; the save time column
     * is not read. The cursor is closed on both branches, and with no rows the immutable empty
     * list is returned.
     */
    public List<WelfareRaffleDeals> paserDeal(Cursor cursor) throws Exception{
    	List<WelfareRaffleDeals> list = Collections.emptyList();
        if(cursor != null && cursor.moveToFirst()){
            list  = new ArrayList<WelfareRaffleDeals>(cursor.getCount());
                do{
                	WelfareRaffleDeals deal = new WelfareRaffleDeals();
                	deal.url_name = cursor.getString(cursor.getColumnIndex(URL_NAME));
                	deal.userId = cursor.getString(cursor.getColumnIndex(USER_ID));
                	deal.auctionScore = cursor.getInt(cursor.getColumnIndex(DEAL_AUCTION_INTEGRAL));
                    list.add(deal);
                }while(cursor.moveToNext());
                cursor.close();
        }else{
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    public synchronized boolean removeByUrlName(String urlName) {
        String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE url_name=?", TABLE_NAME);
        return db.execSql(sql, urlName);
    }
    
    /**
     * Deletes the records of every user, not only the logged-in one.
     */
    public boolean removeAll(){
    	String sql = "DELETE FROM "+TABLE_NAME;
    	return db.execSql(sql);
    }
}
