/*
 * Gathers stateless helpers for the app into the AppUtil object: push-notification tracking and
 * routing, push-token and login persistence, chat message queries and reply rules, image loading
 * and canvas drawing, price text, and small view, keyboard and network checks. Most helpers hold
 * no state of their own and read shared singletons instead, such as the application, its user
 * component and the "login" shared preferences, which saveLoginData writes and
 * handleActionRedirect reads. Several helpers form chains: trackNotificationClick builds its
 * params through buildNotificationParams, which parses the message with parseNotificationTarget;
 * registerPushToken picks the push type with getNetworkTypeName and hands the token to
 * sendPushToken; loadImageIfValid sizes the load and picks the target that loadImage runs. The DAO
 * hooks onDaoQueryResult and onQueryLoaded pass values that still need migrating to the
 * checkAndMigrateDb overloads, and the two message-query builders share one ordering.
 */
package com.dalveren.app.apm.network.tcp

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.hardware.Camera
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.util.Pair
import android.util.Patterns
import android.util.TypedValue
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.ixtefen.android.appkit.btmsheet.BottomSheetDialog
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.DisplayHelper
import com.ixtefen.android.appkit.tools.helper.Dimens
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.dalveren.alpha.alphastart.task.LaunchController
import com.dalveren.android.pluginchat.util.ShowKeyboardTask
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.app.application.AppComponent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.control.ShowKeyboardOnFocusListener
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.ChatSyncStore
import com.dalveren.app.data.store.ConversationStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.PrefStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.data.store.setting.ImageConfig
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.data.viewmodel.CheckoutItem
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.HotWordData
import com.dalveren.app.data.viewmodel.RedirectParameters
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.database.MigrationItem
import com.dalveren.app.database.orm.MigrateBatchTask
import com.dalveren.app.domain.data.order.BuyerOrderItem
import com.dalveren.app.domain.data.order.buyer.unpaid.BankTransferPendingOrder
import com.dalveren.app.domain.data.order.buyer.unpaid.BankTransferRejectedCancelledOrder
import com.dalveren.app.domain.data.order.buyer.unpaid.PaymentRejectedOrder
import com.dalveren.app.domain.data.order.buyer.unpaid.BankTransferReservationFailedOrder
import com.dalveren.app.domain.data.order.buyer.unpaid.BankTransferUnpaidOrder
import com.dalveren.app.domain.data.order.buyer.unpaid.CodPendingOrder
import com.dalveren.app.domain.data.order.buyer.unpaid.CreditCardUnpaidOrder
import com.dalveren.app.domain.data.order.buyer.unpaid.InstallmentReservationFailedOrder
import com.dalveren.app.domain.data.order.buyer.unpaid.OfflineUnpaidOrder
import com.dalveren.app.domain.data.order.buyer.unpaid.PaymentStatusOrder
import com.dalveren.app.domain.data.order.buyer.unpaid.UnsupportedChannelDetailsOrder
import com.dalveren.app.domain.data.order.buyer.unpaid.UnsupportedChannelUnpaidOrder
import com.dalveren.app.domain.data.order.xfactory.CheckoutDetailsItem
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor
import com.dalveren.app.domain.interactor.chat.ChatListInteractor
import com.dalveren.app.domain.interactor.chat.ConversationSyncInteractor
import com.dalveren.app.domain.interactor.chat.ChatUnreadInteractor
import com.dalveren.app.domain.interactor.offer.GetOfferListInteractor
import com.dalveren.app.helper.BsCurrencyHelper
import com.dalveren.app.helper.BuyDialogClickListener
import com.dalveren.app.helper.BuyDialogDismissListener
import com.dalveren.app.helper.ColoredString
import com.dalveren.app.helper.ColoredStringResult
import com.dalveren.app.manager.ChatLivestreamStatusResyncManager
import com.dalveren.app.manager.ChatBadgeResyncManager
import com.dalveren.app.manager.ImageManager
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.arch.network.ProtoRegistry
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.request.SetUserDeviceRequest
import com.dalveren.app.network.request.login.RegisterDeviceRequest
import com.dalveren.app.pushnotification.batchdelete.BatchDeleteRequest
import com.dalveren.app.react.ReactActivity_
import com.dalveren.app.react.ReactTransparentActivity_
import com.dalveren.app.react.ShopeeReactHost
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.react.protocol.PushData
import com.dalveren.app.tracking.actionbox.ActionBoxTracker
import com.dalveren.app.tracking.pushnotification.PushNotificationTarget
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager
import com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeadView
import com.dalveren.app.ui.auth2.AuthDialogCloseCallback
import com.dalveren.app.ui.auth2.AuthDialogDismissCallback
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.FromSourceProvider
import com.dalveren.app.ui.auth2.flow.FlowStateHolder
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.ui.chat2.ProductMessageParams
import com.dalveren.app.ui.chat2.ClickableMessageConfig
import com.dalveren.app.ui.chat2.messagefactory.QuoteInfoFactory
import com.dalveren.app.ui.common.buy.BuyDialogView
import com.dalveren.app.ui.dialog.DialogListener
import com.dalveren.app.ui.image.Base64ImageLoader
import com.dalveren.app.ui.maps.BBMapLocationActivity
import com.dalveren.app.ui.product.add.wholesale.WholesaleItem
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ChatMessageParser
import com.dalveren.app.ui.tracklog.TrackLogEntry
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.AmountInputFilter
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.DebounceClickListener
import com.dalveren.app.util.DecimalInputFilter
import com.dalveren.app.util.DeviceInfoProvider
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.app.util.ImageViewTarget
import com.dalveren.app.util.IntentUtil
import com.dalveren.app.util.JsonType
import com.dalveren.app.util.LargeImageTarget
import com.dalveren.app.util.UrlParamUtil
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.AddCartMessage
import com.dalveren.app.web.protocol.NavbarMessage
import com.dalveren.biometricauth.AuthRequest
import com.dalveren.biometricauth.BiometricAuthenticator
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.ImagePerformanceEvent
import com.dalveren.core.imageloader.ImagePerformanceListener
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.core.imageloader.target.ImageLoadTarget
import com.dalveren.core.imageloader.target.Target
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.design.badgeview.BadgeView
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.es.R
import com.dalveren.intercom.ModuleRegistry
import com.dalveren.intercom.error.ModuleNotFoundError
import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator2
import com.dalveren.navigator.routing.Route
import com.dalveren.plugins.chatinterface.ChatPlugin
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.action.OrderInfo
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.AccountExtInfo
import com.dalveren.protocol.shop.OrderExtInfo
import com.dalveren.protocol.shop.WholesaleTier
import com.dalveren.sdk.modules.chat.ChatSdkManager
import com.dalveren.sdk.modules.chat.ReplyableProcessor
import com.dalveren.sdk.modules.ui.react.ShopeeHostProvider
import com.dalveren.shopeenetwork.common.tcp.TcpErrorType
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.io.Writer
import java.lang.reflect.Field
import java.nio.charset.Charset
import java.sql.SQLException
import java.util.Locale
import okhttp3.Response
import okio.Buffer
import okio.ByteString
import okio.GzipSource
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response as RetrofitResponse

object AppUtil {

/** The accent colour of the app's notifications: the app's primary colour. */
@JvmStatic
fun getNotificationColor(context: Context): Int = ContextCompat.getColor(context, R.color.primary)

/** The chat group summary's line: how many new chat messages the latest pushes brought. */
@JvmStatic
fun getChatSummaryText(count: Int): String =
    ShopeeApplication.get().getString(R.string.notification_chat_summary, count)

@JvmField
var reflectField: Field? = null

/**
 * Any Exception thrown by Gson, such as a syntax error or a type mismatch, becomes null instead of
 * reaching the caller. A null element is passed straight to Gson, which returns null for it.
 */
@JvmStatic
fun <T> fromJsonOrNull(gson: Gson, jsonElement: JsonElement?, clazz: Class<T>): T? {
    return try {
        gson.fromJson(jsonElement, clazz)
    } catch (e: Exception) {
        null
    }
}

/**
 * Restores full opacity while enabling the view, which undoes the dimming applied by
 * disable(alpha).
 */
fun View.enable() {
    isEnabled = true
    alpha = 1.0f
}

fun <T> hasItems(collection: Collection<T>): Boolean {
    return !collection.isEmpty()
}

/**
 * Writes the entity through its DAO, creating its row or updating the stored one; a null entity
 * (no stored row) writes nothing.
 */
@Throws(SQLException::class)
fun <T, ID> createOrUpdateEntity(dao: Dao<T, ID>, entity: T?) {
    if (entity != null) {
        dao.createOrUpdate(entity)
    }
}

/**
 * Tracks a click on a push notification and reports the launch as started from a notification.
 */
fun trackNotificationClick(
    tracker: BiTrackerV3,
    pushMessage: String,
    noticode: Int,
    trackingId: String?,
    pnReceivedTime: Long,
    traceId: String?,
    isAndroidContentImg: Boolean,
    isAndroidBigBanner: Boolean,
    notiSentTime: String?
) {
    // Sends the click under page type phone_notifications with an empty target name. The params
    // come from buildNotificationParams with no trigger id, so even a push message that cannot be
    // parsed still yields a params object that holds at least the noticode.
    tracker.trackClick(
        "push_notification",
        "",
        buildNotificationParams(
            pushMessage,
            noticode,
            trackingId,
            pnReceivedTime,
            traceId,
            isAndroidContentImg,
            isAndroidBigBanner,
            notiSentTime,
            null
        ),
        "phone_notifications"
    )
    // The flag is set before the launch is reported. The registry lookup can return null, and in
    // that case only the flag changes.
    LaunchController.isLaunchFromNotification = true
    val launchModule = ModuleApiRegistry.getInstance(LaunchModuleApi::class.java)
    launchModule?.reportLaunchCase("notification")
}

/**
 * Reads the "error" field of a JSON response body without consuming it.
 */
fun Response.extractErrorCode(): String? {
    // The result stays null unless every step succeeds. A missing body, a non-json subtype, a body
    // that is not a JSON object, or an error field that is not a primitive all leave it null,
    // because every Throwable is swallowed below.
    var errorCode: String? = null
    try {
        val headers = headers()
        val body = body() ?: return errorCode
        val type = body.contentType()
        // Only the subtype is compared, so application/json matches, while a subtype such as
        // problem+json does not.
        if (!"json".equals(type?.subtype(), ignoreCase = true)) {
            return errorCode
        }
        val source = body.source()
        // Asks the source to buffer the whole body. Reading from clones of that buffer leaves the
        // original bytes in place for whoever reads the response body later.
        source.request(Long.MAX_VALUE)
        var buffer = source.buffer
        // A gzip body is inflated from a clone into a fresh buffer, so the shared buffer keeps the
        // compressed bytes for later readers.
        if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
            GzipSource(buffer.clone()).use { gzippedResponseBody ->
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            }
        }
        val utf8 = Charset.forName("UTF-8")
        // Uses the charset named in the content type when there is one, and UTF-8 otherwise.
        val charset = type?.charset(utf8) ?: utf8
        val json = JsonParser.parseString(buffer.clone().readString(charset))
        // Example: the body {"error":"x"} yields "x", and an object without an error field yields
        // null.
        val error = json.asJsonObject.get("error")
        if (error != null) {
            errorCode = error.asString
        }
    } catch (e: Throwable) {
    }
    return errorCode
}

/**
 * Check if the Google Play is available
 */
fun isGooglePlayAvailable(): Boolean {
    return GoogleApiAvailability.getInstance()
        .isGooglePlayServicesAvailable(ShopeeApplication.application) == ConnectionResult.SUCCESS
}

fun trackBatchDelete(request: BatchDeleteRequest) {
    // Logs an action_delete event under page type phone_notifications, with the request's JSON
    // form as the event data.
    val data = request.toJsonObject()
    UserActionV3.create(
        TrackingEvent(
            Info.action(
                "action_delete",
                Info.InfoBuilder.builder().withPageType("phone_notifications"),
                data
            )
        )
    ).log()
}

/**
 * get formatted price string
 * @param price original price
 */
@JvmStatic
fun formatPrice(price: Long): String? {
    // Negative prices are shown as zero. Formatting is done with no explicit currency.
    return if (price < 0) formatNumber(0, null) else formatNumber(price, null)
}

fun <T : BaseResponse> RetrofitResponse<T>.isSuccess(): Boolean {
    // Success needs both an HTTP 2xx status and a body whose own isSuccess is true. A null body
    // counts as a failure.
    if (isSuccessful) {
        val body = body()
        if (body != null && body.isSuccess()) {
            return true
        }
    }
    return false
}

/**
 * Updates the description of an action category item in the header.
 */
fun updateCategoryDescription(headView: ActionBoxHeadView, category: Int, description: String?) {
    // When the category has no folder, the header is left untouched.
    val folder = NotiFolderManager.getFolder(category)
    if (folder != null) {
        // A folder marked always-show stays visible and falls back to the folder's default text
        // when the description is empty. Any other folder's view is hidden when the description is
        // empty and shown with the text otherwise. A category with no view in the map is skipped
        // by the safe calls.
        if (folder.isAlwaysShow()) {
            if (TextUtils.isEmpty(description)) {
                val itemView = headView.getActionCategoryViewMap()[category]
                itemView?.setDescription(AppTools.string(folder.getDefaultTextRes()))
            } else {
                val itemView = headView.getActionCategoryViewMap()[category]
                itemView?.setDescription(description)
            }
        } else {
            val itemView = headView.getActionCategoryViewMap()[category]
            if (TextUtils.isEmpty(description)) {
                itemView?.visibility = View.GONE
            } else {
                itemView?.visibility = View.VISIBLE
                itemView?.setDescription(description)
            }
        }
    }
}

