/*
 * Builds folder paths for business cache data under a "BusinessCache" folder in the shared cache
 * root, with one folder level for each argument.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;

public class BusinessCachePathBuilder {

    public SSZMediaCacheConfig config;

    public BusinessCachePathBuilder(
            Context context, SSZMediaCacheConfig config) {
        this.config = config;
    }

    /**
     * Each segment is followed by a separator, so getJobPath("b", "j") gives root +
     * "/BusinessCache/b/j/" where the separator is '/'. With no arguments the result is the
     * BusinessCache folder itself. Only the string is built here; the root may be created by
     * getRootDir.
     */
    public final String generatePath(String... pathList) {
        StringBuilder pathBuilder = new StringBuilder(
                CacheRootDirectory.getInstance().getRootDir() + File.separator + "BusinessCache" + File.separator);
        for (String s : pathList) {
            pathBuilder.append(s).append(File.separator);
        }
        FeatureToggle2.logInfo("SSZMediaCacheBusinessRe", " generatePath: 拼接路径: " + pathBuilder.toString());
        return pathBuilder.toString();
    }

    /** The folder of one business. */
    public String getBusinessPath(String businessId) {
        return generatePath(businessId);
    }

    /** The folder of one job of a business. */
    public String getJobPath(String businessId, String jobId) {
        return generatePath(businessId, jobId);
    }

    /** A subfolder (such as "tmp") of one job of a business. */
    public String getJobSubFolderPath(String businessId, String jobId, String subFolder) {
        return generatePath(businessId, jobId, subFolder);
    }
}
