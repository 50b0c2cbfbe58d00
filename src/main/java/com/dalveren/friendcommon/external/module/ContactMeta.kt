package com.dalveren.friendcommon.external.module

/** A phone book entry to sync: the account (phone number or e-mail) and the contact's name. */
data class ContactMeta(val key: String, val name: String?)