/**
 * get formatted price string
 * @param price original price
 * @param currency original currency
 */
@JvmStatic
fun formatNumber(price: Long, currency: String?): String {
    return BsCurrencyHelper.formatPrice(price, currency, true)
}

fun isValidEmail(sequence: CharSequence?): Boolean {
    // Null or empty input fails before the platform email pattern is applied.
    return !TextUtils.isEmpty(sequence) && Patterns.EMAIL_ADDRESS.matcher(sequence).matches()
}

fun isValidUsername(username: String?): Boolean {
    // Accepts 5 to 30 characters made of letters, digits, dots and underscores, and rejects names
    // made only of digits. Example: "user.name_1" passes, "12345" fails for being all digits, and
    // "abcd" fails on length.
    return username != null && !username.isEmpty() && username.length >= 5 && username.length <= 30 &&
        !username.matches(Regex("[0-9]+")) && username.matches(Regex("[a-zA-Z0-9._]*$"))
}

@JvmStatic
fun formatAmount(price: Long): String {
    // Divides by 100000 and prints two decimals in the English locale, so the decimal separator is
    // always a dot. Example: 1250000 becomes "12.50".
    return String.format(Locale.ENGLISH, "%.2f", price.toDouble() / 100000.0)
}

fun hasVisibleCategory(headView: ActionBoxHeadView): Boolean {
    // Returns true as soon as any category view in the header is VISIBLE; an empty map gives
    // false.
    for (itemView in headView.getActionCategoryViewMap().values) {
        if (itemView.visibility == View.VISIBLE) {
            return true
        }
    }
    return false
}

fun CustomRobotoEditText.value(): String {
    // A missing inner edit text reads as the empty string rather than null.
    val value = editText?.text ?: ""
    return value.toString()
}

fun Context.isWifi(): Boolean {
    // Only the active network's type is checked; when no network is active the result is false.
    val connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connManager.activeNetworkInfo
    return activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI
}

fun CustomRobotoEditText.valueTrimmed(): String {
    val value = editText?.text ?: ""
    return value.toString().trim()
}

fun toWholesaleItems(wholesaleList: List<WholesaleTier>?): MutableList<WholesaleItem> {
    val wholesaleItems: MutableList<WholesaleItem> = ArrayList()
    // A null or empty list yields an empty mutable list. Each tier becomes one item: a missing min
    // or max count becomes an empty string, and the price is formatted in EUR, with an
    // unformattable price becoming "".
    if (!DialogUtils.isListEmpty(wholesaleList)) {
        for (wholesale in wholesaleList!!) {
            val minCount = wholesale.min_count?.toString() ?: ""
            val maxCount = wholesale.max_count?.toString() ?: ""
            val price = BsCurrencyHelper.formatPrice(wholesale.price, "EUR", true) ?: ""
            wholesaleItems.add(WholesaleItem(null, minCount, maxCount, price, 0L, null))
        }
    }
    return wholesaleItems
}

fun getCertificatePins(): Array<String> {
    // Returns a new array on each call, so a caller's changes never reach other callers. Each
    // entry is a "sha256/" prefix followed by a base64 digest.
    return arrayOf(
        "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=",
        "sha256/Vjs8r4z+80wjNcr1YKepWQboSIRi63WsWXhIMN+eWys=",
        "sha256/YLh1dUR9y6Kja30RrAn7JKnbQG/uEtLMkBgFF2Fuihg=",
        "sha256/sRHdihwgkaib1P1gxX8HFszlD+7/gTfNvuAybgLPNis=",
        "sha256/klO23nT2ehFDXCfx3eHTDRESMz3asj1muO+4aIdjiuY=",
        "sha256/grX4Ta9HpZx6tSHkmCrvpApTQGo67CYDnvprLg5yRME=",
    )
}

/**
 * set view to visible
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Returns the first prioritized category that has a folder, otherwise the action category.
 */
fun Notification.getActionCategory(): Int {
    // Walks priority_action_cate in order and returns the first entry that NotiFolderManager
    // treats as a folder category. Example: with entries "7" and "3", where only 3 is a folder,
    // the result is 3. When no entry qualifies, or the list is null or empty, action_cate is used.
    if (!priority_action_cate.isNullOrEmpty()) {
        for (category in priority_action_cate) {
            val value = AppTools.safeInt(category)
            if (NotiFolderManager.isFolderCategory(value)) {
                return value
            }
        }
    }
    return AppTools.safeInt(action_cate)
}

fun maskEmail(email: String): String {
    var mail = email
    // Keeps the first two characters of the part before the first '@' (only one when that part is
    // a single character), then adds five asterisks, then the '@' and everything after it.
    // Example: "abcdef@host" becomes "ab*****@host" and "a@host" becomes "a*****@host". Text
    // without an '@' comes back unchanged.
    val index = mail.indexOf('@')

    // Skip invalid email.
    if (!TextUtils.isEmpty(mail) && index != -1) {
        val suffix = mail.substring(0, index)
        val s = StringBuilder()

        if (suffix.length == 1) {
            s.append(mail[0])
        } else {
            s.append(mail.substring(0, 2))
        }

        s.append("*****").append(mail.substring(index))
        mail = s.toString()
    }

    return mail
}

/**
 * Returns -1 for tracking v3 events, otherwise the cached type.
 */
fun getEventType(model: CacheModel): Int {
    try {
        // Reparses the cached data as a TrackingEvent. Any exception while parsing or inspecting
        // it, including one caused by empty data, falls through to the stored type. filterV3Events
        // relies on the -1 marker returned here.
        if (WebRegister.GSON.fromJson(model.getData(), TrackingEvent::class.java).isV3Event()) {
            return -1
        }
    } catch (e: Exception) {
    }
    return model.getType()
}

@JvmStatic
fun startPushActivity(
    activity: Activity,
    moduleName: String?,
    pushData: PushData,
    propsEvent: String?,
    processingIndicator: Int,
    enterType: Int,
    secure: Boolean
) {
    // Starts the intent from createPushIntent for a result, so the outcome comes back to the
    // activity with request code 9281. The secure flag goes both into the intent extras and to
    // IntentUtil.
    IntentUtil.startActivityForResult(
        activity,
        createPushIntent(
            activity,
            moduleName,
            pushData,
            propsEvent,
            processingIndicator,
            enterType,
            secure
        ),
        9281,
        secure
    )
}

fun getBuyerId(dbObject: BaseChatMessage): Int? {
    // Only messages with sender type 2 are looked up. The buyer store is queried with the single
    // sender id and the first match wins, so any other sender type or an unknown sender gives
    // null.
    val subAccountStore = ShopeeApplication.get().appUserComponent.subAccountStore()
    if (dbObject.getSenderType() == 2) {
        val buyer = subAccountStore.getBuyerInfos(listOf(dbObject.getFromUser())).firstOrNull()
        if (buyer != null) {
            return buyer.userId
        }
    }
    return null
}

fun createPushIntent(
    activity: Activity,
    moduleName: String?,
    pushData: PushData,
    propsEvent: String?,
    processingIndicator: Int,
    enterType: Int,
    secure: Boolean
): Intent {
    val intent: Intent
    // The map fallback activity is chosen only for the MAP_PAGE module when Google Play services
    // are unavailable and isHuaweiDevice is true. Because of the order, the HMS module is asked
    // only after the first two conditions hold.
    if ("MAP_PAGE" == moduleName && !isGooglePlayAvailable() && isHuaweiDevice()) {
        intent = Intent(activity, BBMapLocationActivity::class.java)
        intent.putExtra("BUNDLE_TITLE_KEY", AppTools.string(R.string.sp_label_choose_location))
        var props = pushData.getPropsString()
        // The address check is case-sensitive, while the latitude check lowercases the props
        // first. The props are first tried as a JSON object and, when that fails, read as a query
        // string through extractUrlParam. Example: props "latitude=1.5&longitude=2" are not JSON
        // and give (1.5, 2).
        if (props.contains("address")) {
            props = try {
                JSONObject(props).getString("address")
            } catch (e: JSONException) {
                extractUrlParam(props, "address")
            }
            intent.putExtra("BUNDLE_ADDRESS", props)
        } else if (props.lowercase(Locale.getDefault()).contains("latitude")) {
            val pair: Pair<Float, Float> = try {
                val jsonObj = JSONObject(props)
                try {
                    parseLatLng(jsonObj.getString("latitude"), jsonObj.getString("longitude"))
                } catch (e: Exception) {
                    // Coordinates that cannot be parsed fall back to (0, 0) rather than failing
                    // the launch.
                    Pair(0f, 0f)
                }
            } catch (e: JSONException) {
                try {
                    parseLatLng(extractUrlParam(props, "latitude"), extractUrlParam(props, "longitude"))
                } catch (e: Exception) {
                    Pair(0f, 0f)
                }
            }
            intent.putExtra("BUNDLE_LATITUDE_KEY", pair.first as Serializable)
            intent.putExtra("BUNDLE_LONGITUDE_KEY", pair.second as Serializable)
        }
    } else if (enterType == 3) {
        intent = Intent(activity, ReactTransparentActivity_::class.java)
        intent.putExtra("moduleName", moduleName)
        intent.putExtra("pushData", WebRegister.GSON.toJson(pushData))
        intent.putExtra("propsEvent", propsEvent)
        intent.putExtra("processingIndicator", processingIndicator)
        intent.putExtra("enterType", enterType)
        intent.putExtra("secure", secure)
    } else {
        intent = Intent(activity, ReactActivity_::class.java)
        intent.putExtra("moduleName", moduleName)
        intent.putExtra("pushData", WebRegister.GSON.toJson(pushData))
        intent.putExtra("propsEvent", propsEvent)
        intent.putExtra("processingIndicator", processingIndicator)
        intent.putExtra("enterType", enterType)
        intent.putExtra("secure", secure)
    }
    return intent
}

fun getBuyerPortrait(dbObject: BaseChatMessage): String? {
    // Uses the same buyer lookup as getBuyerId and returns the avatar url instead of the id.
    val subAccountStore = ShopeeApplication.get().appUserComponent.subAccountStore()
    if (dbObject.getSenderType() == 2) {
        val buyer = subAccountStore.getBuyerInfos(listOf(dbObject.getFromUser())).firstOrNull()
        if (buyer != null) {
            return buyer.avatarUrl
        }
    }
    return null
}

/**
 * The region of the stored buyer conversation a buyer's message belongs to.
 */
fun getSubAccountName(dbObject: BaseChatMessage): String? {
    // Uses the same buyer lookup as getBuyerId, so only sender type 2 can give a non-null result.
    val subAccountStore = ShopeeApplication.get().appUserComponent.subAccountStore()
    if (dbObject.getSenderType() == 2) {
        val buyer = subAccountStore.getBuyerInfos(listOf(dbObject.getFromUser())).firstOrNull()
        if (buyer != null) {
            return buyer.region
        }
    }
    return null
}

/**
 * Shows the dialog that asks to verify the phone number by SMS.
 */
fun startSmsVerification(
    authView: AuthView,
    phoneNumber: String,
    callback: DialogListener
) {
    DialogUtils.showSmsConfirmDialog(
        authView.activity,
        phoneNumber,
        R.string.sp_label_use_sms,
        R.string.sp_label_continue,
        callback
    )
}

@JvmStatic
fun getLoginToken(): String? {
    // Returns null whenever the user is not logged in, even if a token is still stored.
    val userInfo = ShopeeApplication.get().appUserComponent.userInfo()
    return if (userInfo.isLoggedIn()) userInfo.token else null
}

fun provideChatListInteractor(
    eventBus: EventBus,
    userBriefStore: UserBriefStore,
    chatMessageStore: ChatMessageStore,
    chatBadgeStore: ChatBadgeStore,
    conversationStore: ConversationStore,
    chatP2PStore: ChatP2PStore,
    prefStore: PrefStore,
    userInfo: UserInfo,
    chatManager: ChatBadgeResyncManager,
    offerInteractor: GetOfferListInteractor,
    resyncManager: ChatLivestreamStatusResyncManager,
    chatSyncStore: ChatSyncStore,
    featureToggleManager: FeatureToggleManager,
    getFriendInfoInteractor: GetFriendInfoInteractor
): ChatListInteractor {
    // Builds the interactor from the event bus and from the user brief, badge and P2P stores.
    return ChatListInteractor(
        eventBus, userBriefStore, chatBadgeStore, chatP2PStore
    )
}

/**
 * parse push messages
 * @param rawMessage original message
 */
@Throws(Exception::class)
fun parseNotificationTarget(rawMessage: String): PushNotificationTarget {
    // The part before the first '?' selects the case, while the query is parsed from the whole
    // message. Example: "action?catid=5" targets notification_folder with the type name of
    // category 5. A missing or non-numeric cat or catid makes parseInt throw, and the declared
    // Exception passes that to the caller.
    val data = rawMessage.split("?").toTypedArray()
    val schemeUrl = data[0]
    val args = UrlParamUtil.parseQuery(rawMessage)
    val target = PushNotificationTarget()
    when (schemeUrl) {
        "activity" -> {
            target.destinationPage = "notification_folder"
            target.destinationPageInfo = JsonObject()
            val category = Integer.parseInt(args["cat"])
            target.destinationPageInfo.addProperty("type", ActionBoxTracker.categoryTypeName(category))
            return target
        }
        "action" -> {
            target.destinationPage = "notification_folder"
            target.destinationPageInfo = JsonObject()
            val category = Integer.parseInt(args["catid"])
            target.destinationPageInfo.addProperty("type", ActionBoxTracker.categoryTypeName(category))
            return target
        }
        "appSystemSetting", "actionbox" -> {
            target.destinationPage = "notification_folder"
            target.destinationPageInfo = JsonObject()
            target.destinationPageInfo.addProperty("type", "activity")
            return target
        }
        "home" -> {
            // Only a non-empty apprl sets a destination. A route whose path is NOTIFICATION_FOLDER
            // reports that path, plus its folder's category type name when the type parameter
            // matches a folder. Any other apprl is reported verbatim, and unknown schemes return
            // an empty target.
            val apprl = args["apprl"]
            if (!TextUtils.isEmpty(apprl)) {
                val route = Route(apprl)
                if (route.path == "NOTIFICATION_FOLDER") {
                    target.destinationPage = route.path
                    target.destinationPageInfo = JsonObject()
                    val folder = NotiFolderManager.getFolderByType(route.params.get("type").asString)
                    if (folder != null) {
                        target.destinationPageInfo.addProperty(
                            "type",
                            ActionBoxTracker.categoryTypeName(folder.getCategory())
                        )
                    }
                } else {
                    target.destinationPage = apprl
                }
            }
            return target
        }
        else -> return target
    }
}

