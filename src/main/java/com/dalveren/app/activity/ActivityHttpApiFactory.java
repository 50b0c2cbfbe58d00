/*
 * Supplies an ActivityHttpApi by asking the injected provider for a Retrofit instance and letting
 * Retrofit build the interface implementation, after requiring the module to be non-null.
 */
package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.ActivityHttpApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ActivityHttpApiFactory implements Provider {
   public final ActivityModule component;
   public final Provider<Retrofit> retrofitProvider;

   public ActivityHttpApiFactory(ActivityModule component, Provider<Retrofit> retrofitProvider) {
      this.component = component;
      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public Object get() {
      ActivityModule module = this.component;
      Retrofit retrofit = this.retrofitProvider.get();
      Objects.requireNonNull(module);
      ActivityHttpApi api = retrofit.create(ActivityHttpApi.class);
      // Rather than injecting null, get throws NullPointerException with the provides-method
      // message.
      Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
      return api;
   }
}
