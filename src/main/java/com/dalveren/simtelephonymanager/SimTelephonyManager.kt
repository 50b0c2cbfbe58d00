package com.dalveren.simtelephonymanager

import android.content.Context
import android.os.Build

/**
 * The device's SIM cards, read the way the running Android version allows: the default SIM and
 * all active ones, loaded once by [initialize].
 */
abstract class SimTelephonyManager(protected val context: Context) {

    /** Reads the SIM cards from the system. */
    interface SimProvider {
        fun loadDefaultSim(): SimInfo
        fun loadAllSims(): List<SimInfo>
    }

    companion object {
        @JvmStatic
        @Volatile
        var instance: SimTelephonyManager? = null

        /** The process's manager, made for the running Android version on first use. */
        @JvmStatic
        fun getInstance(context: Context): SimTelephonyManager {
            instance?.let { return it }
            synchronized(SimTelephonyManager::class) {
                return instance ?: create(context.applicationContext ?: context).also { instance = it }
            }
        }

        private fun create(context: Context): SimTelephonyManager {
            val sdk = Build.VERSION.SDK_INT
            return when {
                sdk >= 30 -> SimTelephonyManagerApi30(context)
                sdk >= 29 -> SimTelephonyManagerApi29(context)
                sdk >= 22 -> SimTelephonyManagerApi22(context)
                else -> SimTelephonyManagerLegacy(context)
            }
        }
    }

    abstract val simProvider: SimProvider

    /** The SIM the app reads first; the default one once loaded. */
    var activeSim: SimInfo? = null

    var allSIMs: List<SimInfo> = emptyList()
        private set

    private var initialized = false

    /** Loads the active SIM cards again. */
    fun initialize() {
        allSIMs = simProvider.loadAllSims()
        initialized = true
    }

    fun ensureInitialized() {
        if (!initialized) initialize()
    }
}
