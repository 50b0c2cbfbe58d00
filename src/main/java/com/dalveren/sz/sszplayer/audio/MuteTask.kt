/*
 * Mutes or unmutes every registered producer from the audio thread. For each producer name it
 * posts an AudioSetEnabledTask with the same flag at the front of the queue, so those tasks run
 * before other pending work, in reverse order of map iteration.
 */
package com.dalveren.sz.sszplayer.audio

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2

class MuteTask(var composePlayer:AudioComposePlayer,var isMute:Boolean) : Runnable {
    override fun run() {
        for ((producerName) in composePlayer.producerMap) {
            FeatureToggle2.info(TAG, "notify mute producerName:$producerName, mute:$isMute")
            composePlayer.audioThreadHandler?.postAtFrontOfQueue(
                AudioSetEnabledTask(
                    composePlayer,
                    producerName,
                    isMute
                )
            )
        }
    }

    companion object {
        private const val TAG = "SSZAudioComposePlayer"
    }
}
