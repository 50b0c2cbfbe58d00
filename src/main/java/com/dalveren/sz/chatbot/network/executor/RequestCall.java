/*
 * Runs one executor's request synchronously on a background task and turns every outcome into a
 * NetworkData, so the following ResultDispatcher receives a value instead of a raw response. It
 * asks the executor to build the Retrofit call, stores that call on the executor, executes it,
 * then maps a body code of 0 to a data record and anything else to an error record.
 */
package com.dalveren.sz.chatbot.network.executor;

import com.dalveren.sz.chatbot.ChatbotUtils;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

public final class RequestCall implements Callable<NetworkData> {

  public final RequestExecutor executor;
  public final Object argument;
  public final Callback2 callback;

  public RequestCall(RequestExecutor executor,
      Object argument,
      Callback2 callback) {
    this.executor = executor;
    this.argument = argument;
    this.callback = callback;
  }

  @Override
  public NetworkData call() {
    RequestExecutor exe = this.executor;
    Object arg = this.argument;
    Callback2 cb = this.callback;

    NetworkData data;

    // createCall runs outside the try block, so an exception from it, such as a failed parameter
    // cast, is not turned into an error record here.
    Call call = exe.createCall(arg, cb);
    // The executor keeps only the latest call; a second execute on the same executor overwrites
    // it.
    exe.call = call;

    try {
      Response response = call.execute();

      if (response.isSuccessful()) {
        NetworkData body = (NetworkData) response.body();

        // Example: HTTP 200 with body code 0 gives a data record; HTTP 200 with body code 5 gives
        // error 5 and the body message; HTTP 500 gives error 500 with "Network error!".
        if (body != null && body.getCode() == 0) {
          data = new NetworkData(body.getData(), body.getMsg());
        } else {
          if (body == null) {
            ChatbotUtils.logRequest("Http request error: No body.", call);

            data = new NetworkData(response.code(), "No body!");
          } else {
            ChatbotUtils.logRequest("Http request error: " + body.getCode() + "," + body.getData(),
                call);

            data = new NetworkData(body.getCode(), body.getMsg());
          }
        }
      } else {
        ChatbotUtils.logRequest("Http request error: Network error.", call);

        data = new NetworkData(response.code(), "Network error!");
      }
    } catch (Throwable e) {
      ChatbotUtils.logRequest("Http request error: io exception", call);

      // -99 is the same code ResultDispatcher uses for a missing result, so callbacks cannot tell
      // the two apart.
      data = new NetworkData(-99, e.getMessage());
    }

    return data;
  }
}
