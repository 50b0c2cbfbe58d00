package com.dalveren.friendcommon.phonecontact.db.bean

import com.dalveren.friendcommon.external.module.ContactMeta
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A phone book or e-mail entry synced to the server, keyed "<account>_<accountType>". userId is
 * 0 until the entry is uploaded, -1 once uploaded without a matching account, and the account's
 * id when one matched.
 */
@DatabaseTable(tableName = "sp_contact_list_2")
class DBShopeeContact() {

    @DatabaseField(columnName = "key", id = true)
    var key: String? = null

    @DatabaseField(columnName = "account")
    var account: String = ""

    @DatabaseField(columnName = "accountType")
    var accountType: Int = 0

    @DatabaseField(columnName = "displayAccount")
    var displayAccount: String = ""

    @DatabaseField(columnName = "name")
    var name: String = ""

    @DatabaseField(columnName = "contactId")
    var contactId: String? = null

    @DatabaseField(columnName = "sourceType")
    var sourceType: Int = 0

    @DatabaseField(columnName = "userId")
    var userId: Int = 0

    constructor(
        account: String,
        accountType: Int,
        displayAccount: String,
        name: String,
        contactId: String?,
        sourceType: Int
    ) : this() {
        this.account = account
        this.accountType = accountType
        this.displayAccount = displayAccount
        this.name = name
        this.contactId = contactId
        this.sourceType = sourceType
        this.key = account + "_" + accountType
    }

    /** A copy keyed by the stored (encrypted) account, keeping the upload state. */
    fun doEncrypted(): DBShopeeContact =
        DBShopeeContact(account, accountType, displayAccount, name, contactId, sourceType).also {
            it.userId = userId
        }

    fun toContactMeta(): ContactMeta = ContactMeta(account, name)
}
