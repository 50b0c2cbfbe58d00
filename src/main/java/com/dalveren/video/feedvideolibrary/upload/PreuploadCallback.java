/*
 * Handles the HTTP reply to the preupload request, which returns upload signatures. A reply counts
 * as success only when its JSON has code 0 and a data object that parses to UploadSignatureInfo
 * with every token decrypted; the listener then gets the info with status 0. Every other path
 * gives the listener null with 1021. Along the way the optional ReportData records an outcome
 * under key 9.
 */
package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * OkHttp callback for the preupload request. It decrypts each service token with this.token and
 * hands the result to the listener.
 */
public class PreuploadCallback implements Callback {
  public final UploadHelper.UploadCallback listener;
  /**
   * Key passed to MmsPlayerUtils.decryptAes for each service token and cover token.
   */
  public final String token;
  public final ReportData reporter;

  public PreuploadCallback(ReportData reporter, UploadHelper.UploadCallback listener, String token) {
    this.reporter = reporter;
    this.listener = listener;
    this.token = token;
  }

  /**
   * Network-level failure: key 9 gets 2001 before the listener is told.
   */
  public void onFailure(Call call, IOException e) {
    XLogger.info("UploadNetworkWorker", "onFailure: " + e.getMessage());
    if (reporter != null) {
      reporter.putInt(9, 2001);
    }

    listener.onSignatureResult(null, 1021);

  }

  public void onResponse(Call call, Response response) throws IOException {
    UploadSignatureInfo info = null;
    ResponseBody responseBody = response.body();
    if (responseBody != null) {
      // string() consumes the body, so it is read once and kept in body.
      String body = responseBody.string();
      XLogger.info("UploadNetworkWorker", "getPreuploadapi body " + body);
      // -1 survives only when the body isn't JSON; a JSON body with no code field yields 1021.
      int code = -1;
      JSONObject data = null;

      try {
        JSONObject obj = new JSONObject(body);
        code = obj.optInt("code", 1021);
        data = obj.optJSONObject("data");
        XLogger.info("UploadNetworkWorker", "code:" + code + "  msg: " + obj.optString("msg"));
      } catch (Exception e) {
        e.printStackTrace();
      }

      if (code == 0 && data != null) {
        Gson gson = new Gson();

        try {
          info = gson.fromJson(data.toString(), UploadSignatureInfo.class);
          info.setTokenStartTime(SystemClock.elapsedRealtime());
          //解密token
          for(int i=0;i<info.getServices().size();i++){
            // Each service token is replaced in place by its decrypted form, and the cover token
            // is decrypted only when non-empty. If any step throws, the catch discards the whole
            // info and the reply is treated as failed.
            String covertToken = MmsPlayerUtils.decryptAes(info.getServices().get(i).getToken(), token);
            info.getServices().get(i).setToken(covertToken);
            SignatureBean bean = info.getServices().get(i);
            String cToken = bean.getCovertoken();
            if(!TextUtils.isEmpty(cToken)){
              cToken = MmsPlayerUtils.decryptAes(cToken,token);
              info.getServices().get(i).setCovertoken(cToken);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          info = null;
        }
        if (info != null) {
          if (reporter != null) {
            reporter.putInt(9, 0);
          }
          if (listener != null) {
            listener.onSignatureResult(info, 0);
          }
        } else {
          if (reporter != null) {
            reporter.putInt(9, 2002);
          }
          if (listener != null) {
            listener.onSignatureResult(null, 1021);
          }
        }
      } else {
        // A server code, when present, overwrites 2002: {"code":5} leaves 5 under key 9, while a
        // non-JSON body leaves 2002.
        if (reporter != null) {
          reporter.putInt(9, 2002);
          if (code != -1) {
            reporter.putInt(9, code);
          }
        }
        if (listener != null) {
          listener.onSignatureResult(null, 1021);
        }
      }
    } else {
      // No body at all is recorded with the same 2001 as a network failure.
      if (reporter != null) {
        reporter.putInt(9, 2001);
      }

      if (listener != null) {
        listener.onSignatureResult(null, 1021);
      }
    }
  }
}
