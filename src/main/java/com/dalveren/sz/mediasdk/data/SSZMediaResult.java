package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The files a finished edit page hands back to its job, in page order.
 */
public class SSZMediaResult implements Serializable {

    private String jobId;
    private List<SSZMediaResultFile> files;

    public SSZMediaResult(List<SSZMediaResultFile> files) {
        this.files = files != null ? files : new ArrayList<>();
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public List<SSZMediaResultFile> getFiles() {
        return files;
    }
}
