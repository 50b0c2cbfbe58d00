/*
 * Each event posts one lambda. The lambda logs the event and usually moves the template through
 * updateWrapperProgress with a state code: 1 on start, 2 on progress, 3 on pause, -2 on cancel and
 * -1 on error. Completion instead sets state 4 directly, finishes the download and tracks usage.
 * Error, pause and cancel re-enable the use button. On error and pause, a template in
 * need-download mode also clears the function manager's downloads and drops its listener. The
 * tracker receives start, success and failure calls, plus a cancel report.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.report.download.DownloadTracker;

/**
 * Routes the download events of one template to the fragment's progress state and to the download
 * tracker, on the main thread (the downloader calls from its own threads).
 */
public class TemplateDownloadCallback2 implements DownloadListener {

    public final TemplatesFragment fragment;
    public final TemplatesModelWrapper template;
    public final DownloadTracker reporter;

    public TemplateDownloadCallback2(TemplatesFragment fragment, TemplatesModelWrapper template, DownloadTracker reporter) {
        this.fragment = fragment;
        this.template = template;
        this.reporter = reporter;
    }

    @Override
    public void onComplete(String url, long fileSize) {
        // url and fileSize are effectively final parameters, so the lambda can still read them
        // after this method has returned.
        fragment.runOnMainThread(() -> {
            FeatureToggle2.logInfo("media_sdk", "download template onCompleted");
            // The state is set before the finish and tracking calls, so they see the template as
            // complete.
            template.setState(4);
            TemplatesFragment.onTemplateDownloadFinished(fragment, template);
            TemplatesFragment.trackTemplateUsage(fragment, template, false);
            reporter.onSuccess(
                    template.getTemplateId(),
                    url,
                    template.getZipMd5(),
                    fileSize
            );
        });
    }

    @Override
    public void onProgress(String url, long downloadedSize, long totalSize) {
        fragment.runOnMainThread(() -> {
            // Multiplying before dividing keeps integer precision. For example, 1500 of 6000 bytes
            // gives 100 * 1500 / 6000 = 25, whereas dividing first would give 0.
            FeatureToggle2.logInfo("media_sdk", "download template progress = " + (100L * downloadedSize / totalSize));
            TemplatesFragment.updateWrapperProgress(fragment, template, 2, downloadedSize, totalSize);
        });
    }

    @Override
    public void onStart(String url) {
        fragment.runOnMainThread(() -> {
            // A start keeps the template's current progress and total instead of resetting them to
            // zero.
            TemplatesFragment.updateWrapperProgress(fragment, template, 1, template.getProgress(), template.getTotal());
            reporter.onStart(fragment.globalConfig.getJobId(), 4, "zip");
            FeatureToggle2.logInfo("media_sdk", "template start downloading");
        });
    }

    @Override
    public void onError(String url, long downloadedSize, long totalSize, Exception e) {
        fragment.runOnMainThread(() -> {
            FeatureToggle2.logInfo("media_sdk", "template download error");
            fragment.useButton.setClickable(true);
            // The usage flag is true here, while completion passes false.
            TemplatesFragment.trackTemplateUsage(fragment, template, true);
            // After an error, progress and total drop to zero along with the -1 state.
            TemplatesFragment.updateWrapperProgress(fragment, template, -1, 0L, 0L);
            // Only the template currently shown gets a toast; failures of other templates are only
            // tracked. A connected device gets the download-error message, and an offline one gets
            // the network-error toast.
            if (fragment.isCurrentTemplate(this.template)) {
                if (NetworkUtils.isConnected()) {
                    ToastUtils.showMessage(fragment.getContext(), R.string.media_sdk_toast_template_download_error);
                } else {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showToast(fragment.getActivity(), R.string.media_sdk_toast_network_error);
                    }
                }
            }
            // Clearing the downloads and detaching the listener keeps the function manager from
            // holding this failed template's work.
            if (this.template.isNeedDownloadMode()) {
                TemplatesFragment fragment = this.fragment;
                fragment.functionManager.clearDownloads();
                fragment.functionManager.listener = null;
            }

            // The failure is reported with -1 in the fourth position and the total size known at
            // the time of the error.
            this.reporter.onFailure(
                    template.getTemplateId(),
                    url,
                    template.getZipMd5(),
                    -1,
                    totalSize
            );
        });
    }

    @Override
    public void onPause(String url, long downloadedSize, long totalSize) {
        fragment.runOnMainThread(() -> {
            FeatureToggle2.logInfo("media_sdk", "template pause downloading");
            // Re-enabling the use button lets the user start the template again after a pause.
            fragment.useButton.setClickable(true);
            TemplatesFragment.updateWrapperProgress(fragment, template, 3, downloadedSize, totalSize);
            if (template.isNeedDownloadMode()) {
                TemplatesFragment fragment = this.fragment;
                fragment.functionManager.clearDownloads();
                fragment.functionManager.listener = null;
            }
        });
    }

    @Override
    public void onCancel(String url, long downloadedSize, long totalSize) {
        fragment.runOnMainThread(() -> {
            FeatureToggle2.logInfo("media_sdk", "template cancel downloading");
            fragment.useButton.setClickable(true);
            TemplatesFragment.updateWrapperProgress(fragment, template, -2, downloadedSize, totalSize);
            // The cancel report carries no template id, url, checksum or size.
            reporter.report("cancel", null, null, null, 0, 0L);
        });
    }
}
