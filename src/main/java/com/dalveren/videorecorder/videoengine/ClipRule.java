package com.dalveren.videorecorder.videoengine;

import android.util.Pair;

import java.util.List;

/**
 * How one track of a template takes its media: its kind (1..8), its key, the inputs it draws
 * from (is-a-user-clip flag and key), the keys it reads and writes, and its span.
 */
public class ClipRule {
    public int id;
    public int type;
    public String key;
    public List<Pair<Boolean, String>> inputs;
    public String inputKey;
    public String outputKey;
    public TimeRange timeRange;
}
