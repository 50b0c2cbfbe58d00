package com.ixtefen.reactpush.data;

/**
 * What the bundle updater recorded about the installed bundles: whether their image pack is still
 * to be downloaded. The image download task sets the field; readers ask isNeedImageZipDownload().
 */
public class BundleState {
    public boolean needImageZipDownload;

    public boolean isNeedImageZipDownload() {
        return needImageZipDownload;
    }
}
