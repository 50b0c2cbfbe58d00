package com.dalveren.app.ui.subaccount.ui.chatlist

/** Told when the agent picks another status in the status header (working, hang_up, offline). */
interface AgentStatusUpdateListener {
    fun onStatusChanged(status: String)
}
