package com.dalveren.app.ui.chat2

/**
 * What a chat list's swipe-to-reply gesture acts on; SwipeReplyCallback is handed one per list.
 */
interface SwipeControllerActions
