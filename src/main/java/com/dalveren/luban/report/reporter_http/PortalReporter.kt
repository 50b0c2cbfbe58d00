/*
 * Builds signed JSON POST requests for the portal, and OkHttpReporter sends them. The request
 * timestamp is estimated from the last synced server time plus the local time passed since that
 * sync. When the estimate looks invalid, the code fetches a server timestamp and updates the
 * shared LaunchTimes values, falling back to the local clock. A header carries the api key,
 * timestamp, a random nonce and an MD5 digest over those values joined with the report body, and
 * the body is the model's JSON data.
 */
package com.dalveren.luban.report.reporter_http

import com.dalveren.feeds.mediapick.toJsonObj

import com.dalveren.feeds.mediapick.md5Hex

import android.text.TextUtils
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.utils.app.AppInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.common.utils.launch.LaunchTimes
import com.dalveren.luban.common.utils.net.NetworkUtils2
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.IOException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

object PortalReporter : OkHttpReporter() {

    override suspend fun buildRequest(dataModel: CommonDataModel): Request {
        val reportMessage = dataModel.getJsonData()
        val apiKey = AppInfo.appKey
        // launchStartTime holds the synced reference time and launchEndTime the local time at
        // sync, so for example start 1,000,000, end 500,000 and now 560,000 give 1,060,000.
        var timeStamp = LaunchTimes.launchStartTime + System.currentTimeMillis() - LaunchTimes.launchEndTime
        // The estimate is rejected if it falls before the synced start or more than 300,000 ms
        // past it; in the example above, any local gap over 300,000 ms since sync causes a resync.
        if (LaunchTimes.launchStartTime > timeStamp
            || timeStamp - LaunchTimes.launchStartTime > 5 * 60 * 1000) {
            //本机时间在启动时间之前或所差时间超过5分钟，重新获取时间戳
            Logger2.logInfo(TAG, "invalid timestamp $timeStamp, get timeStamp again")
            try {
                // A separate client with the same timeouts is used here, without the network
                // module hooks of the shared client.
                val response = OkHttpClient.Builder().apply {
                    connectTimeout(60, TimeUnit.SECONDS)
                    readTimeout(60, TimeUnit.SECONDS)
                    writeTimeout(60, TimeUnit.SECONDS)
                }.build().newCall(
                    Request.Builder()
                        .url(
                            if (AppContextHolder.initialized)
                                "https://timestamp.test.example/receiver/api/v1/receiver/timestamp"
                            else
                                "https://timestamp.example/receiver/api/v1/receiver/timestamp"
                        )
                        .build()
                ).execute()
                // The body is parsed only on DELIVERED; any other status leaves LaunchTimes
                // unchanged unless the start time is still 0.
                val result = NetworkUtils2.codeToResult(response.code())
                if (result == ReportResult.DELIVERED) {
                    val responseString = response.body()?.string()
                    if(!TextUtils.isEmpty(responseString)) {
                        val map = try {
                            GsonUtils2.gson.toJsonObj(responseString!!)
                        } catch (e: Throwable) {
                            Logger2.logError("GsonExtension", e, "[safelyMap] error:")
                            null
                        }
                        // A missing "data" field or a failed parse both give null here.
                        val timeStampData = map?.get("data")?.asLong
                        // A nonzero value becomes the new reference paired with the local time
                        // now, and zero leaves LaunchTimes unchanged. Null sets the start to 0,
                        // which the check after close then replaces with local time.
                        if (timeStampData == null || timeStampData.toLong() != 0L) {
                            //data 为 0 时保留原有时间戳
                            val launchStartTime = timeStampData ?: 0L
                            LaunchTimes.launchStartTime = launchStartTime
                            LaunchTimes.launchEndTime = System.currentTimeMillis()
                            Logger2.logDebug("LaunchUtils", "receive remote TimeStamp: ${LaunchTimes.launchStartTime}")
                        }
                    }
                }
                response.close()
                // Keeps a zero start time from being used; both values become local time, so the
                // estimate equals the device clock.
                if(LaunchTimes.launchStartTime == 0L) {
                    LaunchTimes.launchStartTime = System.currentTimeMillis()
                    LaunchTimes.launchEndTime = System.currentTimeMillis()
                }
            } catch (e: IOException) {
                // After a network failure the device clock becomes the reference for later
                // estimates.
                LaunchTimes.launchStartTime = System.currentTimeMillis()
                LaunchTimes.launchEndTime = System.currentTimeMillis()
                Logger2.logInfo("LaunchUtils", "syncTimeMills failed->$e")
            }

            // The freshly synced start time is used directly, with no elapsed time added.
            timeStamp = LaunchTimes.launchStartTime
        }
        Logger2.logDebug(TAG, "currentServerTimeStamp is $timeStamp")
        val builder = Request.Builder()
        val jsonObject = JSONObject().apply {
            put(KEY_API_KEY, apiKey)
            put(KEY_TIME_STAMP, timeStamp)
            // The nonce ranges from 0 to 999,999.
            val nonce = SecureRandom().nextInt(1000000)
            put(KEY_NONCE, nonce)
            // The digest input joins apiKey, timestamp, nonce and message with underscores in that
            // order, so changing any part or the order changes the signature.
            put(KEY_OBF_SIG, md5Hex((apiKey + "_" + timeStamp + "_" + nonce + "_" + reportMessage).toByteArray()))
        }
        // The whole JSON object is serialized into one header value.
        builder.addHeader(HEADER_SIG, jsonObject.toString())
        // A null JSON payload is sent as an empty body.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reportMessage ?: "")
        return builder.url(dataModel.reportUrl()).post(body).build()
    }

    /**
     * Log tag, keys of the signature JSON and the name of the header carrying it; renaming any of
     * them changes the request format.
     */
    private const val TAG = "PortalReporter"
    private const val KEY_API_KEY = "api_key"
    private const val KEY_NONCE = "nonce"
    private const val KEY_OBF_SIG = "obf_sig"
    private const val KEY_TIME_STAMP = "time_stamp"
    private const val HEADER_SIG = "Apm-Signature-Headers"

}
