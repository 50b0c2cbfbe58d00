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
    /** How a picture of this track is cropped before drawing (null: as it is). */
    public AspectConfig aspectConfig;
    /** The face morph this track's output takes (null: none). */
    public MorphRule morphRule;

    /** Whether the media stored under key is one this track reads. */
    public boolean matchesKey(String key) {
        if (key == null) {
            return false;
        }
        if (key.equals(inputKey)) {
            return true;
        }
        if (inputs != null) {
            for (Pair<Boolean, String> input : inputs) {
                if (input != null && key.equals(input.second)) {
                    return true;
                }
            }
        }
        return false;
    }
}
