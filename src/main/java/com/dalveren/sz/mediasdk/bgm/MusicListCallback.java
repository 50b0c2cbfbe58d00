/*
 * Receives the result of a music-list request and delivers it to MusicHelper's listener on the
 * main thread. Both the success and the error path post to the shared main handler before touching
 * helper.callback, so the listener is only ever called on that thread. A successful response is
 * repackaged into an SSZMusicResponse.MusicItem with paging data and converted MusicInfo entries.
 */
package com.dalveren.sz.mediasdk.bgm;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.videoupload.UploadCallback;

public class MusicListCallback implements UploadCallback {

    private static final String TAG = "MusicHelper";

    public final MusicHelper helper;

    public MusicListCallback(MusicHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(Object response, String token) {
        ThreadHelper.getInstance()
                .mainHandler
                .post(
                        () -> {
                            // A null response or one of an unexpected type is reported as error -1
                            // with the localized network-error text, so the UI treats it like a
                            // failed request.
                            if (response == null || !(response instanceof SSZMediaMusicListResponseModel)) {
                                String hint = AppTools.getString(R.string.media_sdk_network_error_toast);

                                if (helper.callback != null) {
                                    helper.callback.onError(-1, hint);
                                }
                                return;
                            }

                            SSZMediaMusicListResponseModel model = (SSZMediaMusicListResponseModel) response;
                            // When the list is null or no callback is set, nothing is delivered
                            // and only a log line is written, so the UI gets neither a list nor an
                            // error.
                            if (model != null && helper.callback != null && model.getMusicList() != null) {
                                FeatureToggle2.info(TAG, "getMusicList onSuccess");
                                SSZMusicResponse.MusicItem musicResponse = new SSZMusicResponse.MusicItem();
                                SSZMusicResponse.Page page = new SSZMusicResponse.Page();
                                page.limit = model.getLimit();
                                page.pageContext = model.getPageContext();
                                page.hasMore = model.isHasMore();
                                page.total = model.getTotal();
                                musicResponse.page = page;
                                musicResponse.tabId = model.getTabId();
                                // Conversion runs on the main thread inside this runnable, so a
                                // large list is mapped there before the listener sees it.
                                musicResponse.list = helper.toMusicInfoList(model.getMusicList());
                                helper.callback.onMusicListLoaded(musicResponse);
                            } else {
                                FeatureToggle2.info(TAG, "getMusicList onSuccess but data or callback is null");
                            }
                        }
                );
    }

    @Override
    public void onError(final int code, final String hint) {
        ThreadHelper.getInstance()
                .mainHandler
                .post(
                        () -> {
                            // The server's code and hint are passed through unchanged, unlike the
                            // malformed-response case above, which substitutes -1 and a local
                            // string.
                            FeatureToggle2.log("MusicHelper", "getMusicList onError code:" + code + ", hint:" + hint);
                            if (helper.callback != null) {
                                helper.callback.onError(code, hint);
                            }
                        }
                );
    }
}