fun provideChatUnreadInteractor(
    eventBus: EventBus,
    userBriefStore: UserBriefStore,
    chatMessageStore: ChatMessageStore,
    chatBadgeStore: ChatBadgeStore,
    conversationStore: ConversationStore,
    chatP2PStore: ChatP2PStore,
    prefStore: PrefStore,
    userInfo: UserInfo
): ChatUnreadInteractor {
    // Builds the interactor from the event bus and the badge store.
    return ChatUnreadInteractor(
        eventBus, chatBadgeStore
    )
}

/**
 * Method to get fromSource internally
 * @param authView view containing activity
 */
fun getFromSource(authView: AuthView): String? {
    // An activity that provides its own non-null source wins. Otherwise the current auth flow's
    // source is used, and the result is null when there is no flow.
    val activity = authView.activity
    val fromSourceProvider = activity as? FromSourceProvider
    if (fromSourceProvider != null) {
        val fromSource = fromSourceProvider.getFromSource()
        if (fromSource != null) {
            return fromSource
        }
    }
    val authFlow = FlowStateHolder.currentFlow
    return authFlow?.fromSource
}

fun provideChatSyncInteractor(
    eventBus: EventBus,
    userBriefStore: UserBriefStore,
    chatMessageStore: ChatMessageStore,
    chatBadgeStore: ChatBadgeStore,
    conversationStore: ConversationStore,
    chatP2PStore: ChatP2PStore,
    prefStore: PrefStore,
    userInfo: UserInfo,
    chatManager: ChatBadgeResyncManager,
    offerInteractor: GetOfferListInteractor,
    resyncManager: ChatLivestreamStatusResyncManager,
    chatSyncStore: ChatSyncStore,
    featureToggleManager: FeatureToggleManager,
    getFriendInfoInteractor: GetFriendInfoInteractor
): ConversationSyncInteractor {
    // Builds the interactor from the event bus, the message store and the user info.
    return ConversationSyncInteractor(
        eventBus, chatMessageStore, userInfo
    )
}

/**
 * Positions of the children that are at least half visible.
 */
fun RecyclerView.getImpressionPosition(): List<Int> {
    // A child is counted when the bottom of its locally visible rect reaches at least half its
    // height, and child index i maps to adapter position firstVisible + i. Example: a 200px child
    // whose visible rect ends at 120 counts, while one ending at 80 does not. The layout manager
    // must be a LinearLayoutManager, or the cast throws.
    val impressionPositions = ArrayList<Int>()
    val halfViewedRect = Rect()
    val startPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    for (position in 0 until childCount) {
        val child = getChildAt(position)
        child.getLocalVisibleRect(halfViewedRect)
        if (halfViewedRect.bottom >= child.height / 2) {
            impressionPositions.add(startPosition + position)
        }
    }
    return impressionPositions
}

/**
 * Notify all given listeners that image download has failed.
 */
fun <T> RequestBuilder<T>.notifyImagePerformanceOnDownloadFailedEventListeners(
    listeners: List<ImagePerformanceListener>,
    imageView: ImageView
) {
    // Nothing is sent while the request has no source. The event id is the builder's identity
    // hash, so the started, success and failed events of one request share the same id.
    val dataSource = source
    if (dataSource != null) {
        for (listener in listeners) {
            listener.onDownloadFailed(ImagePerformanceEvent(System.identityHashCode(this), dataSource, imageView))
        }
    }
}

fun parseLatLng(latStr: String?, lngStr: String?): Pair<Float, Float> {
    // Null or empty strings read as "0". Any other non-numeric text throws NumberFormatException,
    // which the callers in createPushIntent catch.
    val lat = java.lang.Float.parseFloat(if (TextUtils.isEmpty(latStr)) "0" else latStr)
    val lng = java.lang.Float.parseFloat(if (TextUtils.isEmpty(lngStr)) "0" else lngStr)
    return Pair(lat, lng)
}

/**
 * Notify all given listeners that image has been loaded successfully.
 */
fun <T> RequestBuilder<T>.notifyImagePerformanceOnDownloadSuccessEventListeners(
    listeners: List<ImagePerformanceListener>,
    imageView: ImageView
) {
    // Follows the same id and null-source rule as the failure notifier.
    val dataSource = source
    if (dataSource != null) {
        for (listener in listeners) {
            listener.onDownloadSuccess(ImagePerformanceEvent(System.identityHashCode(this), dataSource, imageView))
        }
    }
}

/**
 * create order list
 */
fun createOrderItem(item: CheckoutItem): BuyerOrderItem {
    // The checks run top to bottom and the first match wins, so their order decides the class.
    // Payment type 2 is handled first: payment status 102 with status 3 or 1, then 101 with status
    // 1 or 3, then status 1 with 103, then any status 1. Example: type 2 with payment status 102
    // and status 3 gives BankTransferRejectedCancelledOrder, while type 2 with status 2 falls
    // through to the later checks.
    if (item.getPaymentType() == 2) {
        if (item.getPaymentStatus() == 102) {
            if (item.getStatus() == 3) {
                return BankTransferRejectedCancelledOrder(item)
            }
            if (item.getStatus() == 1) {
                return PaymentRejectedOrder(item)
            }
        }
        if (item.getPaymentStatus() == 101 && (item.getStatus() == 1 || item.getStatus() == 3)) {
            return BankTransferPendingOrder(item)
        }
        if (item.getStatus() == 1 && item.getPaymentStatus() == 103) {
            return BankTransferReservationFailedOrder(item)
        }
        if (item.getStatus() == 1) {
            return BankTransferUnpaidOrder(item)
        }
    }
    if (item.getStatus() == 1 && item.getPaymentType() == 1) {
        return CreditCardUnpaidOrder(item)
    }
    if (item.getStatus() == 1 && item.getPaymentType() == 3) {
        return OfflineUnpaidOrder(item)
    }
    // For payment type 6, logisticsNotStarted alone decides the pending case, whatever the status.
    if (item.getPaymentType() == 6 && item.logisticsNotStarted()) {
        return CodPendingOrder(item)
    }
    // Payment types 14, 15, 17, 21, 23 and 26 skip the remaining checks and give
    // PaymentStatusOrder. Every other type that reaches this point ends in one of the three
    // special cases below or in CheckoutDetailsItem.
    if (item.getPaymentType() != 14 && item.getPaymentType() != 21 && item.getPaymentType() != 15 &&
        item.getPaymentType() != 17 && item.getPaymentType() != 23 && item.getPaymentType() != 26
    ) {
        // This check comes before the unsupported-channel cases, so type 29 with status 1 and
        // payment status 103 wins over them.
        if (item.getStatus() == 1 && item.getPaymentStatus() == 103 && item.getPaymentType() == 29) {
            return InstallmentReservationFailedOrder(item)
        }
        if (item.getStatus() == 1 && item.isPaymentUnsupported() && item.getPaymentStatus() == 103) {
            return UnsupportedChannelDetailsOrder(item)
        }
        if (item.getStatus() == 1 && item.isPaymentUnsupported()) {
            return UnsupportedChannelUnpaidOrder(item)
        }
        return CheckoutDetailsItem(item)
    }
    return PaymentStatusOrder(item)
}

/**
 * Notify all given listeners that image download is starting.
 */
fun <T> RequestBuilder<T>.notifyPerformanceOnDownloadStartedEventListeners(
    listeners: List<ImagePerformanceListener>,
    imageView: ImageView
) {
    // Follows the same id and null-source rule as the failure notifier.
    val dataSource = source
    if (dataSource != null) {
        for (listener in listeners) {
            listener.onDownloadStarted(ImagePerformanceEvent(System.identityHashCode(this), dataSource, imageView))
        }
    }
}

@JvmStatic
fun getNetworkTypeName(isGpManifest: Boolean): String {
    // The priority is: Google Play with a GP manifest gives android_gcm, otherwise a device
    // passing isHuaweiDevice gives android_hms, otherwise plain android. registerPushToken uses
    // the same conditions in the same order to decide which token to fetch.
    if (isGooglePlayAvailable() && isGpManifest) {
        return "android_gcm"
    }
    if (isHuaweiDevice()) {
        return "android_hms"
    }
    return "android"
}

/**
 * Loads a data uri, a local file or a url into the given target.
 */
@JvmStatic
fun loadImage(
    context: Context,
    image: GTouchImageLoadingView,
    path: String,
    target: Target<Any>,
    resizeWidth: Int,
    resizeHeight: Int
) {
    // Every branch uses CENTER_INSIDE, the requested size and the memory cache; only the source
    // differs.
    val scaleType = ScaleType.CENTER_INSIDE
    // The view's tag holds the target, and the view is reset before the new load starts.
    image.tag = target
    image.reset()
    val file = File(path)
    // A data:image path is decoded by Base64ImageLoader. Otherwise, a path naming an existing file
    // is loaded as a File, and anything else is passed to the loader as a url string.
    if (path.startsWith("data:image")) {
        val request = Base64ImageLoader.load(context, path)
        request.overrideSize(resizeWidth, resizeHeight)
        request.scaleType = scaleType
        request.skipMemoryCache(false)
        @Suppress("UNCHECKED_CAST")
        request.into(target as Target<Bitmap>)
    } else if (file.exists()) {
        val request = ImageLoaderHolder.getImageLoader().getRequestManager(context).asBitmap()
        request.source = file
        request.overrideSize(resizeWidth, resizeHeight)
        request.scaleType = scaleType
        request.skipMemoryCache(false)
        @Suppress("UNCHECKED_CAST")
        request.into(target as Target<Bitmap>)
    } else {
        val request = ImageLoaderHolder.getImageLoader().getRequestManager(context).asBitmap()
        request.source = path
        request.overrideSize(resizeWidth, resizeHeight)
        request.scaleType = scaleType
        request.skipMemoryCache(false)
        @Suppress("UNCHECKED_CAST")
        request.into(target as Target<Bitmap>)
    }
}

fun SSZMediaResultFile.getMediaId(jobId: String): String {
    // Example: jobId "job" with sourceIndex 3 gives "job_3".
    return jobId + "_" + this.sourceIndex
}

/**
 * Load image from the local cache or from network given a url or filename.
 */
@JvmStatic
fun loadImageIfValid(
    context: Context,
    image: GTouchImageLoadingView,
    urlOrFilename: String?,
    disableRatioLimit: Boolean
) {
    // Null or blank input loads nothing. The size cap is 1.5 times the screen width by the screen
    // height; example: a 1080x2340 screen caps the load at 1620x2340.
    if (urlOrFilename != null && !urlOrFilename.isBlank()) {
        val maxWidthFull = (AppTools.getScreenWidth().toDouble() * 1.5).toInt()
        val maxHeightFull = AppTools.getScreenHeight()
        // LargeImageTarget is used for urls and file paths unless the ratio limit is disabled.
        // Data URIs, and any load with the limit disabled, use a plain ImageViewTarget.
        val target: ImageLoadTarget = if (!urlOrFilename.startsWith("data:image") && !disableRatioLimit) {
            LargeImageTarget(image, urlOrFilename)
        } else {
            ImageViewTarget(image)
        }
        image.setDisableRatioLimit(disableRatioLimit)
        loadImage(context, image, urlOrFilename, target, maxWidthFull, maxHeightFull)
    }
}

/**
 * Returns null when no network is active. isNetworkConnected and isMobileNetworkConnected both
 * start from this value.
 */
fun getActiveNetworkInfo(context: Context): NetworkInfo? {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo
}

/**
 * Compresses the image and its thumbnail into the image cache.
 * @return path of the cached image, or null if the image cannot be decoded
 */
fun compressAndCacheImage(uri: Uri, config: ImageConfig): String? {
    // Decodes once within the configured full size. A decode failure, or a failed save of the full
    // image, returns null before any thumbnail work.
    val fullImageBitmap: Bitmap = ImageManager.getInstance().decodeBitmap(
        uri,
        config.getFullImageWidth(), config.getFullImageHeight()
    ) ?: return null
    val compressedFullImageByte: ByteArray = ImageManager.getInstance().compressToJpeg(
        fullImageBitmap,
        config.getFullImageQuality()
    )
    val path: String = ImageManager.getInstance().saveImage(compressedFullImageByte, null) ?: return null
    // The thumbnail is cut from the same decoded bitmap and saved beside the full image with the
    // "_tn" suffix, the same suffix getThumbnailUrl adds. The result of its save is not checked.
    val compressedThumbByte: ByteArray = ImageManager.getInstance().compressToJpeg(
        ThumbnailUtils.extractThumbnail(
            fullImageBitmap,
            config.getThumbImageWidth(),
            config.getThumbImageHeight()
        ),
        config.getThumbImageQuality()
    )
    ImageManager.getInstance().saveImage(compressedThumbByte, path + "_tn")
    // Recycled only after both encodes, because the thumbnail is extracted from this bitmap.
    fullImageBitmap.safeRecycle()
    return path
}

