package com.dalveren.sz.szhttp;

import com.dalveren.sz.szhttp.dto.Result;

import retrofit2.Response;

/**
 * A failed call: no reply (I/O error), a non-2xx reply, or a reply whose body says an error. It
 * keeps the raw response and the parsed error body when there is one.
 */
public class HttpError extends Exception {
    public static final int CODE_NETWORK = -1;
    public static final int CODE_INVALID = -2;

    public final int errorCode;
    public final String errorMessage;
    public final Response<?> response;
    public final Result result;

    public HttpError(int errorCode, String errorMessage, Response<?> response, Result result, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.response = response;
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
