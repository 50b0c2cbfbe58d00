package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBUserInfo
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored user profiles, by user id.
 */
class UserInfoDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBUserInfo, Int>(helper, DBUserInfo::class.java)
