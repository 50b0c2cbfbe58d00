/*
 * Wraps a FrameDecoder so that init, release, seek and frame updates run on the looper's thread as
 * queued messages. isFrameReady and flush call the wrapped decoder directly on the caller's thread
 * instead. Messages are handled in the order they are sent, so an init sent first runs before
 * later seeks and updates. Handling a release message releases the decoder and quits the looper,
 * so no message queued after it is processed.
 */
package com.dalveren.sz.videoengine.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.contracts.DecoderUtils;
import com.dalveren.sz.videoengine.contracts.FrameDecoder;

/**
 * Forwards decoder calls to the thread of the given looper.
 */
public class DecoderHandler extends Handler implements FrameDecoder {

    /**
     * Message codes read by handleMessage. Each queued public call sends exactly one of them.
     */
    private static final int MSG_INIT = 1001;
    private static final int MSG_RELEASE = 1002;
    private static final int MSG_SEEK = 1003;
    private static final int MSG_UPDATE = 1004;

    /**
     * Queued calls reach this decoder only on the looper's thread, but isFrameReady and flush
     * reach it from whichever thread calls them.
     */
    public final FrameDecoder decoder;

    public DecoderHandler(Looper looper, FrameDecoder decoder) {
        super(looper);
        this.decoder = decoder;
    }

    @Override
    public void updateFrame(long timeStampUs) {
        // The time is passed as a Long object in the message.
        obtainMessage(MSG_UPDATE, timeStampUs).sendToTarget();
    }

    @Override
    public boolean isFrameReady(long timeStampUs) {
        // Answered at once, so this can run before frame updates that are still queued.
        return decoder.isFrameReady(timeStampUs);
    }

    @Override
    public void flush() {
        decoder.flush();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT:
                decoder.init();
                break;
            case MSG_RELEASE:
                FeatureToggle2.logInfo("VIVIEN", "do release!!");
                decoder.release();
                // Ends the looper's loop, which discards any messages still pending.
                getLooper().quit();
                break;
            case MSG_SEEK:
                // obj holds the boxed timestamp that seekTo stored when it created the message.
                decoder.seekTo((Long) msg.obj);
                break;
            case MSG_UPDATE:
                // If the update throws, the error is printed and refreshFrame is called on the
                // wrapped decoder with the same time. With a FallbackDecoder, that switches
                // between hardware and software decoding.
                try {
                    decoder.updateFrame((Long) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                    decoder.refreshFrame((Long) msg.obj);
                }
                break;
        }
    }

    @Override
    public boolean init() {
        // Returns true once the message is queued. The wrapped decoder's actual init result is
        // ignored in handleMessage.
        obtainMessage(MSG_INIT).sendToTarget();
        return true;
    }

    @Override
    public void release() {
        obtainMessage(MSG_RELEASE).sendToTarget();
    }

    @Override
    public void seekTo(long timeStampUs) {
        obtainMessage(MSG_SEEK, timeStampUs).sendToTarget();
    }

    @Override
    public void refreshFrame(long timeStampUs) {
        // Passes this handler, not the wrapped decoder, to the helper.
        DecoderUtils.seekFrame(this, timeStampUs);
    }
}
