/*
 * Builds the chat networking stack from a Config2. It derives an OkHttp client with a connect
 * timeout, creates a Gson-backed Retrofit, and from that the ChatService proxy, which is shared by
 * the three request executors. If the config has no client or an empty base URL, the constructor
 * returns at once and every public field stays null, so callers must check before use.
 */
package com.dalveren.sz.chatbot.network;

import android.text.TextUtils;

import com.dalveren.sz.chatbot.network.service.ChatService;
import com.dalveren.sz.chatbot.network.task.EndChatExecutor;
import com.dalveren.sz.chatbot.network.task.SessionGetExecutor;
import com.dalveren.sz.chatbot.network.task.SessionPostExecutor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("unused")
public class ChatNetwork {

  public Retrofit retrofit;

  public SessionGetExecutor sessionGetExecutor;
  public SessionPostExecutor sessionPostExecutor;
  public EndChatExecutor endChatExecutor;

  public ChatService service;

  public OkHttpClient client;

  public static class Config2 {
    public String baseUrl;
    public OkHttpClient client;
    public long timeoutSeconds;
  }

  public ChatNetwork(Config2 config) {
    if (config.client == null || TextUtils.isEmpty(config.baseUrl)) {
      return;
    }

    // negative timeout falls back to the default of 15 seconds
    if (config.timeoutSeconds < 0) {
      // Writes back into the caller's config object. A timeout of 0 is kept, and OkHttp treats 0
      // as no connect timeout.
      config.timeoutSeconds = 15;
    }

    // newBuilder keeps the caller's client settings, including its read and write timeouts; only
    // the connect timeout is replaced.
    client = config.client.newBuilder().connectTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
        .build();

    retrofit = new Retrofit.Builder().client(client)
        .baseUrl(config.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build();

    service = retrofit.create(ChatService.class);

    sessionGetExecutor = new SessionGetExecutor(service);

    endChatExecutor = new EndChatExecutor(service);

    sessionPostExecutor = new SessionPostExecutor(service);
  }
}
