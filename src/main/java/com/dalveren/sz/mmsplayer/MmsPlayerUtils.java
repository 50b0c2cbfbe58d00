/*
 * Static helpers for a media player module: they pick and build players and media sources, check
 * the player's disk cache, hash and upload small files, build upload API URLs from SDK config,
 * report tracking events, set up emoji fonts, pick cache paths, check connectivity, and wrap
 * logging. The static appContext is set by init and read without a null check by buildHeader,
 * getCacheDirectory, initLogger and getEndNodeFilePath, so init must run before those. Every log
 * helper first calls initLogger, which sets up SzLogger once behind the loggerReady flag. Upload
 * helpers chain getApiBaseUrl into the notify and preupload URLs, and reportToLiveTech feeds
 * reportTrackingEvent, which feeds buildHeader.
 */
package com.dalveren.sz.mmsplayer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.provider.FontRequest;
import androidx.core.content.ContextCompat;
import androidx.emoji2.text.EmojiCompat;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.log.SzLogger;
import com.dalveren.sz.mmsplayer.emoji.DownloadedFontEmojiConfig;
import com.dalveren.sz.mmsplayer.emoji.EmojiInitLogger;
import com.dalveren.sz.mmsplayer.emoji.OfflineEmojiConfig;
import com.dalveren.sz.mmsplayer.endpointservice.EndPointServiceManager;
import com.dalveren.sz.mmsplayer.player.common.IPlayer;
import com.dalveren.sz.mmsplayer.player.exoplayer.ExoPlayerDelegate;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.PlayerLoadControl;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.PlayerBuilder;
import com.dalveren.sz.mmsplayer.player.liveplayer.VodPlayerDelegate;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.ReporterFileUtils;
import com.dalveren.sz.networkmonitor.MonitorContext;
import com.dalveren.sz.networkmonitor.data.NetworkConfigModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;
import com.dalveren.sz.networkmonitor.util.NetworkTypeUtil;
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker;
import com.dalveren.sz.picuploadsdk.ussupload.SmallFileUploadCallback;
import com.dalveren.sz.picuploadsdk.ussupload.UssUploadListener;
import com.dalveren.sz.player.api.PlayerVendor;
import com.dalveren.sz.sellersupport.chat.data.store.VoucherStore;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;
import com.dalveren.sz.ssztracking.SszTracking;
import com.dalveren.sz.ssztracking.TrackingInfo;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.vodplayersdk.MMCVodPlayerWrapper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.ByteString;

public class MmsPlayerUtils {

  public static Marker listener = null;
  /**
   * Cached store returned by getVoucherStore; it is created on the first call and reused after
   * that.
   */
  public static VoucherStore voucherStore = null;
  /**
   * Application context stored by init; getEndNodeFilePath catches the failure when it is unset,
   * but buildHeader, getCacheDirectory and initLogger throw NullPointerException.
   */
  public static Context appContext = null;
  /**
   * Set once SzLogger has been initialized by initLogger, so later log calls skip
   * re-initialization.
   */
  public static boolean loggerReady = false;
  /**
   * Flag flipped by initNetworkLogger on its first call.
   */
  public static boolean networkLoggerReady = false;

  /** 同步初始化 */
  public static synchronized void init(Context context) {
    try {
      // The context is stored before the logger and tracker start, so a failure in either still
      // leaves appContext set, and the catch below can log through initLogger.
      appContext = context;

      SzLogger.init(context);
      SszTracking.init(context);

    } catch (Throwable t) {
      logMmsError(t, "initWith error");
    }
  }

