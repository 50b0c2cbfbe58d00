package com.dalveren.friendcommon.external.bean

/** The friends campaign shown as a badge on the chat tab: its id and text. */
data class CampaignBadgeInfo(val campaignId: String, val text: String?)
