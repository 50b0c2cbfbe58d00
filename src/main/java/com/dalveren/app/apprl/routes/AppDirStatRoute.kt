/*
 * Builds the Intent that opens AppDirStatActivity, optionally with a starting location inside the
 * app's data directory. The JSON "path" parameter is split into segments, and each segment is
 * appended in turn to the parent of filesDir. Every intermediate path is collected in a deque,
 * which is wrapped in a SearchResult under "search-result-key". A missing parameter, a missing
 * activity or a path that does not exist still yields the bare Intent. Any exception is logged
 * rather than thrown.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.appdirstat.AppDirStatActivity
import com.dalveren.appdirstat.data.SearchResult
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.RouteMatcher
import java.io.File
import java.util.ArrayDeque

class AppDirStatRoute : RouteTarget() {
    data class AppDirStatParam(@SerializedName("path") val path: String?)
    
    override fun getPath(): RouteMatcher =
        AppDirStatPath("APP_DIRECTORY_STATS_PAGE")
    override fun getActivityClass(): Class<out Activity>? =
        null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        needLogin: Boolean
    ): Intent? {
        val intent = Intent(activity, AppDirStatActivity::class.java)
        try {
            val paramObj = JsonHolder.gson.fromJson(params, AppDirStatParam::class.java) ?: return intent

            val pathParam = paramObj.path?.removePrefix("/") ?: return intent
            val filesDir = activity?.filesDir ?: return intent
            var currentPath = filesDir.parent ?: return intent

            // create path as string and as list
            val list = ArrayDeque<String>()
            list.add(currentPath)
            // add puts the base at the tail and push puts each deeper path at the head, so the
            // deque runs deepest first. For "/a/b" it holds <base>/a/b, then <base>/a, then
            // <base>.
            pathParam.split("/").forEach { directory ->
                currentPath += "/$directory"
                list.push(currentPath)
            }
            val dir =  File(currentPath)
            if (!dir.exists()){
                Toast.makeText(activity, "The path parameter is not valid", Toast.LENGTH_SHORT).show()
                return intent
            }
            else if (dir.isFile) {
                // A file cannot be a start directory, so its entry is removed and the head becomes
                // its parent folder, for example <base>/a.
                list.pop()
            }
            // the most recently pushed directory
            val startString = list.peek() ?: ""

            val searchResult = SearchResult(
                list,
                startString,
                true
            )
            intent.putExtra("search-result-key", searchResult)
        }catch (e: Exception){
            AppLogger.d(e)
        }
        return intent
    }
}
