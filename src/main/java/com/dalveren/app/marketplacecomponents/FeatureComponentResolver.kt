/*
 * Looks up a component's zip download info over the network and adapts the zip URL to the screen
 * density. The Retrofit call is suspended through ContinuationCallback. A thrown error, an
 * unsuccessful HTTP status, a missing body or a body not marked successful each make the lookup
 * return null rather than throw.
 */
package com.dalveren.app.marketplacecomponents

import android.content.Context
import android.net.Uri
import com.ixtefen.reactpush.snapDensity
import com.dalveren.app.marketplacecomponents.data.ComponentApi
import com.dalveren.app.marketplacecomponents.data.ComponentResponse
import com.dalveren.marketplacecomponents.core.FeatureComponentDefinitionResolver
import com.dalveren.marketplacecomponents.core.FeatureComponentDefinitionResolver.ComponentZipInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Response

class FeatureComponentResolver(
    private val applicationContext: Context,
    private val api: ComponentApi
) : FeatureComponentDefinitionResolver() {
  override suspend fun resolveZipInfo(componentId: String): ComponentZipInfo? {
    // Catching Throwable also catches the cancellation of this coroutine, so a cancelled lookup
    // returns null as well.
    val response = try {
      suspendCancellableCoroutine<Response<ComponentResponse>> {
        api.getZipInfo(componentId).enqueue(ContinuationCallback(it))
      }
    } catch (t: Throwable) {
      null
    } ?: return null
    if (!response.isSuccessful) {
      return null
    }
    val body = response.body() ?: return null
    if (!body.isSuccess) {
      return null
    }

    // Other densities than 1x use a suffixed file name, e.g. "name-2x.zip"
    val snappedDpi =
        "-${applicationContext.resources.displayMetrics.density.snapDensity()}"
    var zipFileUrl = body.data().zipInfo().url()
    if (snappedDpi != "-1x") {
      val uri = Uri.parse(zipFileUrl)
      uri.path?.let {
        // Example: path "/c/name.zip" with "-2x" gives base "/c/name" and extension "zip", so the
        // result is "/c/name-2x.zip". A path without a dot keeps the whole path as its base and
        // gets no extension. A blank base leaves the URL unchanged.
        val zipFileExt = it.substringBeforeLast('.', it).takeIf(String::isNotBlank)
            ?: return@let
        val zipFileExtWithoutDot = it.substringAfterLast('.', "").takeIf(String::isNotBlank)
        val newZipFileExt = buildString {
          append(zipFileExt, snappedDpi)
          zipFileExtWithoutDot?.let { ext ->
            append(".$ext")
          }
        }
        // Only the path is replaced, so scheme, host and query stay as they were.
        zipFileUrl = uri.buildUpon().path(newZipFileExt).toString()
      }
    }
    val lastModified = body.data().zipInfo().lastModified()
    return ComponentZipInfo(zipFileUrl, lastModified)
  }
}
