/*
 * Keeps one lazily created instance over the receiveaddress table, which holds a region hierarchy
 * as rows of id, name, parent id and pinyin. Callers run init first. It caches the SQLiteDatabase
 * from the shared db helper. Only when the table is empty, it reads data/receive_addr.txt from the
 * app assets, parses it with ModelParser and inserts all rows in one transaction. Lookups then
 * query by parent id, name or id, and paserReceiveAddress turns each cursor into ReceiveAddress
 * objects by column position and closes it. Rows whose parent id is "1" are handled as provinces.
 */
package com.fenlezo.tao800.beans;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.models.ReceiveAddress;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReceiveAddressTable extends Bean {
    public static final String TABLE_NAME = "receiveaddress";
    private static final String ID = "id";
    public static final String NAME = "name";
    public static final String PARENTID = "parentid";
    public static final String PINYIN = "pinyin";

    private ReceiveAddressTable() {
    }

    /**
     * Holder idiom: the instance is built when ReceiveAddressTableHolder is first loaded, on the
     * first call here, and JVM class initialization runs that only once.
     */
    public static ReceiveAddressTable getInstance() {
        return ReceiveAddressTableHolder.instance;
    }

	@Override
	public void createTable() {
		// This column order is what paserReceiveAddress relies on when it reads indexes 0 to 3
		// from SELECT * results.
		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
				ID + " TEXT, " +
				NAME + " TEXT, " +
				PARENTID + " TEXT, " +
				PINYIN + " TEXT);";
		db.execSql(sql);
	}
	
	//添加懒加载
	public void init(){
		initDatabase();
		// Seeding only an empty table stops repeated init calls from inserting the asset rows
		// again; a table with any row is left as it is.
		if (getCount() == 0) {
			saveList(parseReceiveAddressList());
		}
	}
	
	private List<ReceiveAddress> parseReceiveAddressList() {
		String result = null;
		try {
			AssetManager am = Tao800Application.getInstance().getAssets();
			InputStream is = am.open("data/receive_addr.txt");
			// available() is taken as the whole asset length, and one read fills the buffer. If
			// opening or reading fails, the error is logged and result stays null, which is still
			// passed to the parser.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			result= new String(buffer, "UTF-8");
		} catch (IOException e) {
			LogUtil.d("access file txt get wrong");
			e.printStackTrace();
		}
		// The parser result is cast from a raw List to the ReceiveAddress list that saveList
		// takes.
		return (List) ModelParser.parseAsJSONArray(result, 112);
	}
	
	/**
	 * Cached handle from db.getDb(), filled on first use by initDatabase and reused by the later
	 * queries.
	 */
	private SQLiteDatabase dataBase;
	
	private void initDatabase(){
		 if(dataBase == null){
			 dataBase = db.getDb();
		 }
	}
	
	public void saveList(List<ReceiveAddress> receiveAddress){
		initDatabase();
		try{
			// All inserts share one transaction. If any execSQL throws, setTransactionSuccessful
			// is skipped and endTransaction rolls back every row; an empty list commits nothing.
			dataBase.beginTransaction();
			String sql = "INSERT INTO " + ReceiveAddressTable.TABLE_NAME + " (" +
					ReceiveAddressTable.ID + ", " +
					ReceiveAddressTable.NAME + ", " +
					ReceiveAddressTable.PARENTID + ", " +
					ReceiveAddressTable.PINYIN + 
					") values (?, ?, ?, ?)";
			for(ReceiveAddress receiveAddr : receiveAddress){
				dataBase.execSQL(sql, new Object[]{
						receiveAddr.id, receiveAddr.name, receiveAddr.parentid,receiveAddr.pinyin
				});
			}
			dataBase.setTransactionSuccessful();
		}finally{
			dataBase.endTransaction();
		}
	}
	
	public List<ReceiveAddress> getReceiveAddressByParentId(String pId){
		if(!TextUtils.isEmpty(String.valueOf(pId))){
			initDatabase();
			String sql = "SELECT * FROM " + TABLE_NAME  + " WHERE " + PARENTID +"=?";
			Cursor cursor = db.getDb().rawQuery(sql, new String[]{String.valueOf(pId)});
			return paserReceiveAddress(cursor);
		}
		return null;
	}
	
	public ReceiveAddress getProvanceReceiveAddressByProvanceName(String provanceName){
		if(!TextUtils.isEmpty(provanceName)){
			initDatabase();
			// Provinces are the rows whose parent id is "1", so a name that also appears lower in
			// the hierarchy still returns only the province row. With several matches, the first
			// row returned is used.
			String sql = "SELECT * FROM " + TABLE_NAME  + " WHERE " + NAME +"=?"+ " AND " + PARENTID +"=?";
			Cursor cursor = dataBase.rawQuery(sql, new String[]{provanceName,"1"});
			List<ReceiveAddress> provanceList = paserReceiveAddress(cursor);
			if(!Tao800Util.isEmpty(provanceList)){
				return provanceList.get(0);
			}
		}
		return null;
	}
	public ReceiveAddress getCityReceiveAddressByProvinceName(String provanceName){
		if(!TextUtils.isEmpty(provanceName)){
			initDatabase();
			// This is the inverse filter: the parent id must differ from "1". It finds a
			// non-province row with that name, for example a city named like its province, and
			// returns the first match or null.
			String sql = "SELECT * FROM " + TABLE_NAME  + " WHERE " + NAME +"=?"+ " AND " + PARENTID +"<>?";
			Cursor cursor = dataBase.rawQuery(sql, new String[]{provanceName,"1"});
			List<ReceiveAddress> provanceList = paserReceiveAddress(cursor);
			if(!Tao800Util.isEmpty(provanceList)){
				return provanceList.get(0);
			}
		}
		return null;
	}
	public List<ReceiveAddress> getAllProvinces(){
		return getReceiveAddressByParentId("1");
	}
	/**
	 * Returns null, not an empty list, for a null or empty input; otherwise it returns the names
	 * in input order.
	 */
	public List<String> getAdressNameList(List<ReceiveAddress> receivelist){
		List<String> mAdressNameList = null;
		if(!Tao800Util.isEmpty(receivelist)){
			mAdressNameList = new ArrayList<String>();
			for(int i=0,size=receivelist.size();i<size;i++){
				mAdressNameList.add(receivelist.get(i).name);
			}
		}
		return mAdressNameList;
	}
	public ReceiveAddress getReceiveAddressByName(String AddressName){
		if(!TextUtils.isEmpty(AddressName)){
			initDatabase();
			// The argument is matched against the id column, not the name column.
			String sql = "SELECT * FROM " + TABLE_NAME  + " WHERE " + ID +"=?";
			Cursor cursor = db.getDb().rawQuery(sql, new String[]{AddressName});
			List<ReceiveAddress> addressList = paserReceiveAddress(cursor);
			if(!Tao800Util.isEmpty(addressList)){
				return addressList.get(0);
			}
		}
		return null;
	}
	
	public List<ReceiveAddress> getCategoryList() {
		initDatabase();
		// Collections.emptyList is immutable, and it is returned as is when the database handle is
		// null.
		List<ReceiveAddress> list = Collections.emptyList();
		if (dataBase != null) {
			Cursor cursor = dataBase.query(TABLE_NAME, null, null, null, null,
					null, null);
			list = paserReceiveAddress(cursor);
		}
		return list;
	}
	
	private List<ReceiveAddress> paserReceiveAddress(Cursor cursor) {
		// With no rows, the shared immutable empty list comes back, so callers must not add to it.
		// The cursor is closed on every path, including when reading a row throws.
		List<ReceiveAddress> list = Collections.emptyList();
		if (cursor != null && cursor.moveToFirst()) {
			list = new ArrayList<ReceiveAddress>(cursor.getCount());
			try {
				do {
					ReceiveAddress receiveAddress = new ReceiveAddress();
					receiveAddress.id = cursor.getString(0);
					receiveAddress.name = cursor.getString(1);
					receiveAddress.parentid = cursor.getString(2);
					receiveAddress.pinyin = cursor.getString(3);
					list.add(receiveAddress);
				} while (cursor.moveToNext());
			} finally {
				cursor.close();
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	
	public boolean cleanTable(){
		String sql = "DELETE FROM " + TABLE_NAME;
		return db.execSql(sql);
	}
	/**
	 * @return ReceiveAddress的总数
	 */
	private int getCount(){
		initDatabase();
    	if(dataBase != null){
    		String sql = "SELECT count(1) FROM " +TABLE_NAME;
        	Cursor cursor = dataBase.rawQuery(sql, null);
        	// count(1) always yields exactly one row, so moveToFirst and getInt(0) need no empty
        	// check. A null handle reports 0, which makes init try to seed.
        	cursor.moveToFirst();
        	int n = cursor.getInt(0);
        	cursor.close();
        	return n;
    	}
    	return 0;
	}

    private static class ReceiveAddressTableHolder {
        private static ReceiveAddressTable instance = new ReceiveAddressTable();
    }
}
