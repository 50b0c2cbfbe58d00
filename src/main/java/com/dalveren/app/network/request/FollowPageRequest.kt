package com.dalveren.app.network.request

/**
 * JSON body of the pages/follow call; nothing in the app fills it yet.
 */
class FollowPageRequest
