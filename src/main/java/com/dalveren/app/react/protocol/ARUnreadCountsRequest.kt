package com.dalveren.app.react.protocol

/**
 * JS asks for the unread counts of several action-required categories at once.
 */
class ARUnreadCountsRequest(val categories: List<Int>?)
