package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;

import java.util.ArrayList;
import java.util.List;

/**
 * What a finished upload of a job hands back to its observers: the job and its uploaded files.
 */
public class SSZMediaComposeModel {

    private String jobId;
    private List<SSZMediaResultFile> files = new ArrayList<>();

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public List<SSZMediaResultFile> getFiles() {
        return files;
    }

    public void setFiles(List<SSZMediaResultFile> files) {
        this.files = files;
    }
}