  /**
   * Looks up the URL's default cache key in the shared ExoPlayer cache, reads the content length
   * from its metadata, and counts cached bytes in the range 0 to that length. Returns true only
   * when the length is known and at least half of it is cached. For example, with a length of
   * 10,000,000, a cached count of 5,000,000 gives true and 4,999,999 gives false. Missing metadata
   * yields ExoPlayer's unset length, which is not above 0, so the result is false.
   */
  public static boolean isUrlCached(String url) {
    try {
      Uri mediaUri = Uri.parse(url);
      DataSpec dataSpec = new DataSpec(mediaUri);
      // Throws when the manager has not been created; the catch below turns that into a false
      // result.
      Objects.requireNonNull(ExoPlayerManager.getInstance());
      com.google.android.exoplayer2.upstream.cache.Cache cache = ExoPlayerManager.getInstance().simpleCache;
      String key = CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec);
      long contentLength = ContentMetadata.getContentLength(cache.getContentMetadata(key));
      Pair<Long, Long> cacheResult = new Pair<>(contentLength,
          contentLength > 0 ? cache.getCachedBytes(key, 0, contentLength) : 0L);
      // 有文件存在，并且50%内容已经下载
      return cacheResult.first > 0L && cacheResult.second >= cacheResult.first / 2L;
    } catch (Exception e) {
      logMmsError(e, "#queryIfCached");
    }
    return false;
  }

  // 0: EXO, 1: TX, 2: SHOPEE, 3: MMC
  public static IPlayer createPlayer(Context context, int playerType) {
    // Code 0 builds an ExoPlayer with a default track selector and the module's load control, then
    // wraps it in a delegate. Codes 1 to 3 each wrap a vod player wrapper set up with a different
    // PlayerVendor. Any other code throws IllegalArgumentException.
    switch (playerType) {
      case 0:
        {
          DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
          PlayerLoadControl loadControl = new PlayerLoadControl();
          PlayerBuilder builder = new PlayerBuilder(context);
          builder.trackSelector = trackSelector;
          builder.loadControl = loadControl;
          SimpleExoPlayer exoPlayer = builder.build();
          ExoPlayerDelegate exoPlayerDelegate = new ExoPlayerDelegate(exoPlayer);
          // Every ExoPlayer delegate made here gets the same static PlayerBuilder listener.
          exoPlayerDelegate.playerListener = PlayerBuilder.eventListener;
          return exoPlayerDelegate;
        }
      case 3:
        return new VodPlayerDelegate(new MMCVodPlayerWrapper(context, PlayerVendor.MMC));
      case 1:
        return new VodPlayerDelegate(new MMCVodPlayerWrapper(context, PlayerVendor.TX));
      case 2:
        return new VodPlayerDelegate(new MMCVodPlayerWrapper(context, PlayerVendor.SHOPEE));
      default:
        throw new IllegalArgumentException(
            "ShopeeMmsPlayer不支持创建 "
                + playerType
                + " 类型播放器，请传入正确的参数（EXO:0/MMC:1/SHOPEE:2/TX:3）。");
    }
  }

  /**
   * Chooses DASH, HLS or progressive playback from the URL, using an explicit "type" query
   * parameter when one is present.
   */
  public static MediaSource buildMediaSource(
      String url, DataSource.Factory dataSourceFactory) {
    // An empty or null URL still returns a progressive source over Uri.EMPTY, so callers always
    // receive a MediaSource; the error is only logged.
    if (TextUtils.isEmpty(url)) {
      logMmsError(new Exception("url is null"), "Url is null");
      return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
          .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
          .setContinueLoadingCheckIntervalBytes(1048576)
          .createMediaSource(MediaItem.fromUri(Uri.EMPTY));
    }
    logMmsPlayer("PlayerUtils", "buildMediaSource " + url);
    MediaSource mediaSource;
    boolean needDash = false;
    Uri uri = Uri.parse(url);
    String type = uri.getQueryParameter("type");
    // 0: dash, 1: hls, 2: progressive
    int playType = 2;
    // URLs under this video path that do not end in "mp4" are treated as DASH candidates.
    if (!TextUtils.isEmpty(url) && !url.endsWith("mp4") && url.startsWith("https://media.example/video") ) {
      needDash = true;
    }
    // The DASH default applies only when no type was given, and "type=dash" is appended so the
    // loaded URI carries it. For example, ".../video/abc" becomes ".../video/abc?type=dash" with
    // playType 0.
    if (needDash && TextUtils.isEmpty(type)) {
      playType = 0;
      uri = Uri.parse(url).buildUpon().appendQueryParameter("type", "dash").build();
    }
    // The type was read from the URI before any parameter was appended, so this step runs only for
    // caller-supplied types: "hls" gives 1, "dash" or "ss" gives 0, and any other value, including
    // "mp4", gives 2.
    if (type != null) {
      switch (type) {
        case "hls":
          playType = 1;
          break;
        case "dash":
        case "ss":
          playType = 0;
          break;
        case "mp4":
        default:
          playType = 2;
      }
    }

    switch (playType) {
      case 1:
        final HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
        mediaSource = hlsFactory.createMediaSource(MediaItem.fromUri(uri));
        break;
      case 0:
        final DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(dataSourceFactory);
        mediaSource = dashFactory.createMediaSource(MediaItem.fromUri(uri));
        break;
      default:
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        // Progressive loading uses the extractor settings held by the ExoPlayerManager singleton
        // and rechecks loading every 1,048,576 bytes (1 MiB).
        ExtractorsFactory extractorsDepsFactory =
            ExoPlayerManager.getInstance().extractorSettings;
        // The AppTools player flag is set before the progressive source is built.
        AppTools.setPlayerFlag(true);
        mediaSource =
            new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsDepsFactory)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                .setContinueLoadingCheckIntervalBytes(1048576)
                .createMediaSource(MediaItem.fromUri(uri));
        break;
    }

    return mediaSource;
  }
  /**
   * Returns the app's Linux uid from its package info, or 0 if any step throws.
   */
  public static int getAppUid(Context context) {
    try {
      ApplicationInfo appInfo =
              context
                      .getPackageManager()
                      .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      return appInfo.uid;
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return 0;
  }

  /**
   * Wraps the whole array in a stream and hashes it with its full length. Returns null if hashing
   * throws IOException, and closes the stream either way.
   */
  public static String computeHash(byte[] data) {
    int dataLen = data.length;
    InputStream inputStream = null;
    String hash = null;
    try {
      inputStream = new ByteArrayInputStream(data, 0, dataLen);
      hash = computeContentHash(inputStream, dataLen);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return hash;
  }

  /**
   * Input is hashed in 4,194,304-byte (4 MiB) blocks and read in 65,536-byte (64 KiB) chunks.
   */
  public static final int BLOCK_SIZE = 1024 * 1024 * 4;
  public static final int BUFFER_SIZE = 64 * 1024;

  /**
   * Builds a block-based SHA-1 tag of the first length bytes of the stream. A single block is
   * prefixed with 0x16, which is 22. More than one block is prefixed with 0x96 and uses the SHA-1
   * of the block digests joined in order.
   */
  public static String computeContentHash(InputStream inputStream, long length)
          throws IOException {
    // 0个字节的时候，返回固定hash值
    if (length == 0) {
      // Zero length returns this fixed value without reading the stream.
      return "Fto5o-5ea0sNMlW_75VgGJCv2AcJ";
    }

    byte[] buffer = new byte[BUFFER_SIZE];
    // Ceiling division: for a 10 MiB input (10,485,760 bytes), (10,485,760 + 4,194,303) /
    // 4,194,304 = 3 blocks.
    final int blockCount = (int) ((length + BLOCK_SIZE - 1) / BLOCK_SIZE);

    MessageDigest sha1 = null;
    byte[] sha1Value = null;

    byte[][] processedSha1s = new byte[blockCount][];
    for (int i = 0; i < blockCount; ++i) {
      sha1Value = null;
      sha1 = null;
      // Every block but the last is full; the last gets the remainder. In the 10 MiB example the
      // blocks are 4 MiB, 4 MiB and 2 MiB.
      int len = (int) ((length - (long) i * BLOCK_SIZE) > BLOCK_SIZE ? BLOCK_SIZE : length - (long) i * BLOCK_SIZE);
      try {
        sha1 = MessageDigest.getInstance("sha-1");
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
      // If SHA-1 cannot be obtained, this block's slot stays null and its bytes are not read.
      if (sha1 == null) {
        processedSha1s[i] = null;
        continue;
      }

      int bufferLen;
      // The return value of read is not checked, so the stream must fill each requested count, as
      // an in-range ByteArrayInputStream does.
      while (len != 0) {
        bufferLen = BUFFER_SIZE > len ? len : BUFFER_SIZE;
        inputStream.read(buffer, 0, bufferLen);
        sha1.update(buffer, 0, bufferLen);
        len -= bufferLen;
      }
      sha1Value = sha1.digest();
      processedSha1s[i] = sha1Value;
    }

    // 格式: 0x96 + sha1(sha1_block...)
    // 或者:  0x16 + sha1
    byte[] finalSha1 =
            processedSha1s[0]; // 格式为块结构时，和预期一致，格式为非块结构时，两者是一个东西
    int headerLen = 22;

    // The second-level digest covers the 20-byte block digests in block order, so reordering
    // blocks changes the result.
    if (blockCount != 1) {
      headerLen = 0x96;
      sha1 = null;

      try {
        sha1 = MessageDigest.getInstance("sha-1");
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }

      if (sha1 == null) {
        return null;
      }

      for (int i = 0; i < blockCount; ++i) {
        sha1.update(processedSha1s[i]);
      }

      finalSha1 = sha1.digest();
    }

    // One prefix byte plus the 20-byte digest makes 21 bytes, which URL-safe Base64 without
    // wrapping turns into exactly 28 characters.
    byte[] qetag = new byte[1 + finalSha1.length];
    qetag[0] = (byte) (headerLen);
    System.arraycopy(finalSha1, 0, qetag, 1, finalSha1.length);

    return Base64.encodeToString(qetag, Base64.URL_SAFE | Base64.NO_WRAP);
  }

  /**
   * Posts the bytes as a JPEG body to uploadToken + "/api/v3/" + url + "/" + fileKey. For example,
   * "base", "b" and "k" give "base/api/v3/b/k". The call runs asynchronously, and every argument
   * is passed on to SmallFileUploadCallback, which handles the response.
   */
  public static void uploadSmallFile(int page, int token, File compressedFile, byte[] compressedFileBytes, HashMap<String, String> headers, String url, String fileKey, String uploadToken, UssUploadListener listener) {
    XLogger.debug("SmallFileUpload", "getPreuploadapiToken headers: " + (headers != null ? headers.keySet() : null));
    if (listener != null) {
      // Progress starts at 0 of the full byte count; compressedFileBytes must be non-null because
      // its length is read here.
      listener.onProgress(0, compressedFileBytes.length);
    }
    // upload small file
    final String FILE_TYPE_STRING = "image/jpeg";
    final MediaType FILE_MEDIA_TYPE = MediaType.parse(FILE_TYPE_STRING);
    // no-cache makes any HTTP cache revalidate instead of answering from a stored response.
    CacheControl cacheControl = new CacheControl.Builder().noCache().build();
    final String API_VERSION = "/api/v3/";
    Request.Builder builder = new Request.Builder();
    String uploadUrl = uploadToken + API_VERSION + url + "/" + fileKey;
    builder.url(uploadUrl).tag("UPLOAD_SMALL_FILE_UPLOAD");
    builder.cacheControl(cacheControl);
    // Replaces any headers already on the builder with the entries of the given map.
    builder.headers(Headers.of(headers));
    builder.post(RequestBody.create(FILE_MEDIA_TYPE, compressedFileBytes));
    XLogger.info("UploadApi", "getSmallFileUploadUrl: " + uploadUrl);
    Request request = builder.build();
    UploadNetworkWorker.getHttpClient()
            .newCall(request)
            .enqueue(new SmallFileUploadCallback(page, token, compressedFile, compressedFileBytes, headers, url, fileKey, uploadToken, listener));
  }

  /**
   * get API Base Url
   */
  public static String getApiBaseUrl() {
    // The country is read only for the log line below and defaults to "id" when config is missing.
    SdkModules modules = SdkHelper.moduleRegistry;
    String country = (modules != null && modules.applicationModule != null && modules.applicationModule.getAppConfig() != null)? SdkHelper.moduleRegistry.applicationModule.getAppConfig().country:"id";

    SdkModules modules1 = SdkHelper.moduleRegistry;
    AppConfig appConfig = (modules1 != null && modules1.applicationModule != null)? modules1.applicationModule.getAppConfig():null;
    String baseUrl;
    // A non-empty mmsDomain selects the plain "api.mms" name. Otherwise the environment is
    // appended, defaulting to "test" when config is missing, so environment "live" gives
    // "api.mms.live".
    if (appConfig != null && !TextUtils.isEmpty(appConfig.mmsDomain)) {
      baseUrl =  ChatbotUtils.buildApiUrl("api.mms");
    } else {
      SdkModules modules2 = SdkHelper.moduleRegistry;
      String env = (modules2 != null && modules2.applicationModule != null && modules2.applicationModule.getAppConfig() != null)? SdkHelper.moduleRegistry.applicationModule.getAppConfig().environment:"test";
      baseUrl =  ChatbotUtils.buildApiUrl("api.mms." + env);
    }
    XLogger.info("UploadApi", "baseUrl3: " + baseUrl + " country: " + country );
    return baseUrl;

  }

  /**
   * get notify url
   */
  public static String getUploadNotifyUrl() {
    final String NOTIFY_URL = "uploadapi/api/v1/image/notify";
    // The path is concatenated directly onto the base URL with no separator added.
    String url = getApiBaseUrl() + NOTIFY_URL;
            XLogger.info("UploadApi", "getUploadNotifySdkUrl: " + url);
    return url;
  }

  /**
   * get preupload url
   */
  public static String getUploadPreuploadUrl() {
    final String NOTIFY_URL = "uploadapi/api/v1/image/preupload";
    String url = getApiBaseUrl() + NOTIFY_URL;
            XLogger.info("UploadApi", "getUploadPreuploadUrl: " + url);
    return url;
  }

  public static void reportToLiveTech(
          int sceneId,
          int eventId,
          boolean printAbTest,
          int sdkType,
          String jsonInfo) {
    // A null JSON payload makes the call do nothing at all.
    if (jsonInfo != null) {
      try {
        // The A/B flag is sent as the literal text "use_mmsdata:1" or "use_mmsdata:0".
        String abTest = printAbTest ? "use_mmsdata:1" : "use_mmsdata:0";

        MmsPlayerUtils.logMmsPlayer("TrackerUtils", "#reportToLiveTech eventId:" + eventId+ " json:" + jsonInfo
                + " " + abTest
                + " sceneId:" + sceneId
                + " sdkType:" + sdkType);
        // The event is stamped with the current time, so buildHeader keeps this timestamp rather
        // than replacing it.
        reportTrackingEvent(sceneId, eventId,System.currentTimeMillis(),abTest, sdkType,jsonInfo);

        // The same JSON is also written to the local log under a tag that includes the event id.
        String tag = "SZ-MmsPlayer-Track-" + eventId;
        SzLogger.withTag(tag).log(jsonInfo);

      } catch (Throwable e) {
        logMmsError(e, "addTrackingEvent");
      }
    }
  }

  public static void reportTrackingEvent(
          int sceneId,
          int eventId,
          long timestamp,
          String abTest,
          int sdkType,
          String body) {
    try {
      // Identity fields stay 0 or empty unless the registry, user info module, application module
      // and app config are all present.
      SdkModules modules = SdkHelper.moduleRegistry;
      long uid = 0L;
      String country = "";
      String sdkVersion = "";
      String deviceId = "";
      String deviceModel = "";
      String clientVersion = "";
      String osVersion = "";
      if (modules != null && modules.userInfoModule != null) {
        SdkUserInfo userInfo = modules.userInfoModule.createUserInfo();
        AppApplicationModule appApplication = modules.applicationModule;
        if (appApplication != null) {
          AppConfig appConfig = appApplication.getAppConfig();
          if (appConfig != null) {
            uid = userInfo.userId;
            sdkVersion = "0.0.3";
            deviceId = appConfig.deviceId;
            // The header's device_model is built in buildHeader from Build.BRAND and Build.DEVICE,
            // not from this field.
            deviceModel = Build.BRAND + Build.MODEL;
            clientVersion = appConfig.appVersion;
            osVersion = appConfig.osVersion;
            country = appConfig.country;
          }
        }
      }
      TrackingInfo trackingInfo = new TrackingInfo();
      trackingInfo.uid = uid;
      trackingInfo.deviceId = deviceId;
      trackingInfo.deviceModel = deviceModel;
      trackingInfo.os = 0;
      trackingInfo.osVersion = osVersion;
      trackingInfo.clientVersion = clientVersion;
      trackingInfo.clientIp = "";
      trackingInfo.ua = "";
      trackingInfo.sdkVersion = sdkVersion;
      trackingInfo.country = country;
      Header header = buildHeader(trackingInfo,eventId, sceneId,timestamp,abTest, sdkType);
      Event event =
                    new Event.Builder()
                            .header(header)
                            .body(ByteString.of(body.getBytes()))
                            .build();
      SszTracking.report(event);

    } catch (Exception e) {
      // Report failures are only logged as warnings and are not passed to the caller.
      SzLogger.warn(e, "report sz tracking failed.");
    }
  }

  public static Header buildHeader(
          TrackingInfo trackingInfo,
          int eventId,
          int sceneID,
          long timestamp,
          String abTest,
          int sdkType) {
    // A timestamp of 0 or less is replaced by the current time.
    if (timestamp <= 0L) {
      timestamp = System.currentTimeMillis();
    }
    // The network type for the header is read through the stored application context.
    Context context = appContext.getApplicationContext();
    Header.Builder builder =
            new Header.Builder()
                    .id(eventId)
                    .scene_id(sceneID)
                    .uid(trackingInfo.uid)
                    .client_ip(trackingInfo.clientIp)
                    .client_version(trackingInfo.clientVersion)
                    .country(trackingInfo.country)
                    .device_id(trackingInfo.deviceId)
                    .device_model(Build.BRAND + " " + Build.DEVICE)
                    .os(trackingInfo.os)
                    .os_version(trackingInfo.osVersion)
                    .network(ChatNetworkUtils.getNetworkType(context))
                    .sdk_version(trackingInfo.sdkVersion)
                    .ua(trackingInfo.ua);
    // cpu 型号只读取一次，之后使用缓存值
    String cupModel;
    // The CPU model is read once and cached in ReporterFileUtils.cpuModel. It comes from the first
    // line of /proc/cpuinfo, split at the first colon followed by whitespace: "Processor\t: X"
    // gives "X". A line without such a separator gives a single part, and parts[1] throws into the
    // catch, which yields "".
    if (!TextUtils.isEmpty(ReporterFileUtils.cpuModel)) {
      cupModel = ReporterFileUtils.cpuModel;
    } else {
      try (FileReader reader = new FileReader("/proc/cpuinfo")) {
        String[] parts = new BufferedReader(reader).readLine().split(":\\s+", 2);
        if (parts.length > 0) {
          ReporterFileUtils.cpuModel = parts[1];
        }
        cupModel = ReporterFileUtils.cpuModel;
      } catch (Throwable t) {
        t.printStackTrace();
        cupModel = "";
      }
    }
    builder.cpu_model(cupModel)
            .timestamp(timestamp)
            .ab_test(abTest);
    // -1 means no SDK type, and the field is then left off the header.
    if (sdkType != -1) {
      builder.sdk_type(sdkType);
    }
    return builder.build();
  }

  /**
   * Initializes EmojiCompat at most once per process: compareAndSet clears the shared flag before
   * any work, so a failed attempt is not retried. The font folder is the FONT_ENVIRONMENTS entry
   * equal to the current environment, or the last entry if none matches; for {"a","b"} and
   * environment "c" it is "b". Any Throwable during setup falls back to the offline config.
   */
  public static void initEmojiCompat(Context context){
    String env = AppInfoUtil.getEnvironment();
    AtomicBoolean needInit = EmojiInitLogger.NEEDS_INIT;
    int index = 0;
    if (needInit.compareAndSet(true, false)) {
      try {
        FontRequest fontRequest = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.sszemoji_com_google_android_gms_fonts_certs);
        Context netContext = context.getApplicationContext();
        Context noNetContext = context.getApplicationContext();
        // The font provider request is wrapped in a config that DownloadedFontEmojiConfig takes
        // along with the download URL and local directory.
        DownloadedFontEmojiConfig.ProviderConfig fontConfig = new DownloadedFontEmojiConfig.ProviderConfig(noNetContext, fontRequest);
        String[] environments = EmojiInitLogger.FONT_ENVIRONMENTS;
        int count = environments.length;
        // 找到与当前环境一致的字体目录，找不到时使用最后一个
        String fontEnv;
        while (true) {
          if (index >= count) {
            String[] fallback = EmojiInitLogger.FONT_ENVIRONMENTS;
            fontEnv = fallback[fallback.length - 1];
            break;
          }
          fontEnv = environments[index];
          if (TextUtils.equals(fontEnv, env)) {
            break;
          }
          index++;
        }
        String fontUrl = "https://cdn.example/emoji/download/" + fontEnv + File.separator
                + "NotoColorEmojiCompat.ttf";
        // Downloaded fonts are stored under the app's private files directory in "SSZEmoji".
        String fontDir = new File(context.getFilesDir(), "SSZEmoji").getAbsolutePath();
        EmojiCompat.Config config = new DownloadedFontEmojiConfig(netContext, fontConfig,
                "https://cdn.example", fontUrl, fontDir);
        // setReplaceAll makes EmojiCompat draw every emoji it supports, not only those the system
        // font lacks.
        config.setReplaceAll(true);
        config.registerInitCallback(new EmojiInitLogger(context, "downloaded font"));
        EmojiCompat.init(config);
      } catch (Throwable ignored) {
        EmojiCompat.Config config = new OfflineEmojiConfig();
        config.setReplaceAll(true);
        config.registerInitCallback(new EmojiInitLogger(context, "offline"));
        EmojiCompat.init(config);
      }
    }
  }

  /**
   * Creates the store on first use, backed by a private SharedPreferences file, and prunes old
   * entries once at that point.
   */
  public static VoucherStore getVoucherStore(Context context){
    if(voucherStore == null){
      voucherStore = new VoucherStore(context.getSharedPreferences(
              "sz_chat_message_voucher_status_store", Context.MODE_PRIVATE));
      voucherStore.deleteOldData();
    }
    return voucherStore;

  }

  /**
   * Prefers the app's external files directory when storage is mounted and that directory exists;
   * otherwise it uses internal files. It creates the "mmsplayer" folder but returns its "cache"
   * child without creating it. For example, "/data/x/files" gives "/data/x/files/mmsplayer/cache".
   */
  public static String getCacheDirectory(){
    StringBuilder cacheDirBuilder = new StringBuilder();
    Context context = appContext.getApplicationContext();
    String cacheDirName = null;
    String cacheDir;
    if ("mounted".equals(Environment.getExternalStorageState())) {
      File extFilesDir = context.getExternalFilesDir(null);
      if (extFilesDir != null) {
        cacheDirName = extFilesDir.getPath();
      } else {
        cacheDirName = context.getFilesDir().getPath();
      }
    } else {
      cacheDirName = context.getFilesDir().getPath();
    }
    cacheDir = cacheDirName + File.separator + "mmsplayer";
    if (!((new File(cacheDir)).exists())) {
      (new File(cacheDir)).mkdirs();
    }
    cacheDirBuilder.append(cacheDir)
            .append(File.separator)
            .append("cache");
    return cacheDirBuilder.toString();
  }

  public static boolean isNetworkConnected() {
    NetworkTypeUtil util;
    // The shared NetworkTypeUtil is created once under the class lock, using the monitor's
    // application context.
    synchronized (NetworkTypeUtil.class) {
      if (NetworkTypeUtil.instance == null) {
        NetworkTypeUtil.instance = new NetworkTypeUtil(MonitorContext.appContext.getApplicationContext());
      }
      util = NetworkTypeUtil.instance;
    }
    Objects.requireNonNull(util);
    // 0 表示无网络
    int type = -3;
    try {
      ConnectivityManager connectivityManager =
              (ConnectivityManager) util.context.getSystemService("connectivity");
      // API 24 and above use network capabilities. Wi-Fi gives 1, cellular maps the telephony
      // type, and any other transport gives 0, which means disconnected.
      if (Build.VERSION.SDK_INT > 23) {
        if (ContextCompat.checkSelfPermission(util.context, "android.permission.ACCESS_NETWORK_STATE") != 0) {
          logNetworkDebug("checkPermission  ACCESS_NETWORK_STATE");
        } else {
          ConnectivityManager manager = util.context.getSystemService(ConnectivityManager.class);
          Network activeNetwork = manager.getActiveNetwork();
          if (activeNetwork == null) {
            logNetworkDebug("Network is null");
            type = 0;
          } else {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
            if (capabilities == null) {
              logNetworkDebug("NetworkCapabilities is null");
              type = 0;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
              logNetworkDebug("NetworkCapabilities is wifi");
              type = 1;
            } else if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
              logNetworkDebug("NetworkCapabilities type err");
              type = 0;
            } else {
              Context context = util.context;
              // Without READ_PHONE_STATE the cellular subtype cannot be read, so -2 is used, which
              // still counts as connected.
              if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
                type = -2;
              } else {
                int dataNetworkType =
                        ((TelephonyManager) context.getSystemService("phone")).getDataNetworkType();
                // Telephony type 0 is the unknown type and maps to -1, which is still connected.
                if (dataNetworkType != 0) {
                  logNetworkDebug("getNetworkType type  ==" + dataNetworkType);
                  type = NetworkTypeUtil.getNetworkType(dataNetworkType);
                } else {
                  type = -1;
                }
              }
            }
          }
        }
      } else {
        // Older APIs use NetworkInfo, where type 0 is mobile and 1 is Wi-Fi; a missing network or
        // one not connected or connecting gives 0.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
          type = 0;
        } else {
          int netType = activeNetworkInfo.getType();
          if (netType == 0) {
            logNetworkDebug("NetInfo is mobile");
            type = NetworkTypeUtil.getNetworkType(activeNetworkInfo.getSubtype());
          } else if (netType == 1) {
            logNetworkDebug("NetInfo is wifi");
            type = 1;
          } else {
            type = -1;
          }
        }
      }
    } catch (Exception e) {
      logNetworkError(e, e.getMessage());
    }
    return type != 0;
  }

  public static boolean isNetworkMonitorFeatureOn() {
    SdkModules modules = SdkHelper.moduleRegistry;
    // Returns true only when the registry and its feature toggle both exist and the toggle reports
    // this key as on.
    boolean isFeatureOn = modules != null
            && modules.featureToggle != null
            && modules.featureToggle.isFeatureOn("f8d2930e00a4bec58aa792aa884e7d8d34157fd4ca960a7077da9ede2bdea4ae");
    if (!isFeatureOn) {
      Context monitorContext = MonitorContext.appContext;
    }
    return isFeatureOn;
  }

  /**
   * Converts the Android section's second-based intervals to milliseconds, so 30 becomes 30,000.
   * The MTR count is copied unchanged, and a null model or missing Android section gives null.
   */
  public static NetworkFrequecyModel toFrequencyModel(NetworkConfigModel model) {
    if (model == null || model.getAndroid() == null) return null;
    NetworkFrequecyModel frequecyModel = new NetworkFrequecyModel();
    NetworkConfigModel.Config config = model.getAndroid();
    frequecyModel.setMinTimeInterval(config.getMin_test_interval() * 1000L);
    frequecyModel.setTimeInterval(config.getTest_timer_interval() * 1000L);
    frequecyModel.setMtrCount(config.getMtr_count());
    return frequecyModel;
  }
  /**
   * 计算字符串的 md5 十六进制值
   */
  public static String md5Hex(final String input) {
    // Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or "" if the digest or
    // encoding is unavailable.
    final MessageDigest messageDigest;
    try {
      messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.reset();
      messageDigest.update(input.getBytes("UTF-8"));
      final byte[] resultByte = messageDigest.digest();
      final StringBuilder result = new StringBuilder(2 * resultByte.length);
      for (final byte b : resultByte) {
        final int value = b & 0xFF;
        if (value < 16) {
          // if value less than 16, then it's hex String will be only
          // one character, so we need to append a character of '0'
          result.append("0");
        }
        result.append(Integer.toHexString(value));
      }
      return result.toString();
    } catch (final NoSuchAlgorithmException e) {
      // this should not happen because it's a standard algorithm
      return "";
    } catch (final UnsupportedEncodingException e) {
      // this should not happen because UTF-8 is a standard encoding
      return "";
    }
  }

  @Nullable
  public static String decryptAes(String data, String keyWord) throws Exception {
    // The key's UTF-8 bytes are used directly as the AES key, so their length must be 16, 24 or 32
    // bytes. The data is Base64-decoded, then decrypted with CBC and PKCS5 padding. Any failure is
    // printed and null is returned, and the plaintext is decoded with the platform default
    // charset.
    try{
      byte[] raw = keyWord.getBytes("utf-8");
      SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//算法/模式/补码方式
      IvParameterSpec ivSpec = new IvParameterSpec("1234567887654321".getBytes());
      cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);//使用CBC模式，需要一个向量iv，可增加加密算法的强度
      byte[] encrypted1 = Base64.decode(data.getBytes(), Base64.DEFAULT);//先用base64解码
      try{
        byte[] result = cipher.doFinal(encrypted1);
        return new String(result);
      }catch (Exception exception) {
        exception.printStackTrace();
      }
    }catch (Exception e){
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Maps buffering event codes 2 to 7 to names; any other code is returned as its number in text.
   */
  public static String bufferingEventName(int state) {
    switch (state) {
      case 2:
        return "BUFFERING_START";
      case 3:
        return "BUFFERING_END";
      case 4:
        return "END";
      case 5:
        return "ERROR";
      case 6:
        return "PLAYING";
      case 7:
        return "PAUSING";
      default:
        return String.valueOf(state);
    }
  }

  /**
   * Codes 1 to 4 match ExoPlayer's Player state values IDLE, BUFFERING, READY and ENDED.
   */
  public static String playerStateName(int state) {
    String name;
    switch (state) {
      case 1:
        name = "STATE_IDLE";
        break;
      case 2:
        name = "STATE_BUFFERING";
        break;
      case 3:
        name = "STATE_READY";
        break;
      case 4:
        name = "STATE_ENDED";
        break;
      default:
        name = String.valueOf(state);
    }
    return name;
  }

  /**
   * Uses the same codes as createPlayer, so its output lines up with the player that was built.
   */
  public static String playerTypeName(int state) {
    String name;
    switch (state) {
      case 0:
        name = "exo";
        break;
      case 3:
        name = "mmc";
        break;
      case 1:
        name = "tx";
        break;
      case 2:
        name = "shopee";
        break;
      default:
        name = String.valueOf(state);
    }
    return name;
  }

  /**
   * Parses the first /proc/cpuinfo line the same way as buildHeader but without caching. Only
   * IOException is caught, so a line without the separator lets ArrayIndexOutOfBoundsException
   * reach the caller.
   */
  public static String readCpuModel() {
    try (FileReader reader = new FileReader("/proc/cpuinfo")) {
      String[] parts = new BufferedReader(reader).readLine().split(":\\s+", 2);
      for (int i = 0; i < parts.length; i++) {}
      return parts[1];
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Requires an EndPointServiceManager instance and puts the file in the app-private directory
   * that Context.getDir creates for "mms". Returns "" if anything throws, including when
   * appContext is unset.
   */
  public static String getEndNodeFilePath() {
    try {
      Objects.requireNonNull(EndPointServiceManager.getInstance());
      File cacheDir = appContext.getDir("mms", Context.MODE_PRIVATE);
      return new File(cacheDir.toString(), "getEndNode.txt").toString();
    } catch (Throwable t) {
      t.printStackTrace();
    }

    return "";
  }

  /**
   * Empty type used only to declare the listener field.
   */
  public interface Marker {}

  /**
   * Every MmsPlayer log line starts with "|MmsPlayer|"; the module variant adds "module| " after
   * it.
   */
  public static void logMmsInfo(String message) {
    initLogger();
    SzLogger.info("|" + "MmsPlayer" + "|" + message);
  }

  public static void logMmsDebug(String message) {
    initLogger();
    SzLogger.debug("|" + "MmsPlayer" + "|" + message);
  }

  public static void logMmsPlayer(String module, String message) {
    initLogger();
    SzLogger.debug("|" + "MmsPlayer" + "|" + module + "| " + message);
  }

  /**
   * Errors go to SzLogger with the throwable and the prefixed message.
   */
  public static void logMmsError(Throwable e, String message) {
    initLogger();
    SzLogger.error(e, "|" + "MmsPlayer" + "|" + message, false, true);
  }

  /**
   * Network monitor messages use the "|NetworkMonitor|" prefix and go to SzLogger's network
   * channel.
   */
  public static void logNetworkDebug(String message) {
    initNetworkLogger();
    SzLogger.networkInfo("|" + "NetworkMonitor" + "|" + message);
  }

  public static void logNetworkMonitor(String module, String message) {
    initNetworkLogger();
    SzLogger.debug("|" + "NetworkMonitor" + "|" + module + "| " + message);
  }

  public static void logNetworkError(Throwable e, String message) {
    initNetworkLogger();
    SzLogger.error(e, "|" + "NetworkMonitor" + "|" + message, false, true);
  }

  /**
   * Initializes SzLogger only on the first call; the unchecked appContext means init must have run
   * first.
   */
  public static void initLogger() {
    if (!loggerReady) {
      SzLogger.init(appContext.getApplicationContext());
      loggerReady = true;
    }
  }

  /**
   * Only flips networkLoggerReady; it sets nothing else up.
   */
  public static void initNetworkLogger() {
    if (!networkLoggerReady) {
      networkLoggerReady = true;
    }
  }


}
