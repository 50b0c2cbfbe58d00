package com.dalveren.plugins.accountfacade.configuration;

import java.util.List;

public interface AccountConfiguration {
   void load(AccountConfiguration.ConfigData data);

   AccountConfiguration.ConfigBuilder newBuilder();

   public interface ConfigBuilder {
      /**
       * Returns the builder type, so it can be chained before apply.
       */
      AccountConfiguration.ConfigBuilder setCallback(AccountConfiguration.ConfigCallback callback);

      void apply(AccountConfiguration.ConfigCallback callback);
   }

   public interface ConfigCallback {
      void onConfigFetched(String config);

      void onConfigFinish();
   }

   public interface ConfigData {
      List<String> getKeys();

      String getTitle();

      void setTitle(String title);
   }
}
