package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.chatP2P.DBOffer
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored offers, by offer id.
 */
class OfferDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBOffer, Long>(helper, DBOffer::class.java)
