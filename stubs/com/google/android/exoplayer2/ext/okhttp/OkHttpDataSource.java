/*
 * Stands in for ExoPlayer's OkHttp extension (com.google.android.exoplayer:extension-okhttp),
 * which the registry does not serve: reads an http(s) URI with an OkHttp call, asking for the
 * DataSpec's byte range.
 */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDataSource extends BaseDataSource {
    private final Call.Factory callFactory;
    @Nullable private final String userAgent;
    @Nullable private final CacheControl cacheControl;
    @Nullable private DataSpec dataSpec;
    @Nullable private Response response;
    @Nullable private InputStream stream;
    private long bytesRemaining;
    private boolean opened;

    public OkHttpDataSource(Call.Factory callFactory, @Nullable String userAgent) {
        this(callFactory, userAgent, null);
    }

    public OkHttpDataSource(Call.Factory callFactory, @Nullable String userAgent,
                            @Nullable CacheControl cacheControl) {
        super(true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.cacheControl = cacheControl;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        transferInitializing(dataSpec);
        Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) {
                range += dataSpec.position + dataSpec.length - 1;
            }
            builder.header("Range", range);
        }
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        response = callFactory.newCall(builder.build()).execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            int code = response.code();
            Map<String, List<String>> headers = response.headers().toMultimap();
            closeQuietly();
            throw new HttpDataSource.InvalidResponseCodeException(code, null, headers, dataSpec, new byte[0]);
        }
        stream = body.byteStream();
        long skip = response.code() == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        while (skip > 0) {
            long skipped = stream.skip(skip);
            if (skipped <= 0) {
                break;
            }
            skip -= skipped;
        }
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = dataSpec.length;
        } else {
            long contentLength = body.contentLength();
            bytesRemaining = contentLength != -1 ? contentLength - (response.code() == 200 ? dataSpec.position : 0)
                    : C.LENGTH_UNSET;
        }
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int toRead = bytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(readLength, bytesRemaining);
        int read = stream.read(buffer, offset, toRead);
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        bytesTransferred(read);
        return read;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return response == null ? (dataSpec == null ? null : dataSpec.uri) : Uri.parse(response.request().url().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void close() {
        if (opened) {
            opened = false;
            transferEnded();
        }
        closeQuietly();
    }

    private void closeQuietly() {
        if (response != null) {
            response.close();
            response = null;
        }
        stream = null;
    }
}
