/*
 * Response bean whose serialised form carries the phone-contact list returned to JavaScript.
 */
package com.dalveren.friends.bridge.bean

import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.navigator.JsonModel

class GetContactListResponse(val contacts: List<Contact>) : JsonModel()
