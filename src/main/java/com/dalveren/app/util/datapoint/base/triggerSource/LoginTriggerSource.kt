package com.dalveren.app.util.datapoint.base.triggerSource

/** How the user last logged in (password, SMS, a third party...), as the data points report it. */
object LoginTriggerSource {
    @Volatile
    var source: String? = null
        private set

    @JvmStatic
    fun setSource(loginType: String) {
        source = loginType
    }
}
