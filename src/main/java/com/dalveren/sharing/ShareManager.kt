/*
 * Resolves a sharing app id to a share target and runs the share in a coroutine, reporting the
 * outcome to a listener. startShare launches on a shared scope, and getTarget picks the target.
 * ShareJsonSuspendLambda then parses, validates and shares, and its result becomes ShareResultInfo
 * on success or ShareError on failure. An unknown id gives a failure with code 0. The caller gets
 * back a signal wrapping the launched job.
 */
package com.dalveren.sharing

import android.app.Activity
import com.dalveren.sharing.copyinfo.CopyInfoShareTarget
import com.dalveren.sharing.copylink.CopyLinkShareTarget
import com.dalveren.sharing.email.EmailShareTarget
import com.dalveren.sharing.fb.FacebookLinkShareTarget
import com.dalveren.sharing.fb.FacebookMessengerShareTarget
import com.dalveren.sharing.fb.FacebookPhotoShareTarget
import com.dalveren.sharing.instagram.InstagramFeedShareTarget
import com.dalveren.sharing.instagram.InstagramStoryShareTarget
import com.dalveren.sharing.line.LineChatShareTarget
import com.dalveren.sharing.model.ShareCancellationSignal
import com.dalveren.sharing.pintrest.PinterestShareTarget
import com.dalveren.sharing.sms.SmsShareTarget
import com.dalveren.sharing.system.SystemShareTarget
import com.dalveren.sharing.telegram.TelegramShareTarget
import com.dalveren.sharing.twitter.TwitterShareTarget
import com.dalveren.sharing.viber.ViberShareTarget
import com.dalveren.sharing.whatsapp.WhatsAppShareTarget
import com.dalveren.sharing.zalo.ZaloMessageShareTarget
import com.dalveren.sharing.zalo.ZaloTimelineShareTarget
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareManager(private val fileDownloadConfig: FileDownloadConfig) {
	private val targets = ConcurrentHashMap<String, ShareTarget<out Any>>()

	/**
	 * Returns at once; listener callbacks come later from the coroutine. Exceptions thrown inside
	 * go to ShareExceptionHandler along with the listener.
	 */
	public fun startShare(
		activity: Activity,
		sharingAppID: String,
		data: String?,
		shareListener: ShareListener,
		dispatcher: CoroutineDispatcher? = null
	): ShareCancellationSignal {
		// The scope runs on Dispatchers.Default; listener callbacks run on the given dispatcher, if any.
		val job =
			mainScope.launch(ShareExceptionHandler(CoroutineExceptionHandler.Key, shareListener)) {
        // A null target skips this block and falls through to the elvis branch below; the block
        // itself ends in withContext returning Unit, so the elvis branch never runs after a share.
        getTarget(sharingAppID)?.let {
          val result = ShareJsonSuspendLambda(it, data, activity).invoke()
          // Listener calls move to the given dispatcher, such as Dispatchers.Main for touching
          // views; otherwise they stay on Default.
          withContext(dispatcher ?: Dispatchers.Default) {
          if (result.isSuccess) {
            shareListener.onSharedSuccess(
              ShareResultInfo(
                result.resultString,
                result.data
              )
            )
          } else {
            shareListener.onSharedFailure(ShareError(result.errorCode, result.resultString))
          }
          }
        } ?: withContext(dispatcher ?: Dispatchers.Default) {
          // Code 0 with the requested id as message reports an unknown id; "foo" gives
          // ShareError(0, "foo").
          shareListener.onSharedFailure(ShareError(0, sharingAppID))
        }
      }

    return ShareCancellationSignal(job)
	}

  /**
   * Created on first use; the SupervisorJob keeps one failed share from cancelling the scope, so
   * later shares still launch.
   */
  private val mainScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default)
  }

  fun getTarget(sharingAppID: String): ShareTarget<out Any>? {
    // Checks the targets map first, otherwise builds a new target on each call. Several ids share
    // a class: instagram and instagramVideo both give InstagramFeedShareTarget. Unknown ids return
    // null.
    return targets[sharingAppID] ?: when (sharingAppID) {
      "facebookMessenger" -> FacebookMessengerShareTarget(fileDownloadConfig)
      "facebookLink" -> FacebookLinkShareTarget()
      "facebookPhoto" -> FacebookPhotoShareTarget()
      "instagram" -> InstagramFeedShareTarget(fileDownloadConfig)
      "instagramVideo" -> InstagramFeedShareTarget(fileDownloadConfig)
      "instagramStory" -> InstagramStoryShareTarget(fileDownloadConfig)
      "instagramVideoStory" -> InstagramStoryShareTarget(fileDownloadConfig)
      "pinterest" -> PinterestShareTarget(fileDownloadConfig)
      "copyLink" -> CopyLinkShareTarget()
      "copyInfo" -> CopyInfoShareTarget()
      "email" -> EmailShareTarget(fileDownloadConfig)
      "sms" -> SmsShareTarget()
      "system" -> SystemShareTarget(fileDownloadConfig)
      "zaloMessage" -> ZaloMessageShareTarget(fileDownloadConfig)
      "zaloTimeline" -> ZaloTimelineShareTarget()
      "viber" -> ViberShareTarget(fileDownloadConfig)
      "whatsapp" -> WhatsAppShareTarget(fileDownloadConfig)
      "lineChat" -> LineChatShareTarget(fileDownloadConfig)
      "twitter" -> TwitterShareTarget(fileDownloadConfig)
      "telegram" -> TelegramShareTarget(fileDownloadConfig)
      else -> null
    }
  }
}
