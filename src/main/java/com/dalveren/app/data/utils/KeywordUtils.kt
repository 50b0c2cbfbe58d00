package com.dalveren.app.data.utils

/** Search keyword rules shared by the chat searches. */
object KeywordUtils {

    /** A keyword in a script written without spaces (ideographs) may be a single character long. */
    @JvmStatic
    fun allowsShortKeyword(keyword: String?): Boolean =
        keyword?.any { Character.isIdeographic(it.code) } == true
}
