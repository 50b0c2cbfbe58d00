package com.dalveren.app.pushnotification

import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Told of a push field that can't be read (a number that isn't one): the field is logged with the
 * push provider and the payload's keys, and the push goes on with the field's default.
 */
class BaseProcessor(
    private val handler: PushNotificationHandler,
    private val map: Map<String?, String?>
) : (String, Throwable) -> Unit {
    override fun invoke(field: String, error: Throwable) {
        AppLogger.debug("Push field %s unreadable (%s, keys %s)", field, handler.platform, map.keys)
        AppLogger.logException(error)
    }
}
