/*
 * Drops a common data record when its toggle is off or it loses the sample-rate draw. Otherwise it
 * serializes the record's protobuf payload on the IO dispatcher and uploads the bytes through the
 * APMS tracker.
 */
package com.dalveren.luban.report.reporter_pb

import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.threads.ThreadDispatchers
import com.dalveren.shopeetracker.TrackerFactory
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PbReporter {

    /**
     * report common info by GPB
     */
    fun report(info: CommonDataModel?, toggle: Boolean, sampleRate: Int) {
        try {
            val tag = info?.taskName() ?: "PbReporter"
            if (!toggle) {
                Logger2.logDebugIfEnabled(tag, "drop $tag info, toggle is off")
                return
            }
            // A rate of 100 or more always passes and a rate of 0 or less always drops; with a
            // rate of 30, the record passes only when nextInt(100) returns 0 to 29.
            if (sampleRate < 100 && (sampleRate <= 0 || Random().nextInt(100) >= sampleRate)) {
                Logger2.logDebugIfEnabled(tag, "drop $tag info, sample rate $sampleRate")
                return
            }
            // Uploading happens after report returns, so this try block covers only the filtering
            // and the launch.
            GlobalScope.launch(ThreadDispatchers.ioDispatcher) {
                if (info?.isPbData() == true) {
                    // If the payload is null, the record is still logged but no bytes are
                    // uploaded.
                    val data = info.getPbData() as DataOuterClass.Data?
                    Logger2.logJson(tag, GsonUtils2.toJson(info), "upload $tag: sampleRate->$sampleRate")
                    data?.let {
                        TrackerFactory.getApmsTracker().upload(it.toByteArray())
                    }
                } else {
                    Logger2.logInfo(tag, "can't report $tag, it is not a pb info")
                }
            }
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
    }
}
