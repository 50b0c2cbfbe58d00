/*
 * Parses the JSON string into the target's data class, then on the Default dispatcher checks that
 * the app is installed and the data valid before calling the target's shareContent.
 */
package com.dalveren.sharing

import android.app.Activity
import com.google.gson.JsonParseException
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareJsonSuspendLambda<T>(
    private val target: ShareTarget<T>,
    private val data: String?,
    private val activity: Activity
) {
    suspend operator fun invoke(): ShareResult {
        val parsed: T? = try {
            target.gson.fromJson(data, target.getDataClass())
        } catch (e: JsonParseException) {
            return ShareResult.error(e.message)
        }
        return withContext(Dispatchers.Default) {
            if (!target.isAppInstalled(activity)) {
                // Code 2 marks an unavailable target; this check runs before data validation.
                return@withContext ShareResult(2, "Share is not available.")
            }
            // Null input parses to null in Gson and is reported as invalid data.
            if (parsed == null || !target.isDataValid(parsed)) {
                return@withContext ShareResult.invalidData()
            }
            target.shareContent(activity, parsed)
        }
    }
}
