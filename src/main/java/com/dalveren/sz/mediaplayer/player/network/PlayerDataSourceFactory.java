package com.dalveren.sz.mediaplayer.player.network;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Data sources that fetch media over the app's OkHttp client (its interceptors and pins), with
 * byte ranges, reporting transfers to the listener.
 */
public class PlayerDataSourceFactory implements DataSource.Factory {
    public final OkHttpClient client;
    public final String userAgent;
    public final TransferListener listener;
    public final CacheControl cacheControl;

    public PlayerDataSourceFactory(OkHttpClient client, String userAgent, TransferListener listener,
            CacheControl cacheControl) {
        this.client = client;
        this.userAgent = userAgent;
        this.listener = listener;
        this.cacheControl = cacheControl;
    }

    @Override
    public DataSource createDataSource() {
        OkHttpSource source = new OkHttpSource(this);
        if (listener != null) {
            source.addTransferListener(listener);
        }
        return source;
    }

    /** One HTTP read of a media range. */
    public static class OkHttpSource extends BaseDataSource {
        public final PlayerDataSourceFactory factory;
        public DataSpec dataSpec;
        public Response response;
        public InputStream stream;
        public long bytesRemaining;
        public boolean opened;

        public OkHttpSource(PlayerDataSourceFactory factory) {
            super(true);
            this.factory = factory;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            this.dataSpec = dataSpec;
            transferInitializing(dataSpec);
            Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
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
            if (factory.userAgent != null) {
                builder.header("User-Agent", factory.userAgent);
            }
            if (factory.cacheControl != null) {
                builder.cacheControl(factory.cacheControl);
            }
            try {
                response = factory.client.newCall(builder.build()).execute();
            } catch (IOException e) {
                throw new HttpDataSource.HttpDataSourceException("Unable to connect", e, dataSpec,
                        HttpDataSource.HttpDataSourceException.TYPE_OPEN);
            }
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                int code = response.code();
                Map<String, List<String>> headers = response.headers().toMultimap();
                closeQuietly();
                throw new HttpDataSource.InvalidResponseCodeException(code, response.message(), headers,
                        dataSpec, new byte[0]);
            }
            stream = body.byteStream();
            // A server that ignores the range starts at byte 0: skip up to the asked position.
            if (response.code() == 200 && dataSpec.position != 0) {
                long skipped = 0;
                while (skipped < dataSpec.position) {
                    long n = stream.skip(dataSpec.position - skipped);
                    if (n <= 0) {
                        throw new java.io.EOFException();
                    }
                    skipped += n;
                }
            }
            if (dataSpec.length != C.LENGTH_UNSET) {
                bytesRemaining = dataSpec.length;
            } else {
                long contentLength = body.contentLength();
                bytesRemaining = contentLength != -1
                        ? (response.code() == 200 ? contentLength - dataSpec.position : contentLength)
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

        @Override
        public Uri getUri() {
            return response == null ? null : Uri.parse(response.request().url().toString());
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
}
