package com.dalveren.app.manager.file

import com.ixtefen.android.appkit.logging.AppLogger
import org.json.JSONObject
import java.io.File

/**
 * A fetch callback for a JSON file: hands the fetched file's object to onJSonObject. A file that
 * isn't a JSON object, or a failed fetch, is only logged.
 */
abstract class FileCallback : FileManager.FetchCallback {

    abstract fun onJSonObject(json: JSONObject)

    override fun onFileFetched(file: File) {
        try {
            onJSonObject(JSONObject(file.readText()))
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    override fun onFetchFailed(error: Exception) {
        AppLogger.logException(error)
    }
}
