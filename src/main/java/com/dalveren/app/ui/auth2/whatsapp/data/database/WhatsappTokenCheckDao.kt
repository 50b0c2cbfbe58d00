package com.dalveren.app.ui.auth2.whatsapp.data.database

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger
import com.j256.ormlite.dao.Dao

/**
 * Rows are keyed by a Long id, so a token maps to a row only through the lookup in saveTokenState.
 */
class WhatsappTokenCheckDao(helper: DatabaseHelper) : ChatDaoHolder<TokenCheckRecord, Long>(helper, TokenCheckRecord::class.java) {

    /**
     * Save a token's state in the database.
     *
     * @param token the token for which the token state should be saved
     * @param state The state of the token to be saved
     */
    fun saveTokenState(token: String, state: Int): Dao.CreateOrUpdateStatus? = try {
        // Reusing the existing row id makes createOrUpdate overwrite that token's row instead of
        // inserting a second row.
        dao.queryForEq("token", token).firstOrNull()?.id
    } catch (all: Throwable) {
        // A failed lookup falls through as null, so a new row is created.
        AppLogger.d(all)
        null
    }.let { existingId ->
        try {
            dao.createOrUpdate(
                TokenCheckRecord().also {
                    existingId?.let { existingId -> it.id = existingId }
                    it.token = token
                    it.state = state
                }
            )
        } catch (all: Throwable) {
            // A failed write returns null; callers still keep their in-memory value.
            AppLogger.d(all)
            null
        }
    }
}
