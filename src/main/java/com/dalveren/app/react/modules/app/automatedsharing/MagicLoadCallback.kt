package com.dalveren.app.react.modules.app.automatedsharing

import com.dalveren.app.data.store.AppStore
import com.dalveren.app.util.file.FileUploader
import com.dalveren.social.twitter.TwitterClient

/**
 * The automated sharing's parts: the app store (it keeps the Facebook token), the uploader that
 * sends a saved picture to the file server, and the Twitter client.
 */
class MagicLoadCallback(val store: AppStore, val fileUploader: FileUploader, val twitterClient: TwitterClient)
