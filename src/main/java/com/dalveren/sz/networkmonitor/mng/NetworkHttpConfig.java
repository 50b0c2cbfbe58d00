/*
 * Configures the network-monitoring HTTP client: the base URL comes from NetworkBaseUrlConfig,
 * callbacks go through DirectExecutor, each call gets a new MonitorHttpFactory, and the OkHttp
 * client is taken from the SDK's registered network module.
 */
package com.dalveren.sz.networkmonitor.mng;

import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.networkmonitor.util.NetworkBaseUrlConfig;
import com.dalveren.sz.szhttp.BaseHttpClient;
import com.dalveren.sz.szhttp.RequestEventListener;

public class NetworkHttpConfig extends BaseHttpClient {

  @Override
  public String getBaseUrl() {
    return NetworkBaseUrlConfig.baseUrl;
  }

  @Override
  public Executor getCallbackExecutor() {
    return DirectExecutor.instance;
  }

  @Override
  public RequestEventListener.ListenerFactory getListenerFactory() {
    return new MonitorHttpFactory(this);
  }

  @Override
  public OkHttpClient getHttpClient() {
    // Throws NullPointerException at once if no network module has been registered yet.
    Objects.requireNonNull(SdkHelper.moduleRegistry.networkModule);
    return SdkHelper.moduleRegistry.networkModule.getOkHttpClient();
  }

  /**
   * The holder idiom creates the instance only when InstanceHolder is first loaded.
   */
  public static final class InstanceHolder {

    public static NetworkHttpConfig instance = new NetworkHttpConfig();
  }
}
