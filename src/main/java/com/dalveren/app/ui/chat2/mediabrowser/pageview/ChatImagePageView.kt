/*
 * The image page of the chat media browser. bindData loads the image into a weakly held target,
 * except when the page is an isSelected thumbnail; then onShow covers it with a QR warning mask
 * and loads a blurred copy instead. The mask's open button reloads the image unblurred and hides
 * the mask. Its back button logs an event and closes the activity, and its learn-more link opens a
 * configured or regional help page. bindData must run before onShow so that imageTarget exists,
 * and onDetach clears the target so later loads are skipped.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView
import com.ixtefen.android.uikit.image.touch.TouchImageView
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.manager.FileStorage
import com.dalveren.app.tracking.trackingv3.model.ImpressionData
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPageView
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.BlurTransformation
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.OrderNavigator
import com.dalveren.core.imageloader.target.TagTarget
import com.dalveren.es.R
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import javax.inject.Inject

class ChatImagePageView(context: Context) : BaseMediaPageView(context) {

    @Inject
    lateinit var navigator: AppRouter

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var trackingSession: MediaBrowserTracker

    @Inject
    lateinit var settingConfigStore: SettingConfigStore

    @Inject
    lateinit var deviceStore: DeviceStore

    @Inject
    lateinit var uiEventBus: OrderNavigator

    /**
     * Stays null until the first lookup. It then maps view ids to views so repeated lookups skip
     * findViewById.
     */
    private var viewCache :HashMap<Int, View>? = null
    /**
     * Replaced on every bindData and nulled by onDetach. The blur and open-image loads do nothing
     * while it is null.
     */
    private var imageTarget :ImageTarget? = null

    /**
     * The context must be a ComponentProvider whose component is a ChatComponent; any other
     * context makes these casts throw while the view is being built.
     */
    init {
        ((context as ComponentProvider)
            .component as ChatComponent)
            .inject(this)

        // The layout is inflated into this view, so the ids found later are children of the page
        // itself.
        LayoutInflater.from(context).inflate(R.layout.chat_media_image_page_layout,this)

        (findViewCached(R.id.imageView) as GTouchImageLoadingView).setDisableRatioLimit(true)

        // Logs back_to_chat only when the page holds image data. It finishes the activity with its
        // exit transition in every case.
        fun onClickLogAndBack() {
            (mediaData as? ChatMediaImageData)?.let {imageData->
                trackingSession.trackEvent(
                    "chat_window",
                    "click",
                    "qrcode_popup",
                    "back_to_chat",
                    JsonObject().apply {
                        addProperty("message_id",imageData.chatId)
                        addProperty("conversation_id",imageData.messageId)
                    }
                )
            }
            androidx.core.app.ActivityCompat.finishAfterTransition(activity)
        }

        (findViewCached(R.id.backToChatBtn) as TextView).setOnClickListener {
            onClickLogAndBack()
        }

        // Loads the image into the same target without a blur transform, which replaces the
        // blurred bitmap from onShow. It then sends the click and QR impression events and hides
        // the mask.
        fun onClickOpenImage() {
            // Load the image without blur once the user chooses to open it
            imageTarget?.let { target ->
                (mediaData as? ChatMediaImageData)?.run {
                    buildImageRequest(context).into(target)
                }
            }

            (mediaData as? ChatMediaImageData)?.run {
                trackingSession.trackEvent(
                    "chat_window",
                    "click",
                    "qrcode_popup",
                    "open_image",
                    JsonObject().apply {
                        addProperty("message_id",chatId)
                        addProperty("conversation_id",messageId)
                    }
                )
            }

            (mediaData as? ChatMediaImageData)?.run {
                trackingSession.trackEvent(
                    "chat_window",
                    "impression",
                    "qrcode_popup",
                    "qrcode",
                    ImpressionData(
                        listOf(
                            JsonObject().apply {
                                addProperty("message_id",chatId)
                                addProperty("conversation_id",messageId)
                            }
                        )
                    )
                )
            }
            (findViewCached(R.id.qrMaskLayoutView) as ConstraintLayout).visibility = View.GONE
        }

        (findViewCached(R.id.openImageBtn) as TextView).setOnClickListener {
            onClickOpenImage()
        }

        (findViewCached(R.id.qrScamWarningText) as TextView).setText(getQrScamWarningSpannable())
        (findViewCached(R.id.qrScamWarningText) as TextView).movementMethod = LinkMovementMethod.getInstance()

        ShopeeApplication.get().component.forbiddenZoneStore().isChatMessageDebugEnabled()

    }

    /**
     * Builds the warning text and appends a space so that it does not run into the learn-more
     * link.
     */
    private fun getQrScamWarningSpannable() :SpannedString {
        val warningMsg = AppTools.getString(R.string.sp_chat_qr_code_scam_warning).toString()+" "
        val learnMoreText = AppTools.getString(R.string.sp_label_learn_more)
        val urlColor = AppTools.getColor(R.color.url)

        val clickableSpan = object :ClickableSpan() {
            override fun onClick(widget: View) {
                (mediaData as? ChatMediaImageData)?.run {
                    trackingSession.trackEvent(
                        "chat_window",
                        "click",
                        "qrcode_popup",
                        "learn_more",
                        JsonObject().apply {
                            addProperty("message_id",chatId)
                            addProperty("conversation_id",messageId)
                        }
                    )
                }
                // An empty or missing configured URL falls back to the region's default scam help
                // page. Any other value is opened as a route.
                val url = settingConfigStore.qrScamWarningUrl
                if(url.isNullOrEmpty()) {
                    navigator.openChatScamLearnMore(deviceStore.region)
                }else{
                    navigator.openRoute(url)
                }
            }

            // The empty body skips ClickableSpan's default drawing of link color and underline, so
            // only the ForegroundColorSpan below colors the link.
            override fun updateDrawState(ds: TextPaint) {

            }

        }

        // Both spans cover the whole learn-more text. The builder is copied into an immutable
        // SpannedString.
        return SpannableStringBuilder().apply {
            append(warningMsg)
            append(
                SpannableString(learnMoreText).apply {
                    setSpan(clickableSpan,0,learnMoreText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(urlColor),0,learnMoreText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            )

        }.let { ss ->
            SpannedString(ss)
        }
    }



    /**
     * When a mask is due, the unblurred load is skipped here and onShow loads the blurred copy
     * instead. Data that is not ChatMediaImageData is stored but leaves the views untouched.
     */
    override fun bindData(data: ChatMediaData) {
        super.bindData(data)
        if(data is ChatMediaImageData){

            (findViewCached(R.id.imageView) as GTouchImageLoadingView).run {
                reset()
            }

            val showQRMask = isQrMaskVisible()

            // A new target is made on each bind, so a bitmap for earlier data goes to the old
            // target and not to the current one.
            ImageTarget(findViewCached(R.id.imageView) as GTouchImageLoadingView).also {
                imageTarget = it
                if(!showQRMask) {
                    data.buildImageRequest(context).into(it)
                }
            }
            val cacheFile = FileStorage.INSTANCE.getPicturesIndexedFilePath(data.imagePath,data.regionId)
            val isCached = File(cacheFile).exists()

            (findViewCached(R.id.imageView) as GTouchImageLoadingView).run {
                actualImageView.run {
                    // The listeners go on the inner actualImageView, not on the loading wrapper.
                    setOnClickListener(PageViewClickListener(this@ChatImagePageView))
                    setOnLongClickListener(PageViewLongClickListener(this@ChatImagePageView))
                }

            }

            (findViewCached(R.id.qrMaskLayoutView) as ConstraintLayout).visibility = if(showQRMask) { View.VISIBLE } else { View.GONE }
        }
    }

    /**
     * Zoom above 1 counts as zoomed; for example, 1.5 gives true and 1.0 gives false. A
     * non-TouchImageView inner view counts as 1.0.
     */
    override fun isZoomed(): Boolean {
        val view = findViewCached(R.id.imageView) as GTouchImageLoadingView
        val zoomRatio = (view.actualImageView as? TouchImageView)?.currentZoom ?: 1.0f
        return zoomRatio > 1
    }

    /**
     * Without a target, later onShow and open-image calls load nothing.
     */
    override fun onDetach() {
        imageTarget = null
    }

    override fun onShow() {
        super.onShow()

        visible = true

        // The mask is recomputed on each show, so it appears again whenever the page is shown.
        val showQrMask = isQrMaskVisible()
        (findViewCached(R.id.qrMaskLayoutView) as ConstraintLayout).visibility = if(showQrMask) { View.VISIBLE } else { View.GONE }
        if(showQrMask) {
            (mediaData as? ChatMediaImageData)?.run {
                trackingSession.trackEvent(
                    "chat_window",
                    "impression",
                    "qrcode_popup",
                    "qrcode_alert",
                    ImpressionData(
                        listOf(
                            JsonObject().apply {
                                addProperty("message_id",chatId)
                                addProperty("conversation_id",messageId)
                            }
                        )
                    )
                )
            }

            imageTarget?.let { target->
                (mediaData as? ChatMediaImageData)?.run {
                    // The blurred load goes into the same target, and the open button later
                    // replaces it with the clear image.
                    buildImageRequest(context).transform(
                        BlurTransformation(context)
                    ).into(target)
                }
            }
        }

        (mediaData as? ChatMediaImageData)?.run {
            trackingSession.trackEvent(
                "chat_window",
                "impression",
                "image_thumbnail_expand",
                null,
                ImpressionData(
                    listOf(
                        JsonObject().apply {
                            addProperty("business_id","1002")
                            // This is the inverse of isSelected. With the mapper's rule, a message
                            // sent by the current user gives is_sender true.
                            addProperty("is_sender", !isSelected)
                            addProperty("message_id",chatId)
                        }
                    )
                )
            )
        }
    }

    /**
     * Both flags must be true. The == true check turns the null from non-image data into false.
     */
    fun isQrMaskVisible() :Boolean {
        return (mediaData as? ChatMediaImageData)?.run {
            isSelected && isThumbnail
        } == true
    }

    /**
     * Creates the map on first use. On a miss it calls findViewById once and stores the result
     * under the id.
     */
    fun findViewCached(id: Int) : View {
        return viewCache.run {
            if(this == null) {
                HashMap<Int, View>().also { viewCache = it }
            } else {
                this
            }.run {
                getOrElse(id) {
                    findViewById<View>(id).also {
                        put(id, it)
                    }
                }
            }
        }
    }


    /**
     * The view is held weakly, so a pending load does not keep the page alive. If the view has
     * been collected, the bitmap is dropped.
     */
    class ImageTarget(image: GTouchImageLoadingView) : TagTarget<Bitmap>() {

        private val imageRef = WeakReference(image)

        override fun onResourceReady(resource: Bitmap) {
            imageRef.get()?.setImageBitmap(resource)
        }

    }

}
