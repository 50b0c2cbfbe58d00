/*
 * Wraps a processor and its JSON payload as a Runnable, so the handle call can be passed to
 * anything that runs Runnables.
 */
package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;

public class ProcessorTask implements Runnable {

    public final WebProcessor processor;

    public final JsonElement json;

    public ProcessorTask(WebProcessor processor, JsonElement json) {
        this.processor = processor;
        this.json = json;
    }

    @Override
    public void run() {
        processor.handle(json);
    }
}
