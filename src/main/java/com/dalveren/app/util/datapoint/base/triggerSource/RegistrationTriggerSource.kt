package com.dalveren.app.util.datapoint.base.triggerSource

/** How the user last signed up (SMS, a third party...), as the data points report it. */
object RegistrationTriggerSource {
    @Volatile
    var source: String? = null
        private set

    @JvmStatic
    fun setSource(registerType: String) {
        source = registerType
    }
}
