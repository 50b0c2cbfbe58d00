package com.dalveren.sz.szhttp;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A service client: a subclass gives the base URL, the OkHttp client, where callbacks run and
 * who hears of each call; {@link #retrofit} makes the service interfaces, whose methods return
 * {@link HttpCall}. Bodies are Wire messages or JSON.
 */
public abstract class BaseHttpClient {
    public final Retrofit retrofit;

    protected BaseHttpClient() {
        OkHttpClient client = getHttpClient();
        final RequestEventListener.ListenerFactory factory = getListenerFactory();
        if (factory != null) {
            client = client.newBuilder().addInterceptor(chain -> {
                RequestEventListener listener = factory.create();
                Request request = chain.request();
                String url = request.url().toString();
                long start = System.currentTimeMillis();
                listener.onStart();
                listener.onRequest(request, url);
                try {
                    Response response = chain.proceed(request);
                    listener.onReport(response.code(), 0, (int) (System.currentTimeMillis() - start), url,
                            response.message());
                    return response;
                } catch (java.io.IOException e) {
                    listener.onReport(HttpError.CODE_NETWORK, 1, (int) (System.currentTimeMillis() - start), url,
                            String.valueOf(e.getMessage()));
                    throw e;
                }
            }).build();
        }
        String baseUrl = getBaseUrl();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addCallAdapterFactory(new HttpCall.AdapterFactory(getCallbackExecutor()))
                .addConverterFactory(new WireConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public abstract String getBaseUrl();

    public abstract OkHttpClient getHttpClient();

    public abstract Executor getCallbackExecutor();

    public abstract RequestEventListener.ListenerFactory getListenerFactory();

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