fun getNewMessageText(unreadCount: Int): String {
    // A count of 1 picks the singular string; 0 and larger counts use the plural form.
    return if (unreadCount == 1) {
        AppTools.string(R.string.sp_label_1_new_message, unreadCount)
    } else {
        AppTools.string(R.string.sp_label_num_new_message, unreadCount)
    }
}

fun <T, Q> QueryBuilder<T, Q>.orderBy(orderAscending: Boolean): QueryBuilder<T, Q> {
    // Orders by timestamp, then chat_message_id, then id, all in the same direction, so messages
    // with equal timestamps still sort in a fixed order.
    return orderBy("timestamp", orderAscending)
        .orderBy("chat_message_id", orderAscending)
        .orderBy("id", orderAscending)
}

/**
 * Get primary color from context
 */
fun getPrimaryColor(context: Context): Int {
    return ContextCompat.getColor(context, R.color.primary)
}

fun parseOrderExtInfo(data: ByteArray?): OrderExtInfo? {
    // Null bytes give null. Bytes that wire cannot parse are logged and also give null.
    if (data == null) {
        return null
    }
    return try {
        ProtoRegistry.wire.parseFrom(data, 0, data.size, OrderExtInfo::class.java)
    } catch (e: IOException) {
        AppLogger.e(e)
        null
    }
}

fun loadStampBitmap(url: String?, width: Int, height: Int): Bitmap {
    // Any Throwable from the load is logged and treated as no bitmap. A missing bitmap is replaced
    // by the default stamp drawable, scaled to the requested size and copied as a mutable
    // ARGB_8888 bitmap; a loaded bitmap is scaled with filtering.
    val bitmap: Bitmap? = try {
        val request = ImageLoaderHolder.getImageLoader().getRequestManager(ShopeeApplication.application).asBitmap()
        request.source = url
        request.skipMemoryCache(false)
        request.getResult()
    } catch (t: Throwable) {
        AppLogger.e(t)
        null
    }
    return if (bitmap == null) {
        scaleBitmap(ContextCompat.getDrawable(ShopeeApplication.application, R.drawable.img_stamp_default)!!.toBitmap(), width, height)
            .copy(Bitmap.Config.ARGB_8888, true)
    } else {
        Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}

fun parseOrderInfo(data: ByteArray?): OrderInfo? {
    // Handles null and unparseable bytes the same way parseOrderExtInfo does.
    if (data == null) {
        return null
    }
    return try {
        ProtoRegistry.wire.parseFrom(data, 0, data.size, OrderInfo::class.java)
    } catch (e: IOException) {
        AppLogger.e(e)
        null
    }
}

/**
 * Draws the shared Instagram image on a 640x640 canvas.
 * @param bitmap background bitmap, recycled after drawing
 * @param normalText white text, ellipsized to one line
 * @param boldText highlighted text
 * @param label optional colored label at the bottom
 * @param tagText optional text drawn on the label background
 */
fun drawInstagramImage(
    bitmap: Bitmap,
    normalText: String,
    boldText: String,
    label: String?,
    tagText: String?
): Bitmap {
    // The output is always 640x640. The background is drawn at its own size from the top-left
    // corner, not stretched to the canvas. The input bitmap is recycled right after drawing, so
    // callers must not use it again.
    val bitmapCopy = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmapCopy)
    // draw background
    canvas.drawBitmap(bitmap, null, Rect(0, 0, bitmap.width, bitmap.height), null)
    bitmap.recycle()
    val outputRect = Rect()
    // draw logo text
    val logoPaint = Paint()
    logoPaint.textSize = 24f
    logoPaint.flags = Paint.ANTI_ALIAS_FLAG
    logoPaint.color = AppTools.color(R.color.primary)
    val logoText = AppTools.string(R.string.app_name)
    val logoTextWidth = logoPaint.measureText(logoText, 0, logoText.length)
    logoPaint.getTextBounds(logoText, 0, logoText.length, outputRect)
    logoPaint.setShadowLayer(3f, 3f, 3f, AppTools.color(R.color.black65))
    // The logo text is right-aligned 16px from the right edge, with its baseline at its own bounds
    // height plus 20.
    val logoTextLeft = 640 - logoTextWidth
    canvas.drawText(logoText, logoTextLeft - 16f, (outputRect.height() + 20).toFloat(), logoPaint)
    // add logo to left of logo text
    val logoBitmap = ContextCompat.getDrawable(ShopeeApplication.application, R.drawable.ic_insta_shopee)!!.toBitmap()
    // The icon sits left of the logo text in the band from y 20 to y 50, spanning x from 590 minus
    // the text width to 23px before the text.
    canvas.drawBitmap(
        logoBitmap, null,
        Rect((590 - logoTextWidth).toInt(), 20, (logoTextLeft - 23f).toInt(), 50), null
    )
    logoBitmap.recycle()
    // draw label
    val yHeight: Int
    // A label is drawn in colored parts along baseline 620 and sets yHeight to its text height;
    // without a label, yHeight is 24. yHeight then shifts every line drawn above it.
    if (!TextUtils.isEmpty(label)) {
        val labelPaint = Paint()
        labelPaint.textSize = 24f
        labelPaint.flags = Paint.ANTI_ALIAS_FLAG
        labelPaint.color = Color.WHITE
        labelPaint.getTextBounds(label, 0, label!!.length, outputRect)
        yHeight = outputRect.height() + 0
        labelPaint.setShadowLayer(3f, 3f, 3f, AppTools.color(R.color.black65))
        drawColoredSpans(
            parseColoredText(label, AppTools.color(R.color.white96)).items,
            canvas,
            22f,
            620f,
            labelPaint
        )
    } else {
        yHeight = 24
    }
    // print boldText
    val boldTextPaint = Paint()
    boldTextPaint.textSize = 36f
    boldTextPaint.flags = Paint.ANTI_ALIAS_FLAG
    boldTextPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    boldTextPaint.color = AppTools.color(R.color.primary)
    boldTextPaint.getTextBounds(boldText, 0, boldText.length, outputRect)
    boldTextPaint.setShadowLayer(3f, 3f, 3f, AppTools.color(R.color.black65))
    // The bold text's baseline is 640 - yHeight - 32; example: with no label it sits at 584.
    // boldHeight then adds the bold text's bounds height to yHeight for the next line.
    canvas.drawText(boldText, 22f, (640 - yHeight - 32).toFloat(), boldTextPaint)
    val boldHeight = outputRect.height() + yHeight
    // print normalText
    val normalTextPaint = TextPaint()
    normalTextPaint.textSize = 36f
    normalTextPaint.flags = Paint.ANTI_ALIAS_FLAG
    normalTextPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    normalTextPaint.color = Color.WHITE
    normalTextPaint.getTextBounds(normalText, 0, normalText.length, outputRect)
    normalTextPaint.setShadowLayer(3f, 3f, 3f, AppTools.color(R.color.black65))
    // The normal text is cut with an ellipsis at 596px, which is the canvas width less the 22px
    // margin on both sides, and drawn on baseline 640 - boldHeight - 44.
    canvas.drawText(
        TextUtils.ellipsize(normalText, normalTextPaint, 596f, TextUtils.TruncateAt.END).toString(),
        22f,
        (640 - boldHeight - 44).toFloat(),
        normalTextPaint
    )
    // totalHeight stacks the normal text's height on boldHeight and anchors the tag above both
    // lines.
    val totalHeight = outputRect.height() + boldHeight
    // draw additional tag label
    if (!TextUtils.isEmpty(tagText)) {
        // The tag background is scaled to 140x50 and drawn from bottom - 108 to bottom - 58. Its
        // colored text starts at x 34 on baseline bottom - 75, and drawColoredSpans sets the
        // paint's color for each part.
        val labelBackground =
            scaleBitmap(ContextCompat.getDrawable(ShopeeApplication.application, R.drawable.ic_instagram_label)!!.toBitmap(), 140, 50)
                .copy(Bitmap.Config.ARGB_8888, true)
        val bottom = 640 - totalHeight
        canvas.drawBitmap(labelBackground, null, Rect(22, bottom - 108, 162, bottom - 58), null)
        labelBackground.recycle()
        val labelTextPaint = Paint()
        labelTextPaint.textSize = 26f
        labelTextPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        labelTextPaint.flags = Paint.ANTI_ALIAS_FLAG
        drawColoredSpans(
            parseColoredText(tagText, AppTools.color(R.color.black87)).items,
            canvas,
            34f,
            (bottom - 75).toFloat(),
            labelTextPaint
        )
    }
    return bitmapCopy
}

/**
 * Convert raw resource file to json object
 * @param resId id of raw resource file
 * @return parsed json object
 */
fun readJsonRawResource(resId: Int): JSONObject? {
    // Reads the raw resource as UTF-8 in 1024-char chunks, and the finally block closes the stream
    // even when reading fails. Invalid JSON and IO errors are logged and give null.
    try {
        val inputStream = ShopeeApplication.application.resources.openRawResource(resId)
        val writer: Writer = StringWriter()
        val buffer = CharArray(1024)
        try {
            val reader: Reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            while (true) {
                val n = reader.read(buffer)
                if (n == -1) {
                    break
                }
                writer.write(buffer, 0, n)
            }
        } finally {
            inputStream?.close()
        }
        val jsonString = writer.toString()
        return JSONObject(jsonString)
    } catch (e: JSONException) {
        AppLogger.e(e)
    } catch (e: IOException) {
        AppLogger.e(e)
    }
    return null
}

/**
 * Get HMS push token.
 * @return Empty string if the HMS module cannot be called.
 */
fun getHmsPushToken(): String? {
    // Under a lock on ModuleRegistry, loads HmsModule into its instances map when it is absent. It
    // then needs a factory registered for HmsModule, or it throws ModuleNotFoundError. Any
    // Throwable, that one included, is logged and gives "", which sendPushToken treats as no
    // token.
    try {
        val application = ShopeeApplication.get()
        val intercom = ModuleRegistry
        val module = synchronized(intercom) {
            synchronized(intercom) {
                val loadedModules = ModuleRegistry.instances
                if (loadedModules["HmsModule"] == null) {
                    loadedModules["HmsModule"] = intercom.loadModule("HmsModule")
                }
            }
            ModuleRegistry.factories["HmsModule"] ?: throw ModuleNotFoundError()
        }
        return module.call("getPushToken", application) as String?
    } catch (ex: Throwable) {
        AppLogger.e(ex)
        return ""
    }
}

/**
 * Splits text with `</style>` color markup into colored parts.
 */
fun parseColoredText(src: String?, colorNormalText: Int): ColoredStringResult {
    // Text with no </style> becomes one part in colorNormalText. Otherwise each segment ending in
    // </style> gives one part: its text is whatever follows the segment's last '>', and its color
    // is the first single-quoted value after "color". Example: "<style
    // color='#FF0000'>Sale</style>" gives "Sale" in #FF0000, and the result text joins the plain
    // parts. Null or empty input gives no parts and empty text.
    val strList = ArrayList<ColoredString>()
    var contentStr = src
    try {
        var parsedStr = ""
        if (!TextUtils.isEmpty(contentStr)) {
            if (contentStr!!.indexOf("</style>") == -1) {
                val coloredItem = ColoredString()
                coloredItem.text = contentStr
                coloredItem.color = colorNormalText
                val plainStr = "" + coloredItem.text
                strList.add(coloredItem)
                contentStr = plainStr
            } else {
                val styleLabels = contentStr.split("</style>").dropLastWhile { it.isEmpty() }
                for (i in styleLabels.indices) {
                    val coloredItem = ColoredString()
                    coloredItem.text = styleLabels[i].substring(styleLabels[i].lastIndexOf(">") + 1)
                    parsedStr += coloredItem.text
                    val colorInfo = styleLabels[i].substring(styleLabels[i].indexOf("color"))
                    val startIndex = colorInfo.indexOf("'") + 1
                    coloredItem.color = Color.parseColor(colorInfo.substring(startIndex, colorInfo.indexOf("'", startIndex)))
                    strList.add(coloredItem)
                }
                contentStr = parsedStr
            }
        } else {
            contentStr = parsedStr
        }
    } catch (e: Exception) {
        // On a parse failure the parts already collected stay. One more part, holding the unparsed
        // input in colorNormalText, is added, and the result text stays unparsed.
        AppLogger.e(e)
        val coloredItem = ColoredString()
        coloredItem.text = contentStr
        coloredItem.color = colorNormalText
        strList.add(coloredItem)
    }
    return ColoredStringResult(strList, contentStr)
}

/**
 * get quote line color from context color values
 */
fun ChatQuoteInfo.getQuoteLineColor(context: Context): Int {
    // Remote quotes take the other party's bubble colour, and local quotes take the own-message
    // colour.
    return if (isRemote)
        ContextCompat.getColor(context, R.color.chat_vertical_your_msg_background) else
        ContextCompat.getColor(context, R.color.chat_vertical_own_msg_background)
}

/**
 * apply filter for amount input field
 * @param editText input field
 */
fun applyAmountFilter(editText: EditText) {
    // The EUR currency config decides the mode. Without decimals, input is limited to unsigned
    // digits and AmountInputFilter(9) is appended; with decimals, a DecimalInputFilter is
    // appended. In both modes the existing filters stay first, so they run before the added one.
    val useDecimal = BsCurrencyHelper.getCurrencyConfig("EUR").useDecimal
    if (!useDecimal) {
        val oldFilters: Array<InputFilter> = editText.filters
        editText.keyListener = DigitsKeyListener.getInstance(false, false)
        val inputFilterAmount = AmountInputFilter(9)
        val newFilters = arrayOfNulls<InputFilter>(oldFilters.size + 1)
        for (i in oldFilters.indices) {
            newFilters[i] = oldFilters[i]
        }
        newFilters[oldFilters.size] = inputFilterAmount
        editText.filters = newFilters
    } else {
        val oldFilters: Array<InputFilter> = editText.filters
        val inputFilter = DecimalInputFilter()
        val newFilters = arrayOfNulls<InputFilter>(oldFilters.size + 1)
        for (i in oldFilters.indices) {
            newFilters[i] = oldFilters[i]
        }
        newFilters[oldFilters.size] = inputFilter
        editText.filters = newFilters
    }
}

