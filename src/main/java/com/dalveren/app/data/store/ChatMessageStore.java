/*
 * Reads and writes chat message rows through the ChatMessageDao taken from the DatabaseManager DAO
 * map when the store is created. Methods that null-check the DAO do so outside their try blocks,
 * so a missing DAO throws. SQL and other errors caught inside are logged and become a null, false
 * or no-op result. Queries use the ORMLite Dao, its query and delete builders, and batch tasks.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.ChatDaoHolder;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.dao.ChatMessageBatchSaveTask;
import com.dalveren.app.database.orm.dao.ChatMessageDao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ChatMessageStore {
    public ChatMessageDao chatMessageDao = ((ChatMessageDao) DatabaseManager.getInstance().getDaoMap().get("CHAT_MESSAGE_DAO"));

    public DBChatMessage findById(Long id) {
        return this.chatMessageDao.findById(id);
    }

    /**
     * Builds the query through the DAO's own prepareQuery and applyUserFilter, then adds a
     * condition that excludes status 5 and takes at most one row. It returns null when nothing
     * matches or the query fails.
     */
    public DBChatMessage findFirstPendingByUser(long userId) {
        ChatMessageDao messageDao = this.chatMessageDao;
        Objects.requireNonNull(messageDao);
        try {
            QueryBuilder<DBChatMessage, Long> queryBuilder = messageDao.getDao().queryBuilder();
            Where<DBChatMessage, Long> where = messageDao.prepareQuery(queryBuilder, false).where();
            messageDao.applyUserFilter(where, userId, false, false);
            where.and().not().eq("status", 5);
            List<DBChatMessage> messages = queryBuilder.limit(1L).query();
            if (messages != null && !messages.isEmpty()) {
                return messages.get(0);
            }
        } catch (SQLException e) {
            AppLogger.d(e);
        }
        return null;
    }

    /**
     * Keys each returned message by getMessageId; if two rows share an id, the later one in the
     * list wins. Ids with no row are simply absent from the map.
     */
    public HashMap<Long, DBChatMessage> getMapByIds(List<Long> ids) {
        List<DBChatMessage> messages = this.chatMessageDao.findByIds(ids, false);
        HashMap<Long, DBChatMessage> messagesById = new HashMap<>();
        for (DBChatMessage message : messages) {
            messagesById.put(message.getMessageId(), message);
        }
        return messagesById;
    }

    public void saveAll(List<DBChatMessage> messages) {
        ChatDaoHolder holder = this.chatMessageDao;
        Objects.requireNonNull(holder);
        // An empty list returns at once without opening a batch.
        if (messages.size() > 0) {
            try {
                Dao dao = holder.getDao();
                // callBatchTasks runs the save task in ORMLite batch mode on this Dao, so all rows
                // are written within one batch call.
                dao.callBatchTasks(new ChatMessageBatchSaveTask(messages, dao));
            } catch (Exception e) {
                AppLogger.d(e);
            }
        }
    }

    public void save(DBChatMessage message) {
        ChatDaoHolder holder = this.chatMessageDao;
        Objects.requireNonNull(holder);
        try {
            // createOrUpdate inserts the row, or updates the existing row with the same id.
            holder.getDao().createOrUpdate(message);
        } catch (Exception e) {
            AppLogger.d(e);
        }
    }

    public void delete(DBChatMessage message) {
        ChatDaoHolder holder = this.chatMessageDao;
        Objects.requireNonNull(holder);
        try {
            holder.getDao().delete(message);
        } catch (SQLException e) {
            AppLogger.d(e);
        }
    }

    public boolean exists(long messageId) {
        ChatDaoHolder holder = this.chatMessageDao;
        Objects.requireNonNull(holder);
        boolean exists;
        try {
            // True when at least one row has this value in chat_message_id. A query error is
            // logged and reported as false, which callers cannot tell apart from absence.
            exists = !holder.getDao().queryForEq("chat_message_id", messageId).isEmpty();
        } catch (SQLException e) {
            AppLogger.d(e);
            exists = false;
        }
        return exists;
    }

    public void deleteConversationBefore(int userId, int timestamp) {
        ChatMessageDao messageDao = this.chatMessageDao;
        Objects.requireNonNull(messageDao);
        try {
            DeleteBuilder<DBChatMessage, Long> deleteBuilder = messageDao.getDao().deleteBuilder();
            // The conditions are toUser equals userId, or fromUser equals userId, and timestamp no
            // greater than the given value, chained in the order written.
            deleteBuilder.where().eq("toUser", Integer.valueOf(userId)).or().eq("fromUser", Integer.valueOf(userId)).and().le("timestamp", Integer.valueOf(timestamp));
            deleteBuilder.delete();
        } catch (SQLException e) {
            AppLogger.d(e);
        }
    }

    public DBChatMessage findByRequestId(String requestId) {
        ChatDaoHolder holder = this.chatMessageDao;
        Objects.requireNonNull(holder);
        try {
            // When several rows share the request id, only the first is returned; no match or a
            // query error gives null.
            List rows = holder.getDao().queryForEq("requestId", requestId);
            if (rows != null && !rows.isEmpty()) {
                return (DBChatMessage) rows.get(0);
            }
        } catch (SQLException e) {
            AppLogger.d(e);
        }
        return null;
    }
}
