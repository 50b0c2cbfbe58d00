package com.dalveren.feeds.mediapick.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of one pick.
 */
public class MediaPickResultData implements Serializable {
    public List<PickResultFile> files;

    public MediaPickResultData() {
        this(new ArrayList<>());
    }

    public MediaPickResultData(List<PickResultFile> files) {
        this.files = files;
    }
}
