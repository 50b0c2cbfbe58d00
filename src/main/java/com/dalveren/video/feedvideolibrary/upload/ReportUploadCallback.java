/*
 * Handles the HTTP reply to the report-upload request and passes the server code, the returned vid
 * and the biz id to the listener. The optional ReportData records the outcome under key 21. With
 * strict set, a reply that names neither a vid nor a mid is recorded as 5002 whatever its code.
 */
package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.video.feedvideolibrary.report.ReportData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ReportUploadCallback implements Callback {
  public final int biz;
  public final VideoUploadManager.ReportCallback listener;
  public final ReportData reporter;
  public final boolean strict;

  public ReportUploadCallback(ReportData reporter, VideoUploadManager.ReportCallback listener, int biz, boolean strict) {
    this.reporter = reporter;
    this.listener = listener;
    this.biz = biz;
    this.strict = strict;
  }

  public void onFailure(Call call, IOException e) {
    // Network-level failure: key 21 gets 5001 and the listener gets 1022 with no vid.
    XLogger.info("UploadNetworkWorker", "reportupload onFailure: " + e.getMessage());
    if (reporter != null) {
      reporter.putInt(21, 5001);
    }
    if (listener != null) {
      listener.onReportResult(1022, null, biz);
    }
  }

  public void onResponse(Call call, Response response) throws IOException {
    String vid = null;
    int code = 1022;
    long mid = -1;
    ResponseBody responseBody = response.body();
    // 5001 is set first so it remains when there is no body; a parsed body overwrites it.
    if (reporter != null) {
      reporter.putInt(21, 5001);
    }
    if (responseBody != null) {
      String body = responseBody.string();
      XLogger.info("UploadNetworkWorker", "reportupload responseBody:  " + body);
      try {
        JSONObject obj = new JSONObject(body);
        // With no default given, a missing code reads as 0.
        code = obj.optInt("code");
        JSONObject data = obj.optJSONObject("data");
        if (data != null) {
          // A missing vid stays null and a missing mid stays -1.
          vid = data.optString("vid", null);
          mid = data.optLong("mid", -1);
        }
        if (reporter != null) {
          // With strict set, {"code":0,"data":{}} records 5002, yet the listener still gets code 0
          // and a null vid.
          if (strict && (vid == null || vid.length() == 0) && mid == -1) {
            reporter.putInt(21, 5002);
          }else {
            reporter.putInt(21, code);
          }
        }
      } catch (Exception e) {
        if (reporter != null) {
          reporter.putInt(21, 5002);
        }
        e.printStackTrace();
      }
    }
    if (listener != null) {
      listener.onReportResult(code, vid, biz);
    }
  }
}
