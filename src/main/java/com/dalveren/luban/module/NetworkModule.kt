/*
 * Network monitoring module. install() decides whether HTTP data is reported, replacing the
 * constructor value, and setUserNeedReportHttp can change that choice later. The module hands out
 * OkHttp and TCP listeners, an interceptor and task factories. reportHttpData fills in derived
 * totals on a NetInfo before sending it.
 */
package com.dalveren.luban.module

import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.api.network.tcp.TcpEventListener
import com.dalveren.luban.api.network.tcp.TcpInfoBuilder
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.okhttp.business.OkHttpTaskFactory
import com.dalveren.luban.module.okhttp.business.eventlistener.OkHttpEventListenerFactoryImpl
import com.dalveren.luban.module.okhttp.business.interceptor.OkHttpInterceptorImpl
import com.dalveren.luban.module.okhttp.data.NetPbInfo
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.module.tcp.business.TcpEventListenerImpl
import com.dalveren.luban.module.tcp.business.TcpTaskFactory
import com.dalveren.luban.module.tcp.data.TcpInfo
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.toggle.ToggleConfig
import okhttp3.EventListener
import okhttp3.Interceptor
import java.util.Random

class NetworkModule(private var userNeedReportHttp: Boolean = false) : NetworkModuleApi, LubanModule {
    companion object {
        private const val TAG = "NETWORK_Module"
    }

    override fun install() {
        Logger2.logDebugIfEnabled(TAG, "NetworkModule install")
        // Requires the network toggle. A rate of 100 or more always reports, and 0 or less never
        // does. Otherwise nextInt(100) draws 0..99, so a rate of 30 reports on draws 0..29, about
        // 30% of installs.
        userNeedReportHttp =
            ToggleConfig.networkEnabled && MonitorConfigs.networkMonitor.sampleRate.let {
                it >= 100 || (it > 0 && Random().nextInt(100) < it)
            }
    }

    /**
     * Returns no single provider; providers come from taskFactories.
     */
    override fun taskFactory(): TaskProvider? = null

    override fun setUserNeedReportHttp(needReport: Boolean) {
        userNeedReportHttp = needReport
    }

    override fun isUserNeedReportHttp(): Boolean = userNeedReportHttp

    override fun newTcpInfo(): TcpInfoBuilder {
        return TcpInfo()
    }

    override fun okhttpEventListener(): EventListener.Factory {
        return OkHttpEventListenerFactoryImpl()
    }

    override fun okhttpInterceptor(): Interceptor {
        return OkHttpInterceptorImpl()
    }

    override fun reportHttpData(info: NetInfo) {
        // For example, 200 bytes sent and 1800 received give 2000, which is also added to the
        // running total shared in NetInfo.MAX_DATA_USAGE.
        info.taskTotalDataUsage = info.sentBytes + info.receivedBytes
        NetInfo.MAX_DATA_USAGE += info.taskTotalDataUsage
        info.eventType = 1018
        PbReporter.report(NetPbInfo(info), ModuleState.collecting, ModuleState.collectedCount)
    }

    /**
     * Builds new factories on each call, reading the toggles and monitor configs at that moment.
     */
    override fun taskFactories(): List<TaskProvider> =
        listOf(
            OkHttpTaskFactory(ToggleConfig.networkEnabled, MonitorConfigs.networkMonitor),
            TcpTaskFactory(ToggleConfig.tcpEnabled, MonitorConfigs.tcpNetworkMonitor)
        )

    /**
     * Returns the same listener object on every call.
     */
    override fun tcpEventListener(): TcpEventListener = TcpEventListenerImpl
}
