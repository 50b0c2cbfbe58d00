/*
 * RxJava map step that applies a GetEndpointRsp. It stores response.data in the in-memory
 * EndpointCache with the current time, then writes the same message to the endpoint file that
 * LocalFileLoader reads at the next start. It passes the incoming Integer through unchanged.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.EndpointFetcher.EndPointRefreshTask;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.GetEndpointRsp;
import com.squareup.wire.Message;

import java.io.File;
import java.io.FileOutputStream;

public final class WriteDataFunction implements io.reactivex.functions.Function {

    public final EndPointRefreshTask owner;
    public final GetEndpointRsp response;

    public WriteDataFunction(EndPointRefreshTask owner, GetEndpointRsp response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final Object apply(Object o) {
        EndPointRefreshTask owner = this.owner;
        GetEndpointRsp response = this.response;
        Integer trialIndex = (Integer) o;
        owner.endPointService.getClass();

        // Memory is updated before the file write, so a failed write still leaves fresh data in
        // memory. It is skipped when response.data is null, so the previous data is kept.
        if (response.data != null) {
            EndpointCache.getInstance().updateMemoryData(System.currentTimeMillis(), response.data);
        }

        owner.endPointService.getClass();

        Message data = response.data;
        if (data != null) {
            MmsPlayerUtils.logMmsPlayer("PbFileUtils", "writeToFile");
            FileOutputStream fileOutputStream = null;
            // FileOutputStream truncates any existing file before writing, so the file holds only
            // the latest response's data.
            File file = new File(MmsPlayerUtils.getEndNodeFilePath());
            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(data.toByteArray());
            } catch (Throwable e) {
                // Write errors are logged rather than rethrown, so the chain still emits the
                // Integer.
                MmsPlayerUtils.logMmsError(e, "");
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable closeEx) {
                        // ignored
                    }
                }
            }
        }
        return trialIndex;
    }
}
