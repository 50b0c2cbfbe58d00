package com.dalveren.app.web.protocol.notification

/**
 * A business-account login handed over from a web page: the nonce to log in with and the
 * business id.
 */
class ToBLoginTokenMessage(val nonce: String?, val businessID: String?)
