/*
 * Base for TCP command processors. Each subclass names its command through cmdId and overrides
 * onPacket for binary payloads or onMessage for text. dispatch wraps onPacket with strict-mode
 * burst detection and timing, and turns any exception into logging and crash reporting, so nothing
 * escapes to the caller. cancelRequest and removeRequest drop a request id from two separate
 * tables, the packet registry's pending map and the network manager's request map, so clearing
 * both takes both calls.
 */
package com.dalveren.app.network.processors;

import com.beetalklib.network.app.support.ByteListener;
import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.app.support.ProtocolListener;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.util.strictmode.StrictModeConfig;
import com.dalveren.app.util.strictmode.StrictModeTimer;
import com.dalveren.arch.network.CrashReporter;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

public abstract class BaseProcessor implements ProtocolListener, ByteListener {
    public final StrictModeTimer strictModeTimer;

    public BaseProcessor() {
        // cmdId runs from this constructor before subclass fields are set, so it must return a
        // constant. The name pads the id to three digits: 238 gives "CMD:238 |
        // MatchAttributeProcessor" and 7 gives "CMD:007 | ...".
        this.strictModeTimer = new StrictModeTimer(String.format(Locale.ENGLISH, "CMD:%03d | ", Integer.valueOf(cmdId())).concat(getClass().getSimpleName()));
    }

    public void cancelRequest(String str) {
        PacketRegistry registry = PacketRegistry.getInstance();
        // The answered request leaves the pending table; its command's handler stays registered.
        // An id with no pending entry does nothing.
        if (registry.pendingRequests.containsKey(str)) {
            registry.pendingRequests.remove(str);
        }
    }

    @Override
    @Deprecated
    public void dispatch(byte[] bArr, int i) {
        StrictModeTimer timer = this.strictModeTimer;
        Objects.requireNonNull(timer);
        if (StrictModeConfig.enabled) {
            // Warn when the same processor fires repeatedly within short intervals
            long currentTimeMillis = System.currentTimeMillis();
            // A zero last time marks the first dispatch. Gaps under 500 ms add one to the count,
            // gaps over 2000 ms reset it to zero, and gaps in between leave it alone. At 7 a
            // warning is logged and the count restarts, so eight dispatches 100 ms apart reach 7
            // on the eighth and warn once.
            long lastRunTime = timer.lastRunTime;
            if (lastRunTime == 0L) {
                timer.lastRunTime = currentTimeMillis;
            } else {
                long interval = currentTimeMillis - lastRunTime;
                if (interval < 500L) {
                    timer.runCount++;
                } else if (interval > 2000L) {
                    timer.runCount = 0;
                }
                if (timer.runCount >= 7) {
                    timer.runCount = 0;
                    AppLogger.logWarning(timer.name, new RuntimeException(timer.name + " has run multiple times in a short interval. You may want to check it."));
                }
                timer.lastRunTime = currentTimeMillis;
            }
        }
        try {
            StrictModeTimer runTimer = this.strictModeTimer;
            Objects.requireNonNull(runTimer);
            if (StrictModeConfig.enabled) {
                runTimer.startTime = System.currentTimeMillis();
            }
            onPacket(bArr, i);
            // finish is reached only when onPacket returns normally, so a failing packet's start
            // time is never closed.
            this.strictModeTimer.finish();
        } catch (Exception e) {
            AppLogger.logException(e);
            Objects.requireNonNull(this.strictModeTimer);
            if (StrictModeConfig.enabled) {
                AppLogger.logError("ProcessorStrictMode", e);
            }
            // Exceptions that StrictModeConfig judges ignorable are still logged but are not sent
            // to the crash reporter.
            if (!StrictModeConfig.isIgnorable(e)) {
                CrashReporter.onCrash.invoke(e, "crash_from:Processor");
            }
        }
    }

    public int getCmdId() {
        return cmdId();
    }

    @Override
    public void handleBytes(byte[] bArr, int i) {
        try {
            // Decodes the whole array with the platform default charset; the length argument is
            // not used here.
            onMessage(new String(bArr));
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public void onMessage(String str) {
    }

    public void onPacket(byte[] bArr, int i) throws IOException {
    }

    /**
     * Returns the removed request, or null when the id had none.
     */
    public final TcpRequest removeRequest(String str) {
        return NetworkManager.getInstance().requests.remove(str);
    }
}
