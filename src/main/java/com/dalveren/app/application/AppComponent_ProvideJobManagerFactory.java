package com.dalveren.app.application;

import com.dalveren.app.util.NetworkUtil;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;

import javax.inject.Provider;

/**
 * Builds the app's job queue over the application, with the app's network util telling it when
 * jobs that need the network can run.
 */
public final class AppComponent_ProvideJobManagerFactory implements Provider<JobManager> {
  public final AppComponent component;

  public final Provider<NetworkUtil> networkUtilProvider;

  public AppComponent_ProvideJobManagerFactory(AppComponent component,
      Provider<NetworkUtil> networkUtilProvider) {
    this.component = component;
    this.networkUtilProvider = networkUtilProvider;
  }

  @Override
  public JobManager get() {
    ShopeeApplication application = component.application;
    Configuration configuration = new Configuration.Builder(application)
        .networkUtil(networkUtilProvider.get())
        .build();
    return new JobManager(application, configuration);
  }
}
