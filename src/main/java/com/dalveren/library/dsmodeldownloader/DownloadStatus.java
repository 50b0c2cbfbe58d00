/*
 * Lists download outcomes, each with an int code: 2xx codes are successes and 3xx are failures,
 * with the tens digit grouping related steps.
 */
package com.dalveren.library.dsmodeldownloader;

public enum DownloadStatus {
    success(200),
    checkSuccessDownloadNeeded(201),
    downloadAlreadyInProgress(202),
    cleanSuccess(250),
    cleanSuccessFileEmpty(251),
    retrieveSuccessDownloadComplete(260),
    retrieveSuccessDownloadPending(261),
    failure(300),
    initFailure(301),
    downloadFailure(310),
    checksumFailure(311),
    loadFailure(320),
    configJSONFailure(330),
    configJSONParseFailure(332),
    kycCacheCreateFailure(340),
    cleanFailure(350),
    retrieveSuccessDownloadFailure(360);

    /**
     * The codes skip values, so look them up through this field and not through ordinal().
     */
    public final int code;

    DownloadStatus(int code) {
        this.code = code;
    }
}
