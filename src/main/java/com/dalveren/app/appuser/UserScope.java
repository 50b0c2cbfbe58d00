package com.dalveren.app.appuser;

/**
 * Holds the UserInfo whose id scopes the storage keys built below.
 */
public class UserScope {
  public final UserInfo userInfo;

  public UserScope(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  // Appends the current user's id so that stored data is kept apart per user.
  public final String keyForUser(String base) {
    // For example, "ab_testing" with user id 42 gives "ab_testing_42".
    return base + "_" + userInfo.getUserId();
  }
}
