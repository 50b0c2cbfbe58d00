package com.dalveren.inappupdate.model

/** The two in-app update flows: a download the user may put off, and a forced one. */
enum class InAppUpdateType {
    FLEXIBLE,
    IMMEDIATE,
}
