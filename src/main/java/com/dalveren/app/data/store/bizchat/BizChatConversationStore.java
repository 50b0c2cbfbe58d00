package com.dalveren.app.data.store.bizchat;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChat;
import com.dalveren.app.database.orm.dao.bizchat.BaseBizChatDao;

/**
 * Reads and writes business chat conversations; biz id 4 (SPX Instant) keeps its own table. Query
 * failures are logged, not thrown.
 */
public class BizChatConversationStore {

    @SuppressWarnings("unchecked")
    public BaseBizChatDao<DBBizChat> getChatDao(int bizId) {
        return (BaseBizChatDao<DBBizChat>) DatabaseManager.getInstance().getDaoMap()
                .get(bizId == 4 ? "SPX_CHAT_DAO" : "BIZ_CHAT_DAO");
    }

    /** The conversation convId of this biz id, or null. */
    public DBBizChat getBizChatConversationByBizId(int bizId, long convId) {
        try {
            return getChatDao(bizId).getDao().queryForId(convId);
        } catch (Exception e) {
            AppLogger.d(e);
            return null;
        }
    }

    public void update(DBBizChat chat) {
        try {
            getChatDao(chat.getBizId()).getDao().createOrUpdate(chat);
        } catch (Exception e) {
            AppLogger.d(e);
        }
    }
}
