package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBTransaction
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored income entries, by transaction id.
 */
class TransactionDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBTransaction, Long>(helper, DBTransaction::class.java)
