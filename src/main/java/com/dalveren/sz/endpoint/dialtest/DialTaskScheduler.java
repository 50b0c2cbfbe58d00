/*
 * Runs a dial-test plan as a sequence of detector tasks driven by Handler messages on the main
 * looper. initTask resets state, expands the plan into dispatchList with every task repeated for
 * each loop, and posts message 17 after the start delay. Each dispatch starts the detector on one
 * entry and arms a two-minute timeout; the detector's loop callback or the timeout posts 18, which
 * moves currentIndex on until the list is exhausted and message 20 stops the run. The first entry
 * of each later loop is held back by a gap wait through message 19. dispatchTask and initTask lock
 * on the scheduler while they touch the shared fields.
 */
package com.dalveren.sz.endpoint.dialtest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dalveren.sz.endpoint.dialtest.defaultdetect.DefaultDialDetector;
import com.dalveren.sz.endpoint.dialtest.detect.DetectListener;
import com.dalveren.sz.endpoint.dialtest.detect.MMCDetectConfig;
import com.dalveren.sz.endpoint.dialtest.model.MMCDispatcherModel;
import com.dalveren.sz.endpoint.dialtest.model.MMCEndpointDetect;
import com.dalveren.sz.endpoint.dialtest.reporter.DefaultReporter;
import com.dalveren.sz.endpoint.dialtest.reporter.Reporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class DialTaskScheduler {
    /**
     * Indexes abandoned after the timeout; the loop callback ignores late reports for them.
     */
    public ArrayList<Integer> finishedIndexes;
    public DetectListener detector;
    public SchedulerHandler handler;
    public DefaultDialDetector.LoopListener listener;
    /**
     * These stay -1 until initTask copies loop and gap from the model; currentIndex -1 means no
     * entry has been dispatched yet.
     */
    public int loopCount = -1;
    public int gapSeconds = -1;
    public int currentIndex = -1;
    /**
     * Flattened plan of loopCount times task count entries, in dispatch order.
     */
    public final ArrayList<MMCDispatcherModel> dispatchList = new ArrayList<>();
    public final Reporter reporter = new DefaultReporter();
    /**
     * True from initTask until message 20 is handled; DetectManager refuses to start a new run
     * while it is set.
     */
    public boolean running = false;
    /**
     * Every step of a run is driven by this handler's messages, handled on the looper passed in.
     */
    public class SchedulerHandler extends Handler {
        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        // 17: first task, 18: next task, 19: task after loop gap, 20: finish, 21: task timed out
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            // 17 starts the run: currentIndex goes from -1 to 0 and entry 0 is dispatched without
            // skipping a gap.
            if (what == 17) {
                DialTaskScheduler scheduler = DialTaskScheduler.this;
                int nextIndex = scheduler.currentIndex + 1;
                scheduler.currentIndex = nextIndex;
                DialTaskScheduler.dispatchTask(scheduler, nextIndex, false);
            } else if (what != 18) {
                if (what != 19) {
                    if (what == 20) {
                        DialTaskScheduler scheduler = DialTaskScheduler.this;
                        int index = scheduler.currentIndex;
                        // Clears every pending timeout, gap and advance message so nothing
                        // dispatches after the run ends.
                        scheduler.handler.removeCallbacksAndMessages(null);
                        scheduler.running = false;
                    } else if (what == 21) {
                        DialTaskScheduler scheduler = DialTaskScheduler.this;
                        int timedOutIndex = scheduler.currentIndex;
                        // The timed-out index is recorded so a late loop callback for it cannot
                        // advance the run a second time, then 18 moves on.
                        scheduler.finishedIndexes.add(Integer.valueOf(timedOutIndex));
                        Objects.requireNonNull(scheduler);
                        Message nextMessage = Message.obtain();
                        nextMessage.what = 18;
                        scheduler.handler.removeMessages(18);
                        scheduler.handler.sendMessage(nextMessage);
                    }
                } else if (DialTaskScheduler.this.currentIndex >= DialTaskScheduler.this.dispatchList.size()) {
                    DialTaskScheduler scheduler = DialTaskScheduler.this;
                    int index = scheduler.currentIndex;
                    Message finishMessage = Message.obtain();
                    finishMessage.what = 20;
                    scheduler.handler.removeMessages(20);
                    scheduler.handler.sendMessage(finishMessage);
                } else {
                    DialTaskScheduler scheduler = DialTaskScheduler.this;
                    DialTaskScheduler.dispatchTask(scheduler, scheduler.currentIndex, true);
                }
            } else if (++DialTaskScheduler.this.currentIndex >= DialTaskScheduler.this.dispatchList.size()) {
                DialTaskScheduler scheduler = DialTaskScheduler.this;
                int index = scheduler.currentIndex;
                Message finishMessage = Message.obtain();
                finishMessage.what = 20;
                scheduler.handler.removeMessages(20);
                scheduler.handler.sendMessage(finishMessage);
            } else {
                DialTaskScheduler scheduler = DialTaskScheduler.this;
                DialTaskScheduler.dispatchTask(scheduler, scheduler.currentIndex, false);
            }
        }
    }

    public DialTaskScheduler() {
        this.finishedIndexes = new ArrayList<>();
        this.listener = new DetectStepListener(this);
    }

    /**
     * Dispatches the entry at index while holding the scheduler's lock. A negative or
     * out-of-range index, or a task whose config does not parse, returns without posting any
     * follow-up message. skipLoopGap skips the loop-gap wait.
     */
    public static void dispatchTask(DialTaskScheduler scheduler, int index, boolean skipLoopGap) {
        MMCDetectConfig detectConfig;
        synchronized (scheduler) {
            if (index >= 0) {
                if (!scheduler.dispatchList.isEmpty() && index < scheduler.dispatchList.size()) {
                    int loopCount = scheduler.loopCount;
                    try {
                        MMCDispatcherModel mMCDispatcherModel = scheduler.dispatchList.get(index);
                        if ((detectConfig = scheduler.parseDetectConfig(mMCDispatcherModel.subTask)) != null) {
                            String logText = "dispatch " + detectConfig;
                            // The first task of each loop after the first waits gapSeconds before
                            // it starts. The delayed message 19 comes back here with skipLoopGap
                            // set. For example, gap 5 posts 19 after 5000 ms.
                            if (!mMCDispatcherModel.loopFlag || skipLoopGap) {
                                DefaultReporter defaultReporter = (DefaultReporter) scheduler.reporter;
                                defaultReporter.oper = mMCDispatcherModel.subTask.operation;
                                // The reporter gets the operation and the configured loop count,
                                // not the number of the current loop.
                                defaultReporter.loop = loopCount;
                                DefaultDialDetector defaultDialDetector = (DefaultDialDetector) scheduler.detector;
                                DefaultDialDetector.LoopListener listener = scheduler.listener;
                                // Removing before adding leaves the step listener registered once
                                // even though every dispatch adds it again.
                                if (defaultDialDetector.listeners.contains(listener)) {
                                    defaultDialDetector.listeners.remove(listener);
                                }
                                defaultDialDetector.listeners.add(listener);
                                ((DefaultDialDetector) scheduler.detector).startDetect(detectConfig, scheduler.currentIndex);
                                Message timeoutMessage = Message.obtain();
                                timeoutMessage.what = 21;
                                // Dropping any earlier timeout keeps a single 120000 ms timer for
                                // the entry just started; if it fires, message 21 gives up on that
                                // entry.
                                scheduler.handler.removeMessages(21);
                                scheduler.handler.sendMessageDelayed(timeoutMessage, 120000);
                                return;
                            }
                            Message gapMessage = Message.obtain();
                            gapMessage.what = 19;
                            // The gap path cancels the timeout, since no detection runs during the
                            // wait.
                            scheduler.handler.removeMessages(21);
                            scheduler.handler.removeMessages(19);
                            scheduler.handler.sendMessageDelayed(gapMessage, (long) (scheduler.gapSeconds * 1000));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds entries loop by loop; with loop 2 and tasks A, B the list is A, B, A with loopFlag
     * set, B. Entries are appended, and initTask clears the list before calling this.
     */
    public final void buildDispatchList(MMCEndpointDetect mMCEndpointDetect) {
        if (isDetectValid(mMCEndpointDetect)) {
            for (int loop = 0; loop < this.loopCount; loop++) {
                for (int taskIndex = 0; taskIndex < mMCEndpointDetect.tasks.size(); taskIndex++) {
                    MMCDispatcherModel mMCDispatcherModel = new MMCDispatcherModel();
                    mMCDispatcherModel.gap = this.gapSeconds;
                    if (taskIndex == 0 && loop > 0) {
                        mMCDispatcherModel.loopFlag = true;
                    }
                    mMCDispatcherModel.subTask = mMCEndpointDetect.tasks.get(taskIndex);
                    this.dispatchList.add(mMCDispatcherModel);
                }
            }
        }
    }

    public final boolean isDetectValid(MMCEndpointDetect mMCEndpointDetect) {
        // A model passes only with a non-empty taskId, loop, gap and delay all above 0, and a
        // non-null, non-empty task list.
        if (mMCEndpointDetect != null && !TextUtils.isEmpty(mMCEndpointDetect.taskId) && mMCEndpointDetect.loop > 0) {
            List<MMCEndpointDetect.MMCDialTaskModel> tasks = mMCEndpointDetect.tasks;
            return tasks != null && mMCEndpointDetect.gap > 0 && mMCEndpointDetect.delay > 0 && !tasks.isEmpty();
        }
        return false;
    }

    public final MMCDetectConfig parseDetectConfig(MMCEndpointDetect.MMCDialTaskModel mMCDialTaskModel) {
        String logText = "parseDetectConfig " + mMCDialTaskModel;
        // Returns null for a missing task, an empty operation or domain, or an mtrCount of 0 or
        // less; dispatchTask then posts nothing.
        if (mMCDialTaskModel == null || TextUtils.isEmpty(mMCDialTaskModel.operation) || TextUtils.isEmpty(mMCDialTaskModel.domain) || mMCDialTaskModel.mtrCount <= 0) {
            return null;
        }
        MMCDetectConfig mMCDetectConfig = new MMCDetectConfig();
        mMCDetectConfig.mtrCount = mMCDialTaskModel.mtrCount;
        mMCDetectConfig.dnsUrl = mMCDialTaskModel.domain;
        String[] operations = null;
        try {
            // Operation is a list separated by '|' and matched case-insensitively, so "DNS|ping"
            // enables DNS and ping; names outside the switch are ignored.
            operations = mMCDialTaskModel.operation.split("\\|");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (operations != null && operations.length > 0) {
            for (String operation : Arrays.asList(operations)) {
                String lowerCase = operation.toLowerCase();
                int type = -1;
                switch (lowerCase) {
                    case "dns":
                        type = 0;
                        break;
                    case "mtr":
                        type = 2;
                        break;
                    case "http":
                        type = 3;
                        break;
                    case "ping":
                        type = 1;
                        break;
                    case "quic":
                        type = 4;
                        break;
                    default:
                        break;
                }
                if (type == 0) {
                    mMCDetectConfig.enableDns = true;
                } else if (type == 1) {
                    mMCDetectConfig.enablePing = true;
                } else if (type == 2) {
                    mMCDetectConfig.enableMtr = true;
                }
            }
        }
        return mMCDetectConfig;
    }

    public void initTask(MMCEndpointDetect mMCEndpointDetect) {
        if (isDetectValid(mMCEndpointDetect)) {
            String logText = "initTask " + mMCEndpointDetect;
            // The reset runs under the scheduler lock, so a dispatch cannot read a half-reset list
            // or detector.
            synchronized (this) {
                // Resetting to -1 is what lets message 17 land on entry 0.
                this.currentIndex = -1;
                this.dispatchList.clear();
                this.finishedIndexes.clear();
                this.detector = null;
                this.loopCount = mMCEndpointDetect.loop;
                this.gapSeconds = mMCEndpointDetect.gap;
                this.detector = new DefaultDialDetector();
                buildDispatchList(mMCEndpointDetect);
                ((DefaultDialDetector) this.detector).reporter = this.reporter;
                this.running = true;
                // Each run gets a fresh handler on the main looper, so all message handling
                // happens on the main thread.
                this.handler = new SchedulerHandler(Looper.getMainLooper());
                // Delay is in seconds; delay 3 posts message 17 after 3000 ms.
                int delayMillis = mMCEndpointDetect.delay * 1000;
                if (delayMillis >= 0) {
                    Message startMessage = Message.obtain();
                    startMessage.what = 17;
                    this.handler.removeMessages(17);
                    this.handler.sendMessageDelayed(startMessage, (long) delayMillis);
                }
            }
        }
    }
}
