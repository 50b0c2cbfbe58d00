/*
 * Applies an integer volume to one named producer on the audio thread, and ignores names that are
 * not registered.
 */
package com.dalveren.sz.sszplayer.audio

class VolumeTask(private var composePlayer:AudioComposePlayer, private var producerName:String, private var volume:Int) : Runnable {
    override fun run() {
        composePlayer.producerMap[producerName]?.let { producer ->
            producer.setOutputChannels(volume)
            // The composer is addressed by the producer's index, not by its name.
            composePlayer.audioComposer.setVolume(producer.index, volume)
        }
    }

}
