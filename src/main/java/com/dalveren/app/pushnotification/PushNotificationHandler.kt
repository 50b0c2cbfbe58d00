/*
 * Receives push payloads as string maps and either posts them as notifications through GetParams
 * or handles delete and log-upload commands. handlePushMessage branches on the map keys. A
 * "content" payload is parsed into OfflinePushData and is then either sent on as a batch delete or
 * routed through the apprl, action box, sns, redirect, chat and tab intent builders. An "invi"
 * payload can trigger a log upload. Before posting, the method checks that notifications and the
 * target channel are enabled, then logs an impression and, for some apprl links, posts an event
 * bus message. Token reporting is chained: updateGcmIdCallback registers registerDeviceCallback as
 * a job and reports registrationId, and registerDeviceCallback may reconnect the network manager.
 */
package com.dalveren.app.pushnotification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.NotificationSoundStore
import com.dalveren.app.data.viewmodel.RedirectParameters
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.pushnotification.batchdelete.BatchDeleteRequest
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.util.PendingIntentFlags
import com.dalveren.app.util.jobs.ResponseCallback
import com.dalveren.app.web.WebRegister
import com.dalveren.es.R
import com.dalveren.intercomprotocol.PushProvider
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.event.DataEvent
import org.json.JSONException

class PushNotificationHandler(var context: Context, provider: PushProvider) {
    val registerDeviceCallback: ResponseCallback =
        object : ResponseCallback {
            // Reconnects, passing false, only when the settings store allows GCM; otherwise the
            // callback does nothing.
            override fun onSuccess() {
                if (ShopeeApplication.get().appComponent.settingConfigStore.allowGCM) {
                    NetworkManager.getInstance().reconnect(false)
                }
            }

            override fun onResponse(data: AuthResultData?) {}
        }
    val updateGcmIdCallback: ResponseCallback =
        object : ResponseCallback {
            override fun onSuccess() {
                val requestManager = NetworkRequestManager.getInstance()
                // The job is stored before reportToken runs, so the key already maps to
                // registerDeviceCallback when the token is sent.
                requestManager.jobs["UpdateGcmIDRegisterDeviceCallback"] = registerDeviceCallback
                reportToken(registrationId)
            }

            override fun onResponse(data: AuthResultData?) {}
        }
    var platform: String? = null
    /**
     * Starts empty and is what updateGcmIdCallback reports, so the device token must be assigned
     * here before that callback fires.
     */
    var registrationId = ""

    /**
     * The provider's ordinal picks the platform: 0 gives android_gcm and 1 gives android_hms. Any
     * other ordinal leaves platform null.
     */
    init {
        when (provider.ordinal) {
            0 -> {
                platform = "android_gcm"
            }
            1 -> {
                platform = "android_hms"
            }
        }
    }

    fun reportToken(s: String?) {
        // Sends nothing when the application instance is null.
        if (ShopeeApplication.get() != null) {
            AppUtil.sendPushToken(
                s,
                ShopeeApplication.get().appComponent.userInfo,
                ShopeeApplication.get().appComponent.deviceStore,
                platform
            )
        }
    }

