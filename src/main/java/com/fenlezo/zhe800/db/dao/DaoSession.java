/*
 * Builds this session's two DAOs from configs copied out of the master's map, so the identity
 * scopes set up here belong to this session alone. Entities are registered by class so that
 * generic session calls find the matching DAO, and clear empties both caches.
 */
package com.fenlezo.zhe800.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.fenlezo.zhe800.db.entity.MessageEntity;
import com.fenlezo.zhe800.db.entity.MsgStatus;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig messageDaoConfig;
    public final DaoConfig msgStatusDaoConfig;

    public final MessageDao messageDao;
    public final MsgStatusDao msgStatusDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from changing the shared config used by other sessions
        // from the same master.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        msgStatusDaoConfig = daoConfigMap.get(MsgStatusDao.class).clone();
        msgStatusDaoConfig.initIdentityScope(type);

        messageDao = new MessageDao(messageDaoConfig, this);
        msgStatusDao = new MsgStatusDao(msgStatusDaoConfig, this);

        // Maps MessageEntity and MsgStatus to their DAOs for the session's class-based calls.
        registerDao(MessageEntity.class, messageDao);
        registerDao(MsgStatus.class, msgStatusDao);
    }

    public void clear() {
        messageDaoConfig.getIdentityScope().clear();
        msgStatusDaoConfig.getIdentityScope().clear();
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public MsgStatusDao getMsgStatusDao() {
        return msgStatusDao;
    }

}
