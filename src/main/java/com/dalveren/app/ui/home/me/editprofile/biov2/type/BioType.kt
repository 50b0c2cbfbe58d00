package com.dalveren.app.ui.home.me.editprofile.biov2.type

/** What the profile text page edits. */
enum class BioType {
    NICKNAME
}
