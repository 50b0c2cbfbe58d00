/*
 * RxJava map step that EndPointService.start runs on the I/O executor. It parses the endpoint file
 * with Wire into a Data message and, when that succeeds, puts the message into the in-memory
 * EndpointCache. It then passes the incoming Integer through.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.Data;
import com.squareup.wire.Wire;

import java.io.File;
import java.io.FileInputStream;

public final class LocalFileLoader implements io.reactivex.functions.Function {

    public static final LocalFileLoader instance = new LocalFileLoader();

    public LocalFileLoader() {
    }

    @Override
    public final Object apply(Object o) {
        Data data = null;
        Integer trialIndex = (Integer) o;
        File file = new File(MmsPlayerUtils.getEndNodeFilePath());
        FileInputStream fileInputStream = null;
        try {
            // A missing file leaves data null, so the cache is left as it was.
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                Wire wire = new Wire();
                data = wire.parseFrom(fileInputStream, Data.class);
            }
        } catch (Throwable e) {
            MmsPlayerUtils.logMmsError(e, "");
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Throwable closeEx) {
                    // ignored
                }
            }
        }

        if (data != null) {
            // Passes 0 as the update time, whereas WriteDataFunction passes the current time for
            // data freshly fetched from the network.
            EndpointCache.getInstance().updateMemoryData(0, data);
        }
        return trialIndex;
    }
}
