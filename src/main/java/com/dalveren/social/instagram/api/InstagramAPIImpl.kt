/*
 * Wraps the Instagram Graph API's "me" and "me/media" endpoints for the given OkHttp client, with
 * an asynchronous listener variant and a blocking variant for each call. Responses are parsed with
 * Gson. A successful body becomes a MediaResponse or Profile. A failed one is read as an
 * ErrorResponse and turned into a listener error or an InstagramApiException. The getMoreMedia
 * pair pages forward through a shared MediaCache: each page's after cursor is stored and its items
 * are appended, and fetching stops once a page has no next cursor.
 */
package com.dalveren.social.instagram.api

import com.google.gson.Gson
import com.dalveren.sdk.enqueueGet
import com.dalveren.sdk.executeGetSync
import com.dalveren.social.instagram.api.InstagramAPI.Media
import com.dalveren.social.instagram.api.InstagramAPI.Profile
import okhttp3.OkHttpClient
import java.io.IOException

internal class InstagramAPIImpl(private val httpClient: OkHttpClient) : InstagramAPI {
  override val imageCache = MediaCache()

  private fun updateMediaCache(response: MediaResponse) {
    response.apply {
      // Inside data.apply, "this" is the page's item list, while paging still resolves to the
      // enclosing response's receiver.
      data.apply {
        imageCache.afterCursor = paging?.cursors?.after
        // The end is reached when a page has no next cursor
        imageCache.endReached = imageCache.afterCursor == null

        imageCache.media.addAll(this)
      }
    }
  }

  override fun getCachedMedia(): List<Media> = imageCache.media

  override fun getMedia(
    token: String,
    after: String?,
    before: String?,
    limit: Int,
    listener: ApiListener<MediaResponse>
  ) {
    // The same query is built in getMediaSync. Nested children fields are requested so that album
    // items carry their own URLs and types.
    httpClient.enqueueGet("https://graph.instagram.com/me/media", {
      addQueryParameter("access_token", token)
      addQueryParameter("before", before)
      addQueryParameter("after", after)
      addQueryParameter("limit", limit.toString())
      addQueryParameter(
        "fields", "id,caption,media_type,media_url,permalink," +
          "thumbnail_url,timestamp,username,children{" +
          "media_url,media_type,permalink,thumbnail_url,timestamp,username,id}"
      )
    }, { response ->
      try {
        val body = response.body()?.string()
        // On an error status the listener is told once and the result is null, so onSuccess below
        // is skipped for that response.
        val mediaResponse = if (response.isSuccessful) {
          Gson().fromJson(body, MediaResponse::class.java)
        } else {
          val errorResponse = Gson().fromJson(body, ErrorResponse::class.java)
          listener.onError(errorResponse.error.code, errorResponse.error.message)
          null
        }
        mediaResponse?.let { listener.onSuccess(it) }
      } catch (e: Exception) {
        // Here -1 marks failures raised locally rather than by the API, such as an error body that
        // does not parse. If Gson returns null for a missing body, the resulting null dereference
        // also lands here.
        listener.onError(-1, e.message ?: "Unknown Error")
      }
    }, { e ->
      listener.onError(-1, e.message ?: "Unknown Error")
    })
  }

  @Throws(IOException::class)
  override fun getMediaSync(token: String, after: String?, before: String?, limit: Int): MediaResponse {
    val response = httpClient.executeGetSync("https://graph.instagram.com/me/media") {
      addQueryParameter("access_token", token)
      addQueryParameter("before", before)
      addQueryParameter("after", after)
      addQueryParameter("limit", limit.toString())
      addQueryParameter(
        "fields", "id,caption,media_type,media_url,permalink," +
          "thumbnail_url,timestamp,username,children{" +
          "media_url,media_type,permalink,thumbnail_url,timestamp,username,id}"
      )
    }

    val body = response.body()?.string()
    if (!response.isSuccessful) {
      // Destructuring takes the error's first and third components as message and code; the second
      // is ignored.
      val (message, _, code) = Gson().fromJson(body, ErrorResponse::class.java).error
      throw InstagramApiException(code, message)
    }

    return Gson().fromJson(body, MediaResponse::class.java)
  }

  override fun getMoreMedia(
    token: String,
    limit: Int,
    listener: ApiListener<Unit>
  ) {
    // Once the last page is known, no request is sent and completion is still reported.
    if (imageCache.endReached) {
      listener.onSuccess(Unit)
      return
    }

    // Only the after cursor is passed, so paging moves forward from the last stored position.
    getMedia(token, imageCache.afterCursor, null, limit, object : ApiListener<MediaResponse> {
      override fun onError(code: Int, errorMessage: String) {
        listener.onError(code, errorMessage)
      }

      override fun onSuccess(response: MediaResponse) {
        // The cache is updated before the caller is notified, so the caller already sees the new
        // items when onSuccess runs.
        updateMediaCache(response)
        listener.onSuccess(Unit)
      }
    })
  }

  @Throws(IOException::class)
  override fun getMoreMediaSync(token: String, limit: Int) {
    if (imageCache.endReached) {
      return
    }

    // An InstagramApiException or IOException from getMediaSync propagates before the cache is
    // touched, so a failed page leaves the cursor unchanged for a retry.
    updateMediaCache(
      getMediaSync(token, imageCache.afterCursor, null, limit)
    )
  }

  override fun getProfile(token: String, listener: ApiListener<Profile>) {
    httpClient.enqueueGet("https://graph.instagram.com/me", {
      addQueryParameter("access_token", token)
      // Only id and username are requested, matching what Profile is parsed from.
      addQueryParameter(
        "fields", "id,username"
      )
    }, { response ->
      try {
        val body = response.body()?.string()
        val profile = if (response.isSuccessful) {
          Gson().fromJson(body, Profile::class.java)
        } else {
          val errorResponse = Gson().fromJson(body, ErrorResponse::class.java)
          listener.onError(errorResponse.error.code, errorResponse.error.message)
          null
        }
        profile?.let { listener.onSuccess(it) }
      } catch (e: Exception) {
        listener.onError(-1, e.message ?: "Unknown Error")
      }
    }, { e ->
      listener.onError(-1, e.message ?: "Unknown Error")
    })
  }

  @Throws(IOException::class)
  override fun getProfileSync(token: String): Profile {
    val response = httpClient.executeGetSync("https://graph.instagram.com/me") {
      addQueryParameter("access_token", token)
      addQueryParameter(
        "fields", "id,username"
      )
    }

    val body = response.body()?.string()
    if (!response.isSuccessful) {
      val (message, _, code) = Gson().fromJson(body, ErrorResponse::class.java).error
      throw InstagramApiException(code, message)
    }

    return Gson().fromJson(body, Profile::class.java)
  }
}
