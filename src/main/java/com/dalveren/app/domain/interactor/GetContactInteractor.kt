/*
 * Fetches contacts synchronously and handles them according to which kind of `request` was
 * assigned beforehand. A brief request fetches one page of contact summaries into the local
 * contact table and posts the total count or an error on the network bus. An updated-contact
 * request fetches changes since a sync time and splits entries into ids for the friend-info
 * interactor and ids to delete through FriendsManager. It then stores the new user ids and the
 * sync time.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.store.ContactInfoStore
import com.dalveren.app.database.orm.bean.DBContactInfo
import com.dalveren.app.network.http.api.ContactApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.contact.GetContactRequest
import com.dalveren.app.ui.follow.following.ContactCountEvent
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.external.module.baseinterface.ContactStore2
import java.sql.SQLException

class GetContactInteractor(
    val dataEventBus: EventBus,
    val contactApi: ContactApi,
    val contactStore: ContactInfoStore,
    val shopeeContactStore: ContactStore2,
    val getFriendInfoInteractor: GetFriendInfoInteractor
) : BaseInteractor(dataEventBus) {

    /**
     * Must be assigned before execute runs, or reading it throws. If it is neither subtype,
     * execute does nothing.
     */
    lateinit var request: GetContactRequest

    /**
     * Sends the server error code, or null when there is no body, such as on a non-2xx HTTP
     * status.
     */
    fun sendErrorEvent(response: BaseResponse?) {
        val errorEvent = EventBusMessage(response?.errorCode)
        com.ixtefen.android.appkit.eventbus.EventBus.post("RESPONSE_LOCAL_CONTACT_ERROR", errorEvent, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS)
    }

    override fun execute() {
        val list = ArrayList<DBContactInfo>()
        if (request is GetContactRequest.ContactBrief) {
            val req = request as GetContactRequest.ContactBrief

            // First page: clear the cached contacts of this list type
            if (req.offset == 0) {
                // The `!!` throws if listType is null, before any network call is made.
                val listType = req.listType!!
                val contactInfoDao = contactStore.contactInfoDao
                // A failed delete is only logged and the fetch goes on, so old rows of this type
                // can remain next to the new ones.
                try {
                    val builder = contactInfoDao.dao.deleteBuilder()
                    builder.where().eq("CONTACT_TYPE", listType)
                    builder.delete()
                } catch (e: SQLException) {
                    AppLogger.logException(e)
                }
            }

            // The call runs synchronously on the caller's thread.
            contactApi.getUserContactBriefList(req.offset, req.limit, req.listType).execute().let {
                if (it.isSuccessful) {
                    val response = it.body()
                    val data = response?.data
                    // Needs HTTP success, a body, the response's own success flag and data. If any
                    // of these is missing, control falls through to the error event.
                    if (response != null && response.isSuccess && data != null) {
                        val userBriefInfos = data.contacts
                        val totalCount = data.totalCount
                        // A null contacts list saves nothing, but the count is still posted.
                        userBriefInfos?.forEach { t ->
                            val contactInfo = DBContactInfo()
                            contactInfo.reserved = 2
                            val page = req.listType!!
                            contactInfo.setUserId(AppTools.safeInt(t.userId))
                            contactInfo.setShopId(AppTools.safeInt(t.shopId))
                            contactInfo.setUsername(t.username ?: "")
                            contactInfo.setPortrait(t.portrait ?: "")
                            contactInfo.setContactName(t.contactName ?: "")
                            contactInfo.setFollow(AppTools.safeBoolean(t.followed))
                            // Tags each row with the list type that the first-page delete filters
                            // on, so all pages of one type are cleared together.
                            contactInfo.setContactType(AppTools.safeInt(page))
                            list.add(contactInfo)
                        }
                        contactStore.saveAll(list)
                        // Posted only when the server sends totalCount. Otherwise a successful
                        // page produces no event.
                        totalCount?.let {
                            com.ixtefen.android.appkit.eventbus.EventBus.post(
                                "RESPONSE_LOCAL_CONTACT_SUCCESS",
                                ContactCountEvent(null, it),
                                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS
                            )
                        }
                        // Returning here keeps the error event below from firing after a success.
                        return
                    }
                }
                sendErrorEvent(it.body())
            }
        }

        if (request is GetContactRequest.UpdatedContact) {
            val req = request as GetContactRequest.UpdatedContact
            contactApi.getUpdatedContactList(req.lastSyncTime, req.listType).execute().let {
                if (it.isSuccessful) {
                    val response = it.body()
                    val updatedContactData = response?.data
                    if (response != null && response.isSuccess && updatedContactData != null) {
                        val lastSyncTime = updatedContactData.lastSyncTime
                        val sContactList = updatedContactData.shopeeContacts ?: ArrayList()

                        // An empty list skips the friend and delete steps, but the sync time below
                        // still advances.
                        if (sContactList.isNotEmpty()) {
                            val addShopeeContactPhone = ArrayList<Int>()
                            val removeShopeeContactPhones = ArrayList<Int>()

                            sContactList.forEach {
                                val phone = it.account
                                val userId = it.userId

                                // Entries with a null account or userId go into neither list, but
                                // they are still passed to updateUserId.
                                if (userId != null && phone != null) {
                                    // A nonzero userId is added. A zero userId means the stored
                                    // contact for that phone is dropped. For example, if the
                                    // stored contact has userId 42, then 42 is queued for
                                    // deletion.
                                    if (userId != 0) {
                                        addShopeeContactPhone.add(userId)
                                    } else {
                                        shopeeContactStore.getContact(phone)?.let { contact ->
                                            removeShopeeContactPhones.add(contact.userId)
                                        }
                                    }
                                }
                            }

                            getFriendInfoInteractor.setChatAndUserIds(null, addShopeeContactPhone)
                            FriendsManager.deleteContacts(removeShopeeContactPhones)
                            shopeeContactStore.updateUserId(sContactList)
                        }

                        if (lastSyncTime != null) {
                            // Saved only after a successful response, so a failed call leaves the
                            // previous sync time for the next run.
                            shopeeContactStore.lastContactSyncTime = lastSyncTime
                        }
                        return
                    }
                }
                // The updated-contact branch posts nothing on success, only this error event.
                sendErrorEvent(it.body())
            }
        }
    }

    override fun getName(): String {
        return "GetContactInteractor"
    }
}
