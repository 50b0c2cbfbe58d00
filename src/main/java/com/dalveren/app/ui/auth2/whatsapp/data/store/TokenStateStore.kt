package com.dalveren.app.ui.auth2.whatsapp.data.store

import android.content.SharedPreferences
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.ui.auth2.whatsapp.data.database.WhatsappTokenCheckDao
import info.metadude.android.typedpreferences.BooleanPreference
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Caches token states in memory, loaded from the database once per instance.
 */
class TokenStateStore private constructor(preferences: SharedPreferences) {
    private val loaded = AtomicBoolean(false)
    private val tokenState: MutableMap<String, Int> =
        Collections.synchronizedMap<String, Int>(HashMap())

    val continueWaLinkPref =
        BooleanPreference(preferences, "is_confirm_continue_wa_link", false)

    /**
     * Load all the token from the database.
     */
    @Synchronized
    private fun loadTokenStates() {
        // The flag is set before querying, so a failed query leaves the cache empty and is not
        // retried.
        if (!loaded.getAndSet(true)) {
            tokenState.clear()
            val tokenCheckDao = getTokenCheckDao()
            try {
                tokenCheckDao.dao.queryForAll()
            } catch (all: Throwable) {
                AppLogger.d(all)
                null
            }?.forEach { token ->
                tokenState[token.token] = token.state
            }
        }
    }

    /**
     * Get the WhatsApp auth token check data access object (DAO).
     */
    private fun getTokenCheckDao(): WhatsappTokenCheckDao {
        // Throws ClassCastException if the map entry is missing or of another type.
        @Suppress("UNCHECKED_CAST")
        return DatabaseManager.getInstance()
            .daoMap["WHATSAPP_AUTH_TOKEN_CHECK_DAO"] as WhatsappTokenCheckDao
    }

    /**
     * @return true if the user already confirmed continuing to the WhatsApp link
     */
    fun isConfirmContinueWa(): Boolean = continueWaLinkPref.get()

    /**
     * Check if the token param is blocked.
     *
     * @param token The token to be checked in String.
     * @return true if the token is blocked, false if it is not.
     */
    fun isTokenBlocked(token: String): Boolean {
        loadTokenStates()
        // -2 marks a blocked token; unknown tokens are neither blocked nor rejected.
        return tokenState[token] == -2
    }

    /**
     * Check if the token param is rejected.
     *
     * @param token The token to be checked in String.
     * @return true if the token is rejected, false if it is not.
     */
    fun isTokenRejected(token: String): Boolean {
        loadTokenStates()
        // -1 marks a rejected token.
        return tokenState[token] == -1
    }

    /**
     * Save the token as blocked.
     *
     * @param token The token to be save as blocked in String
     */
    fun setTokenBlocked(token: String) {
        loadTokenStates()
        // The cache is updated before the database write, so it holds the new state even if saving
        // fails.
        tokenState[token] = -2
        getTokenCheckDao().saveTokenState(token, -2)
    }

    /**
     * Save the token as rejected.
     *
     * @param token The token to be save as rejected in String
     */
    fun setTokenRejected(token: String) {
        loadTokenStates()
        tokenState[token] = -1
        getTokenCheckDao().saveTokenState(token, -1)
    }

    companion object {
        @Volatile
        private var instance: TokenStateStore? = null

        /**
         * Get the singleton instance of [TokenStateStore] with the given [preferences]
         */
        fun getInstance(preferences: SharedPreferences): TokenStateStore {
            // Double-checked locking; only the first call's preferences are used, later ones are
            // ignored.
            return instance ?: synchronized(this) {
                instance ?: TokenStateStore(preferences).also { instance = it }
            }
        }
    }
}
