package com.dalveren.shopeetracker;

import android.content.Context;

import com.dalveren.shopeetracker.bimodel.TrackingCookie;
import com.dalveren.shopeetracker.bimodel.TrackingMeta;
import com.dalveren.shopeetracker.config.ConfigManager;
import com.dalveren.shopeetracker.eventhandler.EventSendScheduler;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerSessionInterface;
import com.dalveren.shopeetracker.interfaces.TaskRunnable;
import com.dalveren.shopeetracker.manager.ExecutorsManager;
import com.dalveren.shopeetracker.manager.SessionManager;
import com.dalveren.shopeetracker.strategy.EventTypeStrategy;
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager;
import com.dalveren.shopeetracker.utils.ExceptionHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * The event tracker: built once by initialize, it holds the host's meta and config callbacks, the
 * upload url and the extra fields every upload carries, loads the remote config and starts the
 * periodic sender.
 */
public final class ShopeeTracker {
  private static volatile ShopeeTracker instance;

  public final Context context;
  public final String trackingUrl;
  public final Map<String, String> configs;
  public final boolean enabled;
  public final boolean monitorEnabled;
  private final ExceptionHandler handler;
  private volatile Function0<TrackingMeta> trackingMetaFunction;
  private volatile ShopeeTrackerConfigInterface configInstance;
  private volatile String spcIv;
  private volatile String spcId;

  private ShopeeTracker(Builder builder) {
    context = builder.context.getApplicationContext() != null
        ? builder.context.getApplicationContext() : builder.context;
    trackingUrl = builder.trackingUrl;
    configs = builder.configs;
    enabled = builder.enabled;
    monitorEnabled = builder.monitorEnabled;
    handler = builder.handler;
  }

  /** Builds the tracker; a second call keeps the first tracker. */
  public static synchronized void initialize(Builder builder) {
    if (instance != null) {
      return;
    }
    ShopeeTracker tracker = new ShopeeTracker(builder);
    for (EventTypeStrategy strategy : EventTypeStrategyManager.dic.values()) {
      strategy.setEnable(strategy.getType() == 3 ? tracker.monitorEnabled : tracker.enabled);
    }
    instance = tracker;
    ConfigManager.INSTANCE.init(builder.configUrl, tracker.context);
    ConfigManager.INSTANCE.asyncRequestTrackerConfig();
    EventSendScheduler.INSTANCE.update(ConfigManager.INSTANCE.getConfigInstance().getGlobalPeriod());
    // The launch steps (network monitor, install event, cache clean-up) run on the storage thread.
    ExecutorsManager.INSTANCE.getRepositoryService().execute(new TaskRunnable(StartupTask.instance));
  }

  public static boolean isInitialized() {
    return instance != null;
  }

  public static ShopeeTracker getInstance() {
    ShopeeTracker tracker = instance;
    if (tracker == null) {
      throw new IllegalStateException("ShopeeTracker is not initialized");
    }
    return tracker;
  }

  public static Context getContextOrNull() {
    ShopeeTracker tracker = instance;
    return tracker == null ? null : tracker.context;
  }

  public static ShopeeTrackerConfigInterface getConfigOrNull() {
    ShopeeTracker tracker = instance;
    return tracker == null ? null : tracker.configInstance;
  }

  /** Hands an error of the tracker's background work to the host's handler. */
  public static void reportException(Throwable e) {
    ShopeeTracker tracker = instance;
    if (tracker != null && tracker.handler != null) {
      tracker.handler.onException(e);
    }
  }

  public Context getContext() {
    return context;
  }

  public void setTrackingMetaFunction(Function0<TrackingMeta> function) {
    trackingMetaFunction = function;
  }

  /** The host's current meta, with the latest SPC cookie values applied. */
  public TrackingMeta getTrackingMeta() {
    Function0<TrackingMeta> function = trackingMetaFunction;
    TrackingMeta meta = function != null ? function.invoke() : null;
    if (meta == null) {
      meta = new TrackingMeta();
    }
    if (spcIv != null && spcId != null) {
      if (meta.getCookies() == null) {
        meta.setCookies(new TrackingCookie());
      }
      meta.getCookies().setSPC_T_IV(spcIv);
      meta.getCookies().setSPC_T_ID(spcId);
    }
    return meta;
  }

  public ShopeeTrackerConfigInterface getConfigInstance() {
    return configInstance;
  }

  public void setConfigInstance(ShopeeTrackerConfigInterface configInstance) {
    this.configInstance = configInstance;
  }

  public void addSessionBridge(ShopeeTrackerSessionInterface bridge) {
    SessionManager.INSTANCE.getBridges().add(bridge);
  }

  public void updateSPCCookie(String iv, String id) {
    spcIv = iv;
    spcId = id;
  }

  public static final class Builder {
    final Context context;
    String configUrl = "";
    String trackingUrl;
    final Map<String, String> configs = new LinkedHashMap<>();
    boolean enabled = true;
    boolean monitorEnabled;
    ExceptionHandler handler;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setConfigUrl(String configUrl) {
      this.configUrl = configUrl;
      return this;
    }

    public Builder addConfig(String key, String value) {
      configs.put(key, value);
      return this;
    }

    public Builder setTrackingUrl(String trackingUrl) {
      this.trackingUrl = trackingUrl;
      return this;
    }

    public Builder setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder setMonitorEnabled(boolean monitorEnabled) {
      this.monitorEnabled = monitorEnabled;
      return this;
    }

    public Builder setHandler(ExceptionHandler handler) {
      this.handler = handler;
      return this;
    }
  }
}
