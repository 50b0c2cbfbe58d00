/*
 * Fetches the list of playback endpoints from the server when the shared EndpointCache is more
 * than a minute old or the network is down. fetchEndpoints builds a signed ClientInfo, asks for
 * "vod" endpoints with a synchronous execute() call, and reports the outcome and elapsed time
 * through the state's StreamEndReporter. A successful reply goes to EndPointRefreshTask, which
 * hands it to WriteDataFunction on the chat network executor. A failed one schedules an
 * EndpointRetryTask on the main-thread handler a minute later. The cache's requesting flag is
 * shared by every caller and stops a second fetch from starting while one is in flight.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.api.EndpointApi;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.ClientInfo;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.GetEndpointReq;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.GetEndpointRsp;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.ReqParams;
import com.dalveren.sz.mmsplayer.endpointservice.module.MmsHttpConfig;
import com.dalveren.sz.mmsplayer.endpointservice.network.NetworkMonitor;
import com.dalveren.sz.mmsplayer.endpointservice.reporter.StreamEndReporter;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szhttp.dto.Result;

import java.util.ArrayList;
import java.util.UUID;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public class EndpointFetcher {

    /**
     * Handler bound to the main looper; it holds the delayed retry tasks, and each new fetch
     * clears every pending callback on it.
     */
    public Handler mainHandler;
    /**
     * Per-fetcher state: the start timestamp used for timing and the reporter that receives each
     * outcome.
     */
    public EndPointState requestState;

    public EndpointFetcher() {
        mainHandler = new Handler(Looper.getMainLooper());
        requestState = new EndPointState();
    }

    public void fetchEndpoints() {
        EndpointCache cache = EndpointCache.getInstance();
        // The cache is stale when its last update is more than 60 000 ms ago; with updateTime
        // still 0, meaning it was never filled, it is always stale.
        boolean expired = System.currentTimeMillis() - cache.updateTime > 60 * 1000;
        MmsPlayerUtils.logMmsPlayer("GetEndPointProcess", "GetEndPointProcess " + expired);
        // Returns early only when the data is fresh and the network is up, so losing the
        // connection forces a refetch even of fresh data.
        if (!expired && NetworkMonitor.isNetworkConnected()) {
            return;
        }

        // Only one request runs at a time, tracked by the requesting flag on the singleton cache.
        // Before starting, every pending message on mainHandler is dropped so that a retry
        // scheduled after an earlier failure does not fire on top of this request.
        if (!EndpointCache.getInstance().requesting) {
            //remove other task
            mainHandler.removeCallbacksAndMessages(null);

            EndPointState state = this.requestState;
            EndPointRefreshTask refreshTask = new EndPointRefreshTask();
            MmsPlayerUtils.logMmsPlayer("GetEndPointNet", "getEndPointData in ");
            ClientInfo.Builder builder = new ClientInfo.Builder();
            Integer one = 1;
            builder.sdk_version(one);
            // Random nonce: a UUID with its dashes removed, giving 32 hex characters; it also
            // feeds the signature below.
            builder.n(UUID.randomUUID().toString().replaceAll("-", ""));
            builder.t(System.currentTimeMillis());
            builder.platform(one);
            builder.os(0);
            builder.network(NetworkMonitor.getNetworkCode());
            // Device and user fields come from the SDK module registry. Each level may be null,
            // and the fields it would supply are then left unset.
            SdkModules sdkModules = SdkHelper.moduleRegistry;
            if (sdkModules != null) {
                AppApplicationModule applicationModule = sdkModules.applicationModule;
                if (applicationModule != null) {
                    AppConfig appInfo = applicationModule.getAppConfig();
                    if (appInfo != null) {
                        builder.device_id = appInfo.deviceId;
                        builder.os_version = appInfo.osVersion;
                        builder.app_version = appInfo.appVersion;
                        // Brand and model are joined with no separator, so brand "Acme" and model
                        // "X1" give "AcmeX1".
                        builder.device_model = Build.BRAND + Build.MODEL;
                    }
                }
                UserInfoProvider userInfoModule = SdkHelper.moduleRegistry.userInfoModule;
                if (userInfoModule != null) {
                    SdkUserInfo userInfo = userInfoModule.createUserInfo();
                    // Appending an empty string turns the numeric user id into text.
                    builder.uid = userInfo.userId + "";
                }
            }
            // Keeps device_id from being null when no app config was found, both in the request
            // and in the signature string.
            if (builder.device_id == null) {
                builder.device_id("");
            }
            // request signature over the client fields and a shared secret
            builder.s(MmsPlayerUtils.md5Hex(new StringBuffer().append(builder.sdk_version).append(builder.n)
                .append("YOUR_SIGN_SECRET").append(builder.t).append(builder.device_id)
                .append(builder.uid).toString()));
            // Built only after s is set, so the signature travels with the client fields it
            // covers.
            ClientInfo info = builder.build();
            ReqParams.Builder paramsBuilder = new ReqParams.Builder();
            // Only the "vod" media type is requested; EndpointCache.getEndpointsByMediaType looks
            // entries up by this same string.
            ArrayList<String> mediaTypes = new ArrayList<>();
            mediaTypes.add("vod");
            paramsBuilder.media_type(mediaTypes);
            GetEndpointReq request = new GetEndpointReq.Builder().req_params(paramsBuilder.build()).client_info(info).build();
            // Set just before the call and cleared on both the success path and the HttpError
            // path.
            EndpointCache.getInstance().requesting = true;
            state.timestamp = System.currentTimeMillis();
            try {
                // execute() returns the parsed reply directly on the calling thread; failures
                // arrive as HttpError.
                GetEndpointRsp response = MmsHttpConfig.getInstance().retrofit
                    .create(EndpointApi.class).getEndpointList(request).execute();
                MmsPlayerUtils.logMmsPlayer("GetEndPointNet", "getEndPointData onSuccess");
                EndpointCache.getInstance().requesting = false;
                long costTime = System.currentTimeMillis() - state.timestamp;
                StreamEndReporter reporter = state.reporter;
                reporter.costTime = costTime;
                // Code 1 marks that a reply arrived, even when its err_code is nonzero; the
                // server's code and message are passed on unchanged.
                reporter.reportStreamEnd(1, response.err_code, response.err_msg);
                refreshTask.handleResponse(response);
            } catch (HttpError e) {
                MmsPlayerUtils.logMmsPlayer("GetEndPointNet", "getEndPointData onFailure");
                EndpointCache.getInstance().requesting = false;
                long costTime = System.currentTimeMillis() - state.timestamp;
                StreamEndReporter reporter = state.reporter;
                reporter.costTime = costTime;
                // The error code is taken from the first source available: the server's err_code
                // in the parsed result, then the HTTP status, then HttpError's own code.
                Result result = e.result;
                int errCode;
                if (result != null) {
                    errCode = result.err_code;
                } else {
                    Response<?> httpResponse = e.response;
                    errCode = httpResponse != null ? httpResponse.code() : e.getErrorCode();
                }
                // Code 2 marks a failed request. The retry queued next carries the same refresh
                // task and runs 60 000 ms later unless a new fetch clears the handler first.
                reporter.reportStreamEnd(2, errCode, e.getErrorMessage());
                // retry after one minute
                mainHandler.postDelayed(new EndpointRetryTask(refreshTask), 60000L);
            }
        } else {
            // A fetch already in flight means this call only logs; nothing is scheduled.
            MmsPlayerUtils.logMmsPlayer("GetEndPointProcess", "getEndPointList is in requesting");
        }
    }


    /**
     * Handles a reply. A nonzero err_code is logged and dropped, and the cache is left as it was.
     * A zero err_code is written by WriteDataFunction on the chat network executor, and
     * GetDataLogger or GetDataErrorHandler receives the result.
     */
    public class EndPointRefreshTask {
        /**
         * Service singleton, captured once when the task is created.
         */
        public final EndPointService endPointService = EndPointService.getInstance();



        public void handleResponse(GetEndpointRsp result) {
            if (result.err_code != 0) {
                MmsPlayerUtils.logMmsPlayer("GetEndPointProcess", "getEndPointList with error " + result.err_code + "," + result.err_msg);
                return;
            }

            // just(0) is a placeholder item that only starts the chain. The map does the work,
            // with both subscribe and observe on the network executor.
            Flowable.just(0).map(new WriteDataFunction(this, result))
                .subscribeOn(Schedulers.from(ChatNetworkUtils.getNetworkExecutor()))
                .observeOn(Schedulers.from(ChatNetworkUtils.getNetworkExecutor()))
                .subscribe(GetDataLogger.instance, GetDataErrorHandler.instance);
        }

    }
}
