package com.fenlezo.framework.store.DB.beans;

import android.database.Cursor;

import com.fenlezo.framework.base.BaseUser;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.thirdpartner.ThirdPartner;

/**
 * The legacy screens' signed-in user: one row, with the password kept for the automatic login and
 * the login and auto-login flags that logout and the login screen change; when no one signed in
 * here, the user of the running Application's current login.
 */
public class UserTable extends Bean {

    static final String TABLE = "user";

    private static UserTable instance;

    public static synchronized UserTable getInstance() {
        if (instance == null) {
            instance = new UserTable();
        }
        return instance;
    }

    @Override
    public void createTable() {
        db.execSql("CREATE TABLE IF NOT EXISTS " + TABLE + " (id TEXT PRIMARY KEY, name TEXT, email TEXT, phone_number TEXT,"
                + " password TEXT, access_token TEXT, image TEXT, is_login INTEGER, active INTEGER, auto_login INTEGER,"
                + " partner_type INTEGER, partner_token TEXT, partner_expires TEXT, partner_nick TEXT);");
    }

    /** Keeps this user as the only one. */
    public synchronized boolean saveUser(BaseUser user) {
        ThirdPartner p = user.getPartner();
        db.execSql("DELETE FROM " + TABLE);
        return db.execSql("INSERT INTO " + TABLE + " (id, name, email, phone_number, password, access_token, image, is_login,"
                        + " active, auto_login, partner_type, partner_token, partner_expires, partner_nick)"
                        + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                user.getId(), user.getName(), user.getEmail(), user.getPhoneNumber(), user.getPassword(), user.getAccessToken(),
                user.getImage(), user.isLogin() ? 1 : 0, user.isActive() ? 1 : 0, user.isAutoLogin() ? 1 : 0,
                p == null ? -1 : p.getPartnerType(), p == null ? "" : p.getAccessToken(),
                p == null ? "" : p.getExpeiresTime(), p == null ? "null" : p.getNickName());
    }

    /** The stored user, or null when none is stored. */
    public synchronized BaseUser getUser() {
        Cursor c = null;
        try {
            c = db.getDb().rawQuery("SELECT id, name, email, phone_number, password, access_token, image, is_login, active,"
                    + " auto_login, partner_type, partner_token, partner_expires, partner_nick FROM " + TABLE + " LIMIT 1", null);
            if (!c.moveToFirst()) {
                return currentLogin();
            }
            BaseUser user = new BaseUser();
            user.setId(c.getString(0));
            user.setName(c.getString(1));
            user.setEmail(c.getString(2));
            user.setPhoneNumber(c.getString(3));
            user.setPassword(c.getString(4));
            user.setAccessToken(c.getString(5));
            user.setImage(c.getString(6));
            user.setLogin(c.getInt(7) == 1);
            user.setActive(c.getInt(8) == 1);
            user.setAutoLogin(c.getInt(9) == 1);
            // a stored user always has a partner: type -1, empty fields and nickname "null" when it signed in by phone
            ThirdPartner p = new ThirdPartner();
            p.setPartnerType(c.getInt(10));
            p.setAccessToken(c.getString(11));
            p.setExpiresTime(c.getString(12));
            p.setNickName(c.getString(13));
            user.setPartner(p);
            return user.isLogin() || currentLogin() == null ? user : currentLogin();
        } catch (Exception e) {
            LogUtil.w(e);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * The running Application's current login as the legacy screens' user (the legacy Application is made over it),
     * or null when no one is signed in there.
     */
    static BaseUser currentLogin() {
        com.fenlezo.zhe800.framework.base.BaseUser now = unnamed.UserManager.getInstance().getLoginUser();
        if (now == null) {
            return null;
        }
        BaseUser user = new BaseUser();
        user.setId(now.getId());
        user.setName(now.getName());
        user.setEmail(now.getEmail());
        user.setPhoneNumber(now.getPhoneNumber());
        user.setAccessToken(now.getAccessToken());
        user.setImage(now.getImage());
        user.setLogin(true);
        user.setActive(now.isActive());
        user.setPartner(new ThirdPartner());
        return user;
    }

    /** update(true): the stored user is logged out (its row stays for the login screen). */
    public synchronized boolean update(boolean logout) {
        return db.execSql("UPDATE " + TABLE + " SET is_login = ?", logout ? 0 : 1);
    }

    public synchronized boolean updateAutoLogin(boolean autoLogin) {
        return db.execSql("UPDATE " + TABLE + " SET auto_login = ?", autoLogin ? 1 : 0);
    }
}
