package com.dalveren.luban.common.utils.page

/**
 * The page a [PageTracking] reports: its name (a web page's URL, a React page's bundle and page)
 * and whether it is a React Native page.
 */
class PageInfo(val pageName: String?, val isReactNative: Boolean)
