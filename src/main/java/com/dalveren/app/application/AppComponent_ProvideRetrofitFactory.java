package com.dalveren.app.application;

import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.app.web.WebRegister;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit: the preferred API server, the app's HTTP client, JSON through the
 * app's Gson and RxJava calls. The API providers take copies of it.
 */
public final class AppComponent_ProvideRetrofitFactory implements Provider<Retrofit> {
  public final AppComponent component;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public AppComponent_ProvideRetrofitFactory(AppComponent component,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.component = component;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    Objects.requireNonNull(component);
    return new Retrofit.Builder()
        .baseUrl(AppUtilConstants.BASE_URLS.get(0))
        .client(okHttpClientProvider.get())
        .addConverterFactory(GsonConverterFactory.create(WebRegister.GSON))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
  }
}
