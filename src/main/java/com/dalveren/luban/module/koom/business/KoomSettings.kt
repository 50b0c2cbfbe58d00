package com.dalveren.luban.module.koom.business

import com.dalveren.luban.ccms.MonitorConfigs

/** The KOOM monitor config and switch the leak task last ran with. */
object KoomSettings {
    @Volatile
    var commonConfig: MonitorConfigs.KoomMonitor? = null

    @Volatile
    var koomToggle: Boolean = false
}
