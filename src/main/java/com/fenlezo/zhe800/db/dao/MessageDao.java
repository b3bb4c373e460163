/*
 * Maps MessageEntity objects to rows of the Message table, keyed by the text column PACKET_ID.
 * Properties gives each column's position and name for query builders and for raw SQL built
 * elsewhere; DaoMaster calls createTable and dropTable. bindValues writes an entity into an insert
 * statement by column position. Both readEntity forms read a row back at a given cursor offset and
 * keep SQL NULL as null for every nullable column.
 */
package com.fenlezo.zhe800.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenlezo.zhe800.db.entity.MessageEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "Message".
*/
public class MessageDao extends AbstractDao<MessageEntity, String> {

    public static final String TABLENAME = "Message";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. It must match the order in createTable, the
         * bind index minus one and the readEntity offset; for example, Seq at position 6 is bound
         * at index 7 and read at offset + 6.
         */
        public final static Property PacketId = new Property(0, String.class, "packetId", true, "PACKET_ID");
        public final static Property UserJid = new Property(1, String.class, "userJid", false, "USER_JID");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property AckId = new Property(3, String.class, "ackId", false, "ACK_ID");
        public final static Property Body = new Property(4, String.class, "body", false, "BODY");
        public final static Property MsgType = new Property(5, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property Seq = new Property(6, Long.class, "seq", false, "SEQ");
        public final static Property PrvSeq = new Property(7, Long.class, "prvSeq", false, "PRV_SEQ");
        public final static Property Date = new Property(8, Long.class, "date", false, "DATE");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PACKET_ID and USER_JID are NOT NULL; every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Message\" (" + //
                "\"PACKET_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: packetId
                "\"USER_JID\" TEXT NOT NULL ," + // 1: userJid
                "\"SUBJECT\" TEXT," + // 2: subject
                "\"ACK_ID\" TEXT," + // 3: ackId
                "\"BODY\" TEXT," + // 4: body
                "\"MSG_TYPE\" INTEGER," + // 5: msgType
                "\"SEQ\" INTEGER," + // 6: seq
                "\"PRV_SEQ\" INTEGER," + // 7: prvSeq
                "\"DATE\" INTEGER);"); // 8: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Message\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // Statements can be reused, so clearing first leaves skipped nullable columns bound to
        // NULL instead of holding the previous entity's values.
        stmt.clearBindings();
 
        // Bind positions are 1-based, one above the property position. Android's bindString
        // rejects null, so the packet id and user jid must be set before saving.
        stmt.bindString(1, entity.getPacketId());
        stmt.bindString(2, entity.getUserJid());
 
        String subject = entity.getSubject();
        // Nullable fields are bound only when present; parameters left unbound are stored as NULL.
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        String ackId = entity.getAckId();
        if (ackId != null) {
            stmt.bindString(4, ackId);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(5, body);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(6, msgType);
        }
 
        Long seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(7, seq);
        }
 
        Long prvSeq = entity.getPrvSeq();
        if (prvSeq != null) {
            stmt.bindLong(8, prvSeq);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(MessageEntity entity) {
        // A null entity has no key and yields null.
        if(entity != null) {
            return entity.getPacketId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // The offset lets rows be read from a cursor whose columns start later. packetId and
        // userJid skip the isNull check because their columns are NOT NULL.
        MessageEntity entity = new MessageEntity( //
            cursor.getString(offset + 0), // packetId
            cursor.getString(offset + 1), // userJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ackId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // body
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // msgType
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // seq
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // prvSeq
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Fills an existing entity field by field, using the same offsets and null handling as the
        // constructor form.
        entity.setPacketId(cursor.getString(offset + 0));
        entity.setUserJid(cursor.getString(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAckId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBody(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSeq(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPrvSeq(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // The key is the packet id supplied by the caller, so the SQLite rowid is not used.
        return entity.getPacketId();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from position 0, the PACKET_ID column.
        return cursor.getString(offset + 0);
    }        

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
}
