package com.dalveren.app.web.processor;

import com.google.gson.q;

/**
 * Pairs one processor with its JSON so handling can be queued as a Runnable.
 */
public class ProcessorTask implements Runnable {

    public final WebProcessor processor;

    public final q json;

    public ProcessorTask(WebProcessor processor, q json) {
        this.processor = processor;
        this.json = json;
    }

    @Override
    public void run() {
        processor.handle(json);
    }
}
