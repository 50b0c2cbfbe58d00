package com.dalveren.app.react.modules.base;

import com.dalveren.app.sdk.ReactTabHost;

/** Fills a React host with what its page's native modules need. */
public interface ReactModuleComponent {
    void inject(ReactTabHost host);
}
