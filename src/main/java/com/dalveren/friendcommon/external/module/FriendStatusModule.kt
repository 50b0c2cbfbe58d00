package com.dalveren.friendcommon.external.module

/** The app's friends status badges, given to the friends library. */
interface FriendStatusModule
