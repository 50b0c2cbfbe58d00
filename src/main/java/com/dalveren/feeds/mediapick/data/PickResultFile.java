package com.dalveren.feeds.mediapick.data;

import java.io.Serializable;

/**
 * One picked and compressed file as the React caller gets it.
 */
public class PickResultFile implements Serializable {
    public String uri;
    public String cover;
    public long duration;
}
