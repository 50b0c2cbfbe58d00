/*
 * Contract for loading account configuration from ConfigData and for adding or removing
 * ConfigCallback listeners through a builder. The listeners receive a config string on success and
 * a separate finish call.
 */
package com.dalveren.plugins.accountfacade.configuration;

import java.util.List;

public interface AccountConfiguration {
   void load(AccountConfiguration.ConfigData data);

   AccountConfiguration.ConfigBuilder getBuilder();

   public interface ConfigBuilder {
      /**
       * Returns the builder type, so calls on it can be chained.
       */
      AccountConfiguration.ConfigBuilder addListener(AccountConfiguration.ConfigCallback callback);

      void removeListener(AccountConfiguration.ConfigCallback callback);
   }

   public interface ConfigCallback {
      void onSuccess(String config);

      void onFinish();
   }

   public interface ConfigData {
      List<String> getKeys();

      String getTitle();

      void setTitle(String title);
   }
}
