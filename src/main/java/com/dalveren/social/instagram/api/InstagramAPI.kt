package com.dalveren.social.instagram.api

import com.google.gson.annotations.SerializedName
import java.io.IOException

/**
 * The Instagram Graph API as the app uses it: the signed-in user's media, page by page into a
 * cache, and the user's profile. The asynchronous calls answer through an ApiListener; the
 * synchronous ones throw an IOException (an InstagramApiException when the API answers with an
 * error).
 */
interface InstagramAPI {
    val imageCache: MediaCache

    /** The media fetched so far, in page order. */
    fun getCachedMedia(): List<Media>

    fun getMedia(token: String, after: String?, before: String?, limit: Int, listener: ApiListener<MediaResponse>)

    @Throws(IOException::class)
    fun getMediaSync(token: String, after: String?, before: String?, limit: Int): MediaResponse

    /** Fetches the page after the cached ones into the cache. */
    fun getMoreMedia(token: String, limit: Int, listener: ApiListener<Unit>)

    @Throws(IOException::class)
    fun getMoreMediaSync(token: String, limit: Int)

    fun getProfile(token: String, listener: ApiListener<Profile>)

    @Throws(IOException::class)
    fun getProfileSync(token: String): Profile

    enum class MediaType {
        IMAGE,
        VIDEO,
        CAROUSEL_ALBUM
    }

    /** One post of the user's media. */
    data class Media(
        val id: String?,
        val caption: String?,
        @SerializedName("media_type") val mediaType: MediaType?,
        @SerializedName("media_url") val mediaUrl: String?,
        @SerializedName("thumbnail_url") val thumbnailUrl: String?
    )

    data class Profile(val id: String?, val username: String?)
}

/** The media fetched so far, the cursor of the next page and whether the last page was reached. */
class MediaCache {
    val media: MutableList<InstagramAPI.Media> = ArrayList()
    var afterCursor: String? = null
    var endReached = false
}

/** A page of media with its paging cursors. */
data class MediaResponse(val data: List<InstagramAPI.Media>, val paging: Paging?) {
    data class Paging(val cursors: Cursors?)

    data class Cursors(val before: String?, val after: String?)
}

/** The API's error answer. */
data class ErrorResponse(val error: Error) {
    data class Error(
        val message: String,
        val type: String?,
        val code: Int,
        @SerializedName("fbtrace_id") val fbtraceId: String?
    )
}

interface ApiListener<T> {
    fun onSuccess(response: T)

    fun onError(code: Int, errorMessage: String)
}

/** An error the API answered with: its code and message. */
class InstagramApiException(val code: Int, message: String) : IOException(message)
