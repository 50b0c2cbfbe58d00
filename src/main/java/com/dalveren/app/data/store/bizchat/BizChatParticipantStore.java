package com.dalveren.app.data.store.bizchat;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant;
import com.dalveren.app.database.orm.dao.bizchat.BaseBizChatParticipantDao;

import java.util.List;

/**
 * The other side of each business chat conversation, one row per conversation id; biz id 4 (SPX
 * Instant) keeps its own table. Query failures are logged, not thrown.
 */
public class BizChatParticipantStore {

    @SuppressWarnings("unchecked")
    public BaseBizChatParticipantDao<DBBizChatParticipant> getParticipantDao(int bizId) {
        return (BaseBizChatParticipantDao<DBBizChatParticipant>) DatabaseManager.getInstance().getDaoMap()
                .get(bizId == 4 ? "SPX_CHAT_PARTICIPANT_DAO" : "BIZ_CHAT_PARTICIPANT_DAO");
    }

    /** The participant of conversation convId, or null. */
    public DBBizChatParticipant getParticipant(int bizId, long convId) {
        try {
            List<DBBizChatParticipant> rows = getParticipantDao(bizId).getDao().queryForEq("conv_id", convId);
            return rows == null || rows.isEmpty() ? null : rows.get(0);
        } catch (Exception e) {
            AppLogger.d(e);
            return null;
        }
    }
}
