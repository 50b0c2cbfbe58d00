package com.dalveren.app.react.protocol

/**
 * JS asks for the unread count of one action-required category; without one, category 1 is read.
 */
class ARUnreadCountRequest(val category: Int?)
