package com.dalveren.shopeetracker.bimodel

/**
 * The session cookies sent with events (user, fingerprint, token id and token iv).
 */
class TrackingCookie {
    var SPC_U: String? = null
    var SPC_F: String? = null
    var SPC_T_ID: String? = null
    var SPC_T_IV: String? = null
}
