/*
 * Holds one contact account's read-only account, name, numeric id and status; the id and status
 * may be null.
 */
package com.dalveren.sdk.modules.app.contact

class ContactAccount(
    key: String,
    account: String,
    accountId: Int?,
    displayAccount: String,
    name: String,
    contactId: String,
    accountStatus: Int?,
    extra: Int?
){
    val accountId: Int? = accountId
    val account: String = account
    val name: String = name
    val accountStatus: Int? = accountStatus
}