/**
 * Keeps only the tracking v3 events of the log entry.
 */
fun filterV3Events(entry: TrackLogEntry): TrackLogEntry {
    // Keeps only the models that getEventType marks -1, and marks the whole entry as type -1. A
    // parse failure returns the entry unchanged.
    try {
        val cacheModelList = WebRegister.GSON.fromJson(entry.data, Array<CacheModel>::class.java)
        val list = ArrayList<CacheModel>()
        for (model in cacheModelList) {
            if (getEventType(model) == -1) {
                list.add(model)
            }
        }
        entry.data = WebRegister.GSON.toJson(list)
        entry.type = -1
    } catch (e: Exception) {
    }
    return entry
}

fun describeTcpError(error: TcpErrorType): String {
    // Maps by ordinal, so reordering TcpErrorType changes the text. Ordinal 2 and any ordinal
    // above 6 read "Unknown", and toTcpErrorCode uses the same ordinals.
    return when (error.ordinal) {
        0 -> "None"
        1 -> "Time Out"
        3 -> "Unknown Host"
        4 -> "Socket Error"
        5 -> "Connection Dropped"
        6 -> "Sending Failed"
        else -> "Unknown"
    }
}

/**
 * Replaces the share template placeholders with the given values.
 */
fun fillShareTemplate(
    template: String,
    productName: String?,
    shopName: String?,
    userName: String?,
    link: String?,
    price: String?
): String {
    // A null value leaves its placeholder in the text. The link fills both the product link and
    // the shop link placeholders.
    var result = template
    if (productName != null) {
        result = result.replace("{{product_name}}", productName)
    }
    if (shopName != null) {
        result = result.replace("{{shop_name}}", shopName)
    }
    if (userName != null) {
        result = result.replace("{{user_name}}", userName)
    }
    if (link != null) {
        result = result.replace("{{product_link}}", link).replace("{{shop_link}}", link)
    }
    if (price != null) {
        // A numeric price is formatted through formatPrice, so negatives show as zero. Text that
        // is not a long is logged and inserted as given; example: "abc" replaces {{price}} with
        // "abc".
        try {
            result = result.replace("{{price}}", formatPrice(java.lang.Long.parseLong(price))!!)
        } catch (e: NumberFormatException) {
            AppLogger.e(e)
            result = result.replace("{{price}}", price)
        }
    }
    return result
}

fun getRequestManager(glide: Glide, context: Context): RequestManager {
    // Gets the RequestManager tied to the context's lifecycle through Glide's retriever.
    return glide.requestManagerRetriever.get(context)
}

/**
 * resize image to specific size
 */
fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
    // Scales each axis on its own, so the aspect ratio is not kept; example: 100x50 to 200x200
    // scales by 2 and 4. The origin is recycled, so callers must not use it afterwards.
    val width = origin.width
    val height = origin.height
    val matrix = Matrix()
    matrix.postScale(newWidth.toFloat() / width, newHeight.toFloat() / height)
    val scaledBitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
    origin.recycle()
    return scaledBitmap
}

fun provideChatService(module: AppComponent): ChatPlugin {
    // The !! throws when no ChatPlugin service is registered for the app context.
    return ServiceRouter.instance.getService(module.app.shopeeContext, ChatPlugin::class.java)!!
}

/**
 * add filter to input field
 * @param filter input filter
 */
fun TextView.addFilter(filter: InputFilter) {
    // Appends after the existing filters and keeps their order, so the new filter sees text
    // already changed by them.
    val inputFilter = arrayOf(filter)
    val old = this.filters
    val newFilters = arrayOfNulls<InputFilter>(old.size + 1)
    var index = 0
    for (f in old) {
        newFilters[index] = f
        ++index
    }
    for (f in inputFilter) {
        newFilters[index] = f
        ++index
    }
    this.filters = newFilters
}

/**
 * build search tracking params
 * @param hotWordData nullable
 */
fun buildSearchParams(
    location: Int,
    keyword: String?,
    hotWordData: HotWordData?,
    domainType: String?
): JsonObject {
    // Keyword and domain type are written even when null, as JSON null. The three hot-word fields
    // are added only when hot-word data is given.
    val params = JsonObject()
    params.addProperty("keyword", keyword)
    params.addProperty("location", location)
    if (null != hotWordData) {
        params.addProperty("concept_id", hotWordData.getConceptid())
        params.addProperty("recommendation_algorithm", hotWordData.getRecommendation_algorithm())
        params.addProperty("recommendation_info", hotWordData.getAlgorithm_info())
    }
    params.addProperty("domain_type", domainType)
    return params
}

/**
 * Opens the page an action box item points to.
 */
@JvmStatic
fun handleActionRedirect(
    info: ActionContentInfo,
    router: AppRouter,
    navigator: Navigator2,
    settingConfigStore: SettingConfigStore?
) {
    // A non-empty apprl wins over every redirect type and is navigated to directly.
    if (!TextUtils.isEmpty(info.getApprl())) {
        navigator.navigateTo(router.activity, NavigationPath.ofPath(info.getApprl()))
        return
    }
    var params = ""
    when (info.getActionRedirectType()) {
        1 -> {
            // Type 1 opens the order detail web page for the shop and order ids. It goes through
            // the new-routing page with a navbar when that routing is on, and through
            // WebPageActivity_ otherwise.
            val url = String.format(
                "https://mall.example/order/detail/?shopid=%d&orderid=%d&rightnav=order",
                info.getShopId(),
                info.getOrderId()
            )
            if (router.isNewRouting) {
                router.openRnPageWithNavbar(url, NavbarMessage())
            } else {
                val activity = router.activity
                val intent = Intent(activity, WebPageActivity_::class.java).putExtra("url", url)
                intent.putExtra("navbar", WebRegister.GSON.toJson(NavbarMessage()))
                // From an Activity, the page is started with request code -1, which Android treats
                // as not expecting a result; other contexts use startActivity.
                if (activity is Activity) {
                    activity.startActivityForResult(intent, -1, null)
                } else {
                    activity.startActivity(intent, null)
                }
            }
        }
        2 -> router.openBuyerOrderList(0)
        3 -> router.openMyShop()
        // Type 4 passes whether the item's shop id equals the shopId stored in the login
        // preferences, which reads as 0 when none is stored.
        4 -> router.openReturnDetailForSide(
            info.getShopId() == ShopeeApplication.application.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("shopId", 0),
            info.getReturnId()
        )
        5 -> {
            val isSeller = info.getShopId() == ShopeeApplication.application.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("shopId", 0)
            router.openOrderDetail(info.getOrderId(), info.getShopId())
        }
        6 -> router.openProductListWithType("soldOut")
        7 -> {
            info.getShopId()
            ShopeeApplication.application.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("shopId", 0)
            router.openReturnDetail(info.getRefundId())
        }
        8 -> {
            info.getShopId()
            ShopeeApplication.application.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("shopId", 0)
            router.openReturnDetail(info.getRefundId())
        }
        // Type 10 needs a non-empty redirect url and does nothing without one.
        10 -> if (!TextUtils.isEmpty(info.getActionRedirectUrl())) {
            router.openWebPage(info.getActionRedirectUrl())
        }
        11 -> {
            val url = "https://mall.example/buyer/payment/" + info.getCheckoutId()
            if (router.isNewRouting) {
                router.openRnPageWithNavbar(url, NavbarMessage())
            } else {
                val activity = router.activity
                val intent = Intent(activity, WebPageActivity_::class.java).putExtra("url", url)
                intent.putExtra("navbar", WebRegister.GSON.toJson(NavbarMessage()))
                if (activity is Activity) {
                    activity.startActivityForResult(intent, -1, null)
                } else {
                    activity.startActivity(intent, null)
                }
            }
        }
        12 -> router.openCart("")
        13 -> router.openOrderDetailWithNav(info.getCheckoutId(), info.getOrderId(), info.getShopId())
        16 -> router.openChatForOrder(info.getShopId(), info.getBuyerId(), info.getOrderId(), 6)
        18 -> router.openProductPage(info.getShopId(), info.getItemId())
        19 -> router.openCheckoutDetail(info.getCheckoutId())
        20 -> router.navigator.navigateTo(router.activity, NavigationPath.ofPath("https://mall.example/buyer/wallet/"))
        21 -> {
        }
        22 -> {
            // Type 22 returns on an empty app path. Otherwise the part before the first '?'
            // selects the screen.
            if (TextUtils.isEmpty(info.getActionAppPath())) {
                return
            }
            val actionAppPath = info.getActionAppPath()
            val parts = actionAppPath.split("?").dropLastWhile { it.isEmpty() }.toTypedArray()
            when (parts[0]) {
                "sellerAssistant" -> router.openSellerAssistant()
                "homeFeed" -> router.openHomeTab("home")
                "me" -> router.openHomeTab(actionAppPath)
                "chat" -> {
                    // Only the value after the first '=' of the query is read, whatever the key.
                    // Example: "chat?userid=123" opens the chat with user 123, while no query or
                    // an empty value opens the chat list. A non-numeric value makes
                    // Integer.valueOf throw.
                    var hasUserId = true
                    val userId: Int
                    val query = if (parts.size > 1 && !TextUtils.isEmpty(parts[1])) {
                        parts[1].split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                    } else {
                        null
                    }
                    if (query != null && query.size > 1 && !TextUtils.isEmpty(query[1])) {
                        userId = Integer.valueOf(query[1])
                    } else {
                        userId = 0
                        hasUserId = false
                    }
                    if (hasUserId) {
                        router.openChatWithUser(userId, 6, false)
                    } else {
                        router.openChatListRoute()
                    }
                }
                "notification" -> {
                    // Defaults to category 4 unless the query carries a value; example:
                    // "notification?cat=2" opens category 2.
                    var category = 4
                    if (parts.size > 1 && !TextUtils.isEmpty(parts[1])) {
                        val query = parts[1].split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (query.size > 1 && !TextUtils.isEmpty(query[1])) {
                            category = Integer.parseInt(query[1])
                        }
                    }
                    router.openActionBox(category)
                }
                "settings", "myAccount" -> router.openAccountSettings()
                "chatList" -> router.openChatListRoute()
                "editProfile" -> router.openEditProfile()
                "socialAccount" -> router.openSocialAccounts()
                else -> {
                }
            }
        }
        23 -> router.openAccountSettings()
        25 -> {
            // Type 25 returns on an empty React Native path. The module name is the second
            // '/'-separated segment before the '?', and the query after it becomes the props.
            // Example: "rn/ORDER_DETAIL?orderid=1" gives module ORDER_DETAIL with params
            // "orderid=1", which are converted to a JSON object when new routing is on.
            val actionReactNativePath = info.getActionReactNativePath()
            if (TextUtils.isEmpty(actionReactNativePath)) {
                return
            }
            val parts = actionReactNativePath.split("?").dropLastWhile { it.isEmpty() }.toTypedArray()
            // Params are taken only when the path splits into exactly two parts; otherwise they
            // stay empty.
            if (parts.size == 2) {
                params = parts[1]
            }
            val moduleName = parts[0].split("/").dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            if (router.isNewRouting) {
                router.openRnWithProps(moduleName, 0, JsonParser.parseString(IntentUtil.queryToJson(params)).asJsonObject, "action", 0)
            } else {
                router.openRnPage(moduleName, params, "action")
            }
        }
        else -> {
        }
    }
}

@JvmStatic
fun applyTransition(activity: Activity, animType: Int) {
    // 0 keeps the default transition, while 3 and any unlisted value turn the animation off. The
    // remaining values slide in from the bottom or the right, or fade in, over an exit that does
    // not move.
    when (animType) {
        0 -> {
        }
        1 -> activity.overridePendingTransition(R.anim.slide_in_from_bottom_fast, R.anim.not_move_ani)
        3 -> activity.overridePendingTransition(0, 0)
        4 -> activity.overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.not_move_ani)
        5 -> activity.overridePendingTransition(R.anim.fade_in_animation, R.anim.not_move_ani)
        else -> activity.overridePendingTransition(0, 0)
    }
}

/**
 * A null keyword is stored as JSON null under user_input.
 */
fun buildUserInputParams(keyword: String?): JsonObject {
    val params = JsonObject()
    params.addProperty("user_input", keyword)
    return params
}

@JvmStatic
fun registerPushToken(isGpManifest: Boolean, userInfo: UserInfo, deviceStore: DeviceStore) {
    // The push type is worked out first and stored with whichever token is sent. When neither
    // Google Play with a GP manifest nor isHuaweiDevice applies, no token is fetched or sent.
    val pushType = getNetworkTypeName(isGpManifest)
    if (isGooglePlayAvailable() && isGpManifest) {
        sendPushToken(FirebaseInstanceId.getInstance().token, userInfo, deviceStore, pushType)
    } else if (isHuaweiDevice()) {
        sendPushToken(getHmsPushToken(), userInfo, deviceStore, pushType)
    }
}

fun authenticate(
    authenticator: BiometricAuthenticator,
    requestBuilder: (AuthRequest) -> Unit
) {
    // The caller's lambda fills in the request before it reaches the authenticator.
    val request = AuthRequest()
    requestBuilder.invoke(request)
    authenticator.authenticate(request)
}

