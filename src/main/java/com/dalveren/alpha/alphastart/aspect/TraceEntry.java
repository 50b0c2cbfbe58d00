/*
 * Holds one timing record: the name, plus the start time and thread ID taken on the constructing
 * thread. endTime stays 0 until stopped, and the tag set collects the start and stop tags.
 */
package com.dalveren.alpha.alphastart.aspect;

import java.util.HashSet;
import java.util.Set;

public class TraceEntry {

    public String name;
    public long startTime;
    public long threadId;
    public long endTime;
    public Set<String> tags;

    public TraceEntry(String name, String tag) {
        this.name = name;
        threadId = Thread.currentThread().getId();
        startTime = System.currentTimeMillis();
        android.os.Process.myPid();
        tags = new HashSet<>();
        tags.add(tag);
    }
}
