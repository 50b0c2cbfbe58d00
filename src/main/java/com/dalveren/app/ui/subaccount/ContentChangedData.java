/*
 * Immutable pair of a presenter id and a makeRequest flag, compared by value so that two events
 * with the same fields match in equality checks, sets and maps.
 */
package com.dalveren.app.ui.subaccount;

public final class ContentChangedData {
  public final int presenterId;

  public final boolean makeRequest;

  public ContentChangedData(int presenterId, boolean makeRequest) {
    this.presenterId = presenterId;
    this.makeRequest = makeRequest;
  }

  @Override
  public boolean equals(Object other) {
    // The same reference returns true straight away; null or any other type fails the instanceof
    // test and gives false.
    if (this != other) {
      if (other instanceof ContentChangedData) {
        ContentChangedData data = (ContentChangedData) other;
        return this.presenterId == data.presenterId
            && this.makeRequest == data.makeRequest;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Example: presenterId 5 with makeRequest true hashes to 5 * 31 + 1 = 156, and equal objects
    // have equal fields, so they get equal hashes.
    int result = this.presenterId * 31;
    int flag = this.makeRequest ? 1 : 0;
    return result + flag;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("SAChatMessageContentChangedData(presenterId=");
    builder.append(this.presenterId);
    builder.append(", makeRequest=");
    builder.append(this.makeRequest);
    builder.append(')');
    return builder.toString();
  }
}
