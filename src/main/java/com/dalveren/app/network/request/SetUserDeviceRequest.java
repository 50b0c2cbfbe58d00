package com.dalveren.app.network.request;

import android.util.Base64;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.RegisterDevice;
import com.dalveren.protocol.shop.Device;

import java.nio.charset.StandardCharsets;

/**
 * Binds this device and its push token to the logged in user (the device registration command,
 * sent on the user's session). The device's name, app info, push switch, push type and extra info
 * ride in the machine code as one JSON object.
 */
public class SetUserDeviceRequest extends ProtocolRequest {

  public String deviceId;
  public String deviceName;
  public String fingerprint;
  public String appInfo;
  public boolean pushEnabled;
  public byte[] extInfo;
  public String pushToken;
  public String pushType;

  @Override
  public TcpPacket createPacket() {
    Device.Builder deviceBuilder = new Device.Builder();
    deviceBuilder.deviceid(okio.ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
        .pn_token(pushToken == null ? null : okio.ByteString.of(pushToken.getBytes(StandardCharsets.UTF_8)))
        .appversion(626)
        .country("ES")
        .machine_code(machineCode());
    RegisterDevice.Builder builder = new RegisterDevice.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .device(deviceBuilder.build());
    return new TcpPacket(158, builder.build().toByteArray());
  }

  private String machineCode() {
    com.google.gson.JsonObject json = new com.google.gson.JsonObject();
    json.addProperty("fingerprint", fingerprint);
    json.addProperty("device_name", deviceName);
    json.addProperty("app_info", appInfo);
    json.addProperty("push_enabled", pushEnabled);
    json.addProperty("push_type", pushType);
    json.addProperty("ext_info", extInfo == null ? null : new String(extInfo, StandardCharsets.UTF_8));
    return json.toString();
  }
}
