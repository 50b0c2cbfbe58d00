/*
 * Builds command 158, which registers this device: a Device message with the decoded device id,
 * push token, machine code and fixed version and country values, wrapped in a RegisterDevice
 * message.
 */
package com.dalveren.app.network.request.login;

import android.util.Base64;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.RegisterDevice;
import com.dalveren.protocol.shop.Device;

public class RegisterDeviceRequest extends ProtocolRequest {

  public String deviceId;
  public okio.ByteString pnToken;
  public String machineCode;

  @Override
  public TcpPacket createPacket() {
    Device.Builder deviceBuilder = new Device.Builder();
    // deviceId must hold Base64 text; its decoded bytes, not the string, go out as the device id.
    deviceBuilder.deviceid(okio.ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
        .pn_token(pnToken)
        .appversion(626)
        .country("ES")
        .machine_code(machineCode);
    RegisterDevice.Builder builder = new RegisterDevice.Builder();
    builder.requestid(requestIdGenerator.nextRequestId())
        .device(deviceBuilder.build());
    return new TcpPacket(158, builder.build().toByteArray());
  }
}
