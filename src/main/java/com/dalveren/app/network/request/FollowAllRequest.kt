package com.dalveren.app.network.request

/**
 * JSON body of the follow_all_contacts call; nothing in the app fills it yet.
 */
class FollowAllRequest
