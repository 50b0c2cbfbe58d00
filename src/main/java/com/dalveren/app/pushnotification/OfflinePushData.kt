package com.dalveren.app.pushnotification

/**
 * One push as the push service hands it over, a map of text fields: what it shows, where it leads
 * ([parameter]: the comma-separated redirect parameters, or an [apprl] link), how it is tracked
 * ([traceId], [cTime]) and, for chat pushes, its thread and sender. A delete request names a
 * notification already shown ([threadId], [notiId]) that is to be removed.
 */
class OfflinePushData(
    val content: String,
    val title: String,
    val imageUrl: String?,
    val smallImageUrl: String?,
    val sound: String?,
    val parameter: String,
    val apprl: String,
    val traceId: String?,
    val cTime: String?,
    val threadId: String,
    val notiId: String,
    val avatarUrl: String?,
    val pnType: Int,
    val chatCreateTime: Long,
    val deleteRequest: Boolean
) {
    companion object {
        /**
         * Missing text fields read as empty, [defaultContent] stands in for an empty content, and
         * a number field that isn't one is reported to [onBadField] and read as 0.
         */
        @JvmStatic
        fun parseMap(
            map: Map<String?, String?>,
            defaultContent: String,
            onBadField: (String, Throwable) -> Unit
        ): OfflinePushData {
            fun text(key: String) = map[key] ?: ""
            fun number(key: String): Long {
                val value = map[key]
                if (value.isNullOrEmpty()) return 0L
                return try {
                    value.trim().toLong()
                } catch (e: NumberFormatException) {
                    onBadField(key, e)
                    0L
                }
            }
            val delete = text("delete")
            return OfflinePushData(
                content = text("content").ifEmpty { defaultContent },
                title = text("title"),
                imageUrl = map["image_url"],
                smallImageUrl = map["small_image_url"],
                sound = map["sound"],
                parameter = text("parameter"),
                apprl = text("apprl"),
                traceId = map["trace_id"],
                cTime = map["ctime"],
                threadId = text("thread_id"),
                notiId = text("noti_id"),
                avatarUrl = map["avatar"],
                pnType = number("pn_type").toInt(),
                chatCreateTime = number("chat_create_time"),
                deleteRequest = delete == "1" || delete.equals("true", ignoreCase = true)
            )
        }
    }
}
