/*
 * Keeps Deal objects in the SQLite table deal_sell, each row keyed by the deal id and holding the
 * Base64 text of the deal's Java serialization. save encodes one deal and replaces its row. The
 * query methods hand their cursor to paserDeal, which decodes column 2 of each row back into a
 * Deal. getDealIds walks the rows by current_time into a JSON array of ids. One instance is shared
 * through getInstance, and the db it uses is inherited from BaseTable.
 */
package com.fenlezo.tao800.share.beans;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.fenlezo.tao800.share.models.Deal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseTable;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class SellTipTable extends BaseTable {
	private final static String ID = "dealId";
	private final static String DEAL_SAVE_TIME = "deal_save_time";
	private final static String DEAL_DATA = "deal_data";

	private SellTipTable() {
	}

	/**
	 * 初始化instance的内部类
	 * */
	static class SingletonHolder {
		/**
		 * The holder class is initialized on the first getInstance call, so the instance is
		 * created lazily and only once.
		 */
		private static SellTipTable instance = new SellTipTable();
	}

	/**
	 * 得到该类的唯一实例
	 * */
	public static SellTipTable getInstance() {
		return SingletonHolder.instance;
	}

	@Override
	public void createTable() {
		// Column order matters: paserDealIds reads the id at index 0 and paserDeal reads deal_data
		// at index 2 from SELECT * results.
		db.execute("CREATE TABLE IF NOT EXISTS deal_sell (dealId TEXT PRIMARY KEY, deal_save_time TEXT, deal_data TEXT, current_time TEXT);");
	}

	public boolean save(Deal deal) {

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(deal);
			oos.flush();
			// Flushing and closing before toByteArray makes sure every serialized byte is in baos;
			// a closed ByteArrayOutputStream still returns its buffer.
			oos.close();
			baos.close();
			String dataString = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			// REPLACE first removes any row with the same dealId primary key, so saving a deal
			// twice leaves one row with the newer data and current_time.
			String sql = StringUtil.format("replace into %s (dealId, deal_save_time, deal_data,current_time) values (?,?,?,?)",
					new Object[] {"deal_sell"});
			// deal_save_time takes the deal's begin_time, which removeByTime and getDealListByTime
			// match on. Any exception ends in a false return.
			return db.executeUpdate(sql, new Object[] {deal.id, deal.begin_time, dataString, System.currentTimeMillis()});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	public synchronized List<Deal> getAllDeal() throws Exception {
		return paserDeal(db.getDatabase().rawQuery("SELECT * FROM deal_sell", null));
	}
	public synchronized String getDealIds(int limit) throws Exception {
	   // Rows come oldest first by current_time, and paserDealIds reads them from the end, so the
	   // newest ids lead; for example, 5 rows and limit 3 yield the ids of rows 5, 4 and 3.
	   String jsonArray=paserDealIds(db.getDatabase().rawQuery("SELECT * FROM deal_sell ORDER BY \"current_time\"", null),limit);
		// paserDealIds returns an empty string when there are no rows, which is replaced here by
		// an empty JSON array text.
		if(ToastUtil.isEmpty(jsonArray)){
		   jsonArray="[]";
		}
		return jsonArray;
	}

	public synchronized Deal getDealById(String id) throws Exception {
		List<Deal> list=paserDeal(db.getDatabase().rawQuery("SELECT * FROM deal_sell WHERE dealId=?", new String[] {id}));
		if(ListUtil.isEmpty(list)){
			return null;
		}
		return list.get(0);
	}

	public synchronized List<Deal> getDealListByTime(String key) throws Exception {
		// A null or empty key returns null rather than an empty list.
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		return paserDeal(db.getDatabase().rawQuery("SELECT * FROM deal_sell WHERE deal_save_time=?", new String[] {key}));
	}

	private List<Deal> paserDeal(Cursor c) throws Exception {
		// The shared empty list cannot be added to, so callers that get it for zero rows must not
		// modify the result.
		List<Deal> localSaveDealList = Collections.emptyList();
		if (c != null && c.moveToFirst()) {
			localSaveDealList = new ArrayList<Deal>(c.getCount());
			do {
				String stringData = c.getString(2);
				ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(stringData, Base64.DEFAULT));
				ObjectInputStream ois = new ObjectInputStream(bais);
				// A row whose bytes cannot be read back as a Deal is logged and skipped, so the
				// list can hold fewer deals than the cursor had rows.
				try {
					Object obj = ois.readObject();
					bais.close();
					ois.close();
					localSaveDealList.add((Deal) obj);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("SellTipActivity", "paserDeal " + e.toString());
				}
			} while (c.moveToNext());
			c.close();
		} else {
			if (c != null) {
				c.close();
			}
		}
		return localSaveDealList;
	}
	private String paserDealIds(Cursor c,int limit) throws Exception {
		String json="";
		if (c != null && c.moveToFirst()) {
			JsonArrayWrapper jsonArray=new JsonArrayWrapper();
			c.moveToLast();
			// Clamping limit to the row count keeps getString from being called after the cursor
			// has moved before the first row.
			if(limit>c.getCount()){
	            limit= c.getCount();
	        }
			for(int i=0;i<limit;i++){
			  JsonObjectWrapper jsonObject = new JsonObjectWrapper();
			  jsonObject.put("dealid", c.getString(0));
			   jsonArray.addObject(jsonObject);
			   c.moveToPrevious();
			}
			c.close();
			json=jsonArray.toString();
		} else {
			if (c != null) {
				c.close();
			}
		}
		return json;
	}

	public synchronized boolean removeByTime(String key) {
		String sql = StringUtil.format("DELETE FROM %s WHERE deal_save_time=?",
				new Object[] {"deal_sell"});
		// Deletes every row whose deal_save_time equals key, which may be several deals.
		return db.executeUpdate(sql, new Object[] {key});
	}

	public synchronized boolean removeById(String key) {
		String sql = StringUtil.format("DELETE FROM %s WHERE dealId=?",
				new Object[] {"deal_sell"});
		return db.executeUpdate(sql, new Object[] {key});
	}
	public int getCount() {
		Cursor cursor = db.getDatabase().rawQuery("SELECT COUNT(*) FROM deal_sell", null);
		// COUNT(*) always yields one row, so moveToFirst succeeds even on an empty table.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	public boolean removeAll() {
		return db.execute("DELETE FROM deal_sell");
	}


}
