/*
 * Chooses between two captcha paths and starts one of them. When V4 is off and a remote feature
 * toggle is on, it opens the web captcha popup through the navigator with a JSON payload naming
 * the scene. Otherwise it starts VerifyCaptchaActivity_ with the CaptchaExtras copied into intent
 * extras. Both the scene name and the choice go through shouldUseWebCaptcha, which reads the
 * toggle on every call.
 */
package com.dalveren.app.ui.auth2.captcha

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment.AccountFlow
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment.CaptchaScenario
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator2

class CaptchaLauncher(
    val isV4Enabled: Boolean = false,
    val scenarioType: CaptchaScenario = CaptchaScenario.OTHERS
) {
    /**
     * Carries the caller's data for the native path only. The web path ignores every field here,
     * requestCode included.
     */
    class CaptchaExtras(
        val phoneNumber: String?,
        val email: String?,
        val trackingScenario: AccountFlow?,
        val isV4: Boolean,
        val scenarioV4: String?,
        val token: String?,
        val hasPassword: Boolean?,
        val hasPhone: Boolean?,
        val fromSource: String?,
        val requestCode: Int?
    )

    /**
     * Both are looked up from the application component when the launcher is constructed.
     */
    val abTestHelper: FeatureToggleManager = ShopeeApplication.get().component.featureToggleManager()
    val navigator: Navigator2 = ShopeeApplication.get().component.navigator()

    /**
     * V4 takes priority: when isV4Enabled is true, && short-circuits and the toggle is never
     * consulted.
     */
    fun shouldUseWebCaptcha(): Boolean {
        return !isV4Enabled &&
                abTestHelper.isToggleOnOrDefault(
                    "33acc37a0f6bc768d252dc7944a99f5e2963a52669bececce223f45a1d8aabf9",
                    null
                )
    }

    fun getScenarioName(): String {
        // Returns "" on the native path. On the web path, LOGIN maps to login_otp, SIGNUP to
        // signup, and RESET_PW, PAYMENT and OTHERS all map to others.
        return if (shouldUseWebCaptcha()) {
            when (scenarioType) {
                CaptchaScenario.LOGIN -> {
                    "login_otp"
                }
                CaptchaScenario.SIGNUP -> {
                    "signup"
                }
                else -> {
                    "others"
                }
            }
        } else {
            ""
        }
    }

    fun launch(activity: Activity, extras: CaptchaExtras) {
        if (shouldUseWebCaptcha()) {
            // The scene comes from getScenarioName, so scenarioType LOGIN sends scene login_otp.
            val data = JsonObject().apply {
                addProperty("appKey", "User.APP")
                addProperty("scene", getScenarioName())
                addProperty("isUseEventBus", true)
            }
            navigator.navigateWithData(
                activity,
                NavigationPath.ofPath("/n/WEB_CAPTCHA_POPUP"),
                data
            )
        } else {
            val intent = Intent(activity, VerifyCaptchaActivity_::class.java).apply {
                putExtra("phoneNumber", extras.phoneNumber)
                putExtra("email", extras.email)
                // This is the launcher's scenarioType, not a CaptchaExtras field. Enum constants
                // are Serializable, so the extra holds the constant itself.
                putExtra("scenario", scenarioType)
                putExtra("trackingScenario", extras.trackingScenario)
                putExtra("isV4", extras.isV4)
                putExtra("scenarioV4", extras.scenarioV4)
                putExtra("mToken", extras.token)
                putExtra("hasPassword", extras.hasPassword)
                putExtra("hasPhone", extras.hasPhone)
                putExtra("fromSource", extras.fromSource)
            }

            // A request code of -1 makes startActivityForResult act like a plain start, so no
            // result comes back to the caller.
            if (extras.requestCode == null) {
                ActivityCompat.startActivityForResult(activity, intent, -1, null)
            } else {
                ActivityCompat.startActivityForResult(activity, intent, extras.requestCode, null)
            }
        }
    }
}
