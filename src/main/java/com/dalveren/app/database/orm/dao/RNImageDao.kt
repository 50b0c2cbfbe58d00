package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBRNImage
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * DAO for the React Native images and when each was last used, keyed by file name.
 */
class RNImageDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBRNImage, String>(helper, DBRNImage::class.java) {

    /** The most recently used image, or null when there is none or the query fails. */
    fun latestImage(): DBRNImage? {
        return try {
            dao.queryBuilder().orderBy("lastAccessedTime", false).queryForFirst()
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
    }

    /** Forgets the image of this file name; a failure is only logged. */
    fun deleteByName(name: String) {
        try {
            dao.deleteById(name)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }
}
