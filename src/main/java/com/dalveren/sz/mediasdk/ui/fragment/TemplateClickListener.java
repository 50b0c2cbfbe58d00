package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;

/**
 * The templates page's use button: checks the shown template's cached copy (downloading it when
 * there is none), prepares its models and opens it once both are ready. Ignored while the template
 * is still downloading.
 */
public class TemplateClickListener implements View.OnClickListener {
    public final TemplatesFragment fragment;

    public TemplateClickListener(TemplatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TemplatesModelWrapper wrapper = fragment.getCurrentWrapper();
        if (wrapper == null || fragment.isDownloading(wrapper)) {
            return;
        }
        // The cached copy is checked first: a usable one goes on to the models (and opens), a
        // missing or stale one is downloaded (TemplateDownloadCallback).
        fragment.useButton.setClickable(false);
        String id = wrapper.getTemplateId();
        MediaWriteAction action = new MediaWriteAction();
        action.resType = 101;
        action.uuid = id;
        action.md5 = wrapper.getZipMd5();
        action.resultCallback = new TemplateDownloadCallback(fragment, wrapper, MagicPathUtils.getTemplateDir(id));
        SSZMediaCacheManager.getInstance().controller.checkCache(action);
    }
}
