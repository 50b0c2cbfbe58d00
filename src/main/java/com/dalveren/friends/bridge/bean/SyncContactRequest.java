/*
 * Pairs a list of user ids with a list of phone numbers in final fields; the constructor stores
 * both lists as given, with no copying or null checks.
 */
package com.dalveren.friends.bridge.bean;

import java.util.List;

public final class SyncContactRequest {

  public final List<String> getPhoneNumbers() {
    return this.phoneNumbers;
  }

  public final List<Integer> getUserIds() {
    return this.userIds;
  }

  public SyncContactRequest(List<Integer> userIds, List<String> phoneNumbers) {
    this.userIds = userIds;
    this.phoneNumbers = phoneNumbers;
  }

  private final List<String> phoneNumbers;
  private final List<Integer> userIds;
}