fun getNotificationSoundStatus(): String {
    // The checks run in order and the first hit returns: the feature toggle, then the user's sound
    // switch, then whether any sound config is active. Otherwise the English name of the chosen
    // sound is returned, or "" when its id has no config.
    val component = ShopeeApplication.get().appUserComponent
    val featureToggleManager = component.featureToggleManager()
    val soundSettingStore = component.notificationSoundStore()
    val configSoundStore = component.getNotiSoundConfigStore()
    if (featureToggleManager.isToggleOnOrDefault("10361393ae6ddb3cfa27f22e4410ba05641f7d382726f4c602db6383b9574e90", null)) {
        return "FEATURE_TOGGLE_OFF"
    }
    if (!soundSettingStore.soundEnabled) {
        return "DISABLED_BY_USER"
    }
    if (configSoundStore.getActiveSoundConfigs().isEmpty()) {
        return "NOT_READY"
    }
    val sound = configSoundStore.getSoundConfig(soundSettingStore.soundId)
    val displayName: String = if (sound == null) "" else sound.englishName
    return displayName
}

/**
 * Stores the push token and sends it to the server.
 */
fun sendPushToken(token: String?, userInfo: UserInfo, deviceStore: DeviceStore, pushType: String?) {
    // A null or empty token stores and sends nothing. The token and type are stored before
    // sending, whatever the login state.
    if (!TextUtils.isEmpty(token)) {
        deviceStore.pushToken.set(token)
        deviceStore.pushType.set(pushType)
        // Logged-in users send the full device record. Other users register only the device id and
        // the token.
        if (userInfo.isLoggedIn()) {
            val request = SetUserDeviceRequest()
            val deviceId = deviceStore.getDeviceId()
            val deviceName = deviceStore.getDeviceName()
            val fingerprint = deviceStore.getFingerprint()
            val appInfo = DeviceInfoProvider.getInstance().getAppInfo()
            val pushEnabled = deviceStore.isPushEnabled()
            val extInfo = deviceStore.getDeviceExtInfo()
            // The ext info is sent as UTF-8 bytes, falling back to the platform default charset if
            // UTF-8 is reported unsupported.
            val extInfoBytes: ByteArray = try {
                extInfo.toByteArray(charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                extInfo.toByteArray()
            }
            request.deviceId = deviceId
            request.deviceName = deviceName
            request.fingerprint = fingerprint
            request.appInfo = appInfo
            request.pushEnabled = pushEnabled
            request.extInfo = extInfoBytes
            request.pushToken = token
            request.pushType = pushType
            request.send()
        } else {
            val request = RegisterDeviceRequest()
            val deviceId = deviceStore.getDeviceId()
            // The token is sent as UTF-8 bytes in an okio ByteString. The !! holds because the
            // empty check above already excluded null.
            val pushToken = ByteString.of(*token!!.toByteArray(Charsets.UTF_8))
            request.deviceId = deviceId
            request.pnToken = pushToken
            request.send()
        }
    }
}

fun <T, Q> QueryBuilder<T, Q>.build2wayMessageQuery(
    convId: Long,
    message: BaseChatMessage,
    orderAscending: Boolean,
    inclusive: Boolean,
    showServerInvisible: Boolean,
    showLocalInvisible: Boolean,
    isAfter: Boolean
): Where<T, Q> {
    // Adds the anchor bounds to the visible-message query. After the anchor, the message id must
    // be above it (or equal when inclusive) and the timestamp not earlier; before the anchor, the
    // bounds are mirrored. Example: an anchor with id 100 and timestamp 5000, isAfter and not
    // inclusive, keeps id > 100 and timestamp >= 5000.
    val where = buildMessageQuery(convId, orderAscending, showServerInvisible, showLocalInvisible)
    // ORMLite's and(2) joins the last two clauses, so the id bound and the timestamp bound are
    // joined first, and the final and(2) joins that pair to the base query.
    if (isAfter) {
        if (inclusive) {
            where.ge("chat_message_id", message.getMessageId())
        } else {
            where.gt("chat_message_id", message.getMessageId())
        }
        where.ge("timestamp", message.getTimestamp()).and(2)
    } else {
        if (inclusive) {
            where.le("chat_message_id", message.getMessageId())
        } else {
            where.lt("chat_message_id", message.getMessageId())
        }
        where.le("timestamp", message.getTimestamp()).and(2)
    }
    where.and(2)
    return where
}

/**
 * Cast to ShopeeReactHost
 * @param context any context
 * @return null if the context is neither a host nor a host provider
 */
fun getShopeeHost(context: Context): ShopeeReactHost? {
    // The host from a provider is cast without a check, so a provider returning any other type
    // makes the cast throw.
    if (context is ShopeeReactHost) {
        return context
    }
    if (context is ShopeeHostProvider) {
        return context.getShopeeHost() as ShopeeReactHost
    }
    return null
}

fun layoutBadge(view: BadgeView, count: Int) {
    // A detached badge is only asked to lay out again. Otherwise the badge is measured
    // unconstrained, placed at once, and has margins written to match, so its position holds after
    // the next layout pass.
    if (view.parent != null) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var rightMargin = 0
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // A small badge takes a fixed spacingMedium square whose right edge sits 7dp inside the
        // parent's declared width, spacingLarge from the top.
        if (view.isSmallSize) {
            val smallRightMargin = DisplayHelper.INSTANCE.dpToPx(7)
            val parentWidth = (view.parent as View).layoutParams.width
            val size = Dimens.spacingMedium
            val left = parentWidth - size - smallRightMargin
            val top = Dimens.spacingLarge
            view.layout(left, top, left + size, size + top)
            layoutParams.topMargin = top
            layoutParams.rightMargin = smallRightMargin
            layoutParams.marginEnd = smallRightMargin
        } else {
            // Counts up to 99 get a spacingSmall right margin. Larger counts are laid out flush
            // with the parent's declared width.
            if (count <= 99) {
                rightMargin = Dimens.spacingSmall
            }
            val left = (view.parent as View).layoutParams.width - view.measuredWidth - rightMargin
            val top = Dimens.spacingMedium
            view.layout(left, top, view.measuredWidth + left, view.measuredHeight + top)
            layoutParams.topMargin = top
            layoutParams.rightMargin = rightMargin
            layoutParams.marginEnd = rightMargin
        }
    }
    view.requestLayout()
}

fun <T, Q> QueryBuilder<T, Q>.buildMessageQuery(
    convId: Long,
    orderAscending: Boolean,
    showServerInvisible: Boolean,
    showLocalInvisible: Boolean
): Where<T, Q> {
    // Starts from the conversation filter under the shared ordering. Later clauses are combined
    // onto it through ORMLite's stack of clauses, where and(2) and or(2) join the last two.
    val where = orderBy(orderAscending).where().eq("conv_id", convId)
    // Drops rows hidden by the server using (sent and (opt < 0 or bit 512 clear)) or (received and
    // (opt < 0 or bit 256 clear)), ANDed with the conversation filter. A negative opt therefore
    // keeps a row whatever its bits are.
    if (!showServerInvisible) {
        // sent messages hidden by opt bit 512, received messages hidden by opt bit 256
        where.eq("is_receiver", false)
            .lt("opt", 0)
            .raw("`opt` & 512 = 0")
            .or(2)
            .and(2)
            .eq("is_receiver", true)
            .lt("opt", 0)
            .raw("`opt` & 256 = 0")
            .or(2)
            .and(2)
            .or(2)
            .and(2)
    }
    // Rows flagged invisible locally are dropped last, with the flag ANDed onto everything before
    // it.
    if (!showLocalInvisible) {
        where.eq("is_invisible_local", false)
            .and(2)
    }
    return where
}

@JvmStatic
fun getChatRequestParams(
    fromUserId: Int?,
    toUserId: Int?,
    msgType: Int?
): String {
    val jsonObject = JsonObject()
    // A null id or type is written as JSON null by addProperty before the object is turned into a
    // string.
    jsonObject.addProperty("from_user_id", fromUserId)
    jsonObject.addProperty("to_user_id", toUserId)
    jsonObject.addProperty("msg_type", msgType)
    return IntentUtil.toJsonString(jsonObject)
}

fun File.safeDeleteRecursively() {
    // Exceptions thrown while deleting, such as security errors, are logged instead of passed on.
    try {
        deleteRecursively()
    } catch (e: Exception) {
        AppLogger.e(e)
    }
}

fun ChatMessage.canReply(): Boolean {
    // A message with a non-empty request id can never be replied to, and neither can a message
    // that is blacklist-censored, a FAQ message or a bot message.
    val requestId: CharSequence? = getRequestId()
    var canReply = false
    if (!requestId.isNullOrEmpty()) {
        return false
    }
    if (!isBlacklistCensored() && !isFaqMessage() && !isBotMessage()) {
        // SDK messages ask the processor registered for their type, and only a ReplyableProcessor
        // can allow a reply; a missing entry or processor gives false. Other messages defer to the
        // quote factory for their type, and get false when there is none.
        if (this is ChatSdkMessage) {
            val messageRegistry = ChatSdkManager.getInstance().registry
            val entry = messageRegistry.entries.get(getType())
            if (entry != null) {
                val processor = entry.processor
                if (processor != null) {
                    val replyableProcessor = processor as? ReplyableProcessor
                    if (replyableProcessor != null) {
                        val sdkMessage = getSDKMessage()
                        canReply = replyableProcessor.canReply(sdkMessage.wireMessage)
                    }
                }
            }
            return canReply
        }
        val factory = QuoteInfoFactory.factories.get(getType())
        if (factory != null) {
            canReply = factory.canQuote(this)
        }
    }
    return canReply
}

fun extractUrlParam(url: String, field: String): String {
    // Starts at the first occurrence of the field name anywhere in the string, cuts at the next
    // '&', and returns what follows the first '='. Example: field latitude in
    // "a=1&latitude=1.5&longitude=2" gives "1.5", and a match without '=' gives "". A field that
    // does not occur makes substring throw.
    var resultStr = url.substring(url.indexOf(field))
    if (resultStr.contains("&")) {
        resultStr = resultStr.substring(0, resultStr.indexOf("&"))
    }
    return if (resultStr.contains("=")) resultStr.substring(resultStr.indexOf("=") + 1) else ""
}

fun Bitmap.safeRecycle() {
    // Skips bitmaps already recycled, so it can be called more than once on the same bitmap.
    if (!isRecycled) {
        recycle()
    }
}

@JvmStatic
fun clearImage(imageView: ImageView) {
    ImageLoaderHolder.getImageLoader().getRequestManager(imageView.context).into(imageView)
}

/**
 * build notification tracking params
 * @param pushMessage pushMessage
 * @param trackingId comma separated redirect parameters
 */
fun buildNotificationParams(
    pushMessage: String,
    noticode: Int,
    trackingId: String?,
    pnReceivedTime: Long,
    traceId: String?,
    isAndroidContentImg: Boolean?,
    isAndroidBigBanner: Boolean?,
    notiSentTime: String?,
    notiTriggerId: String?
): JsonObject {
    // Any exception, such as a push message that cannot be parsed, is logged and stops the
    // filling, so the result keeps only the fields added before it. The noticode is always added
    // first.
    val params = JsonObject()
    try {
        params.addProperty("noticode", noticode)
        params.add(
            "destination_page",
            WebRegister.GSON.toJsonTree(parseNotificationTarget(pushMessage))
        )
        // A value of -1 marks an unknown receive time and leaves the field out.
        if (pnReceivedTime != -1L) {
            params.addProperty("pn_received_time", pnReceivedTime)
        }
        if (!TextUtils.isEmpty(trackingId)) {
            // The tracking id is split on commas into RedirectParameters, which supplies the task
            // and action ids.
            val parts = trackingId!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            val redirectParameters = RedirectParameters(parts)
            params.addProperty("task_id", redirectParameters.getTaskId())
            params.addProperty("action_id", redirectParameters.getActionId())
        }
        if (!TextUtils.isEmpty(traceId)) {
            params.addProperty("trace_id", traceId)
        }
        // These three are written even when null, as JSON null. The trigger id is added only when
        // it is present.
        params.addProperty("is_android_content_img", isAndroidContentImg)
        params.addProperty("is_android_big_banner", isAndroidBigBanner)
        params.addProperty("noti_sent_time", notiSentTime)
        if (notiTriggerId != null) {
            params.addProperty("noti_trigger_id", notiTriggerId)
        }
    } catch (ex: Exception) {
        AppLogger.e(ex)
    }
    return params
}

fun releasePlayer(player: MediaPlayer?) {
    // Null is ignored, and errors from release are logged.
    try {
        if (player != null) {
            player.release()
        }
    } catch (t: Exception) {
        AppLogger.e(t)
    }
}

fun <T, ID, D : Dao<T, ID>> D.checkAndMigrateDb(migration: MigrationItem<T>?) {
    // The migrated form is written only when the item reports that it needs migrating. SQL errors
    // are logged.
    if (migration != null && migration.needMigrate()) {
        val data = migration.migrate()
        try {
            createOrUpdate(data)
        } catch (e: SQLException) {
            AppLogger.e(e)
        }
    }
}

fun JsonElement.getType(): JsonType {
    // Arrays, objects, and primitives that are not a boolean, a number or a string all report
    // Unsupported.
    if (this is JsonNull) {
        return JsonType.Null
    }
    if (this is JsonPrimitive) {
        val primitiveValue = asJsonPrimitive
        if (primitiveValue.isBoolean) {
            return JsonType.Boolean
        }
        if (primitiveValue.isNumber) {
            return JsonType.Number
        }
        if (primitiveValue.isString) {
            return JsonType.String
        }
    }
    return JsonType.Unsupported
}

