/*
 * Holds one process-wide, in-memory endpoint strategy (MMSImgData) and serves timing and retry
 * values from it, with fixed fallback numbers when it is absent. parseDefault persists a built-in
 * JSON strategy and parses it. updateMemoryData swaps in new data and notifies the registered
 * callback. needPullData compares the stored pull time and interval against the clock to decide
 * whether a refresh is due. One lock object serialises updateMemoryData with getPlayConfig, while
 * the other getters and setters read and write the fields without it.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.endpoint.EndPointModule;
import com.dalveren.sz.endpoint.endpointservice.EndPointService;
import com.dalveren.sz.endpoint.endpointservice.manager.MmsDataManager;

import java.util.HashMap;

import org.json.JSONObject;

public class EndRetriverCache {
  private static final String TAG = "EndRetriverCache";
  /**
   * Volatile so that the double-checked locking in getInstance hands other threads a fully
   * constructed instance.
   */
  private static volatile EndRetriverCache sInstance;
  /**
   * The current strategy. updateMemoryData replaces it under lock and setCacheData replaces it
   * without the lock; it stays null until one of them is called.
   */
  private MMSImgData cacheData;
  private EndPointService.IGetEndPointCall iGetEndPointCall;
  /**
   * Guards only getPlayConfig and updateMemoryData, so a play config is built from one consistent
   * snapshot of cacheData.
   */
  private Object lock = new Object();
  /**
   * Volatile flag that callers set and read to mark a request in flight; nothing in this class
   * checks it before acting.
   */
  private volatile boolean isInRequestingEndPointData = false;
  /**
   * Built-in strategy used by parseDefault: an envelope with code, msg and data, of which only
   * data is parsed. Its endpoint_cron block sets pull_time 0 and interval 3600000, so a cache
   * built from it is due for a pull at once.
   */
  private static final String DEFAULT_STRATEGY_STRING =
          "{\n" +
                  "\t\"code\": 0,\n" +
                  "\t\"msg\": \"Success\",\n" +
                  "\t\"data\": {\n" +
                  "    \"ver\":1,\n" +
                  "    \"endpoint_cron\":{\n" +
                  "        \"pull_time\":0,\n" +
                  "        \"interval\":3600000,\n" +
                  "        \"ttl\":5400000,\n" +
                  "        \"network_switch_delay\":5000,\n" +
                  "        \"max_retry_count\":5,\n" +
                  "        \"fail_retry_period\":60000\n" +
                  "    },\n" +
                  "    \"md5s\":{\n" +
                  "        \"core_player\":\"b320601c364b4b5d7addeb2348991600\",\n" +
                  "        \"mms_image\":\"60b1315bb7352d7e5665b86bf417b8e3\",\n" +
                  "        \"mms_vod\":\"83906596171c59e082ac182309e9d1ad\",\n" +
                  "        \"rtc\":\"5bfdccefa64ad48fe7ec78944e71f7dd\",\n" +
                  "  \"livelog\":\"ba8b9f77aa4e32f23ef7e7e639c9100df91\",\n" +
                  "  \"upload\":\"fddc13b22e37a30c9147e0ab1dbe128b\"\n" +
                  "    },\n" +
                  "    \"mms_image\":{\n" +
                  "        \"status\":0,\n" +
                  "        \"data\":{\n" +
                  "            \"api_timeout\":4000,\n" +
                  "            \"configs\":{\n" +
                  "                \"100\":{\n" +
                  "                    \"compress\":{\n" +
                  "                        \"quality\":100,\n" +
                  "                        \"scale\":1,\n" +
                  "                        \"type\":0\n" +
                  "                    },\n" +
                  "                    \"endpoint\":{\n" +
                  "                        \"default_suffix\":\"\",\n" +
                  "                        \"domains\":[\n" +
                  "        \"img.media.example\"\n" +
                  "  ],\n" +
                  "                        \"extend_suffix\":\"\"\n" +
                  "                    },\n" +
                  "                    \"upload\":{\n" +
                  "                        \"backoff_time\":50,\n" +
                  "                        \"concurrency\":3,\n" +
                  "                        \"default_img_count\":3,\n" +
                  "                        \"retry_count\":2,\n" +
                  "                        \"slice\":5242880\n" +
                  "                    }\n" +
                  "                }\n" +
                  "            },\n" +
                  "            \"ver\":1\n" +
                  "        }\n" +
                  "    },\n" +
                  "     \"mms_vod\":{\n" +
                  "        \"status\":0,\n" +
                  "        \"data\":{\n" +
                  "            \"bandwidth_threshold\":[\n" +
                  "                {\n" +
                  "                    \"max\":2999,\n" +
                  "                    \"max_bitrate\":550000,\n" +
                  "                    \"min\":0\n" +
                  "                },\n" +
                  "                {\n" +
                  "                    \"max\":4999,\n" +
                  "                    \"max_bitrate\":650000,\n" +
                  "                    \"min\":3000\n" +
                  "                },\n" +
                  "                {\n" +
                  "                    \"max\":9999999,\n" +
                  "                    \"max_bitrate\":1000000,\n" +
                  "                    \"min\":5000\n" +
                  "                }\n" +
                  "            ],\n" +
                  "            \"decode_method\":0,\n" +
                  "            \"endpoint\":\"http://play.vod.example\",\n" +
                  "            \"ver\":1,\n" +
                  "            \"video_codec\":\"H264\",\n" +
                  "            \"video_codec_max_defn\":\"V720P\"\n" +
                  "        }\n" +
                  "    },\n" +
                  "     \"core_player\":{\n" +
                  "        \"status\":0,\n" +
                  "        \"data\":{\n" +
                  "    \"H264_sdk_type\":{\n" +
                  "        \"0\":0\n" +
                  "    },\n" +
                  "    \"H265_sdk_type\":{\n" +
                  "        \"0\":0\n" +
                  "    },\n" +
                  "    \"bitrate_stats\":{\n" +
                  "        \"dot_interval\":2,\n" +
                  "        \"report_interval\":30\n" +
                  "    },\n" +
                  "    \"default_sdk_type\":{\n" +
                  "        \"0\":0\n" +
                  "    },\n" +
                  "    \"enable_rtl\":false,\n" +
                  "    \"enable_view_hw\":false,\n" +
                  "    \"hd_enable\":{\n" +
                  "        \"H264\":1,\n" +
                  "        \"H265\":1,\n" +
                  "        \"default\":1\n" +
                  "    },\n" +
                  "    \"report_level\":3\n" +
                  "}\n" +
                  "    },\n" +
                  "    \"rtc\":{\n" +
                  "        \"status\":0,\n" +
                  "        \"data\":{\n" +
                  "            \"enable_rtl\":false\n" +
                  "        }\n" +
                  "    },\n" +
                  "    \"livelog\":{\n" +
                  "        \"status\":0,\n" +
                  "        \"data\":{\n" +
                  "            \"log_enabled\":false\n" +
                  "        }\n" +
                  "    },\n" +
                  "    \"upload\":{\n" +
                  "        \"status\":0,\n" +
                  "        \"data\":{\n" +
                  "             \"protocol\":{\n" +
                  "                 \"shopeeuss\":\"http\",\n" +
                  "                  \"wscloud\":\"http\",\n" +
                  "                  \"awscloud\":\"http\"\n" +
                  "                          }\n" +
                  "        }\n" +
                  "    }\n" +
                  "}\n" +
                  "}";

  /**
   * Creates the instance lazily; the second null check inside the class lock stops two threads
   * that both saw null from each creating one.
   */
  public static EndRetriverCache getInstance() {
    if (sInstance == null) {
      synchronized (EndRetriverCache.class) {
        if (sInstance == null) {
          sInstance = new EndRetriverCache();
        }
      }
    }
    return sInstance;
  }

  /**
   * Persists the built-in strategy through ChatbotUtils and MmsDataManager, then parses its data
   * object with Gson; the result is returned but not stored in cacheData.
   */
  public static MMSImgData parseDefault() {
    XLogger.info(TAG, "parseDefault：" + DEFAULT_STRATEGY_STRING);
    Gson gson = new Gson();
    MMSImgData defaultImgData = null;
    try {
      // Saving failures are caught and only printed, so the parsing below still runs when
      // persistence fails.
      ChatbotUtils.saveStrategy(EndPointModule.context, DEFAULT_STRATEGY_STRING);
      MmsDataManager.getInstance().saveConfigContent(DEFAULT_STRATEGY_STRING);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      JSONObject jsonObject = new JSONObject(DEFAULT_STRATEGY_STRING);
      // optString returns an empty string for a missing key, which skips parsing and leaves the
      // result null.
      if (!TextUtils.isEmpty(jsonObject.optString("data"))) {
        MMSImgData parsedData = gson.fromJson(jsonObject.optString("data"), MMSImgData.class);
        // Dereferences endPointData; if Gson left it null, the exception is caught below and the
        // method returns null rather than a partly usable object.
        XLogger.info(TAG, parsedData.endPointData.network_switch_delay + " ");
        defaultImgData = parsedData;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return defaultImgData;
  }

  public MMSImgData getCacheData() {
    return cacheData;
  }

  /**
   * Reads the refresh interval from the cached strategy and falls back to 180000 ms when there is
   * no cache; a null endPointData throws inside the try and lands on the same fallback.
   */
  public long getIntervalTime() {
    if (cacheData != null) {
      try {
        return cacheData.endPointData.interval;
      } catch (Throwable e) {
        XLogger.info(TAG, "getIntervalTime exception");
      }
    }
    return 180000;
  }

  /**
   * Same fallback pattern as getIntervalTime: 5 retries when the cache or its endPointData is
   * missing.
   */
  public int getNetworkFailRetryCount() {
    if (cacheData != null) {
      try {
        return cacheData.endPointData.max_retry_count;
      } catch (Throwable e) {
        XLogger.info(TAG, "getNetworkFailRetryCount exception");
      }
    }
    return 5;
  }

  /**
   * Same fallback pattern as getIntervalTime: a 60000 ms retry period when the cache or its
   * endPointData is missing.
   */
  public int getNetworkFailRetryPeriod() {
    if (cacheData != null) {
      try {
        return cacheData.endPointData.fail_retry_period;
      } catch (Throwable e) {
        XLogger.info(TAG, "getNetworkFailRetryPeriod exception");
      }
    }
    return 60000;
  }

  /**
   * Same fallback pattern as getIntervalTime: 5000 ms when missing, the same value as
   * network_switch_delay in the built-in strategy.
   */
  public long getNetworkSwitchDelayTime() {
    if (cacheData != null) {
      try {
        return cacheData.endPointData.network_switch_delay;
      } catch (Throwable e) {
        XLogger.info(TAG, "getNetworkSwitchDelayTime exception");
      }
    }
    return 5000;
  }

  /**
   * Builds a fresh MediaPlayConfig on each call, taking the retry count from the upload block
   * under config key 100 and the timeout from api_timeout. Every link in that chain is
   * null-checked, so a partial strategy falls back to a 3000 ms timeout and 2 retries.
   */
  public MediaPlayConfig getPlayConfig() {
    synchronized (lock) {
      // Runs under lock so updateMemoryData cannot swap cacheData between these checks and the
      // reads below.
      if (cacheData != null &&
              cacheData.mmsImg != null &&
              cacheData.mmsImg.data != null &&
              cacheData.mmsImg.data.configs != null &&
              cacheData.mmsImg.data.configs.get(100) != null &&
              cacheData.mmsImg.data.configs.get(100).upload != null) {
        MediaPlayConfig config = new MediaPlayConfig();
        config.setAddrRetryTimes(cacheData.mmsImg.data.configs.get(100).upload.retry_count);
        config.setAddTimeout(cacheData.mmsImg.data.api_timeout);
        return config;
      } else {
        MediaPlayConfig config = new MediaPlayConfig();
        config.setAddTimeout(3000);
        config.setAddrRetryTimes(2);
        return config;
      }
    }
  }

  public EndPointService.IGetEndPointCall getiGetEndPointCall() {
    return iGetEndPointCall;
  }

  public boolean isInRequestingEndPointData() {
    return isInRequestingEndPointData;
  }

  /**
   * Returns true when more than the interval has passed since pull_time; with no cache it uses
   * interval 60000 and pull time 0, so the answer is true. Example: pull_time 1000000, interval
   * 3600000 and now 2000000 give 1000000, which is not above 3600000, so the result is false.
   */
  public boolean needPullData() {
    long intervalTime = 60000;
    long pullTime = 0;
    if (cacheData != null) {
      intervalTime = cacheData.endPointData.interval;
      pullTime = cacheData.endPointData.pull_time;
    }
    return (System.currentTimeMillis() - pullTime) > intervalTime;
  }

  /**
   * Replaces the strategy without taking lock and without notifying the callback, unlike
   * updateMemoryData.
   */
  public void setCacheData(MMSImgData cacheData) {
    this.cacheData = cacheData;
  }

  public void setInRequestingEndPointData(boolean inRequestingEndPointData) {
    isInRequestingEndPointData = inRequestingEndPointData;
  }

  public void setiGetEndPointCall(EndPointService.IGetEndPointCall iGetEndPointCall) {
    this.iGetEndPointCall = iGetEndPointCall;
  }

  /**
   * Stores the new strategy and reports it, with the error code, to the registered callback; a
   * null data is stored and passed on as is.
   */
  public void updateMemoryData(int errorCode, MMSImgData data) {
    synchronized (lock) {
      XLogger.info(TAG, "updateMemoryData " + errorCode);
      this.cacheData = data;
      // Copied to a local so the null check and the call use the same callback, since
      // setiGetEndPointCall can change the field without taking lock.
      EndPointService.IGetEndPointCall callback = this.iGetEndPointCall;
      if (callback != null) {
        // The callback runs while lock is held, so getPlayConfig on other threads waits until it
        // returns.
        callback.onResult(errorCode, data);
      }
    }
  }
}
