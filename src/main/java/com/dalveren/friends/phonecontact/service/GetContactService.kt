/*
 * Reads phone numbers and email addresses from the Android contacts provider, compares them with
 * the stored contacts, and starts a contact sync with what changed. Each execute overload stores
 * its argument in a shared field and then calls onExecute. onExecute checks contact permission;
 * without it, stored contacts are wiped locally and remotely before an error is reported. With
 * permission, importPhoneContacts builds four lists (new phones, new emails, removed phones,
 * removed emails), adds stored contacts not yet uploaded, saves the new rows and hands the lists
 * to ContactSyncModule.selectContactsToSync. Results and errors go out through
 * ContactFriendEventHandler, tagged with requestId.
 */
package com.dalveren.friends.phonecontact.service

import android.Manifest
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteException
import android.os.Build
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.domain.interactor.UpdateContactInteractor
import com.dalveren.app.network.http.data.contact.UpdateContactRequest
import com.dalveren.app.sdk.modules.contactModules.ContactSyncModule
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.app.util.friends.ContactResultInfo
import com.dalveren.friendcommon.external.module.ContactMeta
import com.dalveren.friendcommon.external.module.FriendModuleHolder
import com.dalveren.friendcommon.external.module.baseinterface.ContactStore2
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.friends.ContactFriendEventHandler
import com.dalveren.friends.UpdateContactsStartEvent
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.friends.relation.phone_contact_relation.service.FriendRelationUpdateService
import com.dalveren.sz.bizcommon.AppContextHolder
import com.dalveren.sz.bizcommon.logger.BizLogger
import java.util.Locale
import org.androidannotations.api.BackgroundExecutor

class GetContactService private constructor(private val mShopeeContactStore: ContactStore2) {

    companion object {
        private const val MAX_PHONE_BATCH_NUMBER = 200
        private const val MAX_EMAIL_BATCH_NUMBER = 100

        /**
         * Built on first read, with the getter synchronized so that concurrent first reads share
         * one instance. Although the type is nullable, the getter never returns null, and the
         * setter is private.
         */
        @JvmStatic
        @get:Synchronized
        var instance: GetContactService? = null
            get() {
                if (field == null) {
                    field =
                        GetContactService(FriendInitializer.shopeeContactStore)
                }
                return field
            }
            private set
    }

    /**
     * Both fields stay on the shared instance between runs. execute(String?) sets only requestId
     * and execute(Boolean) sets only isForceUpdateRelation, so each run reuses whatever value the
     * other overload stored last.
     */
    private var requestId: String? = null
    private var isForceUpdateRelation = false

    fun execute(requestId: String?) {
        this.requestId = requestId
        onExecute()
    }

