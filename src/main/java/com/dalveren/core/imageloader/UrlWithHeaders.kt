/*
 * Pairs a URL with optional headers. The headers are copied into a new HashMap, so later changes
 * to the caller's map don't reach it; a null argument leaves headers null.
 */
package com.dalveren.core.imageloader

class UrlWithHeaders {

  val url: String
  var headers: HashMap<String, String>? = null

  constructor(url: String, headers: Map<String, String>?) {
    this.url = url
    headers?.let {
      this.headers = HashMap(it)
    }
  }
}
