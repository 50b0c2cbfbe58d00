/*
 * A mutable batch of contact additions, removals and a clear-all flag. Each part is nullable, so a
 * null list adds nothing.
 */
package com.dalveren.app.network.http.data.contact

class UpdateContactRequest(
    var addPhoneList: List<com.dalveren.friendcommon.external.module.ContactMeta>? = null,
    var addFacebookList: List<com.dalveren.friendcommon.external.module.ContactMeta>? = null,
    var addEmailList: List<com.dalveren.friendcommon.external.module.ContactMeta>? = null,
    var removePhoneList: List<String>? = null,
    var removeFacebookList: List<String>? = null,
    var removeEmailList: List<String>? = null,
    var clearAllContacts: Boolean? = null,
) {
    /**
     * Adds the sizes of only the three add lists and counts a null list as zero. For example, 2
     * phone, null Facebook and 3 email entries give 5. Removals and clearAllContacts are not
     * counted.
     */
    fun getTotalContacts(): Int {
        var size = 0
        addPhoneList?.let { size += it.size }
        addFacebookList?.let { size += it.size }
        addEmailList?.let { size += it.size }

        return size
    }
}
