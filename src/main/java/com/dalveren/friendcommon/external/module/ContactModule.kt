package com.dalveren.friendcommon.external.module

/** The app's contact sync, given to the friends library. */
interface ContactModule {
    /**
     * Uploads the new phone and e-mail contacts and removes the deleted ones; returns the
     * accounts sent.
     */
    fun selectContactsToSync(
        phoneContact: ArrayList<ContactMeta?>,
        emailContact: MutableList<ContactMeta?>,
        numbersToRemove: MutableList<ContactMeta?>,
        emailsToRemove: MutableList<ContactMeta?>,
        requestId: String?,
        isForce: Boolean,
        bookType: Int
    ): MutableList<String>
}
