/*
 * Maps MsgStatus objects to the MsgStatus table, one row per PACKET_ID. That key has the same
 * column name as the Message key, and DBInterface joins the two tables on it. The structure
 * matches the message DAO: property positions drive the create, bind and read order, and SQL NULL
 * maps to null for the two nullable columns, STATUS and PATH.
 */
package com.fenlezo.zhe800.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenlezo.zhe800.db.entity.MsgStatus;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MsgStatus".
*/
public class MsgStatusDao extends AbstractDao<MsgStatus, String> {

    public static final String TABLENAME = "MsgStatus";

    /**
     * Properties of entity MsgStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Positions 0 to 4 must match the createTable order; for example, Status at position 3 is
         * bound at index 4 and read at offset + 3.
         */
        public final static Property PacketId = new Property(0, String.class, "packetId", true, "PACKET_ID");
        public final static Property AckId = new Property(1, String.class, "ackId", false, "ACK_ID");
        public final static Property UserJid = new Property(2, String.class, "userJid", false, "USER_JID");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
    }

    public MsgStatusDao(DaoConfig config) {
        super(config);
    }
    
    public MsgStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PACKET_ID, ACK_ID and USER_JID are NOT NULL; STATUS and PATH may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MsgStatus\" (" + //
                "\"PACKET_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: packetId
                "\"ACK_ID\" TEXT NOT NULL ," + // 1: ackId
                "\"USER_JID\" TEXT NOT NULL ," + // 2: userJid
                "\"STATUS\" INTEGER," + // 3: status
                "\"PATH\" TEXT);"); // 4: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MsgStatus\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, MsgStatus entity) {
        // Clearing resets a reused statement so that a missing status or path is stored as NULL
        // rather than as a leftover value.
        stmt.clearBindings();
 
        // Three unconditional bindString calls mean the packet id, ack id and user jid must all be
        // non-null, since Android's bindString rejects null.
        stmt.bindString(1, entity.getPacketId());
        stmt.bindString(2, entity.getAckId());
        stmt.bindString(3, entity.getUserJid());
 
        Integer status = entity.getStatus();
        // Status is bound as a long; the Integer widens without loss.
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(MsgStatus entity) {
        if(entity != null) {
            return entity.getPacketId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public MsgStatus readEntity(Cursor cursor, int offset) {
        // The first three columns are NOT NULL, so they are read without isNull checks.
        MsgStatus entity = new MsgStatus( //
            cursor.getString(offset + 0), // packetId
            cursor.getString(offset + 1), // ackId
            cursor.getString(offset + 2), // userJid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // path
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MsgStatus entity, int offset) {
        // Refills an existing entity using the same offsets as the constructor form.
        entity.setPacketId(cursor.getString(offset + 0));
        entity.setAckId(cursor.getString(offset + 1));
        entity.setUserJid(cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(MsgStatus entity, long rowId) {
        // The key is the packet id; the rowid is ignored.
        return entity.getPacketId();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is at position 0, PACKET_ID.
        return cursor.getString(offset + 0);
    }        

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
}
