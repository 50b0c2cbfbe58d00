/*
 * Records named start and stop timings in the shared static TraceStore: start creates one
 * TraceEntry per name, and stop stamps that entry's end time once.
 */
package com.dalveren.alpha.alphastart.aspect;

public class StartupTracer {

    public static final TraceStore store = new TraceStore();

    /**
     * 启动一个 trace，
     * @param names 支持#号分隔多个name
     * @param tag 串路
     */
    public static void start(String names, String tag) {
        TraceStore traceStore = store;
        String[] split = names.split("#");
        for (int i = 0; i < split.length; i++) {
            String name = split[i];
            // A name already present keeps its first entry, start time and tag, so a repeated
            // start for it does nothing.
            if (!traceStore.entries.containsKey(name)) {
                TraceEntry traceEntry = new TraceEntry(name, tag);
                traceStore.entries.put(name, traceEntry);
            }
        }
    }

    /**
     * 关闭一个 trace
     * @param names 支持#号分隔多个name
     * @param tag 串路
     */
    public static void stop(String names, String tag) {
        TraceStore traceStore = store;
        String[] split = names.split("#");
        for (int i = 0; i < split.length; i++) {
            String name = split[i];
            TraceEntry traceEntry = traceStore.entries.get(name);
            if (traceEntry != null) {
                // endTime stays 0 until the first stop, so later stops and unknown names change
                // nothing; only the first stop's tag is added.
                if (traceEntry.endTime <= 0) {
                    traceEntry.endTime = System.currentTimeMillis();
                    traceEntry.tags.add(tag);
                }
            }
        }
    }
}
