package com.dalveren.app.network.request;

import android.util.Base64;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.RegisterDevice;
import com.dalveren.protocol.shop.Device;

import java.nio.charset.StandardCharsets;

/**
 * Tells the server about this device after a login (the device registration command): its id,
 * and in the machine code, as one JSON object, its fingerprint, app version, model, whether it is
 * rooted, its user agent and how it receives pushes.
 */
public class SetDeviceInfoRequest extends ProtocolRequest {

  public String deviceId;
  public byte[] fingerprint;
  public String appVersion;
  public String deviceModel;
  public boolean rooted;
  public byte[] userAgent;
  public String pushType;

  @Override
  public TcpPacket createPacket() {
    Device.Builder deviceBuilder = new Device.Builder();
    deviceBuilder.deviceid(okio.ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
        .machine_code(machineCode());
    RegisterDevice.Builder builder = new RegisterDevice.Builder();
    builder.requestid(requestId.asString())
        .device(deviceBuilder.build());
    return new TcpPacket(158, builder.build().toByteArray());
  }

  private String machineCode() {
    com.google.gson.JsonObject json = new com.google.gson.JsonObject();
    json.addProperty("fingerprint", fingerprint == null ? null : Base64.encodeToString(fingerprint, Base64.NO_WRAP));
    json.addProperty("app_version", appVersion);
    json.addProperty("device_model", deviceModel);
    json.addProperty("is_rooted", rooted);
    json.addProperty("user_agent", userAgent == null ? null : new String(userAgent, StandardCharsets.UTF_8));
    json.addProperty("push_type", pushType);
    return json.toString();
  }
}
