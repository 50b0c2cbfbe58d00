package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;

import java.util.ArrayList;

/**
 * A template in the template list with its download state: the template file's progress and, for
 * templates that need a model, the model download's state and progress; source holds its slots.
 */
public class TemplatesModelWrapper {

    private final SSZMediaTemplateModel templateModel;
    private final ArrayList<SSZMediaTemplateRuleEntity> source = new ArrayList<>();
    private int state;
    private long progress;
    private long total;
    private boolean needDownloadMode;
    private int downloadModeState;
    private float downloadModeProgress;

    public TemplatesModelWrapper(SSZMediaTemplateModel templateModel) {
        this.templateModel = templateModel;
    }

    public SSZMediaTemplateModel getTemplateModel() {
        return templateModel;
    }

    public String getTemplateId() {
        return templateModel.getTemplateId();
    }

    public String getZipMd5() {
        return templateModel.getFileMd5();
    }

    public int getMediaType() {
        return templateModel.getMediaType();
    }

    public String getVendorTypes() {
        return templateModel.getVendorTypes();
    }

    public ArrayList<SSZMediaTemplateRuleEntity> getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public boolean isNeedDownloadMode() {
        return needDownloadMode;
    }

    public void setNeedDownloadMode(boolean needDownloadMode) {
        this.needDownloadMode = needDownloadMode;
    }

    public int getDownloadModeState() {
        return downloadModeState;
    }

    public void setDownloadModeState(int downloadModeState) {
        this.downloadModeState = downloadModeState;
    }

    public float getDownloadModeProgress() {
        return downloadModeProgress;
    }

    public void setDownloadModeProgress(float downloadModeProgress) {
        this.downloadModeProgress = downloadModeProgress;
    }
}
