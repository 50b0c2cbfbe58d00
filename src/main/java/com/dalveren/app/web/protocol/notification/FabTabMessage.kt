package com.dalveren.app.web.protocol.notification

/**
 * The tab of the floating tab bar a web page has switched to.
 */
class FabTabMessage(val tabName: String?)