/**
 * Saves the logged in account into the login preferences.
 */
@JvmStatic
fun saveLoginData(common: ResponseCommon, loginType: Int, loginDataStore: UserLoginStore?) {
    // Writes to the same login preferences that handleActionRedirect reads shopId from.
    val store = ShopeeApplication.application.getSharedPreferences("login", Context.MODE_PRIVATE)
    val editor = store.edit()
    val userId = AppTools.safeInt(common.userid)
    val lastUserId = store.getInt("userId", 0)
    // Switching to a different user clears the cached loginInfo and accountInfo before the new
    // values are written.
    if (lastUserId != userId) {
        editor.putString("loginInfo", "")
        editor.putString("accountInfo", "")
    }
    editor.putInt("userId", userId)
    editor.putString("avatar", common.acc.portrait ?: "")
    editor.putString("password", common.acc.password ?: "")
    val extinfo = common.acc.extinfo
    // The account ext info is decoded only for the line id. A decode failure leaves lineId
    // unwritten and the rest continues.
    if (extinfo != null) {
        try {
            val extInfo = ProtoRegistry.wire.parseFrom(
                extinfo.toByteArray(), 0, common.acc.extinfo.size(),
                AccountExtInfo::class.java
            )
            editor.putString("lineId", extInfo.lineid ?: "")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    editor.putString("vcodeToken", common.vcode_token ?: "")
    editor.putString("fbId", common.acc.fbid ?: "")
    editor.putString("country", common.country ?: "")
    editor.putString("phone", common.acc.phone ?: "")
    editor.putString("token", common.token ?: "")
    editor.putString("username", common.acc.username ?: "")
    editor.putInt("shopId", AppTools.safeInt(common.acc.shopid))
    editor.putString("email", common.acc.email ?: "")
    editor.putBoolean("isSeller", AppTools.safeBoolean(common.acc.is_seller))
    // At most one of the three login-type flags is true, for loginType 6, 0 or 3 respectively; any
    // other type sets all three to false.
    editor.putBoolean("ssoLogin", 6 == loginType)
    editor.putBoolean("fbLogin", AppTools.safeBoolean(loginType == 0))
    editor.putBoolean("lineLogin", AppTools.safeBoolean(loginType == 3))
    // apply writes to disk asynchronously, but the preferences hold the new values in memory at
    // once, so onLoginSuccess below already sees them.
    editor.apply()
    LoginSessionManager.onLoginSuccess()
    if (loginDataStore != null) {
        val acc = common.acc
        // When a store is given, the account record is also upserted, with the password reduced to
        // whether one exists.
        loginDataStore.upsertUserLoginData(
            UserLoginData(
                common.userid.toInt(),
                acc.portrait,
                acc.username,
                common.token,
                !TextUtils.isEmpty(acc.password),
                acc.phone,
                acc.email
            )
        )
    }
}

fun <T, ID, D : Dao<T, ID>> D.checkAndMigrateDb(values: List<MigrationItem<T>>) {
    try {
        // Runs the migration of all the items as one DAO batch task; any failure is logged.
        callBatchTasks(MigrateBatchTask(this, values))
    } catch (e: Exception) {
        AppLogger.e(e)
    }
}

/**
 * Called with a row just read through the dao: writes it back in its current form when it still
 * needs migrating.
 */
@JvmStatic
fun <T, ID> onDaoQueryResult(dao: Dao<T, ID>, value: T?) {
    // A value that is not a MigrationItem becomes null here and is skipped.
    @Suppress("UNCHECKED_CAST")
    dao.checkAndMigrateDb(value as? MigrationItem<T>)
}

/**
 * Called with rows just read through the dao: writes back, in one batch, those that still need
 * migrating.
 */
@JvmStatic
fun <T, ID> onQueryLoaded(dao: Dao<T, ID>, values: List<T>?) {
    // A null list returns at once. Values that are not MigrationItem are filtered out, and an
    // empty remainder skips the batch.
    @Suppress("UNCHECKED_CAST")
    val items = values?.filterIsInstance<MigrationItem<*>>() as List<MigrationItem<T>>? ?: return
    if (items.isNotEmpty()) {
        dao.checkAndMigrateDb(items)
    }
}

/**
 * Opens [BindThirdPartyAccountActivity_].
 */
fun startBindThirdParty(
    authView: AuthView,
    email: String?,
    hasPassword: Boolean?,
    maskedPhone: String?,
    mToken: String?
) {
    // A null hasPassword is sent as false, and fromSource is taken from the auth view.
    val activity = authView.activity
    val intent = Intent(activity, BindThirdPartyAccountActivity_::class.java)
    intent.putExtra("email", email)
    intent.putExtra("hasPassword", hasPassword == true)
    intent.putExtra("maskedPhone", maskedPhone)
    intent.putExtra("mToken", mToken)
    intent.putExtra("fromSource", authView.fromSource)

    if (activity is Activity) {
        activity.startActivityForResult(intent, -1, null)
    } else {
        activity.startActivity(intent, null)
    }
}

fun setCameraDisplayOrientation(activity: Activity, cameraId: Int, camera: Camera) {
    // Combines the sensor's mounting angle with the screen rotation. A front camera is mirrored,
    // so its sum is inverted; example: sensor 270 at rotation 90 gives (270 + 90) % 360 = 0, then
    // (360 - 0) % 360 = 0. A back camera subtracts instead: sensor 90 at rotation 90 gives 0.
    val info = Camera.CameraInfo()
    Camera.getCameraInfo(cameraId, info)
    val rotation = activity.windowManager.defaultDisplay
        .rotation
    var degrees = 0
    when (rotation) {
        Surface.ROTATION_0 -> degrees = 0
        Surface.ROTATION_90 -> degrees = 90
        Surface.ROTATION_180 -> degrees = 180
        Surface.ROTATION_270 -> degrees = 270
    }

    var result: Int
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        result = (info.orientation + degrees) % 360
        result = (360 - result) % 360  // compensate the mirror
    } else {  // back-facing
        result = (info.orientation - degrees + 360) % 360
    }
    camera.setDisplayOrientation(result)
}

fun areNotificationsEnabled(): Boolean {
    val application = ShopeeApplication.application
    return NotificationManagerCompat.from(application).areNotificationsEnabled()
}

/**
 * set view to gone
 */
fun View.gone() {
    visibility = View.GONE
}

fun View.setOnClickListenerWithDebounce(listener: View.OnClickListener, interval: Int) {
    // Wraps the listener in a DebounceClickListener built with the view and the interval,
    // replacing any listener set before.
    setOnClickListener(DebounceClickListener(listener, this, interval))
}

/**
 * Checks the usual su binary locations.
 */
fun isRooted(): Boolean {
    // Returns true as soon as any of the listed paths exists.
    val paths = arrayOf(
        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    )
    for (path in paths) {
        if (File(path).exists()) {
            return true
        }
    }
    return false
}

/**
 * Method to start VerifyOtpActivity
 * @param authView view containing activity
 */
fun startVerifyOtp(authView: AuthView) {
    // Like the other auth screens, this starts from an activity with request code -1, so no result
    // comes back.
    val activity = authView.activity
    val intent = Intent(activity, VerifyOtpActivity_::class.java)
    intent.putExtra("fromSource", authView.fromSource)
    if (activity is Activity) {
        activity.startActivityForResult(intent, -1, null)
    } else {
        activity.startActivity(intent, null)
    }
}

/**
 * set view to visible or gone based on visible
 */
fun View.setVisible(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        gone()
    }
}

fun Closeable.closeSilently() {
    // Any exception thrown by close is swallowed.
    try {
        close()
    } catch (e: Exception) {
    }
}

fun markChatUnsupported(chatMessage: ChatMessage) {
    // Rewrites the message in place, to type 10000 with the text asking the user to update.
    chatMessage.setType(10000)
    chatMessage.setText(AppTools.string(R.string.sp_chat_msg_unsupported_update))
}

@JvmStatic
fun showKeyboard(view: View) {
    // The task is posted, so it runs on the view's thread after the current pass.
    view.post(ShowKeyboardTask(view))
}

/**
 * Url of the thumbnail of the first image in the comma separated list.
 */
@JvmStatic
fun getThumbnailUrl(images: String): String {
    // Only the first comma-separated entry is used. Absolute http or https urls pass through
    // unchanged; any other entry gets the "_tn" suffix unless it already has it, plus the file
    // prefix. Example: "abc,def" gives the prefix followed by "abc_tn".
    var url = images.split(",")[0]
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
        if (!url.endsWith("_tn")) {
            url = url + "_tn"
        }
        url = "http://cdn.example/file/" + url
    }
    return url
}

@JvmStatic
fun hasContactsPermission(): Boolean {
    // Before API 23, permissions are not granted at runtime, so a stored flag is used; from then
    // on, 0 is PackageManager.PERMISSION_GRANTED.
    if (Build.VERSION.SDK_INT < 23) {
        return ShopeeApplication.get().appUserComponent.getLoginStore().isContactPermissionGranted()
    }
    return ContextCompat.checkSelfPermission(
        ShopeeApplication.application,
        "android.permission.READ_CONTACTS"
    ) == 0
}

fun requestFocusAndShowKeyboard(view: View) {
    // A view that already has focus gets a show task posted at once. After focus is requested, the
    // keyboard is posted if the window has focus; otherwise it waits in
    // ShowKeyboardOnFocusListener until the window gains focus.
    if (view.isFocused) {
        view.post(ShowKeyboardTask(view))
    }
    view.requestFocus()
    if (view.hasWindowFocus()) {
        view.post(ShowKeyboardTask(view))
    } else {
        view.viewTreeObserver.addOnWindowFocusChangeListener(ShowKeyboardOnFocusListener(view))
    }
}

/**
 * get message content size
 */
fun BaseChatMessage.contentSize(): Int {
    // Null content counts as size 0.
    return getContent()?.size ?: 0
}

/** Hides the soft keyboard shown for the view's window. */
@JvmStatic
fun hideKeyboard(view: View) {
    hideSoftInput(view)
}

@JvmStatic
fun hideKeyboard(context: Context) {
    // Only an Activity with a focused view has a keyboard to hide; other contexts do nothing.
    if (context is Activity) {
        val currentFocus = context.currentFocus
        if (currentFocus != null) {
            hideSoftInput(currentFocus)
        }
    }
}

fun showAuthDialog(authView: AuthView, feature: String?, onShadowLogin: Boolean) {
    DialogUtils.showAuthDialog(
        authView.activity,
        authView.navigator,
        feature,
        AuthDialogCloseCallback(authView, onShadowLogin)
    )
}

fun View.disable(alpha: Float) {
    // Unlike enable, which always restores full opacity, the dimmed alpha here is chosen by the
    // caller.
    isEnabled = false
    this.alpha = alpha
}

/**
 * Hide keyboard.
 */
