/*
 * Wire protobuf message for the pre-upload event body, holding an action id, a video id and a
 * cost, each optional and possibly null. Instances come only from Builder and do not change after
 * construction.
 */
package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSPreUploadEvent extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * <code>optional int32 action_id = 1;</code>
   */
  @ProtoField(tag = 1, type = Datatype.INT32)
  public final Integer action_id;

  /**
   * <code>optional string vid = 2;</code>
   */
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String vid;

  /**
   * <code>optional uint64 cost = 3;</code>
   */
  @ProtoField(tag = 3, type = Datatype.UINT64)
  public final Long cost;

  /**
   * Private, so Builder.build is the only way in; the three values are copied before setBuilder is
   * called.
   */
  private MMSPreUploadEvent(MMSPreUploadEvent.Builder builder) {
    this.action_id = builder.action_id;
    this.vid = builder.vid;
    this.cost = builder.cost;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MMSPreUploadEvent)) return false;
    MMSPreUploadEvent other = (MMSPreUploadEvent) o;
    // Compares the three fields in order and stops at the first that differs.
    return equals(action_id, other.action_id)
        && equals(vid, other.vid)
        && equals(cost, other.cost);
  }

  @Override
  public int hashCode() {
    // Lazily caches the hash in the inherited field; a result of 0 is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      // With action_id 1 and vid and cost null, the steps give 1, then 37, then 1369.
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSPreUploadEvent> {

    public Integer action_id;
    public String vid;
    public Long cost;

    public Builder() {
    }

    /**
     * Copies an existing message's three fields; a null message leaves them null.
     */
    public Builder(MMSPreUploadEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.vid = message.vid;
      this.cost = message.cost;
    }

    /**
     * <code>optional int32 action_id = 1;</code>
     */
    public Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    /**
     * <code>optional string vid = 2;</code>
     */
    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    /**
     * <code>optional uint64 cost = 3;</code>
     */
    public Builder cost(Long cost) {
      // cost is uint64 on the wire, so a negative Java Long here stands for a value of 2^63 or
      // more.
      this.cost = cost;
      return this;
    }

    @Override
    public MMSPreUploadEvent build() {
      return new MMSPreUploadEvent(this);
    }
  }
}
