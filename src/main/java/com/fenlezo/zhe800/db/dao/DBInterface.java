/*
 * Keeps one shared handle on the greenDAO-backed SQLite file im.db and offers insert, delete,
 * count and lookup operations on two tables: messages and their send statuses. initDbHelp must run
 * before anything else, because every operation goes through openReadableDb or openWritableDb, and
 * these throw while the helper is null. Each operation builds a new DaoMaster and DaoSession over
 * the helper's database, so no entity cache carries over between calls. close releases the helper,
 * after which operations fail until initDbHelp runs again.
 */
package com.fenlezo.zhe800.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenlezo.zhe800.db.entity.MessageEntity;
import com.fenlezo.zhe800.db.entity.MsgStatus;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.im.config.IMConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

/**
 * 数据库操作类
 */
public class DBInterface {

    /**
     * Reset to null by close together with openHelper.
     */
    public Context context = null;
    /**
     * Holds the instance handed out by instance().
     */
    public static DBInterface dbInterface;
    /**
     * Null before initDbHelp and after close; isInitOk turns that state into an exception for
     * every database operation.
     */
    public DaoMaster.DevOpenHelper openHelper;

    /**
     * Double-checked creation: the null test is repeated inside the class lock, so two threads
     * racing on the first call end up with one instance.
     */
    public static DBInterface instance() {
        if (dbInterface == null) {
            synchronized (DBInterface.class) {
                if (dbInterface == null) {
                    dbInterface = new DBInterface();
                    return dbInterface;
                }
            }
        }
        return dbInterface;
    }

    /**
     * 效验数据库是否有初始化
     */
    private void isInitOk() {
        // Precondition for every read and write: initDbHelp must have run, and close must not have
        // run since.
        if (openHelper == null) {
            throw new RuntimeException(
                    "DBInterface#isInit not success or start,cause by openHelper is null");
        }
    }

    private DaoSession openReadableDb() {
        isInitOk();
        SQLiteDatabase db = openHelper.getReadableDatabase();
        // A fresh DaoMaster and session on each call means identity-scoped entities are not shared
        // between calls, so two lookups of the same packet id return separate objects.
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();

    }

