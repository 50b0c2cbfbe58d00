/*
 * Builds the post-session request: createCall casts its argument to SessionPostParams and hands
 * that object's Session-Key header map to ChatService.postSession.
 */
package com.dalveren.sz.chatbot.network.task;

import com.dalveren.sz.chatbot.network.executor.Callback2;
import com.dalveren.sz.chatbot.network.executor.RequestExecutor;
import com.dalveren.sz.chatbot.network.service.ChatService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class SessionPostExecutor extends RequestExecutor {

  public final ChatService service;

  public SessionPostExecutor(ChatService service) {
    this.service = service;
  }

  @Override
  public Call createCall(Object arg, Callback2 cb) {
    // Any argument other than SessionPostParams fails this cast before RequestCall's try block.
    SessionPostExecutor.SessionPostParams params = (SessionPostExecutor.SessionPostParams) arg;
    // A null service returns no call; RequestCall then reports error -99.
    return service == null ? null : service.postSession(params.headers);
  }

  public static class SessionPostParams {

    public Map<String, String> headers;

    public SessionPostParams(String sessionKey) {
      this.headers = new HashMap<>();
      this.headers.put("Session-Key", sessionKey);
    }

  }
}
