/*
 * Runs a startup sequence for one manifest. It saves the manifest version, refreshes the CSRF
 * token and cookies, flushes prefs, starts the lifecycle, schedules a launch sync and configures
 * image loading. When the manifest state no longer asks for an image zip download and a stored
 * flag is set, it rebuilds the drawable records from the files on disk. All steps run in order on
 * the calling thread; only the sync, insert and cleanup tasks are handed to TaskRunner.
 */
package com.dalveren.app.application

import com.facebook.react.util.Constants
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.util.TaskRunner
import com.ixtefen.reactpush.v4.sync.LaunchSyncTask
import com.dalveren.app.database.orm.bean.DBRNImage
import com.dalveren.app.network.http.util.CsrfTokenProvider
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.diskmanager.DrawableCleanupTask
import com.dalveren.app.react.modules.app.diskmanager.DrawableInsertTask
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.react.modules.imageview.ImageViewConfig
import java.io.File
import java.util.ArrayList

class ReactStartupTask(private val manifest: Manifest) : Runnable {

  override fun run() {
    ShopeeApplication.get().component.deviceStore().deviceInfoStore
      .save(manifest.version)
    // Token and cookie failures are logged and swallowed, so the rest of startup still runs.
    try {
      CsrfTokenProvider.fetchToken()
      CookieFacade.syncCookies()
    } catch (e: Exception) {
      AppLogger.logError(e)
    } 

    ShopeeApplication.get().component.prefs().flush()
    ShopeeApplication.get().component.lifecycle().start()

    val syncDependencies = ReactApplication.get().component.syncDependencies()
    TaskRunner.execute(LaunchSyncTask(syncDependencies))
    val pushServer = ReactApplication.get().component.manifestStore().manifest().assetsBaseURL
    Constants.IMAGE_FALLBACK_LINK_RETRIEVER = ImageFallbackLinkResolver(manifest)

    // The manifest store's assets URL wins; the manifest passed in supplies the URL only when that
    // one is null.
    ImageViewConfig.assetsBaseUrl = pushServer ?: manifest.assetsBaseURL
    ImageViewConfig.imageMode = 0

    val reactApplication = ReactApplication.get()
    val imageZipDownloaded =
      !reactApplication.component.manifestStore()
        .state().isNeedImageZipDownload &&
      ShopeeApplication.get().component.prefs()
        .getBoolean("ccae56e19b846169b796d8d421472773f167c6df4995915344ea4bbb35c00812", false)
    if (imageZipDownloaded) {
      val drawableStore = ReactApplication.get().component.drawableStore()
      val android_drawable_dir = File(drawableStore.getDrawablePath())

      val add_arr = android_drawable_dir.listFiles()
      val currentTime = System.currentTimeMillis()
      val add_list = ArrayList<DBRNImage>()
      // listFiles() returns null for a missing or unreadable directory; that case and an empty
      // folder both skip the insert and cleanup tasks.
      if (add_arr == null || add_arr.isEmpty()) {
      } else {
        for (item in add_arr) {
          val filePathMD5 = item.name
          // Every record gets the same currentTime, which is also the time the cleanup task
          // receives.
          add_list.add(DBRNImage(filePathMD5, currentTime))
        }
        TaskRunner.execute(DrawableInsertTask(drawableStore, add_list))
        TaskRunner.execute(DrawableCleanupTask(drawableStore, currentTime))
      }
    }
  }
}
