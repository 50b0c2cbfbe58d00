package com.dalveren.app.data.store.bizchat;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.database.orm.dao.bizchat.BaseBizChatMessageDao;

import java.util.List;

/**
 * Reads and writes business chat messages; biz id 4 (SPX Instant) keeps its own table, every other
 * biz id the shared one. Query failures are logged, not thrown.
 */
public class BizChatMessageStore {

    @SuppressWarnings("unchecked")
    public BaseBizChatMessageDao<DBBizChatMessage> getMessageDao(int bizId) {
        return (BaseBizChatMessageDao<DBBizChatMessage>) DatabaseManager.getInstance().getDaoMap()
                .get(bizId == 4 ? "SPX_CHAT_MESSAGE_DAO" : "BIZ_CHAT_MESSAGE_DAO");
    }

    /** Whether a message with this server id is stored. */
    public boolean exists(int bizId, long messageId) {
        return getMessageDao(bizId).findByChatMessageId(messageId) != null;
    }

    /** The message this client sent under requestId, or null. */
    public DBBizChatMessage findMessage(int bizId, String requestId) {
        try {
            List<DBBizChatMessage> rows = getMessageDao(bizId).getDao().queryForEq("request_id", requestId);
            return rows == null || rows.isEmpty() ? null : rows.get(0);
        } catch (Exception e) {
            AppLogger.d(e);
            return null;
        }
    }

    public void save(DBBizChatMessage message) {
        try {
            getMessageDao(message.getBizId()).getDao().createOrUpdate(message);
        } catch (Exception e) {
            AppLogger.d(e);
        }
    }

    public void update(DBBizChatMessage message) {
        try {
            getMessageDao(message.getBizId()).getDao().update(message);
        } catch (Exception e) {
            AppLogger.d(e);
        }
    }

    public void delete(DBBizChatMessage message) {
        try {
            getMessageDao(message.getBizId()).getDao().delete(message);
        } catch (Exception e) {
            AppLogger.d(e);
        }
    }
}
