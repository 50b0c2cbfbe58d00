package com.dalveren.addon.permissions.proto

/** What the user tapped on the permission popup; its ordinal is the code sent back. */
enum class PopupTapAction {
    NONE,
    SETTINGS,
    CANCEL
}
