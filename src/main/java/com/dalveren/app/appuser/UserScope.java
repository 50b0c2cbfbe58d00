package com.dalveren.app.appuser;

/**
 * Holds the UserInfo whose id scopes the storage keys built below.
 */
public class UserScope {
  public final UserInfo userInfo;

  public UserScope(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  /** The signed-in user's own data store of that name (one per user and name). */
  public final com.dalveren.core.datastore.DataStore dataStore(String name) {
    com.dalveren.core.datastore.StoreFactory factory = com.dalveren.core.datastore.DataStoreRegistry.INSTANCE.getFactory();
    if (factory == null) {
      throw new IllegalStateException("the data store registry is not set up");
    }
    return factory.createStore(com.dalveren.app.application.ShopeeApplication.get().shopeeContext,
        new com.dalveren.core.datastore.config.DataStoreConfig(keyForUser(name)));
  }

  /** The signed-in user's own preferences file of that name. */
  public final android.content.SharedPreferences preferences(String name) {
    return com.dalveren.app.application.ShopeeApplication.getPreferences(keyForUser(name));
  }

  // Appends the current user's id so that stored data is kept apart per user.
  public final String keyForUser(String base) {
    // For example, "ab_testing" with user id 42 gives "ab_testing_42".
    return base + "_" + userInfo.getUserId();
  }
}
