/*
 * Builds the get-session request: createCall casts its argument to SessionGetParams and hands that
 * object's Session-Key header map to ChatService.getSession.
 */
package com.dalveren.sz.chatbot.network.task;

import com.dalveren.sz.chatbot.network.executor.Callback2;
import com.dalveren.sz.chatbot.network.executor.RequestExecutor;
import com.dalveren.sz.chatbot.network.service.ChatService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class SessionGetExecutor extends RequestExecutor {

  public final ChatService service;

  public SessionGetExecutor(ChatService service) {
    this.service = service;
  }

  @Override
  public Call createCall(Object arg, Callback2 cb) {
    // Any argument other than SessionGetParams fails this cast before RequestCall's try block.
    SessionGetExecutor.SessionGetParams params = (SessionGetExecutor.SessionGetParams) arg;
    // A null service returns no call; RequestCall then reports error -99.
    return service == null ? null : service.getSession(params.headers);
  }

  public static class SessionGetParams {

    public Map<String, String> headers;

    public SessionGetParams(String sessionKey) {
      this.headers = new HashMap<>();
      this.headers.put("Session-Key", sessionKey);

    }
  }
}
