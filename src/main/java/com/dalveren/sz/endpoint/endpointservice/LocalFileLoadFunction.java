/*
 * Fills the endpoint memory cache from stored config as an RxJava map step, passing its integer
 * through unchanged. It reads the saved strategy string, saves it to MmsDataManager and parses its
 * "data" object into MMSImgData. It uses EndRetriverCache.parseDefault when nothing is stored,
 * parsing fails or the data has expired, and pushes the result with update type -1.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.endpoint.EndPointModule;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.endpoint.endpointservice.manager.MmsDataManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;

import io.reactivex.functions.Function;

import org.json.JSONObject;

public final class LocalFileLoadFunction implements Function<Integer, Integer> {
    public static final LocalFileLoadFunction INSTANCE = new LocalFileLoadFunction();

    @Override
    public Integer apply(final Integer o) {
        Context context = EndPointModule.context;
        Gson gson = new Gson();
        MMSImgData mmsImgData = null;
        try {
            String str = ChatbotUtils.loadStrategy(context);
            if (!TextUtils.isEmpty(str)) {
                XLogger.info("PbFileUtils", "SPSTR: " + str);
                // The raw string is saved before parsing, so it is kept even when parsing then
                // fails.
                MmsDataManager.getInstance().saveConfigContent(str);
                JSONObject jsonObject = new JSONObject(str);
                // A missing "data" key makes optJSONObject return null, so toString throws; the
                // catch below turns that into the default data.
                mmsImgData = gson.fromJson(jsonObject.optJSONObject("data").toString(), MMSImgData.class);
                XLogger.info("PbFileUtils", "mmsImgData : " + mmsImgData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mmsImgData = null;
        }
        if (null == mmsImgData) {
            mmsImgData = EndRetriverCache.parseDefault();
        } else {
            long currentTime = System.currentTimeMillis();
            EndPointData endPointData = mmsImgData.endPointData;
            // pull_time is in seconds and is scaled to milliseconds, and the age in milliseconds
            // is compared against ttl. Pulled 100 s ago with ttl 60000, the age 100000 exceeds it,
            // so the default is used.
            if (currentTime - endPointData.pull_time * 1000L > endPointData.ttl) {
                mmsImgData = EndRetriverCache.parseDefault();
            }
        }
        if (mmsImgData != null) {
            EndRetriverCache.getInstance().updateMemoryData(-1, mmsImgData);
        } else {
            EndRetriverCache.getInstance().updateMemoryData(-1, null);
        }
        return o;
    }
}
