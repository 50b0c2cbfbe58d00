package com.dalveren.videorecorder.videoengine;

/** How a template morphs one face into another output: the morph mode (0 is the default). */
public class MorphRule {
    public int mode;
}
