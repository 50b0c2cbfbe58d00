/*
 * Holds a source URL and the local path to save it to.
 */
package com.dalveren.app.domain.interactor

class UrlFileDownload(val url: String, val filePath: String)
