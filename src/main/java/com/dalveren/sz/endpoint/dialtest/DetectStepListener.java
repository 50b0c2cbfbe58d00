/*
 * Advances the scheduler when the detector reports that the current task's loop changed, by
 * posting message 18 to its handler.
 */
package com.dalveren.sz.endpoint.dialtest;

import android.os.Message;

import com.dalveren.sz.endpoint.dialtest.defaultdetect.DefaultDialDetector;

public final class DetectStepListener implements DefaultDialDetector.LoopListener {
    public final DialTaskScheduler scheduler;

    @Override
    public final void onLoopChanged(int index) {
        DialTaskScheduler scheduler2 = this.scheduler;
        scheduler2.finishedIndexes.size();
        // An index already marked finished by a timeout, or a stopped run, is ignored; removing
        // any pending 18 first keeps one advance queued.
        if (!scheduler2.finishedIndexes.contains(Integer.valueOf(index)) && scheduler2.running) {
            Message obtain = Message.obtain();
            obtain.what = 18;
            scheduler2.handler.removeMessages(18);
            scheduler2.handler.sendMessage(obtain);
        }
    }

    public DetectStepListener(DialTaskScheduler scheduler2) {
        this.scheduler = scheduler2;
    }
}
