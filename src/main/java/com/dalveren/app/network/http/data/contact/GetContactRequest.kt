/*
 * A sealed class with two contact query shapes, so a when expression over GetContactRequest must
 * cover both ContactBrief and UpdatedContact. Neither shape has Gson key annotations.
 */
package com.dalveren.app.network.http.data.contact

sealed class GetContactRequest {
    class ContactBrief(
        val offset: Int? = null,
        val limit: Int? = null,
        val listType: Int? = null
    ) : GetContactRequest()

    class UpdatedContact(
        val lastSyncTime: Int? = null,
        val listType: Int? = null
    ) : GetContactRequest()
}
