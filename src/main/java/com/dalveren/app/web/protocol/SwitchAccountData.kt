package com.dalveren.app.web.protocol

/**
 * Props of the switch-account page: whether it first checks how many accounts are saved.
 */
data class SwitchAccountData(val checkAccountListSize: Boolean = false)
