/*
 * Builds analytics payloads for the friends feature and sends each one through
 * SdkHelper.reportTracking using a single shared TrackingProvider. Each public method turns its
 * Boolean arguments into 1 or 0 and its source choices into fixed strings inside a JsonObject. It
 * then reports that object under a fixed event name; the names and keys are private constants at
 * the end. The red-dot impression wraps its fields in a one-element array under viewed_objects,
 * while the click sends the same fields flat.
 */
package com.dalveren.friends.base.track

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.sdk.SdkHelper
import com.dalveren.sz.bizcommon.AppContextHolder
import com.dalveren.sz.bizcommon.tracking.TrackingProvider

object DataTrackHelper {

    const val RED_DOT_TYPE_OTHER = "other"

    const val RED_DOT_TYPE_NEW_FRIENDS = "new_friends"

    /**
     * Built when DataTrackHelper is first used, so AppContextHolder.context must already be set by
     * then.
     */
    val trackDataProvider: TrackingProvider = TrackingProvider(
        AppContextHolder.context,
        "shopee_friends.json"
    )

    /**
     * Contact access checkpoint
     */
    fun trackContactPermissionStatus(
        ifContactPermissionGranted: Boolean
    ) {
        val data = JsonObject().apply {
            // Permission state is sent as 1 when granted and 0 otherwise.
            addProperty(IF_CONTACT_PERMISSION, if (ifContactPermissionGranted) 1 else 0)
        }
        SdkHelper.reportTracking(
            GET_CONTACT_PERMISSION_STATUS, data, dataTrackProvider = trackDataProvider
        )
    }

    fun trackBlockShopeeFriendsPop(fromShopeeFriendPage: Boolean) {
        val data = JsonObject().apply {
            // from_source names the page: shopee_friends when opened from the friends page,
            // shopee_friends_settings in every other case.
            addProperty(FROM_SOURCE,if (fromShopeeFriendPage) SHOPEE_FRIENDS else SHOPEE_FRIENDS_SETTINGS)
        }
        SdkHelper.reportTracking(
            BLOCK_SHOPEE_FRIENDS_POP,
            data,
            dataTrackProvider = trackDataProvider
        )
    }

    fun trackEnterPrivacySettingPage(fromShopeeFriendPage: Boolean) {
        val data = JsonObject().apply {
            // This uses the same key as the block popup but different values: shopee_friends_list
            // or privacy_setting.
            addProperty(FROM_SOURCE,if (fromShopeeFriendPage) SHOPEE_FRIENDS_LIST else PRIVACY_SETTING)
        }
        SdkHelper.reportTracking(
            ENTER_PRIVACY_SETTING_PAGE,
            data,
            dataTrackProvider = trackDataProvider
        )
    }

    fun chatContactListRedDot(
        ifGrantContactPermission: Boolean,
        ifUploadContacts: Boolean?,
        ifUploadFb: Boolean?,
        hasRedDot: Boolean,
        ifWebTwoWayFollow: Boolean,
        redDotType: String
    ) {
        val trackData = JsonObject().apply {
            addProperty(
                IF_GRANT_PERMISSION,
                if (ifGrantContactPermission) 1 else 0
            )
            // A null argument leaves if_contact out of the payload. Otherwise the value is
            // inverted, so false gives 1 and true gives 0.
            ifUploadContacts?.let {
                addProperty(IF_CONTACT, if (!it) 1 else 0)
            }
            // if_fb follows the same rule: it is omitted when null and is 1 when ifUploadFb is
            // false.
            ifUploadFb?.let {
                addProperty(IF_FB, if (!it) 1 else 0)
            }
            addProperty(HAS_RED_DOT, if (hasRedDot) 1 else 0)
            // This is also inverted: ifWebTwoWayFollow false reports 1.
            addProperty(
                IF_TWO_WAYS_FOLLOW,
                if (!ifWebTwoWayFollow) 1 else 0
            )
            addProperty(RED_DOT_TYPE, redDotType)
        }

        // The fields go into a one-element array sent as {"viewed_objects": [ {...} ]}, so this
        // event always carries a list, even for a single entry.
        val contactListData = JsonArray().apply {
            add(trackData)
        }

        val viewedObjects = JsonObject().apply {
            add(VIEWED_OBJECTS, contactListData)
        }

        SdkHelper.reportTracking(
            CHAT_CONTACT_LIST_RED_DOT,
            viewedObjects,
            dataTrackProvider = trackDataProvider
        )
    }

    /**
     * Builds the same fields as chatContactListRedDot, with the same null and inverted cases, but
     * reports the object directly without the viewed_objects wrapper.
     */
    fun clickOfChatContactList(
        ifGrantContactPermission: Boolean,
        ifUploadContacts: Boolean?,
        ifUploadFb: Boolean?,
        hasRedDot: Boolean,
        ifWebTwoWayFollow: Boolean,
        redDotType: String
    ) {
        val trackData = JsonObject().apply {
            addProperty(
                IF_GRANT_PERMISSION,
                if (ifGrantContactPermission) 1 else 0
            )
            ifUploadContacts?.let {
                addProperty(IF_CONTACT, if (!it) 1 else 0)
            }
            ifUploadFb?.let {
                addProperty(IF_FB, if (!it) 1 else 0)
            }
            addProperty(HAS_RED_DOT, if (hasRedDot) 1 else 0)
            addProperty(
                IF_TWO_WAYS_FOLLOW,
                if (!ifWebTwoWayFollow) 1 else 0
            )
            addProperty(RED_DOT_TYPE, redDotType)
        }

        SdkHelper.reportTracking(
            CLICK_CHAT_CONTACT_LIST,
            trackData,
            dataTrackProvider = trackDataProvider
        )
    }

    /**
     * Event names passed to reportTracking are mixed with payload keys and from_source values;
     * each event uses only the keys its method adds.
     */
    private const val BLOCK_SHOPEE_FRIENDS_POP = "block_shopee_friends_pop"
    private const val GET_CONTACT_PERMISSION_STATUS = "get_contact_permission_status"
    private const val IF_CONTACT_PERMISSION = "if_contact_permission"
    private const val ENTER_PRIVACY_SETTING_PAGE = "enter_privacy_setting_page"
    private const val FROM_SOURCE = "from_source"
    private const val SHOPEE_FRIENDS = "shopee_friends"
    private const val SHOPEE_FRIENDS_SETTINGS = "shopee_friends_settings"
    private const val SHOPEE_FRIENDS_LIST = "shopee_friends_list"
    private const val PRIVACY_SETTING = "privacy_setting"
    private const val IF_GRANT_PERMISSION = "if_grant_permission"
    private const val IF_CONTACT = "if_contact"
    private const val IF_FB = "if_fb"
    private const val HAS_RED_DOT = "has_red_dot"
    private const val IF_TWO_WAYS_FOLLOW = "if_two_ways_follow"
    private const val RED_DOT_TYPE = "red_dot_type"
    private const val CLICK_CHAT_CONTACT_LIST = "click_chat_contact_list"
    private const val VIEWED_OBJECTS = "viewed_objects"
    private const val CHAT_CONTACT_LIST_RED_DOT = "chat_contact_list_red_dot"

}
