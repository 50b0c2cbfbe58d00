/*
 * Builds the end-chat request for the shared RequestExecutor flow. createCall casts its argument
 * to EndChatParams and passes that object's headers and JSON body to ChatService.endChat.
 * EndChatParams puts the session key into a Session-Key header and builds a body whose reason
 * field is "client".
 */
package com.dalveren.sz.chatbot.network.task;

import com.dalveren.sz.chatbot.network.executor.Callback2;
import com.dalveren.sz.chatbot.network.executor.RequestExecutor;
import com.dalveren.sz.chatbot.network.service.ChatService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class EndChatExecutor extends RequestExecutor {

  public final ChatService service;

  public EndChatExecutor(ChatService service) {
    this.service = service;
  }

  @Override
  public Call createCall(Object arg, Callback2 cb) {
    // The argument must be an EndChatParams; any other type fails this cast with a
    // ClassCastException.
    EndChatParams params = (EndChatParams) arg;
    // A null service yields a null call, which RequestCall then reports as error -99.
    return service == null ? null : service.endChat(params.headers, params.body);
  }

  public static class EndChatParams {

    public Map<String, String> headers;
    public RequestBody body;

    public EndChatParams(String sessionKey) {
      this.headers = new HashMap<>();
      this.headers.put("Session-Key", sessionKey);

      JSONObject jsonDada = new JSONObject();
      try {
        jsonDada.put("reason", "client");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      this.body = RequestBody
          .create(MediaType.parse("application/json;charset=UTF-8"),
              jsonDada.toString());
    }

  }
}
