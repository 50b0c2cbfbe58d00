package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

/** Whose friends privacy settings to read. */
data class GetPrivacySettingsRequest(val userId: Int)