fun hideSoftInput(view: View) {
    // Returns when no input method service is available. If hiding through the window token
    // throws, the keyboard is toggled instead.
    val imm =
        ShopeeApplication.application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            ?: return
    try {
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    } catch (e: Exception) {
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun showAuthAlternativeDialog(authView: AuthView, feature: String?, onShadowLogin: Boolean) {
    DialogUtils.showAuthAlternativeDialog(
        authView.activity,
        authView.navigator,
        feature,
        AuthDialogDismissCallback(authView, onShadowLogin)
    )
}

fun CustomRobotoEditText.disableAutoFill() {
    // Autofill flags exist only from API 26 on; earlier versions are left as they are.
    if (Build.VERSION.SDK_INT >= 26) {
        editText?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
    }
}

/**
 * Highlights every occurrence of the keyword with the background color.
 */
fun highlightText(text: CharSequence?, keyword: String?, color: Int, ignoreCase: Boolean): SpannableString {
    // Null text gives an empty spannable, and a null or blank keyword leaves it unstyled. Each
    // search resumes at the end of the previous match, so matches never overlap; example: "aaa"
    // with "aa" marks only 0 to 2, and "banana" with "an" marks 1 to 3 and 3 to 5. Flag 33 is
    // SPAN_EXCLUSIVE_EXCLUSIVE.
    val content: CharSequence = text ?: ""
    val spannable = SpannableString(content)
    if (!(keyword == null || keyword.isBlank())) {
        var start = content.indexOf(keyword, 0, ignoreCase)
        while (true) {
            val length = content.length
            if (start < 0 || length <= start) {
                return spannable
            }
            val end = keyword.length + start
            spannable.setSpan(BackgroundColorSpan(color), start, end, 33)
            start = content.indexOf(keyword, end, ignoreCase)
        }
    }
    return spannable
}

/**
 * Shows a message dialog.
 */
fun showMessageDialog(authView: AuthView, message: String) {
    DialogUtils.showDialog(authView.activity, message, null, AppTools.string(R.string.sp_label_ok), null)
}

@JvmStatic
fun getVariationPriceText(context: Context, detail: CplItemDetail): com.amulyakhare.textie.f {
    // There are four cases, from stock and promotion. With a promotion, the before-discount price
    // comes first in black26, then two spaces, then the current price; without one, only the
    // current price is shown. Out of stock, the current price uses black26 on its own or black54
    // beside a promotion; in stock, it uses the primary colour.
    if (detail.isOutStock()) {
        if (detail.hasPromotion()) {
            val textie = com.amulyakhare.textie.f(context)
            val beforeDiscount = com.amulyakhare.textie.d.b(textie)
            beforeDiscount.f = detail.getVariationNoOOSBeforeDiscountPriceString()
            val beforeDiscountStyle = beforeDiscount.b()
            beforeDiscountStyle.c = AppTools.color(R.color.black26)
            beforeDiscountStyle.e = true
            (beforeDiscountStyle.a as com.amulyakhare.textie.d.b).a()
            textie.d("  ").a()
            val price = com.amulyakhare.textie.d.b(textie)
            price.f = detail.getVariationNoOOSPriceString(true)
            val priceStyle = price.b()
            priceStyle.c = AppTools.color(R.color.black54)
            (priceStyle.a as com.amulyakhare.textie.d.b).a()
            return textie
        }
        val textie = com.amulyakhare.textie.f(context)
        val priceString = detail.getVariationNoOOSPriceString(true)
        val price = com.amulyakhare.textie.d.b(textie)
        price.f = priceString
        val priceStyle = price.b()
        priceStyle.c = AppTools.color(R.color.black26)
        (priceStyle.a as com.amulyakhare.textie.d.b).a()
        return textie
    }
    if (detail.hasPromotion()) {
        val textie = com.amulyakhare.textie.f(context)
        val beforeDiscount = com.amulyakhare.textie.d.b(textie)
        beforeDiscount.f = detail.getVariationNoOOSBeforeDiscountPriceString()
        val beforeDiscountStyle = beforeDiscount.b()
        beforeDiscountStyle.c = AppTools.color(R.color.black26)
        beforeDiscountStyle.e = true
        (beforeDiscountStyle.a as com.amulyakhare.textie.d.b).a()
        textie.d("  ").a()
        val price = com.amulyakhare.textie.d.b(textie)
        price.f = detail.getVariationNoOOSPriceString(true)
        val priceStyle = price.b()
        priceStyle.c = AppTools.color(R.color.primary)
        (priceStyle.a as com.amulyakhare.textie.d.b).a()
        return textie
    }
    val textie = com.amulyakhare.textie.f(context)
    val priceString = detail.getVariationNoOOSPriceString(true)
    val price = com.amulyakhare.textie.d.b(textie)
    price.f = priceString
    val priceStyle = price.b()
    priceStyle.c = AppTools.color(R.color.primary)
    (priceStyle.a as com.amulyakhare.textie.d.b).a()
    return textie
}

fun View.injectAttr(intArray: IntArray, set: AttributeSet?, block: (TypedArray) -> Unit) {
    // The array is recycled right after the block, so the block must not keep it. A null context
    // skips the block.
    val array = context?.obtainStyledAttributes(set, intArray)
    if (array != null) {
        block.invoke(array)
        array.recycle()
    }
}

@JvmStatic
fun showBuyDialog(
    context: Context,
    message: AddCartMessage,
    mode: Int,
    trackingData: ProductMessageParams?
): Dialog {
    // The view is inflated and filled before the sheet is built. It receives the dialog only after
    // show, so it holds no dialog while being set up, and the returned dialog is already showing.
    val buyDialogView = BuyDialogView(context, mode)
    buyDialogView.onFinishInflate()
    buyDialogView.setData(message)
    buyDialogView.setTrackingData(trackingData)
    buyDialogView.setOnClickListener(BuyDialogClickListener())
    val builder = BottomSheetDialog.Builder(context, R.style.StyleDialog)
    builder.cancelable = true
    builder.contentView = buyDialogView
    builder.scrollingView = buyDialogView.getScrollingView()
    builder.dismissListener = BuyDialogDismissListener(buyDialogView)
    val dialog = builder.build()
    dialog.show()
    buyDialogView.setDialog(dialog)
    return dialog
}

@JvmStatic
fun getPriceText(context: Context, priceText: String, price: Long): com.amulyakhare.textie.f {
    // Delegates to getPriceTextWithCurrency with no currency.
    return getPriceTextWithCurrency(context, priceText, price, null)
}

fun JSONArray.insertJsonArray(index: Int, value: Any?) {
    // Shifts the elements from the end down to index one slot to the right, then writes the value.
    // Example: [a, b, c] with index 1 and value x becomes [a, x, b, c]. An index past the end
    // skips the shift, and org.json pads the gap with nulls.
    for (last in length() downTo index + 1) {
        put(last, get(last - 1))
    }
    put(index, value)
}

/**
 * Show a dialog for shadow account login
 * @param authView view containing activity
 */
fun showShadowAccountLogin(authView: AuthView) {
    DialogUtils.showConfirmDialog(
        authView.activity,
        AppTools.string(R.string.action_shadow_account_login),
        null,
        AppTools.string(R.string.sp_label_ok),
        AuthDialogCloseCallback(authView, true)
    )
}

/**
 * Shows the original price struck through next to the formatted price when they differ.
 */
fun getPriceTextWithCurrency(
    context: Context,
    priceText: String,
    price: Long,
    currency: String?
): com.amulyakhare.textie.f {
    // A priceText containing "???" takes the single-piece form even when it differs from the
    // formatted price. In the two-piece form, priceText comes first in black26, then two spaces,
    // then the formatted price in black87.
    val formattedPrice = formatNumber(price, currency)
    val contains = priceText.contains("???")
    if (priceText != formattedPrice && !contains) {
        val textie = com.amulyakhare.textie.f(context)
        val original = com.amulyakhare.textie.d.b(textie)
        original.f = priceText
        val originalStyle = original.b()
        originalStyle.c = AppTools.color(R.color.black26)
        originalStyle.e = true
        (originalStyle.a as com.amulyakhare.textie.d.b).a()
        textie.d("  ").a()
        val current = com.amulyakhare.textie.d.b(textie)
        current.f = formattedPrice
        val currentStyle = current.b()
        currentStyle.c = AppTools.color(R.color.black87)
        (currentStyle.a as com.amulyakhare.textie.d.b).a()
        return textie
    }
    val textie = com.amulyakhare.textie.f(context)
    val original = com.amulyakhare.textie.d.b(textie)
    original.f = priceText
    val originalStyle = original.b()
    originalStyle.c = AppTools.color(R.color.black87)
    (originalStyle.a as com.amulyakhare.textie.d.b).a()
    return textie
}

fun isNetworkConnected(): Boolean {
    // No active network counts as disconnected.
    val activeNetwork = getActiveNetworkInfo(ShopeeApplication.application)
    return activeNetwork != null && activeNetwork.isConnected
}

@JvmStatic
fun showSnackbar(view: View, message: String, duration: Int) {
    // Nothing is shown while the view is not on screen. The snackbar text is white and may wrap to
    // five lines.
    if (view.isShown) {
        val snackbar = Snackbar.make(view, message, duration)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(AppTools.color(R.color.white))
        textView.maxLines = 5
        snackbar.show()
    }
}

/**
 * get message sender name by sub account state and passed-in string ids
 */
fun getMessageSenderName(
    messageParser: ChatMessageParser,
    dbObject: BaseChatMessage,
    yourMsgId: Int,
    otherMsgId: Int
): String {
    // Names for sender type 2 come from the buyer infos and for type 3 from the agent infos; any
    // other type or a missing record uses the placeholder name. Received messages format
    // otherMsgId with the name, while the user's own messages use yourMsgId without it.
    val subAccountStore = ShopeeApplication.get().appUserComponent.subAccountStore()
    val senderType = dbObject.getSenderType()
    var userName: String? = if (senderType != 2) {
        if (senderType == 3) {
            subAccountStore.getAgentInfos(listOf(dbObject.getFromUser())).firstOrNull()?.userName
        } else {
            null
        }
    } else {
        subAccountStore.getBuyerInfos(listOf(dbObject.getFromUser())).firstOrNull()?.userName
    }
    if (userName == null) {
        userName = AppTools.string(R.string.sp_user_name_placeholder)
    }
    return if (dbObject.isReceiver()) {
        AppTools.string(otherMsgId, userName)
    } else {
        AppTools.string(yourMsgId)
    }
}

fun isDeviceRooted(): Boolean {
    try {
        // Three checks run in order: test-keys in the build tags, the su paths of isRooted, then
        // running which su, where any line of output counts as rooted. The process is destroyed
        // either way, and a failure to run it leaves false. Any other exception is logged and
        // gives false.
        val buildTags = Build.TAGS
        if (buildTags != null && buildTags.contains("test-keys") || isRooted()) {
            return true
        }
        var rooted = false
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            rooted = reader.readLine() != null
            process.destroy()
        } catch (e: Throwable) {
            if (process != null) {
                process.destroy()
            }
        }
        return rooted
    } catch (ex: Exception) {
        AppLogger.e(ex)
        return false
    }
}

fun toTcpErrorCode(error: TcpErrorType): Int {
    // Uses the same ordinal mapping as describeTcpError, as negative codes; example: ordinal 5
    // gives -4, and ordinal 2 or any ordinal above 6 gives -6.
    return when (error.ordinal) {
        0 -> 0
        1 -> -1
        3 -> -2
        4 -> -3
        5 -> -4
        6 -> -5
        else -> -6
    }
}

fun ifTrue(flag: Boolean?, block: () -> Unit) {
    // A null flag counts as false.
    if (flag == true) {
        block.invoke()
    }
}

/**
 * Check if huawei HMS is available
 */
fun isHmsAvailable(): Boolean {
    // Loads the module the same way getHmsPushToken does, then calls isHMSAvailable. Any
    // Throwable, including a missing factory or a non-Boolean result, prints its trace and gives
    // false.
    val application = ShopeeApplication.get()
    try {
        val intercom = ModuleRegistry
        val module = synchronized(intercom) {
            synchronized(intercom) {
                val loadedModules = ModuleRegistry.instances
                if (loadedModules["HmsModule"] == null) {
                    loadedModules["HmsModule"] = intercom.loadModule("HmsModule")
                }
            }
            ModuleRegistry.factories["HmsModule"] ?: throw ModuleNotFoundError()
        }
        return module.call("isHMSAvailable", application) as Boolean
    } catch (ex: Throwable) {
        ex.printStackTrace()
        return false
    }
}

fun <T : BaseResponse> RetrofitResponse<T>.toError(): Result2.Error {
    // A null body gives error code -1 with the default message; otherwise the body's code and
    // message are copied.
    val body = body()
    if (body != null) {
        val errorCode: Int = body.errorCode
        return Result2.Error(errorCode = errorCode, errorMsg = body.errorMsg)
    }
    return Result2.Error(errorCode = -1)
}

@JvmStatic
fun dipToPx(dp: Int, context: Context): Int {
    // The float from applyDimension is truncated, not rounded; example: 10dp at density 2.625
    // gives 26.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

/**
 * Check Huawei devices, and if HMS available.
 */
fun isHuaweiDevice(): Boolean {
    // The manufacturer is compared first, ignoring case, so the HMS module is loaded and asked
    // only on matching devices.
    return Build.MANUFACTURER.equals("huawei", ignoreCase = true) && isHmsAvailable()
}

/**
 * Parses a timestamp, keeping the first 13 digits of values longer than 14 digits.
 */
fun parseTimestampMillis(value: String?): Long {
    // Null gives 0. Input longer than 14 characters keeps its first 13; example: the 16-digit
    // "1600000000123456" gives 1600000000123. Shorter values are parsed whole, and non-numeric
    // text throws NumberFormatException.
    if (value == null) {
        return 0L
    }
    if (value.length > 14) {
        return value.substring(0, 13).toLong()
    }
    return value.toLong()
}

fun Context.dpToPx(dp: Int): Int {
    // Truncates the same way dipToPx does, but computes the value from the density directly.
    return (dp * resources.displayMetrics.density).toInt()
}

fun ClickableMessageConfig.isMessageClickable(message: ChatMessage?): Boolean {
    // allClickable makes every message clickable, even a null one; otherwise the message's type
    // must be in the list.
    val isClickableType = message != null && clickableTypes.contains(message.getType())
    return allClickable || isClickableType
}

fun parseLongSafely(value: String?): Long {
    // Null gives 0 silently; text that cannot be parsed is logged and also gives 0.
    if (value == null) {
        return 0L
    }
    return try {
        value.toLong()
    } catch (e: Exception) {
        AppLogger.e(e)
        0L
    }
}

/**
 * draw colored string at specific point
 */
fun drawColoredSpans(
    spannedText: List<ColoredString>,
    canvas: Canvas,
    startX: Float,
    startY: Float,
    paint: Paint
) {
    // Draws the parts on one baseline, each in its own color, advancing x by the width of the
    // previous text measured with the same paint. The offset is truncated to whole pixels after
    // each part, and the paint is left with the last part's color.
    var offset = 0
    for (stringItem in spannedText) {
        paint.color = stringItem.color
        val currentOffset = offset.toFloat()
        canvas.drawText(stringItem.text, startX + currentOffset, startY, paint)
        offset = (paint.measureText(stringItem.text) + currentOffset).toInt()
    }
}

/**
 * True for wifi and for faster mobile network types.
 */
@JvmStatic
fun isMobileNetworkConnected(context: Context): Boolean {
    // No active network gives false. Wifi always counts; mobile counts only for the listed
    // subtypes, so subtypes such as GPRS or EDGE give false, as do all other network types.
    val activeNetworkInfo = getActiveNetworkInfo(context)
    if (activeNetworkInfo != null) {
        val networkType: Int = activeNetworkInfo.type
        val networkSubType: Int = activeNetworkInfo.subtype
        return when (networkType) {
            ConnectivityManager.TYPE_WIFI -> true
            ConnectivityManager.TYPE_MOBILE -> when (networkSubType) {
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> true
                else -> false
            }
            else -> false
        }
    }
    return false
}

/**
 * Parses a timestamp, keeping the first 10 digits of values longer than 11 digits.
 */
fun parseTimestampSeconds(value: String?): Int {
    // Null gives 0. Input longer than 11 characters keeps its first 10; example: "1600000000123"
    // gives 1600000000. Shorter values are parsed whole, and non-numeric text throws
    // NumberFormatException.
    if (value == null) {
        return 0
    }
    if (value.length > 11) {
        return value.substring(0, 10).toInt()
    }
    return value.toInt()
}
}
