/*
 * Receives the captured form fields from the sign-in page through the JavaScript bridge, then ends
 * the host activity with either the code and token or an error.
 */
package com.dalveren.app.ui.auth2.apple

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import com.dalveren.navigator.JsonHolder

class AppleJsInterface(val activity: Activity) {

    @JavascriptInterface
    fun processFormData(formData: String) {
        // Expects pipe-separated key=value pairs: "code=abc|id_token=xyz" gives {code=abc,
        // id_token=xyz}. A piece without '=' maps its whole text to itself as both key and value,
        // and a repeated key keeps its last value.
        val dataMap = formData.split("|")
            .associate { line ->
                line.substringBefore("=") to line.substringAfter("=")
            }

        val code = dataMap["code"]
        val idToken = dataMap["id_token"]
        val error = dataMap["error"]
        val user = dataMap["user"]

        // Both code and id_token are required. If either is missing, result code 3 is set with
        // whatever error field arrived, which may be null.
        if (code.isNullOrEmpty() || idToken.isNullOrEmpty()) {
            // Result code 3 marks an authorization error
            activity.setResult(
                3,
                Intent().apply { putExtra("KEY_ERROR", error) })
            activity.finish()
        } else {
            // The user field is optional JSON. A missing or malformed value becomes null, and
            // sign-in still succeeds, just without names.
            val userInfo = runCatching {
                JsonHolder.gson.fromJson(requireNotNull(user), AppleUserInformation::class.java)
            }.getOrNull()

            val intent = Intent().apply {
                putExtra("KEY_CODE", code)
                putExtra("KEY_ID_TOKEN", idToken)
                userInfo?.name?.run {
                    putExtra("KEY_FIRST_NAME", firstName)
                    putExtra("KEY_LAST_NAME", lastName)
                }
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
