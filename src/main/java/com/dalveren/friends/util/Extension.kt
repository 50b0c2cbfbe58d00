/*
 * Converts between contact models. DBFriend and ContactAccount become ContactInfo, and ContactInfo
 * becomes Contact, which drops accountType.
 */
package com.dalveren.friends.util

import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friends.relation.phone_contact_relation.db.bean.DBFriend
import com.dalveren.sdk.modules.app.contact.ContactAccount

internal fun ContactInfo.toContact() = Contact(
    userId,
    userName,
    shopName,
    portrait,
    contactName,
    phoneNumber,
    relationType,
    chatCounter,
    lastActivityTime,
    isSeller,
    isPhonePrivate,
    isMasked,
)

/**
 * Uses the masked phone number and no contact name. isSeller 1 maps to true, and privacyPhone "ON"
 * maps to private. Masking applies only when the friend is masked and showMask is true.
 * accountType is 0.
 */
internal fun DBFriend.toContactInfo(showMask: Boolean) = ContactInfo(
    userId,
    userName,
    shopName,
    portrait,
    null,
    maskedPhoneNumber,
    relation,
    chatCounter,
    lastActivityTime,
    isSeller == 1,
    privacyPhone == "ON",
    isMasked && showMask,
    0,
)

/**
 * userId comes from accountStatus, or 0 when null, and accountType comes from accountId. Every
 * other numeric and flag field is 0 or false.
 */
internal fun ContactAccount.toContactInfo() = ContactInfo(
    userId = this.accountStatus ?: 0,
    contactName = this.name,
    phoneNumber = this.account,
    relationType = 0,
    chatCounter = 0,
    lastActivityTime = 0,
    isSeller = false,
    isPhonePrivate = false,
    isMasked = false,
    accountType = this.accountId,
)
