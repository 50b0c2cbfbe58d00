/*
 * Base class whose send serializes each request one of two ways: a CompatMessageRequest supplies a
 * wire message and command id, other subclasses a ready packet from createPacket.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.BBRequestId;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.compat.CompatMessageRequest;
import com.dalveren.app.util.CommandNameRegistry;
import com.dalveren.arch.network.tcp.request.TcpRequest;

public abstract class ProtocolRequest extends TcpRequest {
  public ProtocolRequest() {}

  /**
   * Returns null by default, and send skips a null packet, so a subclass overriding neither path
   * sends nothing.
   */
  @Deprecated
  public TcpPacket createPacket() {
    return null;
  }

  public ProtocolRequest(BBRequestId requestId) {
    super(requestId);
  }

  public void send() {
    // The compat check comes first, so createPacket is never called on a class that implements
    // CompatMessageRequest.
    if (this instanceof CompatMessageRequest) {
      CompatMessageRequest message = (CompatMessageRequest) this;
      com.squareup.wire.Message messageBuilder = message.buildMessage();
      int commandId = message.getCommandId();
      TcpPacket packet = new TcpPacket(commandId, messageBuilder.toByteArray());
      String commandName = CommandNameRegistry.INSTANCE.getName(commandId);
      NetworkManager.getInstance().send(packet, commandName, requestId.asString(), messageBuilder);
    } else {
      TcpPacket packet = createPacket();
      if (packet != null) {
        String commandName = CommandNameRegistry.INSTANCE.getName(packet.command);
        NetworkManager.getInstance().send(packet, commandName, requestId.asString(), null);
      }
    }
  }
}