    /**
     * Runs the whole permission check and import on the calling thread. Below API 23, permission
     * comes from the login store rather than from a runtime check.
     */
    fun onExecute() {
        BackgroundExecutor.execute({ }, 0L)
        val eventBusStore =
            FriendModuleHolder.sharedStore.contactModule as ContactSyncModule
        if (Build.VERSION.SDK_INT < 23) {
            if (!eventBusStore.loginStore.hasContactPermission()) {
                // Without permission, any stored type-0 contacts trigger a full local and remote
                // wipe before the error is reported. If none are stored, only the "No permission"
                // error is sent.
                if (mShopeeContactStore.getContactCountBySource(0) > 0) {
                    deleteAllContacts()
                }
                ContactFriendEventHandler.onGetContactInteractorError(
                    requestId,
                    "No permission"
                )
                return
            }
        } else {
            val hasContactPermission =
                ContextCompat.checkSelfPermission(
                    ShopeeApplication.appContext,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            if (!hasContactPermission) {
                // Same handling as the pre-23 branch, but based on the runtime READ_CONTACTS
                // grant.
                if (mShopeeContactStore.getContactCountBySource(0) > 0) {
                    deleteAllContacts()
                }
                ContactFriendEventHandler.onGetContactInteractorError(
                    requestId,
                    "No permission"
                )
                return
            }
        }
        importPhoneContacts()
    }

    private fun importPhoneContacts() {
        try {
            AppLogger.info("Import Phone Contacts")
            BizLogger.logDebug("DecoupleFriend", "call importPhoneContacts")
            val contentResolver =
                AppContextHolder.context.contentResolver
            // Phone.NUMBER and Email.DATA both name the data1 column, so the NUMBER lookup below
            // finds the projected Email.DATA column and reads the phone number.
            val PROJECT = arrayOf(
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.DATA
            )
            val phoneCursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECT,
                null,
                null,
                null
            )
            // Holds every valid account seen on the device, whether or not it is already stored.
            // It drops duplicate numbers within this pass, and later it decides which stored phone
            // contacts to remove.
            val contactMobileIdSet = HashSet<String>()
            // newMobileList and newPhoneList grow together: one ContactMeta and one
            // DBShopeeContact for each newly found number.
            val newMobileList: ArrayList<ContactMeta?> =
                ArrayList()
            val newPhoneList: MutableList<DBShopeeContact> =
                ArrayList()
            if (phoneCursor != null) {
                phoneCursor.use {
                    while (phoneCursor.moveToNext()) {
                        var contactName =
                            phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        // This is the data row's _ID, and it goes into the contact-id slot of the
                        // new row.
                        val contactId =
                            phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
                        val departmental =
                            phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        // Rows with an empty number are skipped entirely and never count as seen.
                        if (!TextUtils.isEmpty(departmental)) {
                            // A contact with no display name is named after its raw number.
                            if (TextUtils.isEmpty(contactName)) {
                                contactName = departmental
                            }
                            val shopeePhoneNumber = PhoneNumberHelper.getShopeePhoneNumber(
                                AppContextHolder.context,
                                PhoneNumberHelper.normalize(departmental)
                            )
                            // Strips every non-digit from the formatted number. For example, a
                            // formatted value "+62 812-3456" becomes the account "628123456".
                            val account = shopeePhoneNumber.replace("[^\\d]".toRegex(), "")
                            if (PhoneNumberHelper.isValidPhoneNumber(account) &&
                                !contactMobileIdSet.contains(account)
                            ) {
                                val contactItem: ContactMeta = ContactMeta(account, contactName)
                                contactMobileIdSet.add(account)
                                // Only numbers not already stored with this type and name become
                                // new rows. Numbers already stored still count as seen for the
                                // removal step.
                                if (!mShopeeContactStore.contactExists(
                                        account,
                                        1 /* PHONE_CONTACT */,
                                        contactName
                                    )
                                ) {
                                    newPhoneList.add(
                                        DBShopeeContact(
                                            account,
                                            1 /* PHONE_CONTACT */,
                                            shopeePhoneNumber,
                                            contactName,
                                            contactId,
                                            0
                                        )
                                    )
                                    newMobileList.add(contactItem)
                                }
                            }
                        }
                    }
                }
            }
            // The email lists mirror the phone lists: newEmailList holds the ContactMeta to upload
            // and newEmailContactList holds the rows to save.
            val newEmailList: MutableList<ContactMeta?> =
                ArrayList()
            val newEmailContactList: MutableList<DBShopeeContact> =
                ArrayList()
            val contactEmailIdSet = HashSet<String>()
            val PROJECT2 = arrayOf(
                ContactsContract.CommonDataKinds.Email._ID,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID
            )
            // The selection makes the provider skip rows whose address is empty or null.
            val emailCursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                PROJECT2,
                ContactsContract.CommonDataKinds.Email.DATA + " != '' AND " + ContactsContract.CommonDataKinds.Email.DATA + " IS NOT NULL",
                null,
                null
            )
            if (emailCursor != null) {
                emailCursor.use {
                    while (emailCursor.moveToNext()) {
                        var contactName =
                            emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME))
                        // A missing display name becomes an empty string, whereas the phone loop
                        // falls back to the number.
                        if (contactName == null) {
                            contactName = ""
                        }
                        val email =
                            emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
                        if (!TextUtils.isEmpty(email)) {
                            val email2 = email.lowercase(Locale.getDefault())
                            val contactId =
                                emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                            if (!contactEmailIdSet.contains(email2)) {
                                // Invalid addresses are never added to contactEmailIdSet. A stored
                                // email that now fails validation therefore ends up in the removal
                                // list.
                                if (AppUtil.isValidEmail(email2)) {
                                    val contactItem: ContactMeta =
                                        ContactMeta(email2, contactName)
                                    contactEmailIdSet.add(email2)
                                    if (!mShopeeContactStore.contactExists(
                                            email2,
                                            3 /* EMAIL_CONTACT */,
                                            contactName
                                        )
                                    ) {
                                        newEmailContactList.add(
                                            DBShopeeContact(
                                                email2,
                                                3 /* EMAIL_CONTACT */,
                                                email2,
                                                contactName,
                                                contactId,
                                                0
                                            )
                                        )
                                        newEmailList.add(contactItem)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Stored phone contacts that are no longer on the device are to be removed
            val membersToRemoveMap = mShopeeContactStore.getAccountMapByType(1)
            // Removing keys through the keys view removes those entries from the map itself. What
            // remains are stored status-0 accounts not seen on the device: with stored A, B, C and
            // device A, C, D, only B remains.
            membersToRemoveMap
                .keys
                .removeAll(contactMobileIdSet.toSet())

            // Copies the remaining values into a new list, separate from the map.
            val nembersToRemove: MutableList<ContactMeta?> =
                ArrayList(membersToRemoveMap.values)

            BizLogger.logDebug("DecoupleFriend", "nembersToRemove:" + nembersToRemove.size)

            // Stored email contacts that are no longer on the device are to be removed
            val emailsToRemoveMap = mShopeeContactStore.getAccountMapByType(3)
            // Works the same way as the phone step, using the lowercased addresses collected
            // above.
            emailsToRemoveMap
                .keys
                .removeAll(contactEmailIdSet.toSet())

            val nembersEmailToRemove: MutableList<ContactMeta?> =
                ArrayList(emailsToRemoveMap.values)

            // Contacts saved earlier but not uploaded yet are sent again
            val unuploadedPhoneContacts: MutableList<DBShopeeContact> =
                mShopeeContactStore.getNotUploadedContacts(1 /* PHONE_CONTACT */)
            // Pending rows are read before the save below, so rows found in this pass cannot be
            // listed twice. Only rows stored by earlier runs that still await upload are added to
            // the upload lists.
            for (contact in unuploadedPhoneContacts) {
                newMobileList.add(contact.toContactMeta())
            }
            val unuploadedEmailContacts: MutableList<DBShopeeContact> =
                mShopeeContactStore.getNotUploadedContacts(3 /* EMAIL_CONTACT */)
            for (contact in unuploadedEmailContacts) {
                newEmailList.add(contact.toContactMeta())
            }
            // The new rows are saved before the sync starts, so the next run's contactExists
            // checks treat them as already known.
            mShopeeContactStore.save(newPhoneList)
            BizLogger.logDebug("DecoupleFriend", "newPhoneList:" + newPhoneList.size)
            mShopeeContactStore.save(newEmailContactList)
            // When nothing was added, removed or left pending, the run is reported as done and
            // updateContactsEvent is posted with a count of 0 and the current force flag. A forced
            // run refreshes relations first.
            if (newMobileList.isEmpty() && newEmailList.isEmpty() && nembersToRemove.isEmpty() && nembersEmailToRemove.isEmpty()) {
                if (isForceUpdateRelation) {
                    FriendRelationUpdateService.process()
                }
                BizLogger.logDebug(
                    "DecoupleFriend",
                    "importPhoneContacts onSyncContactSuccess, andRequestId:$requestId"
                )
                ContactFriendEventHandler.onGetContactInteractorDone(requestId)
                (FriendModuleHolder.sharedStore.contactModule as ContactSyncModule)
                    .eventBus.events().updateContactsEvent.apply {
                        data = ContactResultInfo(requestId, 0, isForceUpdateRelation)
                        post()
                    }
            }
            // Passes all four lists to the sync module together with the stored last sync time,
            // which is a generated id if no time was ever set. The returned hashes go into the
            // start event.
            val selectedContactHashList: List<String> =
                (FriendModuleHolder.sharedStore.contactModule as ContactSyncModule)
                    .selectContactsToSync(
                        newMobileList,
                        newEmailList,
                        nembersToRemove,
                        nembersEmailToRemove,
                        requestId,
                        isForceUpdateRelation,
                        FriendInitializer.shopeeContactStore
                            .lastContactSyncTime
                    )
            ContactFriendEventHandler.onStartUpdatingContacts(
                UpdateContactsStartEvent(
                    requestId,
                    selectedContactHashList,
                    isForceUpdateRelation
                )
            )
        } catch (sqe: SQLiteException) {
            // Only SQLite and security failures are caught here; each is reported through the
            // error callback with the exception text. Any other exception propagates to whoever
            // called execute.
            ContactFriendEventHandler.onGetContactInteractorError(
                requestId,
                sqe.toString()
            )
            AppLogger.error(sqe)
        } catch (se: SecurityException) {
            ContactFriendEventHandler.onGetContactInteractorError(
                requestId,
                se.toString()
            )
            AppLogger.info("no contact permission")
        }
    }

    /**
     * Local cleanup runs first. It catches every Throwable, so the remote clear is attempted even
     * when the local step fails.
     */
    private fun deleteAllContacts() {
        deleteAllContactLocal()
        deleteAllContactRemote()
    }

    private fun deleteAllContactRemote() {
        val updateContactInteractor =
            UpdateContactInteractor(
                (FriendModuleHolder.sharedStore.contactModule as ContactSyncModule)
                    .eventBus
            )
        // The request sets only clearAllContacts here and is sent through an interactor bound to
        // the sync module's event bus.
        val request = UpdateContactRequest()
        request.clearAllContacts = true
        updateContactInteractor.execute(request)
    }

    private fun deleteAllContactLocal() {
        try {
            // Relation data is cleared before the phonebook rows. A failure in the first call
            // skips the second and is only logged.
            FriendRelationHelper.clearContacts()
            mShopeeContactStore.clearPhonebook()
        } catch (throwable: Throwable) {
            BizLogger.logError(throwable, "deleteAllContactLocal")
        }
    }

    /**
     * Entry point for relation-refresh runs. The flag is also passed to the sync and decides
     * whether FriendRelationUpdateService runs when nothing changed.
     */
    fun execute(isForceUpdateRelation: Boolean) {
        this.isForceUpdateRelation = isForceUpdateRelation
        onExecute()
    }
}
