package com.dalveren.sz.mediasdk.template;

import java.util.ArrayList;
import java.util.List;

/** The media of one template export, in template order. */
public class SSZMediaTemplateData {
    private final List<SSZMediaTemplateFile> mediaFileList = new ArrayList<>();

    public void addMediaTemplateFile(SSZMediaTemplateFile file) {
        mediaFileList.add(file);
    }

    public List<SSZMediaTemplateFile> getMediaFileList() {
        return mediaFileList;
    }
}
