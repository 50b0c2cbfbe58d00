package com.dalveren.luban.module.koom.business

/**
 * Whether memory events are reported, and their sample rate (percent); set by the KOOM event task
 * from the toggle and the monitor config.
 */
object KoomBusiness {
    @Volatile
    var reportEnabled: Boolean = false

    @Volatile
    var reportSource: Int = 100
}
