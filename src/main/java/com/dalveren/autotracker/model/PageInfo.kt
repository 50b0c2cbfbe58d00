/*
 * A mutable data holder that pairs a page's event id and page type with the previous ones, and
 * also holds timing and URL fields.
 */
package com.dalveren.autotracker.model

data class PageInfo(
  var eventId: String,
  var lastEventId: String,
  var pageType: String,
  var lastPageType: String,
  var paramString: String? = null,
  var mappedPageType: String? = null,
  var startTime: Long = 0,
  var stayTime: Long = 0,
  var url: String? = null
)
