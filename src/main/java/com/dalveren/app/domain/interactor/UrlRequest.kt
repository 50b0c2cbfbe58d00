/*
 * Pairs a URL with the page number to fetch from it.
 */
package com.dalveren.app.domain.interactor

class UrlRequest(val url: String, val page: Int)
