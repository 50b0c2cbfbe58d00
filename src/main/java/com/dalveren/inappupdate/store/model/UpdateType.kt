package com.dalveren.inappupdate.store.model

/** How a version is asked to update: not at all, with a dismissable prompt, or forced. */
enum class UpdateType {
    SKIP,
    FLEXIBLE,
    FORCE,
}
