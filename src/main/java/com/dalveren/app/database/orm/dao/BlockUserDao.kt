package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored blocked users, by user id.
 */
class BlockUserDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBBlockUser, Int>(helper, DBBlockUser::class.java)
