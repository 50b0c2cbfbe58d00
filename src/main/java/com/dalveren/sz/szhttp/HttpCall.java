package com.dalveren.sz.szhttp;

import com.dalveren.sz.szhttp.dto.Result;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A service call of a {@link BaseHttpClient}: run it now ({@link #execute()}) or later
 * ({@link #enqueue(HttpCallback)}); failures of any kind come as {@link HttpError}.
 */
public class HttpCall<T> {
    public final Call<T> call;
    public final Executor callbackExecutor;

    public HttpCall(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    public T execute() throws HttpError {
        Response<T> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new HttpError(HttpError.CODE_NETWORK, String.valueOf(e.getMessage()), null, null, e);
        }
        return unwrap(response);
    }

    static <T> T unwrap(Response<T> response) throws HttpError {
        if (!response.isSuccessful()) {
            throw new HttpError(response.code(), response.message(), response, null, null);
        }
        T body = response.body();
        if (body instanceof Result && ((Result) body).err_code != 0) {
            Result result = (Result) body;
            throw new HttpError(result.err_code, result.err_msg, response, result, null);
        }
        return body;
    }

    public void enqueue(final HttpCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                try {
                    T body = unwrap(response);
                    if (callback.validate(body)) {
                        deliver(() -> callback.onSuccess(body));
                    } else {
                        HttpError error = new HttpError(HttpError.CODE_INVALID, "invalid response", response, null, null);
                        deliver(() -> callback.onError(error));
                    }
                } catch (HttpError error) {
                    deliver(() -> callback.onError(error));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                HttpError error = new HttpError(HttpError.CODE_NETWORK, String.valueOf(t.getMessage()), null, null, t);
                deliver(() -> callback.onError(error));
            }
        });
    }

    void deliver(Runnable runnable) {
        if (callbackExecutor != null) {
            callbackExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    public void cancel() {
        call.cancel();
    }

    /** Lets service interfaces return HttpCall. */
    public static final class AdapterFactory extends CallAdapter.Factory {
        public final Executor callbackExecutor;

        public AdapterFactory(Executor callbackExecutor) {
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != HttpCall.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, HttpCall<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public HttpCall<Object> adapt(Call<Object> call) {
                    return new HttpCall<>(call, callbackExecutor);
                }
            };
        }
    }
}
