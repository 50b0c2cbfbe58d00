package com.dalveren.intercomprotocol

/**
 * The push service a token and its messages come from: Google's (GCM/FCM) or Huawei's (HMS).
 */
enum class PushProvider {
    GCM,
    HMS
}