    private DaoSession openWritableDb() {
        isInitOk();
        SQLiteDatabase db = openHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * 批量更新或插入
     */
    public void batchInsertOrUpdateMessage(List<MessageEntity> list) {
        DaoSession db = openWritableDb();
        MessageDao messageDao = db.getMessageDao();
        // Writes all rows in one transaction; a row whose PACKET_ID already exists is replaced
        // rather than duplicated.
        messageDao.insertOrReplaceInTx(list );
    }

    /**
     * 关闭
     */
    public void close(){
        if(openHelper!=null){
            openHelper.close();
            openHelper  = null;
            context     = null;
        }
    }

    /**
     * 删除所有消息
     */
    public void deleteAllMessages() {
        DaoSession db = openWritableDb();
        MessageDao messageDao = db.getMessageDao();

        QueryBuilder<MessageEntity> qb = messageDao.queryBuilder();
        // Deletes directly in SQL; the session was just created, so it holds no cached entities
        // that would need detaching.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除所有状态
     */
    public void deleteAllMsgStatus() {
        DaoSession db = openWritableDb();
        MsgStatusDao statusDao = db.getMsgStatusDao();
        QueryBuilder<MsgStatus> qb = statusDao.queryBuilder();
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除消息
     */
    public void deleteMessageByMsgId(String msgId) {
        // Null or empty ids return before the init check, so they do nothing even when the
        // database is not initialised.
        if (TextUtils.isEmpty(msgId))
            return;

        DaoSession db = openWritableDb();
        MessageDao messageDao = db.getMessageDao();

        QueryBuilder<MessageEntity> qb = messageDao.queryBuilder();
        qb.where(MessageDao.Properties.PacketId.eq(msgId));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * 删除两周以前的消息
     */
    public void deleteMessagesByDate() {
        // Two weeks in milliseconds is 14 * 24 * 3600 * 1000 = 1,209,600,000, which still fits in
        // int arithmetic. A message dated now minus 15 days falls below this cutoff and is
        // deleted. Rows with a NULL DATE never satisfy the less-than test, so they are kept.
        long oldestDate = System.currentTimeMillis() - 14 * 24 * 3600 * 1000;

        DaoSession db = openWritableDb();
        MessageDao dao = db.getMessageDao();

        QueryBuilder<MessageEntity> qb = dao.queryBuilder();
        qb.where(MessageDao.Properties.Date.lt(oldestDate));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除消息状态
     */
    public void deleteMsgStatusByMsgId(String packetId) {
        // Same empty-id guard as deleteMessageByMsgId.
        if (TextUtils.isEmpty(packetId))
            return;

        DaoSession db = openWritableDb();
        MsgStatusDao statusDao = db.getMsgStatusDao();

        QueryBuilder<MsgStatus> qb = statusDao.queryBuilder();
        qb.where(MsgStatusDao.Properties.PacketId.eq(packetId));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询本地序号小于该消息的最近一条消息
     */
    public MessageEntity getLocalPreMsg(MessageEntity msg) {
        // Selects the row whose seq equals the largest seq below the given message's seq; a null
        // seq counts as 0. With stored seqs 3, 5 and 9 and a message seq of 9, the subquery yields
        // 5 and that row is returned. If no seq is lower, the subquery is NULL, no row matches and
        // the result is null.
        String preSeq ="seq=(SELECT MAX(seq) " +
                "FROM Message WHERE seq<"+(msg.getSeq()==null?0:msg.getSeq())+")";

        DaoSession db = openReadableDb();
        MessageDao am = db.getMessageDao();
        QueryBuilder<MessageEntity> qb = am.queryBuilder();
        qb.where(new WhereCondition.StringCondition(preSeq));
        return qb.build().unique();
    }

    /**
     * 是否有下一条消息
     * @return true 存在
     */
    public boolean hasAfterMessage(long seq) {

        DaoSession db = openReadableDb();
        MessageDao am = db.getMessageDao();
        QueryBuilder<MessageEntity> qb = am.queryBuilder();
        // A following message is one whose PRV_SEQ names this seq as its predecessor; for example,
        // seq 7 has a next message if some row stores PRV_SEQ 7.
        qb.where(MessageDao.Properties.PrvSeq.eq(seq));
        return qb.buildCount().count() > 0;
    }

    /**
     * 是否存在上一条消息
     * @return true 存在
     */
    public boolean hasPreMessage(long preSeq) {

        DaoSession db = openReadableDb();
        AbstractDao am = db.getMessageDao();
        String preSeqSQL ="seq=(SELECT preSeq FROM Message WHERE seq="+preSeq+")";
        QueryBuilder<MessageEntity> qb = am.queryBuilder();
        qb.where( new WhereCondition.StringCondition(preSeqSQL));
        return qb.count() > 0;
    }

    /**
     * 数据库的初始化操作
     */
    public void initDbHelp() {
        // Throws before touching any existing helper when no application context is available.
        if (Application.getContext() == null) {
            throw new RuntimeException("#DBInterface# init DB exception!");
        }
        // Releasing any earlier helper first means that calling initDbHelp twice leaves one open
        // helper, not two.
        close();
        // DevOpenHelper drops and recreates every table when the schema version rises, so stored
        // messages do not survive an upgrade.
        openHelper = new DaoMaster.DevOpenHelper(Application.getContext(), "im.db", null);
    }


    /**
     * 插入或者更新消息
     */
    public void insertOrUpdateMessage(MessageEntity msg) {
        DaoSession session = openWritableDb();
        MessageDao dao = session.getMessageDao();
        // Replaces any existing row with the same PACKET_ID, which is the table's primary key.
        dao.insertOrReplace(msg);
    }

    /**
     * 插入或者更新发送消息的状态
     */
    public void insertOrUpdateMsgStatus(MsgStatus status) {
        DaoSession session      = openWritableDb();
        MsgStatusDao statusDao  = session.getMsgStatusDao();
        // Also keyed on PACKET_ID, so each message has at most one status row.
        statusDao.insertOrReplace(status);
    }

    /**
     * 是否已经进行初始化
     * @return true 已经初始化
     */
    public boolean isInited() {
        return openHelper !=null;
    }

    /**
     * 查询一共的消息数量
     */
    public long queryAllMessageCount(){
        DaoSession session = openReadableDb();
        AbstractDao dao = session.getMessageDao();
        QueryBuilder<MessageEntity> qb = dao.queryBuilder();
        return qb.buildCount().count();
    }

    /**
     * 查询所有发送消息的状态
     * @return 所有的发送消息的状态
     */
    public ArrayList<MsgStatus> queryAllStatus(){
        ArrayList<MsgStatus> allStatus = new ArrayList<MsgStatus>();
        DaoSession session = openReadableDb();
        MsgStatusDao statusDao = session.getMsgStatusDao();
        QueryBuilder<MsgStatus> qb = statusDao.queryBuilder();
        // Returns a new ArrayList holding every status row; it is empty when the table has none.
        allStatus.addAll(qb.list());
        return allStatus;
    }

    /**
     * 查询某个会话从指定序号开始的历史消息（带发送状态），按时间升序返回
     */
    public ArrayList<MessageEntity> queryHistoryMsgFromBeginSeq(String userJid,long seq,int size){
        // The left join keeps messages that have no status row, leaving STATUS and PATH as NULL.
        // Rows are limited to the given user, to a seq at or above the start (or a NULL seq), and
        // to a subject that is NULL, empty or one of the listed values. Sorting newest first lets
        // LIMIT keep the latest rows, which are reversed later.
        String HISMSG_JOIN_STATE = "SELECT " + MessageDao.TABLENAME + "." + MessageDao.Properties.PacketId.columnName + ","
            + MessageDao.TABLENAME + "." + MessageDao.Properties.UserJid.columnName + ","
            + MessageDao.TABLENAME + "." + MessageDao.Properties.Body.columnName + ","
            + MessageDao.TABLENAME + "." + MessageDao.Properties.Subject.columnName + ","
            + MessageDao.TABLENAME + "." + MessageDao.Properties.MsgType.columnName + ","
            + MessageDao.TABLENAME + "." + MessageDao.Properties.Date.columnName + ","
            + MessageDao.TABLENAME + "." + MessageDao.Properties.Seq.columnName + ","
            + MsgStatusDao.TABLENAME + "." + MsgStatusDao.Properties.Status.columnName + ","
            + MsgStatusDao.TABLENAME + "." + MsgStatusDao.Properties.Path.columnName
            + " FROM " + MessageDao.TABLENAME
            + " LEFT JOIN " + MsgStatusDao.TABLENAME
            + " ON " + MessageDao.TABLENAME + "." + MessageDao.Properties.PacketId.columnName
            + " = " + MsgStatusDao.TABLENAME + "." + MsgStatusDao.Properties.PacketId.columnName
            + " WHERE " + MessageDao.TABLENAME + "." + MessageDao.Properties.UserJid.columnName + " = ?"
            + " AND (" + MessageDao.TABLENAME + "." + MessageDao.Properties.Seq.columnName + ">=? OR " + " " + MessageDao.TABLENAME + "."+ MessageDao.Properties.Seq.columnName +" is NULL)"
            + " AND (" + MessageDao.TABLENAME + "." + MessageDao.Properties.Subject.columnName + " is NULL or "+MessageDao.TABLENAME+"."+MessageDao.Properties.Subject.columnName+"='' or "+MessageDao.TABLENAME+"."+MessageDao.Properties.Subject.columnName+" in ('welcome','endService','OrderInfo','subjectNotInServiceTip','askcomment'))"
            + " ORDER BY " +  MessageDao.TABLENAME + ".date DESC" ;

        String sql = HISMSG_JOIN_STATE;
        // A size of -1 means no limit; a size of 20 keeps the 20 newest matching rows.
        sql +=(size==-1?"":" LIMIT "+size);
        DaoSession session = openReadableDb();
        MessageDao messageDao = session.getMessageDao();
        ArrayList<MessageEntity> result = new ArrayList();
        SQLiteDatabase database = messageDao.getDatabase();
        // The two arguments fill the placeholders in order: the user jid first, then the start seq
        // as text.
        Cursor cursor  = database.rawQuery(sql, new String[]{userJid, String.valueOf(seq)});

        try{
            if( cursor !=null && cursor.getCount()>0){
                cursor.moveToFirst();
                MessageEntity messageEntity ;
                while (!cursor.isAfterLast()){
                    messageEntity       = new MessageEntity();
                    // Each selected column has a distinct bare name, so looking it up by column
                    // name without a table prefix finds it.
                    String packetId     = cursor.getString(cursor.getColumnIndexOrThrow(MessageDao.Properties.PacketId.columnName));
                    String userJid1     = cursor.getString(cursor.getColumnIndexOrThrow(MessageDao.Properties.UserJid.columnName));
                    String body         = cursor.getString(cursor.getColumnIndexOrThrow(MessageDao.Properties.Body.columnName));
                    String subject      = cursor.getString(cursor.getColumnIndexOrThrow(MessageDao.Properties.Subject.columnName));
                    Integer msgType     = cursor.getInt(cursor.getColumnIndexOrThrow(MessageDao.Properties.MsgType.columnName));
                    int dateIndex       = cursor.getColumnIndexOrThrow(MessageDao.Properties.Date.columnName);
                    // DATE and SEQ keep SQL NULL as null instead of reading it as 0.
                    Long date           = cursor.isNull(dateIndex) ? null : cursor.getLong(dateIndex);
                    int seqIndex        = cursor.getColumnIndexOrThrow(MessageDao.Properties.Seq.columnName);
                    Long seq1            = cursor.isNull(seqIndex) ? null : cursor.getLong(seqIndex);
                    int statusIndex     = cursor.getColumnIndexOrThrow(MsgStatusDao.Properties.Status.columnName);
                    // 没有状态记录时为 NULL
                    Integer msgStatus   = cursor.isNull(statusIndex) ? null : cursor.getInt(statusIndex);
                    String path        = cursor.getString(cursor.getColumnIndexOrThrow(MsgStatusDao.Properties.Path.columnName));

                    messageEntity.setPacketId(packetId);
                    messageEntity.setUserJid(userJid1);
                    messageEntity.setBody(body);
                    messageEntity.setSubject(subject);
                    messageEntity.setMsgType(msgType);
                    messageEntity.setDate(date);
                    messageEntity.setSeq(seq1);
                    messageEntity.setPath(path);
                    // A message with no status row is reported with the ordinal of SUCCESS.
                    if (msgStatus != null) {
                        messageEntity.setStatus(msgStatus);
                    } else {
                        messageEntity.setStatus(IMConstant.MsgStatus.SUCCESS.ordinal());
                    }

                    result.add(messageEntity);
                    cursor.moveToNext();
                }
                // Reverses the newest-first rows so callers get them oldest first; for example,
                // dates 30, 20, 10 become 10, 20, 30.
                Collections.reverse(result);

            }
        }finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            cursor.close();
        }
        return result;

    }


    public MessageEntity queryMessageByMsgId(String msgId) {
        DaoSession session      = openReadableDb();
        MessageDao messageDao   = session.getMessageDao();
        QueryBuilder<MessageEntity> qb = messageDao.queryBuilder();
        qb.where(MessageDao.Properties.PacketId.eq(msgId));
        // Returns null when no row has this packet id.
        return qb.build().unique();
    }



    /**
     * 获取一组 messageEntity list
     * @param messageIds 消息的id
     * @return message list
     */
    public List<MessageEntity> queryMessageByMsgIds(Set<String> messageIds){
        // Null or empty input returns an empty list without opening the database.
        if(messageIds==null||messageIds.isEmpty()){
            return new ArrayList<MessageEntity>();
        }
        DaoSession session = openReadableDb();
        MessageDao messageDao = session.getMessageDao();
        QueryBuilder<MessageEntity> messageQb = messageDao.queryBuilder();
        // Uses one IN query over all ids; ids with no stored row are simply absent from the
        // result.
        messageQb.where(MessageDao.Properties.PacketId.in(messageIds));
        return messageQb.build().list();
    }

    public long queryMessageCount(String userJid){
        DaoSession session=openReadableDb();
        MessageDao am=session.getMessageDao();
        QueryBuilder<MessageEntity> qb = am.queryBuilder();
        qb.where(MessageDao.Properties.UserJid.eq(userJid));
        // Counts every stored row for this user jid, with no subject or seq filter.
        return qb.buildCount().count();
    }


    public long queryMessageCountBySeq(long seq) {
        DaoSession session = openReadableDb();
        MessageDao am = session.getMessageDao();
        QueryBuilder<MessageEntity> qb = am.queryBuilder();
        qb.where(MessageDao.Properties.Seq.eq( seq));
        // Counts rows with exactly this seq; a result above 1 means the seq is stored more than
        // once.
        return qb.buildCount().count();
    }

    /**
     * 根据ACK id获取发送消息状态
     * @param ackId The ACK id
     * @return 发送消息状态
     */
    public MsgStatus queryStatusByAckId(String ackId) {

        DaoSession session = openReadableDb();
        MsgStatusDao statusDao = session.getMsgStatusDao();
        QueryBuilder<MsgStatus> qb = statusDao.queryBuilder();
        qb.where(MsgStatusDao.Properties.AckId.eq(ackId));
        // Returns null when no status row has this ack id.
        return qb.build().unique();
    }

    public MsgStatus queryStatusByMsgId(String packetId) {
        // Any failure, including the RuntimeException thrown for an uninitialised database, yields
        // null instead of propagating.
        try{
            DaoSession session = openReadableDb();
            MsgStatusDao statusDao = session.getMsgStatusDao();
            QueryBuilder<MsgStatus> qb = statusDao.queryBuilder();
            qb.where(MsgStatusDao.Properties.PacketId.eq(packetId));
            return qb.build().unique();
        }catch (Exception e){
            return null;
        }

    }

}
