package com.dalveren.appdirstat.data

import java.io.Serializable
import java.util.ArrayDeque

/**
 * Where the app directory statistics open: [path] holds the folders from the opened one (first)
 * up to the app's data folder (last), [current] the opened folder; [found] tells that a folder
 * was asked for and found.
 */
data class SearchResult(
    val path: ArrayDeque<String>,
    val current: String,
    val found: Boolean
) : Serializable
