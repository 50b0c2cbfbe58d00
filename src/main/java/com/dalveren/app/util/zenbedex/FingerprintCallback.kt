/*
 * Handles the SDK callbacks, and only a successful device fingerprint result does any work. That
 * value goes to FingerprintDelegate.reqClientStat in a coroutine on the IO dispatcher, because
 * that method suspends. Failures and SDK log lines only go to the debug log, and isReady and
 * pollResult are ignored.
 */
package com.dalveren.app.util.zenbedex

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.sdk.spspdt.SPSCallback
import com.dalveren.sdk.spspdt.SPSType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FingerprintCallback : SPSCallback {
    override fun isReady(arg: Boolean) {}
    override fun pollResult(arg: SPSType) {}
    override fun spsLog(arg: Int , value: String) {
        AppLogger.d("CMD_CLIENT_STATS : spsLog %s" , value)
    }
    override fun onGetDeviceFingerprintFail(arg1: Int , arg2: String) {
        AppLogger.d("CMD_CLIENT_STATS : init Fail %s" , arg2)
    }
    override fun onGetDeviceFingerprintSuccess(arg: String) {
        GlobalScope.launch(Dispatchers.IO) {
            FingerprintDelegate.reqClientStat(arg)
        }
    }
    override fun onVerifyCertificationFail(arg: String) {
        AppLogger.d("CMD_CLIENT_STATS : onVerifyCertificationFail Fail %s" , arg)
    }
}
