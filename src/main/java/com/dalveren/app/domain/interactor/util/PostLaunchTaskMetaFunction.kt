package com.dalveren.app.domain.interactor.util

import com.dalveren.shopeetracker.bimodel.TrackingMeta

/**
 * Hands the tracker the meta the post-launch tasks updated (with the current advertising id).
 */
class PostLaunchTaskMetaFunction(
    private val interactor: PostLaunchTasksInteractor,
    private val trackingMeta: TrackingMeta
) : () -> TrackingMeta {
    override fun invoke(): TrackingMeta = trackingMeta
}
