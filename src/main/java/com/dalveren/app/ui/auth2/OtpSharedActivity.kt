/*
 * Hosts an OTP flow described by JSON request data. onCreate parses requestData into
 * OtpSharedServiceRequestData, then builds and starts an OtpFlowController. If any of that throws,
 * the activity goes back. Results from activities the flow launches come back through
 * onActivityResult, which routes them by request code to the controller or closes this screen.
 * requestData is lateinit and must be assigned before onCreate runs, because an unassigned read
 * throws inside the try and also ends in going back.
 */
package com.dalveren.app.ui.auth2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonParser
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.flow.OtpFlowController
import com.dalveren.app.web.protocol.OtpSharedServiceRequestData
import com.dalveren.navigator.JsonHolder
import androidx.appcompat.app.AppCompatActivity

open class OtpSharedActivity : AppCompatActivity() {
    // region Injections
    var navigator = ShopeeApplication.get().component.navigator()

    // endregion

    init {
        // Runs at construction time, after the navigator field above has been taken from the
        // component, and before onCreate.
        ShopeeApplication.get().component.initAppComponent()
    }

    // region Properties
    lateinit var requestData: String
    /**
     * Stays null until onCreate succeeds, and while it is null every activity result just goes
     * back.
     */
    var otpFlow: OtpFlowController? = null

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // Any parse failure, including an unassigned requestData, falls to the catch below.
            val data = JsonHolder.gson.fromJson(requestData, OtpSharedServiceRequestData::class.java) as OtpSharedServiceRequestData
            data.destinationAppRL
            // start() runs inside the same try, so an exception from it also sends the user back.
            otpFlow = OtpFlowController(
                activity = this,
                requestData = data,
                otpv4Api = ShopeeApplication.get().component.otpv4Api(),
            ).apply { start() }
        } catch (e: Exception) {
            AppLogger.d(e)
            navigator.goBack(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        otpFlow?.apply {
            // When a controller exists, request codes other than the three below are ignored.
            when (requestCode) {
                // For the verification result, success notifies the flow's verifyHandler, and
                // anything else leaves the screen.
                1001 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        verifyHandler.onVerified()
                    } else {
                        navigator.goBack(this@OtpSharedActivity)
                    }
                }
                // For the phone picker, the number is stored on the controller before
                // onPhoneNumberSelected is called, and a missing number counts as failure.
                1003 -> {
                    val phoneNumber = data?.getStringExtra("phone_number")
                    if (resultCode == Activity.RESULT_OK && data != null && phoneNumber != null) {
                        this.phoneNumber = phoneNumber
                        onPhoneNumberSelected(this@OtpSharedActivity)
                    } else {
                        navigator.goBack(this@OtpSharedActivity)
                    }
                }
                // Returns to the caller without checking resultCode. The returned data is the
                // PUSH_DATA_KEY extra parsed as a JSON object, or null when the extra is absent or
                // parsing or the object conversion throws.
                1002 -> {
                    navigator.goBackWithData(
                        this@OtpSharedActivity,
                        try {
                            data?.extras?.takeIf { it["PUSH_DATA_KEY"] != null }
                                ?.let { JsonParser.parseString(it.getString("PUSH_DATA_KEY")) }
                                ?.asJsonObject
                        } catch (e: Exception) {
                            null
                        },
                    )
                }
            }
        } ?: navigator.goBack(this@OtpSharedActivity)
    }
}
