package com.dalveren.app.react.modules.app.automatedsharing

import com.dalveren.app.manager.ImageManager
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.social.twitter.PostTweetRequest
import com.dalveren.social.twitter.TweetCallback
import java.io.File

class TwitterShareTask(private val sharingManager: com.dalveren.app.react.modules.app.automatedsharing.MagicLoadCallback, private val imageFile: File, private val tweetText: String, private val bridgeCallback: PromiseResolver<DataResponse<Any>>) : Runnable {

    override fun run() {
        val imageId = try {
            ImageManager.getInstance().saveImage(imageFile.readBytes(), null).also {
                sharingManager.fileUploader.uploadFile(it)
            }
        } catch (e: Exception) {
            bridgeCallback.resolve(DataResponse.error(e.message ?: e.toString()))
            return
        }
        val twitterClient = sharingManager.twitterClient
        val onSuccess: () -> Unit = {
            bridgeCallback.resolve(DataResponse.success())
        }
        val onError: (String) -> Unit = { err ->
            bridgeCallback.resolve(DataResponse.error(err))
        }
        twitterClient.api.postTweet(
            PostTweetRequest(
                imageId,
                tweetText,
                twitterClient.preferences.getString("access_token", ""),
                twitterClient.preferences.getString("access_token_secret", "")
            )
        ).enqueue(TweetCallback(onError, onSuccess))
    }

}
