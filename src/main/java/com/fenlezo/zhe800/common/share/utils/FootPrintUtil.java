/*
 * Keeps a browsing history of deal IDs in the SQLite table foot_print, one row per deal with the
 * day it was last viewed. getInstance lazily creates the shared instance and, on first creation,
 * moves a comma-separated list stored under a preferences key into the table. Writes go
 * addFootPrintAsync → saveFootPrint → insertFootPrint, which replaces the deal's row and trims the
 * table to 49 rows; both readers return rows in reverse of query order.
 */
package com.fenlezo.zhe800.common.share.utils;

import android.annotation.SuppressLint;
import android.database.Cursor;

import com.fenlezo.zhe800.framework.app.Application;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.BaseDao;
import unnamed.PreferenceUtil;
import unnamed.StringUtil;

@SuppressLint("SimpleDateFormat")
public class FootPrintUtil extends BaseDao {
    public static boolean saveFootPrint(final FootPrintUtil dao, final String dealId) {
        return dao.insertFootPrint(dealId);
    }

    public static FootPrintUtil instance;

    public static FootPrintUtil getInstance() {
        if (instance == null) {
            instance = new FootPrintUtil();
            // 将偏好设置中旧的浏览记录迁移到数据库
            String str = PreferenceUtil.getString("browse_history_ids");
            if (!StringUtil.isEmptyString(str)) {
                // The stored list ends with a comma, so cutting at the last comma drops it before
                // splitting: "12,34," → "12,34" → ["12","34"]; the string must contain at least
                // one comma.
                int lastIndex = str.lastIndexOf(",");
                String clearStr = str.substring(0, lastIndex);
                String[] dealIds = clearStr.split(",");
                for (String dealId : dealIds) {
                    // instance is already assigned at this point, so this nested getInstance call
                    // returns it without re-running the migration.
                    FootPrintUtil.getInstance().addFootPrintAsync(dealId);
                }
                PreferenceUtil.remove("browse_history_ids");
            }
        }
        return instance;
    }

    /**
     * 异步新增一条足迹
     */
    public void addFootPrintAsync(final String dealId) {
        Application.runTask(new Runnable() {
            @Override
            public void run() {
                // The boolean result of the insert is discarded; failures show only as printed
                // stack traces.
                FootPrintUtil.saveFootPrint(FootPrintUtil.this, dealId);
            }
        });

    }

    public static class FootPrintBean implements Serializable {
        public String timeStamp;
        public String dealId;

        public FootPrintBean(String id, String times) {
            dealId = id;
            timeStamp = times;
        }

        public String getDealId() {
            return dealId;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }

    @Override
    public void createTable() {
        // The deal ID is the primary key, which lets the replace into in insertFootPrint overwrite
        // an existing row instead of adding a duplicate.
        db.execute("CREATE TABLE IF NOT EXISTS foot_print ("
                + "foot_print_dealId TEXT PRIMARY KEY, "
                + "foot_print_timeStamp TEXT"
                + ");");
    }

    /**
     * 返回所有的足迹。
     */
    public synchronized List<FootPrintBean> getFootPrintBeans() {
        Cursor cursor = db.rawQuery("SELECT * FROM foot_print", null);
        List<FootPrintBean> list = Collections.emptyList();
        if (cursor != null && cursor.moveToFirst()) {
            list = new ArrayList<>(cursor.getCount());
            try {
                do {
                    String dealId = cursor.getString(cursor.getColumnIndex("foot_print_dealId"));
                    String timeStamp = cursor.getString(cursor.getColumnIndex("foot_print_timeStamp"));
                    list.add(new FootPrintBean(dealId, timeStamp));
                } while (cursor.moveToNext());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return new ArrayList<>();
        }

        // The query has no ORDER BY, so the list is simply reversed; the trim in insertFootPrint
        // counts from the start of this reversed list.
        Collections.reverse(list);
        return list;
    }

    /**
     * 返回所有足迹的dealId,用","分割
     */
    public synchronized String getFootPrintIds() {
        Cursor cursor = db.rawQuery("SELECT * FROM foot_print", null);
        String str = "";
        if (cursor != null && cursor.moveToFirst()) {
            try {
                String dealId = "";
                do {
                    dealId = cursor.getString(cursor.getColumnIndex("foot_print_dealId"));
                    // Each ID is prepended, so rows A, B, C give "C,B,A," and cutting at the last
                    // comma yields "C,B,A", the same order as getFootPrintBeans; an empty table
                    // gives "".
                    str = dealId + "," + str;
                } while (cursor.moveToNext());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                cursor.close();
            }
            int lastIndexOf = str.lastIndexOf(",");
            return str.substring(0, lastIndexOf);
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }

        return "";
    }


    /**
     * 根据dealId删除该足迹
     */
    public synchronized boolean deleteFootPrint(String dealId) {
        String sql = StringUtil.format("DELETE FROM %s WHERE foot_print_dealId=?", "foot_print");

        return db.update(sql, dealId);
    }

    /**
     * 新增一条足迹
     */
    public final synchronized boolean insertFootPrint(String dealId) {
        // Empty IDs and the values "0" and "-1" are refused and return false without touching the
        // table.
        if (!StringUtil.isEmptyString(dealId) && !"0".equals(dealId) && !"-1".equals(dealId)) {
            try {
                // Only month and day are stored, as display text, so stamps carry no year and
                // don't sort by time.
                DateFormat format = new SimpleDateFormat("MM月dd日");
                String timeStamp = format.format(new Date());
                String sql = StringUtil.format("replace into %s (foot_print_dealId, foot_print_timeStamp) values (?,?)", "foot_print");
                boolean isUpdate = db.update(sql, dealId, timeStamp);
                if (isUpdate) {
                    // Example: after the 50th row, the reversed list has indices 0..49;
                    // subList(49, 50) holds one bean, whose row is deleted, leaving 49.
                    if (getFootPrintBeans().size() >= 50) {
                        List<FootPrintBean> list = getFootPrintBeans().subList(49, getFootPrintBeans().size());
                        for (int i = 0; i < list.size(); i++) {
                            deleteFootPrint(list.get(i).getDealId());
                        }
                    }

                }

                return isUpdate;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return false;
    }

}
