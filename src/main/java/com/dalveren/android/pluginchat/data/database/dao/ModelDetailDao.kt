/*
 * DAO for ModelDetail rows keyed by a nullable Long; ModelDetailStore queries and deletes through
 * it by item_id.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.dalveren.plugins.chatinterface.product.db.ModelDetail

class ModelDetailDao(helper: DatabaseHelper) : ChatDaoHolder<ModelDetail, Long?>(
    helper,
    ModelDetail::class.java
)
