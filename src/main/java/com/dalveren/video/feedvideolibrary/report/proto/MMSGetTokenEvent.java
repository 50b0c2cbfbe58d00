/*
 * Wire protobuf message for the get-token event body, with five optional fields that may be null
 * and are filled only through its Builder. equals and hashCode combine all five, and the hash is
 * cached after first use.
 */
package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSGetTokenEvent extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * <code>optional int32 action_id = 1;</code>
   */
  @ProtoField(tag = 1, type = Datatype.INT32)
  public final Integer action_id;

  /**
   * <code>optional uint64 cost = 2;</code>
   */
  @ProtoField(tag = 2, type = Datatype.UINT64)
  public final Long cost;

  /**
   * <code>optional string vid = 3;</code>
   */
  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String vid;

  /**
   * <code>optional uint32 services_len = 4;</code>
   */
  @ProtoField(tag = 4, type = Datatype.UINT32)
  public final Integer services_len;

  /**
   * <code>optional string first_serviceid = 5;</code>
   */
  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String first_serviceid;

  /**
   * Copies the builder's values into final fields, so later builder changes do not affect the
   * message.
   */
  private MMSGetTokenEvent(MMSGetTokenEvent.Builder builder) {
    this.action_id = builder.action_id;
    this.cost = builder.cost;
    this.vid = builder.vid;
    this.services_len = builder.services_len;
    this.first_serviceid = builder.first_serviceid;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MMSGetTokenEvent)) return false;
    MMSGetTokenEvent other = (MMSGetTokenEvent) o;
    // Checks fields in tag order and returns false at the first difference.
    return equals(action_id, other.action_id)
        && equals(cost, other.cost)
        && equals(vid, other.vid)
        && equals(services_len, other.services_len)
        && equals(first_serviceid, other.first_serviceid);
  }

  @Override
  public int hashCode() {
    // A cached 0 counts as not yet computed; with every field null the hash is 0 and is computed
    // again on each call.
    int result = hashCode;
    if (result == 0) {
      // With action_id = 2 and the rest null the steps give 2, 74, 2738, 101306 and finally
      // 3748322.
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + (services_len != null ? services_len.hashCode() : 0);
      result = result * 37 + (first_serviceid != null ? first_serviceid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSGetTokenEvent> {

    public Integer action_id;
    public Long cost;
    public String vid;
    /**
     * services_len is uint32 on the wire but held in a signed Integer, so counts of 2^31 and above
     * read back negative in Java.
     */
    public Integer services_len;
    public String first_serviceid;

    public Builder() {
    }

    /**
     * Seeds a builder from an existing message; with null it stays empty.
     */
    public Builder(MMSGetTokenEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.cost = message.cost;
      this.vid = message.vid;
      this.services_len = message.services_len;
      this.first_serviceid = message.first_serviceid;
    }

    /**
     * <code>optional int32 action_id = 1;</code>
     */
    public Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    /**
     * <code>optional uint64 cost = 2;</code>
     */
    public Builder cost(Long cost) {
      this.cost = cost;
      return this;
    }

    /**
     * <code>optional string vid = 3;</code>
     */
    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    /**
     * <code>optional uint32 services_len = 4;</code>
     */
    public Builder services_len(Integer services_len) {
      this.services_len = services_len;
      return this;
    }

    /**
     * <code>optional string first_serviceid = 5;</code>
     */
    public Builder first_serviceid(String first_serviceid) {
      this.first_serviceid = first_serviceid;
      return this;
    }
    @Override
    public MMSGetTokenEvent build() {
      // build does no validation of its own, since every field is optional.
      return new MMSGetTokenEvent(this);
    }
  }
}
