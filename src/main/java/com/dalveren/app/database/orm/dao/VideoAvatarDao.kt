package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBShopeeVideoAvatar
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored clicked video avatars, by avatar id.
 */
class VideoAvatarDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBShopeeVideoAvatar, String>(helper, DBShopeeVideoAvatar::class.java)
