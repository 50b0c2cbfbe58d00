package com.dalveren.social.twitter

import android.content.SharedPreferences

/** The server's Twitter API and the preferences that keep the user's Twitter access token. */
class TwitterClient(val api: TwitterApi, val preferences: SharedPreferences)