    @Throws(JSONException::class)
    fun handlePushMessage(map: Map<String?, String?>) {
        if (map.containsKey("content")) {
            val data: OfflinePushData =
                OfflinePushData.parseMap(
                    map,
                    AppTools.getResourceString(R.string.sp_new_notification_default_text),
                    BaseProcessor(this, map)
                )
            // Delete pushes remove an existing notification instead of posting one. The lock on
            // GetParams' class object makes concurrent delete pushes run one at a time here.
            if (data.deleteRequest) {
                synchronized(GetParams::class.java) {
                    // Whole seconds since the epoch, for example 5,250 ms becomes 5.
                    val receivedTime =
                        System.currentTimeMillis() / 1000L

                    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                    val paramArray = data.parameter.split(",").dropLastWhile { it.isEmpty() }
                    val notiCode = RedirectParameters(paramArray.toTypedArray()).notiCode
                    val notificationData =
                        NotificationDataBuilder
                            .notificationData()
                            .withThreadId(data.threadId)
                            .withNotiId(data.notiId)
                            .build()
                    val traceId = data.traceId
                    val notiId = notificationData.notiId
                    val cTime = data.cTime

                    val deleteInfo =
                        BatchDeleteRequest(
                            notiCode,
                            receivedTime,
                            traceId,
                            cTime,
                            notiId,
                            true,
                            "",
                            null
                        )
                    GetParams.deleteNotification(notificationData, deleteInfo)
                }
            } else {
                val receivedTime = System.currentTimeMillis() / 1000L

                // variable initialization
                var intent: Intent? = null
                var notiType = 0
                var content = AppTools.getResourceString(R.string.sp_new_notification_default_text)
                var imageUrl: String? = null
                var smallImageUrl: String? = null
                var dynamicRingtoneName = ""
                var title: String? = null
                var notiCode = 0
                // If anything in this block throws, the catch clears intent and notiType. Content,
                // title, images, ringtone name and notiCode keep whatever was assigned before the
                // failure, and the notification is still built.
                try {
                    content = data.content
                    imageUrl = data.imageUrl
                    smallImageUrl = data.smallImageUrl
                    if (data.title.isNotEmpty()) {
                        title = data.title
                    }
                    dynamicRingtoneName = GetParams.getRingtoneName(data.sound)
                    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                    val paramArray = data.parameter.split(",").dropLastWhile { it.isEmpty() }
                    val parameter = data.parameter
                    val parameters = RedirectParameters(paramArray.toTypedArray())
                    notiCode = parameters.notiCode
                    // Starts a sync through the React application's scheduler without waiting for
                    // it; this push is handled in the same pass.
                    if (parameters.needsRNUpdate()) {
                        val application = ReactApplication.getInstance().application
                        application.syncScheduler.requestSync(null)
                    }
                    val apprl = data.apprl
                    // The intent source is chosen in this order: an apprl link, then a nonzero
                    // actionId (type 99), then an sns value, and last the first parameter read as
                    // a numeric type.
                    if (!TextUtils.isEmpty(apprl)) {
                        intent = GetParams.createApprlIntent(apprl)
                    } else if (parameters.actionId != 0L) {
                        intent =
                            GetParams.createActionBoxIntent(parameters.actionBoxCategory, parameters)
                        notiType = 99
                    } else if (!TextUtils.isEmpty(parameters.sns)) {
                        val sns = parameters.sns
                        // For example, sns "id=5" gives redirect "sns?id=5", which is passed to
                        // HomeActivity_ in the redirect extra.
                        val redirect = "sns?$sns"
                        intent = Intent(ShopeeApplication.get(), HomeActivity_::class.java)
                        intent.putExtra("notiTaskId", parameters.taskId)
                        intent.putExtra("redirect", redirect)
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    } else {
                        if (paramArray.isNotEmpty() && !TextUtils.isEmpty(paramArray[0])) {
                            // parseInt throws on a non-numeric first parameter, which sends
                            // control to the catch and drops the intent.
                            notiType = Integer.parseInt(paramArray[0])
                        }
                        // A redirect intent built from the parameters wins; the type-based
                        // fallback below runs only when it is null.
                        intent = GetParams.createRedirectIntent(parameters)
                        // Fall back to an intent chosen by the notification type
                        if (intent == null) {
                            when (notiType) {
                                8 -> {
                                    intent = GetParams.createChatIntent(parameter, parameters)
                                    notiType = 8
                                }
                                99 -> {
                                    notiType = 99
                                    intent =
                                        GetParams.createTabIntent(3, parameters)
                                }
                                // Type 12 opens chat and is reported as type 8, unless offerStatus
                                // is 2, in which case it opens tab 6 and keeps type 12.
                                12 ->
                                    if (parameters.offerStatus != 2) {
                                        intent = GetParams.createChatIntent(parameter, parameters)
                                        notiType = 8
                                    } else {
                                        intent =
                                            GetParams.createTabIntent(6, parameters)
                                    }
                                // Types 11 and 13 open tab 4. Any other type, including 0 from an
                                // empty first parameter, opens tab 5.
                                11, 13 ->
                                    intent =
                                        GetParams.createTabIntent(4, parameters)
                                else -> intent =
                                    GetParams.createTabIntent(5, parameters)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure leaves no launch intent and type 0, so the notification below also
                    // gets id 0 and type 0.
                    intent = null
                    notiType = 0
                    AppLogger.logException(e)
                }

                // add extra global data after determining data not null
                if (intent != null) {
                    intent.putExtra("KEY_FROM_NOTI", true)
                    intent.putExtra("KEY_PUSH_NOTI_CODE", notiCode)
                    intent.putExtra("KEY_RECEIVED_TIME", receivedTime)
                    intent.putExtra("KEY_PUSH_NOTI_PARAMS", data.parameter)
                    intent.putExtra("KEY_PUSH_TRACE_ID", data.traceId)
                    intent.putExtra("KEY_PUSH_SMALL_IMAGE", !TextUtils.isEmpty(data.smallImageUrl))
                    intent.putExtra("KEY_PUSH_IMAGE", !TextUtils.isEmpty(data.imageUrl))
                    intent.putExtra("KEY_PUSH_CTIME", data.cTime)
                    if (intent.data == null && intent.type == null) {
                        intent.data = Uri.parse("data_to_differentiate://" + data.parameter)
                    }
                }

                // Start construct notification data
                var shouldKeepSilent = false
                var useCustomSound = false
                val soundStore: NotificationSoundStore =
                    ShopeeApplication.get().appComponent.notificationSoundStore
                val soundToggleEnabled: Boolean =
                    ShopeeApplication
                        .get()
                        .appComponent
                        .abTestManager()
                        .isFeatureEnabled(
                            "10361393ae6ddb3cfa27f22e4410ba05641f7d382726f4c602db6383b9574e90",
                            null
                        )
                // shouldKeepSilent is true when the toggle is off or sound is on, and the builder
                // receives its negation. So silence is requested only when the toggle is on and
                // sound is off.
                if (!soundToggleEnabled || soundStore.soundEnabled) shouldKeepSilent = true
                // The custom sound is used only when the toggle is on, sound is enabled and the
                // cart count is not zero.
                if (soundToggleEnabled &&
                    soundStore
                        .soundEnabled &&
                    ShopeeApplication.get().appComponent.unreadStore.cartCount != 0
                ) {
                    useCustomSound = true
                }
                // The id equals notiType, so notifications of the same type share one id.
                val notificationData = NotificationDataBuilder
                    .notificationData()
                    .withId(notiType)
                    .ofType(notiType)
                    .withLaunchIntent(intent)
                    .withMessage(content)
                    .withTitle(title)
                    .withImageUrl(imageUrl)
                    .withSmallImageUrl(smallImageUrl)
                    .shouldKeepSilent(!shouldKeepSilent)
                    .shouldStack(true)
                    .withMetadata(data.parameter)
                    .useCustomSound(useCustomSound)
                    .withDynamicRingtoneName(dynamicRingtoneName)
                    .withChatCreateTime(data.chatCreateTime)
                    .withThreadId(data.threadId)
                    .withNotiId(data.notiId)
                    .withSenderAvatarURL(data.avatarUrl)
                    .withPNType(data.pnType)
                    .build()

                // Check if the notification is enabled or not
                var isEnabled = true
                try {
                    val notificationManager =
                        ShopeeApplication.get()
                            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Starts from the app-level switch. A failure anywhere in this block is logged
                    // and leaves isEnabled as it was last set.
                    isEnabled =
                        NotificationManagerCompat.from(ShopeeApplication.get()).areNotificationsEnabled()
                    if (Build.VERSION.SDK_INT >= 26) {
                        val channel =
                            notificationManager.getNotificationChannel(
                                NotificationChannels.getChannelId(
                                    AppTools.getNotificationSoundType(notificationData),
                                    notificationData.dynamicRingtoneName
                                )
                            )
                        // A channel that does not exist yet, or one the user set to importance
                        // none, blocks posting. For example, sound type 3 with ringtone "bell" is
                        // checked against "DYNAMIC_RINGTONE_ES_bell".
                        if (channel == null) isEnabled = false else if (channel
                                .importance == NotificationManager.IMPORTANCE_NONE
                        ) {
                            isEnabled = false
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
                // Only launch notification when it is enabled
                if (isEnabled) {
                    // Impression logging and the event bus post run only after the notification is
                    // shown. Each has its own try, so a failure in one does not stop the other.
                    GetParams.showNotification(notificationData)
                    try {
                        // redirect is null for intents without that extra and is replaced by an
                        // empty string below.
                        val redirect = if (intent != null) intent.getStringExtra("redirect") else ""
                        UserActionV3
                            .create(
                                TrackingEvent(
                                    Info.impression(
                                        Info.InfoBuilder
                                            .builder()
                                            .withPageType("phone_notifications")
                                            .withTargetType("push_notification"),
                                        listOf(
                                            AppUtil.buildNotificationParams(
                                                redirect ?: "",
                                                notiCode,
                                                data.parameter,
                                                receivedTime,
                                                data.traceId,
                                                null,
                                                null,
                                                data.cTime,
                                                data.notiId
                                            )
                                        )
                                    )
                                )
                            )
                            .log()
                    } catch (throwable: Throwable) {
                        AppLogger.logException(throwable)
                    }
                    try {
                        // Only apprl links containing "lucky-video" are forwarded. The whole push
                        // data object is turned into a JsonObject through a Gson round trip and
                        // posted as a luckyVideoPn event.
                        if (!TextUtils.isEmpty(data.apprl) && data.apprl.contains("lucky-video")) {
                            val gson = WebRegister.GSON
                            val jsonObject = gson.fromJson(
                                gson.toJson(data),
                                JsonObject::class.java
                            )
                            SdkHelper
                                .getEventBus()
                                .post(
                                    "luckyVideoPn",
                                    DataEvent(jsonObject)
                                )
                        }
                    } catch (e: Exception) {
                        AppLogger.logException(e)
                    }
                }
            }
        } else if (map.containsKey("invi")) {
            // For example, invi "apt-upload?x=1" splits on "?" into ["apt-upload", "x=1"] and
            // starts a log upload; any other first part is ignored.
            val invi = map["invi"]
            try {
                if (!TextUtils.isEmpty(invi)) {
                    val parts =
                        invi!!
                            .split("\\?".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    if (parts.isNotEmpty()) {
                        when (parts[0]) {
                            "apt-upload" ->
                                // do some logging here
                                SPLoggerHelper.instance.uploadLogs(
                                    false,
                                    null,
                                    null
                                )
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // Throwable is caught, so a failing log upload cannot escape the push handler.
                AppLogger.logException(throwable)
            }
        }
    }

    /**
     * Posts a fixed test notification with id 0, so each call replaces the previous one. The
     * pending intent is one-shot, so tapping it opens HomeActivity_ only once. On API 26 and later
     * the channel must already exist, as created by NotificationChannels.ensureDefaultChannel.
     */
    fun showTestNotification(content: String?) {
        val intent = Intent(context, HomeActivity_::class.java)
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntentFlags.withCompatFlags(PendingIntent.FLAG_ONE_SHOT)
            )
        val defaultSoundUri =
            RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION
            )
        val builder =
            NotificationCompat.Builder(context, "SHOPEE_NOTIFY_ES")
        builder.setContentTitle("com.dalveren.es")
        builder.setContentText("test from gcm server:$content")
        builder.setAutoCancel(true)
        builder.setSound(defaultSoundUri)
        builder.setContentIntent(pendingIntent)
        val notification = builder.build()
        val notificationManager =
            context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(0, notification)
    }
}
