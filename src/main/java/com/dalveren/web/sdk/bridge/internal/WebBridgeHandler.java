package com.dalveren.web.sdk.bridge.internal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * Routes the page's calls to the modules registered by name and sends their answers back through
 * the emitter. A call naming no registered module is dropped.
 */
public class WebBridgeHandler {
  public static final Gson GSON = new Gson();

  public final Map<String, BaseBridgeModule<?, ?>> modules = new HashMap<>();
  public BridgeEmitter emitter;

  public void addModule(BaseBridgeModule<?, ?> module) {
    module.handler = this;
    module.emitter = emitter;
    modules.put(module.getModuleName(), module);
  }

  public void addModules(BridgeModuleProvider provider) {
    for (BaseBridgeModule<?, ?> module : provider.getModules()) {
      addModule(module);
    }
  }

  public void setEmitter(BridgeEmitter emitter) {
    this.emitter = emitter;
    for (BaseBridgeModule<?, ?> module : modules.values()) {
      module.emitter = emitter;
    }
  }

  @SuppressWarnings("unchecked")
  public void onMessage(BridgeMessage message) {
    BaseBridgeModule<Object, ?> module = (BaseBridgeModule<Object, ?>) modules.get(message.handlerName);
    if (module == null) {
      return;
    }
    Class<?> type = module.getRequestClass();
    Object request;
    if (type == Void.class) {
      request = null;
    } else if (type == Unit.class) {
      request = Unit.INSTANCE;
    } else {
      // A call without data gets a request with every field at its default.
      request = GSON.fromJson(message.data != null && !message.data.isJsonNull() ? message.data : new JsonObject(), type);
    }
    module.onBridgeCalled(message.callbackId, request);
  }

  /** Tells every module that the page went out of sight. */
  public void onHideView() {
    for (BaseBridgeModule<?, ?> module : modules.values()) {
      module.onHideView();
    }
  }

  /** Tells every module that the page is gone. */
  public void onDestroy() {
    for (BaseBridgeModule<?, ?> module : modules.values()) {
      module.onDestroy();
    }
  }

  public void onResponse(String callbackId, Object response) {
    if (emitter != null) {
      emitter.emit(BridgeMessage.forResponse(callbackId, response));
    }
  }
}
