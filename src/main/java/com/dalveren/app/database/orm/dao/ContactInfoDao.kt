package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBContactInfo
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored recommended contacts.
 */
class ContactInfoDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBContactInfo, Int>(helper, DBContactInfo::class.java)
