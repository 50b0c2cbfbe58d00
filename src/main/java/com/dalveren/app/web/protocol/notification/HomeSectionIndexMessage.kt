package com.dalveren.app.web.protocol.notification

/**
 * Where the home page's daily-discover section and its cut line stand.
 */
class HomeSectionIndexMessage(val dailyDiscoverIndex: Int, val cutlineIndex: Int)
