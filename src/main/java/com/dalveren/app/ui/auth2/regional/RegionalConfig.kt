package com.dalveren.app.ui.auth2.regional

/**
 * Sign-up and login rules that hold only in some regions (country codes): [regions] are those
 * whose personal-data law asks the user to agree before sign-up (Thailand's PDPA).
 */
object RegionalConfig {
    @JvmField
    val regions: Set<String> = setOf("TH")

    /** Regions where the sign-up page's region-only sign-in option is closed: none in this build. */
    @JvmField
    val blockedRegions: Set<String> = emptySet()
}
