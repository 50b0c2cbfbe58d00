/*
 * Holds the command number, return type, and request and response payloads of a native call, and
 * can be passed through a Parcel.
 */
package com.dalveren.spspdt.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopeeNatvieCallResult implements Parcelable {
  public int StringCmd;
  public int RetType;
  public String StringRequest;
  public String StringResponse;
  public byte[] ByteResponse;
  public byte[] ByteRequest;

  public ShopeeNatvieCallResult() {
  }

  /**
   * Reads the fields in the same order writeToParcel writes them; the two byte arrays are not
   * parcelled, so they arrive as null.
   */
  public ShopeeNatvieCallResult(Parcel in) {
    StringCmd = in.readInt();
    RetType = in.readInt();
    StringRequest = in.readString();
    StringResponse = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(StringCmd);
    dest.writeInt(RetType);
    dest.writeString(StringRequest);
    dest.writeString(StringResponse);
  }

  public static final Creator<ShopeeNatvieCallResult> CREATOR = new Creator<ShopeeNatvieCallResult>() {
    @Override
    public ShopeeNatvieCallResult createFromParcel(Parcel in) {
      return new ShopeeNatvieCallResult(in);
    }

    @Override
    public ShopeeNatvieCallResult[] newArray(int size) {
      // A negative size is clamped to an empty array.
      return new ShopeeNatvieCallResult[size < 0 ? 0 : size];
    }
  };
}
