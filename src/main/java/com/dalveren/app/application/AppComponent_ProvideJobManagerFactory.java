package com.dalveren.app.application;

import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;
import com.dalveren.app.util.NetworkUtil;
import com.dalveren.app.util.jobs.SendBizChatAlarmJob;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;

import javax.inject.Provider;

/**
 * Builds the app's job queue over the application, with the app's network util telling it when
 * jobs that need the network can run. The sub-account and business chat send jobs get their stores
 * from the user component when they are added and when a persisted one is read back.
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
        .injector(job -> {
          if (job instanceof SAToBuyerSendChatJob) {
            ShopeeApplication.get().appUserComponent.registerSubAccountJob((SAToBuyerSendChatJob) job);
          } else if (job instanceof SAToAgentSendChatJob) {
            ShopeeApplication.get().appUserComponent.registerSubAccountJob((SAToAgentSendChatJob) job);
          } else if (job instanceof SendBizChatAlarmJob) {
            ShopeeApplication.get().appUserComponent.registerJob((SendBizChatAlarmJob) job);
          }
        })
        .build();
    return new JobManager(application, configuration);
  }
}
